// Stand-in for Niagara AX's javax.baja.workbench.nav.menu.NavMenuUtil: the nav menu's edit commands for a selection.
package javax.baja.workbench.nav.menu;

import javax.baja.ui.BMenu;
import javax.baja.ui.BWidget;
import javax.baja.ui.commands.CopyCommand;
import javax.baja.ui.commands.CutCommand;
import javax.baja.ui.commands.DeleteCommand;
import javax.baja.ui.commands.DuplicateCommand;
import javax.baja.ui.commands.PasteCommand;
import javax.baja.ui.commands.RenameCommand;

public final class NavMenuUtil
{
  /** The edit commands on the owner widget's selection (a component or a table subject). */
  public static BMenu makeMenu(BWidget owner, Object target)
  {
    BMenu menu = new BMenu();
    menu.add("cut", new CutCommand(owner));
    menu.add("copy", new CopyCommand(owner));
    menu.add("paste", new PasteCommand(owner));
    menu.add("duplicate", new DuplicateCommand(owner));
    menu.add("delete", new DeleteCommand(owner));
    menu.add("rename", new RenameCommand(owner));
    return menu;
  }
}

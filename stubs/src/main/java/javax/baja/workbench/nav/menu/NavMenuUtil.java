// Stand-in for Niagara AX's javax.baja.workbench.nav.menu.NavMenuUtil: the nav menu's edit commands for a selection.
package javax.baja.workbench.nav.menu;

import com.tridium.workbench.transfer.TransferUtil;

import javax.baja.space.Mark;
import javax.baja.sys.BComponent;
import javax.baja.ui.BMenu;
import javax.baja.ui.BWidget;
import javax.baja.ui.BWidgetShell;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.commands.CopyCommand;
import javax.baja.ui.commands.CutCommand;
import javax.baja.ui.commands.DeleteCommand;
import javax.baja.ui.commands.DuplicateCommand;
import javax.baja.ui.commands.PasteCommand;
import javax.baja.ui.commands.RenameCommand;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableSubject;
import javax.baja.ui.transfer.TransferContext;
import javax.baja.ui.transfer.TransferEnvelope;

public final class NavMenuUtil
{
  /** The edit commands on the target's components (a component, or a table subject of components: none when it is empty). */
  public static BMenu makeMenu(BWidget owner, Object target)
  {
    BComponent[] cs;
    if (target instanceof TableSubject)
      cs = (BComponent[])((TableSubject)target).get(new BComponent[((TableSubject)target).size()]);
    else
      cs = new BComponent[] { (BComponent)target };
    BWidget w = new Target(owner, cs);
    BMenu menu = new BMenu();
    if (cs.length == 0) return menu;
    menu.add("cut", new CutCommand(w));
    menu.add("copy", new CopyCommand(w));
    menu.add("paste", new PasteCommand(w));
    menu.add("duplicate", new DuplicateCommand(w));
    menu.add("delete", new DeleteCommand(w));
    menu.add("rename", new RenameCommand(w));
    return menu;
  }

  /** What the commands act on: the components, pasted into (and duplicated in) the first one's parent. */
  static final class Target extends BTable
  {
    Target(BWidget owner, BComponent[] cs)
    {
      this.owner = owner;
      this.cs = cs;
    }

    public BWidgetShell getShell() { return owner.getShell(); }

    public TransferEnvelope getTransferData() { return TransferEnvelope.make(new Mark(cs)); }

    public CommandArtifact insertTransferData(TransferContext cx) { return TransferUtil.insert(owner, cx, (BComponent)cs[0].getParent(), null); }

    public CommandArtifact doDelete() { return TransferUtil.delete(owner, new Mark(cs)); }

    public CommandArtifact doRename() { return TransferUtil.rename(owner, new Mark(cs)); }

    private final BWidget owner;
    private final BComponent[] cs;
  }
}

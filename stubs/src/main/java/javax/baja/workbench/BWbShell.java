// Stand-in for Niagara AX's javax.baja.workbench.BWbShell: Workbench's window with its Save and Refresh commands
// and hyperlinks to views.
package javax.baja.workbench;

import javax.baja.naming.BOrd;
import javax.baja.ui.BWidgetShell;
import javax.baja.ui.Command;
import javax.baja.ui.HyperlinkInfo;

public abstract class BWbShell extends BWidgetShell
{
  public abstract Command getSaveCommand();

  public abstract Command getRefreshCommand();

  /** Open the default view of what the ord names. */
  public abstract void hyperlink(BOrd ord);

  public void hyperlink(HyperlinkInfo info) { hyperlink(info.getOrd()); }
}

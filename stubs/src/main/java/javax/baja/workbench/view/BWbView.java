// Stand-in for Niagara AX's javax.baja.workbench.view.BWbView: a view that Workbench shows.
package javax.baja.workbench.view;

import javax.baja.workbench.BWbEditor;
import javax.baja.workbench.BWbShell;

public class BWbView extends BWbEditor
{
  public BWbShell getWbShell() { return (BWbShell)getShell(); }

  /** The view is no longer shown. */
  public void deactivated() {}
}

// Stand-in for Niagara AX's javax.baja.ui.pane.BConstrainedPane: one child within a size.
package javax.baja.ui.pane;

import javax.baja.ui.BWidget;

public class BConstrainedPane extends BWidget
{
  public BConstrainedPane() {}

  public BConstrainedPane(BWidget content) { setContent(content); }

  public void setContent(BWidget content) { setChild("content", content); }

  public void setMinWidth(double w) {}

  public void setMaxHeight(double h) {}
}

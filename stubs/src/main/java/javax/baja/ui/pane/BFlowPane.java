// Stand-in for Niagara AX's javax.baja.ui.pane.BFlowPane: children in a row.
package javax.baja.ui.pane;

import javax.baja.ui.BWidget;

import javax.baja.ui.enums.BHalign;

public class BFlowPane extends BWidget
{
  public void setAlign(BHalign align) {}
}

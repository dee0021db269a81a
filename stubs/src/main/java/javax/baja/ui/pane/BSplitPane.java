// Stand-in for Niagara AX's javax.baja.ui.pane.BSplitPane: two children split at a position.
package javax.baja.ui.pane;

import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BOrientation;

public class BSplitPane extends BWidget
{
  public BSplitPane(BOrientation orientation, double position) {}

  public void setWidget1(BWidget w) { setChild("widget1", w); }

  public void setWidget2(BWidget w) { setChild("widget2", w); }
}

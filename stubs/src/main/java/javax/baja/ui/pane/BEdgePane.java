// Stand-in for Niagara AX's javax.baja.ui.pane.BEdgePane: children at the top, left, center, right and bottom.
package javax.baja.ui.pane;

import javax.baja.ui.BWidget;

public class BEdgePane extends BWidget
{
  public void setTop(BWidget w) { setChild("top", w); }

  public void setLeft(BWidget w) { setChild("left", w); }

  public void setCenter(BWidget w) { setChild("center", w); }

  public void setRight(BWidget w) { setChild("right", w); }

  public void setBottom(BWidget w) { setChild("bottom", w); }

  public BWidget getBottom() { return getChild("bottom"); }
}

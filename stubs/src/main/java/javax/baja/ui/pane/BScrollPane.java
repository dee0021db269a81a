// Stand-in for Niagara AX's javax.baja.ui.pane.BScrollPane: one child that scrolls.
package javax.baja.ui.pane;

import javax.baja.ui.BWidget;

public class BScrollPane extends BWidget
{
  public BScrollPane() {}

  public BScrollPane(BWidget content) { setContent(content); }

  public void setContent(BWidget content) { setChild("content", content); }

  public BWidget getContent() { return getChild("content"); }
}

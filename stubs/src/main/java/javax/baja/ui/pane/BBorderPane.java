// Stand-in for Niagara AX's javax.baja.ui.pane.BBorderPane: one child inside margins.
package javax.baja.ui.pane;

import javax.baja.gx.BInsets;
import javax.baja.ui.BBorder;
import javax.baja.ui.BWidget;

public class BBorderPane extends BWidget
{
  public BBorderPane() {}

  public BBorderPane(BWidget content) { setContent(content); }

  public BBorderPane(BWidget content, BInsets insets) { setContent(content); }

  public BBorderPane(BWidget content, double top, double right, double bottom, double left) { setContent(content); }

  public BBorderPane(BWidget content, BBorder border, BInsets insets) { setContent(content); }

  public void setContent(BWidget content) { setChild("content", content); }

  public BWidget getContent() { return getChild("content"); }
}

// Stand-in for Niagara AX's javax.baja.ui.transfer.SimpleDragRenderer: what a drag shows; nothing is drawn.
package javax.baja.ui.transfer;

import javax.baja.gx.BFont;

public class SimpleDragRenderer
{
  public SimpleDragRenderer(Object[] items) {}

  public BFont font;
}

// Stand-in for Niagara AX's javax.baja.ui.event.BMouseEvent: a mouse event at a height in its widget.
package javax.baja.ui.event;

public class BMouseEvent
{
  public BMouseEvent(double y) { this.y = y; }

  public double getY() { return y; }

  private final double y;
}

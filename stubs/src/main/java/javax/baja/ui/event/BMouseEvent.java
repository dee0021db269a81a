// Stand-in for Niagara AX's javax.baja.ui.event.BMouseEvent: a mouse event at a position.
package javax.baja.ui.event;

public class BMouseEvent
{
  public BMouseEvent(double x, double y, int clickCount)
  {
    this.y = y;
    this.clickCount = clickCount;
  }

  public double getY() { return y; }

  public int getClickCount() { return clickCount; }

  private final double y;
  private final int clickCount;
}

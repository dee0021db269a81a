// Stand-in for Niagara AX's javax.baja.ui.event.BKeyEvent: a key press.
package javax.baja.ui.event;

public class BKeyEvent
{
  public BKeyEvent(int keyCode) { this.keyCode = keyCode; }

  public int getKeyCode() { return keyCode; }

  private final int keyCode;
}

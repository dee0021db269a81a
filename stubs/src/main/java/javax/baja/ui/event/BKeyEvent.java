// Stand-in for Niagara AX's javax.baja.ui.event.BKeyEvent: a key press.
package javax.baja.ui.event;

public class BKeyEvent
{
}

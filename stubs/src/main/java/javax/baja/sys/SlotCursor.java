// Stand-in for Niagara AX's javax.baja.sys.SlotCursor: walks a component's properties in order.
package javax.baja.sys;

public final class SlotCursor
{
  SlotCursor(Property[] props) { this.props = props; }

  public boolean next() { return ++pos < props.length; }

  /** Move to the next property that holds a component. */
  public boolean nextComponent()
  {
    while (next()) if (props[pos].value instanceof BComponent) return true;
    return false;
  }

  public Property property() { return props[pos]; }

  public BValue get() { return props[pos].value; }

  private final Property[] props;
  private int pos = -1;
}

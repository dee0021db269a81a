// Stand-in for Niagara AX's javax.baja.sys.BComponentEvent: a change of a component's slot (ids 0 changed .. 4 reordered).
package javax.baja.sys;

public final class BComponentEvent
{
  public static final int PROPERTY_CHANGED = 0;
  public static final int PROPERTY_ADDED = 1;
  public static final int PROPERTY_REMOVED = 2;
  public static final int PROPERTY_RENAMED = 3;
  public static final int PROPERTIES_REORDERED = 4;

  public BComponentEvent(int id, BComponent source, Slot slot, BValue value)
  {
    this.id = id;
    this.source = source;
    this.slot = slot;
    this.value = value;
  }

  public int getId() { return id; }

  public BComponent getSourceComponent() { return source; }

  public Slot getSlot() { return slot; }

  public String getSlotName() { return slot == null ? null : slot.getName(); }

  /** The old name of a renamed slot. */
  public BValue getValue() { return value; }

  public String toString() { return "event " + id + " " + getSlotName() + " on " + source.getName(); }

  private final int id;
  private final BComponent source;
  private final Slot slot;
  private final BValue value;
}

// Stand-in for the Sedona framework's sedona.Component: a component of a type with its slot values.
package sedona;

import java.util.LinkedHashMap;

public class Component
{
  /** A new component of the type, its properties at their defaults. */
  public Component(Type type)
  {
    this.type = type;
    Slot[] slots = type.slots();
    for (int i = 0; i < slots.length; i++) if (!slots[i].isAction()) values.put(slots[i].name, slots[i].def);
  }

  /** A property's value: Boolean (null for null), Integer, Long, Float, Double, String or byte[]. */
  public Object get(String slot) { return values.get(slot); }

  public void set(String slot, Object value) { values.put(slot, value); }

  public final Type type;
  public String name;
  public int id = -1;
  final LinkedHashMap values = new LinkedHashMap();
}

// Stand-in for the Sedona framework's sedona.Type: a component type of a kit, with its base, facets and slots.
package sedona;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class Type
{
  Type(Schema schema, Kit kit, String name, LinkedHashMap facets)
  {
    this.schema = schema;
    this.kit = kit;
    this.name = name;
    this.qname = kit.name + "::" + name;
    this.facets = facets;
  }

  /** The type's facet, looked up in its base types too when inherit is set; null when none. */
  public Value facet(String name, boolean inherit)
  {
    for (Type t = this; t != null; t = inherit ? t.base : null)
      if (t.facets.containsKey(name)) return Str.make(String.valueOf(t.facets.get(name)));
    return null;
  }

  public boolean is(Type t)
  {
    for (Type x = this; x != null; x = x.base) if (x == t) return true;
    return false;
  }

  /** The slots of the base types, then this type's own. */
  public Slot[] slots()
  {
    ArrayList all = new ArrayList();
    if (base != null) all.addAll(java.util.Arrays.asList(base.slots()));
    all.addAll(declared);
    return (Slot[])all.toArray(new Slot[all.size()]);
  }

  public Slot slot(String name)
  {
    Slot[] s = slots();
    for (int i = 0; i < s.length; i++) if (s[i].name.equals(name)) return s[i];
    return null;
  }

  public String toString() { return qname; }

  public final Schema schema;
  public final Kit kit;
  public final String name;
  public final String qname;
  public Type base;
  final LinkedHashMap facets;
  final ArrayList declared = new ArrayList();
}

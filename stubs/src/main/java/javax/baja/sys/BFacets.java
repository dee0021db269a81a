// Stand-in for Niagara AX's javax.baja.sys.BFacets: an immutable set of named values.
package javax.baja.sys;

import java.util.LinkedHashMap;

public final class BFacets extends BSimple implements Context
{
  public static final BFacets DEFAULT = new BFacets();

  public static BFacets make(String name, BObject value)
  {
    return make(new String[] { name }, new BObject[] { value });
  }

  public static BFacets make(String name, boolean value) { return make(name, BBoolean.make(value)); }

  public static BFacets make(BFacets facets) { return facets; }

  /** The facets with one set. */
  public static BFacets make(BFacets facets, String name, BObject value)
  {
    BFacets f = new BFacets();
    f.map.putAll(facets.map);
    f.map.put(name, value);
    return f;
  }

  public static BFacets make(String name1, BObject value1, String name2, BObject value2, String name3, BObject value3)
  {
    return make(new String[] { name1, name2, name3 }, new BObject[] { value1, value2, value3 });
  }

  public static BFacets make(String name1, BObject value1, String name2, BObject value2)
  {
    return make(new String[] { name1, name2 }, new BObject[] { value1, value2 });
  }

  public static BFacets make(String[] names, BObject[] values)
  {
    BFacets f = new BFacets();
    for (int i = 0; i < names.length; i++) f.map.put(names[i], values[i]);
    return f;
  }

  public BObject get(String name) { return (BObject)map.get(name); }

  /** Facets are a context of themselves. */
  public BFacets getFacets() { return this; }

  /** An int facet, def when there is none. */
  public int geti(String name, int def)
  {
    BObject v = get(name);
    return v instanceof BINumeric ? (int)((BINumeric)v).getNumeric() : def;
  }

  public String toString() { return map.toString(); }

  private final LinkedHashMap map = new LinkedHashMap();
}

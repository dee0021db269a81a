// Stand-in for the Sedona framework's sedona.Schema: the kits of a device, read from its data file's <schema>
// (kits of types with base, facets and slots, as in Sedona's kit manifests).
package sedona;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class Schema
{
  /** <schema><kit name><type name base facets><slot name type flags default facets/>... */
  public static Schema load(Element schemaElem)
  {
    Schema schema = new Schema();
    ArrayList kits = new ArrayList();
    LinkedHashMap bases = new LinkedHashMap();
    for (Element k = first(schemaElem); k != null; k = next(k))
    {
      Kit kit = new Kit(k.getAttribute("name"));
      ArrayList types = new ArrayList();
      for (Element t = first(k); t != null; t = next(t))
      {
        Type type = new Type(schema, kit, t.getAttribute("name"), facets(t.getAttribute("facets")));
        for (Element s = first(t); s != null; s = next(s))
        {
          String st = s.getAttribute("type");
          boolean action = s.getAttribute("flags").indexOf('a') >= 0;
          String def = s.hasAttribute("default") ? s.getAttribute("default") : null;
          type.declared.add(new Slot(s.getAttribute("name"), st, action, facets(s.getAttribute("facets")), action ? null : Slot.parse(st, def)));
        }
        types.add(type);
        bases.put(type, t.getAttribute("base"));
      }
      kit.types = (Type[])types.toArray(new Type[types.size()]);
      kits.add(kit);
    }
    schema.kits = (Kit[])kits.toArray(new Kit[kits.size()]);
    for (java.util.Iterator it = bases.keySet().iterator(); it.hasNext(); )
    {
      Type t = (Type)it.next();
      String b = (String)bases.get(t);
      if (b.length() > 0)
      {
        t.base = schema.type(b);
        if (t.base == null) throw new IllegalStateException("Unknown base " + b + " of " + t);
      }
    }
    return schema;
  }

  /** "name=value;name=value" to facet values: Integer, Float, Boolean or String. */
  static LinkedHashMap facets(String s)
  {
    LinkedHashMap map = new LinkedHashMap();
    if (s.length() == 0) return map;
    String[] parts = s.split(";");
    for (int i = 0; i < parts.length; i++)
    {
      int eq = parts[i].indexOf('=');
      String n = (eq < 0 ? parts[i] : parts[i].substring(0, eq)).trim();
      String v = eq < 0 ? "true" : parts[i].substring(eq + 1).trim();
      Object val = v;
      if (v.equals("true") || v.equals("false")) val = Boolean.valueOf(v);
      else if (v.matches("-?\\d+")) val = Integer.valueOf(v);
      else if (v.matches("-?\\d*\\.\\d+([eE]-?\\d+)?")) val = Float.valueOf(v);
      map.put(n, val);
    }
    return map;
  }

  static Element first(Node n)
  {
    for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) return (Element)c;
    return null;
  }

  static Element next(Node n)
  {
    for (Node c = n.getNextSibling(); c != null; c = c.getNextSibling()) if (c instanceof Element) return (Element)c;
    return null;
  }

  /** The type of the qname "kit::Name", or null. */
  public Type type(String qname)
  {
    for (int i = 0; i < kits.length; i++)
      for (int j = 0; j < kits[i].types.length; j++)
        if (kits[i].types[j].qname.equals(qname)) return kits[i].types[j];
    return null;
  }

  public Kit[] kits;
}

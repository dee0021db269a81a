// Stand-in for the Sedona framework's sedona.Slot: a property or action of a type, with its facets and default.
package sedona;

import java.util.LinkedHashMap;

public final class Slot
{
  Slot(String name, String type, boolean action, LinkedHashMap facets, Object def)
  {
    this.name = name;
    this.type = type;
    this.action = action;
    this.facets = facets;
    this.def = def;
  }

  public boolean isAction() { return action; }

  /** A property's or action argument's value parsed from text, by its type (bool, byte, short, int, long, float, double, Str, Buf). */
  public static Object parse(String type, String s)
  {
    if (type.equals("void")) return null;
    if (type.equals("Str")) return s == null ? "" : s;
    if (s == null) s = "";
    if (type.equals("bool")) return s.equals("null") ? null : Boolean.valueOf(s.equals("true") || s.equals("1"));
    if (type.equals("long")) return Long.valueOf(s.length() == 0 ? "0" : s);
    if (type.equals("float")) return Float.valueOf(s.length() == 0 ? "0" : s);
    if (type.equals("double")) return Double.valueOf(s.length() == 0 ? "0" : s);
    if (type.equals("Buf")) return java.util.Base64.getDecoder().decode(s);
    return Integer.valueOf(s.length() == 0 ? "0" : s);
  }

  public final String name;
  public final String type;
  private final boolean action;
  /** Facet name to Integer, Float, Boolean or String. */
  public final LinkedHashMap facets;
  public final Object def;
}

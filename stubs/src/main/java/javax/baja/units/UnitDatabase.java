// Stand-in for Niagara AX's javax.baja.units.UnitDatabase: the units by name (those the module names).
package javax.baja.units;

import java.util.HashMap;

public final class UnitDatabase
{
  public static BUnit getUnit(String name)
  {
    String symbol = (String)SYMBOLS.get(name);
    if (symbol == null) throw new IllegalArgumentException("Unknown unit " + name);
    return new BUnit(symbol);
  }

  static final HashMap SYMBOLS = new HashMap();
  static
  {
    String[] s = { "celsius", "°C", "fahrenheit", "°F", "percent relative humidity", "%RH", "kilojoule per kilogram", "kJ/kg",
      "btu per pound", "btu/lb", "kilopascal", "kPa", "pounds per square inch", "psi", "degree days celsius", "°C·d",
      "degree days fahrenheit", "°F·d" };
    for (int i = 0; i < s.length; i += 2) SYMBOLS.put(s[i], s[i + 1]);
  }
}

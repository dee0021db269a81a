// Stand-in for Niagara AX's javax.baja.units.BUnit: a unit of measure, shown by its symbol.
package javax.baja.units;

import javax.baja.sys.BSimple;

public final class BUnit extends BSimple
{
  BUnit(String symbol) { this.symbol = symbol; }

  public String toString() { return symbol; }

  private final String symbol;
}

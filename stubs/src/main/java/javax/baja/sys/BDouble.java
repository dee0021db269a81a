// Stand-in for Niagara AX's javax.baja.sys.BDouble: a 64-bit floating point value.
package javax.baja.sys;

public final class BDouble extends BSimple implements BINumeric
{
  public static BDouble make(double d) { return new BDouble(d); }

  private BDouble(double d) { this.d = d; }

  public double getNumeric() { return d; }

  public boolean equals(Object o) { return o instanceof BDouble && Double.compare(((BDouble)o).d, d) == 0; }

  public String toString() { return String.valueOf(d); }

  private final double d;
}

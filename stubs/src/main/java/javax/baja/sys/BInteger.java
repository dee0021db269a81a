// Stand-in for Niagara AX's javax.baja.sys.BInteger: a 32-bit integer value.
package javax.baja.sys;

public final class BInteger extends BSimple implements BINumeric
{
  public static final Type TYPE = Sys.loadType(BInteger.class);

  public static final BInteger DEFAULT = new BInteger(0);

  public static BInteger make(int i) { return new BInteger(i); }

  private BInteger(int i) { this.i = i; }

  public int getInt() { return i; }

  public double getNumeric() { return i; }

  public boolean equals(Object o) { return o instanceof BInteger && ((BInteger)o).i == i; }

  public String toString() { return String.valueOf(i); }

  private final int i;
}

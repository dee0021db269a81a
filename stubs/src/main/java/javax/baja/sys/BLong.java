// Stand-in for Niagara AX's javax.baja.sys.BLong: a 64-bit integer value.
package javax.baja.sys;

public final class BLong extends BSimple implements BINumeric
{
  public static BLong make(long l) { return new BLong(l); }

  private BLong(long l) { this.l = l; }

  public long getLong() { return l; }

  public double getNumeric() { return l; }

  public boolean equals(Object o) { return o instanceof BLong && ((BLong)o).l == l; }

  public String toString() { return String.valueOf(l); }

  private final long l;
}

// Stand-in for Niagara AX's javax.baja.sys.BFloat: a 32-bit floating point value.
package javax.baja.sys;

public final class BFloat extends BSimple implements BINumeric
{
  public static final Type TYPE = Sys.loadType(BFloat.class);

  public static final BFloat DEFAULT = new BFloat(0f);

  public static BFloat make(float f) { return new BFloat(f); }

  private BFloat(float f) { this.f = f; }

  public float getFloat() { return f; }

  public double getNumeric() { return f; }

  public boolean equals(Object o) { return o instanceof BFloat && Float.compare(((BFloat)o).f, f) == 0; }

  public String toString() { return String.valueOf(f); }

  private final float f;
}

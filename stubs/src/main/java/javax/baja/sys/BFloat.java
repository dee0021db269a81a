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

  /** With the facets' precision (decimal places) and units symbol when given. */
  public String toString(Context cx)
  {
    BFacets facets = cx == null ? BFacets.DEFAULT : cx.getFacets();
    int p = facets.geti("precision", -1);
    String s = p < 0 ? toString() : String.format(java.util.Locale.ENGLISH, "%." + p + "f", Float.valueOf(f));
    return facets.get("units") == null ? s : s + " " + facets.get("units");
  }

  private final float f;
}

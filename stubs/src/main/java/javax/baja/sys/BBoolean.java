// Stand-in for Niagara AX's javax.baja.sys.BBoolean: true or false.
package javax.baja.sys;

public final class BBoolean extends BSimple
{
  public static final Type TYPE = Sys.loadType(BBoolean.class);

  public static final BBoolean TRUE = new BBoolean(true);
  public static final BBoolean FALSE = new BBoolean(false);
  public static final BBoolean DEFAULT = FALSE;

  public static BBoolean make(boolean b) { return b ? TRUE : FALSE; }

  private BBoolean(boolean b) { this.b = b; }

  public boolean getBoolean() { return b; }

  public String toString() { return String.valueOf(b); }

  private final boolean b;
}

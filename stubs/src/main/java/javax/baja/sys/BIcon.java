// Stand-in for Niagara AX's javax.baja.sys.BIcon: an icon's ord.
package javax.baja.sys;

public final class BIcon extends BSimple
{
  public static BIcon std(String file) { return make("module://icons/x16/" + file); }

  public static BIcon make(String ord) { return new BIcon(ord); }

  private BIcon(String ord) { this.ord = ord; }

  public String toString() { return ord; }

  private final String ord;
}

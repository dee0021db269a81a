// Stand-in for Niagara AX's javax.baja.gx.BFont: a font, kept as its text.
package javax.baja.gx;

import javax.baja.sys.BSimple;

public final class BFont extends BSimple
{
  public static BFont make(String s) { return new BFont(s); }

  private BFont(String s) { this.s = s; }

  public String toString() { return s; }

  private final String s;
}

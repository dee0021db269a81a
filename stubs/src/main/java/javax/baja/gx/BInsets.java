// Stand-in for Niagara AX's javax.baja.gx.BInsets: the margins of a pane; nothing is laid out.
package javax.baja.gx;

import javax.baja.sys.BSimple;

public final class BInsets extends BSimple
{
  public static final BInsets NULL = new BInsets();
  public static final BInsets DEFAULT = NULL;

  public static BInsets make(double all) { return NULL; }

  public static BInsets make(double top, double right, double bottom, double left) { return NULL; }

  private BInsets() {}
}

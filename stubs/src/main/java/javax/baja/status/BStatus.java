// Stand-in for Niagara AX's javax.baja.status.BStatus: a point status and its colors.
package javax.baja.status;

import javax.baja.gx.BColor;
import javax.baja.sys.BSimple;
import javax.baja.sys.Context;

public final class BStatus extends BSimple
{
  public static final BStatus ok = new BStatus();

  private BStatus() {}

  /** The foreground color of this status, null for the default. */
  public BColor getForegroundColor(Context cx) { return null; }

  /** The background color of this status, null for the default. */
  public BColor getBackgroundColor(Context cx) { return null; }

  public String toString() { return "{ok}"; }
}

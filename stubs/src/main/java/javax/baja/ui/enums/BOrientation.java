// Stand-in for Niagara AX's javax.baja.ui.enums.BOrientation: a layout choice; nothing is laid out.
package javax.baja.ui.enums;

import javax.baja.sys.BSimple;

public final class BOrientation extends BSimple
{
  public static final BOrientation vertical = new BOrientation("vertical");

  private BOrientation(String tag) { this.tag = tag; }

  public String toString() { return tag; }

  private final String tag;
}

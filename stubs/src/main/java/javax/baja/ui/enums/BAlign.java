// Stand-in for Niagara AX's javax.baja.ui.enums.BAlign: a layout choice; nothing is laid out.
package javax.baja.ui.enums;

import javax.baja.sys.BSimple;

public final class BAlign extends BSimple
{
  public static final BAlign bottom = new BAlign("bottom");

  private BAlign(String tag) { this.tag = tag; }

  public String toString() { return tag; }

  private final String tag;
}

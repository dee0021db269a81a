// Stand-in for Niagara AX's javax.baja.ui.enums.BHalign: a layout choice; nothing is laid out.
package javax.baja.ui.enums;

import javax.baja.sys.BSimple;

public final class BHalign extends BSimple
{
  public static final BHalign left = new BHalign("left");
  public static final BHalign center = new BHalign("center");
  public static final BHalign fill = new BHalign("fill");

  private BHalign(String tag) { this.tag = tag; }

  public String toString() { return tag; }

  private final String tag;
}

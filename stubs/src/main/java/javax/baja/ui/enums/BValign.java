// Stand-in for Niagara AX's javax.baja.ui.enums.BValign: a layout choice; nothing is laid out.
package javax.baja.ui.enums;

import javax.baja.sys.BSimple;

public final class BValign extends BSimple
{
  public static final BValign top = new BValign("top");
  public static final BValign center = new BValign("center");

  private BValign(String tag) { this.tag = tag; }

  public String toString() { return tag; }

  private final String tag;
}

// Stand-in for Niagara AX's javax.baja.ui.enums.BButtonStyle: a layout choice; nothing is laid out.
package javax.baja.ui.enums;

import javax.baja.sys.BSimple;

public final class BButtonStyle extends BSimple
{
  public static final BButtonStyle toolBar = new BButtonStyle("toolBar");

  private BButtonStyle(String tag) { this.tag = tag; }

  public String toString() { return tag; }

  private final String tag;
}

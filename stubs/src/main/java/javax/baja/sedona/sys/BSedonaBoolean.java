// Stand-in for Niagara AX's javax.baja.sedona.sys.BSedonaBoolean: a Sedona bool, false (0), true (1) or null (2).
package javax.baja.sedona.sys;

import javax.baja.sys.BIEnum;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Context;

public final class BSedonaBoolean extends BSimple implements BIEnum
{
  public static final BSedonaBoolean False = new BSedonaBoolean(0, "false");
  public static final BSedonaBoolean True = new BSedonaBoolean(1, "true");
  public static final BSedonaBoolean Null = new BSedonaBoolean(2, "null");
  public static final BSedonaBoolean DEFAULT = False;

  public static BSedonaBoolean make(int ordinal)
  {
    switch (ordinal)
    {
      case 0: return False;
      case 1: return True;
      case 2: return Null;
    }
    throw new IllegalArgumentException("Not a Sedona bool ordinal: " + ordinal);
  }

  public static BSedonaBoolean make(boolean b) { return b ? True : False; }

  private BSedonaBoolean(int ordinal, String tag) { this.ordinal = ordinal; this.tag = tag; }

  public int getOrdinal() { return ordinal; }

  public boolean getBoolean() { return ordinal == 1; }

  public String toString() { return tag; }

  /** The text the facets trueText, falseText or nullText give, else the tag. */
  public String toString(Context cx)
  {
    BObject text = cx == null || cx.getFacets() == null ? null : cx.getFacets().get(tag + "Text");
    return text != null ? text.toString() : tag;
  }

  private final int ordinal;
  private final String tag;
}

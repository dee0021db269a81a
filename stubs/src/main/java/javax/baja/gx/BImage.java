// Stand-in for Niagara AX's javax.baja.gx.BImage: an image, known by its ord; nothing is drawn.
package javax.baja.gx;

import javax.baja.sys.BIcon;
import javax.baja.sys.BSimple;

public final class BImage extends BSimple
{
  public static BImage make(String ord) { return new BImage(ord); }

  public static BImage make(BIcon icon) { return new BImage(icon.toString()); }

  private BImage(String ord) { this.ord = ord; }

  public BImage getDisabledImage() { return this; }

  /** The width of an icon of the x16 or x32 folders; 16 otherwise. */
  public double getWidth()
  {
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("/x(\\d+)/").matcher(ord);
    return m.find() ? Double.parseDouble(m.group(1)) : 16;
  }

  public String toString() { return ord; }

  private final String ord;
}

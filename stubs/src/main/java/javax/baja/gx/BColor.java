// Stand-in for Niagara AX's javax.baja.gx.BColor: an RGB color.
package javax.baja.gx;

import javax.baja.sys.BSimple;

public final class BColor extends BSimple
{
  public static BColor make(int r, int g, int b) { return new BColor(r, g, b); }

  /** The color of the RGB value 0xRRGGBB. */
  public static BColor make(int rgb) { return new BColor(rgb >> 16 & 255, rgb >> 8 & 255, rgb & 255); }

  private BColor(int r, int g, int b) { this.rgb = String.format("#%02x%02x%02x", Integer.valueOf(r), Integer.valueOf(g), Integer.valueOf(b)); }

  public BBrush toBrush() { return new BBrush(rgb); }

  public String toString() { return rgb; }

  private final String rgb;
}

// Stand-in for Niagara AX's javax.baja.util.TextUtil: text helpers, on the JDK.
package javax.baja.util;

import java.util.Locale;
import java.util.regex.Pattern;

public final class TextUtil
{
  /** The fields between separators, empty ones kept. */
  public static String[] split(String s, char separator) { return s.split(Pattern.quote(String.valueOf(separator)), -1); }

  public static String toLowerCase(String s) { return s.toLowerCase(Locale.ENGLISH); }

  /** Hex digits of i, zero-padded to width. */
  public static String intToHexString(int i, int width)
  {
    String h = Integer.toHexString(i);
    while (h.length() < width) h = "0" + h;
    return h;
  }
}

// Stand-in for Niagara AX's javax.baja.sys.BRelTime: a duration in milliseconds.
package javax.baja.sys;

public final class BRelTime extends BSimple
{
  public static BRelTime make(long millis) { return new BRelTime(millis); }

  public static BRelTime makeMinutes(int minutes) { return new BRelTime(minutes * 60000L); }

  public static BRelTime makeSeconds(int seconds) { return new BRelTime(seconds * 1000L); }

  private BRelTime(long millis) { this.millis = millis; }

  public long getMillis() { return millis; }

  public int getMinutes() { return (int)(millis / 60000L); }

  public int getSeconds() { return (int)(millis / 1000L); }

  public boolean equals(Object o) { return o instanceof BRelTime && ((BRelTime)o).millis == millis; }

  /** Hours and minutes, "1:30"; seconds too, "1:30:05", when the facet showSeconds is true. */
  public String toString(Context cx)
  {
    long s = millis / 1000;
    String t = (s / 3600) + ":" + two(s / 60 % 60);
    boolean secs = cx != null && BBoolean.TRUE.equals(cx.getFacets().get("showSeconds"));
    return secs ? t + ":" + two(s % 60) : t;
  }

  static String two(long n) { return n < 10 ? "0" + n : String.valueOf(n); }

  public String toString() { return toString(null); }

  private final long millis;
}

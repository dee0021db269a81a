// Stand-in for Niagara AX's javax.baja.sys.BTime: a time of day.
package javax.baja.sys;

public final class BTime extends BSimple
{
  public static final BTime DEFAULT = new BTime(0, 0, 0, 0);

  public static BTime make(int hour, int minute, int second) { return new BTime(hour, minute, second, 0); }

  public static BTime make(int hour, int minute, int second, int millis) { return new BTime(hour, minute, second, millis); }

  private BTime(int hour, int minute, int second, int millis)
  {
    this.hour = hour;
    this.minute = minute;
    this.second = second;
    this.millis = millis;
  }

  public int getHour() { return hour; }

  public int getMinute() { return minute; }

  public int getSecond() { return second; }

  public int getMillisecond() { return millis; }

  public boolean equals(Object o) { return o instanceof BTime && o.toString().equals(toString()); }

  /** "HH:mm:ss", and ".SSS" when there are milliseconds. */
  public String toString()
  {
    return BRelTime.two(hour) + ":" + BRelTime.two(minute) + ":" + BRelTime.two(second) + (millis != 0 ? String.format(".%03d", Integer.valueOf(millis)) : "");
  }

  private final int hour, minute, second, millis;
}

// Stand-in for Niagara AX's javax.baja.sys.BAbsTime: an instant in a time zone (this host's unless given), on java.time.
package javax.baja.sys;

import java.time.Instant;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import javax.baja.timezone.BTimeZone;

public final class BAbsTime extends BSimple
{
  public static final Type TYPE = Sys.loadType(BAbsTime.class);

  public static BAbsTime make(long millis) { return new BAbsTime(millis, BTimeZone.getLocal()); }

  public static BAbsTime make(long millis, BTimeZone tz) { return new BAbsTime(millis, tz != null ? tz : BTimeZone.getLocal()); }

  public static BAbsTime now() { return make(Clock.millis()); }

  private BAbsTime(long millis, BTimeZone tz)
  {
    this.millis = millis;
    this.tz = tz;
    this.t = ZonedDateTime.ofInstant(Instant.ofEpochMilli(millis), tz.getZoneId());
  }

  public long getMillis() { return millis; }

  /** The time the duration earlier, in the same time zone. */
  public BAbsTime subtract(BRelTime d) { return make(millis - d.getMillis(), tz); }

  public BTimeZone getTimeZone() { return tz; }

  /** The offset from UTC at this instant, in milliseconds. */
  public int getTimeZoneOffset() { return t.getOffset().getTotalSeconds() * 1000; }

  public int getYear() { return t.getYear(); }

  public BMonth getMonth() { return BMonth.make(t.getMonthValue() - 1); }

  public int getDay() { return t.getDayOfMonth(); }

  public BWeekday getWeekday() { return BWeekday.make(t.getDayOfWeek().getValue() % 7); }

  public int getHour() { return t.getHour(); }

  public int getMinute() { return t.getMinute(); }

  public int getSecond() { return t.getSecond(); }

  public int getMillisecond() { return t.getNano() / 1000000; }

  public boolean equals(Object o) { return o instanceof BAbsTime && ((BAbsTime)o).millis == millis; }

  /** The time of day, with seconds and milliseconds as the facets showSeconds and showMilliseconds say. */
  public String toTimeString(BFacets facets)
  {
    String pattern = "HH:mm";
    if (facets != null && BBoolean.TRUE.equals(facets.get("showSeconds"))) pattern += ":ss";
    if (facets != null && BBoolean.TRUE.equals(facets.get("showMilliseconds"))) pattern += ".SSS";
    return t.format(DateTimeFormatter.ofPattern(pattern));
  }

  /** The date and time with its offset, "2024-03-15T10:30:00.000+01:00". */
  public String toString() { return t.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxxx")); }

  private final long millis;
  private final BTimeZone tz;
  private final ZonedDateTime t;
}

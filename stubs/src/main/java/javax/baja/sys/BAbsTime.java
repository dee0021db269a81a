// Stand-in for Niagara AX's javax.baja.sys.BAbsTime: an instant, shown in this host's time zone.
package javax.baja.sys;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class BAbsTime extends BSimple
{
  public static BAbsTime make(long millis) { return new BAbsTime(millis); }

  public static BAbsTime now() { return new BAbsTime(Clock.millis()); }

  private BAbsTime(long millis) { this.millis = millis; }

  public long getMillis() { return millis; }

  /** The time of day, with seconds and milliseconds as the facets showSeconds and showMilliseconds say. */
  public String toTimeString(BFacets facets)
  {
    String pattern = "HH:mm";
    if (facets != null && BBoolean.TRUE.equals(facets.get("showSeconds"))) pattern += ":ss";
    if (facets != null && BBoolean.TRUE.equals(facets.get("showMilliseconds"))) pattern += ".SSS";
    return new SimpleDateFormat(pattern).format(new Date(millis));
  }

  private final long millis;
}

// Stand-in for Niagara AX's javax.baja.timezone.TimeZoneDatabase: the time zones by id, from java.time.
package javax.baja.timezone;

import java.time.DateTimeException;
import java.time.ZoneId;

public final class TimeZoneDatabase
{
  public static BTimeZone getTimeZone(String id) throws TimeZoneException
  {
    try { return BTimeZone.make(ZoneId.of(id)); }
    catch (DateTimeException e) { throw new TimeZoneException("Unknown time zone: " + id); }
  }
}

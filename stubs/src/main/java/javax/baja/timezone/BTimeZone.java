// Stand-in for Niagara AX's javax.baja.timezone.BTimeZone: a time zone, on java.time.
package javax.baja.timezone;

import java.time.ZoneId;

import javax.baja.sys.BSimple;

public final class BTimeZone extends BSimple
{
  public static final BTimeZone UTC = new BTimeZone(ZoneId.of("UTC"));

  public static BTimeZone make(ZoneId zone) { return new BTimeZone(zone); }

  /** This host's time zone. */
  public static BTimeZone getLocal() { return new BTimeZone(ZoneId.systemDefault()); }

  private BTimeZone(ZoneId zone) { this.zone = zone; }

  public ZoneId getZoneId() { return zone; }

  public String getId() { return zone.getId(); }

  /** The standard offset from UTC, in milliseconds. */
  public int getUtcOffset() { return zone.getRules().getStandardOffset(java.time.Instant.now()).getTotalSeconds() * 1000; }

  public boolean equals(Object o) { return o instanceof BTimeZone && ((BTimeZone)o).zone.equals(zone); }

  public String toString() { return zone.getId(); }

  private final ZoneId zone;
}

// Stand-in for Niagara AX's nsedona com.tridium.nsedona.ui.datetime.TimeUtil: the Sedona epoch, 2000-01-01 UTC.
package com.tridium.nsedona.ui.datetime;

import javax.baja.sys.BAbsTime;
import javax.baja.timezone.BTimeZone;

public final class TimeUtil
{
  public static final long epochMillis = java.time.Instant.parse("2000-01-01T00:00:00Z").toEpochMilli();
  public static final BAbsTime epoch = BAbsTime.make(epochMillis, BTimeZone.UTC);
}

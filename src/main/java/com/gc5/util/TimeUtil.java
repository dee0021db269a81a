package com.gc5.util;

/**
 * Time constants of the Sedona Framework.
 */
public final class TimeUtil
{
  /** Java millis of the Sedona epoch, 2000-01-01T00:00Z. */
  public static final long epochMillis = 946684800000L;
}

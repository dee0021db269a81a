// Stand-in for Niagara AX's javax.baja.sys.Clock: the wall clock.
package javax.baja.sys;

public final class Clock
{
  public static long millis() { return System.currentTimeMillis(); }

  public static BAbsTime time() { return BAbsTime.now(); }
}

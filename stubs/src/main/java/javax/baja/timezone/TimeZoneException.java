// Stand-in for Niagara AX's javax.baja.timezone.TimeZoneException: an unknown time zone.
package javax.baja.timezone;

public class TimeZoneException extends Exception
{
  public TimeZoneException(String msg) { super(msg); }
}

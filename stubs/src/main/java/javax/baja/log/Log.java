// Stand-in for Niagara AX's javax.baja.log.Log: a named log; trace messages are not shown.
package javax.baja.log;

public final class Log
{
  public static Log getLog(String name) { return new Log(); }

  public void trace(String msg) {}
}

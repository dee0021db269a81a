// Stand-in for Niagara AX's javax.baja.sys.BajaRuntimeException: an unchecked Baja error.
package javax.baja.sys;

public class BajaRuntimeException extends RuntimeException
{
  public BajaRuntimeException(String msg) { super(msg); }

  public BajaRuntimeException(Throwable cause) { super(cause); }

  public BajaRuntimeException(String msg, Throwable cause) { super(msg, cause); }
}

// Stand-in for Niagara AX's javax.baja.workbench.CannotSaveException: a save refused with a reason.
package javax.baja.workbench;

public class CannotSaveException extends Exception
{
  public CannotSaveException(String msg) { super(msg); }
}

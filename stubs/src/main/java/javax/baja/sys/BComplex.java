// Stand-in for Niagara AX's javax.baja.sys.BComplex: a value made of slots.
package javax.baja.sys;

public abstract class BComplex extends BValue
{
  public abstract int getFlags(Slot slot);
}

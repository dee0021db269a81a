// Stand-in for Niagara AX's javax.baja.sys.Flags: the slot flags.
package javax.baja.sys;

public final class Flags
{
  public static final int READONLY = 1;
  public static final int HIDDEN = 4;

  public static boolean isHidden(BComplex c, Slot slot) { return (c.getFlags(slot) & HIDDEN) != 0; }

  public static boolean isReadonly(BComplex c, Slot slot) { return (c.getFlags(slot) & READONLY) != 0; }
}

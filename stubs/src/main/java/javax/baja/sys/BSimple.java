// Stand-in for Niagara AX's javax.baja.sys.BSimple: an immutable value.
package javax.baja.sys;

public abstract class BSimple extends BValue
{
}

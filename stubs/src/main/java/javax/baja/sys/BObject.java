// Stand-in for Niagara AX's javax.baja.sys.BObject: the root of every Baja object.
package javax.baja.sys;

public abstract class BObject
{
}

// Stand-in for Niagara AX's javax.baja.sys.BObject: the root of every Baja object.
package javax.baja.sys;

public abstract class BObject
{
  public Type getType() { return Sys.loadType(getClass()); }

  public String toString(Context cx) { return toString(); }

  public boolean isComponent() { return this instanceof BComponent; }

  public BComponent asComponent() { return (BComponent)this; }
}

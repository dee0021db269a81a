// Stand-in for Niagara AX's javax.baja.sys.Type: a class's type spec "module:Name".
package javax.baja.sys;

public final class Type
{
  Type(String module, String name, Class cls)
  {
    this.module = new BModule(module);
    this.name = name;
    this.cls = cls;
  }

  public BModule getModule() { return module; }

  public Class getTypeClass() { return cls; }

  /** The type name with a space before each inner capital: "PointManager" is "Point Manager". */
  public String getDisplayName(Context cx)
  {
    return name.replaceAll("(?<=[a-z])(?=[A-Z])", " ");
  }

  public boolean is(Type t) { return t.cls.isAssignableFrom(cls); }

  public String toString() { return module + ":" + name; }

  private final BModule module;
  private final String name;
  private final Class cls;
}

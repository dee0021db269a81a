// Stand-in for Niagara AX's javax.baja.sys.BModule: a module, known by its name.
package javax.baja.sys;

public final class BModule
{
  BModule(String name) { this.name = name; }

  public String getModuleName() { return name; }

  public String toString() { return name; }

  private final String name;
}

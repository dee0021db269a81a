// Stand-in for the Sedona framework's sedona.Kit: a named set of types.
package sedona;

public final class Kit
{
  Kit(String name) { this.name = name; }

  public String toString() { return name; }

  public final String name;
  public Type[] types = new Type[0];
}

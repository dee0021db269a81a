// Stand-in for the Sedona framework's sedona.Str: a text value.
package sedona;

public final class Str extends Value
{
  public static Str make(String s) { return new Str(s); }

  private Str(String s) { this.s = s; }

  public String toString() { return s; }

  private final String s;
}

// Stand-in for Niagara AX's javax.baja.sys.BString: a text value.
package javax.baja.sys;

public final class BString extends BSimple
{
  public static final Type TYPE = Sys.loadType(BString.class);

  public static final BString DEFAULT = new BString("");

  public static BString make(String s) { return new BString(s); }

  private BString(String s) { this.s = s; }

  public String getString() { return s; }

  public boolean equals(Object o) { return o instanceof BString && ((BString)o).s.equals(s); }

  public String toString() { return s; }

  private final String s;
}

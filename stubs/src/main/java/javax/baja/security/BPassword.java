// Stand-in for Niagara AX's javax.baja.security.BPassword: a password, shown masked.
package javax.baja.security;

import javax.baja.sys.BSimple;

public final class BPassword extends BSimple
{
  public static BPassword make(String s) { return new BPassword(s); }

  private BPassword(String s) { this.s = s; }

  public String getString() { return s; }

  public boolean equals(Object o) { return o instanceof BPassword && ((BPassword)o).s.equals(s); }

  public String toString() { return s.replaceAll(".", "*"); }

  private final String s;
}

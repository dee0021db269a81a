// Stand-in for Niagara AX's javax.baja.naming.BOrd: an object resolution string such as "slot:/Drivers".
package javax.baja.naming;

import javax.baja.sys.BSimple;

public final class BOrd extends BSimple
{
  public static BOrd make(String s) { return new BOrd(s); }

  private BOrd(String s) { this.s = s; }

  public boolean equals(Object o) { return o instanceof BOrd && ((BOrd)o).s.equals(s); }

  public String toString() { return s; }

  private final String s;
}

// Stand-in for Niagara AX's javax.baja.gx.BBrush: a fill, kept as its text.
package javax.baja.gx;

import javax.baja.sys.BSimple;

public class BBrush extends BSimple
{
  BBrush(String s) { this.s = s; }

  public String toString() { return s; }

  private final String s;
}

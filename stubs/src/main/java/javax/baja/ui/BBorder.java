// Stand-in for Niagara AX's javax.baja.ui.BBorder: a border style; nothing is drawn.
package javax.baja.ui;

import javax.baja.sys.BSimple;

public final class BBorder extends BSimple
{
  public static final BBorder inset = new BBorder();

  private BBorder() {}
}

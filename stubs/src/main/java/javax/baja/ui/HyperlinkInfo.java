// Stand-in for Niagara AX's javax.baja.ui.HyperlinkInfo: an ord to open and the event that asked for it.
package javax.baja.ui;

import javax.baja.naming.BOrd;

public class HyperlinkInfo
{
  public HyperlinkInfo(BOrd ord, Object event) { this.ord = ord; }

  public BOrd getOrd() { return ord; }

  private final BOrd ord;
}

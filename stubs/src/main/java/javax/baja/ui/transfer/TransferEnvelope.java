// Stand-in for Niagara AX's javax.baja.ui.transfer.TransferEnvelope: data on the clipboard or in a drag.
package javax.baja.ui.transfer;

import javax.baja.space.Mark;

public class TransferEnvelope
{
  public static TransferEnvelope make(Mark mark) { return new TransferEnvelope(mark); }

  private TransferEnvelope(Mark mark) { this.mark = mark; }

  public Mark getMark() { return mark; }

  private final Mark mark;
}

// Stand-in for Niagara AX's javax.baja.ui.transfer.TransferContext: the envelope of a paste or drop, and whether it moves.
package javax.baja.ui.transfer;

public class TransferContext
{
  public TransferContext(TransferEnvelope envelope, boolean move)
  {
    this.envelope = envelope;
    this.move = move;
  }

  public TransferEnvelope getEnvelope() { return envelope; }

  public boolean isMove() { return move; }

  private final TransferEnvelope envelope;
  private final boolean move;
}

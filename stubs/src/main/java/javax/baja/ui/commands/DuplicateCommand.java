// Stand-in for Niagara AX's javax.baja.ui.commands.DuplicateCommand: inserts a copy of the widget's transfer data into it.
package javax.baja.ui.commands;

import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.transfer.TransferContext;
import javax.baja.ui.transfer.TransferEnvelope;

public class DuplicateCommand extends Command
{
  public DuplicateCommand(BWidget widget) { super(widget, "Duplicate"); }

  public CommandArtifact doInvoke() throws Exception
  {
    TransferEnvelope e = getOwner().getTransferData();
    return e == null ? null : getOwner().insertTransferData(new TransferContext(e, false));
  }
}

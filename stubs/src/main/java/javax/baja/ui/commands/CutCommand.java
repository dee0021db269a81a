// Stand-in for Niagara AX's javax.baja.ui.commands.CutCommand: marks the widget's transfer data to be moved by the next Paste.
package javax.baja.ui.commands;

import javax.baja.sys.BComponent;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.transfer.TransferEnvelope;

public class CutCommand extends Command
{
  public CutCommand(BWidget widget) { super(widget, "Cut"); }

  public CommandArtifact doInvoke() throws Exception
  {
    TransferEnvelope e = getOwner().getTransferData();
    if (e == null) return null;
    BComponent[] cs = e.getMark().getValues();
    for (int i = 0; i < cs.length; i++) cs[i].setPendingMove(true);
    getOwner().getShell().clipboard = e;
    getOwner().getShell().clipboardIsCut = true;
    return null;
  }
}

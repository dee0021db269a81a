// Stand-in for Niagara AX's javax.baja.ui.commands.PasteCommand: inserts the clipboard into the widget (a cut moves).
package javax.baja.ui.commands;

import javax.baja.ui.BWidget;
import javax.baja.ui.BWidgetShell;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.transfer.TransferContext;

public class PasteCommand extends Command
{
  public PasteCommand(BWidget widget) { super(widget, "Paste"); }

  public CommandArtifact doInvoke() throws Exception
  {
    BWidgetShell shell = getOwner().getShell();
    if (shell.clipboard == null) return null;
    CommandArtifact a = getOwner().insertTransferData(new TransferContext(shell.clipboard, shell.clipboardIsCut));
    if (shell.clipboardIsCut) shell.clipboard = null;
    return a;
  }
}

// Stand-in for Niagara AX's javax.baja.ui.commands.CopyCommand: puts the widget's transfer data on the clipboard.
package javax.baja.ui.commands;

import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

public class CopyCommand extends Command
{
  public CopyCommand(BWidget widget) { super(widget, "Copy"); }

  public CommandArtifact doInvoke() throws Exception
  {
    getOwner().getShell().clipboard = getOwner().getTransferData();
    getOwner().getShell().clipboardIsCut = false;
    return null;
  }
}

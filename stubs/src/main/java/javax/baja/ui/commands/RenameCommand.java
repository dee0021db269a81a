// Stand-in for Niagara AX's javax.baja.ui.commands.RenameCommand: the widget renames its selection.
package javax.baja.ui.commands;

import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

public class RenameCommand extends Command
{
  public RenameCommand(BWidget widget) { super(widget, "Rename"); }

  public CommandArtifact doInvoke() throws Exception { return getOwner().doRename(); }
}

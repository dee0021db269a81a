// Stand-in for Niagara AX's javax.baja.ui.commands.DeleteCommand: the widget deletes its selection.
package javax.baja.ui.commands;

import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.table.BTable;

public class DeleteCommand extends Command
{
  public DeleteCommand(BWidget widget) { super(widget, "Delete"); }

  public CommandArtifact doInvoke() throws Exception { return ((BTable)getOwner()).doDelete(); }
}

// Stand-in for Niagara AX's com.tridium.workbench.commands.PasteSpecialCommand: pastes the clipboard a number of times.
package com.tridium.workbench.commands;

import javax.baja.sys.BComponent;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.BWidgetShell;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.transfer.TransferContext;

public class PasteSpecialCommand extends Command
{
  public PasteSpecialCommand(BWidget widget, BComponent container) { super(widget, "Paste Special"); }

  public CommandArtifact doInvoke() throws Exception
  {
    BWidgetShell shell = getOwner().getShell();
    if (shell.clipboard == null) return null;
    BGridPane grid = new BGridPane(2);
    BTextField copies = new BTextField("1", 4);
    grid.add(null, new BLabel("Number of copies"));
    grid.add(null, copies);
    if (BDialog.open(getOwner(), getLabel(), grid, BDialog.OK_CANCEL) != BDialog.OK) return null;
    int n = Integer.parseInt(copies.getText().trim());
    for (int i = 0; i < n; i++) getOwner().insertTransferData(new TransferContext(shell.clipboard, false));
    return null;
  }
}

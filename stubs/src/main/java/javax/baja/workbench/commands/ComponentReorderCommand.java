// Stand-in for Niagara AX's javax.baja.workbench.commands.ComponentReorderCommand: reorders a container's children
// in a dialog with Move Up and Move Down.
package javax.baja.workbench.commands;

import java.util.ArrayList;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;

public class ComponentReorderCommand extends Command
{
  public ComponentReorderCommand(BWidget widget, BComponent container)
  {
    super(widget, "Reorder");
    this.container = container;
  }

  public CommandArtifact doInvoke() throws Exception
  {
    final ArrayList order = new ArrayList();
    BComponent[] kids = container.getChildComponents();
    for (int i = 0; i < kids.length; i++) order.add(kids[i].getPropertyInParent());
    final BList list = new BList();
    for (int i = 0; i < order.size(); i++) list.addItem(((Property)order.get(i)).getName());
    BGridPane buttons = new BGridPane(2);
    buttons.add(null, new BButton(new Move(list, order, -1, "Move Up")));
    buttons.add(null, new BButton(new Move(list, order, 1, "Move Down")));
    BEdgePane pane = new BEdgePane();
    pane.setCenter(list);
    pane.setBottom(buttons);
    if (BDialog.open(getOwner(), getLabel(), pane, BDialog.OK_CANCEL) != BDialog.OK) return null;
    container.reorder((Property[])order.toArray(new Property[order.size()]));
    return null;
  }

  /** Moves the list's selected item up or down. */
  class Move extends Command
  {
    Move(BList list, ArrayList order, int step, String label)
    {
      super(null, label);
      this.list = list;
      this.order = order;
      this.step = step;
    }

    public CommandArtifact doInvoke()
    {
      int i = list.getSelectedIndex(), j = i + step;
      if (i < 0 || j < 0 || j >= order.size()) return null;
      order.add(j, order.remove(i));
      list.removeAllItems();
      for (int k = 0; k < order.size(); k++) list.addItem(((Property)order.get(k)).getName());
      list.setSelectedIndex(j);
      return null;
    }

    final BList list;
    final ArrayList order;
    final int step;
  }

  private final BComponent container;
}

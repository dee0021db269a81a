// Stand-in for Niagara AX's javax.baja.ui.ToggleCommandGroup: toggle commands of which one is selected.
package javax.baja.ui;

import java.util.ArrayList;

public class ToggleCommandGroup
{
  public void add(ToggleCommand c)
  {
    commands.add(c);
    c.group = this;
  }

  /** Called when a command of the group is selected. */
  public void selected(ToggleCommand c) {}

  void select(ToggleCommand c)
  {
    for (int i = 0; i < commands.size(); i++) if (commands.get(i) != c) ((ToggleCommand)commands.get(i)).setSelected(false);
    selected(c);
  }

  private final ArrayList commands = new ArrayList();
}

// Stand-in for Niagara AX's javax.baja.ui.BMenu: a popup menu of commands (its children).
package javax.baja.ui;

import java.util.ArrayList;

public class BMenu extends BWidget
{
  public void add(String name, Command command)
  {
    commands.add(command);
  }

  /** The menu's commands in order. */
  public Command[] getCommands() { return (Command[])commands.toArray(new Command[commands.size()]); }

  private final ArrayList commands = new ArrayList();
}

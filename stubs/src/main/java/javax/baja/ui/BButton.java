// Stand-in for Niagara AX's javax.baja.ui.BButton: runs its command when clicked.
package javax.baja.ui;

public class BButton extends BWidget
{
  public BButton(Command command) { this.command = command; }

  public Command getCommand() { return command; }

  public String getText() { return command.getLabel(); }

  public String toPrintString() { return "Button \"" + command.getLabel() + "\"" + (command.isEnabled() ? "" : " (disabled)"); }

  public boolean isUserWidget() { return true; }

  public void userClick() throws Exception
  {
    if (!command.isEnabled()) throw new IllegalStateException("\"" + command.getLabel() + "\" is disabled");
    command.invoke();
  }

  private final Command command;
}

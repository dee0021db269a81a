// Stand-in for Niagara AX's javax.baja.ui.BRadioButton: the button of a toggle command; clicking selects it.
package javax.baja.ui;

public class BRadioButton extends BWidget
{
  public BRadioButton(ToggleCommand command) { this.command = command; }

  public String toPrintString() { return "RadioButton (" + (command.isSelected() ? "*" : " ") + ") " + command.getLabel(); }

  public boolean isUserWidget() { return true; }

  public void userClick() throws Exception { command.invoke(); }

  public void userSet(String value) throws Exception { if (Boolean.parseBoolean(value.trim())) userClick(); }

  private final ToggleCommand command;
}

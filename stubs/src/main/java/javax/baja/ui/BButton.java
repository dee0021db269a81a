// Stand-in for Niagara AX's javax.baja.ui.BButton: runs its command when clicked.
package javax.baja.ui;

import javax.baja.gx.BImage;
import javax.baja.sys.Topic;
import javax.baja.ui.enums.BButtonStyle;

public class BButton extends BWidget
{
  public static final Topic actionPerformed = newTopic(0);

  public BButton(Command command) { this.command = command; }

  /** A button that fires actionPerformed when clicked. */
  public BButton(BImage image, String text)
  {
    this.image = image;
    command = new Command(this, text, image)
    {
      public CommandArtifact doInvoke() { fire(actionPerformed, null, null); return null; }
    };
  }

  public void setButtonStyle(BButtonStyle style) {}

  public Command getCommand() { return command; }

  public String getText() { return command.getLabel(); }

  public String toPrintString() { return "Button \"" + command.getLabel() + "\"" + (image != null ? " (" + image + ")" : "") + (command.isEnabled() && isEnabled() ? "" : " (disabled)"); }

  public boolean isUserWidget() { return true; }

  public void userClick() throws Exception
  {
    if (!command.isEnabled()) throw new IllegalStateException("\"" + command.getLabel() + "\" is disabled");
    command.invoke();
  }

  private final Command command;
  private BImage image;
}

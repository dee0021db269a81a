// Stand-in for Niagara AX's javax.baja.ui.BCheckBox: a labelled box, ticked or not.
package javax.baja.ui;

import javax.baja.sys.Topic;

public class BCheckBox extends BWidget
{
  public static final Topic actionPerformed = newTopic(0);

  public BCheckBox(String text) { this.text = text; }

  public boolean isSelected() { return selected; }

  public void setSelected(boolean selected) { this.selected = selected; }

  public String toPrintString() { return "CheckBox [" + (selected ? "x" : " ") + "] " + text + (isEnabled() ? "" : " (readonly)"); }

  public boolean isUserWidget() { return true; }

  /** The user ticks (true) or clears (false) the box. */
  public void userSet(String value)
  {
    setSelected(Boolean.parseBoolean(value.trim()));
    fire(actionPerformed, null, null);
  }

  public void userClick() { userSet(String.valueOf(!selected)); }

  private final String text;
  private boolean selected;
}

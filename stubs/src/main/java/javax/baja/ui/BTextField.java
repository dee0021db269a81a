// Stand-in for Niagara AX's javax.baja.ui.BTextField: an editable line of text.
package javax.baja.ui;

import javax.baja.sys.Topic;

public class BTextField extends BWidget
{
  public static final Topic textModified = newTopic(0);
  public static final Topic actionPerformed = newTopic(0);

  public BTextField() { this("", 20, true); }

  public BTextField(String text) { this(text, 20, true); }

  public BTextField(String text, int columns) { this(text, columns, true); }

  public BTextField(String text, int columns, boolean editable)
  {
    this.text = text;
    this.editable = editable;
  }

  public String getText() { return text; }

  public void setText(String text) { this.text = text; }

  public void setVisibleColumns(int columns) {}

  public void setEditable(boolean editable) { this.editable = editable; }

  public String toPrintString() { return "TextField \"" + text + "\"" + (editable && isEnabled() ? "" : " (readonly)"); }

  public boolean isUserWidget() { return editable; }

  public void userSet(String text)
  {
    if (!editable) throw new IllegalStateException("Text field is readonly");
    setText(text);
    fire(textModified, null, null);
    fire(actionPerformed, null, null);
  }

  private String text;
  private boolean editable;
}

// Stand-in for Niagara AX's javax.baja.ui.BDialog: a modal dialog of a title, content and buttons; the program's
// shell shows it and returns the user's answer. Its content's shell is the dialog.
package javax.baja.ui;

import javax.baja.gx.BImage;

public class BDialog extends BWidgetShell
{
  public static final int OK = 1;
  public static final int CANCEL = 2;
  public static final int OK_CANCEL = 3;
  public static final int YES = 4;
  public static final int NO = 8;
  public static final int YES_NO = 12;
  public static final String TITLE_CONFIRM = "Confirm";
  public static final BImage ERROR_ICON = BImage.make("module://icons/x32/error.png");

  public BDialog(String title, BWidget content, int buttons)
  {
    this.title = title;
    this.buttons = buttons;
    add("content", content);
  }

  public String getTitle() { return title; }

  /** The answers the dialog takes: OK, CANCEL, YES, NO or'ed. */
  public int getButtons() { return buttons; }

  public BWidget getContent() { return getChild("content"); }

  public String toPrintString() { return "Dialog \"" + title + "\""; }

  /** Show the dialog in the owner's shell and return the answer. */
  public int open(BWidget owner) { return (owner != null ? owner.getShell() : BWidgetShell.current).runDialog(this); }

  static BWidget toWidget(Object content)
  {
    return content instanceof BWidget ? (BWidget)content : new BLabel(String.valueOf(content));
  }

  public static int open(BWidget owner, String title, Object content, int buttons)
  {
    return new BDialog(title, toWidget(content), buttons).open(owner);
  }

  public static int open(BWidget owner, String title, Object content, int buttons, BImage icon) { return open(owner, title, content, buttons); }

  /** A dialog opened from this dialog's content is shown by the program's shell. */
  public int runDialog(BDialog dialog) { return current.runDialog(dialog); }

  public void print(BWidget widget) { current.print(widget); }

  public void setScreenSizeToPreferredSize() {}

  public static int message(BWidget owner, Object message) { return open(owner, "Message", message, OK); }

  public static int message(BWidget owner, String title, Object message) { return open(owner, title, message, OK); }

  public static int error(BWidget owner, Object message) { return open(owner, "Error", message, OK); }

  public static int error(BWidget owner, String title, Object message) { return open(owner, title, message, OK); }

  /** The error's message with the exception below it, as the dialog's details show it. */
  public static int error(BWidget owner, String title, Object message, Throwable ex) { return open(owner, title, message + "\n" + ex, OK); }

  public static int confirm(BWidget owner, Object message) { return open(owner, TITLE_CONFIRM, message, YES_NO); }

  public static int confirm(BWidget owner, String title, Object message, int buttons) { return open(owner, title, message, buttons); }

  private final String title;
  private final int buttons;
}

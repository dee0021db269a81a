// Stand-in for Niagara AX's javax.baja.ui.BWidgetShell: the window that shows widgets and runs dialogs.
package javax.baja.ui;

public abstract class BWidgetShell extends BWidget
{
  /** The shell of the running program; dialogs of widgets not yet shown open in it. */
  public static BWidgetShell current;

  /** What Copy or Cut put on the clipboard, and whether it was a Cut. */
  public javax.baja.ui.transfer.TransferEnvelope clipboard;
  public boolean clipboardIsCut;

  /** Show the modal dialog and return the user's answer (BDialog.OK, CANCEL, YES or NO). */
  public abstract int runDialog(BDialog dialog);

  /** Print the widget and its children as the user sees them. */
  public abstract void print(BWidget widget);
}

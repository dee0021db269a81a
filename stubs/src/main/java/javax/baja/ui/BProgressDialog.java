// Stand-in for Niagara AX's javax.baja.ui.BProgressDialog: runs a worker to its end, printing its progress in the shell.
package javax.baja.ui;

public class BProgressDialog extends BDialog
{
  /** The work the dialog runs; it reports its progress as it goes. */
  public abstract static class Worker
  {
    public abstract void doRun() throws Exception;

    /** Show how far the work is: a percentage and what it does. */
    public void progress(int percent, String status)
    {
      ((BLabel)dialog.getContent()).setText(percent + "% " + status);
      dialog.print(dialog);
    }

    BProgressDialog dialog;
  }

  private BProgressDialog(String title) { super(title, new BLabel(""), 0); }

  /** Run the worker while the dialog shows its progress; a failure shows in the dialog. */
  public static void open(BWidget owner, String title, Worker worker)
  {
    worker.dialog = new BProgressDialog(title);
    try { worker.doRun(); }
    catch (Exception e) { worker.progress(0, "failed: " + e.getMessage()); }
  }
}

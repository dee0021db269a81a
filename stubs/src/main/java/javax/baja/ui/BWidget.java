// Stand-in for Niagara AX's javax.baja.ui.BWidget: a component of the user interface. Nothing is drawn: a widget
// keeps its state, and the shell prints the tree of widgets (children are the widget-valued properties).
package javax.baja.ui;

import java.util.ArrayList;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.transfer.TransferContext;
import javax.baja.ui.transfer.TransferEnvelope;

public class BWidget extends BComponent
{
  /** The shell this widget is shown in; a widget not yet shown belongs to the current shell. */
  public BWidgetShell getShell()
  {
    for (BComplex p = this; p != null; p = ((BComponent)p).getParent())
      if (p instanceof BWidgetShell) return (BWidgetShell)p;
    return BWidgetShell.current;
  }

  public BWidget[] getChildWidgets()
  {
    ArrayList kids = new ArrayList();
    SlotCursor c = getProperties();
    while (c.next()) if (c.get() instanceof BWidget) kids.add(c.get());
    return (BWidget[])kids.toArray(new BWidget[kids.size()]);
  }

  /** Put the widget in the named child slot, replacing the one there. */
  protected void setChild(String name, BWidget w)
  {
    Property p = getProperty(name);
    if (p != null) remove(p);
    if (w != null)
    {
      if (w.getParent() != null) ((BComponent)w.getParent()).remove(w.getPropertyInParent());
      add(name, w);
    }
  }

  protected BWidget getChild(String name) { return (BWidget)get(name); }

  public void relayout() {}

  public void repaint() {}

  public void computePreferredSize() {}

  public boolean isEnabled() { return enabled; }

  public void setEnabled(boolean enabled) { this.enabled = enabled; }

  /** A widget not visible is neither printed nor acted on. */
  public boolean isVisible() { return visible; }

  public void setVisible(boolean visible) { this.visible = visible; }

////////////////////////////////////////////////////////////////
// What the shell prints and the user does
////////////////////////////////////////////////////////////////

  /** This widget's line in the printed tree; null prints its children only. */
  public String toPrintString() { return null; }

  /** Whether the user can act on this widget (it gets a number when printed). */
  public boolean isUserWidget() { return false; }

  /** The user types text into this widget or picks the item it names. */
  public void userSet(String text) throws Exception { throw new IllegalStateException(getClass().getSimpleName() + " takes no text"); }

  /** The user clicks this widget. */
  public void userClick() throws Exception { throw new IllegalStateException(getClass().getSimpleName() + " takes no click"); }

////////////////////////////////////////////////////////////////
// Edit and drag and drop, for the shell's edit commands
////////////////////////////////////////////////////////////////

  public TransferEnvelope getTransferData() throws Exception { return null; }

  public CommandArtifact insertTransferData(TransferContext cx) throws Exception { return null; }

  public CommandArtifact doRename() throws Exception { return null; }

  public void startDrag(BMouseEvent event, TransferEnvelope envelope, Object renderer) {}


  private boolean enabled = true;
  private boolean visible = true;
}

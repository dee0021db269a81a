// Stand-in for Niagara AX's javax.baja.workbench.view.BWbComponentView: a view of a component that gets the
// events of the components it registers (those its own save causes after the save, as the device's answers come
// after it), and hands them to its attached widgets.
package javax.baja.workbench.view;

import java.util.ArrayList;

import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Subscriber;

public class BWbComponentView extends BWbView
{
  /** A widget of the view that gets its component events. */
  public interface Attachable
  {
    void attached(BWbComponentView view);

    void detached(BWbComponentView view);

    void handleComponentEvent(BComponentEvent event);
  }

  public void attach(Attachable a)
  {
    attached.add(a);
    a.attached(this);
  }

  /** Get the events of the component and of its descendants down to depth. */
  public void registerForComponentEvents(BComponent c, int depth) { subscriber.subscribe(c, depth); }

  public void unregisterForAllComponentEvents() { subscriber.unsubscribeAll(); }

  /** Hand the event to the attached widgets. */
  public void handleComponentEvent(BComponentEvent event)
  {
    for (int i = 0; i < attached.size(); i++) ((Attachable)attached.get(i)).handleComponentEvent(event);
  }

  protected int getSubscribeDepth() { return 0; }

  public void loadValue(BObject value, Context cx)
  {
    unregisterForAllComponentEvents();
    if (autoRegisterForComponentEvents && value instanceof BComponent) registerForComponentEvents((BComponent)value, 0);
    super.loadValue(value, cx);
  }

  public BObject saveValue(Context cx) throws Exception
  {
    held = new ArrayList();
    try { return super.saveValue(cx); }
    finally
    {
      Object[] events = held.toArray();
      held = null;
      for (int i = 0; i < events.length; i++) handleComponentEvent((BComponentEvent)events[i]);
    }
  }

  protected boolean autoRegisterForComponentEvents = true;
  private ArrayList held;
  private final ArrayList attached = new ArrayList();
  private final Subscriber subscriber = new Subscriber()
  {
    public void event(BComponentEvent event)
    {
      if (held != null) held.add(event);
      else handleComponentEvent(event);
    }
  };
}

// Stand-in for Niagara AX's javax.baja.sys.Subscriber: receives the events of the components it subscribes.
package javax.baja.sys;

import java.util.ArrayList;

public class Subscriber
{
  public void event(BComponentEvent event) {}

  public void subscribe(BComponent c)
  {
    if (!c.subscribers.contains(this)) c.subscribers.add(this);
    if (!subscribed.contains(c)) subscribed.add(c);
  }

  /** Subscribe the component and its descendants down to depth. */
  public void subscribe(BComponent c, int depth)
  {
    subscribe(c);
    if (depth > 0)
    {
      BComponent[] kids = c.getChildComponents();
      for (int i = 0; i < kids.length; i++) subscribe(kids[i], depth - 1);
    }
  }

  public void unsubscribeAll()
  {
    for (int i = 0; i < subscribed.size(); i++) ((BComponent)subscribed.get(i)).subscribers.remove(this);
    subscribed.clear();
  }

  private final ArrayList subscribed = new ArrayList();
}

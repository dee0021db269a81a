package com.gc5.ui.driver;

import javax.baja.sys.BComponentEvent;
import javax.baja.sys.Subscriber;

/**
 * Prints the source component's type for property-changed events.
 */
class BDaliNetworkManagerSubscriber
  extends Subscriber
{
  public void event(BComponentEvent ev)

  {
    // Only property-changed events are printed; all other event kinds are ignored.
    if (ev.getId() == BComponentEvent.PROPERTY_CHANGED)
    {
      System.out.print(ev.getSourceComponent().getType());
    }  
  }
}

package com.gc5.ui.driver;

import javax.baja.sys.BComponentEvent;
import javax.baja.sys.Subscriber;

/**
 * Prints the source component's type for events with id 0.
 */
class BDaliNetworkManagerSubscriber
  extends Subscriber
{
  public void event(BComponentEvent ev)

  {
    if (ev.getId() == 0)
    {
      System.out.print(ev.getSourceComponent().getType());
    }  
  }
}

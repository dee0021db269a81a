// Stand-in for Niagara AX's nsedona component space: one proxy per device component, kept in step with the device's changes.
package com.tridium.nsedona.sys;

import java.util.HashMap;

import com.tridium.nsedona.sox.BSoxSession;

import sedona.Component;
import sedona.Type;
import sedona.sox.SoxComponent;
import sedona.sox.SoxComponentListener;

public final class BSedonaSpace implements BISedonaSpace, SoxComponentListener
{
  public BSedonaSpace(BSoxSession session)
  {
    this.session = session;
    session.getClient().addListener(this);
    root = proxy(session.getClient().loadApp());
  }

  public BSoxSession getSession() { return session; }

  public BSedonaComponent getRootComponent() { return root; }

  public Component newInstance(String qname)
  {
    Type t = session.getClient().schema().type(qname);
    if (t == null) throw new IllegalArgumentException("Unknown type " + qname);
    return new SoxComponent(t);
  }

  /** The proxy of a device component, made with its children's on first use. */
  BSedonaComponent proxy(SoxComponent c)
  {
    BSedonaComponent p = (BSedonaComponent)proxies.get(Integer.valueOf(c.id));
    if (p == null)
    {
      p = new BSedonaComponent(c, this);
      proxies.put(Integer.valueOf(c.id), p);
      SoxComponent[] kids = c.children();
      for (int i = 0; i < kids.length; i++) p.mountChild(proxy(kids[i]), false);
    }
    return p;
  }

  public void changed(SoxComponent c, int event, String name, String oldName)
  {
    BSedonaComponent p = (BSedonaComponent)proxies.get(Integer.valueOf(c.id));
    if (p == null) return;
    switch (event)
    {
      case 0: p.changedOnDevice(name); break;
      case 1: p.mountChild(proxy(c.child(name)), true); break;
      case 2: p.removedOnDevice(name); break;
      case 3: p.renamedOnDevice(oldName, name); break;
      case 4: p.reorderedOnDevice(); break;
    }
  }

  final BSoxSession session;
  final BSedonaComponent root;
  private final HashMap proxies = new HashMap();
}

// Stand-in for Niagara AX's com.tridium.nsedona.sys.BISedonaSpace: the space of a device's component proxies.
package com.tridium.nsedona.sys;

import com.tridium.nsedona.sox.BSoxSession;

import sedona.Component;

public interface BISedonaSpace
{
  /** A new component of the type, not yet on the device. */
  Component newInstance(String qname);

  BSoxSession getSession();
}

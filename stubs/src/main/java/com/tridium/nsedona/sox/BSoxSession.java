// Stand-in for Niagara AX's com.tridium.nsedona.sox.BSoxSession: a sox session to a device and its component space.
package com.tridium.nsedona.sox;

import com.tridium.nsedona.sys.BSedonaSpace;

import sedona.sox.SoxClient;

public final class BSoxSession
{
  public BSoxSession(SoxClient client)
  {
    this.client = client;
    this.space = new BSedonaSpace(this);
  }

  public SoxClient getClient() { return client; }

  public BSedonaSpace getSpace() { return space; }

  private final SoxClient client;
  private final BSedonaSpace space;
}

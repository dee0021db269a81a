// Stand-in for Niagara AX's com.tridium.bql.util.BDynamicTimeRange: a time range named relative to now.
package com.tridium.bql.util;

import javax.baja.sys.BSimple;

public final class BDynamicTimeRange extends BSimple
{
  public static final BDynamicTimeRange TODAY = new BDynamicTimeRange("today");

  private BDynamicTimeRange(String name) { this.name = name; }

  public String toString() { return name; }

  private final String name;
}

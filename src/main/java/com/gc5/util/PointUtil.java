/*
 * Splits a "component.property" string at its first dot into integer ids, so "12.3" gives 12 and
 * 3, "12" gives -1 and 12, and any failure, including null, gives -1.
 */
package com.gc5.util;

public final class PointUtil
{
  public static final int getComponentId(String constNode)
  {
    try
    {
      return Integer.parseInt(constNode.substring(0, constNode.indexOf(".")));
    }
    catch (Throwable t) {}
    return -1;
  }
  
  public static final int getPropId(String constNode)
  {
    try
    {
      return Integer.parseInt(constNode.substring(constNode.indexOf(".") + 1));
    }
    catch (Throwable t) {}
    return -1;
  }
}

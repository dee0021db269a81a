/*
 * Converts int and String arrays to and from comma-joined text and formats the current time with
 * the facets in two static constants.
 */
package com.gc5.util;

import java.util.StringTokenizer;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;

public final class StringUtil
{
  public static final String toString(int[] vals)
  {
    StringBuffer sbuf = new StringBuffer();
    for (int i = 0; i < vals.length; i++)
    {
      if (i > 0) sbuf.append(",");
      sbuf.append(vals[i]);
    }
    return sbuf.toString();
  }
  
  public static final int[] getIntArray(String str)
  {
    // StringTokenizer skips empty tokens, so "1,,2" gives two values; each token is trimmed, and
    // one that is not an int throws NumberFormatException.
    StringTokenizer st = new StringTokenizer(str, ",");
    int size = st.countTokens();
    int[] array = new int[size];
    for (int i = 0; i < size; i++) array[i] = Integer.parseInt(st.nextToken().trim());
    return array;
  }
  
  public static final String toString(String[] vals)
  {
    StringBuffer sbuf = new StringBuffer();
    for (int i = 0; i < vals.length; i++)
    {
      if (i > 0) sbuf.append(",");
      sbuf.append(vals[i]);
    }
    return sbuf.toString();
  }
  
  public static final String[] getStringArray(String str)
  {
    // Tokens are not trimmed, so "a, b" gives "a" and " b"; empty elements and elements holding
    // commas don't survive a round trip through toString.
    StringTokenizer st = new StringTokenizer(str, ",");
    int size = st.countTokens();
    String[] array = new String[size];
    for (int i = 0; i < size; i++) array[i] = st.nextToken();
    return array;
  }
  
  public static final String timeStamp()
  {
    BAbsTime absTime = BAbsTime.make(System.currentTimeMillis());
    return absTime.toTimeString(showSecs);
  }
  
  public static final String timeStampMSec()
  {
    BAbsTime absTime = BAbsTime.make(System.currentTimeMillis());
    return absTime.toTimeString(showMilliSecs);
  }
  
  /**
   * Seconds only; showMilliSecs adds milliseconds for timeStampMSec.
   */
  public static final BFacets showSecs = BFacets.make("showSeconds", BBoolean.TRUE);
  public static final BFacets showMilliSecs = BFacets.make("showSeconds", BBoolean.TRUE,
    "showMilliseconds", BBoolean.TRUE);
}

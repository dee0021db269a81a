package com.gc5.util;

public final class Base64
{
  /** Decode a Base64 string to the text it holds. */
  public static String decodeToString(String s)
  {
    return new String(java.util.Base64.getDecoder().decode(s.trim()));
  }
}

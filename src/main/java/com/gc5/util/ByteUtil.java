package com.gc5.util;

import java.security.MessageDigest;

public final class ByteUtil
{
  /** The ismaUI tag, the ismaSoxDriver tag and the separator between fields of a signed string. */
  public static final String[] keys = { "ismaUI", "ismaSoxDriver", ";" };

  /** One-way signature of s: its SHA-256 digest. */
  public static byte[] getBytes(String s)
  {
    try
    {
      return MessageDigest.getInstance("SHA-256").digest(s.getBytes("UTF-8"));
    }
    catch (Exception e)
    {
      throw new IllegalStateException(e.toString());
    }
  }
}

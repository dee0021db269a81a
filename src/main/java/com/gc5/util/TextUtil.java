package com.gc5.util;

import java.util.ArrayList;

public final class TextUtil
{
  /**
   * Split s at each separator, keeping empty fields:
   * "kit::Name" split at ':' gives "kit", "" and "Name".
   */
  public static String[] split(String s, char separator)
  {
    ArrayList fields = new ArrayList();
    int start = 0;
    for (int i = 0; i < s.length(); i++)
    {
      if (s.charAt(i) == separator)
      {
        fields.add(s.substring(start, i));
        start = i + 1;
      }
    }
    fields.add(s.substring(start));
    return (String[])fields.toArray(new String[fields.size()]);
  }

  /** Lower case of ASCII letters only, the same on every locale. */
  public static String toLowerCase(String s)
  {
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      sb.append(c >= 'A' && c <= 'Z' ? (char)(c + ('a' - 'A')) : c);
    }
    return sb.toString();
  }
}

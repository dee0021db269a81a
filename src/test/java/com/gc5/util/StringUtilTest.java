package com.gc5.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class StringUtilTest
{
  @Test public void listsToAndFromCommaText()
  {
    assertEquals("1,-2,30", StringUtil.toString(new int[] { 1, -2, 30 }));
    assertArrayEquals(new int[] { 1, -2, 30 }, StringUtil.getIntArray(" 1, -2,30 "));
    assertEquals("a,b", StringUtil.toString(new String[] { "a", "b" }));
    assertArrayEquals(new String[] { "a", " b" }, StringUtil.getStringArray("a, b"));
    assertEquals(0, StringUtil.getIntArray("").length);
  }

  @Test public void timeStamps()
  {
    assertTrue(StringUtil.timeStamp().matches("\\d\\d:\\d\\d:\\d\\d"));
    assertTrue(StringUtil.timeStampMSec().matches("\\d\\d:\\d\\d:\\d\\d\\.\\d\\d\\d"));
  }

  @Test public void pointIdsFromConstNode()
  {
    assertEquals(12, PointUtil.getComponentId("12.3"));
    assertEquals(3, PointUtil.getPropId("12.3"));
    assertEquals(-1, PointUtil.getComponentId("x.3"));
    assertEquals(-1, PointUtil.getPropId("12.y"));
    assertEquals(-1, PointUtil.getComponentId("12"));
  }
}

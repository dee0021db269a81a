package com.gc5.ui.bacnet;

import static org.junit.Assert.*;

import java.util.Base64;

import org.junit.Test;

import stub.Bench;

public class NotificationClassViewTest
{
  static final String NC = "/Drivers/BACnet/LocalDevice/AlarmRecipients";

  @Test public void decodesTheRecipients() throws Exception
  {
    String s = new Bench().type("open " + NC);
    assertTrue(s, s.contains("[#2] TextField \"Critical Alarms\""));
    assertTrue(s, s.contains("[#5] DropDown \"Device\" [Disabled | *Device | Address]\n  [#6] TextField \"1001\"\n  [#7] TextField \"0\""));
    assertTrue(s, s.contains("[#30] CheckBox [ ] Sat") && s.contains("[#29] CheckBox [x] Fri"));
    assertTrue(s, s.contains("[#32] TextField \"07:00:00\"\n  [#33] TextField \"18:00:00\"\n  [#34] TextField \"2\""));
    assertTrue(s, s.contains("[#36] CheckBox [ ] To Fault") && s.contains("[#37] CheckBox [x] To Normal") && s.contains("[#38] DropDown \"false\""));
    assertTrue(s, s.contains("[#40] TextField \"192.168.1.50:0xBAC0\"\n  [#41] TextField \"0\""));
    assertTrue(s, s.contains("[#57] TextField \"10.0.5.20:0xBAC0\"\n  [#58] TextField \"5\""));
    assertTrue(s, s.contains("[#107] DropDown \"Disabled\"") && s.contains("[#118] TextField \"23:59:59.099\""));
  }

  @Test public void savesEditsAsRecords() throws Exception
  {
    Bench b = new Bench();
    String r1 = b.value(NC, "recipient1");
    b.type("open " + NC, "set 22 Address", "set 23 10.1.2.3:0xBAC2", "set 24 7", "click 25", "set 30 true", "set 32 06:15:30",
      "set 34 99", "click 36", "set 38 true", "set 107 Device", "set 108 70000", "set 3 Boiler alarms", "save");
    assertArrayEquals(rec(0, 0x3E, 1, 6, 2, 15, 3, 30, 5, 18, 12, 2, 24, 7, 26, 6, 27, 10, 28, 1, 29, 2, 30, 3, 31, 0xBA, 32, 0xC2, 36, 99, 40, 7, 41, 1),
      Base64.getDecoder().decode(b.value(NC, "recipient2")));
    assertArrayEquals(rec(0, 0x7F, 5, 23, 6, 59, 7, 59, 8, 99, 12, 1, 16, 0x70, 17, 0x11, 18, 1, 40, 7),
      Base64.getDecoder().decode(b.value(NC, "recipient7")));
    assertEquals(r1, b.value(NC, "recipient1"));
    assertEquals("Boiler alarms", b.value(NC, "description"));
    b.type("set 39 Address", "set 40 192.168.1.9:47809", "save");
    assertArrayEquals(rec(0, 0x7F, 5, 23, 6, 59, 7, 59, 8, 99, 12, 2, 16, 6, 17, 192, 18, 168, 19, 1, 20, 9, 21, 0xBA, 22, 0xC1, 36, 10, 40, 7),
      Base64.getDecoder().decode(b.value(NC, "recipient3")));
    String r2 = b.value(NC, "recipient2"), s = b.type("set 23 2051", "set 56 Device", "save");
    assertTrue(s, s.contains("save failed: For input string: \"10.0.5.20:0xBAC0\""));
    assertEquals(r2, b.value(NC, "recipient2"));
  }

  /** The view's sheet follows the component itself: a saved recipient shows its new bytes at once. */
  @Test public void sheetShowsTheSavedRecipient() throws Exception
  {
    String s = new Bench().type("open " + NC, "set 23 2051", "save", "print");
    assertTrue(s, s.contains("Label \"recipient2\"\n  TextField \"1f0700000012000000000000010000000308"));
  }

  /** A 42-byte record of (index, value) pairs. */
  static byte[] rec(int... iv)
  {
    byte[] r = new byte[42];
    for (int i = 0; i < iv.length; i += 2) r[iv[i]] = (byte)iv[i + 1];
    return r;
  }
}

package com.gc5.ui.datetime;

import static org.junit.Assert.*;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import stub.Bench;

public class DateTimeServiceViewTest
{
  @Test public void showsTheDeviceZoneAndSavesADesiredZone() throws Exception
  {
    Bench b = new Bench();
    String s = b.type("open /Services/DateTime");
    assertTrue(s, s.contains("TextField \"15-Mar-2024 10:30:00 Fri\" (readonly)\n    [#1] TextField \"2024-03-15 10:30:00\""));
    assertTrue(s, s.contains("TextField \"Europe/Warsaw\" (readonly)\n    [#2] TextField \"Europe/Warsaw\""));
    assertTrue(s, s.contains("TextField \"+1 hr\" (readonly)\n    TextField \"+1 hr\" (readonly)"));
    assertTrue(s, s.contains("TextField \"Using Configured Offset\" (readonly)") && s.contains("[#4] RadioButton (*) Use Configured Offset"));
    s = b.type("set 11 first", "save");
    assertFalse(s, s.contains("setSysClock"));
    assertEquals("0", b.value("/Services/DateTime", "DSTStopWeek"));
    s = b.type("set 2 America/New_York", "print");
    assertTrue(s, s.contains("[#1] TextField \"2024-03-15 05:30:00\"") && s.contains("TextField \"-4 hr\" (readonly)"));
    s = b.type("set 1 2024-06-01 12:00:00", "set 7 first", "save");
    assertTrue(s, s.contains("device: /Services/DateTime.setSysClock(770572800000000000)"));
    assertEquals("-14400 America/New_York false 0", b.value("/Services/DateTime", "utcOffset") + " " + b.value("/Services/DateTime", "tz")
      + " " + b.value("/Services/DateTime", "osUtcOffset") + " " + b.value("/Services/DateTime", "DSTStartWeek"));
    b.write("/Services/DateTime", "hour", Integer.valueOf(11));
    assertTrue(b.type("print").contains("TextField \"15-Mar-2024 11:30:00 Fri\" (readonly)"));
  }

  @Test public void refusesTimesBeforeTheEpochAndSwitchesToTheSystemOffset() throws Exception
  {
    Bench b = new Bench();
    b.type("open /Services/DateTime");
    String s = b.type("set 1 1999-12-31 23:59:59", "save");
    assertTrue(s, s.contains("save failed: Desired time is before the Sedona epoch: 2000-01-01T00:00:00.000+00:00"));
    assertTrue(b.device.actions.isEmpty());
    s = b.type("set 1 2024-03-15 10:30:00", "click 3", "save", "print");
    assertTrue(s, s.contains("device: /Services/DateTime.setSysClock(763810200000000000)"));
    assertEquals("true", b.value("/Services/DateTime", "osUtcOffset"));
    assertEquals("", b.value("/Services/DateTime", "tz"));
    assertTrue(s, s.contains("[#2] RadioButton (*) Use System Offset") && s.contains("TextField \"\" (readonly)\n    TextField \"Europe/Warsaw\" (readonly)"));
    b.type("click 3", "save");
    assertEquals("3600 Europe/Warsaw false", b.value("/Services/DateTime", "utcOffset") + " " + b.value("/Services/DateTime", "tz")
      + " " + b.value("/Services/DateTime", "osUtcOffset"));
  }

  @Test public void workbenchTimeLoadsThisComputersTimeAndZone() throws Exception
  {
    Bench b = new Bench();
    b.type("open /Services/DateTime");
    String s = b.type("click Workbench Time", "print");
    ZoneId here = ZoneId.systemDefault();
    Matcher m = Pattern.compile("\\[#1\\] TextField \"([^\"]+)\"").matcher(s);
    assertTrue(s, m.find());
    LocalDateTime shown = LocalDateTime.parse(m.group(1), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    assertTrue(s, Math.abs(Duration.between(shown, LocalDateTime.now(here)).getSeconds()) < 5);
    assertTrue(s, s.contains("[#2] TextField \"" + here.getId() + "\""));
    b.type("save");
    assertEquals(here.getId(), b.value("/Services/DateTime", "tz"));
    b.type("click 3", "save");
    s = b.type("click Workbench Time", "save");
    assertTrue(s, s.contains("device: /Services/DateTime.setSysClock("));
  }
}

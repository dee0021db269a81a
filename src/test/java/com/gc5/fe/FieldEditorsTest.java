package com.gc5.fe;

import static org.junit.Assert.*;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import org.junit.Test;

import stub.Bench;

/** Each module field editor in the property sheet of a component whose slot names it. */
public class FieldEditorsTest
{
  static final DateTimeFormatter F = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

  @Test public void durationsInMinutesAndSecondsWithTheirLimits() throws Exception
  {
    Bench b = new Bench();
    String s = b.type("open /Hvac/NightPurge ismaUI:SedonaPropertySheetView");
    assertTrue(s, s.contains("Label \"minPurgeTime\"\n  [#14] TextField \"0:45\""));
    assertTrue(s, s.contains("[#15] TextField \"0:02:00\""));
    b.type("set 14 1:30", "set 15 0:05:30", "save");
    assertEquals("90", b.value("/Hvac/NightPurge", "minPurgeTime"));
    assertEquals("330", b.value("/Hvac/NightPurge", "startDelay"));
    s = b.type("set 14 12:01", "save");
    assertTrue(s, s.contains("save failed: 12:01 is above the max 12:00"));
    assertEquals("90", b.value("/Hvac/NightPurge", "minPurgeTime"));
    assertTrue(b.type("set 14 0:45", "set 15 1:00:01", "save").contains("1:00:01 is above the max 1:00:00"));
  }

  @Test public void timesOfDay() throws Exception
  {
    Bench b = new Bench();
    String s = b.type("open /Hvac/NightPurge ismaUI:SedonaPropertySheetView");
    assertTrue(s, s.contains("TextField \"22:30\""));
    b.type("set " + Bench.after(s, "startTime") + " 06:15", "save");
    assertEquals("375", b.value("/Hvac/NightPurge", "startTime"));
    s = b.type("open /Hvac/DegDays ismaUI:SedonaPropertySheetView");
    assertTrue(s, s.contains("TextField \"23:59:00\""));
    b.type("set " + Bench.after(s, "dailyCalcTime") + " 01:02:03", "save");
    assertEquals("3723", b.value("/Hvac/DegDays", "dailyCalcTime"));
  }

  @Test public void sedonaNanosAsDateAndTime() throws Exception
  {
    Bench b = new Bench();
    String s = b.type("open /Hvac/DegDays ismaUI:SedonaPropertySheetView");
    long total = Long.parseLong(b.value("/Hvac/DegDays", "totalStart"));
    assertTrue(s, s.contains("TextField \"" + local(total) + "\""));
    long lastCalc = Long.parseLong(b.value("/Hvac/DegDays", "lastCalc"));
    assertTrue(s, s.contains("TextField \"" + local(lastCalc) + "\" (readonly)"));
    b.type("set " + Bench.after(s, "totalStart") + " 2025-01-01 00:00:00", "save");
    long millis = LocalDateTime.parse("2025-01-01 00:00:00", F).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    assertEquals(String.valueOf((millis - 946684800000L) * 1000000L), b.value("/Hvac/DegDays", "totalStart"));
  }

  static String local(long nanos)
  {
    return java.time.Instant.ofEpochMilli(nanos / 1000000 + 946684800000L).atZone(ZoneId.systemDefault()).format(F);
  }

  @Test public void passwordAndPointStatus() throws Exception
  {
    Bench b = new Bench();
    String s = b.type("open /Services/EMail");
    assertTrue(s, s.contains("PasswordField \"*******\""));
    b.type("set " + Bench.after(s, "password") + " n3w", "save");
    assertEquals("n3w", b.value("/Services/EMail", "password"));
    assertTrue(b.type("print").contains("PasswordField \"***\""));
    s = b.type("open /Points/HeatValve");
    assertTrue(s, s.contains("TextField \"{Fault}\" (readonly)"));
    b.write("/Points/HeatValve", "status", Integer.valueOf(12));
    assertTrue(b.type("print").contains("TextField \"{Alarm,Fault}\" (readonly)"));
  }

  @Test public void mbusDiscoverArgument() throws Exception
  {
    String s = new Bench().type("invoke /Drivers/MbusIp SearchPrimaryAddress", "set 1 5", "set 2 20", "ok");
    assertTrue(s, s.contains("Label \"Start address\"\n  [#1] TextField \"0\""));
    assertTrue(s, s.contains("Label \"Stop address\"\n  [#2] TextField \"250\""));
    assertTrue(s, s.contains("device: /Drivers/MbusIp.SearchPrimaryAddress(" + ((5 << 8) + 20) + ")"));
  }
}

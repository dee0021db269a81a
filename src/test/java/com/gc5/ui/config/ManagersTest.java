package com.gc5.ui.config;

import static org.junit.Assert.*;

import org.junit.Test;

import stub.Bench;

public class ManagersTest
{
  @Test public void pointManagerShowsPointsAndFollowsTheDevice() throws Exception
  {
    Bench b = new Bench();
    String s = b.type("open /Points");
    assertTrue(s, s.contains("Table Name | Description | Out | Status | Alarm Extension | History Extension | Totalizer Extension"));
    assertTrue(s, s.contains("0: RoomTempSp | NV Numeric Writable | 21.5 | {Ok} | Numeric Out of Range | Numeric COV + Interval | None"));
    assertTrue(s, s.contains("5: PumpEnable | NV Boolean Writable | null | {Alarm,Disable} | None | Boolean Interval | None"));
    assertTrue(s, s.contains("6: FastLoop | Rate Folder |  | {Unknown}"));
    b.write("/Points/RoomTempSp", "out", Float.valueOf(23.25f));
    assertTrue(b.type("print").contains("RoomTempSp | NV Numeric Writable | 23.25 |"));
  }

  @Test public void serviceManagerShowsStatusAndType() throws Exception
  {
    String s = new Bench().type("open /Services");
    assertTrue(s, s.contains("Table Name | Status | Service Type"));
    assertTrue(s, s.contains("plat | {OK} | iSMA_platAAC20::AAC20PlatformService"));
    assertTrue(s, s.contains("web | {Disable} | web::WebService"));
    assertTrue(s, s.contains("NtpClient | {Fault} | iSMA_control::NtpClient"));
    assertTrue(s, s.contains("Spare |  | sys::Folder"));
  }

  @Test public void propertySheetSavesEditsAndInvokesActions() throws Exception
  {
    Bench b = new Bench();
    String s = b.type("open /Points/RoomTempSp");
    assertTrue(s, s.contains("view ismaUI:SedonaPropertySheetView on /Points/RoomTempSp"));
    assertTrue(s, s.contains("TextField \"21.5\" (readonly)"));
    b.type("set " + Bench.after(s, "history") + " interval", "save");
    assertEquals("1", b.value("/Points/RoomTempSp", "history"));
    assertTrue(b.type("print").contains("DropDown \"interval\" [none | *interval | cov | covInterval]"));
    s = b.type("invoke /Points/RoomTempSp set", "set 1 22", "ok");
    assertTrue(s, s.contains("device: /Points/RoomTempSp.set(22.0)"));
  }

  @Test public void editCommandsActOnTheDeviceAndTheTableFollows() throws Exception
  {
    Bench b = new Bench();
    b.type("open /Points", "select 0 1", "click Duplicate");
    assertEquals("21.5", b.value("/Points/RoomTempSp1", "out"));
    assertNotNull(b.device.lookup("/Points/FanCmd1"));
    b.type("select 8", "click Rename", "set 1 Spare", "ok", "select 9", "click Delete");
    assertNull(b.device.lookup("/Points/FanCmd1"));
    assertNull(b.device.lookup("/Points/RoomTempSp1"));
    String s = b.type("print");
    assertTrue(s, s.contains("8: Spare | NV Numeric Writable") && !s.contains("FanCmd1"));

    b.type("click Reorder", "set 1 Spare", "click Move Up", "click Move Up", "ok");
    assertEquals("Spare", b.device.lookup("/Points").children()[6].name);
    assertTrue(b.type("print").contains("6: Spare |"));

    b.type("select 0", "click Copy", "open /Points/Zone1", "click Paste");
    assertEquals("21.5", b.value("/Points/Zone1/RoomTempSp", "out"));
    b.type("open /Points", "select 6", "click Cut", "open /Points/FastLoop", "click Paste");
    assertNull(b.device.lookup("/Points/Spare"));
    assertTrue(b.type("print").contains(": Spare | NV Numeric Writable"));
  }

  @Test public void doubleClickAndEnterOpenTheDefaultView() throws Exception
  {
    Bench b = new Bench();
    String s = b.type("open /Points", "enter");
    assertFalse(s, s.contains("error"));
    assertTrue(b.type("dblclick 6").contains("view ismaUI:PointManager on /Points/FastLoop"));
    assertTrue(b.type("select 0", "enter").contains("view ismaUI:SedonaPropertySheetView on /Points/FastLoop/DamperPos"));
  }
}

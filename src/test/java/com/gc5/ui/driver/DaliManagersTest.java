package com.gc5.ui.driver;

import static org.junit.Assert.*;

import org.junit.Test;

import stub.Bench;

public class DaliManagersTest
{
  @Test public void networkManagerSheetDiscoversRefreshesAndSaves() throws Exception
  {
    Bench b = new Bench();
    String s = b.type("open /Drivers/DALI");
    assertTrue(s, s.contains("view ismaUI:DaliNetworkManager on /Drivers/DALI"));
    assertTrue(s, s.contains("Label \"Enable\"\n  [#1] DropDown \"true\" [false | *true | null]"));
    assertTrue(s, s.contains("[#3] Button \"Discover\"\n  [#4] Button \"Refresh\"\n  [#5] Button \"Save\""));
    assertTrue(b.type("click Discover").contains("device: /Drivers/DALI.discover()"));
    b.type("set 1 false", "click Save", "set 2 discovering");
    assertEquals("false", b.value("/Drivers/DALI", "Enable"));
    s = b.type("click Refresh", "print");
    assertTrue(s, s.contains("[#1] DropDown \"false\"") && s.contains("[#2] DropDown \"none\""));
    assertEquals("0", b.value("/Drivers/DALI", "faultCause"));
  }

  @Test public void deviceManagerAddsDevicesButNotInADiscoverFolder() throws Exception
  {
    Bench b = new Bench();
    String s = b.type("open /Drivers/DALI/Devices", "click New", "set 2 Lamp_Hall", "ok", "print");
    assertTrue(s, s.contains("Table Name | Description | Address | Status | Fault Cause"));
    assertTrue(s, s.contains("4: Lamp_Stairs | Emergency stairs | 4 | {Down} | Not Found"));
    assertTrue(s, s.contains("5: Lamp_Hall |  | 0 | {OK} | None"));
    s = b.type("open /Drivers/DALI/Discovered", "click New");
    assertTrue(s, s.contains("1: Device_6 | Found at address 6 | 6 | {OK} | None"));
    assertTrue(s, !s.contains("Button \"New\"") && s.contains("error: no command New"));
  }

  @Test public void commandManagerShowsStatusAndFaultCause() throws Exception
  {
    Bench b = new Bench();
    String s = b.type("open /Drivers/DALI/Logic", "click New", "ok", "print");
    assertTrue(s, s.contains("Table Name | Description | Command | Address | addressType | Value | Status | Fault Cause"));
    assertTrue(s, s.contains("1: OfficesMax | Offices to full | recallMaxLevel | 0 | group | 254 | {OK} | None"));
    assertTrue(s, s.contains("3: MeetingScene | Presentation scene | goToScene | 1 | group | 3 | {Fault} | Read Error"));
    assertTrue(s, s.contains("4: DALICommand |  | off | 0 | shortAddress | 0 | {OK} | None"));
  }

  /** The groups grid with its images as letters: in, out, added, removed. */
  static String grid(String s)
  {
    return s.replace("<module://icons/x16/shapes/circleGold.png>", "I").replace("<module://icons/x16/shapes/circleGray.png>", "-")
      .replace("<module://icons/x16/shapes/circleGreen.png>", "A").replace("<module://icons/x16/shapes/circleRed.png>", "R").replace(" | ", "");
  }

  @Test public void groupsManagerTogglesGroupsAndSavesThem() throws Exception
  {
    Bench b = new Bench();
    String s = grid(b.type("open /Drivers/DALI/Devices ismaUI:DaliGroupsManager"));
    assertTrue(s, s.contains("Table DeviceGroup 0Group 1"));
    assertTrue(s, s.contains("1: Lamp_Meeting-II------------I\n"));
    assertTrue(s, s.contains("2: Lamp_Office1II--------------\n"));
    s = grid(b.type("click 1 2 2", "click 1 2 4", "click 1 1 1", "click 1 1 1", "click 1 0 0", "click 1 0 17", "print"));
    assertTrue(s, s.contains("2: Lamp_Office1IR-A------------\n"));
    assertTrue(s, s.contains("1: Lamp_Meeting-II------------I\n") && s.contains("0: Lamp_Corridor---I------------\n"));
    assertTrue(b.type("save").contains("saved"));
    assertEquals("false", b.value("/Drivers/DALI/Devices/Lamp_Office1", "Group1"));
    assertEquals("true", b.value("/Drivers/DALI/Devices/Lamp_Office1", "Group3"));
    assertTrue(grid(b.type("print")).contains("2: Lamp_Office1I--I------------\n"));
    s = b.type("click 1 4 16", "click Save and send");
    assertTrue(s, s.contains("device: /Drivers/DALI/Devices/Lamp_Corridor.WriteDevice()"));
    assertTrue(s, s.contains("device: /Drivers/DALI/Devices/Lamp_Stairs.WriteDevice()\nsaved"));
    assertEquals("true", b.value("/Drivers/DALI/Devices/Lamp_Stairs", "Group15"));
  }
}

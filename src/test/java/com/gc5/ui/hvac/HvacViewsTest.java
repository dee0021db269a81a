package com.gc5.ui.hvac;

import static org.junit.Assert.*;

import org.junit.Test;

import stub.Bench;

public class HvacViewsTest
{
  @Test public void psychrometricUnitsSaveAndDeviceChanges() throws Exception
  {
    Bench b = new Bench();
    String s = b.type("open /Hvac/Psychro");
    assertTrue(s, s.contains("[#1] DropDown \"Metric\" [English | *Metric]\n"));
    assertTrue(s, s.contains("[#2] TextField \"22.0 °C\"") && s.contains("[#3] TextField \"45.0 %RH\""));
    assertTrue(s, s.contains("\"40.900 kJ/kg\" (readonly)") && s.contains("\"2.645 kPa\" (readonly)"));
    // unit and an input changed in one save: both reach the device
    s = b.type("set 1 English", "set 2 71.6", "save", "print");
    assertEquals("false", b.value("/Hvac/Psychro", "unitSelect"));
    assertEquals("71.6", b.value("/Hvac/Psychro", "inTemp"));
    assertTrue(s, s.contains("[#2] TextField \"71.6 °F\"") && s.contains("\"40.900 btu/lb\"") && s.contains("\"2.645 psi\""));
    b.write("/Hvac/Psychro", "outWetBulbTemp", Float.valueOf(60.5f));
    assertTrue(b.type("print").contains("TextField \"60.5 °F\" (readonly)"));
  }

  @Test public void nightPurgeShowsFreeCoolingAndSaves() throws Exception
  {
    Bench b = new Bench();
    String s = b.type("open /Hvac/NightPurge");
    assertTrue(s, s.contains("Label \"    Free Cooling\"\n  Label \"  \"\n  DropDown \"true\" (readonly)"));
    assertTrue(s, s.contains("[#2] DropDown \"Enable\" [Disable | *Enable]") && s.contains("\"47.800 kJ/kg\" (readonly)"));
    b.type("set 2 Disable", "set 8 17.5 °C", "save");
    assertEquals("false", b.value("/Hvac/NightPurge", "purgeEnabled"));
    assertEquals("17.5", b.value("/Hvac/NightPurge", "nightSetpoint"));
    b.write("/Hvac/NightPurge", "freeCooling", Boolean.FALSE);
    b.write("/Hvac/NightPurge", "unitSelect", Boolean.FALSE);
    s = b.type("print");
    assertTrue(s, s.contains("DropDown \"false\" (readonly)") && s.contains("[#8] TextField \"17.5 °F\"") && s.contains("\"47.800 btu/lb\""));
  }

  @Test public void degreeDaysInDegreeDayUnits() throws Exception
  {
    Bench b = new Bench();
    String s = b.type("open /Hvac/DegDays");
    assertTrue(s, s.contains("[#2] TextField \"15.5 °C\"") && s.contains("\"7.100 °C·d\" (readonly)") && s.contains("\"412.6\" (readonly)"));
    s = b.type("set 1 English", "set 2 65", "set 3 40.1", "save", "print");
    assertEquals("65.0 40.1", b.value("/Hvac/DegDays", "baseTemp") + " " + b.value("/Hvac/DegDays", "inTemp"));
    assertTrue(s, s.contains("[#2] TextField \"65.0 °F\"") && s.contains("\"7.100 °F·d\" (readonly)"));
    assertTrue(b.type("set 2 warm", "save").contains("save failed"));
  }
}

package com.gc5.ui.config;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import stub.Bench;

public class DriverAndAppTest
{
  @Test public void driverManagerListsNetworksAndAddsNew() throws Exception
  {
    Bench b = new Bench();
    String s = b.type("open /Drivers");
    assertTrue(s, s.contains("Table Name | Type | Enable | Status | Fault Cause"));
    assertTrue(s, s.contains("0: BACnet | Bacnet Network | true | {OK} | None"));
    b.write("/Drivers/ModbusTcp", "faultCause", Integer.valueOf(1));
    b.write("/Drivers/ModbusTcp", "status", Integer.valueOf(8));
    assertTrue(b.type("print").contains("ModbusTcp | Modbus TCP Network | true | {Fault} | It Is Already One Modbus TCP Network"));

    s = b.type("click New", "set 1 iSMA_MBus::MbusIpNetwork", "print", "set 2 MbusIp", "ok");
    int items = s.indexOf("DropDown");
    assertEquals(15, s.substring(s.indexOf('[', items), s.indexOf(']', items)).split("\\|").length);
    assertTrue(s, s.contains("[#2] TextField \"BACnetNetwork\""));
    assertTrue(s, s.contains("[#2] TextField \"MbusIpNetwork\""));
    assertEquals("iSMA_MBus::MbusIpNetwork", b.device.lookup("/Drivers/MbusIp1").type.qname);
    assertTrue(b.type("print").contains("13: MbusIp1 | M-Bus IP Network | true |"));
    b.type("click New", "cancel");
    assertEquals(14, b.device.lookup("/Drivers").children().length);
  }

  @Test public void appSummaryOfAnAac20App() throws Exception
  {
    Bench b = new Bench();
    String s = b.type("open /");
    assertTrue(s, s.contains("view ismaUI:AppSummary on /"));
    assertTrue(s, s.contains("Table Name | Description\n       0: Services | Services Container"));
    assertTrue(s, s.contains("Title \"Summary Properties\""));
    assertTrue(s, s.contains("4: Host Id | AAC20-00A1B2C3D4E5"));
    assertTrue(s, s.contains("5: License State | Registered"));
    assertTrue(s, s.contains("18: Hibernation Resets Steady State | False"));
    assertTrue(b.type("dblclick 2").contains("view ismaUI:PointManager on /Points"));
  }

  /** The container table's menu acts on the selected rows' components. */
  @Test public void appSummaryRowMenuActsOnTheComponents() throws Exception
  {
    Bench b = new Bench();
    b.type("open /", "select #1 4", "click Rename", "set 1 Pages", "ok", "click Duplicate");
    assertEquals("iSMA_control::PxPage iSMA_control::PxPage", b.device.lookup("/Pages").type.qname + " " + b.device.lookup("/Pages1").type.qname);
    b.type("click Delete");
    assertNull(b.device.lookup("/Pages"));
    b.type("select #1 3", "click Copy", "select #1 0", "click Paste");
    assertEquals("sys::Folder", b.device.lookup("/Hvac1").type.qname);
  }

  /** The device data file with another app. */
  public static String withApp(String app) throws Exception
  {
    String xml = new String(Files.readAllBytes(new File("stubs/device/app.xml").toPath()), "UTF-8");
    File f = File.createTempFile("app", ".xml");
    f.deleteOnExit();
    Files.write(f.toPath(), xml.replaceFirst("(?s)<app>.*</app>", app).getBytes("UTF-8"));
    return f.getPath();
  }

  @Test public void appSummaryOfAnFcuAppAndOfABareOne() throws Exception
  {
    Bench b = new Bench(withApp("<app><prop name='appName' val='FCU'/><prop name='scanPeriod' val='50'/>"
      + "<comp name='Services' type='iSMA_control::Services'><comp name='plat' type='iSMA_platFCU::FCUPlatformService'>"
      + "<prop name='platformId' val='iSMA-B-FCU'/><prop name='cpuUsage' val='37'/><prop name='firmwareVersion' val='3.2.0'/>"
      + "</comp></comp></app>"));
    String s = b.type("open /");
    assertTrue(s, s.contains("2: Platform Id | iSMA-B-FCU"));
    assertTrue(s, s.contains("4: CPU Usage | 37"));
    assertTrue(s, s.contains("6: Firmware Version | 3.2.0"));
    assertTrue(s, s.contains("7: Scan Period | 50"));
    assertTrue(s, s.contains("11: Hibernation Resets Steady State"));

    s = new Bench(withApp("<app><prop name='appName' val='Bare'/></app>")).type("open /");
    assertFalse(s, s.contains("Summary Properties"));
    assertTrue(s, s.contains("Label \"appName\"\n  [#1] TextField \"Bare\""));
  }

  /** Without a platform service the App's own sheet is shown, and Save writes it. */
  @Test public void appSummarySheetSaves() throws Exception
  {
    Bench b = new Bench(withApp("<app><prop name='appName' val='Bare'/></app>"));
    b.type("open /", "set 1 Office", "save");
    assertEquals("Office", b.value("/", "appName"));
  }
}

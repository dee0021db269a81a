package com.gc5.ui.driver;

import static org.junit.Assert.*;

import org.junit.Test;

import com.gc5.ui.config.DriverAndAppTest;

import stub.Bench;

public class LocalAndFieldbusManagersTest
{
  static final String FCU = "<app><comp name='Drivers' type='iSMA_control::Drivers'><comp name='IO' type='iSMA_platFCU::localIO'>"
    + "<comp name='Heat' type='iSMA_platFCU::TOutPWM'><prop name='address' val='1'/></comp><comp name='Room' type='iSMA_platFCU::SITemperature'/></comp>"
    + "<comp name='Slave' type='iSMA_platFCU::SlaveNetwork'><comp name='Occupied' type='iSMA_platFCU::NVNetBoolean'><prop name='BinaryValueId' val='1'/>"
    + "<prop name='out' val='true'/></comp><comp name='Zone' type='iSMA_platFCU::SlaveNetworkFolder'/></comp></comp></app>";

  @Test public void localDeviceManagerAddsLocalIoAndLcd() throws Exception
  {
    Bench b = new Bench();
    String s = b.type("open /Drivers ismaUI:LocalDeviceManager", "click New", "set 1 iSMA_LCD::Display", "ok", "print");
    assertTrue(s, s.contains("3: LocalIO | Local IO Device | {OK}\n       4: Display | Local LCD Display | {OK}"));
    assertTrue(s, s.contains("[*iSMA_localIO::localIO | iSMA_LCD::Display]"));
    assertTrue(s, s.contains("13: Display1 | Local LCD Display | {OK}"));
  }

  @Test public void localIoPointsShowTheirAddressesAndTakeOneBasedOnes() throws Exception
  {
    Bench b = new Bench();
    String s = b.type("open /Drivers/LocalIO");
    assertTrue(s, s.contains("Name | Description | Address | Out | Status | Fault Cause"));
    assertTrue(s, s.contains("3: DO1 | Digital Output | DO-1 | true | {Override} | none"));
    assertTrue(s, s.contains("5: AO1 | Analog Output - Voltage | AO-1 | 5.5 | {OK} | none"));
    assertTrue(s, s.contains("9: FilterAlarm | UI - Digital Input | UI-3 | false | {Fault} | hardwareError"));
    b.type("select 1 2", "click Address", "ok", "set 1 3", "ok", "click New", "set 1 iSMA_localIO::DO", "set 3 2", "ok");
    assertEquals("2", b.value("/Drivers/LocalIO/DI1", "address"));
    assertEquals("3", b.value("/Drivers/LocalIO/DI2", "address"));
    assertEquals("iSMA_localIO::DO", b.device.lookup("/Drivers/LocalIO/DO3").type.qname);
    s = b.type("print");
    assertTrue(s, s.contains("2: DI2 | Digital Input | DI-4 |") && s.contains("11: DO | Digital Output | DO-1 |"));

    s = new Bench(DriverAndAppTest.withApp(FCU)).type("open /Drivers/IO");
    assertTrue(s, s.contains("0: Heat | Triac Output PWM | TO-2 | 0.0"));
    assertTrue(s, s.contains("1: Room | Special Input Temperature | SI-1 | 0.0"));
  }

  @Test public void lcdLinesShowPrefixInAndSuffix() throws Exception
  {
    Bench b = new Bench();
    String s = b.type("open /Drivers/Display", "click New", "set 1 iSMA_LCD::IntLine", "set 2 Count", "set 3 2", "ok");
    assertTrue(s, s.contains("Name | Description | Prefix | In | Suffix"));
    assertTrue(s, s.contains("0: Title | Text Line | AHU-1 Plant Room |  | "));
    assertTrue(s, s.contains("1: SupplyTemp | Numeric Line | Supply: | 19.5 | C"));
    assertTrue(s, s.contains("6: Settings | Folder Line | Settings |  | "));
    assertEquals("iSMA_LCD::IntLine", b.device.lookup("/Drivers/Display/Count1").type.qname);
    s = b.type("open /Drivers/Display/Settings");
    assertTrue(s, s.contains("1: Occupied | Boolean Schedule Line | Occupied: | false | (sched)"));
  }

  @Test public void mbusManagersOnALocalNetwork() throws Exception
  {
    Bench b = new Bench();
    String s = b.type("open /Drivers/MbusLocal", "click Discover Primary Address", "set 1 1", "set 2 20", "ok",
      "click Discover Secondary Address", "click New", "set 1 iSMA_MBus::MbusLocalDevice", "ok");
    assertTrue(s, s.contains("0: Meter1 | true | primary | 2 | 71550002 | LUG | heat | baud2400 | {OK} | none | 2024-03-14 10:20:00"));
    assertTrue(s, s.contains("3: Discovered |  |"));
    assertEquals("[/Drivers/MbusLocal.SearchPrimaryAddress(276), /Drivers/MbusLocal.SearchSecondaryAddress()]", b.device.actions.toString());
    assertNotNull(b.device.lookup("/Drivers/MbusLocal/MbusLocalDevice"));

    s = b.type("open /Drivers/MbusLocal/Basement", "select 0 1", "click Set Primary Address", "set 1 40", "ok", "click New", "ok");
    assertTrue(s, s.contains("1: Meter4 | true | primary | 6 | 0 | KAM | water |"));
    assertTrue(s, s.contains("Meter3.SetPrimaryAddress(40)\ndevice: /Drivers/MbusLocal/Basement/Meter4.SetPrimaryAddress(41)"));
    assertEquals("iSMA_MBus::MbusFolder", b.device.lookup("/Drivers/MbusLocal/Basement/MbusFolder").type.qname);
    s = b.type("open /Drivers/MbusLocal/Discovered");
    assertTrue(s, s.contains("0: Dev_7 | false | primary | 7 |") && !s.contains("Button"));

    s = b.type("open /Drivers/MbusLocal/Meter1", "click Discover Points", "click Read");
    assertTrue(s, s.contains("Name | Description | Function | Value | Unit | Status | Fault Cause"));
    assertTrue(s, s.contains("0: Energy | energy | instantaneous | 45.78 | MWh | {OK} | none"));
    assertTrue(s, s.contains("Meter1.DiscoverPoints()\n> click Read\ndevice: /Drivers/MbusLocal/Meter1.Read()"));
  }

  @Test public void oneWireP2pAndSlaveNetworkManagers() throws Exception
  {
    Bench b = new Bench();
    String s = b.type("open /Drivers/OneWire", "click New", "set 1 1", "set 2 T_Out", "ok");
    assertTrue(s, s.contains("Name | Type | Description | Address | Out | Status | Fault Cause"));
    assertTrue(s, s.contains("0: T_Supply | 1-wire Thermometer | Supply air | 28-00000A1B2C3D | 18.25 | {OK} | None"));
    assertTrue(s, s.contains("2: Rooms | 1-wire Folder | 1-wire Folder |"));
    assertEquals("iSMA_OneWire::OneWireThermometer", b.device.lookup("/Drivers/OneWire/T_Out").type.qname);
    s = b.type("open /Drivers/OneWire/Rooms", "click New", "ok");
    assertTrue(s, s.contains("1: T_Room2 | 1-wire Thermometer | Office 102 | 28-0000052A4410 | 0.0 | {Down} | Read Error"));
    assertNotNull(b.device.lookup("/Drivers/OneWire/Rooms/OneWireThermometer"));

    s = b.type("open /Drivers/P2P", "click New", "set 1 1", "set 3 2", "ok", "print");
    assertTrue(s, s.contains("0: Server | Peer-to-Peer Server | p2p::P2pServer | {ok}"));
    assertTrue(s, s.contains("3: P2pClient1 | Peer-to-Peer Client | p2p::P2pClient | {ok}"));

    b = new Bench(DriverAndAppTest.withApp(FCU));
    s = b.type("open /Drivers/Slave", "click New", "set 1 iSMA_platFCU::NVNetNumeric", "ok", "print");
    assertTrue(s, s.contains("Name | Description | Address | Out | Status | Fault Cause"));
    assertTrue(s, s.contains("0: Occupied | NV Net Boolean | Binary Value ID: 1 | true | {OK} | None"));
    assertTrue(s, s.contains("1: Zone | Slave Network Folder |  |  |  | "));
    assertTrue(s, s.contains("2: NVNetNumeric | NV Net Numeric | Analog Value ID: 0 | 0.0 | {OK} | None"));
  }
}

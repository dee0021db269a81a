package com.gc5.ui.driver;

import static org.junit.Assert.*;

import org.junit.Test;

import stub.Bench;

public class BacnetManagersTest
{
  @Test public void networkManagerListsDevicesAndNetworksAndAddsOne() throws Exception
  {
    Bench b = new Bench();
    String s = b.type("open /Drivers/BACnet");
    assertTrue(s, s.contains("view ismaUI:BacnetNetworkManager on /Drivers/BACnet"));
    assertTrue(s, s.contains("Table Name | Network Name | Description | Status | Fault Cause"));
    assertTrue(s, s.contains("0: LocalDevice | iSMA_AAC20_Plant | Plant room controller | {OK} | None"));
    assertTrue(s, s.contains("2: RemoteMSTP | RemoteMSTP | Remote MSTP Network | {Down} | Discovering"));
    s = b.type("click New", "set 1 iSMA_BACnetIpMaster::RemoteIPNetwork", "ok", "print");
    assertTrue(s, s.contains("[*iSMA_BACnet::LocalDevice | iSMA_BACnetIpMaster::RemoteIPNetwork | iSMA_BACnetMSTPMaster::RemoteMSTPNetwork]"));
    assertTrue(s, s.contains("3: RemoteIPNetwork | RemoteIPNetwork | Remote IP Network | {OK} | None"));
  }

  @Test public void deviceManagersListRemoteDevicesAndAddOne() throws Exception
  {
    Bench b = new Bench();
    String s = b.type("open /Drivers/BACnet/RemoteIP", "click New", "set 2 AHU", "ok", "print");
    assertTrue(s, s.contains("Table Name | Device Name | Description | Device ID | Status | Fault Cause"));
    assertTrue(s, s.contains("1: HeatPump_1 | HP-01 | Roof heat pump | 3001 | {Down} | Timeout"));
    assertTrue(s, s.contains("2: Discovered | Discovered | Bacnet Folder |  |  | "));
    assertTrue(s, s.contains("3: AHU |  |  | 0 | {OK} | None"));
    assertEquals("iSMA_BACnetIpMaster::Device", b.device.lookup("/Drivers/BACnet/RemoteIP/AHU").type.qname);
    s = b.type("open /Drivers/BACnet/RemoteMSTP/Discovered", "click New", "ok", "print");
    assertTrue(s, s.contains("view ismaUI:BacnetMSTPDeviceManager"));
    assertTrue(s, s.contains("1: Device_45 | Damper-45 |  | 45 | {OK} | None"));
    assertTrue(s, s.contains("2: Device |  |  | 0 | {OK} | None"));
  }

  @Test public void pointManagersAddPointsAndAddressTheSelection() throws Exception
  {
    Bench b = new Bench();
    String s = b.type("open /Drivers/BACnet/RemoteIP/FCU_101", "click New", "set 1 iSMA_BACnetIpMaster::BinaryValue", "set 3 2", "ok",
      "select 0 1 4 5", "click Address", "ok", "set 1 200", "ok", "print");
    assertTrue(s, s.contains("Table Name | Bacnet Name | Type | Object ID | Out | Status | Fault Cause"));
    assertTrue(s, s.contains("*0: RoomTemp | AI_RoomTemp | Analog Input | 200 | 22.4 | {OK} | None"));
    assertTrue(s, s.contains("*1: ValvePos | AO_Valve | Analog Output | 201 | 35.0 | {OK} | None"));
    assertTrue(s, s.contains("*4: FanSpeed | MV_FanSpeed | Multi State Value | 202 | 3 |"));
    assertTrue(s, s.contains("*5: Room | Room | Bacnet Point Folder |  |  |  | "));
    assertTrue(s, s.contains("6: BinaryValue |  | Binary Value | 0 | false | {OK} | None\n       7: BinaryValue1 |  | Binary Value |"));

    s = b.type("open /Drivers/BACnet/RemoteMSTP/Boiler_1", "select 0 2", "click Address", "ok", "set 1 7", "ok", "print");
    assertTrue(s, s.contains("*0: SupplyTemp | AI_Supply | Analog Input | 7 |") && s.contains("*2: Boost | BV_Boost | Binary Value | 8 |"));

    s = b.type("open /Drivers/BACnet/LocalDevice", "click New", "set 1 iSMA_BACnet::AnalogValue", "set 2 AV", "set 3 2", "ok", "click Address", "ok", "ok", "print");
    assertTrue(s, s.contains("Table Name | Bacnet Name | Type | Description | Object ID | Out | Status | Fault Cause"));
    assertTrue(s, s.contains("6: SupplyTempLog | Supply Temp Trend | Numeric History | 15 min trend | 1 |  | {Fault} | Not Connected To History"));
    assertTrue(s, s.contains("Label \"Please first select the points you wish to edit.\""));
    assertTrue(s, s.contains("12: AV |  | Analog Value |  | 0 | 0.0 | {OK} | None\n       13: AV1 |"));
  }

  @Test public void addressAsksForEditModeUntilConfirmedOnce() throws Exception
  {
    Bench b = new Bench();
    b.type("open /Drivers/BACnet/LocalDevice", "select 0", "click Address", "cancel");
    String s = b.type("click Address", "ok", "set 1 9", "ok", "click Address", "cancel");
    assertEquals(1, s.split("enter edit mode").length - 1);
    assertEquals("9", b.value("/Drivers/BACnet/LocalDevice/AHU1_SupplyTemp", "objectId"));
  }

  @Test public void masterSlavePointManagerListsPointsAndFoldersAlsoInAFolder() throws Exception
  {
    Bench b = new Bench();
    String s = b.type("open /Drivers/BACnetMS", "click New", "set 3 2", "ok", "print");
    assertTrue(s, s.contains("Table Name | Description | Object ID | Status | Fault Cause"));
    assertTrue(s, s.contains("3: LightCmd | Binary Value Write | ID: 4 | {Down} | Timeout"));
    assertTrue(s, s.contains("4: Zone2 | Bacnet Master Slave Folder |  |  | "));
    assertTrue(s, s.contains("6: BacnetMasterSlaveFolder1 | Bacnet Master Slave Folder |"));
    s = b.type("dblclick 6", "click New", "set 1 iSMA_BACnetMasterSlave::BinaryValueRead", "ok", "print");
    assertTrue(s, s.contains("view ismaUI:BacnetMasterSlavePointManager on /Drivers/BACnetMS/BacnetMasterSlaveFolder1"));
    assertTrue(s, s.contains("0: BinaryValueRead | Binary Value Read | ID: 0 | {OK} | None"));
    s = b.type("open /Drivers/BACnetMS/Zone2");
    assertTrue(s, s.contains("2: Damper | Analog Value Write | ID: 12 | {Fault} | Write Error"));
  }
}

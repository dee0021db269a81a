package com.gc5.ui.driver;

import static org.junit.Assert.*;

import org.junit.Test;

import stub.Bench;

public class ModbusManagersTest
{
  @Test public void modbusAsyncDevicesAndPoints() throws Exception
  {
    Bench b = new Bench();
    String s = b.type("open /Drivers/ModbusAsync", "select 0 1", "click Address", "ok", "set 1 20", "ok",
      "select 1", "click Enable", "ok", "click New", "set 1 1", "ok");
    assertTrue(s, s.contains("Name | Description | Address | Enable | Status | Fault Cause"));
    assertTrue(s, s.contains("1: VFD2 | Modbus Async Device | 2 | true | {Down} | Timeout"));
    assertTrue(s, s.contains("2: IOModule | Modbus ISMA Device | 10 | true | {OK} | None"));
    assertEquals("20", b.value("/Drivers/ModbusAsync/EnergyMeter", "DeviceAddress"));
    assertEquals("21", b.value("/Drivers/ModbusAsync/VFD2", "DeviceAddress"));
    assertEquals("false", b.value("/Drivers/ModbusAsync/VFD2", "Enable"));
    assertEquals("iSMA_Modules::ISMADevice", b.device.lookup("/Drivers/ModbusAsync/ISMADevice").type.qname);

    s = b.type("open /Drivers/ModbusAsync/EnergyMeter", "select 2 3", "click Address", "ok", "set 1 65534", "ok",
      "click Enable", "ok", "click New", "set 1 iSMA_ModbusAsyncNetwork::ModbusAsyncNumericPoint", "ok");
    assertTrue(s, s.contains("Name | Description | Address Format | Address | Register Type | Data Type | Out | Status | Fault Cause"));
    assertTrue(s, s.contains("1: Power | Modbus Numeric Point | hex | 30010 | Input Register | Long | 12.7 | {OK} | None"));
    assertTrue(s, s.contains("8: Bit4W | Modbus Register Bit Point Writable | decimal | 301 | Holding Register | Boolean | false | {Disable} | None"));
    assertEquals("65535", b.value("/Drivers/ModbusAsync/EnergyMeter/Coil1", "address"));
    assertEquals("false", b.value("/Drivers/ModbusAsync/EnergyMeter/Alarm", "Enable"));
    assertNotNull(b.device.lookup("/Drivers/ModbusAsync/EnergyMeter/ModbusAsyncNumericPoint"));
  }

  @Test public void modbusTcpDevicesPointsAndSlavePoints() throws Exception
  {
    Bench b = new Bench();
    String s = b.type("open /Drivers/ModbusTcp", "select 0 1", "click Address", "ok", "set 1 10.0.0.5", "set 2 1502", "set 3 4", "ok",
      "click Enable", "ok", "click New", "ok", "print");
    assertTrue(s, s.contains("Name | Description | Ip Address | Port | Device Address | Enable | Status | Fault Cause"));
    assertTrue(s, s.contains("1: Chiller | Modbus Tcp Device | 10.0.0.5 | 1502 | 5 | false | {Down} | Not Connected"));
    assertTrue(s, s.contains("2: ModbusDevice | Modbus Tcp Device | 127.0.0.1 | 502 | 1 | true | {OK} | None"));

    s = b.type("open /Drivers/ModbusTcp/PLC1", "select 5", "click Address", "ok", "set 1 0", "ok",
      "click Enable", "ok", "click New", "set 1 iSMA_ModbusTcpNetwork::RegisterBitWritable", "ok", "print");
    assertTrue(s, s.contains("0: Temp | Modbus Numeric Point | decimal | 10 | Input Register | Float | 23.75 | {OK} | None"));
    assertTrue(s, s.contains("5: Block | Modbus Numeric Multi Point | decimal | 0 | Holding Register | Short Integer | {11.0,12.0,13.0,14.0,15.0,16.0,17.0,18.0}"));
    assertTrue(s, s.contains("10: RegisterBitWritable | Register Bit Writable | decimal | 0 | Holding Register | Boolean | false | {OK} | None"));
    assertEquals("false", b.value("/Drivers/ModbusTcp/PLC1/Block", "Enable"));

    s = b.type("open /Drivers/ModbusSlave", "select 0 2", "click Address", "ok", "set 1 2998", "ok", "click New", "set 1 2", "ok", "print");
    assertTrue(s, s.contains("Name | Description | Address | Data Type | Out | Status | Fault Cause"));
    assertTrue(s, s.contains("0: Occupied | Discrete Coil | 2998 | Boolean | true | {OK} | None"));
    assertTrue(s, s.contains("3: Humidity | Input Register | 102 | Short Integer | 45.0 | {OK} | None"));
    assertTrue(s, s.contains("2: RoomTemp | Holding Register | 2999 | Float | 21.5"));
    assertTrue(s, s.contains("5: NumericValue | Holding Register | 0 | Integer | 0.0 | {OK} | None"));
  }

  @Test public void ismaModulePointsAndModulesFolders() throws Exception
  {
    Bench b = new Bench();
    String s = b.type("open /Drivers/ModbusAsync/IOModule", "click New", "set 2 Outputs", "ok", "refresh", "print");
    assertTrue(s, s.contains("0: AO1 | Analog Output - Voltage | AO-1 | 7.5 | {OK} | None"));
    assertTrue(s, s.contains("6: UIAll | Universal Input - All Digital Input |  | {true,false,true,false,false,false,true,false} |"));
    assertTrue(s, s.contains("8: DIAll | All Digital Input |  | {false,true,false,false,false,false,true,false,false,false,false,true} |"));
    assertTrue(s, s.contains("10: Inputs | Modules Folder |  |  |  | \n       11: Outputs | Modules Folder"));

    s = b.type("dblclick 10", "click New", "set 1 iSMA_Modules::UI_Temp", "ok");
    assertTrue(s, s.contains("view ismaUI:ModbusIsmaModuleFolder on /Drivers/ModbusAsync/IOModule/Inputs"));
    assertTrue(s, s.contains("1: Counter6 | Digital Input - Counter | DI-6 | 20931 | {OK} | None"));
    assertTrue(s, s.contains("2: AllInputs | All Digital Input |  | {true,false,false,false,false,false,true,false,false,false,false,false} |"));
    assertTrue(s, s.contains("3: UIAll | Universal Input - All Digital Input |  | {false,false,false,false,false,false,false,true} |"));
    assertEquals("iSMA_Modules::UI_Temp", b.device.lookup("/Drivers/ModbusAsync/IOModule/Inputs/UI_Temp").type.qname);
  }

  @Test public void editsOutOfRangeOrUnconfirmedAreRefused() throws Exception
  {
    Bench b = new Bench();
    String s = b.type("open /Drivers/LocalIO", "click Address", "cancel", "click Address", "ok", "ok");
    assertFalse(s, s.contains("dialog \"Address\""));
    assertTrue(s, s.contains("Please first select the points you wish to edit."));
    s = b.type("open /Drivers/ModbusAsync/EnergyMeter", "select 1", "click Address", "ok", "set 1 65536", "ok", "ok");
    assertTrue(s, s.contains("Point address can be between 0-65535."));
    assertEquals("30010", b.value("/Drivers/ModbusAsync/EnergyMeter/Power", "address"));
    s = b.type("open /Drivers/ModbusTcp/PLC1", "select 0", "click Address", "ok", "set 1 -1", "ok", "ok");
    assertTrue(s, s.contains("Point address can be between 0-65535."));
    assertEquals("10", b.value("/Drivers/ModbusTcp/PLC1/Temp", "address"));
    s = b.type("open /Drivers/ModbusSlave", "select 2", "click Address", "ok", "set 1 3000", "ok", "ok");
    assertTrue(s, s.contains("Point address can be between 1000-2999."));
    assertEquals("100", b.value("/Drivers/ModbusSlave/RoomTemp", "address"));
    s = b.type("open /Drivers/MbusIp", "click Discover Primary Address", "set 1 x", "ok", "ok");
    assertTrue(s, s.contains("dialog \"Discover Primary Address\"\nLabel \"Incorrect values"));
    assertTrue(b.device.actions.isEmpty());
  }
}

package com.gc5.ui.history;

import static org.junit.Assert.*;

import java.time.Instant;
import java.util.Arrays;

import javax.baja.sys.BAbsTime;

import org.junit.Test;

import stub.Bench;

public class HistoriesAndAlarmsTest
{
  static String at(String utc) { return BAbsTime.make(Instant.parse(utc).toEpochMilli()).toString(); }

  /** Cut the device file to its first bytes, as if the device had rewritten it. */
  static void cut(Bench b, String file, int length) throws Exception
  {
    b.device.putFile(file, Arrays.copyOf(b.device.getFile(file), length));
  }

  @Test public void historyTableShowsRecordsAndFollowsLastValue() throws Exception
  {
    Bench b = new Bench();
    String s = b.type("open /Services/HisService/OutdoorTemp");
    assertTrue(s, s.contains("view ismaUI:HistoryTable on /Services/HisService/OutdoorTemp") && s.contains("(24 records)"));
    assertTrue(s, s.contains("Table timestamp | value\n") && s.contains("0: " + at("2024-03-15T06:00:00Z") + " | 4.0\n"));
    assertTrue(s, s.contains("23: " + at("2024-03-15T11:45:00Z") + " | 4.0\n"));
    cut(b, "history.pstore", 40);
    b.write("/Services/HisService/OutdoorTemp", "lastValue", Float.valueOf(9f));
    assertTrue(b.type("print").contains("(5 records)"));
    assertTrue(b.type("open /Services/HisService/SupplyTemp").contains("(0 records)"));
    assertTrue(b.type("open /Services/HisService/ReturnHum").contains("Label \"Cannot load History: Fault Cause=duplicateRange\""));
    b.write("/Services/HisService/ReturnHum", "lastValue", Float.valueOf(40f));
    assertTrue(b.type("print").contains("Label \"Cannot load History: Fault Cause=duplicateRange\""));
  }

  @Test public void valuesAreTypedByLastValue() throws Exception
  {
    Bench b = new Bench();
    assertTrue(b.type("open /Services/HisService/FanStarts").contains("9: " + at("2024-03-15T10:00:00Z") + " | 412\n"));
    assertTrue(b.type("open /Services/HisService/FanRun").contains("1: " + at("2024-03-15T07:15:00Z") + " | false\n"));
  }

  @Test public void historyChartDrawsLinesOrStepsAndFollowsLastValue() throws Exception
  {
    Bench b = new Bench();
    String s = b.type("open /Services/HisService/SupplyTemp ismaUI:HistoryChart");
    assertTrue(s, s.contains("ChartPane \"SupplyTemp\" horizontal grid vertical grid\n  LineChart\n"));
    assertTrue(s, s.contains("timestamp on time axis, value on numeric axis: 12 points") && s.contains(at("2024-03-15T10:28:00Z") + " 19.6\n"));
    s = b.type("open /Services/HisService/FanRun ismaUI:HistoryChart");
    assertTrue(s, s.contains("ChartPane \"FanRun\"") && s.contains("DiscreteLineChart\n"));
    assertTrue(s, s.contains("value on discrete axis [false, true]: 10 points") && s.contains(at("2024-03-15T06:00:00Z") + " true\n"));
    cut(b, "history.pstore", 9216);
    b.write("/Services/HisService/FanRun", "lastValue", Boolean.TRUE);
    s = b.type("print");
    assertTrue(s, s.contains("timestamp on time axis [") && s.contains("discrete axis [false, true]: 0 points"));
  }

  @Test public void historyManagerEditsTheSelectionThenValidates() throws Exception
  {
    Bench b = new Bench();
    String s = b.type("open /Services/HisService");
    assertTrue(s, s.contains("Table Name | Description | Type | Interval | Deadband | Fault Cause | Offset | Size | Capacity\n"));
    assertTrue(s, s.contains("4: ReturnHum | Return air humidity | iSMA_controlApi::NumericCovInterval | 5 | 2.0 | {Duplicate Range} | 8192 | 1024 | 0"));
    s = b.type("select 0 2", "click Interval", "ok", "set 1 2kb", "ok");
    assertTrue(s, s.contains("dialog \"Interval\"") && s.contains("device: /Services/HisService.validateAll()"));
    assertEquals("2048", b.value("/Services/HisService/FanStarts", "interval"));
    assertTrue(b.type("select 1 2", "click Deadband", "set 1 2.7", "ok").contains("dialog \"Deadband\""));
    assertEquals("2.7", b.value("/Services/HisService/SupplyTemp", "deadband"));
    assertEquals("2", b.value("/Services/HisService/FanStarts", "deadband"));
    s = b.type("select 1 3", "click Layout", "ok", "print");
    assertTrue(s, s.contains("TextField \"10240\"") && s.contains("1: SupplyTemp | Supply air temperature | iSMA_controlApi::NumericCov | 0 | 2.7 | {Ok} | 10240 | 1024 | 256"));
    assertEquals("11264", b.value("/Services/HisService/OccMode", "resvOffset"));
    assertEquals(3, b.device.actions.size());
  }

  /** Deadband writes the number on a Numeric history and 0.0 on a Boolean one, then validates. */
  @Test public void deadbandOnNumericAndBooleanHistories() throws Exception
  {
    Bench b = new Bench();
    b.write("/Services/HisService/FanRun", "deadband", Float.valueOf(1f));
    String s = b.type("open /Services/HisService", "select 0 5", "click Deadband", "ok", "set 1 1.5", "ok");
    assertTrue(s, s.contains("device: /Services/HisService.validateAll()"));
    assertEquals("1.5 0.0", b.value("/Services/HisService/OutdoorTemp", "deadband") + " " + b.value("/Services/HisService/FanRun", "deadband"));
  }

  @Test public void historyManagerRenamesClearsSortsAndOpens() throws Exception
  {
    Bench b = new Bench();
    b.type("open /Services/HisService", "select 0", "click Rename", "ok", "set 1 OutsideAir", "ok");
    assertNotNull(b.device.lookup("/Services/HisService/OutsideAir"));
    b.type("select 5", "click Clear", "no", "click Clear", "yes");
    assertEquals(Arrays.asList("/Services/HisService/FanRun.clear()"), b.device.actions);
    assertTrue(b.type("sort 0 desc", "print").contains("0: SupplyTemp | "));
    assertTrue(b.type("dblclick 0").contains("view ismaUI:HistoryTable on /Services/HisService/SupplyTemp"));
  }

  @Test public void editsWaitForConfirmationAndASelection() throws Exception
  {
    Bench b = new Bench();
    String s = b.type("open /Services/HisService", "click Layout", "cancel", "click Layout", "ok", "ok", "click Interval", "ok");
    assertTrue(s, s.contains("Please first select the Histories you wish to edit the layout.")
      && s.contains("Please first select the Interval based Histories you wish to edit."));
    assertEquals(2, s.split("Changes to histories").length - 1);
    assertTrue(b.device.actions.isEmpty());
  }

  @Test public void sizesTakeKbMbAndGb()
  {
    assertEquals(100, BHistoryManager.parseBytes("100"));
    assertEquals(2048, BHistoryManager.parseBytes("2kb"));
    assertEquals(3 << 20, BHistoryManager.parseBytes(" 3 MB "));
    assertEquals(1 << 30, BHistoryManager.parseBytes("1gb"));
  }

  @Test public void alarmTableShowsRecordsAndFollowsTheCount() throws Exception
  {
    Bench b = new Bench();
    String s = b.type("open /Services/AlarmService");
    assertTrue(s, s.contains("view ismaUI:AlarmTable") && s.contains("(3 Alarm Records)") && s.contains("Table timestamp | source | state | value | acked\n"));
    assertTrue(s, s.contains("0: " + at("2024-03-15T08:12:30Z") + " | /Points/RoomTempSp | offnormal | 26.4 | false\n"));
    assertTrue(s, s.contains("1: " + at("2024-03-15T08:40:00Z") + " | /Points/RoomTempSp | normal | 22.1 | true\n"));
    assertTrue(s, s.contains("2: " + at("2024-03-15T09:05:10Z") + " | /Points/PumpEnable | fault | 0.0 | false"));
    cut(b, "alarms.pstore", 64);
    b.write("/Services/AlarmService", "totalAlarmCount", Integer.valueOf(2));
    assertTrue(b.type("print").contains("(2 Alarm Records)"));
    b.write("/Services/AlarmService", "status", Integer.valueOf(8));
    assertTrue(b.type("open /Services/AlarmService").contains("Label \"Cannot load Alarm: status=fault\""));
    b.write("/Services/AlarmService", "totalAlarmCount", Integer.valueOf(3));
    assertTrue(b.type("print").contains("Label \"Cannot load Alarm: status=fault\""));
  }
}

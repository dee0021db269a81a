package com.gc5.ui.schedule;

import static org.junit.Assert.*;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.Base64;
import java.util.Locale;

import org.junit.Test;

import stub.Bench;

public class ScheduleViewsTest
{
  static final String B = "/Drivers/BACnet/LocalDevice/OccupancySched", N = "/Drivers/BACnet/LocalDevice/ZoneTempSched";

  /** The device's time as the view shows it in the zone. */
  static String time(Bench b, String path, ZoneId zone)
  {
    ZonedDateTime t = Instant.ofEpochMilli(Long.parseLong(b.value(path, "time")) / 1000000 + 946684800000L).atZone(zone);
    return t.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxxx"));
  }

  /** A day's row of the weekly grid: its 8 times and values and the status icon. */
  static String row(String s, String day)
  {
    String[] l = s.substring(s.indexOf("Label \"" + day + "\"")).split("\n");
    StringBuilder r = new StringBuilder();
    for (int i = 2; i < 19; i++) r.append(l[i].contains("icon/") ? l[i].replaceAll(".*icon/(\\w+).*", "$1") : l[i].replaceAll("[^\"]*\"([^\"]*)\".*", "$1 "));
    return r.toString();
  }

  static byte[] event(Bench b, String path, int n) { return Base64.getDecoder().decode(b.value(path, "specialEvent" + n)); }

  @Test public void booleanWeeklyTabShowsEditsSavesAndFollowsTheDevice() throws Exception
  {
    Bench b = new Bench();
    String s = b.type("open " + B);
    assertTrue(s, s.contains("TextField \"" + time(b, B, ZoneId.of("Europe/Warsaw")) + "\" (readonly)\n      Label \"    CURRENT OUTPUT\"\n      Label \" : \"\n      TextField \"true\" (readonly)"));
    assertTrue(s, s.contains("[#2] DropDown \"false\" [*false | true | null]"));
    assertEquals("07:00 true 18:00 false 00:00 null 00:00 null 00:00 null 00:00 null 00:00 null 00:00 null inactive", row(s, "MONDAY"));
    DayOfWeek today = Instant.ofEpochMilli(Long.parseLong(b.value(B, "time")) / 1000000 + 946684800000L).atZone(ZoneId.of("Europe/Warsaw")).getDayOfWeek();
    for (DayOfWeek d : DayOfWeek.values()) assertEquals(d.name(), d == today, row(s, d.name()).endsWith(" active"));

    b.type("set 19 06:45", "set 20 null", "set 2 true", "save");
    assertEquals("405 null true", b.value(B, "mondaySchedule1") + " " + b.value(B, "mondayVal1") + " " + b.value(B, "defVal"));
    b.write(B, "out", Boolean.FALSE);
    b.write(B, "time", Long.valueOf(795350520000000000L));
    b.write(B, "tuesdaySchedule2", Integer.valueOf(1020));
    b.write(B, "tuesdayVal2", null);
    s = b.type("print");
    assertTrue(s, s.contains("TextField \"" + time(b, B, ZoneId.of("Europe/Warsaw")) + "\" (readonly)") && s.contains("TextField \"false\" (readonly)"));
    assertTrue(s, row(s, "TUESDAY").startsWith("07:00 true 17:00 null 00:00"));

    // a device zone whose offset is not the device's: the host's zone
    b.write("/Services/DateTime", "utcOffset", Integer.valueOf(0));
    assertTrue(b.type("open " + B).contains("TextField \"" + time(b, B, ZoneId.systemDefault()) + "\" (readonly)"));
  }

  @Test public void numericWeeklyTabShowsEditsSavesAndFollowsTheDevice() throws Exception
  {
    Bench b = new Bench();
    String s = b.type("open " + N);
    assertTrue(s, s.contains("TextField \"" + time(b, N, ZoneId.of("Europe/Warsaw")) + "\" (readonly)") && s.contains("TextField \"21.5\" (readonly)"));
    assertTrue(s, s.contains("[#2] TextField \"16.0\""));
    assertEquals("08:00 20.0 14:00 17.0 00:00 NaN 00:00 NaN 00:00 NaN 00:00 NaN 00:00 NaN 00:00 NaN inactive", row(s, "SATURDAY"));
    assertTrue(row(s, "FRIDAY").endsWith(" active"));

    b.type("set 99 07:30", "set 100 19.5", "set 2 15.5", "save");
    assertEquals("450 19.5 15.5", b.value(N, "saturdaySchedule1") + " " + b.value(N, "saturdayVal1") + " " + b.value(N, "defVal"));
    b.write(N, "out", Float.valueOf(19f));
    b.write(N, "sundayVal1", Float.valueOf(12.5f));
    s = b.type("print");
    assertTrue(s, s.contains("TextField \"19.0\" (readonly)") && row(s, "SUNDAY").startsWith("00:00 12.5 00:00 NaN"));
  }

  @Test public void booleanSpecialEventsAreListedAddedEditedMovedDeletedSavedAndRefreshed() throws Exception
  {
    Bench b = new Bench();
    String s = b.type("open " + B, "set 1 Special Events", "click 2 2 0", "print");
    assertTrue(s, s.contains("  0: Special Event 1 | Date: Any Day 25 Dec Any Year\n       1: Special Event 2 | Date Range: 28 Jul 2025 - 8 Aug 2025\n"
      + "      *2: Special Event 3 | Week and day: Sat Week 2 Mar"));
    assertTrue(s, s.contains("[#9] TextField \"09:00\"\n    [#10] DropDown \"true\" [false | *true | null]\n    [#11] TextField \"14:30\"\n    [#12] DropDown \"false\""));

    s = b.type("click Add", "set 1 Week And Day", "set 2 december", "set 3 4", "set 4 friday", "ok", "print");
    assertTrue(s, s.contains("*3: Special Event 4 | Week and day: Fri Week 4 Dec"));
    s = b.type("set 9 17:00", "set 10 true", "dblclick 0", "set 1 24", "ok", "click 2 3 0", "click Priority", "print");
    assertTrue(s, s.contains(" 0: Special Event 1 | Date: Any Day 24 Dec Any Year\n"));
    assertTrue(s, s.contains("*2: Special Event 3 | Week and day: Fri Week 4 Dec\n       3: Special Event 4 | Week and day: Sat Week 2 Mar"));
    assertTrue(s, s.contains("TextField \"17:00\"\n    [#11] DropDown \"true\""));
    s = b.type("click 2 1 0", "click Delete", "yes", "click 2 1 0", "save");
    assertEquals("[2, 0, 0, 0, 12, 4, 5, 0]", java.util.Arrays.toString(java.util.Arrays.copyOf(event(b, B, 2), 8)));
    byte[] e = event(b, B, 2);
    assertEquals("17:0 1 1 order 3", e[20] + ":" + e[21] + " " + e[24] + " " + e[28] + " order " + e[44]);
    assertEquals(24, event(b, B, 1)[5]);
    assertEquals(0, event(b, B, 4)[44]);

    e = new byte[48];
    e[4] = 1; e[5] = 6; e[6] = -1; e[8] = 0x6b; e[9] = 8; e[44] = 5; e[46] = 2;
    b.write(B, "specialEvent4", e);
    assertTrue(b.type("click Refresh", "print").contains("3: Special Event 4 | Date: Any Day 6 Jan Any Year"));
  }

  @Test public void numericSpecialEventsAreListedAddedEditedMovedDeletedSavedAndRefreshed() throws Exception
  {
    Bench b = new Bench();
    String s = b.type("open " + N, "set 1 Special Events", "click 2 2 0", "print");
    assertTrue(s, s.contains("  0: Special Event 1 | Date: Any Day 1 Jan 2026\n       1: Special Event 2 | Date Range: 24 Dec 2025 - 31 Dec 2025\n"
      + "      *2: Special Event 3 | Week and day: Fri Last 7 Days Any Month"));
    assertTrue(s, s.contains("[#9] TextField \"15:00\"\n    [#10] TextField \"19.5\"\n    [#11] TextField \"20:00\"\n    [#12] TextField \"17.0\""));

    LocalDate today = LocalDate.now();
    s = b.type("click Add", "ok", "set 9 08:00", "set 10 18.5", "click 2 1 0", "click Edit", "set 4 2", "set 5 january", "set 6 2026", "ok", "click 8", "print");
    assertTrue(s, s.contains("1: Special Event 2 | Week and day: Fri Last 7 Days Any Month\n      *2: Special Event 3 | Date Range: 24 Dec 2025 - 2 Jan 2026\n"
      + "       3: Special Event 4 | Date: Any Day " + today.getDayOfMonth() + " " + today.getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH) + " " + today.getYear()));
    s = b.type("click 2 0 0", "click Delete", "yes", "click 2 2 0", "print");
    assertTrue(s, s.contains("*2: Special Event 3 | Date: Any Day") && s.contains("TextField \"08:00\"\n    [#10] TextField \"18.5\""));
    b.type("save");
    byte[] e = event(b, N, 3);
    assertEquals("0 " + (today.getMonthValue()) + " 8:0 4 18.5 order 4", e[0] + " " + e[4] + " " + e[20] + ":" + e[21] + " " + e[24] + " "
      + Float.intBitsToFloat((e[28] & 255) | (e[29] & 255) << 8 | (e[30] & 255) << 16 | e[31] << 24) + " order " + e[44]);
    assertEquals("12 2 1", event(b, N, 2)[4] + " " + event(b, N, 2)[13] + " " + event(b, N, 2)[12]);

    b.write(N, "specialEvent1", new byte[48]);
    assertTrue(b.type("click Refresh", "print").contains("0: Special Event 1 | Date Range: 24 Dec 2025 - 2 Jan 2026\n"));
  }

  /** Add selects the new event (row eventCount) in both views, and refuses an eleventh. */
  @Test public void addSelectsTheNewEventAndRefusesPastTen() throws Exception
  {
    for (String path : new String[] { B, N })
    {
      Bench b = new Bench();
      String s = b.type("open " + path, "set 1 Special Events", "click Add", "set 1 Week And Day", "ok", "print");
      assertTrue(s, s.contains("*3: Special Event 4 | Week and day: Any Day Any Week Any Month"));
      for (int i = 5; i <= 10; i++) b.type("click Add", "ok");
      s = b.type("click Add", "ok");
      assertTrue(s, s.contains("dialog \"Error\"\nLabel \"Special Events limit exceeded (max 10).\""));
    }
  }

  /** An Add after a Delete goes after the remaining events (their dates kept), and overwrites none. */
  @Test public void addAfterDeleteKeepsTheOtherEvents() throws Exception
  {
    for (String path : new String[] { B, N })
    {
      Bench b = new Bench();
      byte[] first = event(b, path, 1), third = event(b, path, 3);
      b.type("open " + path, "set 1 Special Events", "select 1", "click Delete", "yes", "select 0", "click Add", "ok", "save");
      assertArrayEquals(java.util.Arrays.copyOf(first, 20), java.util.Arrays.copyOf(event(b, path, 1), 20));
      assertArrayEquals(java.util.Arrays.copyOf(third, 20), java.util.Arrays.copyOf(event(b, path, 2), 20));
      assertEquals("0 3", event(b, path, 3)[0] + " " + event(b, path, 3)[44]);
    }
  }

  /** Save right after a Delete, or after the shell's Refresh, writes no side panel: the events keep their own times and values. */
  @Test public void saveAfterDeleteKeepsTheRemainingTimes() throws Exception
  {
    for (String path : new String[] { B, N })
    {
      Bench b = new Bench();
      byte[] first = event(b, path, 1);
      b.type("open " + path, "set 1 Special Events", "select 1", "click Delete", "yes", "save");
      assertArrayEquals(java.util.Arrays.copyOf(first, 44), java.util.Arrays.copyOf(event(b, path, 1), 44));
      b = new Bench();
      byte[] second = event(b, path, 2);
      b.type("open " + path, "set 1 Special Events", "select 1", "refresh", "save");
      assertArrayEquals(java.util.Arrays.copyOf(second, 44), java.util.Arrays.copyOf(event(b, path, 2), 44));
    }
  }

  /** Edit, Priority and Delete with no row selected do nothing; Priority keeps the unsaved times of the moved event. */
  @Test public void rowButtonsWithoutASelectionAndPriorityKeepingEdits() throws Exception
  {
    for (String path : new String[] { B, N })
    {
      Bench b = new Bench();
      String s = b.type("open " + path, "set 1 Special Events", "click Edit", "click 7", "click 8", "click Delete", "print");
      assertFalse(s, s.contains("error:"));
      b.type("click 2 1 0", "set 10 10:15", "click 7", "set 11 20:00", "click 7", "save");
      byte[] e = event(b, path, 2);
      assertEquals("1 10:15 20:0", e[0] + " " + e[20] + ":" + e[21] + " " + e[32] + ":" + e[33]);
    }
  }

  /** An app without a date-time service, or without Services: the view loads in the host's zone. */
  @Test public void loadsWithoutTheDateTimeServiceInTheHostZone() throws Exception
  {
    for (String path : new String[] { B, N })
    {
      Bench b = new Bench();
      b.device.delete(b.device.lookup("/Services/DateTime"));
      assertTrue(b.type("open " + path).contains("TextField \"" + time(b, path, ZoneId.systemDefault()) + "\" (readonly)"));
      b.device.delete(b.device.lookup("/Services"));
      assertTrue(b.type("open " + path).contains("TextField \"" + time(b, path, ZoneId.systemDefault()) + "\" (readonly)"));
    }
  }

  /** Edit of a Date and a Date Range of any month shows any month, and keeps it (255). */
  @Test public void editKeepsAnyMonthOfDateAndRange() throws Exception
  {
    for (String path : new String[] { B, N })
    {
      Bench b = new Bench();
      b.type("open " + path, "set 1 Special Events", "click Add", "set 3 any", "ok", "click Add", "set 1 Date Range", "set 2 3", "ok");
      String s = b.type("dblclick 3", "ok", "dblclick 4", "set 3 2030", "ok", "save");
      assertTrue(s, s.contains("Label \"Month\"\n  [#2] DropDown \"any\" [*any |"));
      assertTrue(s, s.contains("Label \"Start Month\"\n  [#2] DropDown \"any\" [*any |") && s.contains("Label \"End Month\"\n  [#5] DropDown \"any\" [*any |"));
      assertEquals("-1 -1 -1", event(b, path, 4)[4] + " " + event(b, path, 5)[4] + " " + event(b, path, 5)[12]);
      assertEquals("3 2030", event(b, path, 5)[5] + " " + ((event(b, path, 5)[8] & 255) | event(b, path, 5)[9] << 8));
    }
  }
}

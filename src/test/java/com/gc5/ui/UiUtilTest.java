package com.gc5.ui;

import static org.junit.Assert.*;

import com.tridium.nsedona.sys.BSedonaComponent;

import org.junit.Test;

import stub.Bench;

public class UiUtilTest
{
  @Test public void uniqueNameAgainstALiveContainer() throws Exception
  {
    BSedonaComponent points = (BSedonaComponent)new Bench().wb.lookup("/Points");
    assertEquals("Fresh", UiUtil.generateUniqueName("Fresh", points));
    assertEquals("RoomTempSp1", UiUtil.generateUniqueName("RoomTempSp", points));
    assertEquals("Zone2", UiUtil.generateUniqueName("Zone1", points));
    points.add("Zone2", new BSedonaComponent(points.getSpace().newInstance("sys::Folder")));
    assertEquals("Zone3", UiUtil.generateUniqueName("Zone1", points));
    assertEquals("ABCDEFGHIJKLMNOPQRSTUVWXYZabcd1", UiUtil.generateUniqueName("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefgh", points));
  }

  @Test public void statusText()
  {
    assertEquals("{OK}", UiUtil.generateStatusString(0));
    assertEquals("{Alarm}", UiUtil.generateStatusString(4));
    assertEquals("{Unlicensed,Fault}", UiUtil.generateStatusString(0x88));
    assertEquals("{Auto,Hand,Override,Discovering}", UiUtil.generateStatusString(0x143));
    assertEquals("{Down,Disable}", UiUtil.generateStatusString(0x30));
  }
}

package com.gc5.ui.config;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.gc5.util.FileTransferUtil;

import javax.baja.util.Array;

import sedona.sox.SoxClient;
import stub.Bench;

public class LicenseLogPxTest
{
  @Rule public TemporaryFolder home = new TemporaryFolder();
  File dat;

  @Before public void setUp()
  {
    System.setProperty("baja.home", home.getRoot().getPath());
    dat = new File(home.getRoot(), "sedona/license/00A1B2C3D4E5.dat");
  }

  @After public void tearDown() { System.clearProperty("baja.home"); }

  static String flag(String printed, String label)
  {
    int i = printed.indexOf("DropDown", printed.indexOf("Label \"    " + label + "\""));
    return printed.substring(i, printed.indexOf('\n', i));
  }

  @Test public void licenceManagerShowsTheFlagsAndFollowsTheDevice() throws Exception
  {
    Bench b = new Bench();
    String s = b.type("open /Services/plat/LicenseManager");
    assertEquals("DropDown \"Registered\" (readonly)", flag(s, "License Type"));
    assertEquals("DropDown \"Unregistered\" (readonly)", flag(s, "SNMP License"));
    assertEquals("DropDown \"Evaluation\" (readonly)", flag(s, "Web License"));
    b.write("/Services/plat/LicenseManager", "webLicense", Boolean.TRUE);
    b.write("/Services/plat/LicenseManager", "licenseType", null);
    s = b.type("print");
    assertEquals("DropDown \"Registered\" (readonly)", flag(s, "Web License"));
    assertEquals("DropDown \"Evaluation\" (readonly)", flag(s, "License Type"));
  }

  @Test public void localLicencePutsTheMacNamedFileWithProgress() throws Exception
  {
    dat.getParentFile().mkdirs();
    Files.write(dat.toPath(), "licence of 00A1B2C3D4E5".getBytes("UTF-8"));
    Bench b = new Bench();
    String s = b.type("open /Services/plat/LicenseManager", "click Get License from Local Database", "yes", "ok");
    assertTrue(s, s.contains("Dialog \"Transferring License File...\"\n  Label \"100% Sent 1 file(s) to 00A1B2C3D4E5\""));
    assertTrue(s, s.contains("License File successfully transfered..."));
    assertEquals("licence of 00A1B2C3D4E5", new String(b.device.getFile("00A1B2C3D4E5.dat"), "UTF-8"));
  }

  /** The percentages the transfer of the files shows. */
  static String progress(File... files) throws Exception
  {
    final StringBuilder seen = new StringBuilder();
    FileTransferUtil transfer = new FileTransferUtil(new SoxClient(new Bench().device), false)
    {
      public void progress(int percent, String status) { seen.append(percent).append(' '); }
    };
    Array array = new Array(File.class);
    for (int i = 0; i < files.length; i++) array.add(files[i]);
    transfer.addFileArray(array, "00A1B2C3D4E5");
    transfer.doRun();
    return seen.toString();
  }

  @Test public void transferProgressOfEmptyAndLargeFiles() throws Exception
  {
    File empty = home.newFile("empty.dat"), large = home.newFile("large.dat");
    Files.write(large.toPath(), new byte[22000000]);
    assertEquals("0 100 ", progress(empty));
    assertEquals("0 100 100 ", progress(large, empty));
  }

  @Test public void localLicenceWithoutFileOrConfirmPutsNothing() throws Exception
  {
    Bench b = new Bench();
    String s = b.type("open /Services/plat/LicenseManager", "click Get License from Local Database", "no");
    assertFalse(s, s.contains("Message"));
    s = b.type("click Get License from Local Database", "yes", "ok");
    assertTrue(s, s.contains("License File not transfered..."));
    assertFalse(s, s.contains("Transferring"));
    assertNoLicence(b);
  }

  static void assertNoLicence(Bench b)
  {
    try
    {
      b.device.getFile("00A1B2C3D4E5.dat");
      fail("licence put");
    }
    catch (IOException expected) {}
  }

  /** The command asks the licence-server stand-in (ismaUI.licenseUrl), never licenses.example; it refuses. */
  @Test public void remoteLicenceReportsTheRefusalAndPutsNothing() throws Exception
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    PrintStream out = System.out;
    System.setOut(new PrintStream(bytes, true));
    try
    {
      new Bench().type("open /Services/plat/LicenseManager", "click Get License from Remote Database", "yes");
      for (int i = 0; i < 100 && !bytes.toString().contains("Error getting license"); i++) Thread.sleep(100);
    }
    finally { System.setOut(out); }
    assertTrue(bytes.toString(), bytes.toString().matches("(?s).*Error getting license .*403 for URL: http://127\\.0\\.0\\.1:\\d+/api/v1/license/00A1B2C3D4E5.*"));
    assertFalse(dat.exists());
  }

  @Test public void logManagerMarksAChangedRowAndSavesItsLevel() throws Exception
  {
    Bench b = new Bench();
    String s = b.type("open /Services/LogManager");
    assertTrue(s, s.contains("Table Log | Current Level | Trace | Message | Warning | Error | None | "));
    String sub = "<module://icons/x16/subtract.png>", green = "<module://icons/x16/shapes/circleGreen.png>";
    assertTrue(s, s.contains("3: sys | warning | " + sub + " | " + sub + " | " + green + " | " + sub + " | " + sub + " | \n"));
    s = b.type("click 1 3 0", "click 1 3 4", "click 1 3 7", "print");
    assertTrue(s, s.contains("3: sys | warning | " + sub + " | " + sub + " | " + green));
    s = b.type("click 1 3 5", "print");
    assertTrue(s, s.contains("3: sys | warning | " + sub + " | " + sub + " | " + sub + " | <module://icons/x16/shapes/circleGold.png> | " + sub));
    s = b.type("save", "print");
    assertEquals("1", b.value("/Services/LogManager/sys", "logLevel"));
    assertTrue(s, s.contains("3: sys | error | " + sub + " | " + sub + " | " + sub + " | " + green));
  }

  @Test public void pxViewShowsTheWidgetsOfItsFileOrTheError() throws Exception
  {
    Bench b = new Bench();
    String s = b.type("open /Graphics ismaUI:SxView");
    assertTrue(s, s.contains("Grid 2 columns\n  Label \"AHU 1\"\n  Label \"Supply Air 18.5 C\"\n  [#1] Button \"Start\"\n  [#2] Button \"Stop\""));
    b.write("/Graphics", "filename", "file:^px/none.px");
    s = b.type("open /Graphics ismaUI:SxView");
    assertTrue(s, s.contains("No file px/none.px on the device"));
  }
}

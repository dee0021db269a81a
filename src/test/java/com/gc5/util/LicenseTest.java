package com.gc5.util;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import javax.baja.license.FeatureLicenseExpiredException;
import javax.baja.license.FeatureNotLicensedException;
import javax.baja.sys.Sys;
import javax.baja.xml.XParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The licence checks refuse every licence here: no key is ever made. */
public class LicenseTest
{
  @Rule public TemporaryFolder home = new TemporaryFolder();
  File licenses;

  @Before public void setUp()
  {
    System.setProperty("baja.home", home.getRoot().getPath());
    licenses = new File(home.getRoot(), "licenses");
    licenses.mkdirs();
  }

  static String licence(String vendor, String hostId, String expiry)
  {
    return "<license vendor='" + vendor + "' hostId='" + hostId + "' generated='2026-01-02' expiration='" + expiry + "'>"
      + "<feature name='about' project='plant' owner='me'/>"
      + "<feature name='ismaUI' expiration='" + expiry + "' key='bm90LWEta2V5'/>"
      + "<feature name='ismaSoxDriver' expiration='" + expiry + "' device.limit='10' point.limit='500'"
      + " history.limit='20' schedule.limit='5' accept='true' bad='maybe'/>"
      + "<signature>bm90LWEtc2lnbmF0dXJl</signature></license>";
  }

  void write(String file, String xml) throws Exception
  {
    Files.write(new File(licenses, file).toPath(), xml.getBytes("UTF-8"));
  }

  static void assertRefused()
  {
    assertFalse(LicenseUtil.getKeys("guiKey"));
    try
    {
      LicenseUtil.getFeature("iSMA", "ismaSoxDriver");
      fail("driver feature licensed");
    }
    catch (FeatureNotLicensedException expected) {}
  }

  @Test public void checksRefuseMissingWrongAndExpiredLicences() throws Exception
  {
    assertRefused();
    write("Isma.license", licence("iSMA", Sys.getHostId(), "2099-12-31"));
    assertRefused();
    write("Isma.license", licence("iSMA", Sys.getHostId(), "2001-01-01"));
    assertRefused();
    assertTrue(LicUtil.licenseExpired && LicUtil.uiExpired && LicUtil.driverExpired);
  }

  @Test public void loadPrefersIsmaLicenseThenTheHostsOwn() throws Exception
  {
    write("Isma_" + Sys.getHostId() + ".license", licence("Host", "h1", "never"));
    LicUtil.load();
    assertEquals("Host", LicUtil.vendor);
    write("Isma.license", licence("Common", "h2", "never"));
    LicUtil.load();
    assertEquals("Common", LicUtil.vendor);
    assertEquals("h2", LicUtil.hostId);
  }

  @Test public void decodeFillsTheLicenceAndItsFeature() throws Exception
  {
    LicUtil.decodeLicense(XParser.make(new ByteArrayInputStream(licence("iSMA", "h3", "2099-12-31").getBytes())).parse(true));
    assertEquals("h3", LicUtil.hostId);
    assertEquals("2026-01-02", LicUtil.generatedDate);
    assertEquals("2099-12-31", LicUtil.uiExpireDate);
    assertFalse(LicUtil.licenseExpired || LicUtil.uiExpired || LicUtil.driverExpired);
    assertEquals("not-a-key", LicUtil.uiSignature);
    assertEquals("not-a-signature", LicUtil.driverSignature);
    assertEquals("10/500/20/5", LicUtil.driverDeviceLimit + "/" + LicUtil.driverPointLimit + "/"
      + LicUtil.driverHistoryLimit + "/" + LicUtil.driverScheduleLimit);

    LicenseFeature f = (LicenseFeature)LicUtil.feature;
    assertEquals("isma:ismasoxdriver", LicUtil.key);
    assertEquals("isma:ismasoxdriver [expires: 2099-12-31]", f.toString());
    assertEquals("500", f.get("point.limit"));
    assertEquals("none", f.get("missing", "none"));
    assertTrue(f.getb("accept", false));
    assertTrue(f.getb("missing", true));
    assertEquals(10, f.geti("device.limit", 0));
    assertEquals(7, f.geti("missing", 7));
    assertEquals(6, f.list().length);
    f.check();
    try
    {
      f.getb("bad", false);
      fail();
    }
    catch (IllegalStateException expected) {}
  }

  @Test public void expiredFeatureCheckThrows()
  {
    LicenseFeature f = new LicenseFeature("iSMA", "ismaSoxDriver", LicUtil.parseDate("2001-01-01"));
    assertEquals("isma:ismasoxdriver [EXPIRED: 2001-01-01]", f.toString());
    assertEquals("never", new LicenseFeature("iSMA", "x", LicUtil.parseDate("never")).toString().replaceAll(".*: |]", ""));
    try
    {
      f.check();
      fail();
    }
    catch (FeatureLicenseExpiredException expected) {}
  }
}

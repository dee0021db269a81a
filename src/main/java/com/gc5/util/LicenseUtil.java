/*
 * Answers license checks by reloading the license file through LicUtil.load on every call, then
 * comparing the decoded signature with text built from the host id, ByteUtil key parts and the
 * decoded dates or limits. Each check also needs the root and its section unexpired and the file's
 * hostId equal to this host's id.
 */
package com.gc5.util;

import javax.baja.license.Feature;
import javax.baja.license.FeatureNotLicensedException;
import javax.baja.sys.Sys;

public class LicenseUtil
{
  /**
   * Only "guiKey" is checked; any other name returns false.
   */
  public static boolean getKeys(String keyName)
  {
    LicUtil.load();
    boolean keyValid = false;
    if (keyName.equals("guiKey"))
    {
      if (LicUtil.uiSignature.equals(new String(
        ByteUtil.getBytes(Sys.getHostId()
          + ByteUtil.keys[2] + ByteUtil.keys[0] 
            + ByteUtil.keys[2] + LicUtil.uiExpireDate))) 
              && !LicUtil.licenseExpired && !LicUtil.uiExpired  
                && Sys.getHostId().equals(LicUtil.hostId))
      {
        keyValid = true;
      }
    }
    return keyValid;
  }
  
  /**
   * Returns the shared LicUtil.feature rather than a new one, and throws
   * FeatureNotLicensedException when the check fails or no unexpired driver section was ever
   * decoded, since feature is then still null.
   */
  public static Feature getFeature(String vendor, String feature)
  {
    Feature ct = null;
    LicUtil.load();
    if (LicUtil.driverSignature.equals(
      new String(ByteUtil.getBytes(Sys.getHostId() 
        + ByteUtil.keys[2] + ByteUtil.keys[1] + ByteUtil.keys[2]
          + LicUtil.driverExpireDate + ByteUtil.keys[2] + LicUtil.driverScheduleLimit + ByteUtil.keys[2] +
            LicUtil.driverPointLimit + ByteUtil.keys[2] + LicUtil.driverHistoryLimit + ByteUtil.keys[2] + LicUtil.driverDeviceLimit))) && 
              !LicUtil.licenseExpired && !LicUtil.driverExpired && Sys.getHostId().equals(LicUtil.hostId))
    {
      ct = LicUtil.feature;
    }
    if (ct == null) throw new FeatureNotLicensedException(LicUtil.key);
    return ct;
  }
}

/*
 * Finds a license XML file under the licenses directory, first by a fixed name and then by a name
 * holding this host's id, parses it, and copies what it reads into public static fields.
 * decodeLicense reads the root's vendor, host id and dates, then walks the child elements: the UI
 * section gives an expiry and decoded key, the driver section gives an expiry, limits and a
 * LicenseFeature, and any other element except "about" gives the driver signature. All state is
 * static and shared, so a load that finds a file overwrites earlier values, while fields from
 * sections missing in the new file keep their old ones.
 */
package com.gc5.util;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.license.Feature;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Sys;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

public class LicUtil
{
  /**
   * Falls back to the host-specific name when the fixed file is missing or empty; if neither is
   * non-empty nothing is decoded. Every exception, including XML and date parse errors, is printed
   * and swallowed, so callers see the static fields exactly as far as decoding got.
   */
  public static void load()
  {
    BFileSystem fileSystem = null;
    BIFile licenseFile = null;
    try
    {
      String hid = Sys.getHostId();
      FilePath licFilePath = new FilePath("!licenses/Isma.license");
      fileSystem = BFileSystem.INSTANCE;
      licenseFile = fileSystem.findFile(licFilePath);
      
      if (licenseFile == null || licenseFile.getSize() <= 0)
      {
        StringBuffer fileName = new StringBuffer();
        fileName.append("!licenses/").append("Isma_").append(hid).append(".license");
        licFilePath = new FilePath(fileName.toString());
        licenseFile = fileSystem.findFile(licFilePath);
      } 
      
      if (licenseFile != null && licenseFile.getSize() > 0)
      {
        XParser parser = XParser.make(licenseFile.getInputStream());
        XElem root = parser.parse(true);
        decodeLicense(root);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Root attributes default to an empty string, but parseDate throws on an empty expiration, so a
   * root without one stops decoding before any child element is read.
   */
  public static void decodeLicense(XElem root)
    throws IOException
  {
    BAbsTime.now();
    
    vendor = root.get("vendor", "");
    hostId = root.get("hostId", "");
    generatedDate = root.get("generated", "");
    expireDate = root.get("expiration", "");
    long expired = parseDate(expireDate);
    licenseExpired = isExpired(expired);
    

    XElem[] elems = root.elems();
    for (int i = 0; i < elems.length; i++)
    {
      if (elems[i].get("name", "").equals("about"))
      {
        elems[i].get("project", "");
        elems[i].get("owner", "");
      }
      else if (elems[i].get("name", "").equals("ismaUI"))
      {
        uiExpireDate = elems[i].get("expiration", "");
        long expiryGuiDate = parseDate(uiExpireDate);
        uiExpired = isExpired(expiryGuiDate);
            
        // Stores the Base64-decoded text of the key attribute; LicenseUtil.getKeys compares it
        // with text built from the host id and uiExpireDate.
        uiSignature = Base64.decodeToString(elems[i].get("key", ""));
      }
      else
      {
        if (elems[i].get("name", "").equals("ismaSoxDriver"))
        {
          driverExpireDate = elems[i].get("expiration", "");
          long driverExpiryDate = parseDate(driverExpireDate);
  
          driverExpired = isExpired(driverExpiryDate);
          
          // Limits stay raw strings, empty when absent, because LicenseUtil.getFeature joins them
          // into the text the driver signature must match.
          driverDeviceLimit = elems[i].get("device.limit", "");
          driverPointLimit = elems[i].get("point.limit", "");
          driverHistoryLimit = elems[i].get("history.limit", "");
          driverScheduleLimit = elems[i].get("schedule.limit", "");
          
          String featureName = elems[i].get("name");
          long expiration = Long.MAX_VALUE;
          String str = elems[i].get("expiration", null);
          if (str != null) expiration = parseDate(str);
          // An expired driver section leaves features, key and feature as an earlier load set
          // them.
          if (!isExpired(expiration))
          {
            // A new map with just this one entry replaces any earlier one, so only the last
            // unexpired driver section is kept.
            features = new HashMap();
            key = toKey(vendor, featureName);
            LicenseFeature feature = new LicenseFeature(vendor, featureName, parseDate(driverExpireDate));
            features.put(key, feature);
            
            LicUtil.feature = (Feature)features.get(key);
            // Copies every attribute except name and expiration, such as device.limit, into the
            // feature's properties; the shared empty noProps is swapped for a fresh Properties
            // before the first put so it is never written into.
            for (int k = 0; k < elems[i].attrSize(); k++) 
            {
              str = elems[i].attrName(k);
              String val = elems[i].attrValue(k);
              if ((!str.equals("name")) && (!str.equals("expiration")))
              {
                if (feature.props == LicenseFeature.noProps) feature.props = new Properties();
                feature.props.put(str, val);
              }
            }
          }
        }
        else
        {
          // Any element other than about, ismaUI or ismaSoxDriver lands here, and its text
          // content, not an attribute, is decoded; a later such element replaces the earlier
          // signature.
          driverSignature = Base64.decodeToString(elems[i].string());
        }
      }
    }
  }
  
  /**
   * Both parts go through TextUtil.toLowerCase and are joined by a colon; LicenseFeature builds
   * its key the same way, so the two agree.
   */
  public static String toKey(String vendor, String featureName)
  {
    StringBuffer sb = new StringBuffer();
    sb.append(TextUtil.toLowerCase(vendor)).append(':').append(TextUtil.toLowerCase(featureName));
    return sb.toString();
  }
  
  /**
   * "never" in any case gives Long.MAX_VALUE, which isExpired never treats as past. Otherwise the
   * text is split on '-' and spaces and the first three tokens are read as year, month and day,
   * extra tokens ignored; month 6 becomes calendar index 5, and the 1900 subtracted from the year
   * is added back. Too few tokens throw NoSuchElementException and non-numbers
   * NumberFormatException.
   */
  public static long parseDate(String s)
  {
    if (s.equalsIgnoreCase("never")) return Long.MAX_VALUE;
    StringTokenizer st = new StringTokenizer(s, "- ");
    int year = Integer.parseInt(st.nextToken()) - 1900;
    
    int month = Integer.parseInt(st.nextToken())-1;
    int day = Integer.parseInt(st.nextToken());
    // a date is valid until the end of that day
    return new GregorianCalendar(1900 + year, month, day, 23, 59).getTime().getTime();
  }
  
  /**
   * Uses the default time zone, like parseDate, so a parsed value formats back to the same
   * year-month-day text, and Long.MAX_VALUE turns back into "never".
   */
  public static String formatDate(long ms)
  {
    if (ms == Long.MAX_VALUE) return "never";
    
    SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
    return s.format(new Date(ms));
  }
  
  /**
   * True only when the time is strictly before Clock.millis().
   */
  private static final boolean isExpired(long expiryDate)
  {
    boolean expired = false;
    if (expiryDate < Clock.millis()) expired = true;
    return expired;
  }
  
  public static final byte[] set = { 47, 69, 72, 69, 73, 68, 42 };
  public static String vendor = "";
  /**
   * Lowercased vendor:feature key of the last unexpired driver section; LicenseUtil puts it in the
   * exception thrown when the feature check fails.
   */
  public static String key = "";
  public static String hostId = "";
  public static String generatedDate = "";
  public static boolean generatedDateInvalid = false;
  public static String expireDate = "";
  public static boolean licenseExpired = false;
  public static String uiExpireDate = "";
  public static boolean uiExpired = false;
  public static String uiSignature = "";
  public static String driverExpireDate = "";
  public static boolean driverExpired = false;
  public static String driverDeviceLimit = "";
  public static String driverPointLimit = "";
  public static String driverHistoryLimit = "";
  public static String driverScheduleLimit = "";
  public static String driverSignature = "";
  /**
   * Null until an unexpired driver section is decoded, then holds one entry.
   */
  public static HashMap features;
  /**
   * The feature that LicenseUtil.getFeature hands out once the signature and expiry checks pass.
   */
  public static Feature feature;
}

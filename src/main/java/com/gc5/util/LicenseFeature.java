/*
 * Implements the platform Feature interface for one vendor and feature name, with an expiry in
 * milliseconds and a Properties set of extra attributes. LicUtil creates instances and fills props
 * directly through package access; until then props is the shared static noProps, which reads as
 * empty. Expiry is compared with Clock.millis() on each call, so a held instance can become
 * expired later.
 */
package com.gc5.util;

import java.util.Properties;

import javax.baja.license.Feature;
import javax.baja.license.FeatureLicenseExpiredException;
import javax.baja.license.FeatureNotLicensedException;
import javax.baja.sys.Clock;

public class LicenseFeature
  implements Feature
{
  public String getVendorName()
  {
    return vendorName; 
  }
  
  public String getFeatureName() { return featureName; } 
  public boolean isExpired() { boolean expired = false;
    if (expiration < Clock.millis()) expired = true; 
    return expired;
  } 
  /**
   * Throws with toString as the message only when expired.
   */
  public void check() throws FeatureNotLicensedException { if (isExpired()) { throw new FeatureLicenseExpiredException(toString());
    }
  }
  public long getExpiration() { return expiration; } 
  public String[] list() {
    return (String[])props.keySet().toArray(new String[props.size()]);
  } 
  public String get(String name) { return props.getProperty(name); } 
  public String get(String name, String def) { return props.getProperty(name, def); } 
  /**
   * Compares after TextUtil.toLowerCase, so "TRUE" is true, but any other text, such as "yes",
   * throws IllegalStateException instead of returning def.
   */
  public boolean getb(String name, boolean def) {
    String strVal = props.getProperty(name);
    if (strVal == null) return def;
    strVal = TextUtil.toLowerCase(strVal);
    if (strVal.equals("true")) return true;
    if (strVal.equals("false")) return false;
    throw new IllegalStateException("Invalid boolean " + strVal);
  }
  
  public int geti(String name, int def)
  {
    // A missing name gives def; text that is not an int throws NumberFormatException.
    String strVal = props.getProperty(name);
    if (strVal == null) return def;
    return Integer.parseInt(strVal);
  }
  
  /**
   * Gives the key followed by the formatted expiry, marked EXPIRED once the expiry has passed.
   */
  public String toString() {
    String d = null;
    if (expiration == Long.MAX_VALUE) d = "never"; else
      d = LicUtil.formatDate(expiration);
    if (isExpired()) return key + " [EXPIRED: " + d + ']';
    return key + " [expires: " + d + ']';
  }
  
  private final void initProps()
  {
    props = noProps;
  }
  
  LicenseFeature(String vendorName, String featureName, long expiration)
  {
    initProps();
    this.key = LicUtil.toKey(vendorName, featureName);
    this.vendorName = vendorName;
    this.featureName = featureName;
    this.expiration = expiration;
  }
  
  /**
   * Shared by every instance that has no properties yet, so it must stay empty; LicUtil checks
   * identity against it before writing.
   */
  public static Properties noProps = new Properties();
  final String key;
  final String vendorName;
  final String featureName;
  long expiration;
  Properties props;
}

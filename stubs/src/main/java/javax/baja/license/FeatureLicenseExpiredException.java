// Stand-in for Niagara AX's javax.baja.license.FeatureLicenseExpiredException: a feature's licence has expired.
package javax.baja.license;

public class FeatureLicenseExpiredException extends FeatureNotLicensedException
{
  public FeatureLicenseExpiredException(String msg) { super(msg); }
}

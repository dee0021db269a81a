// Stand-in for Niagara AX's javax.baja.license.FeatureNotLicensedException: a feature is not licensed.
package javax.baja.license;

public class FeatureNotLicensedException extends RuntimeException
{
  public FeatureNotLicensedException(String msg) { super(msg); }
}

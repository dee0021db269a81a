// Stand-in for Niagara AX's javax.baja.sys.BINumeric: a value with a numeric reading.
package javax.baja.sys;

public interface BINumeric
{
  Type TYPE = Sys.loadType(BINumeric.class);

  double getNumeric();
}

// Stand-in for Niagara AX's javax.baja.sys.BIEnum: a value with an ordinal.
package javax.baja.sys;

public interface BIEnum
{
  int getOrdinal();
}

// Stand-in for Niagara AX's javax.baja.sys.BIEnum: a value with an ordinal.
package javax.baja.sys;

public interface BIEnum
{
  int getOrdinal();

  /** The enum value itself. */
  default BIEnum getEnum() { return this; }
}

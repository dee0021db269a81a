// Stand-in for Niagara AX's javax.baja.sys.BDynamicEnum: an ordinal with an optional range of tags.
package javax.baja.sys;

public final class BDynamicEnum extends BSimple implements BIEnum
{
  public static final BDynamicEnum DEFAULT = new BDynamicEnum(0, BEnumRange.DEFAULT);

  public static BDynamicEnum make(int ordinal) { return new BDynamicEnum(ordinal, BEnumRange.DEFAULT); }

  public static BDynamicEnum make(int ordinal, BEnumRange range) { return new BDynamicEnum(ordinal, range); }

  private BDynamicEnum(int ordinal, BEnumRange range) { this.ordinal = ordinal; this.range = range; }

  public int getOrdinal() { return ordinal; }

  public BEnumRange getRange() { return range; }

  public String getTag() { return range.getTag(ordinal); }

  public boolean equals(Object o) { return o instanceof BDynamicEnum && ((BDynamicEnum)o).ordinal == ordinal; }

  public String toString() { return getTag(); }

  private final int ordinal;
  private final BEnumRange range;
}

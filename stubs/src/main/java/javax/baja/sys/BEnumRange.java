// Stand-in for Niagara AX's javax.baja.sys.BEnumRange: the tags of an enum's ordinals 0..n-1.
package javax.baja.sys;

public final class BEnumRange extends BSimple
{
  public static final BEnumRange DEFAULT = new BEnumRange(new String[0]);

  public static BEnumRange make(String[] tags) { return new BEnumRange((String[])tags.clone()); }

  private BEnumRange(String[] tags) { this.tags = tags; }

  /** The enum of the ordinal in this range. */
  public BDynamicEnum get(int ordinal) { return BDynamicEnum.make(ordinal, this); }

  public int[] getOrdinals()
  {
    int[] o = new int[tags.length];
    for (int i = 0; i < o.length; i++) o[i] = i;
    return o;
  }

  /** The ordinal's tag, or the ordinal itself when the range has no tag for it. */
  public String getTag(int ordinal) { return ordinal >= 0 && ordinal < tags.length ? tags[ordinal] : String.valueOf(ordinal); }

  public String toString() { return String.join(",", tags); }

  private final String[] tags;
}

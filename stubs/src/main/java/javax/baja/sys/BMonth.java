// Stand-in for Niagara AX's javax.baja.sys.BMonth: a month, ordinal 0 (january) to 11.
package javax.baja.sys;

public final class BMonth extends BSimple implements BIEnum
{
  static final String[] TAGS = { "january", "february", "march", "april", "may", "june", "july", "august", "september", "october", "november", "december" };

  public static BMonth make(int ordinal) { return new BMonth(ordinal); }

  private BMonth(int ordinal) { this.ordinal = ordinal; }

  public int getOrdinal() { return ordinal; }

  public boolean equals(Object o) { return o instanceof BMonth && ((BMonth)o).ordinal == ordinal; }

  /** "Jan" to "Dec". */
  public String getShortDisplayTag(Context cx) { return Character.toUpperCase(TAGS[ordinal].charAt(0)) + TAGS[ordinal].substring(1, 3); }

  public String toString() { return TAGS[ordinal]; }

  private final int ordinal;
}

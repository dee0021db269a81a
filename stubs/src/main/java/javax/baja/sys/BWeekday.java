// Stand-in for Niagara AX's javax.baja.sys.BWeekday: a day of the week, ordinal 0 (sunday) to 6.
package javax.baja.sys;

public final class BWeekday extends BSimple implements BIEnum
{
  public static final BWeekday sunday = new BWeekday(0, "sunday");
  public static final BWeekday monday = new BWeekday(1, "monday");
  public static final BWeekday tuesday = new BWeekday(2, "tuesday");
  public static final BWeekday wednesday = new BWeekday(3, "wednesday");
  public static final BWeekday thursday = new BWeekday(4, "thursday");
  public static final BWeekday friday = new BWeekday(5, "friday");
  public static final BWeekday saturday = new BWeekday(6, "saturday");
  static final BWeekday[] ALL = { sunday, monday, tuesday, wednesday, thursday, friday, saturday };

  public static BWeekday make(int ordinal) { return ALL[ordinal]; }

  private BWeekday(int ordinal, String tag) { this.ordinal = ordinal; this.tag = tag; }

  public int getOrdinal() { return ordinal; }

  /** "Sun" to "Sat". */
  public String getShortDisplayTag(Context cx) { return Character.toUpperCase(tag.charAt(0)) + tag.substring(1, 3); }

  public String toString() { return tag; }

  private final int ordinal;
  private final String tag;
}

// Stand-in for Niagara AX's javax.baja.util.SortUtil: sorts keys by their values.
package javax.baja.util;

import java.util.Arrays;
import java.util.Comparator;

public final class SortUtil
{
  /** Sort values and, in the same order, keys; values compare as numbers when both are, else as text. */
  public static void sort(Object[] values, Object[] keys, boolean ascending)
  {
    Integer[] order = new Integer[values.length];
    for (int i = 0; i < order.length; i++) order[i] = Integer.valueOf(i);
    final Object[] v = values;
    final int sign = ascending ? 1 : -1;
    Arrays.sort(order, new Comparator()
    {
      public int compare(Object a, Object b) { return sign * compareValues(v[((Integer)a).intValue()], v[((Integer)b).intValue()]); }
    });
    Object[] v2 = values.clone(), k2 = keys.clone();
    for (int i = 0; i < order.length; i++)
    {
      values[i] = v2[order[i].intValue()];
      keys[i] = k2[order[i].intValue()];
    }
  }

  static int compareValues(Object a, Object b)
  {
    String sa = String.valueOf(a), sb = String.valueOf(b);
    try { return Double.compare(Double.parseDouble(sa), Double.parseDouble(sb)); }
    catch (NumberFormatException e) { return sa.compareToIgnoreCase(sb); }
  }
}

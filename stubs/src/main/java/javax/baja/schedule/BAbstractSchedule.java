// Stand-in for Niagara AX's javax.baja.schedule.BAbstractSchedule: a schedule of days; -1 in a field means any.
package javax.baja.schedule;

import javax.baja.sys.BComponent;

public abstract class BAbstractSchedule extends BComponent
{
  /** The value if it is -1 (any) or within lo..hi, else an error naming the field. */
  static int check(String field, int v, int lo, int hi)
  {
    if (v != -1 && (v < lo || v > hi)) throw new IllegalArgumentException("Invalid " + field + ": " + v);
    return v;
  }
}

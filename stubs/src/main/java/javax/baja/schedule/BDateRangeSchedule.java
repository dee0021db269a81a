// Stand-in for Niagara AX's javax.baja.schedule.BDateRangeSchedule: the days from a start date to an end date.
package javax.baja.schedule;

public class BDateRangeSchedule extends BAbstractSchedule
{
  public BDateSchedule getStart() { return start; }

  public void setStart(BDateSchedule start) { this.start = start; }

  public BDateSchedule getEnd() { return end; }

  public void setEnd(BDateSchedule end) { this.end = end; }

  private BDateSchedule start = new BDateSchedule(), end = new BDateSchedule();
}

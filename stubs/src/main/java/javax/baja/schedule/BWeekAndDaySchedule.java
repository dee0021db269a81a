// Stand-in for Niagara AX's javax.baja.schedule.BWeekAndDaySchedule: a month (0-11), week of the month and weekday
// (0 sunday-6); each -1 for any.
package javax.baja.schedule;

public class BWeekAndDaySchedule extends BAbstractSchedule
{
  public int getMonth() { return month; }

  public void setMonth(int month) { this.month = check("month", month, 0, 11); }

  public int getWeek() { return week; }

  public void setWeek(int week) { this.week = check("week", week, 1, 12); }

  public int getWeekday() { return weekday; }

  public void setWeekday(int weekday) { this.weekday = check("weekday", weekday, 0, 6); }

  private int month = -1, week = -1, weekday = -1;
}

// Stand-in for Niagara AX's javax.baja.schedule.BDateSchedule: a day (1-31), month (0-11), year and weekday (0
// sunday-6); each -1 for any.
package javax.baja.schedule;

public class BDateSchedule extends BAbstractSchedule
{
  public int getDay() { return day; }

  public void setDay(int day) { this.day = check("day", day, 1, 31); }

  public int getMonth() { return month; }

  public void setMonth(int month) { this.month = check("month", month, 0, 11); }

  public int getYear() { return year; }

  public void setYear(int year) { this.year = check("year", year, 0, 9999); }

  public int getWeekday() { return weekday; }

  public void setWeekday(int weekday) { this.weekday = check("weekday", weekday, 0, 6); }

  private int day = -1, month = -1, year = -1, weekday = -1;
}

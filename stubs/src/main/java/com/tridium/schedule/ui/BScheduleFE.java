// Stand-in for Niagara AX's com.tridium.schedule.ui.BScheduleFE: edits a date, date range or week-and-day schedule
// in place. Day, year and week are text fields (a number or "any"), month and weekday drop-downs ("any" first).
package com.tridium.schedule.ui;

import java.util.ArrayList;

import javax.baja.schedule.BDateRangeSchedule;
import javax.baja.schedule.BDateSchedule;
import javax.baja.schedule.BWeekAndDaySchedule;
import javax.baja.sys.BMonth;
import javax.baja.sys.BObject;
import javax.baja.sys.BWeekday;
import javax.baja.sys.Context;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BScheduleFE extends BWbFieldEditor
{
  protected void doLoadValue(BObject value, Context cx)
  {
    fields.clear();
    BGridPane g = new BGridPane(2);
    if (value instanceof BDateRangeSchedule)
    {
      load(g, "Start ", ((BDateRangeSchedule)value).getStart(), false);
      load(g, "End ", ((BDateRangeSchedule)value).getEnd(), false);
    }
    else if (value instanceof BDateSchedule) load(g, "", (BDateSchedule)value, true);
    else
    {
      BWeekAndDaySchedule s = (BWeekAndDaySchedule)value;
      field(g, "Month", s.getMonth(), MONTHS);
      field(g, "Week", s.getWeek(), null);
      field(g, "Weekday", s.getWeekday(), WEEKDAYS);
    }
    setContent(g);
  }

  /** The fields put into the loaded schedule, which is returned. */
  protected BObject doSaveValue(BObject value, Context cx)
  {
    next = 0;
    if (value instanceof BDateRangeSchedule)
    {
      save(((BDateRangeSchedule)value).getStart(), false);
      save(((BDateRangeSchedule)value).getEnd(), false);
    }
    else if (value instanceof BDateSchedule) save((BDateSchedule)value, true);
    else
    {
      BWeekAndDaySchedule s = (BWeekAndDaySchedule)value;
      s.setMonth(next());
      s.setWeek(next());
      s.setWeekday(next());
    }
    return value;
  }

  /** Throws when a field is not valid. */
  public void validate() throws Exception { doSaveValue(getCurrentValue(), null); }

  private void load(BGridPane g, String prefix, BDateSchedule d, boolean weekday)
  {
    field(g, prefix + "Day", d.getDay(), null);
    field(g, prefix + "Month", d.getMonth(), MONTHS);
    field(g, prefix + "Year", d.getYear(), null);
    if (weekday) field(g, "Weekday", d.getWeekday(), WEEKDAYS);
  }

  private void save(BDateSchedule d, boolean weekday)
  {
    d.setDay(next());
    d.setMonth(next());
    d.setYear(next());
    if (weekday) d.setWeekday(next());
  }

  private void field(BGridPane g, String label, int v, String[] tags)
  {
    BWidget w;
    if (tags == null) w = new BTextField(v == -1 ? "any" : String.valueOf(v), 6);
    else
    {
      BListDropDown d = new BListDropDown();
      d.getList().addItem("any");
      for (int i = 0; i < tags.length; i++) d.getList().addItem(tags[i]);
      d.setSelectedIndex(v + 1);
      w = d;
    }
    g.add(null, new BLabel(label));
    g.add(null, w);
    fields.add(w);
  }

  /** The next field's number: -1 for any. */
  private int next()
  {
    Object w = fields.get(next++);
    if (w instanceof BListDropDown) return ((BListDropDown)w).getSelectedIndex() - 1;
    String s = ((BTextField)w).getText().trim();
    if (s.equals("any")) return -1;
    try { return Integer.parseInt(s); }
    catch (NumberFormatException e) { throw new IllegalArgumentException("Not a number: " + s); }
  }

  static final String[] MONTHS = new String[12], WEEKDAYS = new String[7];
  static
  {
    for (int i = 0; i < 12; i++) MONTHS[i] = BMonth.make(i).toString();
    for (int i = 0; i < 7; i++) WEEKDAYS[i] = BWeekday.make(i).toString();
  }

  private final ArrayList fields = new ArrayList();
  private int next;
}

package com.gc5.ui.schedule;

import com.gc5.util.TimeUtil;
import com.tridium.nsedona.sox.BSoxSession;
import com.tridium.nsedona.sys.BSedonaComponent;
import com.tridium.schedule.ui.BScheduleFE;
import com.tridium.ui.theme.Theme;

import java.util.Arrays;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.schedule.BAbstractSchedule;
import javax.baja.schedule.BCompositeSchedule;
import javax.baja.schedule.BDateRangeSchedule;
import javax.baja.schedule.BDateSchedule;
import javax.baja.schedule.BWeekAndDaySchedule;
import javax.baja.sedona.sys.BSedonaBoolean;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBlob;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.BObject;
import javax.baja.sys.BTime;
import javax.baja.sys.BWeekday;
import javax.baja.sys.Context;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.timezone.BTimeZone;
import javax.baja.timezone.TimeZoneDatabase;
import javax.baja.timezone.TimeZoneException;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BAlign;
import javax.baja.ui.enums.BButtonStyle;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.pane.BTabbedPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableController;
import javax.baja.ui.table.TableModel;
import javax.baja.ui.wizard.BWizardHeader;
import javax.baja.util.Lexicon;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.view.BWbComponentView;
import javax.baja.workbench.view.BWbView;

import sedona.sox.SoxClient;
import sedona.sox.SoxComponent;

/**
 * BWeeklyBooleanScheduleView edits a weekly boolean schedule and its special events.
 *
 */

public class BWeeklyBooleanScheduleView extends BWbComponentView {

    /**
     * Each public wrapper invokes its action slot with no argument, and the framework dispatches
     * the action to the matching do method, so add() ends in doAdd() and refresh() in doRefresh().
     * The buttons and the table reach the same methods through the links made in makeTable, so
     * calling a wrapper from code behaves like a click.
     */
    public void add() { invoke(add, null, null); }
    public void delete() { invoke(delete, null, null); }
    public void edit() { invoke(edit, null, null); }
    public void selected() { invoke(selected, null, null); }
    public void up() { invoke(up, null, null); }
    public void down() { invoke(down, null, null); }
    public void refresh() { invoke(refresh, null, null); }
    /**
     * Action slots with flags 0 and no default argument. makeTable links add, edit, delete, up,
     * down and refresh to the actionPerformed topic of the buttons, and selected to the table's
     * selectionModified topic, so every selection change runs doSelected.
     */
    public static final Action add = newAction(0, null);
    public static final Action delete = newAction(0, null);
    public static final Action edit = newAction(0, null);
    public static final Action selected = newAction(0, null);
    public static final Action up = newAction(0, null);
    public static final Action down = newAction(0, null);
    public static final Action refresh = newAction(0, null);
    /**
     * Returns the type registered below, so the framework treats the view as this class, with the
     * action slots declared here, rather than as its parent type.
     */
    public Type getType() { return TYPE; }
    /**
     * Registers the class with the type system when the class loads; the static action slots above
     * become slots of this type.
     */
    public static final Type TYPE = Sys.loadType(BWeeklyBooleanScheduleView.class);

    /**
     * Adds one special event while fewer than ten are shown. The schedule type chosen in the
     * dialog picks which ScheduleActions add method fills the row at index eventCount; then the
     * sorted copy is rebuilt and that row is selected. For example, with three events shown
     * eventCount is 3, the dialog suggests "Special Event 4" and 3 is the index passed to the add
     * method.
     */
    public void doAdd() {  // add a special event chosen in a dialog
        // Counts occupied rows rather than array length: the model counts rows whose byte 44 is
        // nonzero, so this is the number of events shown and the index handed to ScheduleActions
        // for the new one.
        int eventCount = table.getModel().getRowCount();

        // Ten is the fixed number of rows in both arrays and of specialEvent slots. With 10 events
        // shown the add is refused; with 9, eventCount 9 passes and the new event gets index 9,
        // the last row.
        if (eventCount > 9) {              
            BDialog.error(this, "Special Events limit exceeded (max 10).");
        } else {
            // The suggested name uses one-based numbering, e.g. eventCount 0 gives "Special Event
            // 1". The table labels rows by position, and the name read back below is only checked
            // for being blank; it is not passed to ScheduleActions.
            String name = new StringBuffer("Special Event ").append(Integer.toString(eventCount + 1)).toString();

            // The add panel gets this view as owner, the suggested name and the view's context;
            // after the dialog closes, its name() and getSchedule() are read.
            BCompositeAdd panel = new BCompositeAdd(this, name, context);

            try {
                // Blocks until the user closes the dialog; any result other than OK leaves both
                // arrays untouched.
                int result = BDialog.open(this, "Add", panel, BDialog.OK_CANCEL, null);

                if (result == BDialog.OK) {
                    setModified(); // mark the view as modified
                    // validate() runs before any value is read or any array changes, so an
                    // exception from it reaches the catch below while both arrays are still as
                    // they were.
                    panel.validate();
                    name = panel.name();

                    // A null name or one made only of spaces stops the add before any array is
                    // touched, e.g. "   " trims to length 0.
                    if (name == null || name.trim().length() == 0) {
                        BDialog.error(this, "Empty name.");
                        return;
                    }

                    // The schedule's type string, such as schedule:DateSchedule, decides which
                    // branch below encodes it. For any other type nothing is added, though the
                    // sorted rows are still copied back and the sorted copy rebuilt.
                    BAbstractSchedule schedule = panel.getSchedule();
                    String scheduleType = schedule.getType().toString();
                    // copy the sorted rows back, so the new event goes after them
                    for (int i = 0; i < 10; i++) {
                        // Copies each sorted row value by value into the existing local row, so
                        // after the loop localSpecialEvent is in display order and the two arrays
                        // still use separate storage. All ten rows are copied, the empty ones
                        // included, so the add works on the order the user sees.
                        System.arraycopy(sortedLocalSpecialEvent[i], 0, localSpecialEvent[i], 0, sortedLocalSpecialEvent[i].length);
                    }
                     // add date schedule
                    if (scheduleType.equals("schedule:DateSchedule")) {
                        // The dialog's day, month, year and weekday are passed as the editor
                        // returned them. Index eventCount tells ScheduleActions which row to fill,
                        // and its returned array replaces localSpecialEvent.
                        BDateSchedule dateSchedule = (BDateSchedule)schedule; 
                        int day = dateSchedule.getDay();
                        int month = dateSchedule.getMonth();
                        int year = dateSchedule.getYear();
                        int weekday = dateSchedule.getWeekday();
                        ScheduleActions actions = new ScheduleActions(localSpecialEvent);
                        localSpecialEvent = actions.AddDateSchedule(eventCount, day, month, year, weekday);
                    }
                    // add date range schedule
                    else if (scheduleType.equals("schedule:DateRangeSchedule")) {
                        // A date range holds two date schedules. The day, month and year of each
                        // end go to AddDateRangeSchedule; no weekday is passed for a range.
                        BDateRangeSchedule dateRangeSchedule = (BDateRangeSchedule)schedule; 
                        int startDay = dateRangeSchedule.getStart().getDay();
                        int startMonth = dateRangeSchedule.getStart().getMonth();
                        int startYear = dateRangeSchedule.getStart().getYear();
                        int endDay = dateRangeSchedule.getEnd().getDay();
                        int endMonth = dateRangeSchedule.getEnd().getMonth();
                        int endYear = dateRangeSchedule.getEnd().getYear();                        
                        ScheduleActions actions = new ScheduleActions(localSpecialEvent);

                        localSpecialEvent = actions.AddDateRangeSchedule(eventCount, startDay, startMonth, startYear, 
                                                                                    endDay, endMonth, endYear);
                    }
                    // add week and day schedule
                    else if (scheduleType.equals("schedule:WeekAndDaySchedule")) {
                        // A week-and-day event carries only month, week of month and weekday,
                        // which doEdit and the table model later read back from bytes 4, 5 and 6
                        // of the row.
                        BWeekAndDaySchedule weekAndDaySchedule = (BWeekAndDaySchedule)schedule;
                        int month = weekAndDaySchedule.getMonth();
                        int week = weekAndDaySchedule.getWeek();
                        int weekday = weekAndDaySchedule.getWeekday();
                        ScheduleActions actions = new ScheduleActions(localSpecialEvent);

                        localSpecialEvent = actions.AddWeekAndDaySchedule(eventCount, month, week, weekday);
                    }
                    // Rebuilding the sorted copy keeps the table in step with the data after the
                    // add: the model reads rows from sortedLocalSpecialEvent but takes its row
                    // count from localSpecialEvent.
                    sortedLocalSpecialEvent = ScheduleActions.CopyArrayToSortedArray(localSpecialEvent);
                    // Selects row eventCount, the index given to the add method, e.g. row 3 after
                    // a fourth event was added to three.
                    table.getSelection().select(eventCount, true);
                    // Widens the columns so that a longer summary, such as a date range, fits.
                    table.sizeColumnsToFit();
                }
            } catch (Exception ex) {
                // Exceptions from the dialog, validation or the ScheduleActions calls are shown in
                // a message box. The arrays keep whatever state they had reached when the
                // exception was thrown.
                BDialog.error(this, ex.getMessage());
            }
        }
    }
    
    /**
     * Deletes the selected special event after a Yes answer. The row index refers to the sorted
     * array, which is passed along to the action built on localSpecialEvent; the result becomes
     * the new localSpecialEvent and the sorted copy is rebuilt. Afterwards nothing is selected and
     * selectedRow and lastSelectedRow are both -1, so the editors beside the table are not written
     * into any row until a row is chosen again.
     */
    public void doDelete() {
        // -1 is the table's value for no selection; nothing is asked and nothing changes then.
        if (table.getSelection().getRow() == -1)
            return;
        // Any answer other than YES, including closing the box, leaves both arrays as they are.
        int result = BDialog.confirm(this, "Are you sure you want to delete selected Special Event?");
        
        if (result == BDialog.YES) {
            setModified(); // mark the view as modified
            // The selection index counts rows of the sorted array, the order the table shows.
            int changedRow = table.getSelection().getRow();
            ScheduleActions actions = new ScheduleActions(localSpecialEvent);
            
            localSpecialEvent = actions.DeleteSpecialEvent(changedRow, sortedLocalSpecialEvent);
            sortedLocalSpecialEvent = ScheduleActions.CopyArrayToSortedArray(localSpecialEvent);
            // Resetting lastSelectedRow stops refreshTable from writing the time/value editors
            // into the deleted index, whose contents DeleteSpecialEvent may have replaced.
            lastSelectedRow = -1;
            // Clears the table selection, so no row appears as the one the editors describe.
            table.getSelection().select(-1, true);
            // With selectedRow -1, doSaveValue skips its write-back, doUp and doDown return at
            // once, and the next refreshTable starts again from row 0 without saving the editors.
            selectedRow = -1;
        }

    }
    
    /**
     * Opens a schedule editor on the selected special event, called from the Edit button and from
     * a double-click. The row of sortedLocalSpecialEvent is decoded into a date, date-range or
     * week-and-day schedule according to byte 0; on OK the edited fields go to the matching
     * ScheduleActions edit method, which returns the new sorted array. Whatever the outcome, the
     * sorted rows are then copied into localSpecialEvent and the sorted copy rebuilt. A type byte
     * other than 0, 1 or 2 opens no dialog.
     */
    public void doEdit() {
        // This local hides the selectedRow field, which is not changed here.
        int selectedRow = table.getSelection().getRow();
        if (selectedRow == -1)
            return;
        // One field editor serves all three cases; it is loaded with whichever schedule type the
        // row's byte 0 selects.
        BScheduleFE panel = new BScheduleFE();
        // edit the selected row (first one is 0)
        switch(sortedLocalSpecialEvent[selectedRow][0]) {
        // DATE
        case 0:
            BDateSchedule dateSchedule = new BDateSchedule();
            // Byte 4 holds the month, byte 5 the day and byte 6 the weekday. Each is a signed byte
            // widened to int, so a stored 0xFF reads as -1.
            int month1 = (int)sortedLocalSpecialEvent[selectedRow][4];
            int day1 = (int)sortedLocalSpecialEvent[selectedRow][5];
            int weekday1 = (int)sortedLocalSpecialEvent[selectedRow][6];
            // The year spans four bytes, least significant at 8 and most at 11. Masking each
            // shifted byte removes sign extension: bytes 8..11 = 0xE8, 0x07, 0x00, 0x00 give 232 +
            // 1792 = 2024, where an unmasked 0xE8 would add -24 instead of 232.
            int year1 = (sortedLocalSpecialEvent[selectedRow][11] << 24) & 0xff000000;
            year1 += (sortedLocalSpecialEvent[selectedRow][10] << 16) & 0x00ff0000;
            year1 += (sortedLocalSpecialEvent[selectedRow][9] << 8) & 0x0000ff00;
            year1 += (sortedLocalSpecialEvent[selectedRow][8]) & 0x000000ff;

            // A stored year of 2155 is handed to the editor as -1; the date-range case below does
            // the same for each end.
            if (year1 == 2155) {
                year1 = -1;
            }
            // Stored months are one higher than the editor's, so a stored 3 is loaded as 2; a
            // month of -1 (byte 0xFF) is passed on unchanged.
            if (month1 != -1) {
                month1--;
            }
            dateSchedule.setMonth(month1);
            dateSchedule.setDay(day1);
            dateSchedule.setYear(year1);
            dateSchedule.setWeekday(weekday1);
            
            // The editor is filled before the dialog opens, so the user starts from the stored
            // values.
            panel.loadValue(dateSchedule, context);

            try {
                int result = BDialog.open(this, "Edit", panel, BDialog.OK_CANCEL, null);

                if (result == BDialog.OK) {
                    setModified(); // mark the view as modified
                    // validate() runs before saveValue() is read; if either throws, the catch
                    // shows the error and sortedLocalSpecialEvent stays as it was.
                    panel.validate();
                    // Each saveValue() call reads the editor again. Month, day and weekday are
                    // narrowed to bytes for EditDateSchedule, while the year is kept as an int.
                    byte month2 = (byte)((BDateSchedule)panel.saveValue()).getMonth();
                    byte day2 = (byte)((BDateSchedule)panel.saveValue()).getDay();
                    byte weekday2 = (byte)((BDateSchedule)panel.saveValue()).getWeekday();
                    int year2 = ((BDateSchedule)panel.saveValue()).getYear();

                    // This action is built on the sorted array and indexed by the table row,
                    // unlike doAdd, which works on localSpecialEvent.
                    ScheduleActions actions = new ScheduleActions(sortedLocalSpecialEvent);
                    sortedLocalSpecialEvent = actions.EditDateSchedule(selectedRow, day2, month2, year2, weekday2);
                }
            } catch (Exception ex) {
                // The exception is printed to standard output and its message is shown in an error
                // box.
                System.out.println(ex.toString());
                BDialog.error(this, ex.getMessage());
            }
            break;
        // DATE RANGE
        case 1:
            // A date range is rebuilt from two date schedules: start month and day come from bytes
            // 4 and 5 with the start year in bytes 8..11, and end month and day from bytes 12 and
            // 13 with the end year in bytes 16..19, in the same little-endian layout as a single
            // date.
            BDateRangeSchedule dateRangeSchedule = new BDateRangeSchedule();
            
            BDateSchedule rangeScheduleStart = new BDateSchedule();
            BDateSchedule rangeScheduleEnd = new BDateSchedule();
            
            int startMonth1 = sortedLocalSpecialEvent[selectedRow][4];
            int startDay1 = sortedLocalSpecialEvent[selectedRow][5];
            int startYear1 = (sortedLocalSpecialEvent[selectedRow][11] << 24) & 0xff000000;
            startYear1 += (sortedLocalSpecialEvent[selectedRow][10] << 16) & 0x00ff0000;
            startYear1 += (sortedLocalSpecialEvent[selectedRow][9] << 8) & 0x0000ff00;
            startYear1 += (sortedLocalSpecialEvent[selectedRow][8]) & 0x000000ff;
            
            int endMonth1 = sortedLocalSpecialEvent[selectedRow][12];
            int endDay1 = sortedLocalSpecialEvent[selectedRow][13];
            
            // Decoded like the start year: bytes 16..19 = 0xE9, 0x07, 0x00, 0x00 give 233 + 1792 =
            // 2025.
            int endYear1 = (sortedLocalSpecialEvent[selectedRow][19] << 24) & 0xff000000;
            endYear1 += (sortedLocalSpecialEvent[selectedRow][18] << 16) & 0x00ff0000;
            endYear1 += (sortedLocalSpecialEvent[selectedRow][17] << 8) & 0x0000ff00;
            endYear1 += (sortedLocalSpecialEvent[selectedRow][16]) & 0x000000ff;

            // Each end gets the same month and year adjustments as a single date, independently of
            // the other, so one end can carry -1 while the other has a value.
            if (startMonth1 != -1) {
                startMonth1--;
            }
            if (endMonth1 != -1) {
                endMonth1--;
            }
            if (startYear1 == 2155) {
                startYear1 = -1;
            }
            if (endYear1 == 2155) {
                endYear1 = -1;
            }
            
            rangeScheduleStart.setMonth(startMonth1);
            rangeScheduleStart.setDay(startDay1);
            rangeScheduleStart.setYear(startYear1);
            
            rangeScheduleEnd.setMonth(endMonth1);
            rangeScheduleEnd.setDay(endDay1);
            rangeScheduleEnd.setYear(endYear1);

            dateRangeSchedule.setStart(rangeScheduleStart);
            dateRangeSchedule.setEnd(rangeScheduleEnd);
            
            panel.loadValue(dateRangeSchedule, context);

            try {
                int result = BDialog.open(this, "Edit", panel, BDialog.OK_CANCEL, null);

                if (result == BDialog.OK) {
                    setModified(); // mark the view as modified
                    panel.validate();
                    // Both ends are read back separately; no weekday is taken for a range,
                    // matching the decode above, which set none.
                    byte startMonth2 = (byte)((BDateRangeSchedule)panel.saveValue()).getStart().getMonth();
                    byte startDay2 = (byte)((BDateRangeSchedule)panel.saveValue()).getStart().getDay();
                    int startYear2 = ((BDateRangeSchedule)panel.saveValue()).getStart().getYear();
                    byte endMonth2 = (byte)((BDateRangeSchedule)panel.saveValue()).getEnd().getMonth();
                    byte endDay2 = (byte)((BDateRangeSchedule)panel.saveValue()).getEnd().getDay();
                    int endYear2 = ((BDateRangeSchedule)panel.saveValue()).getEnd().getYear();

                    ScheduleActions actions = new ScheduleActions(sortedLocalSpecialEvent);
                    sortedLocalSpecialEvent = actions.EditDateRangeSchedule(selectedRow, startDay2, startMonth2, startYear2, endDay2, endMonth2, endYear2);
                }
            } catch (Exception ex) {
                System.out.println(ex.toString());
                BDialog.error(this, ex.getMessage());
            }
            break;
        // WEEK AND DAY
        case 2:
            // Week-and-day rows keep the month in byte 4, the week of the month in byte 5 (where a
            // date keeps its day) and the weekday in byte 6; there is no year.
            BWeekAndDaySchedule weekAndDaySchedule = new BWeekAndDaySchedule();
            int month = sortedLocalSpecialEvent[selectedRow][4];
            int week = sortedLocalSpecialEvent[selectedRow][5];
            int weekday = sortedLocalSpecialEvent[selectedRow][6];

            // Only the month is shifted down by one; week and weekday are passed as stored, and a
            // month of -1 is left as it is.
            if (month != 255 && month != -1) {
                month--;
            }
            weekAndDaySchedule.setMonth(month);
            weekAndDaySchedule.setWeek(week);
            weekAndDaySchedule.setWeekday(weekday);
            
            panel.loadValue(weekAndDaySchedule, context);

            try {
                int result = BDialog.open(this, "Edit", panel, BDialog.OK_CANCEL, null);

                if (result == BDialog.OK) {
                    setModified(); // mark the view as modified
                    panel.validate();
                    // The three editor values are narrowed to bytes for EditWeekAndDaySchedule.
                    byte month2 = (byte)((BWeekAndDaySchedule)panel.saveValue()).getMonth();
                    byte week2 = (byte)((BWeekAndDaySchedule)panel.saveValue()).getWeek();
                    byte weekday2 = (byte)((BWeekAndDaySchedule)panel.saveValue()).getWeekday();

                    ScheduleActions actions = new ScheduleActions(sortedLocalSpecialEvent);
                    sortedLocalSpecialEvent = actions.EditWeekAndDaySchedule(selectedRow, month2, week2, weekday2);
                }
            } catch (Exception ex) {
                System.out.println(ex.toString());
                BDialog.error(this, ex.getMessage());
            }
            break;
            
        }
        // copy the edited rows back and re-sort
        for (int i = 0; i < 10; i++) {
            // Runs after every case, whether the dialog was confirmed or cancelled. The sorted
            // rows, edited or not, are copied value by value into localSpecialEvent, and the
            // sorted copy is rebuilt from them, so the table order is recomputed from the edited
            // data.
            System.arraycopy(sortedLocalSpecialEvent[i], 0, localSpecialEvent[i], 0, sortedLocalSpecialEvent[i].length);
        }
        sortedLocalSpecialEvent = ScheduleActions.CopyArrayToSortedArray(localSpecialEvent);
        }
    
    /**
     * Index into sortedLocalSpecialEvent of the row the user selected, or -1 after a load or a
     * delete; refreshTable turns -1 into 0.
     */
    private int selectedRow;
    /**
     * Row whose values the four editors beside the table were last loaded from, so refreshTable
     * knows where to write them back; -1 means none and prevents the write-back.
     */
    private int lastSelectedRow;
    /**
     * True when the selection has moved to a different row; refreshTable acts only while it is set
     * and clears it after loading the editors.
     */
    private boolean changed;
    
    /**
     * Runs on every table selection change. It records the new row, decides whether it differs
     * from the row the editors describe, sets the Up and Down buttons for the first and last rows,
     * and lets refreshTable save and reload the editors. Moving from row 2 to row 4 sets changed,
     * so row 2 receives the editors' values and row 4's values are loaded into them.
     */
    public void doSelected() {        
        selectedRow = table.getSelection().getRow();
        // Column 0 is the generated label "Special Event n" for position n-1, so the label stands
        // for the row's position, not for its contents.
        String rowLabel = (String)table.getModel().getValueAt(selectedRow, 0);
        if (rowLabel == lastSelected)
            return;
        
        // changed is true only when the selection left the row the editors were loaded from;
        // lastSelectedRow 1 and selectedRow 1 leave it false, and then nothing is written back.
        boolean rowsEqual = lastSelectedRow == selectedRow;
        boolean rowChanged = true;
        if (rowsEqual) {
            rowChanged = false;
        }
        
        changed = rowChanged;
        // Kept for the label check above on the next selection.
        lastSelected = rowLabel;
        
        // The first row cannot move up and the last cannot move down: with five events, row 0
        // disables Up and row 4 disables Down, and a single event disables both.
        if (selectedRow == 0)
            upButton.setEnabled(false);
        else
            upButton.setEnabled(true);
        if (selectedRow == table.getModel().getRowCount()-1)
            downButton.setEnabled(false);
        else
            downButton.setEnabled(true);
        
        refreshTable();
    }

    /**
     * Moves the selected event one row up in display order. refreshTable first stores the editors'
     * values in their row, then MoveSpecialEventUp returns the new sorted array, the editors are
     * reloaded from the row now at the old index, and the selection moves to selectedRow-1. Only
     * the sorted array changes here; localSpecialEvent takes the new order when a later add or
     * edit copies the sorted rows back, and the order is saved because doSaveValue writes the
     * sorted rows.
     */
    public void doUp() {
        
        // -1 means nothing is selected, so there is nothing to move.
        if (selectedRow == -1)
            return;
        // Forcing changed makes refreshTable store the editors even though the selection has not
        // moved; when lastSelectedRow equals selectedRow it writes them into the selected row
        // itself and loads them back unchanged.
        changed = true;
        refreshTable();  // keep the unsaved edits of the selected event before it moves
        ScheduleActions actions = new ScheduleActions(sortedLocalSpecialEvent);
        sortedLocalSpecialEvent = actions.MoveSpecialEventUp(selectedRow);
        
        // After the move, the editors are reloaded from the row now at the old index, which is
        // also lastSelectedRow after refreshTable, so a later write-back to lastSelectedRow stores
        // the same bytes again.
        byte startH = sortedLocalSpecialEvent[selectedRow][20];
        byte startMin = sortedLocalSpecialEvent[selectedRow][21];
        byte stopH = sortedLocalSpecialEvent[selectedRow][32];
        byte stopMin = sortedLocalSpecialEvent[selectedRow][33];
        
        BSedonaBoolean startVal = BSedonaBoolean.False;
        
        BSedonaBoolean stopVal = BSedonaBoolean.False;
        
        // Byte 24 = 0 means the start value is Null; otherwise byte 28 = 1 gives True and any
        // other value False. Bytes 36 and 40 play the same roles for the stop value.
        if (sortedLocalSpecialEvent[selectedRow][24] == 0) {
            startVal = BSedonaBoolean.Null;
        } else {
            if (sortedLocalSpecialEvent[selectedRow][28] == 1)
                startVal = BSedonaBoolean.True;
        }
        
        if (sortedLocalSpecialEvent[selectedRow][36] == 0) {
            stopVal = BSedonaBoolean.Null;
        } else {
            if (sortedLocalSpecialEvent[selectedRow][40] == 1)
                stopVal = BSedonaBoolean.True;
            }   
        
        // Hours and minutes are stored in separate bytes and combined into minutes after midnight
        // for toTime: hour 7 and minute 30 give 450, which toTime turns back into 07:30.
        int startOrd = startH*60 + startMin;
        int stopOrd = stopH*60 + stopMin;
        
        startTimeField.loadValue(toTime(startOrd), notimezone);
        startValueField.loadValue(startVal, notimezone);
        stopTimeField.loadValue(toTime(stopOrd), notimezone);
        stopValueField.loadValue(stopVal, notimezone);
        
        // Moves the selection along with the event, e.g. from row 3 to row 2.
        table.getSelection().select(selectedRow-1, true);
        // Left false, so a refreshTable that runs while the selection has not moved does not write
        // the editors back again.
        changed = false;
        setModified();  // mark the view as modified
    }
    
    /**
     * Mirror of doUp using MoveSpecialEventDown. The editors are saved into their row, the sorted
     * array is replaced, the editors are reloaded from the row at the old index, and the selection
     * moves to selectedRow+1, e.g. from row 1 to row 2. As in doUp, the reload keeps the editors
     * equal to the bytes at lastSelectedRow.
     */
    public void doDown() {
        if (selectedRow == -1)
            return;
        changed = true;
        refreshTable();  // keep the unsaved edits of the selected event before it moves
        ScheduleActions actions = new ScheduleActions(sortedLocalSpecialEvent);
        sortedLocalSpecialEvent = actions.MoveSpecialEventDown(selectedRow);
        
        byte startH = sortedLocalSpecialEvent[selectedRow][20];
        byte startMin = sortedLocalSpecialEvent[selectedRow][21];
        byte stopH = sortedLocalSpecialEvent[selectedRow][32];
        byte stopMin = sortedLocalSpecialEvent[selectedRow][33];
        
        BSedonaBoolean startVal = BSedonaBoolean.False;
        
        BSedonaBoolean stopVal = BSedonaBoolean.False;
        
        if (sortedLocalSpecialEvent[selectedRow][24] == 0) {
            startVal = BSedonaBoolean.Null;
        } else {
            if (sortedLocalSpecialEvent[selectedRow][28] == 1)
                startVal = BSedonaBoolean.True;
        }
        
        if (sortedLocalSpecialEvent[selectedRow][36] == 0) {
            stopVal = BSedonaBoolean.Null;
        } else {
            if (sortedLocalSpecialEvent[selectedRow][40] == 1)
                stopVal = BSedonaBoolean.True;
            }
        
        // If the stored hours are 0..23 and the minutes 0..59, both fit in a signed byte and each
        // sum falls in 0..1439, since 23*60 + 59 = 1439.
        int startOrd = startH*60 + startMin;
        int stopOrd = stopH*60 + stopMin;
        
        startTimeField.loadValue(toTime(startOrd), notimezone);
        startValueField.loadValue(startVal, notimezone);
        stopTimeField.loadValue(toTime(stopOrd), notimezone);
        stopValueField.loadValue(stopVal, notimezone);
        table.getSelection().select(selectedRow+1, true);
        changed = false;
        setModified();  // mark the view as modified
        
    }
    
    /**
     * Drops unsaved special-event changes: the ten blobs are read again from the component and the
     * selected row's values are loaded into the editors again. The weekly editors and the default
     * value are not touched.
     */
    public void doRefresh() {
        reloadDataFromDevice(true);
    }
    
    /**
     * Keeps the four editors beside the table tied to one row. When changed is set, it writes the
     * editors' start and stop time and value into row lastSelectedRow, makes selectedRow the new
     * lastSelectedRow, loads that row's bytes into the editors and clears changed. When changed is
     * false it does nothing, apart from turning a -1 selection into row 0.
     */
    public void refreshTable() {
        // A missing selection falls back to row 0 and clears changed, so this call neither writes
        // nor loads anything.
        if (selectedRow == -1) {
            selectedRow = 0;
            changed = false;
        }
        if (changed) {
            try {
                // No row has been loaded into the editors yet, after a load or a delete, so there
                // is nothing to write back.
                if (lastSelectedRow != -1) {
                    // Only hours and minutes are kept; the time editors hide seconds through the
                    // notimezone facets, and any seconds would be dropped here.
                    int startH = ((BTime)startTimeField.saveValue()).getHour();
                    int startMin = ((BTime)startTimeField.saveValue()).getMinute();
                    BSedonaBoolean startVal1 = (BSedonaBoolean)startValueField.saveValue();
                    BSedonaBoolean startVal = BSedonaBoolean.make(outputValue(startVal1));
                    int startOn = 0;
                    // startOn is 1 when getBoolean() is true and 0 otherwise; whether the value is
                    // Null is stored separately in byte 24.
                    if (startVal.getBoolean())
                        startOn = 1;

                    int stopH = ((BTime)stopTimeField.saveValue()).getHour();
                    int stopMin = ((BTime)stopTimeField.saveValue()).getMinute();
                    BSedonaBoolean stopVal1 = (BSedonaBoolean)stopValueField.saveValue();
                    BSedonaBoolean stopVal = BSedonaBoolean.make(outputValue(stopVal1));
                    int stopOn = 0;
                    if (stopVal.getBoolean())
                        stopOn = 1;

                    // Row layout: bytes 20 and 21 hold the start hour and minute, byte 24 is 0
                    // when the start value is Null and 1 otherwise, and byte 28 holds its on
                    // value; bytes 32, 33, 36 and 40 do the same for stop. A start of 07:30 True
                    // writes 7, 30, 1 and 1.
                    sortedLocalSpecialEvent[lastSelectedRow][20] = (byte)startH;
                    sortedLocalSpecialEvent[lastSelectedRow][21] = (byte)startMin;
                    if (startVal == BSedonaBoolean.Null)
                        sortedLocalSpecialEvent[lastSelectedRow][24] = (byte)0;
                    else
                        sortedLocalSpecialEvent[lastSelectedRow][24] = (byte)1;
                    sortedLocalSpecialEvent[lastSelectedRow][28] = (byte)startOn;

                    sortedLocalSpecialEvent[lastSelectedRow][32] = (byte)stopH;
                    sortedLocalSpecialEvent[lastSelectedRow][33] = (byte)stopMin;
                    if (stopVal == BSedonaBoolean.Null)
                        sortedLocalSpecialEvent[lastSelectedRow][36] = (byte)0;
                    else
                        sortedLocalSpecialEvent[lastSelectedRow][36] = (byte)1;
                    sortedLocalSpecialEvent[lastSelectedRow][40] = (byte)stopOn;
                }
            } catch (Exception ex) {
                // A failure is printed and shown; the row keeps the bytes written before it, and
                // the code below still moves the editors to the new row.
                System.out.println(ex.toString());
                BDialog.error(this, ex.getMessage());
            }
            // From here the editors belong to the new row, so the next selection change writes
            // them into it.
            lastSelectedRow = selectedRow;
            
            if (selectedRow != -1) {
                // Loads the new row into the editors, decoding the same bytes the write-back above
                // fills.
                byte startH = sortedLocalSpecialEvent[selectedRow][20];
                byte startMin = sortedLocalSpecialEvent[selectedRow][21];
                byte stopH = sortedLocalSpecialEvent[selectedRow][32];
                byte stopMin = sortedLocalSpecialEvent[selectedRow][33];
                
                BSedonaBoolean startVal = BSedonaBoolean.False;
                
                BSedonaBoolean stopVal = BSedonaBoolean.False;
                
                if (sortedLocalSpecialEvent[selectedRow][24] == 0) {
                    startVal = BSedonaBoolean.Null;
                } else {
                    if (sortedLocalSpecialEvent[selectedRow][28] == 1)
                        startVal = BSedonaBoolean.True;
                }
                
                if (sortedLocalSpecialEvent[selectedRow][36] == 0) {
                    stopVal = BSedonaBoolean.Null;
                } else {
                    if (sortedLocalSpecialEvent[selectedRow][40] == 1)
                        stopVal = BSedonaBoolean.True;
                    }
                
                int startOrd = startH*60 + startMin;
                int stopOrd = stopH*60 + stopMin;
                
                startTimeField.loadValue(toTime(startOrd), notimezone);
                startValueField.loadValue(startVal, notimezone);
                stopTimeField.loadValue(toTime(stopOrd), notimezone);
                stopValueField.loadValue(stopVal, notimezone);
                
                changed = false;
            }
        }
    }
    
    // reads the special event blobs from the component; loadFields also refreshes the time/value editors
    public void reloadDataFromDevice(boolean loadFields) {
        // Slots specialEvent1 to specialEvent10 map to rows 0 to 9. A blob of any length other
        // than 48 becomes a zero-filled row, which the table does not count because its byte 44 is
        // 0.
        for (int i = 0; i < 10; i++) {
            BBlob blob = (BBlob)scheduleComponent.get(new StringBuffer("specialEvent").append(i + 1).toString());
            if (blob.length() != 48)
                Arrays.fill(localSpecialEvent[i], (byte)0);
            else
                blob.copy(localSpecialEvent[i]);
        }
        // The sorted copy is rebuilt before any row is read, because the editors and the table
        // index the sorted array.
        sortedLocalSpecialEvent = ScheduleActions.CopyArrayToSortedArray(localSpecialEvent);
        
        // With loadFields true and a row selected, the editors are overwritten from the newly read
        // bytes, dropping any unsaved values in them.
        if (loadFields && selectedRow != -1) {
            byte startH = sortedLocalSpecialEvent[selectedRow][20];
            byte startMin = sortedLocalSpecialEvent[selectedRow][21];
            byte stopH = sortedLocalSpecialEvent[selectedRow][32];
            byte stopMin = sortedLocalSpecialEvent[selectedRow][33];
            
            BSedonaBoolean startVal = BSedonaBoolean.False;
            
            BSedonaBoolean stopVal = BSedonaBoolean.False;
            
            if (sortedLocalSpecialEvent[selectedRow][24] == 0) {
                startVal = BSedonaBoolean.Null;
            } else {
                if (sortedLocalSpecialEvent[selectedRow][28] == 1)
                    startVal = BSedonaBoolean.True;
            }
            
            if (sortedLocalSpecialEvent[selectedRow][36] == 0) {
                stopVal = BSedonaBoolean.Null;
            } else {
                if (sortedLocalSpecialEvent[selectedRow][40] == 1)
                    stopVal = BSedonaBoolean.True;
            }
            
            int startOrd = startH*60 + startMin;
            int stopOrd = stopH*60 + stopMin;
            
            startTimeField.loadValue(toTime(startOrd), notimezone);
            startValueField.loadValue(startVal, notimezone);
            stopTimeField.loadValue(toTime(stopOrd), notimezone);
            stopValueField.loadValue(stopVal, notimezone);
        }
    }
    
    /////////////////////////////////////////////////////////////////
    //part II: model
    /////////////////////////////////////////////////////////////////
    class Model extends TableModel {
        
        /**
         * Component handed in by makeTable; the model reads the view's arrays, not this component.
         */
        BComponent comp;
        
        public Model(BComponent comp) { 
            this.comp = comp; 
        }

        /**
         * Counts the rows of localSpecialEvent whose byte 44 is nonzero; rows 0, 1 and 4 occupied
         * give 3. getValueAt reads the first that many rows of sortedLocalSpecialEvent, so the
         * count and the sorted copy must be rebuilt together, as each command here does.
         */
        public int getRowCount() {
            int nmbOfEvents = 0;
            for (int i = 0; i < 10; i++) {   
                 if (localSpecialEvent[i][44] != 0)
                    nmbOfEvents++;
            }
            return nmbOfEvents;
        }
        /**
         * Two columns: a generated name, and a text summary of the event's date rule.
         */
        public int getColumnCount() { return 2; }
        public String getColumnName(int col) {
            if (col == 0)
                return "name";
            else
                return "summary";
        }
        
        /**
         * Column 0 is a label built from the row position alone, e.g. row 0 gives "Special Event
         * 1". Column 1 decodes the row's bytes by type into a single date with weekday, a
         * start-to-end range, or a weekday, week of month and month; a type byte outside 0..2
         * gives an empty string.
         */
        public Object getValueAt(int row, int col) {
            
            if (col == 0)  {
                return new StringBuffer("Special Event ").append(Integer.toString(row+1)).toString();
            } else {
                String date1 = "";
                String date2 = "";
                // Month, day, year and weekday are read up front for every type; the date-range
                // case reads the start values again, and the week-and-day case reuses month1.
                byte day1 = sortedLocalSpecialEvent[row][5];
                byte month1 = sortedLocalSpecialEvent[row][4];
                // Same four-byte little-endian year as in doEdit; no 2155 adjustment is made here,
                // and the raw year goes to ScheduleActions.GetDateFromInts.
                int year1 = (sortedLocalSpecialEvent[row][11] << 24) & 0xff000000;
                year1 += (sortedLocalSpecialEvent[row][10] << 16) & 0x00ff0000;
                year1 += (sortedLocalSpecialEvent[row][9] << 8) & 0x0000ff00;
                year1 += (sortedLocalSpecialEvent[row][8]) & 0x000000ff;
                byte weekday1 = sortedLocalSpecialEvent[row][6];
                
                switch(sortedLocalSpecialEvent[row][0]) {
                
                case 0:
                    // The four-argument overload also receives the weekday for the formatted date.
                    date1 = ScheduleActions.GetDateFromInts(day1, month1, year1, weekday1);
                    date2 = new StringBuffer("Date: ").append(date1).toString();
                    break;
                case 1:
                    day1 = sortedLocalSpecialEvent[row][5];
                    month1 = sortedLocalSpecialEvent[row][4];
                    year1 = (sortedLocalSpecialEvent[row][11] << 24) & 0xff000000;
                    year1 += (sortedLocalSpecialEvent[row][10] << 16) & 0x00ff0000;
                    year1 += (sortedLocalSpecialEvent[row][9] << 8) & 0x0000ff00;
                    year1 += (sortedLocalSpecialEvent[row][8]) & 0x000000ff;
                    
                    byte endDay = sortedLocalSpecialEvent[row][13];
                    byte endMonth = sortedLocalSpecialEvent[row][12];
                    int endYear = (sortedLocalSpecialEvent[row][19] << 24) & 0xff000000;
                    endYear += (sortedLocalSpecialEvent[row][18] << 16) & 0x00ff0000;
                    endYear += (sortedLocalSpecialEvent[row][17] << 8) & 0x0000ff00;
                    endYear += (sortedLocalSpecialEvent[row][16]) & 0x000000ff;
                    
                    // Each end of the range is formatted with the three-argument overload, without
                    // weekday, and the two are joined as "Date Range: start - end".
                    date1 = ScheduleActions.GetDateFromInts(day1, month1, year1);
                    date2 = ScheduleActions.GetDateFromInts(endDay, endMonth, endYear);
                    date1 = new StringBuffer("Date Range: ").append(date1).append(" - ").append(date2).toString();
                    date2 = date1;
                    
                    break;
                case 2:
                    // For this type, byte 5 is the week of the month rather than a day; the text
                    // lists weekday, week and month in that order.
                    byte week = sortedLocalSpecialEvent[row][5];
                    byte weekday = sortedLocalSpecialEvent[row][6];
                    
                    date1 = ScheduleActions.GetDayOfWeek(weekday);
                    date2 = ScheduleActions.GetWeekOfMonth(week);
                    String monthName = ScheduleActions.GetMonth(month1);
                    date2 = new StringBuffer("Week and day: ").append(date1).append(' ').append(date2).append(' ').append(monthName).toString();
                    break;
                }
                
                // date2 holds the final text in every case; for a range it was set to the joined
                // string.
                return date2;
            }
            
       }
        
    }
    
    /////////////////////////////////////////////////////////////////
    // part III: controller / commands
    /////////////////////////////////////////////////////////////////
    class Controller extends TableController {

        /**
         * A double-click on any cell edits the selected row; the clicked row and column are not
         * used, because doEdit reads the table's selection.
         */
        protected void cellDoubleClicked(BMouseEvent event, int row, int col)
        {
            doEdit();
        }
        
    }
    
    /////////////////////////////////////////////////////////////////
    // Gui
    /////////////////////////////////////////////////////////////////
    
    private final BWidget makeTable(BComponent comp, Context context)
    {
        // Builds the special-events tab body: the table in the centre, the command buttons below
        // and the time/value editors on the right. It also assigns the table and button fields
        // that doSelected, doUp and doDown use.
        BEdgePane panel = new BEdgePane();
        
        // table
        table = new BTable(new Model(comp), new Controller());
        // Single selection keeps exactly one row tied to the editors; getRow() returns that row or
        // -1.
        table.setMultipleSelection(false);
        
        // Every selection change invokes the selected action, which runs doSelected.
        this.linkTo(table, BTable.selectionModified, selected); 
        
        // Each button's actionPerformed is linked to an action slot of this view, so a click runs
        // the matching do method; Up and Down both carry the label Priority and differ only by
        // their icon.
        addButton = new BButton(imgAdd, "Add");
        this.linkTo(addButton, BButton.actionPerformed, BWeeklyBooleanScheduleView.add);
        editButton = new BButton(imgEdit, "Edit");
        this.linkTo(editButton, BButton.actionPerformed, BWeeklyBooleanScheduleView.edit);
        deleteButton = new BButton(imgDelete, "Delete");
        this.linkTo(deleteButton, BButton.actionPerformed, BWeeklyBooleanScheduleView.delete);
        upButton = new BButton(imgUp, "Priority");
        this.linkTo(upButton, BButton.actionPerformed, BWeeklyBooleanScheduleView.up);
        downButton = new BButton(imgDown, "Priority");
        this.linkTo(downButton, BButton.actionPerformed, BWeeklyBooleanScheduleView.down);
        refreshButton = new BButton(imgRefresh, "Refresh");
        this.linkTo(refreshButton, BButton.actionPerformed, BWeeklyBooleanScheduleView.refresh);

        // Seven columns, so all seven buttons sit in one row in the order they are added: Save,
        // Refresh, Add, Edit, Up, Down, Delete.
        BGridPane buttonPanel = new BGridPane(7);
        buttonPanel.setUniformColumnWidth(true);
        buttonPanel.setColumnAlign(BHalign.fill);
        editButton.setButtonStyle(BButtonStyle.toolBar);
        addButton.setButtonStyle(BButtonStyle.toolBar);
        deleteButton.setButtonStyle(BButtonStyle.toolBar);
        upButton.setButtonStyle(BButtonStyle.toolBar);
        downButton.setButtonStyle(BButtonStyle.toolBar);
        // The Save button wraps the shell's save command, which ends in doSaveValue and so also
        // stores the special events.
        buttonPanel.add(null, new BButton(getWbShell().getSaveCommand()));
        buttonPanel.add(null, refreshButton);
        buttonPanel.add(null, addButton);
        buttonPanel.add(null, editButton);
        buttonPanel.add(null, upButton);
        buttonPanel.add(null, downButton);
        buttonPanel.add(null, deleteButton);
        
        panel.setCenter(table);
        panel.setBottom(new BBorderPane(buttonPanel, 10, 0, 0, 0));
        // The right panel's editors must exist before a selection change reaches refreshTable,
        // which reads and loads them.
        panel.setRight(createRightGridPanelForTable(comp, context));
        
        return panel;
    }
    
    private final BWidget createRightGridPanelForTable(BComponent comp, Context cx)
    {
        // Two-column grid: a header row TIME and VALUE, then the start editors, then the stop
        // editors.
        BGridPane grid = new BGridPane(2);
        int startOrd = 0;
        int stopOrd = 0;
        BSedonaBoolean startVal = BSedonaBoolean.Null;
        BSedonaBoolean stopVal = BSedonaBoolean.Null;
        
        // makeFor picks the editor kind from the sample value: sometime yields time editors, and a
        // BSedonaBoolean yields value editors.
        startTimeField = BWbFieldEditor.makeFor(sometime, cx);
        startValueField = BWbFieldEditor.makeFor(startVal, cx);
        stopTimeField = BWbFieldEditor.makeFor(sometime, cx);
        stopValueField = BWbFieldEditor.makeFor(stopVal, cx);

        // Both time editors start at toTime(0), 00:00, and the value editors are created from
        // Null; a row's values replace these once a row is selected.
        startTimeField.loadValue(toTime(startOrd), notimezone);
        stopTimeField.loadValue(toTime(stopOrd), notimezone);
        
        // Editing any of the four marks the view modified so Save becomes available; the change
        // reaches the array only through refreshTable or doSaveValue.
        linkTo(startTimeField, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(startValueField, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(stopTimeField, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(stopValueField, BWbFieldEditor.pluginModified, BWbView.setModified);
        
        grid.add(null, new BLabel("  TIME: "));
        grid.add(null, new BLabel(" VALUE: "));
        grid.add(null, startTimeField);
        grid.add(null, startValueField);
        grid.add(null, stopTimeField);
        grid.add(null, stopValueField);
        return grid;
    }
    
    /**
     * Mirrors live changes of the loaded component into the view: time and out refresh their text
     * fields, while defVal and each day's ScheduleN or ValN slot reload the matching editor,
     * replacing any unsaved edit in it. Slots not listed here, the specialEvent blobs included,
     * change nothing; Refresh reads those again.
     */
    public void handleComponentEvent(BComponentEvent event) 
    {
        // Events whose source is not a BComponent are ignored.
        if(!(event.getSourceComponent() instanceof BComponent))
            return;

        Slot slot = event.getSlot();
        // Slots are matched against the view's current value; each comparison looks the slot up by
        // name.
        BComponent comp = (BComponent)getCurrentValue();
        
        // The raw time is divided by 1,000,000 and shifted by TimeUtil.epochMillis to give the
        // milliseconds passed to BAbsTime.make. The device zone is used only when its UTC offset
        // equals utcOffset; otherwise the one-argument make is used.
        if (slot.equals(comp.getSlot("time"))) {
            if(timeZone != null && timeZone.getUtcOffset() == utcOffset) {
                BAbsTime absTime1 = BAbsTime.make(( ((BLong)comp.get("time")).getLong() / 1000000) + TimeUtil.epochMillis,
                                                            timeZone
                                          );
                
                currentTime.setText(absTime1.toString());
            } else {
                BAbsTime absTime1 = BAbsTime.make(( ((BLong)comp.get("time")).getLong() / 1000000) + TimeUtil.epochMillis);                
                currentTime.setText(absTime1.toString());
            }
        } else if (slot.equals(comp.getSlot("out"))) {
            // The current output is shown as the text of a boolean rebuilt from the slot's
            // ordinal.
            currentValue.setText(BSedonaBoolean.make(((BSedonaBoolean)comp.get("out")).getOrdinal()).toString());
        } else if (slot.equals(comp.getSlot("defVal"))) {
            // The default value reloads its editor, so an unsaved edit of it is lost.
            defaultValue.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("defVal")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("sundaySchedule1"))) {
            // Weekly start slots hold minutes after midnight; a change to 1020 loads 17:00 into
            // this editor.
            sundayStart1.loadValue(toTime(((BInteger)comp.get("sundaySchedule1")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("sundaySchedule2"))) {
            sundayStart2.loadValue(toTime(((BInteger)comp.get("sundaySchedule2")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("sundaySchedule3"))) {
            sundayStart3.loadValue(toTime(((BInteger)comp.get("sundaySchedule3")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("sundaySchedule4"))) {
            sundayStart4.loadValue(toTime(((BInteger)comp.get("sundaySchedule4")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("sundaySchedule5"))) {
            sundayStart5.loadValue(toTime(((BInteger)comp.get("sundaySchedule5")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("sundaySchedule6"))) {
            sundayStart6.loadValue(toTime(((BInteger)comp.get("sundaySchedule6")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("sundaySchedule7"))) {
            sundayStart7.loadValue(toTime(((BInteger)comp.get("sundaySchedule7")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("sundaySchedule8"))) {
            sundayStart8.loadValue(toTime(((BInteger)comp.get("sundaySchedule8")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("sundayVal1"))) {
            // Value slots reload their editor from the ordinal; a change to sundayVal1 reloads
            // only sundayValue1.
            sundayValue1.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("sundayVal1")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("sundayVal2"))) {
            sundayValue2.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("sundayVal2")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("sundayVal3"))) {
            sundayValue3.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("sundayVal3")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("sundayVal4"))) {
            sundayValue4.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("sundayVal4")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("sundayVal5"))) {
            sundayValue5.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("sundayVal5")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("sundayVal6"))) {
            sundayValue6.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("sundayVal6")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("sundayVal7"))) {
            sundayValue7.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("sundayVal7")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("sundayVal8"))) {
            sundayValue8.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("sundayVal8")).getOrdinal()), notimezone);
        
        } else if (slot.equals(comp.getSlot("mondaySchedule1"))) {
            // Monday to Saturday repeat the Sunday pattern; slot names are the lower-case day
            // followed by Schedule or Val and the pair number 1 to 8.
            mondayStart1.loadValue(toTime(((BInteger)comp.get("mondaySchedule1")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("mondaySchedule2"))) {
            mondayStart2.loadValue(toTime(((BInteger)comp.get("mondaySchedule2")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("mondaySchedule3"))) {
            mondayStart3.loadValue(toTime(((BInteger)comp.get("mondaySchedule3")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("mondaySchedule4"))) {
            mondayStart4.loadValue(toTime(((BInteger)comp.get("mondaySchedule4")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("mondaySchedule5"))) {
            mondayStart5.loadValue(toTime(((BInteger)comp.get("mondaySchedule5")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("mondaySchedule6"))) {
            mondayStart6.loadValue(toTime(((BInteger)comp.get("mondaySchedule6")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("mondaySchedule7"))) {
            mondayStart7.loadValue(toTime(((BInteger)comp.get("mondaySchedule7")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("mondaySchedule8"))) {
            mondayStart8.loadValue(toTime(((BInteger)comp.get("mondaySchedule8")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("mondayVal1"))) {
            mondayValue1.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("mondayVal1")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("mondayVal2"))) {
            mondayValue2.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("mondayVal2")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("mondayVal3"))) {
            mondayValue3.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("mondayVal3")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("mondayVal4"))) {
            mondayValue4.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("mondayVal4")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("mondayVal5"))) {
            mondayValue5.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("mondayVal5")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("mondayVal6"))) {
            mondayValue6.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("mondayVal6")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("mondayVal7"))) {
            mondayValue7.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("mondayVal7")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("mondayVal8"))) {
            mondayValue8.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("mondayVal8")).getOrdinal()), notimezone);
        
        } else if (slot.equals(comp.getSlot("tuesdaySchedule1"))) {
            tuesdayStart1.loadValue(toTime(((BInteger)comp.get("tuesdaySchedule1")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("tuesdaySchedule2"))) {
            tuesdayStart2.loadValue(toTime(((BInteger)comp.get("tuesdaySchedule2")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("tuesdaySchedule3"))) {
            tuesdayStart3.loadValue(toTime(((BInteger)comp.get("tuesdaySchedule3")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("tuesdaySchedule4"))) {
            tuesdayStart4.loadValue(toTime(((BInteger)comp.get("tuesdaySchedule4")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("tuesdaySchedule5"))) {
            tuesdayStart5.loadValue(toTime(((BInteger)comp.get("tuesdaySchedule5")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("tuesdaySchedule6"))) {
            tuesdayStart6.loadValue(toTime(((BInteger)comp.get("tuesdaySchedule6")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("tuesdaySchedule7"))) {
            tuesdayStart7.loadValue(toTime(((BInteger)comp.get("tuesdaySchedule7")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("tuesdaySchedule8"))) {
            tuesdayStart8.loadValue(toTime(((BInteger)comp.get("tuesdaySchedule8")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("tuesdayVal1"))) {
            tuesdayValue1.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("tuesdayVal1")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("tuesdayVal2"))) {
            tuesdayValue2.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("tuesdayVal2")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("tuesdayVal3"))) {
            tuesdayValue3.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("tuesdayVal3")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("tuesdayVal4"))) {
            tuesdayValue4.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("tuesdayVal4")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("tuesdayVal5"))) {
            tuesdayValue5.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("tuesdayVal5")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("tuesdayVal6"))) {
            tuesdayValue6.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("tuesdayVal6")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("tuesdayVal7"))) {
            tuesdayValue7.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("tuesdayVal7")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("tuesdayVal8"))) {
            tuesdayValue8.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("tuesdayVal8")).getOrdinal()), notimezone);
            
        } else if (slot.equals(comp.getSlot("wednesdaySchedule1"))) {
            wednesdayStart1.loadValue(toTime(((BInteger)comp.get("wednesdaySchedule1")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("wednesdaySchedule2"))) {
            wednesdayStart2.loadValue(toTime(((BInteger)comp.get("wednesdaySchedule2")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("wednesdaySchedule3"))) {
            wednesdayStart3.loadValue(toTime(((BInteger)comp.get("wednesdaySchedule3")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("wednesdaySchedule4"))) {
            wednesdayStart4.loadValue(toTime(((BInteger)comp.get("wednesdaySchedule4")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("wednesdaySchedule5"))) {
            wednesdayStart5.loadValue(toTime(((BInteger)comp.get("wednesdaySchedule5")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("wednesdaySchedule6"))) {
            wednesdayStart6.loadValue(toTime(((BInteger)comp.get("wednesdaySchedule6")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("wednesdaySchedule7"))) {
            wednesdayStart7.loadValue(toTime(((BInteger)comp.get("wednesdaySchedule7")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("wednesdaySchedule8"))) {
            wednesdayStart8.loadValue(toTime(((BInteger)comp.get("wednesdaySchedule8")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("wednesdayVal1"))) {
            wednesdayValue1.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("wednesdayVal1")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("wednesdayVal2"))) {
            wednesdayValue2.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("wednesdayVal2")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("wednesdayVal3"))) {
            wednesdayValue3.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("wednesdayVal3")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("wednesdayVal4"))) {
            wednesdayValue4.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("wednesdayVal4")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("wednesdayVal5"))) {
            wednesdayValue5.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("wednesdayVal5")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("wednesdayVal6"))) {
            wednesdayValue6.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("wednesdayVal6")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("wednesdayVal7"))) {
            wednesdayValue7.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("wednesdayVal7")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("wednesdayVal8"))) {
            wednesdayValue8.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("wednesdayVal8")).getOrdinal()), notimezone);
        
        } else if (slot.equals(comp.getSlot("thursdaySchedule1"))) {
            thursdayStart1.loadValue(toTime(((BInteger)comp.get("thursdaySchedule1")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("thursdaySchedule2"))) {
            thursdayStart2.loadValue(toTime(((BInteger)comp.get("thursdaySchedule2")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("thursdaySchedule3"))) {
            thursdayStart3.loadValue(toTime(((BInteger)comp.get("thursdaySchedule3")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("thursdaySchedule4"))) {
            thursdayStart4.loadValue(toTime(((BInteger)comp.get("thursdaySchedule4")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("thursdaySchedule5"))) {
            thursdayStart5.loadValue(toTime(((BInteger)comp.get("thursdaySchedule5")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("thursdaySchedule6"))) {
            thursdayStart6.loadValue(toTime(((BInteger)comp.get("thursdaySchedule6")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("thursdaySchedule7"))) {
            thursdayStart7.loadValue(toTime(((BInteger)comp.get("thursdaySchedule7")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("thursdaySchedule8"))) {
            thursdayStart8.loadValue(toTime(((BInteger)comp.get("thursdaySchedule8")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("thursdayVal1"))) {
            thursdayValue1.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("thursdayVal1")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("thursdayVal2"))) {
            thursdayValue2.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("thursdayVal2")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("thursdayVal3"))) {
            thursdayValue3.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("thursdayVal3")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("thursdayVal4"))) {
            thursdayValue4.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("thursdayVal4")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("thursdayVal5"))) {
            thursdayValue5.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("thursdayVal5")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("thursdayVal6"))) {
            thursdayValue6.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("thursdayVal6")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("thursdayVal7"))) {
            thursdayValue7.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("thursdayVal7")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("thursdayVal8"))) {
            thursdayValue8.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("thursdayVal8")).getOrdinal()), notimezone);
        
        } else if (slot.equals(comp.getSlot("fridaySchedule1"))) {
            fridayStart1.loadValue(toTime(((BInteger)comp.get("fridaySchedule1")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("fridaySchedule2"))) {
            fridayStart2.loadValue(toTime(((BInteger)comp.get("fridaySchedule2")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("fridaySchedule3"))) {
            fridayStart3.loadValue(toTime(((BInteger)comp.get("fridaySchedule3")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("fridaySchedule4"))) {
            fridayStart4.loadValue(toTime(((BInteger)comp.get("fridaySchedule4")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("fridaySchedule5"))) {
            fridayStart5.loadValue(toTime(((BInteger)comp.get("fridaySchedule5")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("fridaySchedule6"))) {
            fridayStart6.loadValue(toTime(((BInteger)comp.get("fridaySchedule6")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("fridaySchedule7"))) {
            fridayStart7.loadValue(toTime(((BInteger)comp.get("fridaySchedule7")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("fridaySchedule8"))) {
            fridayStart8.loadValue(toTime(((BInteger)comp.get("fridaySchedule8")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("fridayVal1"))) {
            fridayValue1.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("fridayVal1")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("fridayVal2"))) {
            fridayValue2.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("fridayVal2")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("fridayVal3"))) {
            fridayValue3.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("fridayVal3")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("fridayVal4"))) {
            fridayValue4.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("fridayVal4")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("fridayVal5"))) {
            fridayValue5.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("fridayVal5")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("fridayVal6"))) {
            fridayValue6.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("fridayVal6")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("fridayVal7"))) {
            fridayValue7.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("fridayVal7")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("fridayVal8"))) {
            fridayValue8.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("fridayVal8")).getOrdinal()), notimezone);
        
        } else if (slot.equals(comp.getSlot("saturdaySchedule1"))) {
            saturdayStart1.loadValue(toTime(((BInteger)comp.get("saturdaySchedule1")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("saturdaySchedule2"))) {
            saturdayStart2.loadValue(toTime(((BInteger)comp.get("saturdaySchedule2")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("saturdaySchedule3"))) {
            saturdayStart3.loadValue(toTime(((BInteger)comp.get("saturdaySchedule3")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("saturdaySchedule4"))) {
            saturdayStart4.loadValue(toTime(((BInteger)comp.get("saturdaySchedule4")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("saturdaySchedule5"))) {
            saturdayStart5.loadValue(toTime(((BInteger)comp.get("saturdaySchedule5")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("saturdaySchedule6"))) {
            saturdayStart6.loadValue(toTime(((BInteger)comp.get("saturdaySchedule6")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("saturdaySchedule7"))) {
            saturdayStart7.loadValue(toTime(((BInteger)comp.get("saturdaySchedule7")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("saturdaySchedule8"))) {
            saturdayStart8.loadValue(toTime(((BInteger)comp.get("saturdaySchedule8")).getInt()), notimezone);
        } else if (slot.equals(comp.getSlot("saturdayVal1"))) {
            saturdayValue1.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("saturdayVal1")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("saturdayVal2"))) {
            saturdayValue2.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("saturdayVal2")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("saturdayVal3"))) {
            saturdayValue3.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("saturdayVal3")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("saturdayVal4"))) {
            saturdayValue4.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("saturdayVal4")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("saturdayVal5"))) {
            saturdayValue5.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("saturdayVal5")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("saturdayVal6"))) {
            saturdayValue6.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("saturdayVal6")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("saturdayVal7"))) {
            saturdayValue7.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("saturdayVal7")).getOrdinal()), notimezone);
        } else if (slot.equals(comp.getSlot("saturdayVal8"))) {
            saturdayValue8.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("saturdayVal8")).getOrdinal()), notimezone);
        

        } 

    }
    
    /**
     * Builds the whole view from the component. It finds the device's date-time service through
     * the Sox session to set utcOffset and timeZone, reads the current time, output and default
     * value, and builds the weekly grid of 56 start/value editor pairs with a status icon for
     * today. It then loads the special-event blobs and assembles both tabs. Every editor and the
     * table are created anew on each load, so the fields always refer to the current widgets.
     */
    protected void doLoadValue(BObject obj, Context context)
        throws Exception
    {
         // Kept for reloadDataFromDevice, which reads the specialEvent slots from it.
         scheduleComponent = (BComponent)obj;
        initState();    // a reload builds a new table and editors: no row is selected in them
        SoxComponent appComponent = null;
        
        SoxComponent servicesComponent = null;
        SoxComponent dateTimeServiceStd = null;
        
        // Properties of the Service/DateTime object in the Sedona Device
        BSoxSession session = (BSoxSession)((BSedonaComponent)obj).getSession();
        // The component must be a BSedonaComponent whose session is a BSoxSession, or the casts
        // throw and the load fails; loadApp returns the root of the device's application, whose
        // children are searched below.
        SoxClient client = session.getClient();
        appComponent = client.loadApp();

        SoxComponent[] children = appComponent.children();
        // Scans only the root's direct children: a Services component is recognised by its type
        // name, and a DateTimeServiceStd found here is also taken; when several match, the last
        // one wins.
        for (int i = 0; i < children.length; i++)
        {
            if (children[i] != null && children[i].type.toString().equalsIgnoreCase("iSMA_control::Services")) {
                servicesComponent = children[i];
            }
            if (children[i] != null && children[i].type.toString().equalsIgnoreCase("datetime::DateTimeServiceStd")) {
                dateTimeServiceStd = children[i];
            }
        }
        // a DateTimeServiceStd under the Services component takes precedence
        SoxComponent[] children2 = servicesComponent == null ? new SoxComponent[0] : servicesComponent.children();
        // With no Services component the array is empty, and a match found at root level, if any,
        // stays.
        for (int i = 0; i < children2.length; i++)
        {
            if (children2[i] != null && children2[i].type.toString().equalsIgnoreCase("datetime::DateTimeServiceStd"))
            {
                dateTimeServiceStd = children2[i];
            }
        }

        String tzString = null;    // no DateTimeServiceStd: the host's time zone
        if (dateTimeServiceStd != null) {
            // The service is subscribed before its utcOffset and tz properties are read; the
            // second argument is passed as given.
            client.subscribe(dateTimeServiceStd, 7);
            // Scaled by 1000 so it can be compared with timeZone.getUtcOffset() further down; that
            // equality decides whether timeZone is used for the times shown.
            utcOffset = dateTimeServiceStd.getInt("utcOffset")*1000;
            boolean osUtcOffset = dateTimeServiceStd.getBool("osUtcOffset");
            tzString = dateTimeServiceStd.getStr("tz");
        }
        
        // Nineteen columns per weekday row: the day label, the colon, eight start/value pairs (16
        // editors) and the status icon, 2 + 16 + 1 = 19.
        BGridPane gridPane = new BGridPane(19);
        gridPane.setColumnGap(10);
        gridPane.setRowGap(10);
        // Alternate rows are banded with the fill brush.
        gridPane.setBandBrush(fill);
        gridPane.setColorRows(true);
        
        // Three columns per line, caption, colon and field, for current time, current output and
        // default value.
        BGridPane gridPane0 = new BGridPane(3);
        gridPane0.setRowGap(10);
        gridPane0.setColumnGap(10);

        int defOrd = 0;
        int out = 0;
        long time = 0;

        defOrd = ((BSedonaBoolean)scheduleComponent.get("defVal")).getOrdinal();
        out = ((BSedonaBoolean)scheduleComponent.get("out")).getOrdinal();
        // Read once here; later changes arrive through handleComponentEvent.
        time = ((BLong)scheduleComponent.get("time")).getLong();

        // Text fields whose text is set only by this method and by handleComponentEvent.
        currentTime = new BTextField("",24,false);
        currentValue = new BTextField("",24, false);
        
        // The default value editor is created from Null and then loaded with the defVal ordinal.
        defaultValue = BWbFieldEditor.makeFor(BSedonaBoolean.Null, context);
        
        try {
            // Only a tz string read from the service is looked up. An unknown name throws
            // TimeZoneException, which is logged, and timeZone stays null from initState, so times
            // use the one-argument BAbsTime.make.
            if (tzString != null)
                timeZone = TimeZoneDatabase.getTimeZone(tzString);
        } catch (TimeZoneException ex) {
            System.out.println("No Timezone found.");
        }
        
        // The zone is used only when both offsets agree, for example 3,600,000 ms from the zone
        // and 3600 * 1000 from the service; if they differ the zone is ignored and the default
        // make is used.
        if(timeZone != null && timeZone.getUtcOffset() == utcOffset) {
            BAbsTime absTime1 = BAbsTime.make((time / 1000000) + TimeUtil.epochMillis,
                                                        timeZone
                                          );
            
            currentTime.setText(absTime1.toString());
        } else {
            BAbsTime absTime1 = BAbsTime.make((time / 1000000) + TimeUtil.epochMillis);                
            currentTime.setText(absTime1.toString());
        }
        currentValue.setText(BSedonaBoolean.make(out).toString());
        defaultValue.loadValue(BSedonaBoolean.make(defOrd), notimezone);
        
        // Editing the default marks the view modified; doSaveValue writes it to defVal.
        linkTo(defaultValue, BWbFieldEditor.pluginModified, BWbView.setModified);

        BLabel currentTimeLabel = new BLabel("    CURRENT TIME", bold);
        BLabel arrowLabel = new BLabel(" : ", bold);
        gridPane0.add(null, currentTimeLabel);
        gridPane0.add(null, arrowLabel);
        gridPane0.add(null, currentTime);
        currentTimeLabel = new BLabel("    CURRENT OUTPUT", bold);
        arrowLabel = new BLabel(" : ", bold);
        gridPane0.add(null, currentTimeLabel);
        gridPane0.add(null, arrowLabel);
        gridPane0.add(null, currentValue);
        currentTimeLabel = new BLabel("    DEFAULT VALUE", bold);
        arrowLabel = new BLabel(" : ", bold);
        gridPane0.add(null, currentTimeLabel);
        gridPane0.add(null, arrowLabel);
        gridPane0.add(null, defaultValue);
        
        // Today's weekday decides which day row gets the active status icon; it is computed once,
        // with the same zone choice as the current time.
        BWeekday weekday = null;
        if (timeZone != null && timeZone.getUtcOffset() == utcOffset) {
            BAbsTime absTime1 = BAbsTime.make((time / 1000000) + TimeUtil.epochMillis,
                                                        timeZone
                                          );
            weekday = absTime1.getWeekday();
        } else {
            BAbsTime absTime1 = BAbsTime.make((time / 1000000) + TimeUtil.epochMillis);
            weekday = absTime1.getWeekday();
        }
        BImage activePeriod = null;
        
        // Header row: DAY, the colon, EVENT n and VALUE n for n = 1..8, and STATUS, filling the 19
        // columns exactly.
        BLabel dayLabel = new BLabel("  DAY", bold);
        arrowLabel = new BLabel(" : ", bold);
        gridPane.add(null, dayLabel);
        gridPane.add(null, arrowLabel);
        BLabel eventLabel;
        BLabel valueLabel;
        for (int i=1; i<=8; i++) {
            eventLabel = new BLabel(new StringBuffer("  EVENT ").append(i).toString(), bold);
            valueLabel = new BLabel(new StringBuffer("  VALUE ").append(i).toString(), bold);
            gridPane.add(null, eventLabel);
            gridPane.add(null, valueLabel);
        }
        eventLabel = new BLabel("STATUS", bold);
        gridPane.add(null, eventLabel);
        
        // ******************************************************************************************************************             
        int sunday1 = 0;
        // Locals hold the raw slot values: sundayScheduleN is minutes after midnight and
        // sundayValN a boolean ordinal, for N = 1..8.
        int sundayVal1 = 0;
        int sunday2 = 0;
        int sundayVal2 = 0;
        int sunday3 = 0;
        int sundayVal3 = 0;
        int sunday4 = 0;
        int sundayVal4 = 0;
        int sunday5 = 0;
        int sundayVal5 = 0;
        int sunday6 = 0;
        int sundayVal6 = 0;
        int sunday7 = 0;
        int sundayVal7 = 0;
        int sunday8 = 0;
        int sundayVal8 = 0;
        
        // Each weekly slot must exist with the cast type; a missing slot or one of another type
        // throws and aborts the load.
        sunday1 = ((BInteger)scheduleComponent.get("sundaySchedule1")).getInt();
        sundayVal1 = ((BSedonaBoolean)scheduleComponent.get("sundayVal1")).getOrdinal();
        sunday2 = ((BInteger)scheduleComponent.get("sundaySchedule2")).getInt();
        sundayVal2 = ((BSedonaBoolean)scheduleComponent.get("sundayVal2")).getOrdinal();       
        sunday3 = ((BInteger)scheduleComponent.get("sundaySchedule3")).getInt();
        sundayVal3 = ((BSedonaBoolean)scheduleComponent.get("sundayVal3")).getOrdinal();
        sunday4 = ((BInteger)scheduleComponent.get("sundaySchedule4")).getInt();
        sundayVal4 = ((BSedonaBoolean)scheduleComponent.get("sundayVal4")).getOrdinal();
        sunday5 = ((BInteger)scheduleComponent.get("sundaySchedule5")).getInt();
        sundayVal5 = ((BSedonaBoolean)scheduleComponent.get("sundayVal5")).getOrdinal();
        sunday6 = ((BInteger)scheduleComponent.get("sundaySchedule6")).getInt();
        sundayVal6 = ((BSedonaBoolean)scheduleComponent.get("sundayVal6")).getOrdinal();
        sunday7 = ((BInteger)scheduleComponent.get("sundaySchedule7")).getInt();
        sundayVal7 = ((BSedonaBoolean)scheduleComponent.get("sundayVal7")).getOrdinal();
        sunday8 = ((BInteger)scheduleComponent.get("sundaySchedule8")).getInt();
        sundayVal8 = ((BSedonaBoolean)scheduleComponent.get("sundayVal8")).getOrdinal();
 
        // Editors are created from a sample time or boolean and then loaded with the slot values;
        // sundaySchedule1 = 480 shows 08:00.
        sundayStart1 = BWbFieldEditor.makeFor(sometime, context);
        sundayValue1 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);
        sundayStart2 = BWbFieldEditor.makeFor(sometime, context);
        sundayValue2 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);
        sundayStart3 = BWbFieldEditor.makeFor(sometime, context);
        sundayValue3 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);
        sundayStart4 = BWbFieldEditor.makeFor(sometime, context);
        sundayValue4 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);
        sundayStart5 = BWbFieldEditor.makeFor(sometime, context);
        sundayValue5 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);
        sundayStart6 = BWbFieldEditor.makeFor(sometime, context);
        sundayValue6 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);
        sundayStart7 = BWbFieldEditor.makeFor(sometime, context);
        sundayValue7 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);
        sundayStart8 = BWbFieldEditor.makeFor(sometime, context);
        sundayValue8 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);

        sundayStart1.loadValue(toTime(sunday1), notimezone);
        sundayValue1.loadValue(BSedonaBoolean.make(sundayVal1), notimezone);
        sundayStart2.loadValue(toTime(sunday2), notimezone);
        sundayValue2.loadValue(BSedonaBoolean.make(sundayVal2), notimezone);
        sundayStart3.loadValue(toTime(sunday3), notimezone);
        sundayValue3.loadValue(BSedonaBoolean.make(sundayVal3), notimezone);
        sundayStart4.loadValue(toTime(sunday4), notimezone);
        sundayValue4.loadValue(BSedonaBoolean.make(sundayVal4), notimezone);
        sundayStart5.loadValue(toTime(sunday5), notimezone);
        sundayValue5.loadValue(BSedonaBoolean.make(sundayVal5), notimezone);
        sundayStart6.loadValue(toTime(sunday6), notimezone);
        sundayValue6.loadValue(BSedonaBoolean.make(sundayVal6), notimezone);
        sundayStart7.loadValue(toTime(sunday7), notimezone);
        sundayValue7.loadValue(BSedonaBoolean.make(sundayVal7), notimezone);
        sundayStart8.loadValue(toTime(sunday8), notimezone);
        sundayValue8.loadValue(BSedonaBoolean.make(sundayVal8), notimezone);
        
        // Each editor change marks the view modified; the values stay in the editors until
        // doSaveValue reads every one of them back.
        linkTo(sundayStart1, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(sundayValue1, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(sundayStart2, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(sundayValue2, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(sundayStart3, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(sundayValue3, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(sundayStart4, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(sundayValue4, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(sundayStart5, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(sundayValue5, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(sundayStart6, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(sundayValue6, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(sundayStart7, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(sundayValue7, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(sundayStart8, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(sundayValue8, BWbFieldEditor.pluginModified, BWbView.setModified);
        
        // Day label from BWeekday in upper case, then the colon, sixteen editors and the status
        // icon: one full 19-column row.
        dayLabel = new BLabel(BWeekday.sunday.toString().toUpperCase(), bold);
        arrowLabel = new BLabel(" : ", bold);
        gridPane.add(null, dayLabel);
        gridPane.add(null, arrowLabel);
        gridPane.add(null, sundayStart1);
        gridPane.add(null, sundayValue1);
        gridPane.add(null, sundayStart2);
        gridPane.add(null, sundayValue2);
        gridPane.add(null, sundayStart3);
        gridPane.add(null, sundayValue3);
        gridPane.add(null, sundayStart4);
        gridPane.add(null, sundayValue4);
        gridPane.add(null, sundayStart5);
        gridPane.add(null, sundayValue5);
        gridPane.add(null, sundayStart6);
        gridPane.add(null, sundayValue6);
        gridPane.add(null, sundayStart7);
        gridPane.add(null, sundayValue7);
        gridPane.add(null, sundayStart8);
        gridPane.add(null, sundayValue8);
        // Only the row whose day matches today's weekday shows the active icon; names are compared
        // without regard to case.
        activePeriod = periodInactive;
        if (weekday.toString().equalsIgnoreCase(BWeekday.sunday.toString()))
            activePeriod = periodActive;
        gridPane.add(null, new BLabel(activePeriod));

        // ******************************************************************************************************************             
        int monday1 = 0;
        // Monday's row repeats Sunday's steps with the monday slots: read, create editors, load,
        // link, add to the grid, and set the status icon.
        int mondayVal1 = 0;
        int monday2 = 0;
        int mondayVal2 = 0;
        int monday3 = 0;
        int mondayVal3 = 0;
        int monday4 = 0;
        int mondayVal4 = 0;
        int monday5 = 0;
        int mondayVal5 = 0;
        int monday6 = 0;
        int mondayVal6 = 0;
        int monday7 = 0;
        int mondayVal7 = 0;
        int monday8 = 0;
        int mondayVal8 = 0;
        
        // A start of 0 minutes loads as 00:00, since toTime(0) gives hour 0 and minute 0.
        monday1 = ((BInteger)scheduleComponent.get("mondaySchedule1")).getInt();
        mondayVal1 = ((BSedonaBoolean)scheduleComponent.get("mondayVal1")).getOrdinal();
        monday2 = ((BInteger)scheduleComponent.get("mondaySchedule2")).getInt();
        mondayVal2 = ((BSedonaBoolean)scheduleComponent.get("mondayVal2")).getOrdinal();       
        monday3 = ((BInteger)scheduleComponent.get("mondaySchedule3")).getInt();
        mondayVal3 = ((BSedonaBoolean)scheduleComponent.get("mondayVal3")).getOrdinal();
        monday4 = ((BInteger)scheduleComponent.get("mondaySchedule4")).getInt();
        mondayVal4 = ((BSedonaBoolean)scheduleComponent.get("mondayVal4")).getOrdinal();
        monday5 = ((BInteger)scheduleComponent.get("mondaySchedule5")).getInt();
        mondayVal5 = ((BSedonaBoolean)scheduleComponent.get("mondayVal5")).getOrdinal();
        monday6 = ((BInteger)scheduleComponent.get("mondaySchedule6")).getInt();
        mondayVal6 = ((BSedonaBoolean)scheduleComponent.get("mondayVal6")).getOrdinal();
        monday7 = ((BInteger)scheduleComponent.get("mondaySchedule7")).getInt();
        mondayVal7 = ((BSedonaBoolean)scheduleComponent.get("mondayVal7")).getOrdinal();
        monday8 = ((BInteger)scheduleComponent.get("mondaySchedule8")).getInt();
        mondayVal8 = ((BSedonaBoolean)scheduleComponent.get("mondayVal8")).getOrdinal();
 
        mondayStart1 = BWbFieldEditor.makeFor(sometime, context);
        mondayValue1 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);
        mondayStart2 = BWbFieldEditor.makeFor(sometime, context);
        mondayValue2 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);
        mondayStart3 = BWbFieldEditor.makeFor(sometime, context);
        mondayValue3 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);
        mondayStart4 = BWbFieldEditor.makeFor(sometime, context);
        mondayValue4 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);
        mondayStart5 = BWbFieldEditor.makeFor(sometime, context);
        mondayValue5 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);
        mondayStart6 = BWbFieldEditor.makeFor(sometime, context);
        mondayValue6 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);
        mondayStart7 = BWbFieldEditor.makeFor(sometime, context);
        mondayValue7 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);
        mondayStart8 = BWbFieldEditor.makeFor(sometime, context);
        mondayValue8 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);

        mondayStart1.loadValue(toTime(monday1), notimezone);
        mondayValue1.loadValue(BSedonaBoolean.make(mondayVal1), notimezone);
        mondayStart2.loadValue(toTime(monday2), notimezone);
        mondayValue2.loadValue(BSedonaBoolean.make(mondayVal2), notimezone);
        mondayStart3.loadValue(toTime(monday3), notimezone);
        mondayValue3.loadValue(BSedonaBoolean.make(mondayVal3), notimezone);
        mondayStart4.loadValue(toTime(monday4), notimezone);
        mondayValue4.loadValue(BSedonaBoolean.make(mondayVal4), notimezone);
        mondayStart5.loadValue(toTime(monday5), notimezone);
        mondayValue5.loadValue(BSedonaBoolean.make(mondayVal5), notimezone);
        mondayStart6.loadValue(toTime(monday6), notimezone);
        mondayValue6.loadValue(BSedonaBoolean.make(mondayVal6), notimezone);
        mondayStart7.loadValue(toTime(monday7), notimezone);
        mondayValue7.loadValue(BSedonaBoolean.make(mondayVal7), notimezone);
        mondayStart8.loadValue(toTime(monday8), notimezone);
        mondayValue8.loadValue(BSedonaBoolean.make(mondayVal8), notimezone);
        
        linkTo(mondayStart1, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(mondayValue1, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(mondayStart2, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(mondayValue2, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(mondayStart3, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(mondayValue3, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(mondayStart4, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(mondayValue4, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(mondayStart5, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(mondayValue5, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(mondayStart6, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(mondayValue6, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(mondayStart7, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(mondayValue7, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(mondayStart8, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(mondayValue8, BWbFieldEditor.pluginModified, BWbView.setModified);
                
        dayLabel = new BLabel(BWeekday.monday.toString().toUpperCase(), bold);
        arrowLabel = new BLabel(" : ", bold);
        gridPane.add(null, dayLabel);
        gridPane.add(null, arrowLabel);
        gridPane.add(null, mondayStart1);
        gridPane.add(null, mondayValue1);
        gridPane.add(null, mondayStart2);
        gridPane.add(null, mondayValue2);
        gridPane.add(null, mondayStart3);
        gridPane.add(null, mondayValue3);
        gridPane.add(null, mondayStart4);
        gridPane.add(null, mondayValue4);
        gridPane.add(null, mondayStart5);
        gridPane.add(null, mondayValue5);
        gridPane.add(null, mondayStart6);
        gridPane.add(null, mondayValue6);
        gridPane.add(null, mondayStart7);
        gridPane.add(null, mondayValue7);
        gridPane.add(null, mondayStart8);
        gridPane.add(null, mondayValue8);
        activePeriod = periodInactive;
        if (weekday.toString().equalsIgnoreCase(BWeekday.monday.toString()))
            activePeriod = periodActive;
        gridPane.add(null, new BLabel(activePeriod));
        
        // ******************************************************************************************************************             
        int tuesday1 = 0;
        // Tuesday's row, the third after the header, follows the same pattern with
        // tuesdaySchedule1..8 and tuesdayVal1..8.
        int tuesdayVal1 = 0;
        int tuesday2 = 0;
        int tuesdayVal2 = 0;
        int tuesday3 = 0;
        int tuesdayVal3 = 0;
        int tuesday4 = 0;
        int tuesdayVal4 = 0;
        int tuesday5 = 0;
        int tuesdayVal5 = 0;
        int tuesday6 = 0;
        int tuesdayVal6 = 0;
        int tuesday7 = 0;
        int tuesdayVal7 = 0;
        int tuesday8 = 0;
        int tuesdayVal8 = 0;
        
        tuesday1 = ((BInteger)scheduleComponent.get("tuesdaySchedule1")).getInt();
        tuesdayVal1 = ((BSedonaBoolean)scheduleComponent.get("tuesdayVal1")).getOrdinal();
        tuesday2 = ((BInteger)scheduleComponent.get("tuesdaySchedule2")).getInt();
        tuesdayVal2 = ((BSedonaBoolean)scheduleComponent.get("tuesdayVal2")).getOrdinal();       
        tuesday3 = ((BInteger)scheduleComponent.get("tuesdaySchedule3")).getInt();
        tuesdayVal3 = ((BSedonaBoolean)scheduleComponent.get("tuesdayVal3")).getOrdinal();
        tuesday4 = ((BInteger)scheduleComponent.get("tuesdaySchedule4")).getInt();
        tuesdayVal4 = ((BSedonaBoolean)scheduleComponent.get("tuesdayVal4")).getOrdinal();
        tuesday5 = ((BInteger)scheduleComponent.get("tuesdaySchedule5")).getInt();
        tuesdayVal5 = ((BSedonaBoolean)scheduleComponent.get("tuesdayVal5")).getOrdinal();
        tuesday6 = ((BInteger)scheduleComponent.get("tuesdaySchedule6")).getInt();
        tuesdayVal6 = ((BSedonaBoolean)scheduleComponent.get("tuesdayVal6")).getOrdinal();
        tuesday7 = ((BInteger)scheduleComponent.get("tuesdaySchedule7")).getInt();
        tuesdayVal7 = ((BSedonaBoolean)scheduleComponent.get("tuesdayVal7")).getOrdinal();
        tuesday8 = ((BInteger)scheduleComponent.get("tuesdaySchedule8")).getInt();
        tuesdayVal8 = ((BSedonaBoolean)scheduleComponent.get("tuesdayVal8")).getOrdinal();
 
        tuesdayStart1 = BWbFieldEditor.makeFor(sometime, context);
        tuesdayValue1 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);
        tuesdayStart2 = BWbFieldEditor.makeFor(sometime, context);
        tuesdayValue2 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);
        tuesdayStart3 = BWbFieldEditor.makeFor(sometime, context);
        tuesdayValue3 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);
        tuesdayStart4 = BWbFieldEditor.makeFor(sometime, context);
        tuesdayValue4 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);
        tuesdayStart5 = BWbFieldEditor.makeFor(sometime, context);
        tuesdayValue5 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);
        tuesdayStart6 = BWbFieldEditor.makeFor(sometime, context);
        tuesdayValue6 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);
        tuesdayStart7 = BWbFieldEditor.makeFor(sometime, context);
        tuesdayValue7 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);
        tuesdayStart8 = BWbFieldEditor.makeFor(sometime, context);
        tuesdayValue8 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);

        // A start of 1439 minutes loads as 23:59: 1439 / 60 = 23 and 1439 - 1380 = 59.
        tuesdayStart1.loadValue(toTime(tuesday1), notimezone);
        tuesdayValue1.loadValue(BSedonaBoolean.make(tuesdayVal1), notimezone);
        tuesdayStart2.loadValue(toTime(tuesday2), notimezone);
        tuesdayValue2.loadValue(BSedonaBoolean.make(tuesdayVal2), notimezone);
        tuesdayStart3.loadValue(toTime(tuesday3), notimezone);
        tuesdayValue3.loadValue(BSedonaBoolean.make(tuesdayVal3), notimezone);
        tuesdayStart4.loadValue(toTime(tuesday4), notimezone);
        tuesdayValue4.loadValue(BSedonaBoolean.make(tuesdayVal4), notimezone);
        tuesdayStart5.loadValue(toTime(tuesday5), notimezone);
        tuesdayValue5.loadValue(BSedonaBoolean.make(tuesdayVal5), notimezone);
        tuesdayStart6.loadValue(toTime(tuesday6), notimezone);
        tuesdayValue6.loadValue(BSedonaBoolean.make(tuesdayVal6), notimezone);
        tuesdayStart7.loadValue(toTime(tuesday7), notimezone);
        tuesdayValue7.loadValue(BSedonaBoolean.make(tuesdayVal7), notimezone);
        tuesdayStart8.loadValue(toTime(tuesday8), notimezone);
        tuesdayValue8.loadValue(BSedonaBoolean.make(tuesdayVal8), notimezone);
        
        linkTo(tuesdayStart1, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(tuesdayValue1, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(tuesdayStart2, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(tuesdayValue2, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(tuesdayStart3, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(tuesdayValue3, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(tuesdayStart4, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(tuesdayValue4, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(tuesdayStart5, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(tuesdayValue5, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(tuesdayStart6, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(tuesdayValue6, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(tuesdayStart7, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(tuesdayValue7, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(tuesdayStart8, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(tuesdayValue8, BWbFieldEditor.pluginModified, BWbView.setModified);
                
        dayLabel = new BLabel(BWeekday.tuesday.toString().toUpperCase(), bold);
        arrowLabel = new BLabel(" : ", bold);
        gridPane.add(null, dayLabel);
        gridPane.add(null, arrowLabel);
        gridPane.add(null, tuesdayStart1);
        gridPane.add(null, tuesdayValue1);
        gridPane.add(null, tuesdayStart2);
        gridPane.add(null, tuesdayValue2);
        gridPane.add(null, tuesdayStart3);
        gridPane.add(null, tuesdayValue3);
        gridPane.add(null, tuesdayStart4);
        gridPane.add(null, tuesdayValue4);
        gridPane.add(null, tuesdayStart5);
        gridPane.add(null, tuesdayValue5);
        gridPane.add(null, tuesdayStart6);
        gridPane.add(null, tuesdayValue6);
        gridPane.add(null, tuesdayStart7);
        gridPane.add(null, tuesdayValue7);
        gridPane.add(null, tuesdayStart8);
        gridPane.add(null, tuesdayValue8);
        activePeriod = periodInactive;
        if (weekday.toString().equalsIgnoreCase(BWeekday.tuesday.toString()))
            activePeriod = periodActive;
        gridPane.add(null, new BLabel(activePeriod));
        
        // ******************************************************************************************************************             
        int wednesday1 = 0;
        // Wednesday's row: same steps with the wednesday slots, in the same column order as the
        // header labels.
        int wednesdayVal1 = 0;
        int wednesday2 = 0;
        int wednesdayVal2 = 0;
        int wednesday3 = 0;
        int wednesdayVal3 = 0;
        int wednesday4 = 0;
        int wednesdayVal4 = 0;
        int wednesday5 = 0;
        int wednesdayVal5 = 0;
        int wednesday6 = 0;
        int wednesdayVal6 = 0;
        int wednesday7 = 0;
        int wednesdayVal7 = 0;
        int wednesday8 = 0;
        int wednesdayVal8 = 0;
        
        wednesday1 = ((BInteger)scheduleComponent.get("wednesdaySchedule1")).getInt();
        wednesdayVal1 = ((BSedonaBoolean)scheduleComponent.get("wednesdayVal1")).getOrdinal();
        wednesday2 = ((BInteger)scheduleComponent.get("wednesdaySchedule2")).getInt();
        wednesdayVal2 = ((BSedonaBoolean)scheduleComponent.get("wednesdayVal2")).getOrdinal();       
        wednesday3 = ((BInteger)scheduleComponent.get("wednesdaySchedule3")).getInt();
        wednesdayVal3 = ((BSedonaBoolean)scheduleComponent.get("wednesdayVal3")).getOrdinal();
        wednesday4 = ((BInteger)scheduleComponent.get("wednesdaySchedule4")).getInt();
        wednesdayVal4 = ((BSedonaBoolean)scheduleComponent.get("wednesdayVal4")).getOrdinal();
        wednesday5 = ((BInteger)scheduleComponent.get("wednesdaySchedule5")).getInt();
        wednesdayVal5 = ((BSedonaBoolean)scheduleComponent.get("wednesdayVal5")).getOrdinal();
        wednesday6 = ((BInteger)scheduleComponent.get("wednesdaySchedule6")).getInt();
        wednesdayVal6 = ((BSedonaBoolean)scheduleComponent.get("wednesdayVal6")).getOrdinal();
        wednesday7 = ((BInteger)scheduleComponent.get("wednesdaySchedule7")).getInt();
        wednesdayVal7 = ((BSedonaBoolean)scheduleComponent.get("wednesdayVal7")).getOrdinal();
        wednesday8 = ((BInteger)scheduleComponent.get("wednesdaySchedule8")).getInt();
        wednesdayVal8 = ((BSedonaBoolean)scheduleComponent.get("wednesdayVal8")).getOrdinal();
 
        wednesdayStart1 = BWbFieldEditor.makeFor(sometime, context);
        wednesdayValue1 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);
        wednesdayStart2 = BWbFieldEditor.makeFor(sometime, context);
        wednesdayValue2 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);
        wednesdayStart3 = BWbFieldEditor.makeFor(sometime, context);
        wednesdayValue3 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);
        wednesdayStart4 = BWbFieldEditor.makeFor(sometime, context);
        wednesdayValue4 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);
        wednesdayStart5 = BWbFieldEditor.makeFor(sometime, context);
        wednesdayValue5 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);
        wednesdayStart6 = BWbFieldEditor.makeFor(sometime, context);
        wednesdayValue6 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);
        wednesdayStart7 = BWbFieldEditor.makeFor(sometime, context);
        wednesdayValue7 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);
        wednesdayStart8 = BWbFieldEditor.makeFor(sometime, context);
        wednesdayValue8 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);

        // toTime leaves seconds at zero, and the notimezone facets hide seconds and time zone in
        // these editors.
        wednesdayStart1.loadValue(toTime(wednesday1), notimezone);
        wednesdayValue1.loadValue(BSedonaBoolean.make(wednesdayVal1), notimezone);
        wednesdayStart2.loadValue(toTime(wednesday2), notimezone);
        wednesdayValue2.loadValue(BSedonaBoolean.make(wednesdayVal2), notimezone);
        wednesdayStart3.loadValue(toTime(wednesday3), notimezone);
        wednesdayValue3.loadValue(BSedonaBoolean.make(wednesdayVal3), notimezone);
        wednesdayStart4.loadValue(toTime(wednesday4), notimezone);
        wednesdayValue4.loadValue(BSedonaBoolean.make(wednesdayVal4), notimezone);
        wednesdayStart5.loadValue(toTime(wednesday5), notimezone);
        wednesdayValue5.loadValue(BSedonaBoolean.make(wednesdayVal5), notimezone);
        wednesdayStart6.loadValue(toTime(wednesday6), notimezone);
        wednesdayValue6.loadValue(BSedonaBoolean.make(wednesdayVal6), notimezone);
        wednesdayStart7.loadValue(toTime(wednesday7), notimezone);
        wednesdayValue7.loadValue(BSedonaBoolean.make(wednesdayVal7), notimezone);
        wednesdayStart8.loadValue(toTime(wednesday8), notimezone);
        wednesdayValue8.loadValue(BSedonaBoolean.make(wednesdayVal8), notimezone);
        
        linkTo(wednesdayStart1, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(wednesdayValue1, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(wednesdayStart2, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(wednesdayValue2, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(wednesdayStart3, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(wednesdayValue3, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(wednesdayStart4, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(wednesdayValue4, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(wednesdayStart5, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(wednesdayValue5, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(wednesdayStart6, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(wednesdayValue6, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(wednesdayStart7, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(wednesdayValue7, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(wednesdayStart8, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(wednesdayValue8, BWbFieldEditor.pluginModified, BWbView.setModified);
                
        dayLabel = new BLabel(BWeekday.wednesday.toString().toUpperCase(), bold);
        arrowLabel = new BLabel(" : ", bold);
        gridPane.add(null, dayLabel);
        gridPane.add(null, arrowLabel);
        gridPane.add(null, wednesdayStart1);
        gridPane.add(null, wednesdayValue1);
        gridPane.add(null, wednesdayStart2);
        gridPane.add(null, wednesdayValue2);
        gridPane.add(null, wednesdayStart3);
        gridPane.add(null, wednesdayValue3);
        gridPane.add(null, wednesdayStart4);
        gridPane.add(null, wednesdayValue4);
        gridPane.add(null, wednesdayStart5);
        gridPane.add(null, wednesdayValue5);
        gridPane.add(null, wednesdayStart6);
        gridPane.add(null, wednesdayValue6);
        gridPane.add(null, wednesdayStart7);
        gridPane.add(null, wednesdayValue7);
        gridPane.add(null, wednesdayStart8);
        gridPane.add(null, wednesdayValue8);
        activePeriod = periodInactive;
        if (weekday.toString().equalsIgnoreCase(BWeekday.wednesday.toString()))
            activePeriod = periodActive;
        gridPane.add(null, new BLabel(activePeriod));
        
        // ******************************************************************************************************************             
        int thursday1 = 0;
        // Thursday's row: same steps with the thursday slots.
        int thursdayVal1 = 0;
        int thursday2 = 0;
        int thursdayVal2 = 0;
        int thursday3 = 0;
        int thursdayVal3 = 0;
        int thursday4 = 0;
        int thursdayVal4 = 0;
        int thursday5 = 0;
        int thursdayVal5 = 0;
        int thursday6 = 0;
        int thursdayVal6 = 0;
        int thursday7 = 0;
        int thursdayVal7 = 0;
        int thursday8 = 0;
        int thursdayVal8 = 0;
        
        thursday1 = ((BInteger)scheduleComponent.get("thursdaySchedule1")).getInt();
        thursdayVal1 = ((BSedonaBoolean)scheduleComponent.get("thursdayVal1")).getOrdinal();
        thursday2 = ((BInteger)scheduleComponent.get("thursdaySchedule2")).getInt();
        thursdayVal2 = ((BSedonaBoolean)scheduleComponent.get("thursdayVal2")).getOrdinal();       
        thursday3 = ((BInteger)scheduleComponent.get("thursdaySchedule3")).getInt();
        thursdayVal3 = ((BSedonaBoolean)scheduleComponent.get("thursdayVal3")).getOrdinal();
        thursday4 = ((BInteger)scheduleComponent.get("thursdaySchedule4")).getInt();
        thursdayVal4 = ((BSedonaBoolean)scheduleComponent.get("thursdayVal4")).getOrdinal();
        thursday5 = ((BInteger)scheduleComponent.get("thursdaySchedule5")).getInt();
        thursdayVal5 = ((BSedonaBoolean)scheduleComponent.get("thursdayVal5")).getOrdinal();
        thursday6 = ((BInteger)scheduleComponent.get("thursdaySchedule6")).getInt();
        thursdayVal6 = ((BSedonaBoolean)scheduleComponent.get("thursdayVal6")).getOrdinal();
        thursday7 = ((BInteger)scheduleComponent.get("thursdaySchedule7")).getInt();
        thursdayVal7 = ((BSedonaBoolean)scheduleComponent.get("thursdayVal7")).getOrdinal();
        thursday8 = ((BInteger)scheduleComponent.get("thursdaySchedule8")).getInt();
        thursdayVal8 = ((BSedonaBoolean)scheduleComponent.get("thursdayVal8")).getOrdinal();
 
        thursdayStart1 = BWbFieldEditor.makeFor(sometime, context);
        thursdayValue1 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);
        thursdayStart2 = BWbFieldEditor.makeFor(sometime, context);
        thursdayValue2 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);
        thursdayStart3 = BWbFieldEditor.makeFor(sometime, context);
        thursdayValue3 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);
        thursdayStart4 = BWbFieldEditor.makeFor(sometime, context);
        thursdayValue4 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);
        thursdayStart5 = BWbFieldEditor.makeFor(sometime, context);
        thursdayValue5 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);
        thursdayStart6 = BWbFieldEditor.makeFor(sometime, context);
        thursdayValue6 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);
        thursdayStart7 = BWbFieldEditor.makeFor(sometime, context);
        thursdayValue7 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);
        thursdayStart8 = BWbFieldEditor.makeFor(sometime, context);
        thursdayValue8 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);

        // Each stored ordinal is turned back into a boolean with BSedonaBoolean.make before it is
        // loaded into its editor.
        thursdayStart1.loadValue(toTime(thursday1), notimezone);
        thursdayValue1.loadValue(BSedonaBoolean.make(thursdayVal1), notimezone);
        thursdayStart2.loadValue(toTime(thursday2), notimezone);
        thursdayValue2.loadValue(BSedonaBoolean.make(thursdayVal2), notimezone);
        thursdayStart3.loadValue(toTime(thursday3), notimezone);
        thursdayValue3.loadValue(BSedonaBoolean.make(thursdayVal3), notimezone);
        thursdayStart4.loadValue(toTime(thursday4), notimezone);
        thursdayValue4.loadValue(BSedonaBoolean.make(thursdayVal4), notimezone);
        thursdayStart5.loadValue(toTime(thursday5), notimezone);
        thursdayValue5.loadValue(BSedonaBoolean.make(thursdayVal5), notimezone);
        thursdayStart6.loadValue(toTime(thursday6), notimezone);
        thursdayValue6.loadValue(BSedonaBoolean.make(thursdayVal6), notimezone);
        thursdayStart7.loadValue(toTime(thursday7), notimezone);
        thursdayValue7.loadValue(BSedonaBoolean.make(thursdayVal7), notimezone);
        thursdayStart8.loadValue(toTime(thursday8), notimezone);
        thursdayValue8.loadValue(BSedonaBoolean.make(thursdayVal8), notimezone);
        
        linkTo(thursdayStart1, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(thursdayValue1, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(thursdayStart2, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(thursdayValue2, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(thursdayStart3, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(thursdayValue3, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(thursdayStart4, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(thursdayValue4, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(thursdayStart5, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(thursdayValue5, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(thursdayStart6, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(thursdayValue6, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(thursdayStart7, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(thursdayValue7, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(thursdayStart8, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(thursdayValue8, BWbFieldEditor.pluginModified, BWbView.setModified);
                
        dayLabel = new BLabel(BWeekday.thursday.toString().toUpperCase(), bold);
        arrowLabel = new BLabel(" : ", bold);
        gridPane.add(null, dayLabel);
        gridPane.add(null, arrowLabel);
        gridPane.add(null, thursdayStart1);
        gridPane.add(null, thursdayValue1);
        gridPane.add(null, thursdayStart2);
        gridPane.add(null, thursdayValue2);
        gridPane.add(null, thursdayStart3);
        gridPane.add(null, thursdayValue3);
        gridPane.add(null, thursdayStart4);
        gridPane.add(null, thursdayValue4);
        gridPane.add(null, thursdayStart5);
        gridPane.add(null, thursdayValue5);
        gridPane.add(null, thursdayStart6);
        gridPane.add(null, thursdayValue6);
        gridPane.add(null, thursdayStart7);
        gridPane.add(null, thursdayValue7);
        gridPane.add(null, thursdayStart8);
        gridPane.add(null, thursdayValue8);
        activePeriod = periodInactive;
        if (weekday.toString().equalsIgnoreCase(BWeekday.thursday.toString()))
            activePeriod = periodActive;
        gridPane.add(null, new BLabel(activePeriod));
        
        // ******************************************************************************************************************             
        int friday1 = 0;
        // Friday's row: same steps with the friday slots.
        int fridayVal1 = 0;
        int friday2 = 0;
        int fridayVal2 = 0;
        int friday3 = 0;
        int fridayVal3 = 0;
        int friday4 = 0;
        int fridayVal4 = 0;
        int friday5 = 0;
        int fridayVal5 = 0;
        int friday6 = 0;
        int fridayVal6 = 0;
        int friday7 = 0;
        int fridayVal7 = 0;
        int friday8 = 0;
        int fridayVal8 = 0;
        
        friday1 = ((BInteger)scheduleComponent.get("fridaySchedule1")).getInt();
        fridayVal1 = ((BSedonaBoolean)scheduleComponent.get("fridayVal1")).getOrdinal();
        friday2 = ((BInteger)scheduleComponent.get("fridaySchedule2")).getInt();
        fridayVal2 = ((BSedonaBoolean)scheduleComponent.get("fridayVal2")).getOrdinal();       
        friday3 = ((BInteger)scheduleComponent.get("fridaySchedule3")).getInt();
        fridayVal3 = ((BSedonaBoolean)scheduleComponent.get("fridayVal3")).getOrdinal();
        friday4 = ((BInteger)scheduleComponent.get("fridaySchedule4")).getInt();
        fridayVal4 = ((BSedonaBoolean)scheduleComponent.get("fridayVal4")).getOrdinal();
        friday5 = ((BInteger)scheduleComponent.get("fridaySchedule5")).getInt();
        fridayVal5 = ((BSedonaBoolean)scheduleComponent.get("fridayVal5")).getOrdinal();
        friday6 = ((BInteger)scheduleComponent.get("fridaySchedule6")).getInt();
        fridayVal6 = ((BSedonaBoolean)scheduleComponent.get("fridayVal6")).getOrdinal();
        friday7 = ((BInteger)scheduleComponent.get("fridaySchedule7")).getInt();
        fridayVal7 = ((BSedonaBoolean)scheduleComponent.get("fridayVal7")).getOrdinal();
        friday8 = ((BInteger)scheduleComponent.get("fridaySchedule8")).getInt();
        fridayVal8 = ((BSedonaBoolean)scheduleComponent.get("fridayVal8")).getOrdinal();
 
        fridayStart1 = BWbFieldEditor.makeFor(sometime, context);
        fridayValue1 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);
        fridayStart2 = BWbFieldEditor.makeFor(sometime, context);
        fridayValue2 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);
        fridayStart3 = BWbFieldEditor.makeFor(sometime, context);
        fridayValue3 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);
        fridayStart4 = BWbFieldEditor.makeFor(sometime, context);
        fridayValue4 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);
        fridayStart5 = BWbFieldEditor.makeFor(sometime, context);
        fridayValue5 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);
        fridayStart6 = BWbFieldEditor.makeFor(sometime, context);
        fridayValue6 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);
        fridayStart7 = BWbFieldEditor.makeFor(sometime, context);
        fridayValue7 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);
        fridayStart8 = BWbFieldEditor.makeFor(sometime, context);
        fridayValue8 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);

        fridayStart1.loadValue(toTime(friday1), notimezone);
        fridayValue1.loadValue(BSedonaBoolean.make(fridayVal1), notimezone);
        fridayStart2.loadValue(toTime(friday2), notimezone);
        fridayValue2.loadValue(BSedonaBoolean.make(fridayVal2), notimezone);
        fridayStart3.loadValue(toTime(friday3), notimezone);
        fridayValue3.loadValue(BSedonaBoolean.make(fridayVal3), notimezone);
        fridayStart4.loadValue(toTime(friday4), notimezone);
        fridayValue4.loadValue(BSedonaBoolean.make(fridayVal4), notimezone);
        fridayStart5.loadValue(toTime(friday5), notimezone);
        fridayValue5.loadValue(BSedonaBoolean.make(fridayVal5), notimezone);
        fridayStart6.loadValue(toTime(friday6), notimezone);
        fridayValue6.loadValue(BSedonaBoolean.make(fridayVal6), notimezone);
        fridayStart7.loadValue(toTime(friday7), notimezone);
        fridayValue7.loadValue(BSedonaBoolean.make(fridayVal7), notimezone);
        fridayStart8.loadValue(toTime(friday8), notimezone);
        fridayValue8.loadValue(BSedonaBoolean.make(fridayVal8), notimezone);
        
        linkTo(fridayStart1, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(fridayValue1, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(fridayStart2, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(fridayValue2, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(fridayStart3, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(fridayValue3, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(fridayStart4, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(fridayValue4, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(fridayStart5, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(fridayValue5, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(fridayStart6, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(fridayValue6, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(fridayStart7, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(fridayValue7, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(fridayStart8, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(fridayValue8, BWbFieldEditor.pluginModified, BWbView.setModified);
                
        dayLabel = new BLabel(BWeekday.friday.toString().toUpperCase(), bold);
        arrowLabel = new BLabel(" : ", bold);
        gridPane.add(null, dayLabel);
        gridPane.add(null, arrowLabel);
        gridPane.add(null, fridayStart1);
        gridPane.add(null, fridayValue1);
        gridPane.add(null, fridayStart2);
        gridPane.add(null, fridayValue2);
        gridPane.add(null, fridayStart3);
        gridPane.add(null, fridayValue3);
        gridPane.add(null, fridayStart4);
        gridPane.add(null, fridayValue4);
        gridPane.add(null, fridayStart5);
        gridPane.add(null, fridayValue5);
        gridPane.add(null, fridayStart6);
        gridPane.add(null, fridayValue6);
        gridPane.add(null, fridayStart7);
        gridPane.add(null, fridayValue7);
        gridPane.add(null, fridayStart8);
        gridPane.add(null, fridayValue8);
        activePeriod = periodInactive;
        if (weekday.toString().equalsIgnoreCase(BWeekday.friday.toString()))
            activePeriod = periodActive;
        gridPane.add(null, new BLabel(activePeriod));
        
        // ******************************************************************************************************************             
        int saturday1 = 0;
        // Saturday's row: same steps with the saturday slots.
        int saturdayVal1 = 0;
        int saturday2 = 0;
        int saturdayVal2 = 0;
        int saturday3 = 0;
        int saturdayVal3 = 0;
        int saturday4 = 0;
        int saturdayVal4 = 0;
        int saturday5 = 0;
        int saturdayVal5 = 0;
        int saturday6 = 0;
        int saturdayVal6 = 0;
        int saturday7 = 0;
        int saturdayVal7 = 0;
        int saturday8 = 0;
        int saturdayVal8 = 0;
        
        saturday1 = ((BInteger)scheduleComponent.get("saturdaySchedule1")).getInt();
        saturdayVal1 = ((BSedonaBoolean)scheduleComponent.get("saturdayVal1")).getOrdinal();
        saturday2 = ((BInteger)scheduleComponent.get("saturdaySchedule2")).getInt();
        saturdayVal2 = ((BSedonaBoolean)scheduleComponent.get("saturdayVal2")).getOrdinal();       
        saturday3 = ((BInteger)scheduleComponent.get("saturdaySchedule3")).getInt();
        saturdayVal3 = ((BSedonaBoolean)scheduleComponent.get("saturdayVal3")).getOrdinal();
        saturday4 = ((BInteger)scheduleComponent.get("saturdaySchedule4")).getInt();
        saturdayVal4 = ((BSedonaBoolean)scheduleComponent.get("saturdayVal4")).getOrdinal();
        saturday5 = ((BInteger)scheduleComponent.get("saturdaySchedule5")).getInt();
        saturdayVal5 = ((BSedonaBoolean)scheduleComponent.get("saturdayVal5")).getOrdinal();
        saturday6 = ((BInteger)scheduleComponent.get("saturdaySchedule6")).getInt();
        saturdayVal6 = ((BSedonaBoolean)scheduleComponent.get("saturdayVal6")).getOrdinal();
        saturday7 = ((BInteger)scheduleComponent.get("saturdaySchedule7")).getInt();
        saturdayVal7 = ((BSedonaBoolean)scheduleComponent.get("saturdayVal7")).getOrdinal();
        saturday8 = ((BInteger)scheduleComponent.get("saturdaySchedule8")).getInt();
        saturdayVal8 = ((BSedonaBoolean)scheduleComponent.get("saturdayVal8")).getOrdinal();
 
        saturdayStart1 = BWbFieldEditor.makeFor(sometime, context);
        saturdayValue1 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);
        saturdayStart2 = BWbFieldEditor.makeFor(sometime, context);
        saturdayValue2 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);
        saturdayStart3 = BWbFieldEditor.makeFor(sometime, context);
        saturdayValue3 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);
        saturdayStart4 = BWbFieldEditor.makeFor(sometime, context);
        saturdayValue4 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);
        saturdayStart5 = BWbFieldEditor.makeFor(sometime, context);
        saturdayValue5 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);
        saturdayStart6 = BWbFieldEditor.makeFor(sometime, context);
        saturdayValue6 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);
        saturdayStart7 = BWbFieldEditor.makeFor(sometime, context);
        saturdayValue7 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);
        saturdayStart8 = BWbFieldEditor.makeFor(sometime, context);
        saturdayValue8 = BWbFieldEditor.makeFor(BSedonaBoolean.False, context);

        saturdayStart1.loadValue(toTime(saturday1), notimezone);
        saturdayValue1.loadValue(BSedonaBoolean.make(saturdayVal1), notimezone);
        saturdayStart2.loadValue(toTime(saturday2), notimezone);
        saturdayValue2.loadValue(BSedonaBoolean.make(saturdayVal2), notimezone);
        saturdayStart3.loadValue(toTime(saturday3), notimezone);
        saturdayValue3.loadValue(BSedonaBoolean.make(saturdayVal3), notimezone);
        saturdayStart4.loadValue(toTime(saturday4), notimezone);
        saturdayValue4.loadValue(BSedonaBoolean.make(saturdayVal4), notimezone);
        saturdayStart5.loadValue(toTime(saturday5), notimezone);
        saturdayValue5.loadValue(BSedonaBoolean.make(saturdayVal5), notimezone);
        saturdayStart6.loadValue(toTime(saturday6), notimezone);
        saturdayValue6.loadValue(BSedonaBoolean.make(saturdayVal6), notimezone);
        saturdayStart7.loadValue(toTime(saturday7), notimezone);
        saturdayValue7.loadValue(BSedonaBoolean.make(saturdayVal7), notimezone);
        saturdayStart8.loadValue(toTime(saturday8), notimezone);
        saturdayValue8.loadValue(BSedonaBoolean.make(saturdayVal8), notimezone);
        
        linkTo(saturdayStart1, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(saturdayValue1, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(saturdayStart2, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(saturdayValue2, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(saturdayStart3, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(saturdayValue3, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(saturdayStart4, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(saturdayValue4, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(saturdayStart5, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(saturdayValue5, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(saturdayStart6, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(saturdayValue6, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(saturdayStart7, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(saturdayValue7, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(saturdayStart8, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(saturdayValue8, BWbFieldEditor.pluginModified, BWbView.setModified);
                
        dayLabel = new BLabel(BWeekday.saturday.toString().toUpperCase(), bold);
        arrowLabel = new BLabel(" : ", bold);
        gridPane.add(null, dayLabel);
        gridPane.add(null, arrowLabel);
        gridPane.add(null, saturdayStart1);
        gridPane.add(null, saturdayValue1);
        gridPane.add(null, saturdayStart2);
        gridPane.add(null, saturdayValue2);
        gridPane.add(null, saturdayStart3);
        gridPane.add(null, saturdayValue3);
        gridPane.add(null, saturdayStart4);
        gridPane.add(null, saturdayValue4);
        gridPane.add(null, saturdayStart5);
        gridPane.add(null, saturdayValue5);
        gridPane.add(null, saturdayStart6);
        gridPane.add(null, saturdayValue6);
        gridPane.add(null, saturdayStart7);
        gridPane.add(null, saturdayValue7);
        gridPane.add(null, saturdayStart8);
        gridPane.add(null, saturdayValue8);
        activePeriod = periodInactive;
        if (weekday.toString().equalsIgnoreCase(BWeekday.saturday.toString()))
            activePeriod = periodActive;
        // Saturday completes the seventh day row, so with the header the weekly grid has eight
        // rows.
        gridPane.add(null, new BLabel(activePeriod));
        // ******************************************************************************************************************

       
        reloadDataFromDevice(false);    // the time/value editors beside the table do not exist yet

        BWizardHeader header = new BWizardHeader(BImage.make("module://ismaUI/com/gc5/icon/schedule.png"), "ISMA", "Boolean Schedule");
        
        // The status fields and the weekly grid are stacked in one-column strips aligned top-left,
        // and the scroll pane below lets the wide 19-column grid scroll in a narrow view.
        BGridPane weekStrip = new BGridPane(2);
        weekStrip.setValign(BValign.top);
        weekStrip.setHalign(BHalign.left);
        weekStrip.add(null, new BBorderPane(gridPane));
        
        BGridPane bigStrip = new BGridPane(1);
        bigStrip.setValign(BValign.top);
        bigStrip.setHalign(BHalign.left);
        bigStrip.add(null, new BBorderPane(gridPane0));
        bigStrip.add(null, new BBorderPane(weekStrip));
        
        BEdgePane panel = new BEdgePane();
        panel.setTop(header);
        panel.setCenter(new BBorderPane(bigStrip));
  
        // The weekly tab gets its own Refresh and Save buttons built from the shell's commands.
        BGridPane buttonPanel = new BGridPane();
        buttonPanel.setColumnAlign(BHalign.fill);
        buttonPanel.setUniformColumnWidth(true);
        buttonPanel.add(null, new BButton(getWbShell().getRefreshCommand()));
        buttonPanel.add(null, new BButton(getWbShell().getSaveCommand()));
        
        BEdgePane weeklyPanel = new BEdgePane();
        weeklyPanel.setCenter(new BScrollPane(panel));
        weeklyPanel.setBottom(new BBorderPane(buttonPanel, 5, 5, 0, 5));
        
        BEdgePane specialPanel = new BEdgePane();
        // makeTable creates the table, the special-event buttons and the time/value editors; this
        // local hides the table field, which makeTable sets itself.
        BWidget table = makeTable(scheduleComponent, context);
        specialPanel.setCenter(new BBorderPane(table, 10, 0, 0, 0));
       
        // Two tabs, placed at the bottom: Weekly Schedule first, Special Events second.
        BTabbedPane tabbedPane = new BTabbedPane();
        tabbedPane.setTabPlacement(BAlign.bottom);
        
        tabbedPane.addPane(new BLabel(null, "Weekly Schedule"), new BBorderPane(weeklyPanel, 10, 10, 10, 10));
        tabbedPane.addPane(new BLabel(null, "Special Events"), new BBorderPane(specialPanel, 10, 10, 10, 10));
        
        // Setting new content replaces the widgets built by any earlier load.
        setContent(tabbedPane);

    }

    // doSaveValue is called when Save button pressed
    protected BObject doSaveValue(BObject obj, Context context)
        throws Exception
    {      
        // Writes everything back to the component passed in: first the selected row's editors into
        // sortedLocalSpecialEvent, then all ten rows as blobs in sorted order, then the default
        // value and the 56 weekly start/value pairs. Because rows are written sorted,
        // specialEvent1 receives the first row shown in the table, and a later load reads them
        // back in that order.
        BComponent comp = (BComponent)obj;
        // The editors are stored into the selected row, so edits made since the last selection
        // change are kept; with no selection the rows are saved as they stand.
        if (selectedRow != -1) {
            int startH = ((BTime)startTimeField.saveValue()).getHour();
            int startMin = ((BTime)startTimeField.saveValue()).getMinute();
            BSedonaBoolean startVal1 = (BSedonaBoolean)startValueField.saveValue();
            BSedonaBoolean startVal = BSedonaBoolean.make(outputValue(startVal1));
            int startOn = 0;
            if (startVal.getBoolean())
                startOn = 1;
            
            int stopH = ((BTime)stopTimeField.saveValue()).getHour();
            int stopMin = ((BTime)stopTimeField.saveValue()).getMinute();
            BSedonaBoolean stopVal1 = (BSedonaBoolean)stopValueField.saveValue();
            BSedonaBoolean stopVal = BSedonaBoolean.make(outputValue(stopVal1));
            int stopOn = 0;
            if (stopVal.getBoolean())
                stopOn = 1;
            // Same byte layout as refreshTable's write-back; a stop at 18:00 False writes 18, 0, 1
            // and 0 into bytes 32, 33, 36 and 40.
            sortedLocalSpecialEvent[selectedRow][20] = (byte) startH;
            sortedLocalSpecialEvent[selectedRow][21] = (byte) startMin;
            if (startVal == BSedonaBoolean.Null)
                sortedLocalSpecialEvent[selectedRow][24] = (byte) 0;
            else
                sortedLocalSpecialEvent[selectedRow][24] = (byte) 1;
            sortedLocalSpecialEvent[selectedRow][28] = (byte) startOn;

            sortedLocalSpecialEvent[selectedRow][32] = (byte) stopH;
            sortedLocalSpecialEvent[selectedRow][33] = (byte) stopMin;
            if (stopVal == BSedonaBoolean.Null)
                sortedLocalSpecialEvent[selectedRow][36] = (byte) 0;
            else
                sortedLocalSpecialEvent[selectedRow][36] = (byte) 1;
            sortedLocalSpecialEvent[selectedRow][40] = (byte) stopOn;

        }
        // All ten rows are written, empty ones included; byte 46 is set to 2 in each before
        // BBlob.make builds the 48-byte blob, and row 0 goes to specialEvent1, row 9 to
        // specialEvent10.
        for (int i=0; i<10; i++) {
            sortedLocalSpecialEvent[i][46] = 2;
            BBlob blob1 = BBlob.make(sortedLocalSpecialEvent[i]);
            // This set passes no context, unlike the default and weekly slots below.
            comp.set("specialEvent" + (i+1), blob1);
        }
        // Each boolean is stored by ordinal through outputValue and rebuilt with
        // BSedonaBoolean.make.
        comp.set("defVal", BSedonaBoolean.make(outputValue((BSedonaBoolean)defaultValue.saveValue())), context); 

        // Pair 1 for every day: the start time becomes minutes after midnight, so 07:30 is saved
        // as 450, and the value its ordinal.
        comp.set("sundaySchedule1", BInteger.make(minsAfterMidnight((BTime)sundayStart1.saveValue())), context); 
        comp.set("sundayVal1", BSedonaBoolean.make(outputValue((BSedonaBoolean)sundayValue1.saveValue())), context); 
        comp.set("mondaySchedule1", BInteger.make(minsAfterMidnight((BTime)mondayStart1.saveValue())), context); 
        comp.set("mondayVal1", BSedonaBoolean.make(outputValue((BSedonaBoolean)mondayValue1.saveValue())), context); 
        comp.set("tuesdaySchedule1", BInteger.make(minsAfterMidnight((BTime)tuesdayStart1.saveValue())), context); 
        comp.set("tuesdayVal1", BSedonaBoolean.make(outputValue((BSedonaBoolean)tuesdayValue1.saveValue())), context); 
        comp.set("wednesdaySchedule1", BInteger.make(minsAfterMidnight((BTime)wednesdayStart1.saveValue())), context); 
        comp.set("wednesdayVal1", BSedonaBoolean.make(outputValue((BSedonaBoolean)wednesdayValue1.saveValue())), context); 
        comp.set("thursdaySchedule1", BInteger.make(minsAfterMidnight((BTime)thursdayStart1.saveValue())), context); 
        comp.set("thursdayVal1", BSedonaBoolean.make(outputValue((BSedonaBoolean)thursdayValue1.saveValue())), context); 
        comp.set("fridaySchedule1", BInteger.make(minsAfterMidnight((BTime)fridayStart1.saveValue())), context); 
        comp.set("fridayVal1", BSedonaBoolean.make(outputValue((BSedonaBoolean)fridayValue1.saveValue())), context); 
        comp.set("saturdaySchedule1", BInteger.make(minsAfterMidnight((BTime)saturdayStart1.saveValue())), context); 
        comp.set("saturdayVal1", BSedonaBoolean.make(outputValue((BSedonaBoolean)saturdayValue1.saveValue())), context); 
        
        // Pairs 2 to 8 follow the same order, Sunday to Saturday within each pair number; each
        // slot is set separately, so the order does not change the result.
        comp.set("sundaySchedule2", BInteger.make(minsAfterMidnight((BTime)sundayStart2.saveValue())), context); 
        comp.set("sundayVal2", BSedonaBoolean.make(outputValue((BSedonaBoolean)sundayValue2.saveValue())), context); 
        comp.set("mondaySchedule2", BInteger.make(minsAfterMidnight((BTime)mondayStart2.saveValue())), context); 
        comp.set("mondayVal2", BSedonaBoolean.make(outputValue((BSedonaBoolean)mondayValue2.saveValue())), context); 
        comp.set("tuesdaySchedule2", BInteger.make(minsAfterMidnight((BTime)tuesdayStart2.saveValue())), context); 
        comp.set("tuesdayVal2", BSedonaBoolean.make(outputValue((BSedonaBoolean)tuesdayValue2.saveValue())), context); 
        comp.set("wednesdaySchedule2", BInteger.make(minsAfterMidnight((BTime)wednesdayStart2.saveValue())), context); 
        comp.set("wednesdayVal2", BSedonaBoolean.make(outputValue((BSedonaBoolean)wednesdayValue2.saveValue())), context); 
        comp.set("thursdaySchedule2", BInteger.make(minsAfterMidnight((BTime)thursdayStart2.saveValue())), context); 
        comp.set("thursdayVal2", BSedonaBoolean.make(outputValue((BSedonaBoolean)thursdayValue2.saveValue())), context); 
        comp.set("fridaySchedule2", BInteger.make(minsAfterMidnight((BTime)fridayStart2.saveValue())), context); 
        comp.set("fridayVal2", BSedonaBoolean.make(outputValue((BSedonaBoolean)fridayValue2.saveValue())), context); 
        comp.set("saturdaySchedule2", BInteger.make(minsAfterMidnight((BTime)saturdayStart2.saveValue())), context); 
        comp.set("saturdayVal2", BSedonaBoolean.make(outputValue((BSedonaBoolean)saturdayValue2.saveValue())), context); 
        
        comp.set("sundaySchedule3", BInteger.make(minsAfterMidnight((BTime)sundayStart3.saveValue())), context); 
        comp.set("sundayVal3", BSedonaBoolean.make(outputValue((BSedonaBoolean)sundayValue3.saveValue())), context); 
        comp.set("mondaySchedule3", BInteger.make(minsAfterMidnight((BTime)mondayStart3.saveValue())), context); 
        comp.set("mondayVal3", BSedonaBoolean.make(outputValue((BSedonaBoolean)mondayValue3.saveValue())), context); 
        comp.set("tuesdaySchedule3", BInteger.make(minsAfterMidnight((BTime)tuesdayStart3.saveValue())), context); 
        comp.set("tuesdayVal3", BSedonaBoolean.make(outputValue((BSedonaBoolean)tuesdayValue3.saveValue())), context); 
        comp.set("wednesdaySchedule3", BInteger.make(minsAfterMidnight((BTime)wednesdayStart3.saveValue())), context); 
        comp.set("wednesdayVal3", BSedonaBoolean.make(outputValue((BSedonaBoolean)wednesdayValue3.saveValue())), context); 
        comp.set("thursdaySchedule3", BInteger.make(minsAfterMidnight((BTime)thursdayStart3.saveValue())), context); 
        comp.set("thursdayVal3", BSedonaBoolean.make(outputValue((BSedonaBoolean)thursdayValue3.saveValue())), context); 
        comp.set("fridaySchedule3", BInteger.make(minsAfterMidnight((BTime)fridayStart3.saveValue())), context); 
        comp.set("fridayVal3", BSedonaBoolean.make(outputValue((BSedonaBoolean)fridayValue3.saveValue())), context); 
        comp.set("saturdaySchedule3", BInteger.make(minsAfterMidnight((BTime)saturdayStart3.saveValue())), context); 
        comp.set("saturdayVal3", BSedonaBoolean.make(outputValue((BSedonaBoolean)saturdayValue3.saveValue())), context); 
        
        // Seconds in the editors are dropped, because minsAfterMidnight reads only hour and
        // minute.
        comp.set("sundaySchedule4", BInteger.make(minsAfterMidnight((BTime)sundayStart4.saveValue())), context); 
        comp.set("sundayVal4", BSedonaBoolean.make(outputValue((BSedonaBoolean)sundayValue4.saveValue())), context); 
        comp.set("mondaySchedule4", BInteger.make(minsAfterMidnight((BTime)mondayStart4.saveValue())), context); 
        comp.set("mondayVal4", BSedonaBoolean.make(outputValue((BSedonaBoolean)mondayValue4.saveValue())), context); 
        comp.set("tuesdaySchedule4", BInteger.make(minsAfterMidnight((BTime)tuesdayStart4.saveValue())), context); 
        comp.set("tuesdayVal4", BSedonaBoolean.make(outputValue((BSedonaBoolean)tuesdayValue4.saveValue())), context); 
        comp.set("wednesdaySchedule4", BInteger.make(minsAfterMidnight((BTime)wednesdayStart4.saveValue())), context); 
        comp.set("wednesdayVal4", BSedonaBoolean.make(outputValue((BSedonaBoolean)wednesdayValue4.saveValue())), context); 
        comp.set("thursdaySchedule4", BInteger.make(minsAfterMidnight((BTime)thursdayStart4.saveValue())), context); 
        comp.set("thursdayVal4", BSedonaBoolean.make(outputValue((BSedonaBoolean)thursdayValue4.saveValue())), context); 
        comp.set("fridaySchedule4", BInteger.make(minsAfterMidnight((BTime)fridayStart4.saveValue())), context); 
        comp.set("fridayVal4", BSedonaBoolean.make(outputValue((BSedonaBoolean)fridayValue4.saveValue())), context); 
        comp.set("saturdaySchedule4", BInteger.make(minsAfterMidnight((BTime)saturdayStart4.saveValue())), context); 
        comp.set("saturdayVal4", BSedonaBoolean.make(outputValue((BSedonaBoolean)saturdayValue4.saveValue())), context); 
        
        comp.set("sundaySchedule5", BInteger.make(minsAfterMidnight((BTime)sundayStart5.saveValue())), context); 
        comp.set("sundayVal5", BSedonaBoolean.make(outputValue((BSedonaBoolean)sundayValue5.saveValue())), context); 
        comp.set("mondaySchedule5", BInteger.make(minsAfterMidnight((BTime)mondayStart5.saveValue())), context); 
        comp.set("mondayVal5", BSedonaBoolean.make(outputValue((BSedonaBoolean)mondayValue5.saveValue())), context); 
        comp.set("tuesdaySchedule5", BInteger.make(minsAfterMidnight((BTime)tuesdayStart5.saveValue())), context); 
        comp.set("tuesdayVal5", BSedonaBoolean.make(outputValue((BSedonaBoolean)tuesdayValue5.saveValue())), context); 
        comp.set("wednesdaySchedule5", BInteger.make(minsAfterMidnight((BTime)wednesdayStart5.saveValue())), context); 
        comp.set("wednesdayVal5", BSedonaBoolean.make(outputValue((BSedonaBoolean)wednesdayValue5.saveValue())), context); 
        comp.set("thursdaySchedule5", BInteger.make(minsAfterMidnight((BTime)thursdayStart5.saveValue())), context); 
        comp.set("thursdayVal5", BSedonaBoolean.make(outputValue((BSedonaBoolean)thursdayValue5.saveValue())), context); 
        comp.set("fridaySchedule5", BInteger.make(minsAfterMidnight((BTime)fridayStart5.saveValue())), context); 
        comp.set("fridayVal5", BSedonaBoolean.make(outputValue((BSedonaBoolean)fridayValue5.saveValue())), context); 
        comp.set("saturdaySchedule5", BInteger.make(minsAfterMidnight((BTime)saturdayStart5.saveValue())), context); 
        comp.set("saturdayVal5", BSedonaBoolean.make(outputValue((BSedonaBoolean)saturdayValue5.saveValue())), context); 
        
        comp.set("sundaySchedule6", BInteger.make(minsAfterMidnight((BTime)sundayStart6.saveValue())), context); 
        comp.set("sundayVal6", BSedonaBoolean.make(outputValue((BSedonaBoolean)sundayValue6.saveValue())), context); 
        comp.set("mondaySchedule6", BInteger.make(minsAfterMidnight((BTime)mondayStart6.saveValue())), context); 
        comp.set("mondayVal6", BSedonaBoolean.make(outputValue((BSedonaBoolean)mondayValue6.saveValue())), context); 
        comp.set("tuesdaySchedule6", BInteger.make(minsAfterMidnight((BTime)tuesdayStart6.saveValue())), context); 
        comp.set("tuesdayVal6", BSedonaBoolean.make(outputValue((BSedonaBoolean)tuesdayValue6.saveValue())), context); 
        comp.set("wednesdaySchedule6", BInteger.make(minsAfterMidnight((BTime)wednesdayStart6.saveValue())), context); 
        comp.set("wednesdayVal6", BSedonaBoolean.make(outputValue((BSedonaBoolean)wednesdayValue6.saveValue())), context); 
        comp.set("thursdaySchedule6", BInteger.make(minsAfterMidnight((BTime)thursdayStart6.saveValue())), context); 
        comp.set("thursdayVal6", BSedonaBoolean.make(outputValue((BSedonaBoolean)thursdayValue6.saveValue())), context); 
        comp.set("fridaySchedule6", BInteger.make(minsAfterMidnight((BTime)fridayStart6.saveValue())), context); 
        comp.set("fridayVal6", BSedonaBoolean.make(outputValue((BSedonaBoolean)fridayValue6.saveValue())), context); 
        comp.set("saturdaySchedule6", BInteger.make(minsAfterMidnight((BTime)saturdayStart6.saveValue())), context); 
        comp.set("saturdayVal6", BSedonaBoolean.make(outputValue((BSedonaBoolean)saturdayValue6.saveValue())), context); 
        
        comp.set("sundaySchedule7", BInteger.make(minsAfterMidnight((BTime)sundayStart7.saveValue())), context); 
        comp.set("sundayVal7", BSedonaBoolean.make(outputValue((BSedonaBoolean)sundayValue7.saveValue())), context); 
        comp.set("mondaySchedule7", BInteger.make(minsAfterMidnight((BTime)mondayStart7.saveValue())), context); 
        comp.set("mondayVal7", BSedonaBoolean.make(outputValue((BSedonaBoolean)mondayValue7.saveValue())), context); 
        comp.set("tuesdaySchedule7", BInteger.make(minsAfterMidnight((BTime)tuesdayStart7.saveValue())), context); 
        comp.set("tuesdayVal7", BSedonaBoolean.make(outputValue((BSedonaBoolean)tuesdayValue7.saveValue())), context); 
        comp.set("wednesdaySchedule7", BInteger.make(minsAfterMidnight((BTime)wednesdayStart7.saveValue())), context); 
        comp.set("wednesdayVal7", BSedonaBoolean.make(outputValue((BSedonaBoolean)wednesdayValue7.saveValue())), context); 
        comp.set("thursdaySchedule7", BInteger.make(minsAfterMidnight((BTime)thursdayStart7.saveValue())), context); 
        comp.set("thursdayVal7", BSedonaBoolean.make(outputValue((BSedonaBoolean)thursdayValue7.saveValue())), context); 
        comp.set("fridaySchedule7", BInteger.make(minsAfterMidnight((BTime)fridayStart7.saveValue())), context); 
        comp.set("fridayVal7", BSedonaBoolean.make(outputValue((BSedonaBoolean)fridayValue7.saveValue())), context); 
        comp.set("saturdaySchedule7", BInteger.make(minsAfterMidnight((BTime)saturdayStart7.saveValue())), context); 
        comp.set("saturdayVal7", BSedonaBoolean.make(outputValue((BSedonaBoolean)saturdayValue7.saveValue())), context); 
        
        comp.set("sundaySchedule8", BInteger.make(minsAfterMidnight((BTime)sundayStart8.saveValue())), context); 
        comp.set("sundayVal8", BSedonaBoolean.make(outputValue((BSedonaBoolean)sundayValue8.saveValue())), context); 
        comp.set("mondaySchedule8", BInteger.make(minsAfterMidnight((BTime)mondayStart8.saveValue())), context); 
        comp.set("mondayVal8", BSedonaBoolean.make(outputValue((BSedonaBoolean)mondayValue8.saveValue())), context); 
        comp.set("tuesdaySchedule8", BInteger.make(minsAfterMidnight((BTime)tuesdayStart8.saveValue())), context); 
        comp.set("tuesdayVal8", BSedonaBoolean.make(outputValue((BSedonaBoolean)tuesdayValue8.saveValue())), context); 
        comp.set("wednesdaySchedule8", BInteger.make(minsAfterMidnight((BTime)wednesdayStart8.saveValue())), context); 
        comp.set("wednesdayVal8", BSedonaBoolean.make(outputValue((BSedonaBoolean)wednesdayValue8.saveValue())), context); 
        comp.set("thursdaySchedule8", BInteger.make(minsAfterMidnight((BTime)thursdayStart8.saveValue())), context); 
        comp.set("thursdayVal8", BSedonaBoolean.make(outputValue((BSedonaBoolean)thursdayValue8.saveValue())), context); 
        comp.set("fridaySchedule8", BInteger.make(minsAfterMidnight((BTime)fridayStart8.saveValue())), context); 
        comp.set("fridayVal8", BSedonaBoolean.make(outputValue((BSedonaBoolean)fridayValue8.saveValue())), context); 
        comp.set("saturdaySchedule8", BInteger.make(minsAfterMidnight((BTime)saturdayStart8.saveValue())), context); 
        comp.set("saturdayVal8", BSedonaBoolean.make(outputValue((BSedonaBoolean)saturdayValue8.saveValue())), context); 

        // Returns the component that was passed in, now holding the new values.
        return comp;
    }
    
    /**
     * Hours times 60 plus minutes, seconds ignored: 17:45 gives 1065, and 23:59 gives the largest
     * value, 1439.
     */
    public int minsAfterMidnight(BTime time) {
        return time.getHour()*60 + time.getMinute();
    }
    
   ////////////////////////////////////////////////////////////////
    // Utilities
    ////////////////////////////////////////////////////////////////
    
    public int outputValue(BSedonaBoolean val) {
        // The ordinal is what the boolean slots store; BSedonaBoolean.make turns it back into a
        // value.
        return val.getOrdinal();
    }
    
    /**
     * Inverse of minsAfterMidnight: whole hours by integer division, the rest as minutes, seconds
     * zero; 450 gives 7 hours and 450 - 420 = 30 minutes, i.e. 07:30.
     */
    protected final BTime toTime(int minutes)
    {
        int h = minutes/60;
        return BTime.make(h, minutes - 60*h, 0);
    }

   /**
    * Context passed to the special-event dialogs in doAdd and doEdit.
    */
   Context context;
   /**
    * Label of the row doSelected last handled.
    */
   String lastSelected;
   BCompositeSchedule schedule;
   /**
    * Schedule component loaded by doLoadValue; the special-event blobs are read from it.
    */
   BComponent scheduleComponent;
   /**
    * Zone named by the device's tz property, or null when none is found; used only when its offset
    * equals utcOffset.
    */
   BTimeZone timeZone;
   /**
    * Device UTC offset in milliseconds, 0 when no date-time service is found.
    */
   int utcOffset;
   BTabbedPane tp;
   /**
    * Special-event table built by makeTable; its selection index is a row of
    * sortedLocalSpecialEvent.
    */
   BTable table;
   BButton addButton;
   BButton deleteButton;
   BButton editButton;
   /**
    * Enabled or disabled by doSelected at the first and last rows.
    */
   BButton upButton;
   BButton downButton;
   BButton refreshButton;
   /**
    * Special events in display order, ten rows of 48 bytes. The table, the side editors, doEdit,
    * doUp, doDown and doSaveValue work on this copy, and it is rebuilt from localSpecialEvent
    * after each change.
    */
   private byte[][] sortedLocalSpecialEvent;
   /**
    * Special events in slot order as read from specialEvent1..10, ten rows of 48 bytes; the table
    * counts its rows from this array, and doAdd and doDelete change it.
    */
   private byte[][] localSpecialEvent;
   private BTextField currentTime;
   /**
    * Editor for the default value, saved to defVal by doSaveValue.
    */
   private BWbFieldEditor defaultValue;
   private BTextField currentValue;
    
   /**
    * Start-time and value editors for each weekday's eight pairs, created in doLoadValue and read
    * back in doSaveValue; StartN pairs with ValueN.
    */
   private BWbFieldEditor sundayStart1;
   private BWbFieldEditor sundayValue1;
   private BWbFieldEditor sundayStart2;
   private BWbFieldEditor sundayValue2;
   private BWbFieldEditor sundayStart3;
   private BWbFieldEditor sundayValue3;
   private BWbFieldEditor sundayStart4;
   private BWbFieldEditor sundayValue4;
   private BWbFieldEditor sundayStart5;
   private BWbFieldEditor sundayValue5;
   private BWbFieldEditor sundayStart6;
   private BWbFieldEditor sundayValue6;
   private BWbFieldEditor sundayStart7;
   private BWbFieldEditor sundayValue7;
   private BWbFieldEditor sundayStart8;
   private BWbFieldEditor sundayValue8;

   private BWbFieldEditor mondayStart1;
   private BWbFieldEditor mondayValue1;
   private BWbFieldEditor mondayStart2;
   private BWbFieldEditor mondayValue2;
   private BWbFieldEditor mondayStart3;
   private BWbFieldEditor mondayValue3;
   private BWbFieldEditor mondayStart4;
   private BWbFieldEditor mondayValue4;
   private BWbFieldEditor mondayStart5;
   private BWbFieldEditor mondayValue5;
   private BWbFieldEditor mondayStart6;
   private BWbFieldEditor mondayValue6;
   private BWbFieldEditor mondayStart7;
   private BWbFieldEditor mondayValue7;
   private BWbFieldEditor mondayStart8;
   private BWbFieldEditor mondayValue8;
    
   private BWbFieldEditor tuesdayStart1;
   private BWbFieldEditor tuesdayValue1;
   private BWbFieldEditor tuesdayStart2;
   private BWbFieldEditor tuesdayValue2;
   private BWbFieldEditor tuesdayStart3;
   private BWbFieldEditor tuesdayValue3;
   private BWbFieldEditor tuesdayStart4;
   private BWbFieldEditor tuesdayValue4;
   private BWbFieldEditor tuesdayStart5;
   private BWbFieldEditor tuesdayValue5;
   private BWbFieldEditor tuesdayStart6;
   private BWbFieldEditor tuesdayValue6;
   private BWbFieldEditor tuesdayStart7;
   private BWbFieldEditor tuesdayValue7;
   private BWbFieldEditor tuesdayStart8;
   private BWbFieldEditor tuesdayValue8;

   private BWbFieldEditor wednesdayStart1;
   private BWbFieldEditor wednesdayValue1;
   private BWbFieldEditor wednesdayStart2;
   private BWbFieldEditor wednesdayValue2;
   private BWbFieldEditor wednesdayStart3;
   private BWbFieldEditor wednesdayValue3;
   private BWbFieldEditor wednesdayStart4;
   private BWbFieldEditor wednesdayValue4;
   private BWbFieldEditor wednesdayStart5;
   private BWbFieldEditor wednesdayValue5;
   private BWbFieldEditor wednesdayStart6;
   private BWbFieldEditor wednesdayValue6;
   private BWbFieldEditor wednesdayStart7;
   private BWbFieldEditor wednesdayValue7;
   private BWbFieldEditor wednesdayStart8;
   private BWbFieldEditor wednesdayValue8;

   private BWbFieldEditor thursdayStart1;
   private BWbFieldEditor thursdayValue1;
   private BWbFieldEditor thursdayStart2;
   private BWbFieldEditor thursdayValue2;
   private BWbFieldEditor thursdayStart3;
   private BWbFieldEditor thursdayValue3;
   private BWbFieldEditor thursdayStart4;
   private BWbFieldEditor thursdayValue4;
   private BWbFieldEditor thursdayStart5;
   private BWbFieldEditor thursdayValue5;
   private BWbFieldEditor thursdayStart6;
   private BWbFieldEditor thursdayValue6;
   private BWbFieldEditor thursdayStart7;
   private BWbFieldEditor thursdayValue7;
   private BWbFieldEditor thursdayStart8;
   private BWbFieldEditor thursdayValue8;

   private BWbFieldEditor fridayStart1;
   private BWbFieldEditor fridayValue1;
   private BWbFieldEditor fridayStart2;
   private BWbFieldEditor fridayValue2;
   private BWbFieldEditor fridayStart3;
   private BWbFieldEditor fridayValue3;
   private BWbFieldEditor fridayStart4;
   private BWbFieldEditor fridayValue4;
   private BWbFieldEditor fridayStart5;
   private BWbFieldEditor fridayValue5;
   private BWbFieldEditor fridayStart6;
   private BWbFieldEditor fridayValue6;
   private BWbFieldEditor fridayStart7;
   private BWbFieldEditor fridayValue7;
   private BWbFieldEditor fridayStart8;
   private BWbFieldEditor fridayValue8;

   private BWbFieldEditor saturdayStart1;
   private BWbFieldEditor saturdayValue1;
   private BWbFieldEditor saturdayStart2;
   private BWbFieldEditor saturdayValue2;
   private BWbFieldEditor saturdayStart3;
   private BWbFieldEditor saturdayValue3;
   private BWbFieldEditor saturdayStart4;
   private BWbFieldEditor saturdayValue4;
   private BWbFieldEditor saturdayStart5;
   private BWbFieldEditor saturdayValue5;
   private BWbFieldEditor saturdayStart6;
   private BWbFieldEditor saturdayValue6;
   private BWbFieldEditor saturdayStart7;
   private BWbFieldEditor saturdayValue7;
   private BWbFieldEditor saturdayStart8;
   private BWbFieldEditor saturdayValue8;

   /**
    * The four editors beside the special-event table, showing the selected row's start and stop
    * time and value.
    */
   private BWbFieldEditor startTimeField;
   private BWbFieldEditor stopTimeField;
   private BWbFieldEditor startValueField;
   private BWbFieldEditor stopValueField;

    /**
     * Facets that hide time zone and seconds in the time editors.
     */
    static BFacets notimezone;
    /**
     * Sample value used only to make makeFor produce time editors.
     */
    static BTime sometime;
    /**
     * Brush for the banded rows of the weekly grid.
     */
    static BBrush fill;
    static BFont bold;
    static Lexicon lexicon;
    /**
     * Status icons: active for today's row, inactive for the other days.
     */
    static BImage periodActive;
    static BImage periodInactive;
    
    /**
     * Standard icons; add, edit, delete, up, down and refresh are shown on the special-event
     * buttons.
     */
    static final BImage imgAdd = BImage.make(BIcon.std("add.png"));
    static final BImage imgCalendar = BImage.make(BIcon.std("calendar.png"));
    static final BImage imgClock = BImage.make(BIcon.std("clock.png"));
    static final BImage imgDelete = BImage.make(BIcon.std("delete.png"));
    static final BImage imgDown = BImage.make(BIcon.std("arrowDown.png"));
    static final BImage imgEdit = BImage.make(BIcon.std("edit.png"));
    static final BImage imgRename = BImage.make(BIcon.std("rename.png"));
    static final BImage imgProps = BImage.make(BIcon.std("propertySheet.png"));
    static final BImage imgSchedule = BImage.make(BIcon.std("schedule.png"));
    static final BImage imgTrash = BImage.make(BIcon.std("trashCan.png"));
    static final BImage imgUp = BImage.make(BIcon.std("arrowUp.png"));
    static final BImage imgRefresh = BImage.make(BIcon.std("refresh.png"));


    static {
        // Runs once when the class loads; the two status images come from the ismaUI module.
        notimezone = BFacets.make("showTimeZone", BBoolean.make(false), "showSeconds", BBoolean.make(false));
        sometime = BTime.DEFAULT;
        fill = BColor.make(14671839).toBrush();
        bold = Theme.widget().getBoldText();
        lexicon = Lexicon.make("ismaUI");
        periodActive = BImage.make("module://ismaUI/com/gc5/icon/active.png");
        periodInactive = BImage.make("module://ismaUI/com/gc5/icon/inactive.png");
    }
    
    /**
     * A new view starts with no selection and empty event arrays.
     */
    public BWeeklyBooleanScheduleView() {
        initState();
    }

    /**
     * Resets the selection, the time-zone state and both event arrays; it is called by the
     * constructor and at the start of every load. The new arrays are all zero, so no row has byte
     * 44 set and the table is empty until reloadDataFromDevice fills them.
     */
    private void initState() {
        timeZone = null;
        utcOffset = 0;
        selectedRow = -1;
        lastSelectedRow = -1;
        changed = false;
        sortedLocalSpecialEvent = new byte[10][48];
        localSpecialEvent = new byte[10][48];
    }

}

/*
 * Presents and edits a schedule component in two tabs. The first is a weekly grid with eight
 * start-time and value pairs for each day. The second is a table of up to ten special events.
 * doLoadValue reads the component's slots into field editors and copies the special events from
 * ten 48-byte blobs into localSpecialEvent, which is then copied into sortedLocalSpecialEvent, the
 * order the table shows and edits. Add, edit, delete and priority moves change these byte arrays,
 * and four side-panel editors hold the start and stop of one selected event. doSaveValue writes
 * every blob and slot back, and handleComponentEvent copies later slot changes into the editors.
 */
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
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBlob;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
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
 * Workbench view for a component whose slots include defVal, out, time, specialEvent1 to
 * specialEvent10 and, for each weekday, ScheduleN and ValN for N from 1 to 8. It reaches the
 * device application through the component's Sox session only to find a date-time service for the
 * clock display. The table Model and Controller are inner classes that read this view's
 * sortedLocalSpecialEvent field directly, so they see a reassigned array as soon as the next
 * repaint or query happens.
 */
public class BWeeklyNumericScheduleView extends BWbComponentView
{

  //////////////////////////////////////////////////////////////////
  // meta
  //////////////////////////////////////////////////////////////////
	static BFacets notimezone = BFacets.make("showTimeZone", BBoolean.make(false), "showSeconds", BBoolean.make(false));
	/**
	 * Prototype values only: BWbFieldEditor.makeFor picks the editor type from them, a time editor
	 * for sometime and a float editor for somevalue, and the real values are loaded into the
	 * editors afterwards with loadValue.
	 */
	static BTime sometime = BTime.DEFAULT;
	static BFloat somevalue = BFloat.DEFAULT;
	/**
	 * Band brush for the alternating row colouring of the weekly grid, switched on with
	 * setColorRows in doLoadValue.
	 */
	static BBrush fill = BColor.make(14671839).toBrush();
	static BFont bold = Theme.widget().getBoldText();
	static Lexicon lexicon = Lexicon.make("ismaUI");
	/**
	 * Status icons for the last column of each weekday row; doLoadValue gives periodActive to the
	 * row whose weekday name matches the component's current time and periodInactive to the other
	 * six.
	 */
	static BImage periodActive = BImage.make("module://ismaUI/com/gc5/icon/active.png");
	static BImage periodInactive = BImage.make("module://ismaUI/com/gc5/icon/inactive.png");

	/**
	 * Standard framework icons; the add, edit, delete, up, down and refresh images appear on the
	 * special event buttons made in makeTable.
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

  /**
   * Actions behind the special event buttons and the table selection. Following the framework's
   * convention, invoking the action named add runs doAdd, selected runs doSelected, and likewise
   * for the rest. makeTable links each button's actionPerformed and the table's selectionModified
   * to one of these actions, so user input reaches the do methods only through them.
   */
  public static final Action add = newAction(0, null);
  public static final Action delete = newAction(0, null);
  public static final Action edit = newAction(0, null);
  public static final Action selected = newAction(0, null);
  public static final Action up = newAction(0, null);
  public static final Action down = newAction(0, null);
  public static final Action refresh = newAction(0, null);

  /**
   * Convenience invokers; each routes through its action so a direct call reaches the matching do
   * method by the same path a linked button press takes.
   */
  public void add()       
    { invoke(add, null, null); }                        
  public void delete()       
    { invoke(delete, null, null); }                        
  public void edit()       
    { invoke(edit, null, null); }                        
  public void selected()       
    { invoke(selected, null, null); }                        
  public void up()       
    { invoke(up, null, null); }                        
  public void down()       
    { invoke(down, null, null); }                        
  public void refresh()       
    { invoke(refresh, null, null); }                        

  public Type getType() { return TYPE; }
  /**
   * Type registration required by the framework so getType and the action dispatch can resolve
   * this class.
   */
  public static final Type TYPE = Sys.loadType(BWeeklyNumericScheduleView.class);

	Context context;
	/**
	 * Column-0 text of the row last handled by doSelected, compared on the next selection event so
	 * a repeated event for the same row returns early.
	 */
	String lastSelected;
	BCompositeSchedule schedule=null;
	/**
	 * The component being edited; doLoadValue sets it, and reloadDataFromDevice reads its
	 * specialEvent blobs from it.
	 */
	BComponent scheduleComponent;
	/**
	 * Time zone named by the date-time service's tz slot, or null when there is no service or the
	 * lookup fails. It is used to render the clock only when its offset equals utcOffset.
	 */
	BTimeZone timeZone=null;
	/**
	 * Offset read from the date-time service's utcOffset slot and multiplied by 1000 in
	 * doLoadValue so it can be compared with BTimeZone.getUtcOffset; a slot value of 3600 becomes
	 * 3,600,000.
	 */
	int utcOffset=0;
	BTabbedPane tp;
	/**
	 * Special event table; its Model reads sortedLocalSpecialEvent, and its row index is used
	 * directly as the first index into that array by every method in this class.
	 */
	BTable table;
	BButton addButton;
	BButton deleteButton;
	BButton editButton;
	BButton upButton;
	BButton downButton;
	BButton refreshButton;

	/**
	 * Row currently selected in the table, or -1 for none. doSaveValue writes the side-panel
	 * editors into sortedLocalSpecialEvent at this index, and doUp and doDown move the event at
	 * this index.
	 */
	private int selectedRow;
	/**
	 * Row whose start and stop values the four side-panel editors currently hold, or -1 when they
	 * belong to no row. refreshTable writes the editors back into this row before it loads another
	 * row, so it must always name the row the editors were loaded from.
	 */
	private int lastSelectedRow;
	/**
	 * Set when the selection has moved to a different row, telling refreshTable to store the
	 * editors into lastSelectedRow and load selectedRow. Each loading path clears it once the
	 * editors hold the new row.
	 */
	private boolean changed;

	/**
	 * Ten 48-byte event records in the order the table shows them: table row i is
	 * sortedLocalSpecialEvent[i]. Offsets used by this class, multi-byte values little-endian: 0
	 * type, 4 month, 5 day or week, 6 weekday, 8-11 year, 12 end month, 13 end day, 16-19 end
	 * year, 20-21 start hour and minute, 24 start flag, 28-31 start float bits, 32-33 stop hour
	 * and minute, 36 stop flag, 40-43 stop float bits, 44 active, 46 set to 2 on save.
	 */
	private byte[][] sortedLocalSpecialEvent;
	private byte[][] localSpecialEvent;	//This is only used for working with the weekly scheduler. NEVER leaves the class!

	//Weekly scheduler fields
	private BTextField currentTime;
	/**
	 * Editor for the defVal slot, shown as DEFAULT VALUE. currentTime and currentValue beside it
	 * are read-only text fields for the time and out slots, and handleComponentEvent keeps all
	 * three current.
	 */
	private BWbFieldEditor defaultValue;
	private BTextField currentValue;

	/**
	 * Weekday editors, eight pairs per day. StartN holds a time loaded from the dayScheduleN slot,
	 * stored as minutes after midnight, and ValueN holds the float from the dayValN slot.
	 * doLoadValue builds and fills them, doSaveValue writes them back, and handleComponentEvent
	 * reloads one when its slot changes on the component.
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
	//Special Events fields
	private BWbFieldEditor startTimeField;
	/**
	 * Side-panel editors for the selected special event. startTimeField and stopTimeField hold the
	 * hour and minute from bytes 20-21 and 32-33. The value editors hold floats from bytes 28-31
	 * and 40-43, shown as NaN when flag byte 24 or 36 is zero.
	 */
	private BWbFieldEditor stopTimeField;
	private BWbFieldEditor startValueField;
	private BWbFieldEditor stopValueField;


  //////////////////////////////////////////////////////////////////
  // Construction
  //////////////////////////////////////////////////////////////////

	public BWeeklyNumericScheduleView()
	{
		// initState allocates the two 10 by 48 byte arrays, so Model.getRowCount and the blob
		// copies in reloadDataFromDevice have rows to read even before any component is loaded.
		initState();
	}

  //////////////////////////////////////////////////////////////////
  // Wb Callbacks
  //////////////////////////////////////////////////////////////////

	public void doAdd()
	{
		// length is the number of rows with a non-zero byte 44, and it is also the index the new
		// event is written at. With 9 active events the new one goes to index 9, and the dialog
		// offers the name Special Event 10.
		int length =  table.getModel().getRowCount();
		// At most ten events fit, one for each specialEvent slot, so an add with ten active rows
		// is refused with an error dialog before any dialog for the event opens.
		if (length <= 9)
		{
			String defaultName = new StringBuffer().append("Special Event ").append(Integer.toString(length+1)).toString();
	
			// BCompositeAdd is given the default name and the view's context and returns the
			// chosen BAbstractSchedule through getSchedule. Only the date, date-range and
			// week-and-day kinds are encoded below; any other kind reaches the re-sort with no row
			// added.
			BCompositeAdd dialog = new BCompositeAdd(this, defaultName, context);
			try
			{
				// Any exception from opening the dialog, from its validation or from the
				// ScheduleActions calls jumps to the catch at the end and is reported there.
				int result = BDialog.open(this, "Add", dialog, BDialog.OK_CANCEL, null);
	
				if (result == BDialog.OK)
				{
					// setModified enables the shell's Save. The arrays change only in memory here
					// and reach the component when doSaveValue runs.
					setModified();
					dialog.validate();
	
					String name = dialog.name();
					// A name made only of whitespace counts as empty. The name is checked but not
					// stored: the table labels every row by its position, not by this text.
					if (name == null || name.trim().length() == 0)
					{
						BDialog.error(this, "Empty name.");
						return;
					}
	
					BAbstractSchedule schedule;
					schedule = dialog.getSchedule();
					// The string form of the schedule's type, for example schedule:DateSchedule,
					// chooses which ScheduleActions add method encodes the event into the row at
					// index length.
					String type = schedule.getType().toString();
					//Copy the sorted rows back, so the new event goes after them
					for (int i = 0; i < 10; i++)
						System.arraycopy(sortedLocalSpecialEvent[i], 0, localSpecialEvent[i], 0, sortedLocalSpecialEvent[i].length);
	
					//Add the Special Event to the table
					if (type.equals("schedule:DateSchedule"))
					{
						// A date event passes day, month, year and weekday. ScheduleActions
						// returns a new array, which replaces localSpecialEvent before the
						// re-sort.
						int day = ((BDateSchedule)schedule).getDay();
						int month = ((BDateSchedule)schedule).getMonth();
						int year = ((BDateSchedule)schedule).getYear();
						int weekday = ((BDateSchedule)schedule).getWeekday();
						localSpecialEvent = new ScheduleActions(localSpecialEvent).AddDateSchedule(length, day, month, year, weekday);
					}
					else if (type.equals("schedule:DateRangeSchedule"))
					{
						// A date range passes the start and end day, month and year; the weekday
						// of either end is not passed.
						int begday = ((BDateRangeSchedule)schedule).getStart().getDay();
						int begmonth = ((BDateRangeSchedule)schedule).getStart().getMonth();
						int begyear = ((BDateRangeSchedule)schedule).getStart().getYear();
						int endday = ((BDateRangeSchedule)schedule).getEnd().getDay();
						int endmonth = ((BDateRangeSchedule)schedule).getEnd().getMonth();
						int endyear = ((BDateRangeSchedule)schedule).getEnd().getYear();
						localSpecialEvent = new ScheduleActions(localSpecialEvent).AddDateRangeSchedule(length, begday, begmonth, begyear, endday, endmonth, endyear);
					}
					else if (type.equals("schedule:WeekAndDaySchedule"))
					{
						// A week-and-day event passes month, week of month and weekday, and no
						// year.
						int month = ((BWeekAndDaySchedule)schedule).getMonth();
						int week = ((BWeekAndDaySchedule)schedule).getWeek();
						int weekday = ((BWeekAndDaySchedule)schedule).getWeekday();
						localSpecialEvent = new ScheduleActions(localSpecialEvent).AddWeekAndDaySchedule(length, month, week, weekday);
					}
					//Re-sort the array
					sortedLocalSpecialEvent = ScheduleActions.CopyArrayToSortedArray(localSpecialEvent);
					// The selection change reaches doSelected through the selectionModified link
					// made in makeTable, which loads the new row into the side panel;
					// sizeColumnsToFit then widens the summary column for the new text.
					table.getSelection().select(length, true);
					table.sizeColumnsToFit();
				}
			}
			catch (Exception e)
			{
				// Errors are shown in a dialog instead of being rethrown, so the view stays open
				// and the user can retry.
				BDialog.error(this, e.getMessage());
			}
		}
		else
			BDialog.error(this, "Special Events limit exceeded (max 10).");
	}

	/**
	 * Removes the selected event after a confirmation. ScheduleActions.DeleteSpecialEvent receives
	 * the row index, which counts in sorted order, together with the sorted array, and its result
	 * replaces the unsorted localSpecialEvent, which is then sorted again.
	 */
	public void doDelete()
	{
		// With no selected row there is nothing to delete, and no confirmation dialog is shown.
		if (table.getSelection().getRow() == -1)
			return;
		if (BDialog.confirm(this, "Are you sure you want to delete selected Special Event?") == BDialog.YES)
		{
			setModified();
			// The row is read from the table into a local that shadows the field until the field
			// itself is set to -1 below.
			int selectedRow = table.getSelection().getRow();
			localSpecialEvent = new ScheduleActions(localSpecialEvent).DeleteSpecialEvent(selectedRow, sortedLocalSpecialEvent);
			//Re-sort the array
			sortedLocalSpecialEvent = ScheduleActions.CopyArrayToSortedArray(localSpecialEvent);
			//Set the selected row to -1 so refresh does not try to save its values!
			lastSelectedRow = -1;
			// Clearing both the table selection and selectedRow keeps doSaveValue from writing the
			// side-panel editors into a row that now holds another event or nothing at all.
			table.getSelection().select(-1, true);
			this.selectedRow = -1;
		}
	}

	/**
	 * Opens the framework's schedule field editor on the selected event, decoded from its row, and
	 * encodes the result back. Each case first rebuilds a schedule object from the bytes, then,
	 * after OK, reads the edited values from saveValue and passes them to a ScheduleActions edit
	 * method that returns a new sorted array. After the switch, every path copies the sorted rows
	 * into localSpecialEvent and sorts again.
	 */
	public void doEdit()
	{
		// The table row is the index into sortedLocalSpecialEvent; -1 means no selection, and then
		// no dialog opens.
		int tableSelectedRow = table.getSelection().getRow();
		if (tableSelectedRow == -1)
			return;
		//Bring up the correct Edit Dialog
		BScheduleFE plugin = new BScheduleFE();
		// Byte 0 picks the case: 0 date, 1 date range, 2 week and day. Any other value skips the
		// dialog but still runs the copy and re-sort after the switch.
		int type = sortedLocalSpecialEvent[tableSelectedRow][0];

		int year;
		switch(type)
		{
		case 0:
				BDateSchedule editDate = new BDateSchedule();
				int month = sortedLocalSpecialEvent[tableSelectedRow][4];
				byte day = sortedLocalSpecialEvent[tableSelectedRow][5];
				byte weekday = sortedLocalSpecialEvent[tableSelectedRow][6];
				// The year is four little-endian bytes at 8-11. Each byte is masked to 0-255 after
				// the shift so a negative byte does not spread sign bits into the higher bytes.
				// Bytes 0x6B, 0x08, 0 and 0 give 0x086B, which is 2155.
				year = (sortedLocalSpecialEvent[tableSelectedRow][11] << 24 & 0xff000000) +
				(sortedLocalSpecialEvent[tableSelectedRow][10] << 16 & 0x00ff0000) +
				(sortedLocalSpecialEvent[tableSelectedRow][9] << 8 & 0x0000ff00) +
				(sortedLocalSpecialEvent[tableSelectedRow][8]  & 0x000000ff);
				// A stored year of 2155 is loaded into the editor as -1; any other year is loaded
				// as it is.
				if (year == 2155)
					year = -1;
				// The stored month is lowered by one before setMonth, so a stored 3 loads as 2; -1
				// is passed on unchanged.
				if (month != -1)//this is not in the mask
					month = month - 1;
				editDate.setMonth(month);
				editDate.setDay(day);
				editDate.setYear(year);
				editDate.setWeekday(weekday);
				// loadValue fills the shared BScheduleFE with this date, and the same editor
				// instance serves whichever case runs.
				plugin.loadValue(editDate, context);
				try
				{
					// On Cancel the row stays untouched, but the copy and re-sort after the switch
					// still run.
					int result = BDialog.open(this, "Edit", plugin, BDialog.OK_CANCEL, null);
					if (result == BDialog.OK)
					{
						setModified();
						plugin.validate();

						// saveValue is called once for each field, each time yielding the editor's
						// current schedule. Month, day and weekday are narrowed to bytes for the
						// encoder, while the year stays an int.
						byte editMonth = (byte) ((BDateSchedule)plugin.saveValue()).getMonth();
						byte editDay = (byte) ((BDateSchedule)plugin.saveValue()).getDay();
						byte editWeekday = (byte) ((BDateSchedule)plugin.saveValue()).getWeekday();
						int editYear = ((BDateSchedule)plugin.saveValue()).getYear();
						// The edit result replaces sortedLocalSpecialEvent itself at the same row
						// index, so the edit acts on the sorted order the table shows.
						sortedLocalSpecialEvent = new ScheduleActions(sortedLocalSpecialEvent).EditDateSchedule(tableSelectedRow, editDay, editMonth, editYear, editWeekday);
					}
				}
				catch (Exception e)
				{
					// The exception is printed to the console as well as shown in a dialog;
					// control then leaves the switch and reaches the copy-back.
					System.out.println(e.toString());
					BDialog.error(this, e.getMessage());
				}
				break;
		case 1:
				BDateRangeSchedule editDateRange = new BDateRangeSchedule();
				BDateSchedule begDate = new BDateSchedule();
				BDateSchedule endDate = new BDateSchedule();
				int begMonth = sortedLocalSpecialEvent[tableSelectedRow][4];
				byte begDay = sortedLocalSpecialEvent[tableSelectedRow][5];
				// Start and end years decode like the single date: bytes 8-11 for the start and
				// 16-19 for the end, both little-endian with each byte masked.
				int begYear = (sortedLocalSpecialEvent[tableSelectedRow][11] << 24 & 0xff000000) +
				(sortedLocalSpecialEvent[tableSelectedRow][10] << 16 & 0x00ff0000) +
				(sortedLocalSpecialEvent[tableSelectedRow][9] << 8 & 0x0000ff00) +
				(sortedLocalSpecialEvent[tableSelectedRow][8]  & 0x000000ff);
				int endMonth = sortedLocalSpecialEvent[tableSelectedRow][12];
				byte endDay = sortedLocalSpecialEvent[tableSelectedRow][13];
				int endYear = (sortedLocalSpecialEvent[tableSelectedRow][19] << 24 & 0xff000000) +
				(sortedLocalSpecialEvent[tableSelectedRow][18] << 16 & 0x00ff0000) +
				(sortedLocalSpecialEvent[tableSelectedRow][17] << 8 & 0x0000ff00) +
				(sortedLocalSpecialEvent[tableSelectedRow][16]  & 0x000000ff);
				if (begMonth != -1)//this is not in the mask
					begMonth = begMonth - 1;
				if (endMonth != -1)//this is not in the mask
					endMonth = endMonth - 1;
				// Both years map 2155 to -1 and both months are lowered by one unless -1, the same
				// rules as the single-date case.
				if (begYear == 2155)
					begYear = -1;
				if (endYear == 2155)
					endYear = -1;
				begDate.setMonth(begMonth);
				begDate.setDay(begDay);
				begDate.setYear(begYear);
				endDate.setMonth(endMonth);
				endDate.setDay(endDay);
				endDate.setYear(endYear);
				// The start and end BDateSchedule objects are placed into one BDateRangeSchedule
				// so the editor shows them together; their weekdays keep the BDateSchedule
				// default.
				editDateRange.setStart(begDate);
				editDateRange.setEnd(endDate);
				plugin.loadValue(editDateRange, context);
				try
				{
					int result = BDialog.open(this, "Edit", plugin, BDialog.OK_CANCEL, null);
					if (result == BDialog.OK)
					{
						setModified();
						plugin.validate();

						// Each end is read from a separate saveValue result, and both ends go to
						// EditDateRangeSchedule for the same row index.
						byte editBegMonth = (byte) ((BDateRangeSchedule)plugin.saveValue()).getStart().getMonth();
						byte editBegDay = (byte) ((BDateRangeSchedule)plugin.saveValue()).getStart().getDay();
						int editBegYear = ((BDateRangeSchedule)plugin.saveValue()).getStart().getYear();
						byte editEndMonth = (byte) ((BDateRangeSchedule)plugin.saveValue()).getEnd().getMonth();
						byte editEndDay = (byte) ((BDateRangeSchedule)plugin.saveValue()).getEnd().getDay();
						int editEndYear = ((BDateRangeSchedule)plugin.saveValue()).getEnd().getYear();
						sortedLocalSpecialEvent = new ScheduleActions(sortedLocalSpecialEvent).EditDateRangeSchedule(tableSelectedRow, editBegDay, editBegMonth, editBegYear, editEndDay, editEndMonth, editEndYear);
					}
				}
				catch (Exception e)
				{
					System.out.println(e.toString());
					BDialog.error(this, e.getMessage());
				}
				break;
		case 2:
				BWeekAndDaySchedule editDayOfWeek = new BWeekAndDaySchedule();
				// Week-and-day rows reuse byte 5 as the week of month and byte 6 as the weekday,
				// and no year bytes are read.
				int monthOfYear = sortedLocalSpecialEvent[tableSelectedRow][4];
				byte weekOfMonth = sortedLocalSpecialEvent[tableSelectedRow][5];
				byte dayOfWeek = sortedLocalSpecialEvent[tableSelectedRow][6];
				if (monthOfYear != 255 && monthOfYear != -1)//this is not in the mask
					monthOfYear = monthOfYear - 1;
				// The month is lowered by one as in the date cases, while the week and weekday
				// bytes go to the setters unchanged.
				editDayOfWeek.setMonth(monthOfYear);
				editDayOfWeek.setWeek(weekOfMonth);
				editDayOfWeek.setWeekday(dayOfWeek);
				plugin.loadValue(editDayOfWeek, context);
				try
				{
					int result = BDialog.open(this, "Edit", plugin, BDialog.OK_CANCEL, null);
					if (result == BDialog.OK)
					{
						setModified();
						plugin.validate();

						byte editMonthOfYear = (byte) ((BWeekAndDaySchedule)plugin.saveValue()).getMonth();
						byte editWeekOfMonth = (byte) ((BWeekAndDaySchedule)plugin.saveValue()).getWeek();
						byte editWeekday = (byte) ((BWeekAndDaySchedule)plugin.saveValue()).getWeekday();
						// EditWeekAndDaySchedule receives month, week and weekday as bytes taken
						// from the editor's result.
						sortedLocalSpecialEvent = new ScheduleActions(sortedLocalSpecialEvent).EditWeekAndDaySchedule(tableSelectedRow, editMonthOfYear, editWeekOfMonth, editWeekday);
					}
				}
				catch (Exception e)
				{
					System.out.println(e.toString());
					BDialog.error(this, e.getMessage());
				}
				break;
		}
		//Copy the edited rows back into the unsorted array
		for (int i = 0; i < 10; i++)
			System.arraycopy(sortedLocalSpecialEvent[i], 0, localSpecialEvent[i], 0, sortedLocalSpecialEvent[i].length);
		//Re-sort the array
		sortedLocalSpecialEvent = ScheduleActions.CopyArrayToSortedArray(localSpecialEvent);
	}

	/**
	 * Runs on every selection change of the table. It records the new row, enables the priority
	 * buttons according to its position, and lets refreshTable move the side-panel editors from
	 * the old row to the new one.
	 */
	public void  doSelected()
	{
		// getRow returns -1 when the selection is cleared, for example after doDelete; getValueAt
		// is then called with -1 and column 0, which builds the label Special Event 0.
		selectedRow = table.getSelection().getRow();
		String st = (String)table.getModel().getValueAt(selectedRow, 0);
		if (st == lastSelected)
			return;
		// changed becomes true only when the new row differs from lastSelectedRow, so reselecting
		// the row already in the editors leaves them and their unsaved entries as they are.
		boolean rowsEqual = false;
		if (lastSelectedRow == selectedRow)
			rowsEqual = true;
		changed = !rowsEqual;
		lastSelected = st;

		//Set up buttons accordingly
		if (selectedRow == 0)
			upButton.setEnabled(false);	
		else
			upButton.setEnabled(true);

		// The last visible row cannot move down and row 0 cannot move up: with three events, row 2
		// disables the down button and row 0 disables the up button.
		if (selectedRow == table.getModel().getRowCount()-1)
			downButton.setEnabled(false);	
		else
			downButton.setEnabled(true);

		// refreshTable must run after selectedRow and changed are set here, because it stores into
		// lastSelectedRow and then loads selectedRow.
		refreshTable();
	}

	/**
	 * Raises the selected event one place in the sorted order. It first stores the editors into
	 * the current row, swaps the rows through ScheduleActions.MoveSpecialEventUp, reloads the
	 * editors and moves the selection to the new index.
	 */
	public void doUp()
	{
		// With no selected row there is nothing to move, and the arrays stay unchanged.
		if (selectedRow == -1)
			return;
		// Forcing changed makes refreshTable store the editors into lastSelectedRow and reload
		// selectedRow, even when both are the same row, so unsaved side-panel entries travel with
		// the event.
		changed = true;
		refreshTable();  //Keep the unsaved edits of the selected event before it moves
		//Move the Special Event up
		sortedLocalSpecialEvent = new ScheduleActions(sortedLocalSpecialEvent).MoveSpecialEventUp(selectedRow);
		// After the move, the editors are filled from the row now at the old index, decoded the
		// same way as in refreshTable.
		byte startHour = sortedLocalSpecialEvent[selectedRow][20];
		byte startMin = sortedLocalSpecialEvent[selectedRow][21];
		byte stopHour = sortedLocalSpecialEvent[selectedRow][32];
		byte stopMin = sortedLocalSpecialEvent[selectedRow][33];
		// Float value bits are little-endian in bytes 28-31: a start value of 21.5 is stored as
		// 00, 00, AC, 41 and rebuilds here to 0x41AC0000.
		int startValueInt = (sortedLocalSpecialEvent[selectedRow][31] << 24 & 0xff000000) +
		(sortedLocalSpecialEvent[selectedRow][30] << 16 & 0x00ff0000) +
		(sortedLocalSpecialEvent[selectedRow][29] << 8 & 0x0000ff00) +
		(sortedLocalSpecialEvent[selectedRow][28]  & 0x000000ff);
		// A zero flag byte means no value, and the editor gets NaN whatever bits 28-31 hold.
		boolean startNaN = sortedLocalSpecialEvent[selectedRow][24] == (byte)0;
		float startValue = startNaN?Float.NaN:Float.intBitsToFloat(startValueInt);
		int stopValueInt = (sortedLocalSpecialEvent[selectedRow][43] << 24 & 0xff000000) +
		(sortedLocalSpecialEvent[selectedRow][42] << 16 & 0x00ff0000) +
		(sortedLocalSpecialEvent[selectedRow][41] << 8 & 0x0000ff00) +
		(sortedLocalSpecialEvent[selectedRow][40]  & 0x000000ff);
		boolean stopNaN = sortedLocalSpecialEvent[selectedRow][36] == (byte)0;
		float stopValue = stopNaN?Float.NaN:Float.intBitsToFloat(stopValueInt);
		// The hour and minute bytes become minutes after midnight for toTime: 7 and 30 give 450,
		// which shows as 07:30.
		int startMinutes = startHour * 60 + startMin;
		int stopMinutes = stopHour * 60 + stopMin;
		// changed is cleared both before loading the editors and after moving the selection, so it
		// is false when doUp returns.
		changed = false;
		startTimeField.loadValue(toTime(startMinutes), notimezone);
		startValueField.loadValue(BFloat.make(startValue), notimezone);
		stopTimeField.loadValue(toTime(stopMinutes), notimezone);
		stopValueField.loadValue(BFloat.make(stopValue), notimezone);
		// The selection follows the moved event to index selectedRow - 1, and the link from
		// selectionModified to the selected action runs doSelected for that row.
		table.getSelection().select(selectedRow - 1, true);
		changed = false;
		// The move changes only the in-memory arrays, so this setModified is what enables Save for
		// it.
		setModified();
	}

	/**
	 * Mirror of doUp: it stores the editors into the current row, swaps through
	 * MoveSpecialEventDown, reloads the editors from the old index and selects selectedRow + 1.
	 */
	public void doDown()
	{
		if (selectedRow == -1)
			return;
		changed = true;
		refreshTable();  //Keep the unsaved edits of the selected event before it moves
		sortedLocalSpecialEvent = new ScheduleActions(sortedLocalSpecialEvent).MoveSpecialEventDown(selectedRow);
		byte startHour = sortedLocalSpecialEvent[selectedRow][20];
		byte startMin = sortedLocalSpecialEvent[selectedRow][21];
		byte stopHour = sortedLocalSpecialEvent[selectedRow][32];
		byte stopMin = sortedLocalSpecialEvent[selectedRow][33];
		// Same little-endian decode as in doUp; bytes 40-43 hold the stop value, and its flag is
		// at byte 36.
		int startValueInt = (sortedLocalSpecialEvent[selectedRow][31] << 24 & 0xff000000) +
		(sortedLocalSpecialEvent[selectedRow][30] << 16 & 0x00ff0000) +
		(sortedLocalSpecialEvent[selectedRow][29] << 8 & 0x0000ff00) +
		(sortedLocalSpecialEvent[selectedRow][28]  & 0x000000ff);
		boolean startNaN = sortedLocalSpecialEvent[selectedRow][24] == (byte)0;
		float startValue = startNaN?Float.NaN:Float.intBitsToFloat(startValueInt);
		int stopValueInt = (sortedLocalSpecialEvent[selectedRow][43] << 24 & 0xff000000) +
		(sortedLocalSpecialEvent[selectedRow][42] << 16 & 0x00ff0000) +
		(sortedLocalSpecialEvent[selectedRow][41] << 8 & 0x0000ff00) +
		(sortedLocalSpecialEvent[selectedRow][40]  & 0x000000ff);
		boolean stopNaN = sortedLocalSpecialEvent[selectedRow][36] == (byte)0;
		float stopValue = stopNaN?Float.NaN:Float.intBitsToFloat(stopValueInt);
		int startMinutes = startHour * 60 + startMin;
		int stopMinutes = stopHour * 60 + stopMin;
		changed = false;
		startTimeField.loadValue(toTime(startMinutes), notimezone);
		startValueField.loadValue(BFloat.make(startValue), notimezone);
		stopTimeField.loadValue(toTime(stopMinutes), notimezone);
		stopValueField.loadValue(BFloat.make(stopValue), notimezone);
		table.getSelection().select(selectedRow + 1, true);
		changed = false;
		// setModified enables Save for the reordering, which otherwise lives only in
		// sortedLocalSpecialEvent.
		setModified();
	}

	/**
	 * Discards in-memory special event changes by reloading all ten blobs from the component, then
	 * reloads the side panel if a row is selected.
	 */
	public void doRefresh()
	{
		reloadDataFromDevice(true);
	}

  //////////////////////////////////////////////////////////////////
  // Utility Methods
  //////////////////////////////////////////////////////////////////

	public void refreshTable()
	{
		//Fix for when an event is deleted!
		if (selectedRow == -1)
		{
			// Moves the side panel between rows: when changed is set, it stores the editors into
			// lastSelectedRow, makes selectedRow the new lastSelectedRow and loads that row. With
			// no selection it falls back to row 0 and clears changed, so nothing is stored or
			// loaded on that call.
			selectedRow = 0;
			changed = false;
		}
		// Without changed, as after reselecting the same row, the editors and the arrays are both
		// left alone.
		if (changed)
		{
			try
			{		
				//Save current state
				if (lastSelectedRow != -1)
				{
					// Each saveValue result is cast to the expected type. A cast or editor failure
					// lands in the catch, skipping the whole store, but the new row is still
					// loaded afterwards.
					int startHour = ((BTime)startTimeField.saveValue()).getHour();
					int startMin = ((BTime)startTimeField.saveValue()).getMinute();
					float startValueTemp = outputValue((BFloat)startValueField.saveValue());
					// The value goes through outputValue and a BFloat before floatToIntBits; 21.5
					// gives the bits 0x41AC0000.
					float startValue = BFloat.make(startValueTemp).getFloat();
					int startValueInt = Float.floatToIntBits(startValue);
					int stopHour = ((BTime)stopTimeField.saveValue()).getHour();
					int stopMin = ((BTime)stopTimeField.saveValue()).getMinute();
					float stopValueTemp = outputValue((BFloat)stopValueField.saveValue());
					float stopValue = BFloat.make(stopValueTemp).getFloat();
					int stopValueInt = Float.floatToIntBits(stopValue);
					// Bytes are written little-endian, so 0x41AC0000 becomes 00, 00, AC, 41 at
					// offsets 28-31, the order the decoders in this class read back.
					sortedLocalSpecialEvent[lastSelectedRow][20] = (byte) startHour;
					sortedLocalSpecialEvent[lastSelectedRow][21] = (byte) startMin;
					// Flag byte 4 marks a number and 0 marks NaN. The NaN bits are still written,
					// and every reader here checks the flag before using them.
					sortedLocalSpecialEvent[lastSelectedRow][24] = Float.isNaN(startValue)?(byte)0:(byte)4;
					sortedLocalSpecialEvent[lastSelectedRow][28] = (byte) (startValueInt & 0x000000ff);
					sortedLocalSpecialEvent[lastSelectedRow][29] = (byte)((startValueInt >> 8) & 0x000000ff);
					sortedLocalSpecialEvent[lastSelectedRow][30] = (byte)((startValueInt >> 16) & 0x000000ff);
					sortedLocalSpecialEvent[lastSelectedRow][31] = (byte)((startValueInt >> 24) & 0x000000ff);
					sortedLocalSpecialEvent[lastSelectedRow][32] = (byte) stopHour;
					sortedLocalSpecialEvent[lastSelectedRow][33] = (byte) stopMin;
					sortedLocalSpecialEvent[lastSelectedRow][36] = Float.isNaN(stopValue)?(byte)0:(byte)4;
					sortedLocalSpecialEvent[lastSelectedRow][40] = (byte) (stopValueInt & 0x000000ff);
					sortedLocalSpecialEvent[lastSelectedRow][41] = (byte)((stopValueInt >> 8) & 0x000000ff);
					sortedLocalSpecialEvent[lastSelectedRow][42] = (byte)((stopValueInt >> 16) & 0x000000ff);
					sortedLocalSpecialEvent[lastSelectedRow][43] = (byte)((stopValueInt >> 24) & 0x000000ff);
				}
			}
			catch (Exception e){ System.out.println(e.toString()); BDialog.error(this, e.getMessage()); }
	
			// lastSelectedRow takes the new row before loading, so the next change of row stores
			// the editors into it.
			lastSelectedRow = selectedRow;
			if (selectedRow != -1)
			{
				//Load contents of selected Row
				byte startHour = sortedLocalSpecialEvent[selectedRow][20];
				byte startMin = sortedLocalSpecialEvent[selectedRow][21];
				byte stopHour = sortedLocalSpecialEvent[selectedRow][32];
				byte stopMin = sortedLocalSpecialEvent[selectedRow][33];
				int startValueInt = (sortedLocalSpecialEvent[selectedRow][31] << 24 & 0xff000000) +
				(sortedLocalSpecialEvent[selectedRow][30] << 16 & 0x00ff0000) +
				(sortedLocalSpecialEvent[selectedRow][29] << 8 & 0x0000ff00) +
				(sortedLocalSpecialEvent[selectedRow][28]  & 0x000000ff);
				boolean startNaN = sortedLocalSpecialEvent[selectedRow][24] == (byte)0;
				float startValue = startNaN?Float.NaN:Float.intBitsToFloat(startValueInt);
				int stopValueInt = (sortedLocalSpecialEvent[selectedRow][43] << 24 & 0xff000000) +
				(sortedLocalSpecialEvent[selectedRow][42] << 16 & 0x00ff0000) +
				(sortedLocalSpecialEvent[selectedRow][41] << 8 & 0x0000ff00) +
				(sortedLocalSpecialEvent[selectedRow][40]  & 0x000000ff);
				boolean stopNaN = sortedLocalSpecialEvent[selectedRow][36] == (byte)0;
				float stopValue = stopNaN?Float.NaN:Float.intBitsToFloat(stopValueInt);
				int startMinutes = startHour * 60 + startMin;
				int stopMinutes = stopHour * 60 + stopMin;
				// changed is cleared so the next call does nothing until doSelected, doUp or
				// doDown sets it again.
				changed = false;
				startTimeField.loadValue(toTime(startMinutes), notimezone);
				startValueField.loadValue(BFloat.make(startValue), notimezone);
				stopTimeField.loadValue(toTime(stopMinutes), notimezone);
				stopValueField.loadValue(BFloat.make(stopValue), notimezone);
			}
		}
	}

	/**
	 * Replaces both arrays from the component's specialEvent1 to specialEvent10 blobs. When
	 * refreshTable is true and a row is selected, it also loads that row into the side panel.
	 * doLoadValue passes false, since the side-panel editors are only created later in makeTable.
	 */
	public void reloadDataFromDevice(boolean refreshTable)
	{

		//Load state from Component
		for (int i =0; i <10; i++)
		{
			// The cast expects each slot to hold a BBlob; the slot name counts from 1 while the
			// row index counts from 0.
			BBlob blb = (BBlob) scheduleComponent.get("specialEvent"+(i+1));
			// A blob of any other length becomes an all-zero row, which Model.getRowCount skips
			// because its byte 44 is zero.
			if (blb.length() != 48)//Invalid/non-existent blob index
				Arrays.fill(localSpecialEvent[i], (byte)0);
			else
			{
				// copy fills the existing row array, so the row objects allocated by initState are
				// reused rather than replaced.
				blb.copy(localSpecialEvent[i]);
			}
		}
		// The sorted copy is rebuilt from the component's data, so any unsaved add, edit, move or
		// delete is lost at this point.
		sortedLocalSpecialEvent = ScheduleActions.CopyArrayToSortedArray(localSpecialEvent);

		// changed and lastSelectedRow keep their values; only the four editors are reloaded.
		if (refreshTable && selectedRow != -1)
		{
			//Load contents of selected Row
			byte startHour = sortedLocalSpecialEvent[selectedRow][20];
			byte startMin = sortedLocalSpecialEvent[selectedRow][21];
			byte stopHour = sortedLocalSpecialEvent[selectedRow][32];
			byte stopMin = sortedLocalSpecialEvent[selectedRow][33];
			int startValueInt = (sortedLocalSpecialEvent[selectedRow][31] << 24 & 0xff000000) +
			(sortedLocalSpecialEvent[selectedRow][30] << 16 & 0x00ff0000) +
			(sortedLocalSpecialEvent[selectedRow][29] << 8 & 0x0000ff00) +
			(sortedLocalSpecialEvent[selectedRow][28]  & 0x000000ff);
			boolean startNaN = sortedLocalSpecialEvent[selectedRow][24] == (byte)0;
			float startValue = startNaN?Float.NaN:Float.intBitsToFloat(startValueInt);
			int stopValueInt = (sortedLocalSpecialEvent[selectedRow][43] << 24 & 0xff000000) +
			(sortedLocalSpecialEvent[selectedRow][42] << 16 & 0x00ff0000) +
			(sortedLocalSpecialEvent[selectedRow][41] << 8 & 0x0000ff00) +
			(sortedLocalSpecialEvent[selectedRow][40]  & 0x000000ff);
			boolean stopNaN = sortedLocalSpecialEvent[selectedRow][36] == (byte)0;
			float stopValue = stopNaN?Float.NaN:Float.intBitsToFloat(stopValueInt);
			int startMinutes = startHour * 60 + startMin;
			int stopMinutes = stopHour * 60 + stopMin;
			// The editors now show the component's values for the selected row, replacing any
			// unsaved entries they held.
			startTimeField.loadValue(toTime(startMinutes), notimezone);
			startValueField.loadValue(BFloat.make(startValue), notimezone);
			stopTimeField.loadValue(toTime(stopMinutes), notimezone);
			stopValueField.loadValue(BFloat.make(stopValue), notimezone);
		}
	}

  //////////////////////////////////////////////////////////////////
  // Value Loading
  //////////////////////////////////////////////////////////////////

  protected void doLoadValue(final BObject objValue, final Context context) throws Exception
  {
	  // Builds the whole view for a newly loaded component. It resets state, looks up the device's
	  // date-time service for the clock, and creates and fills the eight editor pairs of every
	  // weekday in a 19-column grid. It then loads the special event blobs and builds the table
	  // and tabs. The blobs must be loaded before makeTable, because the table model reads
	  // sortedLocalSpecialEvent whenever the table asks for rows or text.
	  BGridPane bChild;
	  //Field Editors
	  scheduleComponent = (BComponent)objValue;
	  initState();	// a reload builds a new table and editors: no row is selected in them
	  // The Sox client of the component's session loads the device application tree, which is then
	  // searched for the service components.
	  SoxClient client = ((BSoxSession)((BSedonaComponent)objValue).getSession()).getClient();
	  SoxComponent sedonaApp, iSMAServices, dateTime = null;
	  sedonaApp = client.loadApp();
	  iSMAServices = null;
	  SoxComponent[] sedonaChildren = sedonaApp.children();
	  // Scans the application's direct children, and the last child of each matching type wins if
	  // several match.
	  for (int i = 0; i < sedonaChildren.length; i++)
	  {
		  if (sedonaChildren[i] != null && sedonaChildren[i].type.toString().equalsIgnoreCase("iSMA_control::Services"))
			  iSMAServices = sedonaChildren[i];
		  if (sedonaChildren[i] != null && sedonaChildren[i].type.toString().equalsIgnoreCase("datetime::DateTimeServiceStd"))
			  dateTime = sedonaChildren[i];
	  }
	  // Without a Services child, an empty array makes the second scan do nothing.
	  SoxComponent[] iSMAservicesChildren = iSMAServices == null ? new SoxComponent[0] : iSMAServices.children();
	  // A DateTimeServiceStd found under the Services component replaces one found directly under
	  // the application.
	  for (int i = 0; i < iSMAservicesChildren.length; i++)
	  {
		  if (iSMAservicesChildren[i] != null && iSMAservicesChildren[i].type.toString().equalsIgnoreCase("datetime::DateTimeServiceStd"))
			  dateTime = iSMAservicesChildren[i];
	  }
	  String tz = null;	// no DateTimeStd Component: the host's time zone
	  // Without a date-time service, utcOffset stays 0 and tz stays null, so timeZone stays null
	  // and the clock is rendered in the host's default zone.
	  if (dateTime != null)
	  {
		  // Subscribe to the DateTimeStd Component
		  client.subscribe(dateTime, 7);
		  utcOffset = dateTime.getInt("utcOffset") * 1000;
		  dateTime.getBool("osUtcOffset");
		  // tz is the zone name looked up in TimeZoneDatabase below.
		  tz = dateTime.getStr("tz");
	  }
	  // Nineteen columns per row: the day name, a colon, eight event and value pairs and one
	  // status icon, that is 2 + 16 + 1.
	  bChild = new BGridPane(19);
	  bChild.setColumnGap(10);
	  bChild.setRowGap(10);
	  // Set the band brush
	  bChild.setBandBrush(fill);
	  bChild.setColorRows(true);
	  // Three columns for the label, colon and field of the current time, current output and
	  // default value rows.
	  BGridPane bChild2 = new BGridPane(3);
	  bChild2.setRowGap(10);
	  bChild2.setColumnGap(10);
	  // defVal, out and time are read once here, and handleComponentEvent updates the matching
	  // widgets when these slots change afterwards.
	  float defVal = ((BFloat)scheduleComponent.get("defVal")).getFloat();
	  float out = ((BFloat)scheduleComponent.get("out")).getFloat();
	  long time = ((BLong)scheduleComponent.get("time")).getLong();
	  // Twenty-four columns wide, and the false argument makes the text fields read-only, since
	  // they show component state, not settings.
	  currentTime = new BTextField("", 24, false);
	  currentValue = new BTextField("", 24, false);
	  defaultValue = BWbFieldEditor.makeFor(somevalue, context);
	  // A TimeZoneException leaves timeZone at the null set by initState and only prints a line; a
	  // null tz skips the lookup entirely.
	  try
	  {
		  if (tz != null)
			  timeZone = TimeZoneDatabase.getTimeZone(tz);
	  }
	  catch (TimeZoneException e)
	  {
		  System.out.println("No Timezone found."); 
	  }
	  // The device zone is used only when its offset equals the offset the device reports;
	  // otherwise the one-argument BAbsTime.make renders in the default zone. The time slot
	  // divided by 1,000,000 and added to TimeUtil.epochMillis is the millisecond count passed in,
	  // so a slot value of 5,000,000,000 adds 5,000 ms to that base.
	  if (timeZone != null)
		  if (timeZone.getUtcOffset() == utcOffset)
			  currentTime.setText(BAbsTime.make((time/1000000)+TimeUtil.epochMillis, timeZone).toString());
		  else
			  currentTime.setText(BAbsTime.make((time/1000000)+TimeUtil.epochMillis).toString());
	  else
		  currentTime.setText(BAbsTime.make((time/1000000)+TimeUtil.epochMillis).toString());
	  currentValue.setText(BFloat.make(out).toString());
	  // The value is loaded before the pluginModified link is made below.
	  defaultValue.loadValue(BFloat.make(defVal), notimezone);
	  // Linking pluginModified to setModified marks the view as modified on a user edit, so the
	  // shell's Save command writes the value back through doSaveValue.
	  linkTo(defaultValue, BWbFieldEditor.pluginModified, BWbView.setModified);
	  bChild2.add(null, new BLabel("    CURRENT TIME", bold));
	  bChild2.add(null, new BLabel(" : ", bold));
	  bChild2.add(null, currentTime);
	  bChild2.add(null, new BLabel("    CURRENT OUTPUT", bold));
	  bChild2.add(null, new BLabel(" : ", bold));
	  bChild2.add(null, currentValue);
	  bChild2.add(null, new BLabel("    DEFAULT VALUE", bold));
	  bChild2.add(null, new BLabel(" : ", bold));
	  bChild2.add(null, defaultValue);
	  // The weekday name at the component's current time, chosen with the same zone rule as the
	  // clock text, decides which day row shows periodActive.
	  String currentDay = null;
	  if (timeZone != null)
		  if (timeZone.getUtcOffset() == utcOffset)
			  currentDay = BAbsTime.make((time/1000000)+TimeUtil.epochMillis, timeZone).getWeekday().toString();
		  else
			  currentDay = BAbsTime.make((time/1000000)+TimeUtil.epochMillis).getWeekday().toString();
	  else
		  currentDay = BAbsTime.make((time/1000000)+TimeUtil.epochMillis).getWeekday().toString();
	  // Header row: DAY, a colon, EVENT n and VALUE n for n from 1 to 8, then STATUS, which fills
	  // exactly the 19 cells of one grid row.
	  bChild.add(null, new BLabel("  DAY", bold));
	  bChild.add(null, new BLabel(" : ", bold));
	  for (int ii = 1; ii <= 8; ii++)
	  {
		  bChild.add(null, new BLabel("  EVENT " + ii, bold));
		  bChild.add(null, new BLabel("  VALUE " + ii, bold));
	  }
	  bChild.add(null, new BLabel("STATUS", bold));
	  //SUNDAY
	  int sundaySchedule1 = ((BInteger)scheduleComponent.get("sundaySchedule1")).getInt();
	  // Each day reads its eight ScheduleN slots as minutes after midnight and its ValN slots as
	  // floats; the casts expect these slot types on the component.
	  float sundayVal1 = ((BFloat)scheduleComponent.get("sundayVal1")).getFloat();
	  int sundaySchedule2 = ((BInteger)scheduleComponent.get("sundaySchedule2")).getInt();
	  float sundayVal2 = ((BFloat)scheduleComponent.get("sundayVal2")).getFloat();
	  int sundaySchedule3 = ((BInteger)scheduleComponent.get("sundaySchedule3")).getInt();
	  float sundayVal3 = ((BFloat)scheduleComponent.get("sundayVal3")).getFloat();
	  int sundaySchedule4 = ((BInteger)scheduleComponent.get("sundaySchedule4")).getInt();
	  float sundayVal4 = ((BFloat)scheduleComponent.get("sundayVal4")).getFloat();
	  int sundaySchedule5 = ((BInteger)scheduleComponent.get("sundaySchedule5")).getInt();
	  float sundayVal5 = ((BFloat)scheduleComponent.get("sundayVal5")).getFloat();
	  int sundaySchedule6 = ((BInteger)scheduleComponent.get("sundaySchedule6")).getInt();
	  float sundayVal6 = ((BFloat)scheduleComponent.get("sundayVal6")).getFloat();
	  int sundaySchedule7 = ((BInteger)scheduleComponent.get("sundaySchedule7")).getInt();
	  float sundayVal7 = ((BFloat)scheduleComponent.get("sundayVal7")).getFloat();
	  int sundaySchedule8 = ((BInteger)scheduleComponent.get("sundaySchedule8")).getInt();
	  float sundayVal8 = ((BFloat)scheduleComponent.get("sundayVal8")).getFloat();
	  // New editors are made on every load, typed by the prototypes, so editors from an earlier
	  // load are dropped along with the old content.
	  sundayStart1 = BWbFieldEditor.makeFor(sometime, context);
	  sundayValue1 = BWbFieldEditor.makeFor(somevalue, context);

	  sundayStart2 = BWbFieldEditor.makeFor(sometime, context);
	  sundayValue2 = BWbFieldEditor.makeFor(somevalue, context);

	  sundayStart3 = BWbFieldEditor.makeFor(sometime, context);
	  sundayValue3 = BWbFieldEditor.makeFor(somevalue, context);

	  sundayStart4 = BWbFieldEditor.makeFor(sometime, context);
	  sundayValue4 = BWbFieldEditor.makeFor(somevalue, context);

	  sundayStart5 = BWbFieldEditor.makeFor(sometime, context);
	  sundayValue5 = BWbFieldEditor.makeFor(somevalue, context);

	  sundayStart6 = BWbFieldEditor.makeFor(sometime, context);
	  sundayValue6 = BWbFieldEditor.makeFor(somevalue, context);

	  sundayStart7 = BWbFieldEditor.makeFor(sometime, context);
	  sundayValue7 = BWbFieldEditor.makeFor(somevalue, context);

	  sundayStart8 = BWbFieldEditor.makeFor(sometime, context);
	  sundayValue8 = BWbFieldEditor.makeFor(somevalue, context);

	  // toTime turns the stored minutes into a BTime: 450 loads as 07:30, and 0 loads as midnight.
	  sundayStart1.loadValue(toTime(sundaySchedule1), notimezone);
	  sundayValue1.loadValue(BFloat.make(sundayVal1), notimezone);

	  sundayStart2.loadValue(toTime(sundaySchedule2), notimezone);
	  sundayValue2.loadValue(BFloat.make(sundayVal2), notimezone);

	  sundayStart3.loadValue(toTime(sundaySchedule3), notimezone);
	  sundayValue3.loadValue(BFloat.make(sundayVal3), notimezone);

	  sundayStart4.loadValue(toTime(sundaySchedule4), notimezone);
	  sundayValue4.loadValue(BFloat.make(sundayVal4), notimezone);

	  sundayStart5.loadValue(toTime(sundaySchedule5), notimezone);
	  sundayValue5.loadValue(BFloat.make(sundayVal5), notimezone);

	  sundayStart6.loadValue(toTime(sundaySchedule6), notimezone);
	  sundayValue6.loadValue(BFloat.make(sundayVal6), notimezone);

	  sundayStart7.loadValue(toTime(sundaySchedule7), notimezone);
	  sundayValue7.loadValue(BFloat.make(sundayVal7), notimezone);

	  sundayStart8.loadValue(toTime(sundaySchedule8), notimezone);
	  sundayValue8.loadValue(BFloat.make(sundayVal8), notimezone);

	  // Each of the sixteen editors gets its own link, so any edit in the day row enables Save.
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
	  // The row starts with the upper-cased weekday name and a colon, then the sixteen editors in
	  // StartN, ValueN order, matching the header cells above.
	  bChild.add(null, new BLabel(BWeekday.sunday.toString().toUpperCase(), bold));
	  bChild.add(null, new BLabel(" : ", bold));
	  bChild.add(null, sundayStart1);
	  bChild.add(null, sundayValue1);
	  bChild.add(null, sundayStart2);
	  bChild.add(null, sundayValue2);
	  bChild.add(null, sundayStart3);
	  bChild.add(null, sundayValue3);
	  bChild.add(null, sundayStart4);
	  bChild.add(null, sundayValue4);
	  bChild.add(null, sundayStart5);
	  bChild.add(null, sundayValue5);
	  bChild.add(null, sundayStart6);
	  bChild.add(null, sundayValue6);
	  bChild.add(null, sundayStart7);
	  bChild.add(null, sundayValue7);
	  bChild.add(null, sundayStart8);
	  bChild.add(null, sundayValue8);
	  // The names are compared case-insensitively. currentDay comes from BAbsTime.getWeekday, so
	  // one of the seven rows gets periodActive.
	  bChild.add(null, new BLabel(currentDay.equalsIgnoreCase(BWeekday.sunday.toString())?periodActive:periodInactive));
	  //MONDAY
	  int mondaySchedule1 = ((BInteger)scheduleComponent.get("mondaySchedule1")).getInt();
	  // Monday repeats the Sunday pattern with its own slot names: read the slots, create the
	  // editors, load them, link them, then add the row to the grid in column order.
	  float mondayVal1 = ((BFloat)scheduleComponent.get("mondayVal1")).getFloat();
	  int mondaySchedule2 = ((BInteger)scheduleComponent.get("mondaySchedule2")).getInt();
	  float mondayVal2 = ((BFloat)scheduleComponent.get("mondayVal2")).getFloat();
	  int mondaySchedule3 = ((BInteger)scheduleComponent.get("mondaySchedule3")).getInt();
	  float mondayVal3 = ((BFloat)scheduleComponent.get("mondayVal3")).getFloat();
	  int mondaySchedule4 = ((BInteger)scheduleComponent.get("mondaySchedule4")).getInt();
	  float mondayVal4 = ((BFloat)scheduleComponent.get("mondayVal4")).getFloat();
	  int mondaySchedule5 = ((BInteger)scheduleComponent.get("mondaySchedule5")).getInt();
	  float mondayVal5 = ((BFloat)scheduleComponent.get("mondayVal5")).getFloat();
	  int mondaySchedule6 = ((BInteger)scheduleComponent.get("mondaySchedule6")).getInt();
	  float mondayVal6 = ((BFloat)scheduleComponent.get("mondayVal6")).getFloat();
	  int mondaySchedule7 = ((BInteger)scheduleComponent.get("mondaySchedule7")).getInt();
	  float mondayVal7 = ((BFloat)scheduleComponent.get("mondayVal7")).getFloat();
	  int mondaySchedule8 = ((BInteger)scheduleComponent.get("mondaySchedule8")).getInt();
	  float mondayVal8 = ((BFloat)scheduleComponent.get("mondayVal8")).getFloat();
	  mondayStart1 = BWbFieldEditor.makeFor(sometime, context);
	  mondayValue1 = BWbFieldEditor.makeFor(somevalue, context);

	  mondayStart2 = BWbFieldEditor.makeFor(sometime, context);
	  mondayValue2 = BWbFieldEditor.makeFor(somevalue, context);

	  mondayStart3 = BWbFieldEditor.makeFor(sometime, context);
	  mondayValue3 = BWbFieldEditor.makeFor(somevalue, context);

	  mondayStart4 = BWbFieldEditor.makeFor(sometime, context);
	  mondayValue4 = BWbFieldEditor.makeFor(somevalue, context);

	  mondayStart5 = BWbFieldEditor.makeFor(sometime, context);
	  mondayValue5 = BWbFieldEditor.makeFor(somevalue, context);

	  mondayStart6 = BWbFieldEditor.makeFor(sometime, context);
	  mondayValue6 = BWbFieldEditor.makeFor(somevalue, context);

	  mondayStart7 = BWbFieldEditor.makeFor(sometime, context);
	  mondayValue7 = BWbFieldEditor.makeFor(somevalue, context);

	  mondayStart8 = BWbFieldEditor.makeFor(sometime, context);
	  mondayValue8 = BWbFieldEditor.makeFor(somevalue, context);

	  mondayStart1.loadValue(toTime(mondaySchedule1), notimezone);
	  mondayValue1.loadValue(BFloat.make(mondayVal1), notimezone);

	  mondayStart2.loadValue(toTime(mondaySchedule2), notimezone);
	  mondayValue2.loadValue(BFloat.make(mondayVal2), notimezone);

	  mondayStart3.loadValue(toTime(mondaySchedule3), notimezone);
	  mondayValue3.loadValue(BFloat.make(mondayVal3), notimezone);

	  mondayStart4.loadValue(toTime(mondaySchedule4), notimezone);
	  mondayValue4.loadValue(BFloat.make(mondayVal4), notimezone);

	  mondayStart5.loadValue(toTime(mondaySchedule5), notimezone);
	  mondayValue5.loadValue(BFloat.make(mondayVal5), notimezone);

	  mondayStart6.loadValue(toTime(mondaySchedule6), notimezone);
	  mondayValue6.loadValue(BFloat.make(mondayVal6), notimezone);

	  mondayStart7.loadValue(toTime(mondaySchedule7), notimezone);
	  mondayValue7.loadValue(BFloat.make(mondayVal7), notimezone);

	  mondayStart8.loadValue(toTime(mondaySchedule8), notimezone);
	  mondayValue8.loadValue(BFloat.make(mondayVal8), notimezone);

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
	  // Monday's row follows the Sunday row, so the grid rows stay in Sunday-first order.
	  bChild.add(null, new BLabel(BWeekday.monday.toString().toUpperCase(), bold));
	  bChild.add(null, new BLabel(" : ", bold));
	  bChild.add(null, mondayStart1);
	  bChild.add(null, mondayValue1);
	  bChild.add(null, mondayStart2);
	  bChild.add(null, mondayValue2);
	  bChild.add(null, mondayStart3);
	  bChild.add(null, mondayValue3);
	  bChild.add(null, mondayStart4);
	  bChild.add(null, mondayValue4);
	  bChild.add(null, mondayStart5);
	  bChild.add(null, mondayValue5);
	  bChild.add(null, mondayStart6);
	  bChild.add(null, mondayValue6);
	  bChild.add(null, mondayStart7);
	  bChild.add(null, mondayValue7);
	  bChild.add(null, mondayStart8);
	  bChild.add(null, mondayValue8);
	  bChild.add(null, new BLabel(currentDay.equalsIgnoreCase(BWeekday.monday.toString())?periodActive:periodInactive));
	  //TUESDAY
	  int tuesdaySchedule1 = ((BInteger)scheduleComponent.get("tuesdaySchedule1")).getInt();
	  // Tuesday reads the same slot types as the other days, eight int start times and eight float
	  // values.
	  float tuesdayVal1 = ((BFloat)scheduleComponent.get("tuesdayVal1")).getFloat();
	  int tuesdaySchedule2 = ((BInteger)scheduleComponent.get("tuesdaySchedule2")).getInt();
	  float tuesdayVal2 = ((BFloat)scheduleComponent.get("tuesdayVal2")).getFloat();
	  int tuesdaySchedule3 = ((BInteger)scheduleComponent.get("tuesdaySchedule3")).getInt();
	  float tuesdayVal3 = ((BFloat)scheduleComponent.get("tuesdayVal3")).getFloat();
	  int tuesdaySchedule4 = ((BInteger)scheduleComponent.get("tuesdaySchedule4")).getInt();
	  float tuesdayVal4 = ((BFloat)scheduleComponent.get("tuesdayVal4")).getFloat();
	  int tuesdaySchedule5 = ((BInteger)scheduleComponent.get("tuesdaySchedule5")).getInt();
	  float tuesdayVal5 = ((BFloat)scheduleComponent.get("tuesdayVal5")).getFloat();
	  int tuesdaySchedule6 = ((BInteger)scheduleComponent.get("tuesdaySchedule6")).getInt();
	  float tuesdayVal6 = ((BFloat)scheduleComponent.get("tuesdayVal6")).getFloat();
	  int tuesdaySchedule7 = ((BInteger)scheduleComponent.get("tuesdaySchedule7")).getInt();
	  float tuesdayVal7 = ((BFloat)scheduleComponent.get("tuesdayVal7")).getFloat();
	  int tuesdaySchedule8 = ((BInteger)scheduleComponent.get("tuesdaySchedule8")).getInt();
	  float tuesdayVal8 = ((BFloat)scheduleComponent.get("tuesdayVal8")).getFloat();
	  tuesdayStart1 = BWbFieldEditor.makeFor(sometime, context);
	  tuesdayValue1 = BWbFieldEditor.makeFor(somevalue, context);

	  tuesdayStart2 = BWbFieldEditor.makeFor(sometime, context);
	  tuesdayValue2 = BWbFieldEditor.makeFor(somevalue, context);

	  tuesdayStart3 = BWbFieldEditor.makeFor(sometime, context);
	  tuesdayValue3 = BWbFieldEditor.makeFor(somevalue, context);

	  tuesdayStart4 = BWbFieldEditor.makeFor(sometime, context);
	  tuesdayValue4 = BWbFieldEditor.makeFor(somevalue, context);

	  tuesdayStart5 = BWbFieldEditor.makeFor(sometime, context);
	  tuesdayValue5 = BWbFieldEditor.makeFor(somevalue, context);

	  tuesdayStart6 = BWbFieldEditor.makeFor(sometime, context);
	  tuesdayValue6 = BWbFieldEditor.makeFor(somevalue, context);

	  tuesdayStart7 = BWbFieldEditor.makeFor(sometime, context);
	  tuesdayValue7 = BWbFieldEditor.makeFor(somevalue, context);

	  tuesdayStart8 = BWbFieldEditor.makeFor(sometime, context);
	  tuesdayValue8 = BWbFieldEditor.makeFor(somevalue, context);

	  tuesdayStart1.loadValue(toTime(tuesdaySchedule1), notimezone);
	  tuesdayValue1.loadValue(BFloat.make(tuesdayVal1), notimezone);

	  tuesdayStart2.loadValue(toTime(tuesdaySchedule2), notimezone);
	  tuesdayValue2.loadValue(BFloat.make(tuesdayVal2), notimezone);

	  tuesdayStart3.loadValue(toTime(tuesdaySchedule3), notimezone);
	  tuesdayValue3.loadValue(BFloat.make(tuesdayVal3), notimezone);

	  tuesdayStart4.loadValue(toTime(tuesdaySchedule4), notimezone);
	  tuesdayValue4.loadValue(BFloat.make(tuesdayVal4), notimezone);

	  tuesdayStart5.loadValue(toTime(tuesdaySchedule5), notimezone);
	  tuesdayValue5.loadValue(BFloat.make(tuesdayVal5), notimezone);

	  tuesdayStart6.loadValue(toTime(tuesdaySchedule6), notimezone);
	  tuesdayValue6.loadValue(BFloat.make(tuesdayVal6), notimezone);

	  tuesdayStart7.loadValue(toTime(tuesdaySchedule7), notimezone);
	  tuesdayValue7.loadValue(BFloat.make(tuesdayVal7), notimezone);

	  tuesdayStart8.loadValue(toTime(tuesdaySchedule8), notimezone);
	  tuesdayValue8.loadValue(BFloat.make(tuesdayVal8), notimezone);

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
	  // Each day row adds exactly 19 cells, so the next day starts a new grid row.
	  bChild.add(null, new BLabel(BWeekday.tuesday.toString().toUpperCase(), bold));
	  bChild.add(null, new BLabel(" : ", bold));
	  bChild.add(null, tuesdayStart1);
	  bChild.add(null, tuesdayValue1);
	  bChild.add(null, tuesdayStart2);
	  bChild.add(null, tuesdayValue2);
	  bChild.add(null, tuesdayStart3);
	  bChild.add(null, tuesdayValue3);
	  bChild.add(null, tuesdayStart4);
	  bChild.add(null, tuesdayValue4);
	  bChild.add(null, tuesdayStart5);
	  bChild.add(null, tuesdayValue5);
	  bChild.add(null, tuesdayStart6);
	  bChild.add(null, tuesdayValue6);
	  bChild.add(null, tuesdayStart7);
	  bChild.add(null, tuesdayValue7);
	  bChild.add(null, tuesdayStart8);
	  bChild.add(null, tuesdayValue8);
	  bChild.add(null, new BLabel(currentDay.equalsIgnoreCase(BWeekday.tuesday.toString())?periodActive:periodInactive));
	  //WEDNESDAY
	  int wednesdaySchedule1 = ((BInteger)scheduleComponent.get("wednesdaySchedule1")).getInt();
	  // Wednesday slots, read in the same order as the other days so the editors line up with the
	  // header columns.
	  float wednesdayVal1 = ((BFloat)scheduleComponent.get("wednesdayVal1")).getFloat();
	  int wednesdaySchedule2 = ((BInteger)scheduleComponent.get("wednesdaySchedule2")).getInt();
	  float wednesdayVal2 = ((BFloat)scheduleComponent.get("wednesdayVal2")).getFloat();
	  int wednesdaySchedule3 = ((BInteger)scheduleComponent.get("wednesdaySchedule3")).getInt();
	  float wednesdayVal3 = ((BFloat)scheduleComponent.get("wednesdayVal3")).getFloat();
	  int wednesdaySchedule4 = ((BInteger)scheduleComponent.get("wednesdaySchedule4")).getInt();
	  float wednesdayVal4 = ((BFloat)scheduleComponent.get("wednesdayVal4")).getFloat();
	  int wednesdaySchedule5 = ((BInteger)scheduleComponent.get("wednesdaySchedule5")).getInt();
	  float wednesdayVal5 = ((BFloat)scheduleComponent.get("wednesdayVal5")).getFloat();
	  int wednesdaySchedule6 = ((BInteger)scheduleComponent.get("wednesdaySchedule6")).getInt();
	  float wednesdayVal6 = ((BFloat)scheduleComponent.get("wednesdayVal6")).getFloat();
	  int wednesdaySchedule7 = ((BInteger)scheduleComponent.get("wednesdaySchedule7")).getInt();
	  float wednesdayVal7 = ((BFloat)scheduleComponent.get("wednesdayVal7")).getFloat();
	  int wednesdaySchedule8 = ((BInteger)scheduleComponent.get("wednesdaySchedule8")).getInt();
	  float wednesdayVal8 = ((BFloat)scheduleComponent.get("wednesdayVal8")).getFloat();
	  wednesdayStart1 = BWbFieldEditor.makeFor(sometime, context);
	  wednesdayValue1 = BWbFieldEditor.makeFor(somevalue, context);

	  wednesdayStart2 = BWbFieldEditor.makeFor(sometime, context);
	  wednesdayValue2 = BWbFieldEditor.makeFor(somevalue, context);

	  wednesdayStart3 = BWbFieldEditor.makeFor(sometime, context);
	  wednesdayValue3 = BWbFieldEditor.makeFor(somevalue, context);

	  wednesdayStart4 = BWbFieldEditor.makeFor(sometime, context);
	  wednesdayValue4 = BWbFieldEditor.makeFor(somevalue, context);

	  wednesdayStart5 = BWbFieldEditor.makeFor(sometime, context);
	  wednesdayValue5 = BWbFieldEditor.makeFor(somevalue, context);

	  wednesdayStart6 = BWbFieldEditor.makeFor(sometime, context);
	  wednesdayValue6 = BWbFieldEditor.makeFor(somevalue, context);

	  wednesdayStart7 = BWbFieldEditor.makeFor(sometime, context);
	  wednesdayValue7 = BWbFieldEditor.makeFor(somevalue, context);

	  wednesdayStart8 = BWbFieldEditor.makeFor(sometime, context);
	  wednesdayValue8 = BWbFieldEditor.makeFor(somevalue, context);

	  wednesdayStart1.loadValue(toTime(wednesdaySchedule1), notimezone);
	  wednesdayValue1.loadValue(BFloat.make(wednesdayVal1), notimezone);

	  wednesdayStart2.loadValue(toTime(wednesdaySchedule2), notimezone);
	  wednesdayValue2.loadValue(BFloat.make(wednesdayVal2), notimezone);

	  wednesdayStart3.loadValue(toTime(wednesdaySchedule3), notimezone);
	  wednesdayValue3.loadValue(BFloat.make(wednesdayVal3), notimezone);

	  wednesdayStart4.loadValue(toTime(wednesdaySchedule4), notimezone);
	  wednesdayValue4.loadValue(BFloat.make(wednesdayVal4), notimezone);

	  wednesdayStart5.loadValue(toTime(wednesdaySchedule5), notimezone);
	  wednesdayValue5.loadValue(BFloat.make(wednesdayVal5), notimezone);

	  wednesdayStart6.loadValue(toTime(wednesdaySchedule6), notimezone);
	  wednesdayValue6.loadValue(BFloat.make(wednesdayVal6), notimezone);

	  wednesdayStart7.loadValue(toTime(wednesdaySchedule7), notimezone);
	  wednesdayValue7.loadValue(BFloat.make(wednesdayVal7), notimezone);

	  wednesdayStart8.loadValue(toTime(wednesdaySchedule8), notimezone);
	  wednesdayValue8.loadValue(BFloat.make(wednesdayVal8), notimezone);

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
	  // Wednesday's label and editors go into the fourth day row.
	  bChild.add(null, new BLabel(BWeekday.wednesday.toString().toUpperCase(), bold));
	  bChild.add(null, new BLabel(" : ", bold));
	  bChild.add(null, wednesdayStart1);
	  bChild.add(null, wednesdayValue1);
	  bChild.add(null, wednesdayStart2);
	  bChild.add(null, wednesdayValue2);
	  bChild.add(null, wednesdayStart3);
	  bChild.add(null, wednesdayValue3);
	  bChild.add(null, wednesdayStart4);
	  bChild.add(null, wednesdayValue4);
	  bChild.add(null, wednesdayStart5);
	  bChild.add(null, wednesdayValue5);
	  bChild.add(null, wednesdayStart6);
	  bChild.add(null, wednesdayValue6);
	  bChild.add(null, wednesdayStart7);
	  bChild.add(null, wednesdayValue7);
	  bChild.add(null, wednesdayStart8);
	  bChild.add(null, wednesdayValue8);
	  bChild.add(null, new BLabel(currentDay.equalsIgnoreCase(BWeekday.wednesday.toString())?periodActive:periodInactive));
	  //THURSDAY
	  int thursdaySchedule1 = ((BInteger)scheduleComponent.get("thursdaySchedule1")).getInt();
	  // Thursday slots, same int and float types as the other days.
	  float thursdayVal1 = ((BFloat)scheduleComponent.get("thursdayVal1")).getFloat();
	  int thursdaySchedule2 = ((BInteger)scheduleComponent.get("thursdaySchedule2")).getInt();
	  float thursdayVal2 = ((BFloat)scheduleComponent.get("thursdayVal2")).getFloat();
	  int thursdaySchedule3 = ((BInteger)scheduleComponent.get("thursdaySchedule3")).getInt();
	  float thursdayVal3 = ((BFloat)scheduleComponent.get("thursdayVal3")).getFloat();
	  int thursdaySchedule4 = ((BInteger)scheduleComponent.get("thursdaySchedule4")).getInt();
	  float thursdayVal4 = ((BFloat)scheduleComponent.get("thursdayVal4")).getFloat();
	  int thursdaySchedule5 = ((BInteger)scheduleComponent.get("thursdaySchedule5")).getInt();
	  float thursdayVal5 = ((BFloat)scheduleComponent.get("thursdayVal5")).getFloat();
	  int thursdaySchedule6 = ((BInteger)scheduleComponent.get("thursdaySchedule6")).getInt();
	  float thursdayVal6 = ((BFloat)scheduleComponent.get("thursdayVal6")).getFloat();
	  int thursdaySchedule7 = ((BInteger)scheduleComponent.get("thursdaySchedule7")).getInt();
	  float thursdayVal7 = ((BFloat)scheduleComponent.get("thursdayVal7")).getFloat();
	  int thursdaySchedule8 = ((BInteger)scheduleComponent.get("thursdaySchedule8")).getInt();
	  float thursdayVal8 = ((BFloat)scheduleComponent.get("thursdayVal8")).getFloat();
	  thursdayStart1 = BWbFieldEditor.makeFor(sometime, context);
	  thursdayValue1 = BWbFieldEditor.makeFor(somevalue, context);

	  thursdayStart2 = BWbFieldEditor.makeFor(sometime, context);
	  thursdayValue2 = BWbFieldEditor.makeFor(somevalue, context);

	  thursdayStart3 = BWbFieldEditor.makeFor(sometime, context);
	  thursdayValue3 = BWbFieldEditor.makeFor(somevalue, context);

	  thursdayStart4 = BWbFieldEditor.makeFor(sometime, context);
	  thursdayValue4 = BWbFieldEditor.makeFor(somevalue, context);

	  thursdayStart5 = BWbFieldEditor.makeFor(sometime, context);
	  thursdayValue5 = BWbFieldEditor.makeFor(somevalue, context);

	  thursdayStart6 = BWbFieldEditor.makeFor(sometime, context);
	  thursdayValue6 = BWbFieldEditor.makeFor(somevalue, context);

	  thursdayStart7 = BWbFieldEditor.makeFor(sometime, context);
	  thursdayValue7 = BWbFieldEditor.makeFor(somevalue, context);

	  thursdayStart8 = BWbFieldEditor.makeFor(sometime, context);
	  thursdayValue8 = BWbFieldEditor.makeFor(somevalue, context);

	  thursdayStart1.loadValue(toTime(thursdaySchedule1), notimezone);
	  thursdayValue1.loadValue(BFloat.make(thursdayVal1), notimezone);

	  thursdayStart2.loadValue(toTime(thursdaySchedule2), notimezone);
	  thursdayValue2.loadValue(BFloat.make(thursdayVal2), notimezone);

	  thursdayStart3.loadValue(toTime(thursdaySchedule3), notimezone);
	  thursdayValue3.loadValue(BFloat.make(thursdayVal3), notimezone);

	  thursdayStart4.loadValue(toTime(thursdaySchedule4), notimezone);
	  thursdayValue4.loadValue(BFloat.make(thursdayVal4), notimezone);

	  thursdayStart5.loadValue(toTime(thursdaySchedule5), notimezone);
	  thursdayValue5.loadValue(BFloat.make(thursdayVal5), notimezone);

	  thursdayStart6.loadValue(toTime(thursdaySchedule6), notimezone);
	  thursdayValue6.loadValue(BFloat.make(thursdayVal6), notimezone);

	  thursdayStart7.loadValue(toTime(thursdaySchedule7), notimezone);
	  thursdayValue7.loadValue(BFloat.make(thursdayVal7), notimezone);

	  thursdayStart8.loadValue(toTime(thursdaySchedule8), notimezone);
	  thursdayValue8.loadValue(BFloat.make(thursdayVal8), notimezone);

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
	  // Thursday's row, built like the others, ends with the status icon below.
	  bChild.add(null, new BLabel(BWeekday.thursday.toString().toUpperCase(), bold));
	  bChild.add(null, new BLabel(" : ", bold));
	  bChild.add(null, thursdayStart1);
	  bChild.add(null, thursdayValue1);
	  bChild.add(null, thursdayStart2);
	  bChild.add(null, thursdayValue2);
	  bChild.add(null, thursdayStart3);
	  bChild.add(null, thursdayValue3);
	  bChild.add(null, thursdayStart4);
	  bChild.add(null, thursdayValue4);
	  bChild.add(null, thursdayStart5);
	  bChild.add(null, thursdayValue5);
	  bChild.add(null, thursdayStart6);
	  bChild.add(null, thursdayValue6);
	  bChild.add(null, thursdayStart7);
	  bChild.add(null, thursdayValue7);
	  bChild.add(null, thursdayStart8);
	  bChild.add(null, thursdayValue8);
	  bChild.add(null, new BLabel(currentDay.equalsIgnoreCase(BWeekday.thursday.toString())?periodActive:periodInactive));
	  //FRIDAY
	  int fridaySchedule1 = ((BInteger)scheduleComponent.get("fridaySchedule1")).getInt();
	  // Friday slots, same pattern: ScheduleN as minutes after midnight, ValN as a float.
	  float fridayVal1 = ((BFloat)scheduleComponent.get("fridayVal1")).getFloat();
	  int fridaySchedule2 = ((BInteger)scheduleComponent.get("fridaySchedule2")).getInt();
	  float fridayVal2 = ((BFloat)scheduleComponent.get("fridayVal2")).getFloat();
	  int fridaySchedule3 = ((BInteger)scheduleComponent.get("fridaySchedule3")).getInt();
	  float fridayVal3 = ((BFloat)scheduleComponent.get("fridayVal3")).getFloat();
	  int fridaySchedule4 = ((BInteger)scheduleComponent.get("fridaySchedule4")).getInt();
	  float fridayVal4 = ((BFloat)scheduleComponent.get("fridayVal4")).getFloat();
	  int fridaySchedule5 = ((BInteger)scheduleComponent.get("fridaySchedule5")).getInt();
	  float fridayVal5 = ((BFloat)scheduleComponent.get("fridayVal5")).getFloat();
	  int fridaySchedule6 = ((BInteger)scheduleComponent.get("fridaySchedule6")).getInt();
	  float fridayVal6 = ((BFloat)scheduleComponent.get("fridayVal6")).getFloat();
	  int fridaySchedule7 = ((BInteger)scheduleComponent.get("fridaySchedule7")).getInt();
	  float fridayVal7 = ((BFloat)scheduleComponent.get("fridayVal7")).getFloat();
	  int fridaySchedule8 = ((BInteger)scheduleComponent.get("fridaySchedule8")).getInt();
	  float fridayVal8 = ((BFloat)scheduleComponent.get("fridayVal8")).getFloat();
	  fridayStart1 = BWbFieldEditor.makeFor(sometime, context);
	  fridayValue1 = BWbFieldEditor.makeFor(somevalue, context);

	  fridayStart2 = BWbFieldEditor.makeFor(sometime, context);
	  fridayValue2 = BWbFieldEditor.makeFor(somevalue, context);

	  fridayStart3 = BWbFieldEditor.makeFor(sometime, context);
	  fridayValue3 = BWbFieldEditor.makeFor(somevalue, context);

	  fridayStart4 = BWbFieldEditor.makeFor(sometime, context);
	  fridayValue4 = BWbFieldEditor.makeFor(somevalue, context);

	  fridayStart5 = BWbFieldEditor.makeFor(sometime, context);
	  fridayValue5 = BWbFieldEditor.makeFor(somevalue, context);

	  fridayStart6 = BWbFieldEditor.makeFor(sometime, context);
	  fridayValue6 = BWbFieldEditor.makeFor(somevalue, context);

	  fridayStart7 = BWbFieldEditor.makeFor(sometime, context);
	  fridayValue7 = BWbFieldEditor.makeFor(somevalue, context);

	  fridayStart8 = BWbFieldEditor.makeFor(sometime, context);
	  fridayValue8 = BWbFieldEditor.makeFor(somevalue, context);

	  fridayStart1.loadValue(toTime(fridaySchedule1), notimezone);
	  fridayValue1.loadValue(BFloat.make(fridayVal1), notimezone);

	  fridayStart2.loadValue(toTime(fridaySchedule2), notimezone);
	  fridayValue2.loadValue(BFloat.make(fridayVal2), notimezone);

	  fridayStart3.loadValue(toTime(fridaySchedule3), notimezone);
	  fridayValue3.loadValue(BFloat.make(fridayVal3), notimezone);

	  fridayStart4.loadValue(toTime(fridaySchedule4), notimezone);
	  fridayValue4.loadValue(BFloat.make(fridayVal4), notimezone);

	  fridayStart5.loadValue(toTime(fridaySchedule5), notimezone);
	  fridayValue5.loadValue(BFloat.make(fridayVal5), notimezone);

	  fridayStart6.loadValue(toTime(fridaySchedule6), notimezone);
	  fridayValue6.loadValue(BFloat.make(fridayVal6), notimezone);

	  fridayStart7.loadValue(toTime(fridaySchedule7), notimezone);
	  fridayValue7.loadValue(BFloat.make(fridayVal7), notimezone);

	  fridayStart8.loadValue(toTime(fridaySchedule8), notimezone);
	  fridayValue8.loadValue(BFloat.make(fridayVal8), notimezone);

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
	  // Friday's label is the upper-cased BWeekday name, the same text the status comparison uses.
	  bChild.add(null, new BLabel(BWeekday.friday.toString().toUpperCase(), bold));
	  bChild.add(null, new BLabel(" : ", bold));
	  bChild.add(null, fridayStart1);
	  bChild.add(null, fridayValue1);
	  bChild.add(null, fridayStart2);
	  bChild.add(null, fridayValue2);
	  bChild.add(null, fridayStart3);
	  bChild.add(null, fridayValue3);
	  bChild.add(null, fridayStart4);
	  bChild.add(null, fridayValue4);
	  bChild.add(null, fridayStart5);
	  bChild.add(null, fridayValue5);
	  bChild.add(null, fridayStart6);
	  bChild.add(null, fridayValue6);
	  bChild.add(null, fridayStart7);
	  bChild.add(null, fridayValue7);
	  bChild.add(null, fridayStart8);
	  bChild.add(null, fridayValue8);
	  bChild.add(null, new BLabel(currentDay.equalsIgnoreCase(BWeekday.friday.toString())?periodActive:periodInactive));
	  //SATURDAY
	  int saturdaySchedule1 = ((BInteger)scheduleComponent.get("saturdaySchedule1")).getInt();
	  // Saturday slots, the last of the seven days read here.
	  float saturdayVal1 = ((BFloat)scheduleComponent.get("saturdayVal1")).getFloat();
	  int saturdaySchedule2 = ((BInteger)scheduleComponent.get("saturdaySchedule2")).getInt();
	  float saturdayVal2 = ((BFloat)scheduleComponent.get("saturdayVal2")).getFloat();
	  int saturdaySchedule3 = ((BInteger)scheduleComponent.get("saturdaySchedule3")).getInt();
	  float saturdayVal3 = ((BFloat)scheduleComponent.get("saturdayVal3")).getFloat();
	  int saturdaySchedule4 = ((BInteger)scheduleComponent.get("saturdaySchedule4")).getInt();
	  float saturdayVal4 = ((BFloat)scheduleComponent.get("saturdayVal4")).getFloat();
	  int saturdaySchedule5 = ((BInteger)scheduleComponent.get("saturdaySchedule5")).getInt();
	  float saturdayVal5 = ((BFloat)scheduleComponent.get("saturdayVal5")).getFloat();
	  int saturdaySchedule6 = ((BInteger)scheduleComponent.get("saturdaySchedule6")).getInt();
	  float saturdayVal6 = ((BFloat)scheduleComponent.get("saturdayVal6")).getFloat();
	  int saturdaySchedule7 = ((BInteger)scheduleComponent.get("saturdaySchedule7")).getInt();
	  float saturdayVal7 = ((BFloat)scheduleComponent.get("saturdayVal7")).getFloat();
	  int saturdaySchedule8 = ((BInteger)scheduleComponent.get("saturdaySchedule8")).getInt();
	  float saturdayVal8 = ((BFloat)scheduleComponent.get("saturdayVal8")).getFloat();
	  saturdayStart1 = BWbFieldEditor.makeFor(sometime, context);
	  saturdayValue1 = BWbFieldEditor.makeFor(somevalue, context);

	  saturdayStart2 = BWbFieldEditor.makeFor(sometime, context);
	  saturdayValue2 = BWbFieldEditor.makeFor(somevalue, context);

	  saturdayStart3 = BWbFieldEditor.makeFor(sometime, context);
	  saturdayValue3 = BWbFieldEditor.makeFor(somevalue, context);

	  saturdayStart4 = BWbFieldEditor.makeFor(sometime, context);
	  saturdayValue4 = BWbFieldEditor.makeFor(somevalue, context);

	  saturdayStart5 = BWbFieldEditor.makeFor(sometime, context);
	  saturdayValue5 = BWbFieldEditor.makeFor(somevalue, context);

	  saturdayStart6 = BWbFieldEditor.makeFor(sometime, context);
	  saturdayValue6 = BWbFieldEditor.makeFor(somevalue, context);

	  saturdayStart7 = BWbFieldEditor.makeFor(sometime, context);
	  saturdayValue7 = BWbFieldEditor.makeFor(somevalue, context);

	  saturdayStart8 = BWbFieldEditor.makeFor(sometime, context);
	  saturdayValue8 = BWbFieldEditor.makeFor(somevalue, context);

	  saturdayStart1.loadValue(toTime(saturdaySchedule1), notimezone);
	  saturdayValue1.loadValue(BFloat.make(saturdayVal1), notimezone);

	  saturdayStart2.loadValue(toTime(saturdaySchedule2), notimezone);
	  saturdayValue2.loadValue(BFloat.make(saturdayVal2), notimezone);

	  saturdayStart3.loadValue(toTime(saturdaySchedule3), notimezone);
	  saturdayValue3.loadValue(BFloat.make(saturdayVal3), notimezone);

	  saturdayStart4.loadValue(toTime(saturdaySchedule4), notimezone);
	  saturdayValue4.loadValue(BFloat.make(saturdayVal4), notimezone);

	  saturdayStart5.loadValue(toTime(saturdaySchedule5), notimezone);
	  saturdayValue5.loadValue(BFloat.make(saturdayVal5), notimezone);

	  saturdayStart6.loadValue(toTime(saturdaySchedule6), notimezone);
	  saturdayValue6.loadValue(BFloat.make(saturdayVal6), notimezone);

	  saturdayStart7.loadValue(toTime(saturdaySchedule7), notimezone);
	  saturdayValue7.loadValue(BFloat.make(saturdayVal7), notimezone);

	  saturdayStart8.loadValue(toTime(saturdaySchedule8), notimezone);
	  saturdayValue8.loadValue(BFloat.make(saturdayVal8), notimezone);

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
	  // Saturday's row is the last grid row.
	  bChild.add(null, new BLabel(BWeekday.saturday.toString().toUpperCase(), bold));
	  bChild.add(null, new BLabel(" : ", bold));
	  bChild.add(null, saturdayStart1);
	  bChild.add(null, saturdayValue1);
	  bChild.add(null, saturdayStart2);
	  bChild.add(null, saturdayValue2);
	  bChild.add(null, saturdayStart3);
	  bChild.add(null, saturdayValue3);
	  bChild.add(null, saturdayStart4);
	  bChild.add(null, saturdayValue4);
	  bChild.add(null, saturdayStart5);
	  bChild.add(null, saturdayValue5);
	  bChild.add(null, saturdayStart6);
	  bChild.add(null, saturdayValue6);
	  bChild.add(null, saturdayStart7);
	  bChild.add(null, saturdayValue7);
	  bChild.add(null, saturdayStart8);
	  bChild.add(null, saturdayValue8);
	  // The last status icon completes the seven day rows.
	  bChild.add(null, new BLabel(currentDay.equalsIgnoreCase(BWeekday.saturday.toString())?periodActive:periodInactive));

	  //Load state from Component
	  reloadDataFromDevice(false);

	  // The blobs were loaded just above with refreshTable false. The layout below nests the day
	  // grid, the current-value block and the header into an edge pane.
	  BGridPane bpNorth;
	  // Header with the module icon and two fixed titles across the top of the weekly tab.
	  BWizardHeader wHeader = new BWizardHeader(BImage.make("module://ismaUI/com/gc5/icon/schedule.png"), "ISMA", "Numeric Schedule");
	  bpNorth = new BGridPane(2);
	  bpNorth.setValign(BValign.top);
	  bpNorth.setHalign(BHalign.left);
	  bpNorth.add(null, new BBorderPane(bChild));
	  BGridPane bpWest = new BGridPane(1);
	  bpWest.setValign(BValign.top);
	  bpWest.setHalign(BHalign.left);
	  BBorderPane bpMain;
	  // bpWest stacks the current-value block above the day grid in one column.
	  bpMain = new BBorderPane(bChild2);
	  bpWest.add(null, bpMain);
	  bpWest.add(null, new BBorderPane(bpNorth));
	  //the edge pane
	  BEdgePane bpWeekly = new BEdgePane();
	  bpWeekly.setTop(wHeader);
	  bpMain = new BBorderPane(bpWest);
	  bpWeekly.setCenter(bpMain);
	  BGridPane grid = new BGridPane();
	  grid.setColumnAlign(BHalign.fill);
	  grid.setUniformColumnWidth(true);
	  // Refresh and Save use the shell's own commands, so they act on the whole view just as the
	  // shell's toolbar buttons do.
	  grid.add(null, new BButton(getWbShell().getRefreshCommand()));
	  grid.add(null, new BButton(getWbShell().getSaveCommand()));
	  BEdgePane weeklyPage = new BEdgePane();
	  // Only the weekly content scrolls; the button row stays fixed at the bottom.
	  BScrollPane scroller = new BScrollPane(bpWeekly);
	  weeklyPage.setCenter(scroller);
	  weeklyPage.setBottom(new BBorderPane(grid, 5,5,0,5));
	  BEdgePane specialEventsPage = new BEdgePane();
	  // makeTable runs after reloadDataFromDevice, because its Model reads sortedLocalSpecialEvent
	  // for the row count and the row text.
	  specialEventsPage.setCenter(new BBorderPane(makeTable(scheduleComponent, context),10,0,0,0));
	  BTabbedPane tabPanel = new BTabbedPane();
	  // The tabs sit at the bottom, with the weekly tab first.
	  tabPanel.setTabPlacement(BAlign.bottom);
	  tabPanel.addPane(new BLabel(null, "Weekly Schedule"), new BBorderPane(weeklyPage, 10, 10, 10, 10));
	  tabPanel.addPane(new BLabel(null, "Special Events"), new BBorderPane(specialEventsPage, 10, 10, 10, 10));

	  // setContent replaces the previous content, so a reload swaps the whole widget tree along
	  // with the new editors.
	  setContent(tabPanel);
  }

  ///////////////////////////////////////////////////////////////
  // iSMA Table Stuff
  ///////////////////////////////////////////////////////////////	  

		private final BWidget makeTable(BComponent component, Context cx)
		{
			  // Builds the special event tab: the table in the centre, the button row below it and
			  // the side panel on the right. Each button is linked to an action, so a press runs
			  // the matching do method.
			  BEdgePane sepCtl = new BEdgePane();
			  //Main Table table
			  table = new BTable(new Model(component), new Controller());
			  // Single selection keeps exactly one row for the side panel to edit.
			  table.setMultipleSelection(false);
			  // Every selection change runs doSelected through the selected action.
			  linkTo(table, BTable.selectionModified, selected);
			  addButton = new BButton(imgAdd, "Add");
			  linkTo(addButton, BButton.actionPerformed, add);
			  editButton = new BButton(imgEdit, "Edit");
			  linkTo(editButton, BButton.actionPerformed, edit);
			  deleteButton = new BButton(imgDelete, "Delete");
			  linkTo(deleteButton, BButton.actionPerformed, delete);
			  // The up and down buttons share the caption Priority and differ only by their arrow
			  // icons.
			  upButton = new BButton(imgUp, "Priority");
			  linkTo(upButton, BButton.actionPerformed, up);
			  downButton = new BButton(imgDown, "Priority");
			  linkTo(downButton, BButton.actionPerformed, down);
			  refreshButton = new BButton(imgRefresh, "Refresh");
			  linkTo(refreshButton, BButton.actionPerformed, refresh);
			  // Seven columns for the seven buttons: Save, Refresh, Add, Edit, the two Priority
			  // buttons and Delete.
			  BGridPane gp = new BGridPane(7);
			  gp.setUniformColumnWidth(true);
			  gp.setColumnAlign(BHalign.fill);
			  editButton.setButtonStyle(BButtonStyle.toolBar);
			  addButton.setButtonStyle(BButtonStyle.toolBar);
			  deleteButton.setButtonStyle(BButtonStyle.toolBar);
			  upButton.setButtonStyle(BButtonStyle.toolBar);
			  downButton.setButtonStyle(BButtonStyle.toolBar);
			  // This Save button uses the shell's command, so it runs doSaveValue for the whole
			  // view, weekly slots included.
			  gp.add(null, new BButton(getWbShell().getSaveCommand()));
			  gp.add(null, refreshButton);
			  gp.add(null, addButton);
			  gp.add(null, editButton);
			  gp.add(null, upButton);
			  gp.add(null, downButton);
			  gp.add(null, deleteButton);
			  sepCtl.setCenter(table);
			  sepCtl.setBottom(new BBorderPane(gp,10,0,0,0));
			  //Side Panel for start time, start val, stop time, stop val
			  sepCtl.setRight(createRightGridPanelForTable(component, cx));
			  return sepCtl;
		}

		private final BWidget createRightGridPanelForTable(BComponent component, Context context)
		{
			// Two columns: the headers TIME and VALUE, then the start time and value, then the
			// stop time and value.
			BGridPane gp = new BGridPane(2);
			// The side-panel editors are recreated on each load and hold no row's values until
			// doSelected loads one.
			startTimeField = BWbFieldEditor.makeFor(sometime, context);
			startValueField = BWbFieldEditor.makeFor(BFloat.DEFAULT, context);
			stopTimeField = BWbFieldEditor.makeFor(sometime, context);
			stopValueField = BWbFieldEditor.makeFor(BFloat.DEFAULT, context);

			int startTime = 0;
			int stopTime = 0;
			// Both time editors start at 00:00 from toTime(0); the value editors get no explicit
			// loadValue here.
			startTimeField.loadValue(toTime(startTime), notimezone);
			stopTimeField.loadValue(toTime(stopTime), notimezone);

			// Side-panel edits enable Save, but they reach the row in sortedLocalSpecialEvent only
			// when the selection changes, a priority move runs, or doSaveValue runs.
			linkTo(startTimeField, BWbFieldEditor.pluginModified, BWbView.setModified);
			linkTo(startValueField, BWbFieldEditor.pluginModified, BWbView.setModified);

			linkTo(stopTimeField, BWbFieldEditor.pluginModified, BWbView.setModified);
			linkTo(stopValueField, BWbFieldEditor.pluginModified, BWbView.setModified);

			gp.add(null, new BLabel("  TIME: "));
			gp.add(null, new BLabel(" VALUE: "));
			gp.add(null, startTimeField);
			gp.add(null, startValueField);
			gp.add(null, stopTimeField);
			gp.add(null, stopValueField);
			
			return gp;
		}

	  /**
	   * Writes the values of the GUI controls back to the component.
	   */
    protected BObject doSaveValue(BObject obj, Context context) throws Exception
	  {
      // Writes in three stages: the side panel into the selected row, all ten rows into the
      // specialEvent blobs, then defVal and the 112 weekday slots.
      BComponent component = (BComponent) obj;
	  // Stores into selectedRow, not lastSelectedRow, using the same encoding as refreshTable;
	  // with no selection the editors are ignored.
	  if (selectedRow != -1)
		{
		  	//Save current state
		  	int startHour = ((BTime)startTimeField.saveValue()).getHour();
		  	int startMin = ((BTime)startTimeField.saveValue()).getMinute();
		  	float startValueTemp = outputValue((BFloat)startValueField.saveValue());
			float startValue = BFloat.make(startValueTemp).getFloat();
			// 21.5 gives 0x41AC0000, which is stored below as 00, 00, AC, 41 in bytes 28-31.
			int startValueInt = Float.floatToIntBits(startValue);
		  	int stopHour = ((BTime)stopTimeField.saveValue()).getHour();
		  	int stopMin = ((BTime)stopTimeField.saveValue()).getMinute();
		  	float stopValueTemp = outputValue((BFloat)stopValueField.saveValue());
			float stopValue = BFloat.make(stopValueTemp).getFloat();
			int stopValueInt = Float.floatToIntBits(stopValue);
			sortedLocalSpecialEvent[selectedRow][20] = (byte) startHour;
			sortedLocalSpecialEvent[selectedRow][21] = (byte) startMin;
			sortedLocalSpecialEvent[selectedRow][24] = Float.isNaN(startValue)?(byte)0:(byte)4;
			sortedLocalSpecialEvent[selectedRow][28] = (byte) (startValueInt & 0x000000ff);
			sortedLocalSpecialEvent[selectedRow][29] = (byte)((startValueInt >> 8) & 0x000000ff);
			sortedLocalSpecialEvent[selectedRow][30] = (byte)((startValueInt >> 16) & 0x000000ff);
			sortedLocalSpecialEvent[selectedRow][31] = (byte)((startValueInt >> 24) & 0x000000ff);
			sortedLocalSpecialEvent[selectedRow][32] = (byte) stopHour;
			sortedLocalSpecialEvent[selectedRow][33] = (byte) stopMin;
			sortedLocalSpecialEvent[selectedRow][36] = Float.isNaN(stopValue)?(byte)0:(byte)4;
			sortedLocalSpecialEvent[selectedRow][40] = (byte) (stopValueInt & 0x000000ff);
			sortedLocalSpecialEvent[selectedRow][41] = (byte)((stopValueInt >> 8) & 0x000000ff);
			sortedLocalSpecialEvent[selectedRow][42] = (byte)((stopValueInt >> 16) & 0x000000ff);
			sortedLocalSpecialEvent[selectedRow][43] = (byte)((stopValueInt >> 24) & 0x000000ff);
		}

		// Each of the ten rows, active or zeroed, is written, so slot specialEvent(k+1) receives
		// sorted row k and the component gets the events in table order.
		for (int k = 0; k < 10; k++)
		{
			// Byte 46 is set to 2 in every row before writing, in the sorted array itself.
			sortedLocalSpecialEvent[k][46] = 2;
			// BBlob.make wraps the row's bytes. These set calls pass no context, unlike the slot
			// writes below.
			BBlob blb = BBlob.make(sortedLocalSpecialEvent[k]);
			component.set("specialEvent"+(k+1), blb);
		}

		// Every value written here goes through outputValue before it is stored.
		component.set("defVal", BFloat.make(outputValue((BFloat)defaultValue.saveValue())), context);

	// Weekday slots are written index by index: all seven days for index 1, then for index 2, up
	// to 8. minsAfterMidnight turns each editor's time back into minutes, so 07:30 is stored as
	// 450.
	component.set("sundaySchedule1", BInteger.make(minsAfterMidnight((BTime)sundayStart1.saveValue())), context);
	component.set("sundayVal1", BFloat.make(outputValue((BFloat)sundayValue1.saveValue())), context);

	component.set("mondaySchedule1", BInteger.make(minsAfterMidnight((BTime)mondayStart1.saveValue())), context);
	component.set("mondayVal1", BFloat.make(outputValue((BFloat)mondayValue1.saveValue())), context);

	component.set("tuesdaySchedule1", BInteger.make(minsAfterMidnight((BTime)tuesdayStart1.saveValue())), context);
	component.set("tuesdayVal1", BFloat.make(outputValue((BFloat)tuesdayValue1.saveValue())), context);

	component.set("wednesdaySchedule1", BInteger.make(minsAfterMidnight((BTime)wednesdayStart1.saveValue())), context);
	component.set("wednesdayVal1", BFloat.make(outputValue((BFloat)wednesdayValue1.saveValue())), context);

	component.set("thursdaySchedule1", BInteger.make(minsAfterMidnight((BTime)thursdayStart1.saveValue())), context);
	component.set("thursdayVal1", BFloat.make(outputValue((BFloat)thursdayValue1.saveValue())), context);

	component.set("fridaySchedule1", BInteger.make(minsAfterMidnight((BTime)fridayStart1.saveValue())), context);
	component.set("fridayVal1", BFloat.make(outputValue((BFloat)fridayValue1.saveValue())), context);

	component.set("saturdaySchedule1", BInteger.make(minsAfterMidnight((BTime)saturdayStart1.saveValue())), context);
	component.set("saturdayVal1", BFloat.make(outputValue((BFloat)saturdayValue1.saveValue())), context);

	component.set("sundaySchedule2", BInteger.make(minsAfterMidnight((BTime)sundayStart2.saveValue())), context);
	component.set("sundayVal2", BFloat.make(outputValue((BFloat)sundayValue2.saveValue())), context);

	component.set("mondaySchedule2", BInteger.make(minsAfterMidnight((BTime)mondayStart2.saveValue())), context);
	component.set("mondayVal2", BFloat.make(outputValue((BFloat)mondayValue2.saveValue())), context);

	component.set("tuesdaySchedule2", BInteger.make(minsAfterMidnight((BTime)tuesdayStart2.saveValue())), context);
	component.set("tuesdayVal2", BFloat.make(outputValue((BFloat)tuesdayValue2.saveValue())), context);

	component.set("wednesdaySchedule2", BInteger.make(minsAfterMidnight((BTime)wednesdayStart2.saveValue())), context);
	component.set("wednesdayVal2", BFloat.make(outputValue((BFloat)wednesdayValue2.saveValue())), context);

	component.set("thursdaySchedule2", BInteger.make(minsAfterMidnight((BTime)thursdayStart2.saveValue())), context);
	component.set("thursdayVal2", BFloat.make(outputValue((BFloat)thursdayValue2.saveValue())), context);

	component.set("fridaySchedule2", BInteger.make(minsAfterMidnight((BTime)fridayStart2.saveValue())), context);
	component.set("fridayVal2", BFloat.make(outputValue((BFloat)fridayValue2.saveValue())), context);

	component.set("saturdaySchedule2", BInteger.make(minsAfterMidnight((BTime)saturdayStart2.saveValue())), context);
	component.set("saturdayVal2", BFloat.make(outputValue((BFloat)saturdayValue2.saveValue())), context);

	component.set("sundaySchedule3", BInteger.make(minsAfterMidnight((BTime)sundayStart3.saveValue())), context);
	component.set("sundayVal3", BFloat.make(outputValue((BFloat)sundayValue3.saveValue())), context);

	component.set("mondaySchedule3", BInteger.make(minsAfterMidnight((BTime)mondayStart3.saveValue())), context);
	component.set("mondayVal3", BFloat.make(outputValue((BFloat)mondayValue3.saveValue())), context);

	component.set("tuesdaySchedule3", BInteger.make(minsAfterMidnight((BTime)tuesdayStart3.saveValue())), context);
	component.set("tuesdayVal3", BFloat.make(outputValue((BFloat)tuesdayValue3.saveValue())), context);

	component.set("wednesdaySchedule3", BInteger.make(minsAfterMidnight((BTime)wednesdayStart3.saveValue())), context);
	component.set("wednesdayVal3", BFloat.make(outputValue((BFloat)wednesdayValue3.saveValue())), context);

	component.set("thursdaySchedule3", BInteger.make(minsAfterMidnight((BTime)thursdayStart3.saveValue())), context);
	component.set("thursdayVal3", BFloat.make(outputValue((BFloat)thursdayValue3.saveValue())), context);

	component.set("fridaySchedule3", BInteger.make(minsAfterMidnight((BTime)fridayStart3.saveValue())), context);
	component.set("fridayVal3", BFloat.make(outputValue((BFloat)fridayValue3.saveValue())), context);

	component.set("saturdaySchedule3", BInteger.make(minsAfterMidnight((BTime)saturdayStart3.saveValue())), context);
	component.set("saturdayVal3", BFloat.make(outputValue((BFloat)saturdayValue3.saveValue())), context);

	component.set("sundaySchedule4", BInteger.make(minsAfterMidnight((BTime)sundayStart4.saveValue())), context);
	component.set("sundayVal4", BFloat.make(outputValue((BFloat)sundayValue4.saveValue())), context);

	component.set("mondaySchedule4", BInteger.make(minsAfterMidnight((BTime)mondayStart4.saveValue())), context);
	component.set("mondayVal4", BFloat.make(outputValue((BFloat)mondayValue4.saveValue())), context);

	component.set("tuesdaySchedule4", BInteger.make(minsAfterMidnight((BTime)tuesdayStart4.saveValue())), context);
	component.set("tuesdayVal4", BFloat.make(outputValue((BFloat)tuesdayValue4.saveValue())), context);

	component.set("wednesdaySchedule4", BInteger.make(minsAfterMidnight((BTime)wednesdayStart4.saveValue())), context);
	component.set("wednesdayVal4", BFloat.make(outputValue((BFloat)wednesdayValue4.saveValue())), context);

	component.set("thursdaySchedule4", BInteger.make(minsAfterMidnight((BTime)thursdayStart4.saveValue())), context);
	component.set("thursdayVal4", BFloat.make(outputValue((BFloat)thursdayValue4.saveValue())), context);

	component.set("fridaySchedule4", BInteger.make(minsAfterMidnight((BTime)fridayStart4.saveValue())), context);
	component.set("fridayVal4", BFloat.make(outputValue((BFloat)fridayValue4.saveValue())), context);

	component.set("saturdaySchedule4", BInteger.make(minsAfterMidnight((BTime)saturdayStart4.saveValue())), context);
	component.set("saturdayVal4", BFloat.make(outputValue((BFloat)saturdayValue4.saveValue())), context);

	component.set("sundaySchedule5", BInteger.make(minsAfterMidnight((BTime)sundayStart5.saveValue())), context);
	component.set("sundayVal5", BFloat.make(outputValue((BFloat)sundayValue5.saveValue())), context);

	component.set("mondaySchedule5", BInteger.make(minsAfterMidnight((BTime)mondayStart5.saveValue())), context);
	component.set("mondayVal5", BFloat.make(outputValue((BFloat)mondayValue5.saveValue())), context);

	component.set("tuesdaySchedule5", BInteger.make(minsAfterMidnight((BTime)tuesdayStart5.saveValue())), context);
	component.set("tuesdayVal5", BFloat.make(outputValue((BFloat)tuesdayValue5.saveValue())), context);

	component.set("wednesdaySchedule5", BInteger.make(minsAfterMidnight((BTime)wednesdayStart5.saveValue())), context);
	component.set("wednesdayVal5", BFloat.make(outputValue((BFloat)wednesdayValue5.saveValue())), context);

	component.set("thursdaySchedule5", BInteger.make(minsAfterMidnight((BTime)thursdayStart5.saveValue())), context);
	component.set("thursdayVal5", BFloat.make(outputValue((BFloat)thursdayValue5.saveValue())), context);

	component.set("fridaySchedule5", BInteger.make(minsAfterMidnight((BTime)fridayStart5.saveValue())), context);
	component.set("fridayVal5", BFloat.make(outputValue((BFloat)fridayValue5.saveValue())), context);

	component.set("saturdaySchedule5", BInteger.make(minsAfterMidnight((BTime)saturdayStart5.saveValue())), context);
	component.set("saturdayVal5", BFloat.make(outputValue((BFloat)saturdayValue5.saveValue())), context);

	component.set("sundaySchedule6", BInteger.make(minsAfterMidnight((BTime)sundayStart6.saveValue())), context);
	component.set("sundayVal6", BFloat.make(outputValue((BFloat)sundayValue6.saveValue())), context);

	component.set("mondaySchedule6", BInteger.make(minsAfterMidnight((BTime)mondayStart6.saveValue())), context);
	component.set("mondayVal6", BFloat.make(outputValue((BFloat)mondayValue6.saveValue())), context);

	component.set("tuesdaySchedule6", BInteger.make(minsAfterMidnight((BTime)tuesdayStart6.saveValue())), context);
	component.set("tuesdayVal6", BFloat.make(outputValue((BFloat)tuesdayValue6.saveValue())), context);

	component.set("wednesdaySchedule6", BInteger.make(minsAfterMidnight((BTime)wednesdayStart6.saveValue())), context);
	component.set("wednesdayVal6", BFloat.make(outputValue((BFloat)wednesdayValue6.saveValue())), context);

	component.set("thursdaySchedule6", BInteger.make(minsAfterMidnight((BTime)thursdayStart6.saveValue())), context);
	component.set("thursdayVal6", BFloat.make(outputValue((BFloat)thursdayValue6.saveValue())), context);

	component.set("fridaySchedule6", BInteger.make(minsAfterMidnight((BTime)fridayStart6.saveValue())), context);
	component.set("fridayVal6", BFloat.make(outputValue((BFloat)fridayValue6.saveValue())), context);

	component.set("saturdaySchedule6", BInteger.make(minsAfterMidnight((BTime)saturdayStart6.saveValue())), context);
	component.set("saturdayVal6", BFloat.make(outputValue((BFloat)saturdayValue6.saveValue())), context);

	component.set("sundaySchedule7", BInteger.make(minsAfterMidnight((BTime)sundayStart7.saveValue())), context);
	component.set("sundayVal7", BFloat.make(outputValue((BFloat)sundayValue7.saveValue())), context);

	component.set("mondaySchedule7", BInteger.make(minsAfterMidnight((BTime)mondayStart7.saveValue())), context);
	component.set("mondayVal7", BFloat.make(outputValue((BFloat)mondayValue7.saveValue())), context);

	component.set("tuesdaySchedule7", BInteger.make(minsAfterMidnight((BTime)tuesdayStart7.saveValue())), context);
	component.set("tuesdayVal7", BFloat.make(outputValue((BFloat)tuesdayValue7.saveValue())), context);

	component.set("wednesdaySchedule7", BInteger.make(minsAfterMidnight((BTime)wednesdayStart7.saveValue())), context);
	component.set("wednesdayVal7", BFloat.make(outputValue((BFloat)wednesdayValue7.saveValue())), context);

	component.set("thursdaySchedule7", BInteger.make(minsAfterMidnight((BTime)thursdayStart7.saveValue())), context);
	component.set("thursdayVal7", BFloat.make(outputValue((BFloat)thursdayValue7.saveValue())), context);

	component.set("fridaySchedule7", BInteger.make(minsAfterMidnight((BTime)fridayStart7.saveValue())), context);
	component.set("fridayVal7", BFloat.make(outputValue((BFloat)fridayValue7.saveValue())), context);

	component.set("saturdaySchedule7", BInteger.make(minsAfterMidnight((BTime)saturdayStart7.saveValue())), context);
	component.set("saturdayVal7", BFloat.make(outputValue((BFloat)saturdayValue7.saveValue())), context);

	component.set("sundaySchedule8", BInteger.make(minsAfterMidnight((BTime)sundayStart8.saveValue())), context);
	component.set("sundayVal8", BFloat.make(outputValue((BFloat)sundayValue8.saveValue())), context);

	component.set("mondaySchedule8", BInteger.make(minsAfterMidnight((BTime)mondayStart8.saveValue())), context);
	component.set("mondayVal8", BFloat.make(outputValue((BFloat)mondayValue8.saveValue())), context);

	component.set("tuesdaySchedule8", BInteger.make(minsAfterMidnight((BTime)tuesdayStart8.saveValue())), context);
	component.set("tuesdayVal8", BFloat.make(outputValue((BFloat)tuesdayValue8.saveValue())), context);

	component.set("wednesdaySchedule8", BInteger.make(minsAfterMidnight((BTime)wednesdayStart8.saveValue())), context);
	component.set("wednesdayVal8", BFloat.make(outputValue((BFloat)wednesdayValue8.saveValue())), context);

	component.set("thursdaySchedule8", BInteger.make(minsAfterMidnight((BTime)thursdayStart8.saveValue())), context);
	component.set("thursdayVal8", BFloat.make(outputValue((BFloat)thursdayValue8.saveValue())), context);

	component.set("fridaySchedule8", BInteger.make(minsAfterMidnight((BTime)fridayStart8.saveValue())), context);
	component.set("fridayVal8", BFloat.make(outputValue((BFloat)fridayValue8.saveValue())), context);

	// The last pair written is Saturday 8. All 112 slots are set whether or not their editor
	// changed.
	component.set("saturdaySchedule8", BInteger.make(minsAfterMidnight((BTime)saturdayStart8.saveValue())), context);
	component.set("saturdayVal8", BFloat.make(outputValue((BFloat)saturdayValue8.saveValue())), context);

	// Returns the same component, now carrying every edited value.
	return component;
	  }

  /**
   * Inverse of toTime for whole minutes: the hour times 60 plus the minute, with seconds dropped,
   * so 23:59 gives 1439.
   */
  public int minsAfterMidnight(BTime time1)
  {
    return 60*time1.getHour() + time1.getMinute();
  }

  /**
   * Output a value for Sedona scheduler.
   */
  public float outputValue(BFloat val)
  {
    // Returns the float unchanged; every value written by this class passes through here.
    return val.getFloat();
  }

  
  /**
   * Splits minutes after midnight into hours and the remainder: 450 gives 7 hours and 450 - 420 =
   * 30 minutes, with 0 seconds.
   */
  protected final BTime toTime(int minutes)
  {  	
    int hours = minutes / 60;      
      return BTime.make(hours, minutes-hours*60, 0);
  }

  /**
   * Handle events from the Sedona component model.  We are
   * using component events to track changes to the model and
   * update only the relevant ui.
   */
  public void handleComponentEvent(BComponentEvent event)
  {
      // Routes a changed slot of the edited component to its widget. Only the first matching
      // branch runs, and a change made on the component replaces whatever is in that editor,
      // unsaved edits included.
      Slot slot = event.getSlot();
      // Events whose source is not a BComponent are ignored.
      if (!(event.getSourceComponent() instanceof BComponent))
        return;

      // Slots are matched against the view's current value, the component loaded in doLoadValue.
      BComponent comp = (BComponent) getCurrentValue();

      // A slot change that matches no branch, such as one of the specialEvent blobs, leaves the
      // view unchanged; doRefresh reloads those blobs.
      if (slot.equals(comp.getSlot("time")))
      {
    	  // The clock text follows the same zone rule as in doLoadValue, while the status icons
    	  // keep the weekday computed at load time.
    	  if (timeZone != null)
    		  if (timeZone.getUtcOffset() == utcOffset)
    			  currentTime.setText(BAbsTime.make((((BLong)comp.get("time")).getLong()/1000000)+TimeUtil.epochMillis, timeZone).toString());
    		  else
    			  currentTime.setText(BAbsTime.make((((BLong)comp.get("time")).getLong()/1000000)+TimeUtil.epochMillis).toString());
          else
        	  currentTime.setText(BAbsTime.make((((BLong)comp.get("time")).getLong()/1000000)+TimeUtil.epochMillis).toString());
      }

      else if (slot.equals(comp.getSlot("out")))
          currentValue.setText(BFloat.make(((BFloat)comp.get("out")).getFloat()).toString());
      else if (slot.equals(comp.getSlot("defVal")))
          defaultValue.loadValue(BFloat.make(((BFloat)comp.get("defVal")).getFloat()), notimezone);
      
      else if (slot.equals(comp.getSlot("sundaySchedule1")))
    	  sundayStart1.loadValue(toTime(((BInteger)comp.get("sundaySchedule1")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("sundaySchedule2")))
    	  sundayStart2.loadValue(toTime(((BInteger)comp.get("sundaySchedule2")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("sundaySchedule3")))
    	  sundayStart3.loadValue(toTime(((BInteger)comp.get("sundaySchedule3")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("sundaySchedule4")))
    	  sundayStart4.loadValue(toTime(((BInteger)comp.get("sundaySchedule4")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("sundaySchedule5")))
    	  sundayStart5.loadValue(toTime(((BInteger)comp.get("sundaySchedule5")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("sundaySchedule6")))
    	  sundayStart6.loadValue(toTime(((BInteger)comp.get("sundaySchedule6")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("sundaySchedule7")))
    	  sundayStart7.loadValue(toTime(((BInteger)comp.get("sundaySchedule7")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("sundaySchedule8")))
    	  sundayStart8.loadValue(toTime(((BInteger)comp.get("sundaySchedule8")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("sundayVal1")))
          sundayValue1.loadValue(BFloat.make(((BFloat)comp.get("sundayVal1")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("sundayVal2")))
          sundayValue2.loadValue(BFloat.make(((BFloat)comp.get("sundayVal2")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("sundayVal3")))
          sundayValue3.loadValue(BFloat.make(((BFloat)comp.get("sundayVal3")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("sundayVal4")))
          sundayValue4.loadValue(BFloat.make(((BFloat)comp.get("sundayVal4")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("sundayVal5")))
          sundayValue5.loadValue(BFloat.make(((BFloat)comp.get("sundayVal5")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("sundayVal6")))
          sundayValue6.loadValue(BFloat.make(((BFloat)comp.get("sundayVal6")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("sundayVal7")))
          sundayValue7.loadValue(BFloat.make(((BFloat)comp.get("sundayVal7")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("sundayVal8")))
          sundayValue8.loadValue(BFloat.make(((BFloat)comp.get("sundayVal8")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("mondaySchedule1")))
    	  mondayStart1.loadValue(toTime(((BInteger)comp.get("mondaySchedule1")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("mondaySchedule2")))
    	  mondayStart2.loadValue(toTime(((BInteger)comp.get("mondaySchedule2")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("mondaySchedule3")))
    	  mondayStart3.loadValue(toTime(((BInteger)comp.get("mondaySchedule3")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("mondaySchedule4")))
    	  mondayStart4.loadValue(toTime(((BInteger)comp.get("mondaySchedule4")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("mondaySchedule5")))
    	  mondayStart5.loadValue(toTime(((BInteger)comp.get("mondaySchedule5")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("mondaySchedule6")))
    	  mondayStart6.loadValue(toTime(((BInteger)comp.get("mondaySchedule6")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("mondaySchedule7")))
    	  mondayStart7.loadValue(toTime(((BInteger)comp.get("mondaySchedule7")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("mondaySchedule8")))
    	  mondayStart8.loadValue(toTime(((BInteger)comp.get("mondaySchedule8")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("mondayVal1")))
          mondayValue1.loadValue(BFloat.make(((BFloat)comp.get("mondayVal1")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("mondayVal2")))
          mondayValue2.loadValue(BFloat.make(((BFloat)comp.get("mondayVal2")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("mondayVal3")))
          mondayValue3.loadValue(BFloat.make(((BFloat)comp.get("mondayVal3")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("mondayVal4")))
          mondayValue4.loadValue(BFloat.make(((BFloat)comp.get("mondayVal4")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("mondayVal5")))
          mondayValue5.loadValue(BFloat.make(((BFloat)comp.get("mondayVal5")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("mondayVal6")))
          mondayValue6.loadValue(BFloat.make(((BFloat)comp.get("mondayVal6")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("mondayVal7")))
          mondayValue7.loadValue(BFloat.make(((BFloat)comp.get("mondayVal7")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("mondayVal8")))
          mondayValue8.loadValue(BFloat.make(((BFloat)comp.get("mondayVal8")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("tuesdaySchedule1")))
    	  tuesdayStart1.loadValue(toTime(((BInteger)comp.get("tuesdaySchedule1")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("tuesdaySchedule2")))
    	  tuesdayStart2.loadValue(toTime(((BInteger)comp.get("tuesdaySchedule2")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("tuesdaySchedule3")))
    	  tuesdayStart3.loadValue(toTime(((BInteger)comp.get("tuesdaySchedule3")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("tuesdaySchedule4")))
    	  tuesdayStart4.loadValue(toTime(((BInteger)comp.get("tuesdaySchedule4")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("tuesdaySchedule5")))
    	  tuesdayStart5.loadValue(toTime(((BInteger)comp.get("tuesdaySchedule5")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("tuesdaySchedule6")))
    	  tuesdayStart6.loadValue(toTime(((BInteger)comp.get("tuesdaySchedule6")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("tuesdaySchedule7")))
    	  tuesdayStart7.loadValue(toTime(((BInteger)comp.get("tuesdaySchedule7")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("tuesdaySchedule8")))
    	  tuesdayStart8.loadValue(toTime(((BInteger)comp.get("tuesdaySchedule8")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("tuesdayVal1")))
          tuesdayValue1.loadValue(BFloat.make(((BFloat)comp.get("tuesdayVal1")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("tuesdayVal2")))
          tuesdayValue2.loadValue(BFloat.make(((BFloat)comp.get("tuesdayVal2")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("tuesdayVal3")))
          tuesdayValue3.loadValue(BFloat.make(((BFloat)comp.get("tuesdayVal3")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("tuesdayVal4")))
          tuesdayValue4.loadValue(BFloat.make(((BFloat)comp.get("tuesdayVal4")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("tuesdayVal5")))
          tuesdayValue5.loadValue(BFloat.make(((BFloat)comp.get("tuesdayVal5")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("tuesdayVal6")))
          tuesdayValue6.loadValue(BFloat.make(((BFloat)comp.get("tuesdayVal6")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("tuesdayVal7")))
          tuesdayValue7.loadValue(BFloat.make(((BFloat)comp.get("tuesdayVal7")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("tuesdayVal8")))
          tuesdayValue8.loadValue(BFloat.make(((BFloat)comp.get("tuesdayVal8")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("wednesdaySchedule1")))
    	  wednesdayStart1.loadValue(toTime(((BInteger)comp.get("wednesdaySchedule1")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("wednesdaySchedule2")))
    	  wednesdayStart2.loadValue(toTime(((BInteger)comp.get("wednesdaySchedule2")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("wednesdaySchedule3")))
    	  wednesdayStart3.loadValue(toTime(((BInteger)comp.get("wednesdaySchedule3")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("wednesdaySchedule4")))
    	  wednesdayStart4.loadValue(toTime(((BInteger)comp.get("wednesdaySchedule4")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("wednesdaySchedule5")))
    	  wednesdayStart5.loadValue(toTime(((BInteger)comp.get("wednesdaySchedule5")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("wednesdaySchedule6")))
    	  wednesdayStart6.loadValue(toTime(((BInteger)comp.get("wednesdaySchedule6")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("wednesdaySchedule7")))
    	  wednesdayStart7.loadValue(toTime(((BInteger)comp.get("wednesdaySchedule7")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("wednesdaySchedule8")))
    	  wednesdayStart8.loadValue(toTime(((BInteger)comp.get("wednesdaySchedule8")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("wednesdayVal1")))
          wednesdayValue1.loadValue(BFloat.make(((BFloat)comp.get("wednesdayVal1")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("wednesdayVal2")))
          wednesdayValue2.loadValue(BFloat.make(((BFloat)comp.get("wednesdayVal2")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("wednesdayVal3")))
          wednesdayValue3.loadValue(BFloat.make(((BFloat)comp.get("wednesdayVal3")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("wednesdayVal4")))
          wednesdayValue4.loadValue(BFloat.make(((BFloat)comp.get("wednesdayVal4")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("wednesdayVal5")))
          wednesdayValue5.loadValue(BFloat.make(((BFloat)comp.get("wednesdayVal5")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("wednesdayVal6")))
          wednesdayValue6.loadValue(BFloat.make(((BFloat)comp.get("wednesdayVal6")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("wednesdayVal7")))
          wednesdayValue7.loadValue(BFloat.make(((BFloat)comp.get("wednesdayVal7")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("wednesdayVal8")))
          wednesdayValue8.loadValue(BFloat.make(((BFloat)comp.get("wednesdayVal8")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("thursdaySchedule1")))
    	  thursdayStart1.loadValue(toTime(((BInteger)comp.get("thursdaySchedule1")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("thursdaySchedule2")))
    	  thursdayStart2.loadValue(toTime(((BInteger)comp.get("thursdaySchedule2")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("thursdaySchedule3")))
    	  thursdayStart3.loadValue(toTime(((BInteger)comp.get("thursdaySchedule3")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("thursdaySchedule4")))
    	  thursdayStart4.loadValue(toTime(((BInteger)comp.get("thursdaySchedule4")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("thursdaySchedule5")))
    	  thursdayStart5.loadValue(toTime(((BInteger)comp.get("thursdaySchedule5")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("thursdaySchedule6")))
    	  thursdayStart6.loadValue(toTime(((BInteger)comp.get("thursdaySchedule6")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("thursdaySchedule7")))
    	  thursdayStart7.loadValue(toTime(((BInteger)comp.get("thursdaySchedule7")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("thursdaySchedule8")))
    	  thursdayStart8.loadValue(toTime(((BInteger)comp.get("thursdaySchedule8")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("thursdayVal1")))
          thursdayValue1.loadValue(BFloat.make(((BFloat)comp.get("thursdayVal1")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("thursdayVal2")))
          thursdayValue2.loadValue(BFloat.make(((BFloat)comp.get("thursdayVal2")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("thursdayVal3")))
          thursdayValue3.loadValue(BFloat.make(((BFloat)comp.get("thursdayVal3")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("thursdayVal4")))
          thursdayValue4.loadValue(BFloat.make(((BFloat)comp.get("thursdayVal4")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("thursdayVal5")))
          thursdayValue5.loadValue(BFloat.make(((BFloat)comp.get("thursdayVal5")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("thursdayVal6")))
          thursdayValue6.loadValue(BFloat.make(((BFloat)comp.get("thursdayVal6")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("thursdayVal7")))
          thursdayValue7.loadValue(BFloat.make(((BFloat)comp.get("thursdayVal7")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("thursdayVal8")))
          thursdayValue8.loadValue(BFloat.make(((BFloat)comp.get("thursdayVal8")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("fridaySchedule1")))
    	  fridayStart1.loadValue(toTime(((BInteger)comp.get("fridaySchedule1")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("fridaySchedule2")))
    	  fridayStart2.loadValue(toTime(((BInteger)comp.get("fridaySchedule2")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("fridaySchedule3")))
    	  fridayStart3.loadValue(toTime(((BInteger)comp.get("fridaySchedule3")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("fridaySchedule4")))
    	  fridayStart4.loadValue(toTime(((BInteger)comp.get("fridaySchedule4")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("fridaySchedule5")))
    	  fridayStart5.loadValue(toTime(((BInteger)comp.get("fridaySchedule5")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("fridaySchedule6")))
    	  fridayStart6.loadValue(toTime(((BInteger)comp.get("fridaySchedule6")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("fridaySchedule7")))
    	  fridayStart7.loadValue(toTime(((BInteger)comp.get("fridaySchedule7")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("fridaySchedule8")))
    	  fridayStart8.loadValue(toTime(((BInteger)comp.get("fridaySchedule8")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("fridayVal1")))
          fridayValue1.loadValue(BFloat.make(((BFloat)comp.get("fridayVal1")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("fridayVal2")))
          fridayValue2.loadValue(BFloat.make(((BFloat)comp.get("fridayVal2")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("fridayVal3")))
          fridayValue3.loadValue(BFloat.make(((BFloat)comp.get("fridayVal3")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("fridayVal4")))
          fridayValue4.loadValue(BFloat.make(((BFloat)comp.get("fridayVal4")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("fridayVal5")))
          fridayValue5.loadValue(BFloat.make(((BFloat)comp.get("fridayVal5")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("fridayVal6")))
          fridayValue6.loadValue(BFloat.make(((BFloat)comp.get("fridayVal6")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("fridayVal7")))
          fridayValue7.loadValue(BFloat.make(((BFloat)comp.get("fridayVal7")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("fridayVal8")))
          fridayValue8.loadValue(BFloat.make(((BFloat)comp.get("fridayVal8")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("saturdaySchedule1")))
    	  saturdayStart1.loadValue(toTime(((BInteger)comp.get("saturdaySchedule1")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("saturdaySchedule2")))
    	  saturdayStart2.loadValue(toTime(((BInteger)comp.get("saturdaySchedule2")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("saturdaySchedule3")))
    	  saturdayStart3.loadValue(toTime(((BInteger)comp.get("saturdaySchedule3")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("saturdaySchedule4")))
    	  saturdayStart4.loadValue(toTime(((BInteger)comp.get("saturdaySchedule4")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("saturdaySchedule5")))
    	  saturdayStart5.loadValue(toTime(((BInteger)comp.get("saturdaySchedule5")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("saturdaySchedule6")))
    	  saturdayStart6.loadValue(toTime(((BInteger)comp.get("saturdaySchedule6")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("saturdaySchedule7")))
    	  saturdayStart7.loadValue(toTime(((BInteger)comp.get("saturdaySchedule7")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("saturdaySchedule8")))
    	  saturdayStart8.loadValue(toTime(((BInteger)comp.get("saturdaySchedule8")).getInt()), notimezone);

      else if (slot.equals(comp.getSlot("saturdayVal1")))
          saturdayValue1.loadValue(BFloat.make(((BFloat)comp.get("saturdayVal1")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("saturdayVal2")))
          saturdayValue2.loadValue(BFloat.make(((BFloat)comp.get("saturdayVal2")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("saturdayVal3")))
          saturdayValue3.loadValue(BFloat.make(((BFloat)comp.get("saturdayVal3")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("saturdayVal4")))
          saturdayValue4.loadValue(BFloat.make(((BFloat)comp.get("saturdayVal4")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("saturdayVal5")))
          saturdayValue5.loadValue(BFloat.make(((BFloat)comp.get("saturdayVal5")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("saturdayVal6")))
          saturdayValue6.loadValue(BFloat.make(((BFloat)comp.get("saturdayVal6")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("saturdayVal7")))
          saturdayValue7.loadValue(BFloat.make(((BFloat)comp.get("saturdayVal7")).getFloat()), notimezone);

      else if (slot.equals(comp.getSlot("saturdayVal8")))
          saturdayValue8.loadValue(BFloat.make(((BFloat)comp.get("saturdayVal8")).getFloat()), notimezone);
  }

  /**
   * Resets the selection, the time zone and the offset, and allocates fresh 10 by 48 arrays. It is
   * called from the constructor and at the start of each doLoadValue, so no row index from an
   * earlier load survives.
   */
  private void initState()
  {
	  //Special Event Fields variables
	  timeZone = null;
	  utcOffset = 0;
	  selectedRow = -1;
	  lastSelectedRow = -1;
	  changed = false;
	  // Both arrays start all zero, so every row counts as inactive until the blobs are read.
	  sortedLocalSpecialEvent = new byte[10][48];
	  localSpecialEvent = new byte[10][48];//length of Sedona blob
  }
  
  /**
   * Table model over sortedLocalSpecialEvent with two columns and one row for each active event.
   */
  class Model extends TableModel
  {		  
		BComponent comp;
		public Model(BComponent c) 
		{  
			comp = c; 
		  
		}
  
		public int getColumnCount()
		{
			// Column 0 is a label built from the row's position, and column 1 is a summary decoded
			// from the row's bytes.
			return 2;
		}

		public String getColumnName(int column)
		{
			if(column == 0)
				return "name"  ;
			else
				return "summary";
		}

		public int getRowCount()
		{
			// Counts rows whose byte 44 is non-zero among all ten. Rows 0 to count - 1 are then
			// shown, so the active events are expected at the front of the sorted array.
			int count=0;
			//Count the active Special Events
			for (int i = 0; i < 10; i++)
			{
				if (sortedLocalSpecialEvent[i][44] != 0)//set as active
					count++;
			}
			return count;
		}

		public Object getValueAt(int index, int column)
		{
			Object object;
			// The label comes from the position alone: index 0 is Special Event 1, whatever name
			// was typed in the add dialog.
			if(column == 0)
				object = "Special Event "+Integer.toString(index+1);
			else
			{
				// Blob offsets used here: 0 schedule type, 4 month, 5 day of month / week of month,
				// 6 weekday, 8-11 year, 12 end month, 13 end day, 16-19 end year
				String st = "";
				byte day = sortedLocalSpecialEvent[index][5];
				byte month = sortedLocalSpecialEvent[index][4];
				byte weekday = sortedLocalSpecialEvent[index][6];
				// The year is decoded little-endian from bytes 8-11, as in doEdit.
				int year = (sortedLocalSpecialEvent[index][11] << 24 & 0xff000000) +
				(sortedLocalSpecialEvent[index][10] << 16 & 0x00ff0000) +
				(sortedLocalSpecialEvent[index][9] << 8 & 0x0000ff00) +
				(sortedLocalSpecialEvent[index][8]  & 0x000000ff);
				// Byte 0 picks the summary form; any other type leaves the empty string.
				switch(sortedLocalSpecialEvent[index][0])
				{
					case 0:
						// ScheduleActions.GetDateFromInts formats the date from the raw stored
						// fields, with the month as stored, not lowered by one as in doEdit.
						st = new StringBuffer().append("Date: ").append(ScheduleActions.GetDateFromInts(day, month, year, weekday)).toString();
					break;
					case 1:
						byte day1 = sortedLocalSpecialEvent[index][13];
						byte month1 = sortedLocalSpecialEvent[index][12];
						int year1 = (sortedLocalSpecialEvent[index][19] << 24 & 0xff000000) +
						(sortedLocalSpecialEvent[index][18] << 16 & 0x00ff0000) +
						(sortedLocalSpecialEvent[index][17] << 8 & 0x0000ff00) +
						(sortedLocalSpecialEvent[index][16]  & 0x000000ff);
						// The start and end dates are formatted with the three-argument form,
						// without a weekday.
						st = new StringBuffer().append("Date Range: ").append(ScheduleActions.GetDateFromInts(day, month, year)).append(" - ").append(ScheduleActions.GetDateFromInts(day1, month1, year1)).toString();
					break;
					case 2:
						byte weekOfMonth = sortedLocalSpecialEvent[index][5];
						byte dayOfWeek = sortedLocalSpecialEvent[index][6];
						// Byte 5 is read as the week of month here; the text gives weekday, week
						// and month, each named by a ScheduleActions helper.
						st = new StringBuffer().append("Week and day: ").append(ScheduleActions.GetDayOfWeek(dayOfWeek)).append(' ').append(ScheduleActions.GetWeekOfMonth(weekOfMonth)).append(' ').append(ScheduleActions.GetMonth(month)).toString();
					break;
				}
				object = st;
			}
			return object;
		}
}


  /**
   * Table controller that adds double-click editing to the default behaviour.
   */
  class Controller extends TableController
  {
    /**
     * Double-clicking any cell opens the edit dialog for the selected row through doEdit.
     */
    protected void cellDoubleClicked(BMouseEvent event, int col, int row) 
    { 
    	doEdit(); 
    }
    
    
  }

}

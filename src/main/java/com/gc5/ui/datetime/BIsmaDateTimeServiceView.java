/*
 * Edits a Sedona date-time service component in a Workbench view. doLoadValue reads the
 * component's nanos, utcOffset, tz, osUtcOffset and DST slots, builds a read-only "Current" column
 * beside editable "Desired" widgets, and links each editor's change event to setModified. A change
 * of the desired zone goes through the hidden action to doOnTimeZoneModified, which shows the same
 * instant in the new zone. doSaveValue writes the DST slots first, then, if the time or mode
 * changed, writes the offset, tz and mode slots and invokes setSysClock. The toggleModified flag
 * is shared by these paths and forces that time branch even when the time editor itself is
 * untouched.
 */
package com.gc5.ui.datetime;

import com.tridium.nsedona.sys.BSedonaComponent;
import com.tridium.nsedona.ui.datetime.BRwTimeZoneFE;
import com.tridium.nsedona.ui.datetime.TimeUtil;
import com.tridium.ui.theme.Theme;

import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.sedona.sys.BSedonaBoolean;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.BMonth;
import javax.baja.sys.BObject;
import javax.baja.sys.BWeekday;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.timezone.BTimeZone;
import javax.baja.timezone.TimeZoneDatabase;
import javax.baja.timezone.TimeZoneException;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.wizard.BWizardHeader;
import javax.baja.util.Lexicon;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.view.BWbComponentView;

public class BIsmaDateTimeServiceView extends BWbComponentView
{
	/**
	 * One bold font is shared by every label this view builds.
	 */
	static BFont bold = Theme.widget().getBoldText();
	static final Lexicon lex = Lexicon.make(BIsmaDateTimeServiceView.class);

	/**
	 * Each cur* field only displays the component's present value and is refilled by
	 * updateCurrent; the desired* widgets hold what doSaveValue writes.
	 */
	BTextField curTime;
	BWbFieldEditor desiredTime;
	BTextField curTimeZone;
	BWbFieldEditor desiredTimeZone;
	BTextField curOffset;
	BTextField desiredOffset;
	BTextField curMode;
	ToggleCommandGroup desiredMode;
	ToggleCommand modeOs;
	ToggleCommand modeConfig;
	/**
	 * Set by a mode selection, a zone change and the WbTime command, so that doSaveValue writes
	 * time, zone and mode; cleared at the end of doLoadValue and of every save.
	 */
	boolean toggleModified;

	/**
	 * These stay null if building the DST tab fails during load; doSaveValue checks DSTOffset to
	 * tell that case from a real save error.
	 */
	BWbFieldEditor DSTOffset;
	BListDropDown DSTStartWeek;
	BListDropDown DSTStartDay;
	BListDropDown DSTStartMonth;
	BWbFieldEditor DSTStartHour;
	BListDropDown DSTStopWeek;
	BListDropDown DSTStopDay;
	BListDropDown DSTStopMonth;
	BWbFieldEditor DSTStopHour;

	/**
	 * Hidden action, so the zone editor's pluginModified event can be linked to it; by Niagara's
	 * action convention, invoking it runs doOnTimeZoneModified.
	 */
	public static final Action onTimeZoneModified = newAction(Flags.HIDDEN, null);

	public void onTimeZoneModified() {
		invoke(onTimeZoneModified, null, null);
	}

	public BIsmaDateTimeServiceView() {
		initialize();
	}

	public Type getType() {
		return TYPE;
	}

	protected void doLoadValue(BObject value, Context cx) throws Exception {

		// get value of sedona dateTime service
		BSedonaComponent comp = (BSedonaComponent) value;
		// nanos counts nanoseconds from the Sedona epoch; dividing by 1000000 and adding
		// TimeUtil.epochMillis gives Java millis, e.g. 1000000000 ns becomes epochMillis plus
		// 1000.
		Property prop = comp.getProperty("nanos");
		long nanos = comp.getLong(prop);
		prop = comp.getProperty("utcOffset");
		int utcOffset = comp.getInt(prop);
		boolean osUtcOffset = ((BSedonaBoolean) comp.get("osUtcOffset")).getBoolean();

		// try to found the right timezone
		BAbsTime time = null;
		try {
			BTimeZone tz = null;
			prop = comp.getProperty("tz");
			String tzId = comp.getString(prop);
			// The stored zone is used only if its UTC offset in ms equals utcOffset seconds times
			// 1000, e.g. utcOffset 3600 needs getUtcOffset 3600000; a mismatch, null zone or
			// TimeZoneException leaves time null.
			tz = TimeZoneDatabase.getTimeZone(tzId);

			// calculate absolute time for current time
			if ((tz != null) && (tz.getUtcOffset() == utcOffset * 1000)) time = BAbsTime.make(nanos / 1000000L + TimeUtil.epochMillis, tz);
		} catch (TimeZoneException e) {
		}
		// Fallback builds the same instant without the stored zone.
		if (time == null) time = BAbsTime.make(nanos / 1000000L + TimeUtil.epochMillis);

		// current/desired time
		curTime = new BTextField("", 24, false);
		desiredTime = BWbFieldEditor.makeFor(time, cx);
		// Editing the time only marks the view dirty; nothing is written until save.
		linkTo(desiredTime, BWbFieldEditor.pluginModified, setModified);

		// current/desired timezone
		curTimeZone = new BTextField("", 24, false);
		desiredTimeZone = new BRwTimeZoneFE();
		// The zone editor is routed to the action instead of setModified, so a new zone also
		// recomputes the desired time and offset text.
		linkTo(desiredTimeZone, BWbFieldEditor.pluginModified, onTimeZoneModified);

		// current/desired offset
		curOffset = new BTextField("", 6, false);
		desiredOffset = new BTextField("", 6, false);

		// current/desried mode
		curMode = new BTextField("", 24, false);
		modeOs = new ToggleCommand(this, "Use System Offset");
		modeConfig = new ToggleCommand(this, "Use Configured Offset");
		// Any selection in the group marks the view dirty and sets toggleModified, so a mode-only
		// change still reaches the time branch of doSaveValue.
		desiredMode = new ToggleCommandGroup() {
			public final void selected(ToggleCommand selected) {
				BIsmaDateTimeServiceView.this.setModified();
				BIsmaDateTimeServiceView.this.toggleModified = true;
			}
		};
		desiredMode.add(modeOs);
		desiredMode.add(modeConfig);

		BGridPane panel2 = new BGridPane();
		panel2.add(null, new BRadioButton(modeOs));
		panel2.add(null, new BRadioButton(modeConfig));

		// update inputs
		desiredTime.loadValue(time, cx);
		desiredTimeZone.loadValue(time.getTimeZone(), cx);
		// In system-offset mode the zone cannot be edited, since doSaveValue writes tz and
		// utcOffset only when the configured mode is selected.
		desiredTimeZone.setReadonly(osUtcOffset);
		if (osUtcOffset) modeOs.setSelected(true);
		else modeConfig.setSelected(true);
		// Fills desiredOffset for the loaded zone; it also sets toggleModified, so the next line
		// clears it again to keep a freshly loaded view from forcing a clock write.
		doOnTimeZoneModified();
		toggleModified = false;

		// show current values
		updateCurrent();

		// Cells fill row by row across three columns (label, current, desired), so the order of
		// the adds below is the layout; the two empty labels place the WbTime button under the
		// Desired column.
		BGridPane p1 = new BGridPane();
		p1.setColumnCount(3);
		p1.setValign(BValign.top);
		p1.setHalign(BHalign.left);
		p1.setColumnGap(10);
		p1.setRowGap(10);
		p1.add(null, new BLabel(""));
		p1.add(null, new BLabel("Current", bold));
		p1.add(null, new BLabel("Desired", bold));
		p1.add(null, new BLabel("Current Time", bold));
		p1.add(null, curTime);
		p1.add(null, desiredTime);
		p1.add(null, new BLabel("Time Zone", bold));
		p1.add(null, curTimeZone);
		p1.add(null, desiredTimeZone);
		p1.add(null, new BLabel("UTC Offset", bold));
		p1.add(null, curOffset);
		p1.add(null, desiredOffset);
		p1.add(null, new BLabel("UTC Offset Mode", bold));
		p1.add(null, curMode);
		p1.add(null, panel2);
		p1.add(null, new BLabel(""));
		p1.add(null, new BLabel(""));
		p1.add(null, new BButton(new WbTime(this)));

		BGridPane dstTab = new BGridPane();
		dstTab.setColumnCount(2);
		dstTab.setValign(BValign.top);
		dstTab.setHalign(BHalign.left);
		dstTab.setColumnGap(10);
		dstTab.setRowGap(10);

		// All DST slots are read in one try; if any slot is absent or a cast fails, the rest of
		// the DST tab is skipped silently and the remaining DST fields stay null.
		try {
			prop = comp.getProperty("DSTStatus");
			boolean en = ((BSedonaBoolean) comp.get(prop)).getBoolean();
			dstTab.add(null, new BLabel("DST Status", bold));
			dstTab.add(null, new BLabel(en ? "Summer Time" : "Standard Time"));

			prop = comp.getProperty("DaylightSavingTimeOffset");
			int offset = comp.getInt(prop);
			DSTOffset = BWbFieldEditor.makeFor(BInteger.DEFAULT, cx);
			DSTOffset.loadValue(BInteger.make(offset));
			linkTo(DSTOffset, BWbFieldEditor.pluginModified, setModified);
			dstTab.add(null, new BLabel("DST Offset", bold));
			dstTab.add(null, DSTOffset);

			BGridPane dstStart = new BGridPane();
			dstStart.setColumnCount(6);
			dstStart.setValign(BValign.top);
			dstStart.setHalign(BHalign.left);
			dstStart.setColumnGap(10);
			dstStart.setRowGap(10);
			DSTStartWeek = new BListDropDown();
			prop = comp.getProperty("DSTStartWeek");
			// Items are added by index from the slot's range facet and the selection is set to the
			// slot's ordinal, so list index matches ordinal only while the ordinals run 0 to n-1;
			// save writes the index back as the value.
			BEnumRange rangeWeek = (BEnumRange) prop.getFacets().get("range");
			for (int i = 0; i < rangeWeek.getOrdinals().length; i++)
				DSTStartWeek.getList().addItem(rangeWeek.get(i));
			DSTStartWeek.setSelectedIndex(((BDynamicEnum) comp.get("DSTStartWeek")).getOrdinal());
			linkTo(DSTStartWeek, BListDropDown.valueModified, setModified);
			dstStart.add(null, DSTStartWeek);

			DSTStartDay = new BListDropDown();
			prop = comp.getProperty("DSTStartDay");
			BEnumRange rangeDay = (BEnumRange) prop.getFacets().get("range");
			for (int i = 0; i < rangeDay.getOrdinals().length; i++)
				DSTStartDay.getList().addItem(rangeDay.get(i));
			DSTStartDay.setSelectedIndex(((BDynamicEnum) comp.get("DSTStartDay")).getOrdinal());
			linkTo(DSTStartDay, BListDropDown.valueModified, setModified);
			dstStart.add(null, DSTStartDay);

			dstStart.add(null, new BLabel("of"));
			DSTStartMonth = new BListDropDown();
			prop = comp.getProperty("DSTStartMonth");
			BEnumRange rangeMonth = (BEnumRange) prop.getFacets().get("range");
			for (int i = 0; i < rangeMonth.getOrdinals().length; i++)
				DSTStartMonth.getList().addItem(rangeMonth.get(i));
			DSTStartMonth.setSelectedIndex(((BDynamicEnum) comp.get("DSTStartMonth")).getOrdinal());
			linkTo(DSTStartMonth, BListDropDown.valueModified, setModified);
			dstStart.add(null, DSTStartMonth);

			dstStart.add(null, new BLabel("at"));
			prop = comp.getProperty("DSTStartHour");
			offset = comp.getInt(prop);
			DSTStartHour = BWbFieldEditor.makeFor(BInteger.DEFAULT, cx);
			DSTStartHour.loadValue(BInteger.make(offset));
			linkTo(DSTStartHour, BWbFieldEditor.pluginModified, setModified);
			dstStart.add(null, DSTStartHour);

			dstTab.add(null, new BLabel("DST Start", bold));
			dstTab.add(null, dstStart);

			BGridPane dstStop = new BGridPane();
			dstStop.setColumnCount(6);
			dstStop.setValign(BValign.top);
			dstStop.setHalign(BHalign.left);
			dstStop.setColumnGap(10);
			dstStop.setRowGap(10);
			DSTStopWeek = new BListDropDown();
			prop = comp.getProperty("DSTStopWeek");
			rangeWeek = (BEnumRange) prop.getFacets().get("range");
			for (int i = 0; i < rangeWeek.getOrdinals().length; i++)
				DSTStopWeek.getList().addItem(rangeWeek.get(i));
			DSTStopWeek.setSelectedIndex(((BDynamicEnum) comp.get("DSTStopWeek")).getOrdinal());
			linkTo(DSTStopWeek, BListDropDown.valueModified, setModified);
			dstStop.add(null, DSTStopWeek);

			DSTStopDay = new BListDropDown();
			prop = comp.getProperty("DSTStopDay");
			rangeDay = (BEnumRange) prop.getFacets().get("range");
			for (int i = 0; i < rangeDay.getOrdinals().length; i++)
				DSTStopDay.getList().addItem(rangeDay.get(i));
			DSTStopDay.setSelectedIndex(((BDynamicEnum) comp.get("DSTStopDay")).getOrdinal());
			linkTo(DSTStopDay, BListDropDown.valueModified, setModified);
			dstStop.add(null, DSTStopDay);

			dstStop.add(null, new BLabel("of"));
			DSTStopMonth = new BListDropDown();
			prop = comp.getProperty("DSTStopMonth");
			rangeMonth = (BEnumRange) prop.getFacets().get("range");
			for (int i = 0; i < rangeMonth.getOrdinals().length; i++)
				DSTStopMonth.getList().addItem(rangeMonth.get(i));
			DSTStopMonth.setSelectedIndex(((BDynamicEnum) comp.get("DSTStopMonth")).getOrdinal());
			linkTo(DSTStopMonth, BListDropDown.valueModified, setModified);
			dstStop.add(null, DSTStopMonth);

			dstStop.add(null, new BLabel("at"));
			prop = comp.getProperty("DSTStopHour");
			offset = comp.getInt(prop);
			DSTStopHour = BWbFieldEditor.makeFor(BInteger.DEFAULT, cx);
			DSTStopHour.loadValue(BInteger.make(offset));
			linkTo(DSTStopHour, BWbFieldEditor.pluginModified, setModified);
			dstStop.add(null, DSTStopHour);

			dstTab.add(null, new BLabel("DST Stop", bold));
			dstTab.add(null, dstStop);
		} catch (Exception e) {
		}

		// One column stacking the main grid above the DST tab.
		BGridPane p0 = new BGridPane();
		p0.setColumnCount(1);
		p0.setValign(BValign.top);
		p0.setHalign(BHalign.left);
		p0.setColumnGap(10);
		p0.setRowGap(10);
		p0.add(null, p1);
		p0.add(null, dstTab);

		// header
		BWizardHeader header = new BWizardHeader(BImage.make("module://icons/x32/clock.png"),
				"DateTimeService", "Manage system clock for device");

		BEdgePane childPanel = new BEdgePane();
		childPanel.setTop(header);
		childPanel.setCenter(new BBorderPane(p0));

		// buttons
		BGridPane buttons = new BGridPane();
		buttons.setColumnAlign(BHalign.fill);
		buttons.setUniformColumnWidth(true);
		// Refresh and Save reuse the shell's own commands, which drive doLoadValue and
		// doSaveValue.
		buttons.add(null, new BButton(getWbShell().getRefreshCommand()));
		buttons.add(null, new BButton(getWbShell().getSaveCommand()));

		BEdgePane bp = new BEdgePane();
		bp.setCenter(new BBorderPane(childPanel, BBorder.inset, BInsets.make(0)));
		bp.setBottom(new BBorderPane(buttons, 5, 5, 0, 5));
		setContent(bp);
	}

	protected BObject doSaveValue(BObject value, Context cx) throws CannotSaveException, Exception {
		// get value of sedona dateTime service
		BSedonaComponent comp = (BSedonaComponent) value;

		// save DST attributes
		Property prop;
		try {
			prop = comp.getProperty("DaylightSavingTimeOffset");
			// DST slots are written before the time branch, so a failure here aborts the save
			// before the clock is touched.
			int offset = ((BInteger) DSTOffset.saveValue(cx)).getInt();
			comp.setInt(prop, offset);
			prop = comp.getProperty("DSTStartWeek");
			int index = DSTStartWeek.getSelectedIndex();
			comp.set(prop, BInteger.make(index));
			prop = comp.getProperty("DSTStartDay");
			index = DSTStartDay.getSelectedIndex();
			comp.set(prop, BInteger.make(index));
			prop = comp.getProperty("DSTStartMonth");
			index = DSTStartMonth.getSelectedIndex();
			comp.set(prop, BInteger.make(index));
			prop = comp.getProperty("DSTStartHour");
			offset = ((BInteger) DSTStartHour.saveValue(cx)).getInt();
			comp.setInt(prop, offset);
			prop = comp.getProperty("DSTStopWeek");
			index = DSTStopWeek.getSelectedIndex();
			comp.set(prop, BInteger.make(index));
			prop = comp.getProperty("DSTStopDay");
			index = DSTStopDay.getSelectedIndex();
			comp.set(prop, BInteger.make(index));
			prop = comp.getProperty("DSTStopMonth");
			index = DSTStopMonth.getSelectedIndex();
			comp.set(prop, BInteger.make(index));
			prop = comp.getProperty("DSTStopHour");
			offset = ((BInteger) DSTStopHour.saveValue(cx)).getInt();
			comp.setInt(prop, offset);
		} catch (Exception e) {
			// With DSTOffset null the DST tab was never built, so the failure is ignored;
			// otherwise it is rethrown.
			if (DSTOffset != null) throw e;
		}
		
		// save desired time/tz
		if (desiredTime.isModified() || toggleModified) {
			BAbsTime time = (BAbsTime) desiredTime.saveValue(cx);

			// check old model epoch
			long nanos = (time.getMillis() - TimeUtil.epochMillis) * 1000000L;
			if (nanos < 0L) {
				throw new CannotSaveException("Desired time is before the Sedona epoch: " + TimeUtil.epoch);
			}

			// update attributes only if we're setting the timezone
			boolean osUtcOffset = ((BSedonaBoolean) comp.get("osUtcOffset")).getBoolean();
			if (!modeOs.isSelected()) {
   				// Only configured mode stores the offset (ms to seconds) and zone id taken from
   				// the desired time.
   				int offset = time.getTimeZoneOffset() / 1000;
   				prop = comp.getProperty("utcOffset");
   				comp.setInt(prop, offset);
   				prop = comp.getProperty("tz");
   				comp.setString(prop, time.getTimeZone().getId());
			}
			
			// now update osUtcOffset boolean
			boolean newUtcOffset = modeOs.isSelected();
			comp.set(comp.getProperty("osUtcOffset"), BSedonaBoolean.make(newUtcOffset));
			desiredTimeZone.setReadonly(newUtcOffset);
			
			// clear the tz key when switching to the system offset
			if (!osUtcOffset && newUtcOffset) {
				comp.setString(comp.getProperty("tz"), ""); 
			}
			
			// now update sys time and reload current props
			comp.invoke(comp.getAction("setSysClock"), BLong.make(nanos));
			updateCurrent();
		}
		// Cleared whether or not the time branch ran.
		toggleModified = false;

		return comp;
	}

	public void doOnTimeZoneModified() throws Exception {
		// Keeps the desired instant's millis and re-expresses them in the new zone, so the shown
		// wall-clock time shifts: 12:00 in a zone with offset 0 appears as 13:00 in a zone whose
		// offset is 3600 seconds.
		BTimeZone newTZ = (BTimeZone) desiredTimeZone.saveValue();
		BAbsTime desired = (BAbsTime) desiredTime.saveValue();
		BAbsTime time = BAbsTime.make(desired.getMillis(), newTZ);
		desiredTime.loadValue(time);
		// Offset of the re-expressed time, converted from ms to seconds for toOffsetStr.
		int offset = time.getTimeZoneOffset() / 1000;
		desiredOffset.setText(toOffsetStr(offset));
		toggleModified = true;
		setModified();
	}

	/**
	 * Any event on the component refreshes the Current column, so values changed elsewhere show
	 * up.
	 */
	public void handleComponentEvent(BComponentEvent e) {
		updateCurrent();
	}

	/**
	 * Reads the loaded component; a null tz string is shown as empty text.
	 */
	public void updateCurrent() {
		// load current value
		BSedonaComponent comp = (BSedonaComponent) getCurrentValue();

		// timezone
		Property prop = comp.getProperty("utcOffset");
		int offset = comp.getInt(prop);
		prop = comp.getProperty("osUtcOffset");
		boolean osUtcOffset = ((BSedonaBoolean) comp.get(prop)).getBoolean();
		curTime.setText(toTimeStr(comp));
		prop = comp.getProperty("tz");
		String tz = comp.getString(prop);
		if (tz == null) tz = "";
		curTimeZone.setText(tz);

		// offset
		curOffset.setText(toOffsetStr(offset));
		curMode.setText(osUtcOffset ? "Using System Offset" : "Using Configured Offset");
	}

	////////////////////////////////////////////////////////////////
	// Statics
	////////////////////////////////////////////////////////////////
	
	public static String toOffsetStr(int offset) {
		// Sign is chosen first and the magnitude taken with abs; whole hours print as hours,
		// anything else in seconds, e.g. 3600 gives "+1 hr", -18000 gives "-5 hr", 5400 gives
		// "+5400 sec", 0 gives "+0 hr".
		String s = offset >= 0 ? "+" : "-";
		if (offset % 3600 == 0) 
			s += Math.abs(offset/3600) + " hr";
		else
			s += Math.abs(offset) + " sec";
		return s;
	}

   	/**
   	 * Builds day-month-year hh:mm:ss weekday from the component's separate time slots; a failed
   	 * slot read prints the stack trace and returns "Error".
   	 */
   	public static String toTimeStr(BSedonaComponent comp) {

		try {
			// retrieve sedona dateTime component and its slots
			Property prop = comp.getProperty("hour");
			int hour = comp.getInt(prop);
			prop = comp.getProperty("minute");
			int min = comp.getInt(prop);
			prop = comp.getProperty("second");
			int sec = comp.getInt(prop);
			prop = comp.getProperty("year");
			int year = comp.getInt(prop);
			prop = comp.getProperty("month");
			int month = comp.getInt(prop);
			prop = comp.getProperty("day");
			int day = comp.getInt(prop);
			prop = comp.getProperty("dayOfWeek");
			int dayOfWeek = comp.getInt(prop);

			// build the date string (day-month-year hh:mm:ss weekday)
			StringBuffer s = new StringBuffer();
			s.append(day).append('-');
			try {
				// The month slot is taken as 1-based while BMonth ordinals start at 0, so month 3
				// maps to ordinal 2; if make fails the plain number is printed instead.
				BMonth m = BMonth.make(month-1);
				s.append(m.getShortDisplayTag(null));
			} catch (Exception e) {
				s.append(month);
			}
			s.append('-').append(year).append(' ');
			// Each time part below 10 gets a leading zero, e.g. hour 7, minute 4, second 9 prints
			// 07:04:09.
			if (hour < 10) s.append('0');
         	s.append(hour).append(':');
			if (min < 10) s.append('0');
         	s.append(min).append(':');
			if (sec < 10) s.append('0');
			s.append(sec).append(' ');
			try {
				// dayOfWeek is passed to BWeekday.make as is; on failure the weekday name is left
				// out after the trailing space.
				BWeekday wd = BWeekday.make(dayOfWeek);
				s.append(wd.getShortDisplayTag(null));
			} catch (Exception e) {
			}

			return s.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "Error";
		}
   	}

	/**
	 * Registers the class with the Niagara type system; getType returns it.
	 */
	public static final Type TYPE = Sys.loadType(BIsmaDateTimeServiceView.class);

	/**
	 * Called from the constructor so the flag starts false before any load.
	 */
	private final void initialize() {
		this.toggleModified = false;
	}

	/**
	 * Button command that fills the desired time with the local clock; in configured mode it also
	 * loads the local zone and runs the zone-change action, so the offset text follows. It sets
	 * toggleModified so the next save writes it, and its label comes from the lexicon key
	 * cmd.wbtime.
	 */
	class WbTime extends Command {

		public CommandArtifact doInvoke() throws Exception {
			desiredTime.loadValue(BAbsTime.now());

			// in config mode, support setting the desired time zone
			if (modeConfig.isSelected()) {
				desiredTimeZone.loadValue(BTimeZone.getLocal());
				onTimeZoneModified();
			}
			toggleModified = true;
			setModified();
			return null;
		}

		public WbTime(BWidget widget) {
			super(widget, lex, "cmd.wbtime");
		}
	}
}

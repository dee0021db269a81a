/*
 * Shows a Sedona component's alarm records in a titled table view. The constructor wraps the
 * shared table in a title pane. doLoadValue checks the component's status, then fills the table
 * from AlarmUtil.makeTable. handleComponentEvent rebuilds the rows whenever the totalAlarmCount
 * slot changes, and falls back to a full load if no model exists yet.
 */
package com.gc5.ui.alarm;

import com.gc5.util.AlarmUtil;
import com.tridium.nsedona.sys.BSedonaComponent;
import com.tridium.workbench.util.CollectionTableModel;

import javax.baja.collection.BICollection;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.table.BTable;
import javax.baja.ui.util.BTitlePane;
import javax.baja.user.BUser;
import javax.baja.util.Lexicon;
import javax.baja.workbench.view.BWbComponentView;

public class BAlarmTable extends BWbComponentView
{
	/*+ ------------------------------------------------------------ +*/
	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ---------------- +*/
	/*+ ------------------------------------------------------------ +*/	

	public static final Type TYPE = Sys.loadType(BAlarmTable.class);
	

	public Type getType() { return TYPE; }

	/*+ ------------------------------------------------------------ +*/
	/*+ --------------- END BAJA AUTO GENERATED CODE --------------- +*/
	/*+ ------------------------------------------------------------ +*/	

	BTable table = new BTable();
	CollectionTableModel model;
	BTitlePane pane;
	
	public void doLoadValue(BObject object, Context cx)
	{
		BSedonaComponent component = (BSedonaComponent) object;
		
		String status = component.propertyValueToString(component.getProperty("status"), null);
		
		// Any status other than exactly "ok" replaces the view with an error label and leaves the
		// existing model and table untouched.
		if(!status.equals("ok"))
		{
			setContent(new BLabel(BDialog.ERROR_ICON, "Cannot load Alarm: status=" + status));
			return;
		}
		// This restores the title pane in case an earlier load swapped in the error label.
		setContent(pane);
		
		BObject alarms;
		try {
			alarms = (BObject) AlarmUtil.makeTable(component, cx);
			model = new CollectionTableModel((BICollection) alarms, cx);
			table.setModel(model);
			table.relayout();
		} catch (Exception e) {
			// Any failure while building or binding the collection is rethrown as an unchecked
			// Baja exception.
			throw new BajaRuntimeException(e);
		}
	}
	
	public void handleComponentEvent(BComponentEvent event)
	{
		BObject obj = event.getSourceComponent();
		if(obj instanceof BComponent)
		{
			Slot changedSlot = event.getSlot();
			
			BSedonaComponent component = (BSedonaComponent) getCurrentValue();
			Slot totalAlarmCountSlot = component.getSlot("totalAlarmCount");
			
			// rebuild the table whenever the alarm count changes
			if(changedSlot.equals(totalAlarmCountSlot))
			{
				BObject alarms;
				try {
					BasicContext bc = new BasicContext((BUser) null);
					// The model stays null until a load gets past the status check, so the first
					// count change after a failed load runs a full load, which checks status
					// again.
					if(model == null) { doLoadValue(component, bc); return; }
					alarms = (BObject) AlarmUtil.makeTable(component, bc);
					// Otherwise only the collection is replaced, so the table keeps its existing
					// model.
					model.setCollection((BICollection) alarms);
				} catch (Exception e) {
					throw new BajaRuntimeException(e);
				}
			}
		}
	}
	
	public BAlarmTable()
	{
		setContent(pane = BTitlePane.makePane("", table, Lexicon.make("ismaUI").getText("Alarm Records")));
	}
}

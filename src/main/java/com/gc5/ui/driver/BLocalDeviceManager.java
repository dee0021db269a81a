/*
 * A Workbench view that shows a Sedona service component in a three-column table and lets the user
 * add local IO or LCD display components under it. Loading a value stores the service, its Sedona
 * space and its schema, then loads the table. The "New" command reads that stored schema to offer
 * the device types and asks for a name in a dialog. It then adds a new instance, under a unique
 * name, to the service. cmdAdd relies on doLoadValue having run first, because service, space and
 * schema are only set there.
 */
package com.gc5.ui.driver;

import com.gc5.ui.BTextFieldUpdate;
import com.gc5.ui.UiUtil;
import com.gc5.ui.config.table.BSoxComponentTable;
import com.gc5.ui.config.table.ComponentTableModel;
import com.tridium.nsedona.sys.BISedonaSpace;
import com.tridium.nsedona.sys.BSedonaComponent;

import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.Command;
import javax.baja.ui.commands.ReflectCommand;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.util.BTitlePane;
import javax.baja.workbench.view.BIExportableTableView;
import javax.baja.workbench.view.BWbComponentView;

import sedona.Component;
import sedona.Schema;
import sedona.Str;

/**
 * Workbench view managing local devices. It supports IO and LCD devices.
 */
public class BLocalDeviceManager extends BWbComponentView implements BIExportableTableView
{

	////////////////////////////////////////////////////////////////
	// IExportable
	////////////////////////////////////////////////////////////////

	@Override
	public BTable getExportTable()
	{
		// Returns the same table the view displays, so an export holds what the user sees.
		return table;
	}

	@Override
	protected void doLoadValue(BObject obj, Context c) throws Exception
	{
		// The casts require a BSedonaComponent whose space is a BISedonaSpace; any other object
		// throws a ClassCastException before the table is loaded.
		service = (BSedonaComponent) obj;
		space = (BISedonaSpace) service.getSpace();
		schema = service.s().type.schema;
		table.load((BComponent) obj, c);
	}

	public void cmdAdd() throws Exception
	{

		BListDropDown drop = new BListDropDown();
		// Scans every type of every kit. Only the two device qnames, matched by string, are
		// offered, so the list holds zero, one or two items in schema order.
		for(int k = 0; k < schema.kits.length; ++k)
		{
			for(int t = 0; t < schema.kits[k].types.length; ++t)
			{

				if(schema.kits[k].types[t].toString().equals("iSMA_localIO::localIO")
						|| schema.kits[k].types[t].toString().equals("iSMA_LCD::Display"))
				{
					sedona.Type type = schema.kits[k].types[t];
					// The niagaraIcon facet is optional; without it the item is added with no
					// image.
					Str icon = (Str) type.facet("niagaraIcon", true);
					BImage img = icon != null ? BImage.make(icon.toString()) : null;
					drop.getList().addItem(img, type);

				}
			}
		}
		drop.setSelectedIndex(0);

		BTextFieldUpdate name = new BTextFieldUpdate(drop);
		// Fires the name field's update whenever the dropdown's list action is performed.
		name.linkTo(drop, BListDropDown.listActionPerformed, BTextFieldUpdate.update);

		BGridPane form = new BGridPane();
		form.setColumnCount(2);
		form.add(null, new BLabel("Type to Add"));
		form.add(null, drop);
		form.add(null, new BLabel("Name"));
		form.add(null, name);
		// Cancel or any other non-OK result returns before anything is created.
		if(BDialog.open(this, add.getLabel(), form, BDialog.OK_CANCEL) != BDialog.OK)
		{
			return;
		}
		// Clears the table selection before the new child is added.
		table.getSelection().deselectAll();

		sedona.Type t = (sedona.Type) drop.getSelectedItem();
		if(t == null) return; // the schema has neither device type
		String rawName = name.getText();
		// Passing the service lets the helper avoid names its children already use.
		String uniqueName = UiUtil.generateUniqueName(rawName, service);
		// Creates the instance in the service's own space by qualified name, then wraps it and
		// adds it to the service.
		Component c = space.newInstance(t.qname);
		service.add(uniqueName, new BSedonaComponent(c));

	}

	private final void initCommands()
	{
		// The reflect command calls cmdAdd by name, so renaming that method breaks the button.
		add = new ReflectCommand(this, "New", BImage.make("module://icons/x16/add.png"), "cmdAdd");
	}

	public BLocalDeviceManager()
	{

		// Must run before the button is built, because the button wraps the add command.
		initCommands();
		BGridPane buttons = new BGridPane();
		buttons.setColumnCount(1);
		buttons.setUniformColumnWidth(true);
		buttons.setColumnAlign(BHalign.fill);
		buttons.add(null, new BButton(add));
		this.autoRegisterForComponentEvents = false;
		// The array order sets the column order: name, description, status.
		table = new BSoxComponentTable(new ComponentTableModel.Column[] { new DisplayNameColumn(), new DescriptionColumn(),
				new StatusColumn() });
		attach(table);
		BEdgePane north = new BEdgePane();
		north.setCenter(BTitlePane.makePane("Local Device Manager", table, "objects"));
		north.setBottom(new BBorderPane(buttons, BInsets.make(5, 0, 0, 0)));
		setContent(north);

	}

	public Type getType()
	{
		return TYPE;
	}

	BSoxComponentTable table;
	BSedonaComponent service;
	BISedonaSpace space;
	Schema schema;
	Command add;

	public static final Type TYPE = Sys.loadType(BLocalDeviceManager.class);

	////////////////////////////////////////////////////////////////
	// Columns
	////////////////////////////////////////////////////////////////

	static class DisplayNameColumn implements ComponentTableModel.Column
	{
		public String getName()
		{
			return "Name";
		}

		public Object getValue(BComponent c)
		{
			return ((BSedonaComponent) c).getName();
		}
	}

	static class DescriptionColumn implements ComponentTableModel.Column
	{
		public String getName()
		{
			return "Description";
		}

		public Object getValue(BComponent c)
		{
			// The two known device types get readable labels; any other child falls back to its
			// raw qualified name.
			if(((BSedonaComponent) c).s().type.qname.equals("iSMA_localIO::localIO"))
			{
				
				return "Local IO Device";
			}else if(((BSedonaComponent) c).s().type.qname.equals("iSMA_LCD::Display"))
			{
				
				return "Local LCD Display";
			}else
			{
				return ((BSedonaComponent) c).s().type.qname;
			}
				
			
			
		}
	}

	static class StatusColumn implements ComponentTableModel.Column
	{
		public String getName()
		{
			return "Status";
		}

		public Object getValue(BComponent c)
		{
			BSedonaComponent cc = (BSedonaComponent) c;

			// Components without a status property show an empty cell. Otherwise the property is
			// read as a BDynamicEnum and its ordinal is turned into text by UiUtil.
			if(cc.getProperty("status") != null)
			{
				int stat = ((BDynamicEnum) cc.get("status")).getOrdinal();
				return UiUtil.generateStatusString(stat);

			}
			else
			{
				return "";
			}
		}
	}

}

/*
 * Builds a Workbench view that lists the children of an MBus network Sedona component in a table,
 * with buttons to search primary addresses, start a secondary-address search and add new device or
 * folder components. doLoadValue must run before any command, because it stores the component, its
 * space and its schema, which cmdAdd and the searches read; the constructor only builds the table
 * and buttons. Each table column is a small Column class that reads one named property from a
 * row's component and shows an empty string when that property is missing. Enum properties are
 * turned into readable tags through the range facet of the property.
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
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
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

public class BMbusNetworkManager extends BWbComponentView implements BIExportableTableView {
	/**
	 * Exposes the device table for table export.
	 */
	public BTable getExportTable() {
		return table;
	}

	BSoxComponentTable table;
	/**
	 * The network component being viewed; it is null until doLoadValue runs, so every command
	 * relies on a value having been loaded.
	 */
	BSedonaComponent service;
	BISedonaSpace space;
	/**
	 * Kit schema of the loaded component; cmdAdd scans it for the types it may create.
	 */
	Schema schema;

	Command add;
	Command discoverSecondary;

	protected void doLoadValue(BObject c, Context cx) throws Exception {
		service = (BSedonaComponent) c;
		space = (BISedonaSpace) service.getSpace();
		schema = service.s().type.schema;

		// Hides the bottom button bar when the loaded component's display type name contains
		// "Discover", leaving only the table.
		if (service.getTypeDisplayName(cx).indexOf("Discover") != -1)
			((BEdgePane) getContent()).getBottom().setVisible(false);
		if (service.getTypeDisplayName(cx).indexOf("Discover") != -1)
			((BEdgePane) getContent()).getBottom().setVisible(false);
		// The table is loaded last, after the fields the commands use are set.
		table.load((BComponent) c, cx);
	}

	public void cmdDiscoverSecondary() throws Exception {
		// Invokes the component's SearchSecondaryAddress action with no argument.
		service.invoke(service.getAction("SearchSecondaryAddress"), null);
	}

	/**
	 * Opens a dialog for a type, a base name and a count, then adds that many new children to the
	 * service, each under a name made unique against the service's current children.
	 */
	public void cmdAdd() throws Exception {

		// select type and name of device to add
		BListDropDown list = new BListDropDown();
		// Walks every type of every kit and keeps only the three listed qualified names, so no
		// other type can be offered; if none match, the list stays empty.
		for (int i = 0; i < schema.kits.length; i++) {
			for (int j = 0; j < schema.kits[i].types.length; j++) {
				if (schema.kits[i].types[j].toString().equals("iSMA_MBus::MbusIpDevice")
						|| schema.kits[i].types[j].toString().equals("iSMA_MBus::MbusLocalDevice")
						|| schema.kits[i].types[j].toString().equals("iSMA_MBus::MbusFolder")) {
					sedona.Type type = schema.kits[i].types[j];
					// The icon facet is optional; without it the item is added with a null image.
					Str icon = (Str) type.facet("niagaraIcon", true);
					BImage img = null;
					if (icon != null)
						img = BImage.make(icon.toString());
					list.getList().addItem(img, type);
				}
			}
		}
		// Preselects the first entry so a type is chosen before the user touches the list.
		list.setSelectedIndex(0);

		BTextFieldUpdate name = new BTextFieldUpdate(list);
		// Links the dropdown's action event to the field's update, so choosing another type
		// refreshes the name field.
		name.linkTo(list, BListDropDown.listActionPerformed, BTextFieldUpdate.update);
		
		//add number of devices to add
		BTextField nbOfDevicesToAdd = new BTextField("1", 4);

		BGridPane grid = new BGridPane();
		grid.setColumnCount(2);
		grid.add(null, new BLabel("Type to Add"));
		grid.add(null, list);
		grid.add(null, new BLabel("Name"));
		grid.add(null, name);
		grid.add(null, new BLabel("Number to Add"));
		grid.add(null, nbOfDevicesToAdd);
		
		if (BDialog.open(this, add.getLabel(), grid, BDialog.OK_CANCEL) == BDialog.OK) {	
			// Clears the table selection before the new rows are added.
			table.getSelection().deselectAll();		
			sedona.Type targetType = (sedona.Type) list.getSelectedItem();
			String targetName = name.getText();
			int targetNumber;
			// A non-numeric count shows an error and returns before any component is made.
			// Example: "3" runs the loop three times, while "0" or a negative number runs it zero
			// times and adds nothing.
			try { targetNumber = Integer.parseInt(nbOfDevicesToAdd.getText()); }
			catch (NumberFormatException ex) { BDialog.error(this, add.getLabel(), "Incorrect values", ex); return; }
			for(int i=0; i< targetNumber; i++){
				// The name is generated inside the loop after the previous add, so each pass sees
				// the component added just before it.
				String uniqueName = UiUtil.generateUniqueName(targetName, service);
				// Creates the Sedona component in the space from the type's qualified name and
				// wraps it for adding.
				Component component = space.newInstance(targetType.qname);
				service.add(uniqueName, new BSedonaComponent(component));
			}
		}
	}

	private final void initCommands() {
		// ReflectCommand calls the named method on this view by reflection, so renaming cmdAdd or
		// cmdDiscoverSecondary breaks the buttons without a compile error.
		add = new ReflectCommand(this, "New", BImage.make("module://icons/x16/add.png"), "cmdAdd");
		discoverSecondary = new ReflectCommand(this, "Discover Secondary Address", 
				BImage.make("module://icons/x16/find.png"), "cmdDiscoverSecondary");
	}

	public BMbusNetworkManager() {
		initCommands();
		autoRegisterForComponentEvents = false;

		// The order of this array is the column order shown in the table.
		table = new BSoxComponentTable(new ComponentTableModel.Column[] { new DisplayNameColumn(),
				new EnableColumn(), new AddressModeColumn(), new PrimaryAddressColumn(), new SecondaryAddressColumn(),
				new ManufacturerColumn(), new DeviceTypeIdColumn(), new BaudRateColumn(),new StatusColumn(),
				new FaultCauseColumn(), new LastReadColumn() });
		attach(table);
		BEdgePane edge = new BEdgePane();
		BGridPane grid = new BGridPane();
		// Three equal-width cells, one per button.
		grid.setColumnCount(3);
		grid.setUniformColumnWidth(true);
		grid.setColumnAlign(BHalign.fill);
		grid.add(null, new BButton(new PrimarySearchCommand(this)));
		grid.add(null, new BButton(discoverSecondary));
		grid.add(null, new BButton(add));
		
		edge.setCenter(BTitlePane.makePane("MBus Device Manager", table, "objects"));
		// This bottom slot is what doLoadValue hides for discover components; the inset leaves a
		// 5-pixel gap above the buttons.
		edge.setBottom(new BBorderPane(grid, (BInsets.make(5, 0, 0, 0))));
		setContent(edge);
	}
	

	static class DisplayNameColumn implements ComponentTableModel.Column {
		public String getName() {
			return "Name";
		}

		public Object getValue(BComponent c) {
			return ((BSedonaComponent) c).getName();
		}
	}

	static class EnableColumn implements ComponentTableModel.Column {
		public String getName() {
			return "Enabled";
		}

		public Object getValue(BComponent c) {
			BSedonaComponent component = (BSedonaComponent) c;
			// A row without the property shows an empty cell instead of failing; every column
			// below uses the same guard.
			if (component.getProperty("enabled") != null)
				return component.get("enabled");
			else
				return "";
		}
	}

	static class AddressModeColumn implements ComponentTableModel.Column {
		public String getName() {
			return "Address Mode";
		}

		public Object getValue(BComponent c) {
			BSedonaComponent component = (BSedonaComponent) c;
			if (component.getProperty("AddressMode") != null) {
				// Takes the enum range from the property's "range" facet and maps the current
				// ordinal to its tag, so the cell shows a label rather than a number.
				BEnumRange range = (BEnumRange) component.getProperty("AddressMode").getFacets().get("range");
				BDynamicEnum prop = (BDynamicEnum) component.get("AddressMode");
				return range.get(prop.getOrdinal());
			} else
				return "";
		}
	}

	static class PrimaryAddressColumn implements ComponentTableModel.Column {
		public String getName() {
			return "Primary Address";
		}

		public Object getValue(BComponent c) {
			BSedonaComponent component = (BSedonaComponent) c;
			if (component.getProperty("PrimaryAddress") != null)
				return component.get("PrimaryAddress");
			else
				return "";
		}
	}

	static class SecondaryAddressColumn implements ComponentTableModel.Column {
		public String getName() {
			return "Secondary Address";
		}

		public Object getValue(BComponent c) {
			BSedonaComponent component = (BSedonaComponent) c;
			if (component.getProperty("SecondaryAddress") != null)
				return component.get("SecondaryAddress");
			else
				return "";
		}
	}

	static class ManufacturerColumn implements ComponentTableModel.Column {
		public String getName() {
			return "Manufacturer";
		}

		public Object getValue(BComponent c) {
			BSedonaComponent component = (BSedonaComponent) c;
			if (component.getProperty("Manufacturer") != null)
				return component.get("Manufacturer");
			else
				return "";
		}
	}

	static class DeviceTypeIdColumn implements ComponentTableModel.Column {
		public String getName() {
			return "Device Type Id";
		}

		public Object getValue(BComponent c) {
			BSedonaComponent component = (BSedonaComponent) c;
			if (component.getProperty("DeviceTypeId") != null) {
				BEnumRange range = (BEnumRange) component.getProperty("DeviceTypeId").getFacets().get("range");
				BDynamicEnum prop = (BDynamicEnum) component.get("DeviceTypeId");
				return range.get(prop.getOrdinal());
			} else
				return "";
		}
	}

	static class BaudRateColumn implements ComponentTableModel.Column {
		public String getName() {
			return "Baud Rate";
		}

		public Object getValue(BComponent c) {
			BSedonaComponent component = (BSedonaComponent) c;
			if (component.getProperty("BaudRate") != null) {
				BEnumRange range = (BEnumRange) component.getProperty("BaudRate").getFacets().get("range");
				BDynamicEnum prop = (BDynamicEnum) component.get("BaudRate");
				return range.get(prop.getOrdinal());
			} else
				return "";
		}
	}

	static class StatusColumn implements ComponentTableModel.Column {
		public String getName() {
			return "Status";
		}

		public Object getValue(BComponent c) {
			BSedonaComponent component = (BSedonaComponent) c;
			if (component.getProperty("status") != null) {
				BDynamicEnum prop = (BDynamicEnum) component.get("status");
				// Status is formatted from its ordinal by UiUtil rather than through a range
				// facet.
				return UiUtil.generateStatusString(prop.getOrdinal());
			} else
				return "";
		}
	}

	static class FaultCauseColumn implements ComponentTableModel.Column {
		public String getName() {
			return "Fault Cause";
		}

		public Object getValue(BComponent c) {
			BSedonaComponent component = (BSedonaComponent) c;
			if (component.getProperty("faultCause") != null) {
				BEnumRange range = (BEnumRange) component.getProperty("faultCause").getFacets().get("range");
				BDynamicEnum prop = (BDynamicEnum) component.get("faultCause");
				return range.get(prop.getOrdinal());
			} else
				return "";
		}
	}

	static class LastReadColumn implements ComponentTableModel.Column {
		public String getName() {
			return "Last Successful Read";
		}

		public Object getValue(BComponent c) {
			BSedonaComponent component = (BSedonaComponent) c;
			if (component.getProperty("LastReadSuccess") != null)
				return component.get("LastReadSuccess");
			else
				return "";
		}
	}

	public Type getType() {
		return TYPE;
	}

	public static final Type TYPE;

	static {
		// Registers the class with the type system; getType returns this value.
		TYPE = Sys.loadType(BMbusNetworkManager.class);
	}

	/**
	 * Asks for a start and stop primary address and sends both, packed into one integer, to the
	 * SearchPrimaryAddress action.
	 */
	class PrimarySearchCommand extends Command {
		final BMbusNetworkManager manager;

		public CommandArtifact doInvoke() throws Exception {
			BGridPane grid = new BGridPane(2);
			grid.setColumnGap(10);

			BTextField start = new BTextField("0");
			grid.add(null, new BLabel("Start address"));
			grid.add(null, start);
			// The dialog opens with the range 0 to 250.
			BTextField stop = new BTextField("250");
			grid.add(null, new BLabel("Stop address"));
			grid.add(null, stop);

			if (BDialog.open(getOwner(), getLabel(), grid, BDialog.OK_CANCEL) == BDialog.OK) {
				try {
					System.out.println("jeden");
					// start address in the high byte, stop address added below it
					int value = Integer.parseInt(start.getText()) << 8;
					value += Integer.parseInt(stop.getText());
					System.out.println("value: " + value);
					//invoke action with these parameters
					BInteger bint = BInteger.make(value);
					System.out.println("BInteger done");
					manager.service.invoke(manager.service.getAction("SearchPrimaryAddress"), bint);
					System.out.println("Invoke done");
					
				} catch (Exception ex) {
				// Any parse or invoke failure shows an error dialog; if parsing fails, no action
				// is invoked.
				BDialog.error(getOwner(), getLabel(), "Incorrect values", ex);
				}
			}
			// Returns no artifact, so the command leaves nothing to undo.
			return null;
		}

		PrimarySearchCommand(BWidget owner) {
			super(owner, "Discover Primary Address", BImage.make("module://icons/x16/find.png"), null, "Search Primary Address");
			// Keeps the outer view so doInvoke can reach its service field.
			manager = BMbusNetworkManager.this;
		}
	}

}

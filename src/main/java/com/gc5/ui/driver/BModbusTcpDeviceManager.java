/*
 * Shows a loaded Sedona component in a BSoxComponentTable and provides three bulk commands (New,
 * Enable and Address) through buttons under the table. The constructor builds the eight table
 * columns and wires each button to a ReflectCommand, which calls cmdAdd, cmdEnable or cmdAddress
 * by method name. doLoadValue must run before cmdAdd or cmdAddress, because both read the cached
 * service, space and schema fields. cmdAdd creates iSMA_ModbusTcpNetwork::ModbusDevice instances
 * as children of the loaded component. The other two commands write slots on the rows currently
 * selected in the table.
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
import javax.baja.sedona.sys.BSedonaBoolean;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BTextField;
import javax.baja.ui.Command;
import javax.baja.ui.commands.ReflectCommand;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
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

public class BModbusTcpDeviceManager extends BWbComponentView implements BIExportableTableView {
	public Type getType()                { return TYPE; }
	public static final Type TYPE = Sys.loadType(BModbusTcpDeviceManager.class);


	/**
	 * Returns the same table built in the constructor, so an export sees the current columns and
	 * rows.
	 */
	public BTable getExportTable() 
    	{ 
    		return table; 
    	}
 
	/**
	 * Any value that is not a BSedonaComponent fails this cast with a ClassCastException. The
	 * fields set here stay null until a value has loaded.
	 */
	protected void doLoadValue(BObject value, Context cx) throws Exception
	{
		service = (BSedonaComponent)value;
		space = (BISedonaSpace)service.getSpace();
		schema = service.s().type.schema;
		table.load((BComponent)value, cx);
	}
///////////////////////////////////////////////////////////////////////
// Commands
///////////////////////////////////////////////////////////////////////

////////////////////////////////////////////////////////////////
// Add
///////////////////////////////////////////////////////////////////////
	public void cmdAdd() throws Exception {

		BListDropDown typeDropDown = new BListDropDown();
		// Every type of every kit in the schema is checked. Only an exact match on the qualified
		// name string adds an entry, so the drop-down ends up with one item per matching type.
		for(int i=0; i<schema.kits.length; ++i)
		{
			for(int j=0; j<schema.kits[i].types.length; ++j)
			{
				if(schema.kits[i].types[j].toString().equals("iSMA_ModbusTcpNetwork::ModbusDevice"))
				{
					sedona.Type type = schema.kits[i].types[j];
					// The niagaraIcon facet is optional. When a type lacks it, the entry is added
					// with a null image.
					Str icon = (Str) type.facet("niagaraIcon", true);
					BImage typeIcon = icon != null ? BImage.make(icon.toString()) : null;
					typeDropDown.getList().addItem(typeIcon, type); 
				}
			}
		}
		typeDropDown.setSelectedIndex(0);

		BTextFieldUpdate nameField = new BTextFieldUpdate(typeDropDown);
		// The link makes the name field update whenever a different type is picked in the
		// drop-down.
		nameField.linkTo(typeDropDown, BListDropDown.listActionPerformed, BTextFieldUpdate.update);
		BTextField instances = new BTextField("1", 4);

		BGridPane grid = new BGridPane();
		grid.setColumnCount(2);
		grid.add(null, new BLabel("Type to Add"));
		grid.add(null, typeDropDown);
		grid.add(null, new BLabel("Name"));
		grid.add(null, nameField);
		grid.add(null, new BLabel("Number to Add"));
		grid.add(null, instances);

		// Cancel returns before anything is deselected or created.
		if (BDialog.open(this, add.getLabel(), grid, BDialog.OK_CANCEL) != BDialog.OK) return;

		table.getSelection().deselectAll();
		sedona.Type type = (sedona.Type)typeDropDown.getSelectedItem();
		String basename = nameField.getText();
		int numberToAdd;
		// A non-integer count shows an error and adds nothing. A count of zero or below also adds
		// nothing, because the loop below does not run.
		try { numberToAdd = Integer.parseInt(instances.getText()); }
		catch (NumberFormatException ex) { BDialog.error(this, add.getLabel(), "Incorrect values", ex); return; }

		for(int index=0; index<numberToAdd; ++index)
		{
			// The name is generated inside the loop, after the previous add. Each call therefore
			// runs against a service that already holds the children created on earlier passes.
			String name = UiUtil.generateUniqueName(basename, service);

			// The space creates the Sedona component from its qualified name. The component is
			// then wrapped in a BSedonaComponent before it is added under the generated name.
			Component comp = space.newInstance(type.qname);

			BSedonaComponent si = new BSedonaComponent(comp);

			service.add(name, si);
		}
	}

////////////////////////////////////////////////////////////////
// Set Address
///////////////////////////////////////////////////////////////////////
	public void cmdAddress() throws Exception {
		// Because confirmEdit remembers an OK, the prompt appears only until the user first
		// accepts it on this view.
		if (!confirmEdit()) return;
		BComponent[] objs = table.getSelectedComponents();
		if (objs.length == 0)
		{
			BDialog.message(this, "Please first select the points you wish to edit.");
			return;
		}

   		BGridPane grid = new BGridPane();
   		BEdgePane edge = new BEdgePane();
        grid.setValign(BValign.top);
		grid.setColumnCount(2);

		grid.add(null, new BLabel("Ip Address"));
		BTextField ipAddress;
		grid.add(null, ipAddress = new BTextField("127.0.0.1"));

		grid.add(null, new BLabel("Port"));
		BTextField port;
		grid.add(null, port = new BTextField("502"));

		grid.add(null, new BLabel("Device Address"));
		BTextField deviceAddress;
		grid.add(null, deviceAddress = new BTextField("1"));
		
		edge.setCenter(new BBorderPane(grid));
		

		if (BDialog.open(this, address.getLabel(), edge, BDialog.OK_CANCEL) != BDialog.OK) return;
		
		int portNumber, start;
		// Port and device address must both parse as integers, or nothing is written. The IP text
		// is copied as typed, with no parsing.
		try { portNumber = Integer.parseInt(port.getText()); start = Integer.parseInt(deviceAddress.getText()); }
		catch (NumberFormatException ex) { BDialog.error(this, address.getLabel(), "Incorrect values", ex); return; }
		// k advances only for ModbusDevice rows, so those rows get consecutive addresses. Example:
		// start 5, with three selected rows where the middle one is another type, gives 5 and 6.
		// Every matching row receives the same IP and port.
		for(int i=0, k=0; i<objs.length; ++i)
		{
			BSedonaComponent obj = (BSedonaComponent)objs[i];
			if(obj.s().type.qname.equals("iSMA_ModbusTcpNetwork::ModbusDevice"))
			{
				obj.set(obj.getProperty("ipAddress"), BString.make(ipAddress.getText()));
				// Port and device address are stored as BDynamicEnum values whose ordinal is the
				// number the user typed.
				obj.set(obj.getProperty("port"), BDynamicEnum.make(portNumber));
				obj.set(obj.getProperty("DeviceAddress"), BDynamicEnum.make(start + k++));
			}
		}
	}

////////////////////////////////////////////////////////////////
// Set Enable
///////////////////////////////////////////////////////////////////////
	public void cmdEnable() throws Exception {
		BListDropDown enableList = new BListDropDown();
		// Index 0 holds false and index 1 holds true, so the default selection of 0 means
		// disabled.
		for(int i=0; i<2; ++i)
		{
			boolean boolValue = false;
			if(i==1)
				boolValue = true;

			BBoolean enableV = BBoolean.make(boolValue);
			enableList.getList().addItem(enableV); 
		}
		enableList.setSelectedIndex(0);

		BComponent[] objs = table.getSelectedComponents();
		if (objs.length == 0)
		{
			BDialog.message(this, "Please first select the devices you wish to enable.");
			return;
		}

   		BGridPane grid = new BGridPane();

        grid.setValign(BValign.top);
        grid.setColumnCount(2);


		grid.add(null, new BLabel("Enable"));
		grid.add(null, enableList);

   		BEdgePane edge = new BEdgePane();
		edge.setCenter(new BBorderPane(grid));

		if (BDialog.open(this, enable.getLabel(), edge, BDialog.OK_CANCEL) != BDialog.OK) return;

		boolean enable = ((BBoolean)enableList.getSelectedItem()).getBoolean();
		
		// Unlike cmdAddress, this loop does not check the type. Any selected component that has an
		// Enable slot is set, and components without one are skipped.
		for(int i=0; i<objs.length; ++i)
		{
			BSedonaComponent obj = (BSedonaComponent)objs[i];
			if (obj.getProperty("Enable") != null)
				obj.set(obj.getProperty("Enable"), BSedonaBoolean.make(enable));
		}
	}

	/**
	 * Returns true without prompting once the user has confirmed. Cancel leaves the flag false, so
	 * the next edit asks again.
	 */
	boolean confirmEdit() 
	{
		if (this.editConfirmed) return true;
	   	int confirm = BDialog.confirm(this, BDialog.TITLE_CONFIRM, 
	    		"Are you sure you wish to enter edit mode?\n" +
	    		"For better result select one device!", BDialog.OK_CANCEL);
	    this.editConfirmed = confirm == BDialog.OK;
	    return this.editConfirmed;
    }
///////////////////////////////////////////////////////////////////////
// Constructor
///////////////////////////////////////////////////////////////////////
	private void initCommands()
	{
   		editConfirmed   = false;
    	// ReflectCommand finds the handler by the string name given here. Renaming cmdAdd,
    	// cmdAddress or cmdEnable requires changing these strings to match.
    	add   = new ReflectCommand(this, "New", 
    		BImage.make("module://icons/x16/add.png"), 
    		"cmdAdd");		
		address   = new ReflectCommand(this, "Address", 
    		BImage.make("module://icons/x16/host.png"), 
    		"cmdAddress");		
		enable   = new ReflectCommand(this, "Enable", 
    		BImage.make("module://icons/x16/connection.png"), 
    		"cmdEnable");
    }

	public BModbusTcpDeviceManager()
	{
		//Init the commands
		initCommands();

    	BGridPane grid = new BGridPane();
      	grid.setColumnCount(3);
      	grid.setUniformColumnWidth(true);
      	grid.setColumnAlign(BHalign.fill);
        grid.add(null, new BButton(add));
        grid.add(null, new BButton(enable));
        grid.add(null, new BButton(address));

		this.autoRegisterForComponentEvents = false;
		// The order of this array is the order of the columns shown in the table.
		table = new BSoxComponentTable(
		new ComponentTableModel.Column[] 
		{
			new DisplayNameColumn(),
			new DescriptionColumn(),
			new IpAddressColumn(), 
			new PortColumn(), 
			new DeviceAddressColumn(), 
			new EnableColumn(), 
			new StatusColumn(), 
			new FaultCauseColumn()
		});
		attach(table);
		BEdgePane edge = new BEdgePane();
		edge.setCenter(BTitlePane.makePane("Modbus Tcp Device Manager", table, "objects"));
		edge.setBottom(new BBorderPane(grid, BInsets.make(5, 0, 0, 0)));
		setContent(edge);

	}

///////////////////////////////////////////////////////////////////////
// Table Columns
///////////////////////////////////////////////////////////////////////

	static class DisplayNameColumn implements ComponentTableModel.Column {
		public String getName() {
			return "Name";
		}
		public Object getValue(BComponent component) {
			return ((BSedonaComponent)component).getName();
		}
	}
  	static class DescriptionColumn implements ComponentTableModel.Column {
		public String getName() {
			return "Description";
		}
		public Object getValue(BComponent component) {
			// ModbusDevice rows get a fixed label, and every other type shows its qualified name.
			if(((BSedonaComponent)component).s().type.qname.equals("iSMA_ModbusTcpNetwork::ModbusDevice"))
				return "Modbus Tcp Device";
			else
				return ((BSedonaComponent)component).s().type.qname;
		}
	}
	static class IpAddressColumn implements ComponentTableModel.Column {
		public String getName() {
			return "Ip Address";
		}
		public Object getValue(BComponent component) {
			BSedonaComponent obj = ((BSedonaComponent)component);
			// If the component has no ipAddress slot, the cell shows an empty string instead of a
			// value. The port, address and enable columns follow the same pattern.
			Slot slot = obj.getProperty("ipAddress");
			if(slot != null)
			{
				return obj.get("ipAddress");
			}else
				return "";
		}
	}
	static class PortColumn implements ComponentTableModel.Column {
		public String getName() {
			return "Port";
		}
		public Object getValue(BComponent component) {
			BSedonaComponent obj = ((BSedonaComponent)component);
			Slot slot = obj.getProperty("port");
			if(slot != null)
			{
				return obj.get("port");
			}else
				return "";
		}
	}
	static class DeviceAddressColumn implements ComponentTableModel.Column {
		public String getName() {
			return "Device Address";
		}
		public Object getValue(BComponent component) {
			BSedonaComponent obj = ((BSedonaComponent)component);
			Slot slot = obj.getProperty("DeviceAddress");
			if(slot != null)
			{
				return obj.get("DeviceAddress");
			}else
				return "";
		}
	}
	static class EnableColumn implements ComponentTableModel.Column {
		public String getName() {
			return "Enable";
		}
		public Object getValue(BComponent component) {
			BSedonaComponent obj = ((BSedonaComponent)component);
			Slot slot = obj.getProperty("Enable");
			if(slot != null)
			{
				return obj.get("Enable");
			}else
				return "";
		}
	}
	static class StatusColumn implements ComponentTableModel.Column {
		public String getName() {
			return "Status";
		}
		public Object getValue(BComponent component) {
			BSedonaComponent obj = ((BSedonaComponent)component);
			Slot slot = obj.getProperty("status");
			if(slot != null)
			{
				// The status slot is read as a BDynamicEnum, and UiUtil turns its ordinal into
				// display text.
				BDynamicEnum e = (BDynamicEnum)obj.get("status");
				return UiUtil.generateStatusString(e.getOrdinal());
			}else
				return "";
		}
	}
	static class FaultCauseColumn implements ComponentTableModel.Column {
		public String getName() {
			return "Fault Cause";
		}
		public Object getValue(BComponent component) {
			BSedonaComponent obj = ((BSedonaComponent)component);
			Slot slot = obj.getProperty("faultCause");
			if(slot != null)
			{
				BDynamicEnum e = (BDynamicEnum)obj.get("faultCause");
				// Ordinals 0 to 6 map to fault texts. Any other ordinal also shows None, the same
				// as 0.
				switch(e.getOrdinal())
				{
					case 0:
						return "None";
					case 1:
						return "Illegal Parent";
					case 2:
						return "Network Disabled";
					case 3:
						return "Illegal Address Format";
					case 4:
						return "Timeout";
					case 5:
						return "Points Down or Fault";
					case 6:
						return "Not Connected";
					default:
						return "None";
				}
			}else
				return "";

		}
	}
///////////////////////////////////////////////////////////////////////
// Attributes
///////////////////////////////////////////////////////////////////////
	BSoxComponentTable table;
	/**
	 * The loaded component, which is the parent that cmdAdd adds new devices to.
	 */
	BSedonaComponent service;
	/**
	 * The space that creates new component instances by qualified name.
	 */
	BISedonaSpace space;
	/**
	 * The schema of the loaded component's type, whose kits supply the types offered by cmdAdd.
	 */
	Schema schema;
	/**
	 * Reset to false in initCommands and set only by confirmEdit.
	 */
	boolean editConfirmed;
	Command add;
	Command address;
	Command enable;

}

/*
 * Shows a Sedona component's ISMA module points in a table with name, description, address,
 * output, status and fault cause, and lets the user add new module components. The constructor
 * builds a six-column table and a one-button toolbar. doLoadValue caches the loaded component, its
 * Sedona space and its schema, then fills the table. cmdAdd reads those cached fields, so adding
 * only works after a value has been loaded. It offers the matching schema types in a dialog and
 * creates the requested number of instances under the loaded component.
 */
package com.gc5.ui.driver;

import com.gc5.ui.BTextFieldUpdate;
import com.gc5.ui.UiUtil;
import com.gc5.ui.config.table.BSoxComponentTable;
import com.gc5.ui.config.table.ComponentTableModel.Column;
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
import javax.baja.ui.BTextField;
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
 * Main View for viewing a Modbus ISMA Module Manager.
 */
public class BModbusIsmaModuleFolder extends BWbComponentView implements BIExportableTableView {
	
	public BModbusIsmaModuleFolder()
	{
		// Must run before the toolbar is built, because the button added below wraps the add
		// command that initialize creates; otherwise that command would still be null.
		initialize();
		
		// tool bar
		BGridPane add_buttons = new BGridPane();
		add_buttons.setColumnCount(1);
		add_buttons.setUniformColumnWidth(true);
		add_buttons.setColumnAlign(BHalign.fill);
		
		add_buttons.add(null,new BButton(add));
		
		// component events are not registered automatically
		autoRegisterForComponentEvents = false;

		// The order of this array fixes the on-screen column order. Every column casts its row
		// component to BSedonaComponent, so a row of any other type throws ClassCastException.
		table = new BSoxComponentTable(new Column[] {
			new DisplayNameColumn(),
			new DescriptionColumn(),
			new AddressColumn(),
			new ValueColumn(),
			new StatusColumn(),
			new FaultCauseColumn()
				});
		
		attach(table);

		BEdgePane edgePane = new BEdgePane();
		// The table sits in the center inside a titled pane, and the button grid sits below it,
		// padded by a 5-unit inset.
		edgePane.setCenter(BTitlePane.makePane("Modbus ISMA Module Manager", table, "objects"));
		edgePane.setBottom(new BBorderPane(add_buttons,BInsets.make(5,0,0,0)));
		setContent(edgePane);
	}

	public Type getType()
	{
		return TYPE;
	}

	/**
	 * Returns the same table instance the view displays, so an export reflects whatever value is
	 * currently loaded.
	 */
	public BTable getExportTable()
	{
		return table;
	}
    

	/**
	 * The object must be a BSedonaComponent whose space is a BISedonaSpace, or the casts throw.
	 * The schema comes from the component's own Sedona type. service, space and schema stay null
	 * until this runs, and cmdAdd depends on all three.
	 */
	protected void doLoadValue(BObject object, Context cx) throws Exception

	{
		service = (BSedonaComponent)object;
		
		space = (BISedonaSpace)service.getSpace();
		
		schema = service.s().type.schema;

		table.load((BComponent)object, cx);
	}

	///////////////////////////////////////////////////////////////
	// Table Columns
	///////////////////////////////////////////////////////////////

	static class DisplayNameColumn implements Column
	{
		public String getName() { return "Name"; }

		public Object getValue(BComponent component)
		{
			BSedonaComponent sedonaComp = (BSedonaComponent)component;
			return sedonaComp.getName();
		}
	}

	static class DescriptionColumn implements Column
	{
		public String getName() { return "Description"; }

		/**
		 * Known ISMA qnames map to readable labels. Any other type falls back to its raw qname, so
		 * a type "kit::Foo" is shown as "kit::Foo".
		 */
		public Object getValue(BComponent component)
		{
			BSedonaComponent sedonaComp = (BSedonaComponent)component; 
			if(((BSedonaComponent)component).s().type.qname.equals("iSMA_Modules::AO_PWM"))
				return "Analog Output - PWM";
			else if(((BSedonaComponent)component).s().type.qname.equals("iSMA_Modules::AO_Volt"))
				return "Analog Output - Voltage";
			else if(((BSedonaComponent)component).s().type.qname.equals("iSMA_Modules::DI"))
				return "Digital Input";
			else if(((BSedonaComponent)component).s().type.qname.equals("iSMA_Modules::DI_ALL"))
				return "All Digital Input";
			else if(((BSedonaComponent)component).s().type.qname.equals("iSMA_Modules::DI_Counter"))
				return "Digital Input - Counter";
			else if(((BSedonaComponent)component).s().type.qname.equals("iSMA_Modules::DO"))
				return "Digital Output";
			else if(((BSedonaComponent)component).s().type.qname.equals("iSMA_Modules::DO_ALL"))
				return "All Digital Output";
			else if(((BSedonaComponent)component).s().type.qname.equals("iSMA_Modules::UI_DI"))
				return "Universal Input - Digital Input";
			else if(((BSedonaComponent)component).s().type.qname.equals("iSMA_Modules::UI_DI_ALL"))
				return "Universal Input - All Digital Input";
			else if(((BSedonaComponent)component).s().type.qname.equals("iSMA_Modules::UI_Res"))
				return "Universal Input - Resistance";
			else if(((BSedonaComponent)component).s().type.qname.equals("iSMA_Modules::UI_Temp"))
				return "Universal Input - Temperature";
			else if(((BSedonaComponent)component).s().type.qname.equals("iSMA_Modules::UI_Volt"))
				return "Universal Input - Voltage";
			else
				return ((BSedonaComponent)component).s().type.qname;
		}
	}

	static class AddressColumn implements Column
	{
		public String getName() { return "Address"; }

		/**
		 * The address enum ordinal is zero-based, so one is added for the label. Ordinal 0 on a DI
		 * gives "DI-1", and ordinal 3 on an AO_Volt gives "AO-4". Types with no branch here
		 * (DI_ALL, DO_ALL, UI_DI_ALL) and components without an address property get an empty
		 * string.
		 */
		public Object getValue(BComponent component)
		{
			BSedonaComponent sedonaComp = (BSedonaComponent)component; 
			if(sedonaComp.s().type.qname.equals("iSMA_Modules::AO_PWM") ||
			   sedonaComp.s().type.qname.equals("iSMA_Modules::AO_Volt"))
			{
				if(sedonaComp.getProperty("address") != null)
				{
					BDynamicEnum address = (BDynamicEnum)sedonaComp
					.get("address");
					return new StringBuffer("AO-").append(address.getOrdinal() + 1)
					.toString();
				}
			}
			else if(sedonaComp.s().type.qname.equals("iSMA_Modules::DI") ||
				    sedonaComp.s().type.qname.equals("iSMA_Modules::DI_Counter"))
			{
				if(sedonaComp.getProperty("address") != null)
				{
					BDynamicEnum address = (BDynamicEnum)sedonaComp
					.get("address");
					return new StringBuffer("DI-").append(address.getOrdinal() + 1)
					.toString();
				}
			}
			else if(sedonaComp.s().type.qname.equals("iSMA_Modules::DO"))
			{
				if(sedonaComp.getProperty("address") != null)
				{
					BDynamicEnum address = (BDynamicEnum)sedonaComp
					.get("address");
					return new StringBuffer("DO-").append(address.getOrdinal() + 1)
					.toString();
				}
			}
			//UI_DI, UI_Res, UI_Temp, UI_Volt
			else if(sedonaComp.s().type.qname.equals("iSMA_Modules::UI_DI") ||
					sedonaComp.s().type.qname.equals("iSMA_Modules::UI_Res")||
					sedonaComp.s().type.qname.equals("iSMA_Modules::UI_Temp")||
					sedonaComp.s().type.qname.equals("iSMA_Modules::UI_Volt"))
			{
				if(sedonaComp.getProperty("address") != null)
				{
					BDynamicEnum address = (BDynamicEnum)sedonaComp
					.get("address");
					return new StringBuffer("UI-").append(address.getOrdinal() + 1)
					.toString();
				}
			}

			return "";
		}
	}
	
	static class ValueColumn implements Column
	{
		public String getName() { return "Out"; }

		/**
		 * An existing "out" property is returned as the property object itself, not as text.
		 * Without it, DI_ALL shows slots DI1 to DI12 as one brace-wrapped, comma-separated list,
		 * UI_DI_ALL does the same for DI1 to DI8, and every other type shows an empty string.
		 */
		public Object getValue(BComponent component)
		{
			BSedonaComponent sedonaComp = (BSedonaComponent)component; 
			if(sedonaComp.getProperty("out") != null)
			{
				return sedonaComp.get("out");
			}
			else
			{

				if(((BSedonaComponent)component).s().type.qname.equals("iSMA_Modules::DI_ALL") )
				{
					return new StringBuffer("{").append(sedonaComp.get("DI1"))
													.append(',')
													.append(sedonaComp.get("DI2"))
													.append(',')
													.append(sedonaComp.get("DI3"))
													.append(',')
													.append(sedonaComp.get("DI4"))
													.append(',')
													.append(sedonaComp.get("DI5"))
													.append(',')
													.append(sedonaComp.get("DI6"))
													.append(',').append(sedonaComp.get("DI7")).append(',')
													.append(sedonaComp.get("DI8"))
													.append(',')
													.append(sedonaComp.get("DI9"))
													.append(',')
													.append(sedonaComp.get("DI10"))
													.append(',')
													.append(sedonaComp.get("DI11"))
													.append(',')
													.append(sedonaComp.get("DI12"))
													.append('}').toString();
				}
				else if(((BSedonaComponent)component).s().type.qname.equals("iSMA_Modules::UI_DI_ALL"))
				{
					return new StringBuffer("{").append(sedonaComp.get("DI1"))
													.append(',')
													.append(sedonaComp.get("DI2"))
													.append(',')
													.append(sedonaComp.get("DI3"))
													.append(',')
													.append(sedonaComp.get("DI4"))
													.append(',')
													.append(sedonaComp.get("DI5"))
													.append(',')
													.append(sedonaComp.get("DI6"))
													.append(',').append(sedonaComp.get("DI7")).append(',')
													.append(sedonaComp.get("DI8"))
													.append('}').toString();
				}
			}
			return "";
		}
	}

	static class StatusColumn implements Column
	{
		public String getName() { return "Status"; }

		/**
		 * The status enum's ordinal is turned into text by UiUtil.generateStatusString. A
		 * component without a status property shows an empty string.
		 */
		public Object getValue(BComponent component)
		{
			BSedonaComponent sedonaComp = (BSedonaComponent)component; 
			if(sedonaComp.getProperty("status") != null)
			{
				BDynamicEnum status = (BDynamicEnum)sedonaComp
				.get("status");
				return UiUtil.generateStatusString(status.getOrdinal());
			}
			return "";
		}
	}

	static class FaultCauseColumn implements Column
	{
		public String getName() { return "Fault Cause"; }

		/**
		 * Ordinals 0 to 10 map to fixed texts. Any other ordinal shows "None", the same as 0. A
		 * missing faultCause property shows an empty string instead.
		 */
		public Object getValue(BComponent component)
		{
			BSedonaComponent sedonaComp = (BSedonaComponent)component; 

			if(sedonaComp.getProperty("faultCause") != null)
			{
				BDynamicEnum faultCause = (BDynamicEnum)sedonaComp
				.get("faultCause");

				switch(faultCause.getOrdinal())
				{
					case 0:
						return "None";
					case 1:
						return "Point not in device";
					case 2:
						return "Device not in network";
					case 3:
						return "Illegal address format";
					case 4:
						return "Network disabled";
					case 5:
						return "Device disabled";
					case 6:
						return "Device down";
					case 7:
						return "Timeout";
					case 8:
						return "Error";
					case 9:
						return "Down Error";
					case 10:
						return "Down Timeout";
					default:
						return "None";
				}
			}
			return "";
		}
	}

	///////////////////////////////////////////////////////////////
	// Commands
	///////////////////////////////////////////////////////////////

	public void cmdAdd() throws Exception
	{
		// Walks every type of every kit in the cached schema and lists only the twelve ISMA qnames
		// below, so the dropdown can only offer types that the loaded schema actually contains.
		BListDropDown ch = new BListDropDown();
		
		for(int i=0; i<schema.kits.length; i++)
		{
			for(int j=0; j<schema.kits[i].types.length; j++)
			{
				
				if (schema.kits[i].types[j].toString().equals("iSMA_Modules::AO_PWM") || 
					schema.kits[i].types[j].toString().equals("iSMA_Modules::AO_Volt") || 
					schema.kits[i].types[j].toString().equals("iSMA_Modules::DI") || 
					schema.kits[i].types[j].toString().equals("iSMA_Modules::DI_ALL") || 
					schema.kits[i].types[j].toString().equals("iSMA_Modules::DI_Counter") || 
					schema.kits[i].types[j].toString().equals("iSMA_Modules::DO") || 
					schema.kits[i].types[j].toString().equals("iSMA_Modules::DO_ALL") || 
					schema.kits[i].types[j].toString().equals("iSMA_Modules::UI_DI") || 
					schema.kits[i].types[j].toString().equals("iSMA_Modules::UI_DI_ALL") || 
					schema.kits[i].types[j].toString().equals("iSMA_Modules::UI_Res") || 
					schema.kits[i].types[j].toString().equals("iSMA_Modules::UI_Temp") || 
					schema.kits[i].types[j].toString().equals("iSMA_Modules::UI_Volt") )
				{
					sedona.Type type = schema.kits[i].types[j];
					// The niagaraIcon facet is optional. When it is absent, the type is listed
					// with a null image.
					Str icon = (Str)type.facet("niagaraIcon",true);
					BImage nicon = null;
					if(icon != null)
						nicon = BImage.make(icon.toString());
					
					ch.getList().addItem(nicon,type);
				}
			}
				
		}
		
		// Preselects the first listed type, which is what gets added if the user confirms without
		// changing the choice.
		ch.setSelectedIndex(0);
		
		BTextFieldUpdate tName = new BTextFieldUpdate(ch);
		
		// Each time a type is picked in the dropdown, the name field is refreshed through its
		// update action.
		tName.linkTo(ch, BListDropDown.listActionPerformed, BTextFieldUpdate.update);
		
		BTextField tAmount = new BTextField("1",4);
		
		BGridPane pane = new BGridPane();
		pane.setColumnCount(2);
		pane.add(null, new BLabel("Type to Add"));
		pane.add(null, ch);
		pane.add(null, new BLabel("Name"));
		pane.add(null, tName);
		pane.add(null, new BLabel("Number to Add"));
		pane.add(null, tAmount);

		// Any result other than OK returns here, before the selection or the component are
		// touched.
		int result = BDialog.open(this, add.getLabel(), pane, BDialog.OK_CANCEL);
		if (result != BDialog.OK)
			return;
		
		table.getSelection().deselectAll();
		
		
		
		sedona.Type type = (sedona.Type)ch.getSelectedItem();
		String name = tName.getText();
		int am;
		// The count must parse as an int. Non-numeric input shows an error and adds nothing. Zero
		// or a negative count also adds nothing, because the loop body never runs, while "3" adds
		// three components.
		try { am = Integer.parseInt(tAmount.getText()); }
		catch (NumberFormatException ex) { BDialog.error(this, add.getLabel(), "Incorrect values", ex); return; }
		for(int i=0; i<am; i++)
		{
		// The name is generated inside the loop, after the previous add, so each pass is checked
		// against the children added so far. That gives every new component a distinct name even
		// when the same base name is used three times.
		String uniqueName = UiUtil.generateUniqueName(name, service);
				
		// create 
		Component comp = space.newInstance(type.qname);

		// A fresh Sedona instance of the chosen qname is created in the cached space, wrapped, and
		// added under the loaded component with the unique name.
		service.add(uniqueName, new BSedonaComponent(comp));
		}
	}

	///////////////////////////////////////////////////////////////
	// Private methods
	///////////////////////////////////////////////////////////////

	private final void initialize()
	{
		editConfirmed = false;
		// ReflectCommand calls cmdAdd by its method name, so renaming cmdAdd silently breaks the
		// "New" button.
		add = new ReflectCommand(this, "New", BImage.make("module://icons/x16/add.png"), "cmdAdd");
	}

	/**
	 * This table and the three fields after it are set by the constructor and doLoadValue and read
	 * by the commands; cmdAdd needs them all to be non-null.
	 */
	BSoxComponentTable table;
	BSedonaComponent service;
	BISedonaSpace space;
	Schema schema;

	boolean editConfirmed;

	Command add;

	/**
	 * Registered through Sys.loadType and returned by getType.
	 */
	public static final Type TYPE = Sys.loadType(BModbusIsmaModuleFolder.class);
}

/*
 * Shows a Workbench view over a Sedona service component, listing its child network components in
 * a table and letting the user add new ones. doLoadValue stores the service, its space and its
 * schema, then loads the table. cmdAdd runs from the "New" button through a reflect command. It
 * reads the stored schema to build a drop-down of allowed network types, asks for a name in a
 * modal dialog, and adds a new component under the service. The nested column classes turn each
 * row's component into the name, type label, enable flag, status and fault cause cells. cmdAdd
 * uses fields that only doLoadValue sets, so a value must be loaded before the command runs.
 */
package com.gc5.ui.config;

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

public class BSxDriverManager extends BWbComponentView implements BIExportableTableView {

	public static final Type TYPE = Sys.loadType(BSxDriverManager.class);
	BSoxComponentTable table;
	/**
	 * Set by doLoadValue and read by cmdAdd, these fields stay null until a value has been loaded.
	 */
	BSedonaComponent service;
	BISedonaSpace space;
	Schema schema;

	/**
	 * Built by initAdd in the constructor; its label also becomes the title of the add dialog.
	 */
	Command add;
	public Type getType() { return TYPE; }
	public BTable getExportTable() {return table;}

	protected void doLoadValue(BObject object, Context context) throws Exception
	{
		service = (BSedonaComponent)object;
		space = (BISedonaSpace)service.getSpace();
		// The schema of the service's own Sedona type holds the kits and types that cmdAdd filters
		// into its drop-down.
		schema = service.s().type.schema;
		table.load((BComponent)object,context);
	}

	public void cmdAdd() throws Exception
	{

		BListDropDown listClass = new BListDropDown();
		// Visits every type of every kit in the schema. A type is offered only when its string
		// form equals one of the kit::type names listed below, so a kit missing from the schema
		// adds nothing.
		for (int i = 0; i < schema.kits.length; ++i)
		{
			for  (int i2 = 0; i2 < schema.kits[i].types.length; ++i2)
			{
				if (schema.kits[i].types[i2].toString().equals("iSMA_BACnet::BACnetNetwork")||
						schema.kits[i].types[i2].toString().equals("iSMA_DALI::DALINetwork")||
						schema.kits[i].types[i2].toString().equals("iSMA_platFCU::SlaveNetwork")||
						schema.kits[i].types[i2].toString().equals("iSMA_platFCU::localIO")||
						schema.kits[i].types[i2].toString().equals("iSMA_BACnetMasterSlave::BACnetMasterSlaveNetwork")||
						schema.kits[i].types[i2].toString().equals("iSMA_localIO::localIO")||
						schema.kits[i].types[i2].toString().equals("iSMA_LCD::Display")||
						schema.kits[i].types[i2].toString().equals("iSMA_MBus::MbusLocalNetwork")||
						schema.kits[i].types[i2].toString().equals("iSMA_MBus::MbusIpNetwork")||
						schema.kits[i].types[i2].toString().equals("iSMA_ModbusAsyncNetwork::ModbusAsyncNetwork")||
						schema.kits[i].types[i2].toString().equals("iSMA_ModbusTcpNetwork::ModbusTcpNetwork")||
						schema.kits[i].types[i2].toString().equals("iSMA_ModbusTcpSlaveNetwork::ModbusTcpSlaveNetwork")||
						schema.kits[i].types[i2].toString().equals("iSMA_obix::Obix")||
						schema.kits[i].types[i2].toString().equals("iSMA_OneWire::OneWireNetwork")||
						schema.kits[i].types[i2].toString().equals("iSMA_p2p::P2pNetwork"))
				{
					sedona.Type type = schema.kits[i].types[i2];
					// A present niagaraIcon facet is turned into an icon. A null image still adds
					// the item, just without an icon.
					Str strImage = (Str)type.facet("niagaraIcon",true);
					BImage image = null;
					if (strImage != null)
						image = BImage.make(strImage.toString());
					// The sedona.Type object itself is the list item, so after the dialog the
					// selection can be cast straight back to it.
					listClass.getList().addItem(image,type);
				}
			}
		}
		// If no listed type is in the schema, the list is empty and the null-selection check after
		// the dialog ends the command.
		listClass.setSelectedIndex(0);

		BTextFieldUpdate inputName = new BTextFieldUpdate(listClass);
		// Links the drop-down's listActionPerformed event to the field's update action, so
		// choosing a type triggers an update of the name field.
		inputName.linkTo(listClass,BListDropDown.listActionPerformed,BTextFieldUpdate.update);

		// setup modal dialog
		BGridPane pane = new BGridPane();
		// Two columns give label and editor pairs: the type row, then the name row.
		pane.setColumnCount(2);
		pane.add(null, new BLabel("Type to Add"));
		pane.add(null, listClass);
		pane.add(null, new BLabel("Name"));
		pane.add(null, inputName);

		// Blocks until the dialog closes. Anything but OK, or an empty selection, returns without
		// touching the service.
		int r = BDialog.open(this, add.getLabel(), pane, BDialog.OK_CANCEL);
		if (r != BDialog.OK || listClass.getSelectedItem() == null)
		{
			return;
		}

		table.getSelection().deselectAll();
		sedona.Type type = (sedona.Type)listClass.getSelectedItem();
		// The typed name goes with the service to UiUtil.generateUniqueName, and its result
		// becomes the new child's slot name.
		String name = UiUtil.generateUniqueName(inputName.getText(),service);

		// The space creates the component from its qualified name, for example
		// "iSMA_DALI::DALINetwork". It is then wrapped and added under the service.
		Component comp = space.newInstance(type.qname);
		service.add(name,new BSedonaComponent(comp));
	}

	private final void initAdd()
	{
		// ReflectCommand looks up cmdAdd by name on this view, so renaming that method breaks the
		// New button.
		add = new ReflectCommand(this,"New",
				BImage.make("module://icons/x16/add.png"),"cmdAdd");
	}

	public BSxDriverManager(){

		// Must come first, because the button below is built from the add command.
		initAdd();


		BGridPane gridPane = new BGridPane();
		gridPane.setColumnCount(1);
		gridPane.setUniformColumnWidth(true);
		gridPane.setColumnAlign(BHalign.fill);
		gridPane.add(null, new BButton(add));

		autoRegisterForComponentEvents = false;
		// The order of this array sets the table's column order, with one column object producing
		// each cell.
		table = new BSoxComponentTable(new ComponentTableModel.Column[] {
				new DisplayNameColumn(),
				new DescriptionColumn(),
				new EnableColumn(),
				new StatusColumn(),
				new FaultCauseColumn()
		}
		);
		attach(table);
		BEdgePane edgePane = new BEdgePane();
		edgePane.setCenter(BTitlePane.makePane("Driver Manager", table,"objects"));
		// The table sits in a titled centre pane, and the New button sits below it with an inset
		// of 5 on top only.
		edgePane.setBottom(new BBorderPane(gridPane, BInsets.make(5, 0, 0, 0)));
		setContent(edgePane);
	}




	/**
	 * Shows each row component's slot name.
	 */
	static class  DisplayNameColumn implements ComponentTableModel.Column
	{
		public String getName() { return "Name"; }
		public Object getValue(BComponent component)
		{
			return ((BSedonaComponent)component).getName();
		}
	}

	/**
	 * Maps a component's Sedona qualified type name to a readable label. Any name not matched
	 * falls back to the qualified name itself, so "x::Y" shows as "x::Y". The localIO types of two
	 * different kits both show "Local IO Network".
	 */
	static class DescriptionColumn implements ComponentTableModel.Column
	{
		public String getName() { return "Type"; }
		public Object getValue(BComponent component)
		{
			if (((BSedonaComponent)component).s().type.qname.equals("iSMA_BACnet::BACnetNetwork"))
			{
				return "Bacnet Network";
			}
			else if (((BSedonaComponent)component).s().type.qname.equals("iSMA_BACnetIpMaster::BACnetNetwork"))
			{
				return "Bacnet IP Master Network";
			}

			else if (((BSedonaComponent)component).s().type.qname.equals("iSMA_DALI::DALINetwork"))
			{
				return "DALI Network";
			}
			else if (((BSedonaComponent)component).s().type.qname.equals("iSMA_localIO::localIO"))
			{
				return "Local IO Network";
			}
			else if (((BSedonaComponent)component).s().type.qname.equals("iSMA_LCD::Display"))
			{
				return "Local Display Network";
			}

			else if (((BSedonaComponent)component).s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusAsyncNetwork"))
			{
				return "Modbus Async Network";
			}

			else if (((BSedonaComponent)component).s().type.qname.equals("iSMA_ModbusTcpNetwork::ModbusTcpNetwork"))
			{
				return "Modbus TCP Network";
			}

			else if (((BSedonaComponent)component).s().type.qname.equals("iSMA_ModbusTcpSlaveNetwork::ModbusTcpSlaveNetwork"))
			{
				return "Modbus TCP Slave Network";
			}

			else if (((BSedonaComponent)component).s().type.qname.equals("iSMA_obix::Obix"))
			{
				return "Obix Network";
			}
			else if (((BSedonaComponent)component).s().type.qname.equals("iSMA_OneWire::OneWireNetwork"))
			{
				return "1-Wire Network";
			}
			else if (((BSedonaComponent)component).s().type.qname.equals("iSMA_p2p::P2pNetwork"))
			{
				return "Peer-to-Peer Network";
			}
			else if (((BSedonaComponent)component).s().type.qname.equals("iSMA_MBus::MbusIpNetwork"))
			{
				return "M-Bus IP Network";
			}
			else if (((BSedonaComponent)component).s().type.qname.equals("iSMA_MBus::MbusLocalNetwork"))
			{
				return "M-Bus Local Network";
			}
			else if (((BSedonaComponent)component).s().type.qname.equals("iSMA_platFCU::SlaveNetwork"))
			{
				return "Slave Network";
			}
			else if (((BSedonaComponent)component).s().type.qname.equals("iSMA_platFCU::localIO"))
			{
				return "Local IO Network";
			}
			else if (((BSedonaComponent)component).s().type.qname.equals("iSMA_BACnetMasterSlave::BACnetMasterSlaveNetwork"))
			{
				return "BACnet Master Slave Network";
			}


			else
				return ((BSedonaComponent)component).s().type.qname;
		}

	}

	/**
	 * Returns the Enable property's value when the component has one; otherwise it returns the
	 * string "true". The cell can therefore hold either a property value or a string.
	 */
	static class EnableColumn implements ComponentTableModel.Column
	{
		public String getName() {return "Enable";}
		public Object getValue(BComponent component)
		{
			BSedonaComponent sedonaComp = (BSedonaComponent)component;
			if (sedonaComp.getProperty("Enable") != null)
			{
				return sedonaComp.get("Enable");
			}
			else
			{
				return "true";
			}
		}
	}

	/**
	 * Casts the status property to BDynamicEnum and passes its ordinal to
	 * UiUtil.generateStatusString. A component without a status property gets an empty cell.
	 */
	static class StatusColumn implements ComponentTableModel.Column
	{
		public String getName() {return "Status";}
		public Object getValue(BComponent component)
		{
			BSedonaComponent sedonaComp = (BSedonaComponent)component;
			if (sedonaComp.getProperty("status") != null)
			{
				return UiUtil.generateStatusString(((BDynamicEnum)sedonaComp.get("status")).getOrdinal());
			}
			else
			{
				return "";
			}
		}
	}

	/**
	 * Picks a fault-cause label in one of three ways. Most listed types use a fixed
	 * ordinal-to-text switch. The DALI network and any unlisted type read the label from the enum
	 * range in the property's range facet. A component with no faultCause property shows an empty
	 * string.
	 */
	static class FaultCauseColumn implements ComponentTableModel.Column
	{
		public String getName() {return "Fault Cause";}
		public Object getValue(BComponent component)
		{
			BSedonaComponent sedonaComp = (BSedonaComponent)component;
			if (sedonaComp.getProperty("faultCause") != null)
			{
				if (sedonaComp.s().type.qname.equals("iSMA_BACnet::BACnetNetwork"))
				{
					// For example, ordinal 1 gives "Duplicate Network", while ordinal 5 falls to
					// default and shows "None".
					switch (((BDynamicEnum)sedonaComp.get("faultCause")).getOrdinal()){
					case 0:
						return "None";
					case 1:
						return "Duplicate Network";
					default:
						return "None";
					}
				}

				else if ((sedonaComp.s().type.qname.equals("iSMA_DALI::DALINetwork")))
				{
					if (sedonaComp.getProperty("faultCause") != null)
					{
						// The label comes from the property's own range facet, indexed by the
						// current ordinal, so it follows the tags that facet defines.
						return (((BEnumRange)sedonaComp.getProperty("faultCause").getFacets().get("range")).get(((BDynamicEnum)sedonaComp.get("faultCause")).getOrdinal()));
					}

				}

				else if (sedonaComp.s().type.qname.equals("iSMA_localIO::localIO"))
				{
					switch (((BDynamicEnum)sedonaComp.get("faultCause")).getOrdinal()){
					case 0:
						return "None";
					case 1:
						return "Duplicate Network";
					default:
						return "None";
					}
				}
				else if (sedonaComp.s().type.qname.equals("iSMA_LCD::Display"))
				{
					switch (((BDynamicEnum)sedonaComp.get("faultCause")).getOrdinal()){
					case 0:
						return "None";
					case 1:
						return "Duplicate Network";
					default:
						return "None";
					}
				}

				else if (sedonaComp.s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusAsyncNetwork"))
				{
					// This type knows four causes, ordinals 0 to 3; any other ordinal shows
					// "None".
					switch (((BDynamicEnum)sedonaComp.get("faultCause")).getOrdinal()){
					case 0:
						return "None";

					case 1:
						return "Com In Use";

					case 2:
						return "Some Device Point Down";

					case 3:
						return "Port Is Used";

					default:
						return "None";
					}
				}

				else if (sedonaComp.s().type.qname.equals("iSMA_ModbusTcpNetwork::ModbusTcpNetwork"))
				{
					// Only ordinals 1 and 2 have their own text here; any other ordinal shows
					// "None".
					switch (((BDynamicEnum)sedonaComp.get("faultCause")).getOrdinal()){
					case 0:
						return "None";

					case 1:
						return "It Is Already One Modbus TCP Network";

					case 2:
						return "Some Device Point Down";

					default:
						return "None";
					}
				}

				else if (sedonaComp.s().type.qname.equals("iSMA_ModbusTcpSlaveNetwork::ModbusTcpSlaveNetwork"))
				{
					switch (((BDynamicEnum)sedonaComp.get("faultCause")).getOrdinal()){
					case 0:
						return "None";
					case 1:
						return "Duplicate Network";
					default:
						return "None";
					}
				}

				else if (sedonaComp.s().type.qname.equals("iSMA_obix::Obix"))
				{
					switch (((BDynamicEnum)sedonaComp.get("faultCause")).getOrdinal()){
					case 0:
						return "None";
					case 1:
						return "Duplicate Network";
					default:
						return "None";
					}
				}

				else if (sedonaComp.s().type.qname.equals("iSMA_OneWire::OneWireNetwork"))
				{
					// Ordinal 2 shows "Discovering", a cause that only this type's switch has.
					switch (((BDynamicEnum)sedonaComp.get("faultCause")).getOrdinal()){
					case 0:
						return "None";
					case 1:
						return "Duplicate Network";
					case 2:
						return "Discovering";
					default:
						return "None";
					}
				}

				else if (sedonaComp.s().type.qname.equals("iSMA_p2p::P2pNetwork"))
				{
					switch (((BDynamicEnum)sedonaComp.get("faultCause")).getOrdinal()){
					case 0:
						return "None";
					case 1:
						return "Duplicate Network";
					default:
						return "None";
					}
				}

				else
				{
					if (sedonaComp.getProperty("faultCause") != null)
					{
						// Unlisted network types fall back to the range-facet lookup, so they show
						// their own enum tags.
						return (((BEnumRange)sedonaComp.getProperty("faultCause").getFacets().get("range")).get(((BDynamicEnum)sedonaComp.get("faultCause")).getOrdinal()));
					}
				}
			}
			// Reached when the component has no faultCause property.
			return "";
		}
	}
}

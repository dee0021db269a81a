/*
 * Provides a Workbench view that tables the children of a Sedona component and lets the user add
 * slave network folders and NV net boolean or numeric points, several at a time. doLoadValue
 * caches the component, its space and its schema and loads the table. cmdAdd reads those fields to
 * list the allowed types, parses a count and creates that many children. The column classes render
 * name, description, address, out, status and fault cause, with address and fault texts specific
 * to these point types.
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

public class BSlaveNetworkPointManager extends BWbComponentView implements BIExportableTableView {
	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

	//////////////////////////////////////////////////////////////// 
	// Type 
	//////////////////////////////////////////////////////////////// 

	/** 
	 * @return the <code>Type</code> instance which 
	 *   represents this <code>Object</code>.
	 */
	public Type getType() {
		return TYPE;
	}

	/** The static instance of the <code>Type</code>. */
	public static final Type TYPE = Sys.loadType(BSlaveNetworkPointManager.class);

	/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

	BSoxComponentTable table;
	/**
	 * Set by doLoadValue; cmdAdd adds children to it and passes it to UiUtil.generateUniqueName.
	 */
	BSedonaComponent service;
	/**
	 * Space that cmdAdd asks to create each new Sedona instance.
	 */
	BISedonaSpace space;
	/**
	 * Schema whose kits cmdAdd scans for the offered types.
	 */
	Schema schema;

	Command add;

	public BTable getExportTable() {
		return table;
	}

	protected void doLoadValue(BObject o, Context cx) throws Exception {
		// The cast assumes a BSedonaComponent value; anything else throws before the table loads.
		service = (BSedonaComponent) o;
		space = (BISedonaSpace) service.getSpace();
		schema = service.s().type.schema;

		table.load((BComponent) o, cx);
	}

	/**
	 * Invoked by name through the ReflectCommand; shows a dialog of type, name and count and, on
	 * OK, creates that many children.
	 */
	public void cmdAdd() throws Exception {

		BListDropDown listDown = new BListDropDown();

		for (int k = 0; k < schema.kits.length; k++)
			for (int i = 0; i < schema.kits[k].types.length; i++) {
				// Only the three iSMA_platFCU types are kept, matched on their string form; a
				// schema without them gives an empty list.
				if (schema.kits[k].types[i].toString().equals(
						"iSMA_platFCU::SlaveNetworkFolder")
						| schema.kits[k].types[i].toString().equals(
								"iSMA_platFCU::NVNetBoolean")
						| schema.kits[k].types[i].toString().equals(
								"iSMA_platFCU::NVNetNumeric")) {
					sedona.Type sedType = schema.kits[k].types[i];

					// The niagaraIcon facet, when present, supplies the list icon; otherwise the
					// image stays null.
					Str ico = (Str) sedType.facet("niagaraIcon", true);
					BImage img = null;
					if (ico != null)
						img = BImage.make(ico.toString());

					// The list item is the sedona.Type itself, cast back after OK.
					listDown.getList().addItem(img, sedType);
				}
			}

		// Preselects the first listed type so a choice exists before the user touches the list.
		listDown.setSelectedIndex(0);
		BTextFieldUpdate nameBox = new BTextFieldUpdate(listDown);
		// Choosing another entry fires BTextFieldUpdate.update on the name box built around the
		// same dropdown.
		nameBox.linkTo(listDown, BListDropDown.listActionPerformed,
				BTextFieldUpdate.update);

		// Number of children to create, prefilled with 1.
		BTextField numBox = new BTextField("1", 4);

		BGridPane gp = new BGridPane();
		gp.setColumnCount(2);
		gp.add(null, new BLabel("Type to Add"));
		gp.add(null, listDown);
		gp.add(null, new BLabel("Name"));
		gp.add(null, nameBox);
		gp.add(null, new BLabel("Number to Add"));
		gp.add(null, numBox);

		// Blocks until the dialog closes; anything but OK returns and creates nothing.
		int result = BDialog.open(this, add.getLabel(), gp, BDialog.OK_CANCEL);
		//if cancelled, return
		if (result != BDialog.OK)
			return;

		// Deselect stuff in the table
		table.getSelection().deselectAll();

		//create the stuff
		sedona.Type sedType = (sedona.Type) listDown.getSelectedItem();
		String baseName = nameBox.getText();
		int num;
		// A non-numeric count such as "x" shows an error and creates nothing; zero or a negative
		// count parses, but the loop then runs no times.
		try { num = Integer.parseInt(numBox.getText()); }
		catch (NumberFormatException ex) { BDialog.error(this, add.getLabel(), "Incorrect values", ex); return; }
		for (int i = 0; i < num; i++) {
			// Each pass starts from the same base name; since the previous add has already
			// happened, the service passed here holds the earlier copies.
			String name = UiUtil.generateUniqueName(baseName, service);

			// Creates the Sedona instance by qualified name and adds it wrapped in a
			// BSedonaComponent.
			Component sedComp = space.newInstance(sedType.qname);

			service.add(name, new BSedonaComponent(sedComp));
		}
	}

	private final void initAdd() {
		// ReflectCommand resolves "cmdAdd" to the public method of that name, so the two must
		// match.
		add = new ReflectCommand(this, "New", BImage
				.make("module://icons/x16/add.png"), "cmdAdd");
	}

	public BSlaveNetworkPointManager() {
		// initAdd has to run before the button is built from add.
		initAdd();
		BGridPane gp = new BGridPane();
		gp.setColumnCount(2);
		gp.setUniformColumnWidth(true);
		gp.setColumnAlign(BHalign.fill);

		gp.add(null, new BButton(add));

		autoRegisterForComponentEvents = false;
		// The array order sets the cell order: name, description, address, out, status, fault
		// cause.
		table = new BSoxComponentTable(new ComponentTableModel.Column[] {
				new DisplayNameColumn(), new DescriptionColumn(),
				new AddressColumn(), new ValueColumn(), new StatusColumn(),
				new FaultCauseColumn() });
		attach(table);
		BEdgePane bep = new BEdgePane();
		bep
				.setCenter(BTitlePane.makePane("Slave Network Point Manager",
						table, "objects"));
		bep.setBottom(new BBorderPane(gp, BInsets.make(5, 0, 0, 0)));
		setContent(bep);
	}

	static class DisplayNameColumn implements ComponentTableModel.Column {
		public String getName() {
			return "Name";
		}

		public Object getValue(BComponent comp) {
			return ((BSedonaComponent) comp).getName();
		}
	}

	static class DescriptionColumn implements ComponentTableModel.Column {
		public String getName() {
			return "Description";
		}

		public Object getValue(BComponent comp) {

			// Readable labels for the three qnames, e.g. "iSMA_platFCU::NVNetNumeric" shows "NV
			// Net Numeric"; any other child shows its raw qname.
			if (((BSedonaComponent) comp).s().type.qname
					.equals("iSMA_platFCU::SlaveNetworkFolder"))
				return "Slave Network Folder";
			else if (((BSedonaComponent) comp).s().type.qname
					.equals("iSMA_platFCU::NVNetNumeric"))
				return "NV Net Numeric";
			else if (((BSedonaComponent) comp).s().type.qname
					.equals("iSMA_platFCU::NVNetBoolean"))
				return "NV Net Boolean";
			else
				return ((BSedonaComponent) comp).s().type.qname;

		}
	}

	static class AddressColumn implements ComponentTableModel.Column {
		public String getName() {
			return "Address";
		}

		public Object getValue(BComponent comp) {
			BSedonaComponent sedonaModule = ((BSedonaComponent) comp);

			// Numeric points show AnalogValueId and boolean points BinaryValueId, each after a
			// text prefix. Folders, other types, or points missing that slot fall through to an
			// empty cell.
			if (sedonaModule.s().type.qname.equals("iSMA_platFCU::NVNetNumeric")) {
				if (sedonaModule.getProperty("AnalogValueId") != null)
					return "Analog Value ID: "
							+ (BInteger) sedonaModule.get("AnalogValueId");
			} else if (sedonaModule.s().type.qname
					.equals("iSMA_platFCU::NVNetBoolean")) {
				if (sedonaModule.getProperty("BinaryValueId") != null)
					return "Binary Value ID: "
							+ (BInteger) sedonaModule.get("BinaryValueId");
			}

			return "";

		}

	}

	static class ValueColumn implements ComponentTableModel.Column {
		public String getName() {
			return "Out";
		}

		public Object getValue(BComponent comp) {
			BSedonaComponent sedonaModule = ((BSedonaComponent) comp);

			// Shows the out property, or an empty cell when the child has no such slot.
			if (sedonaModule.getProperty("out") != null)
				return sedonaModule.get("out");
			else
				return "";

		}

	}

	static class StatusColumn implements ComponentTableModel.Column {
		public String getName() {
			return "Status";
		}

		public Object getValue(BComponent comp) {
			BSedonaComponent sedonaModule = ((BSedonaComponent) comp);

			// The status enum's ordinal is turned into text by UiUtil.generateStatusString;
			// children without a status slot get an empty cell.
			if (sedonaModule.getProperty("status") != null)
				return UiUtil
						.generateStatusString(((BDynamicEnum) sedonaModule
								.get("status")).getOrdinal());
			else
				return "";

		}

	}

	static class FaultCauseColumn implements ComponentTableModel.Column {
		public String getName() {
			return "Fault Cause";
		}

		public Object getValue(BComponent comp) {
			BSedonaComponent sedonaModule = ((BSedonaComponent) comp);

			if (sedonaModule.getProperty("faultCause") != null) {
				// Ordinals 0 to 3 map to the listed texts and any other ordinal falls through to
				// "None": ordinal 2 shows "Duplicate Object ID", ordinal 9 shows "None". Children
				// without a faultCause slot get an empty cell.
				switch (((BDynamicEnum) sedonaModule.get("faultCause"))
						.getOrdinal()) {
				case 0:
					return "None";
				case 1:
					return "Bad Parent";
				case 2:
					return "Duplicate Object ID";
				case 3:
					return "Exceeded Number Of Points";
				}
				return "None";
			} else
				return "";

		}

	}
}

/*
 * Provides a Workbench view that tables the children of a Sedona component and lets the user add
 * one or more P2P servers or clients in a single step. doLoadValue caches the component, its space
 * and its schema, fills the table and registers for component events. cmdAdd, behind the "New"
 * button, reads those cached fields to build its type list and to create each child, so it needs a
 * loaded value. Four nested column classes each turn a child into one cell.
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
import javax.baja.status.BStatus;
import javax.baja.sys.BComponent;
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

public class BP2pDeviceManager extends BWbComponentView implements BIExportableTableView {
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
	public static final Type TYPE = Sys.loadType(BP2pDeviceManager.class);

	/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

	BSoxComponentTable table;
	BSedonaComponent service;
	BISedonaSpace space;
	Schema schema;
	Schema spaceSchema;

	Command add;

	public BTable getExportTable() {
		return table;
	}

	/**
	 * cmdAdd depends on service, space and schema set here, so it cannot work before a value has
	 * been loaded.
	 */
	protected void doLoadValue(BObject o, Context cx) throws Exception {
		service = (BSedonaComponent) o;
		space = (BISedonaSpace) service.getSpace();
		schema = service.s().type.schema;

		table.load((BComponent) o, cx);
		table.relayout();
		// The constructor disables automatic registration, so this call subscribes to the loaded
		// component explicitly, with a depth argument of 1; the table is then reloaded.
		registerForComponentEvents((BComponent) o, 1);

		table.reload();
	}

	public void cmdAdd() throws Exception {

		BListDropDown listDown = new BListDropDown();

		// Only P2pServer and P2pClient types from the schema's kits are offered, matched on their
		// string form.
		for (int k = 0; k < schema.kits.length; k++)
			for (int i = 0; i < schema.kits[k].types.length; i++) {
				if (schema.kits[k].types[i].toString().equals(
						"p2p::P2pServer")
						| schema.kits[k].types[i].toString().equals(
								"p2p::P2pClient")) {

					sedona.Type sedType = schema.kits[k].types[i];

					// The niagaraIcon facet, when present, supplies the list icon; otherwise the
					// image stays null.
					Str ico = (Str) sedType.facet("niagaraIcon", true);
					BImage img = null;
					if (ico != null)
						img = BImage.make(ico.toString());

					// The list item is the sedona.Type itself, cast back after the dialog returns
					// OK.
					listDown.getList().addItem(img, sedType);
				}
			}

		listDown.setSelectedIndex(0);
		BTextFieldUpdate nameBox = new BTextFieldUpdate(listDown);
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

		// Anything but OK returns here and creates nothing.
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
		// A non-numeric count such as "abc" shows an error and creates nothing. Zero or a negative
		// count parses, but the loop below then runs no times.
		try { num = Integer.parseInt(numBox.getText()); }
		catch (NumberFormatException ex) { BDialog.error(this, add.getLabel(), "Incorrect values", ex); return; }
		for (int i = 0; i < num; i++) {
			// Every pass starts from the same base name; each call comes after the previous add,
			// so the service it receives already holds the earlier copies.
			String name = UiUtil.generateUniqueName(baseName, service);

			// Creates the Sedona instance by qualified name in the cached space and adds it
			// wrapped in a BSedonaComponent.
			Component sedComp = space.newInstance(sedType.qname);

			service.add(name, new BSedonaComponent(sedComp));
		}
	}

	private final void initAdd() {
		// ReflectCommand resolves the string "cmdAdd" to the public method of that name.
		add = new ReflectCommand(this, "New", BImage
				.make("module://icons/x16/add.png"), "cmdAdd");
	}

	public BP2pDeviceManager() {
		// initAdd has to run before the button is built from add.
		initAdd();
		BGridPane gp = new BGridPane();
		gp.setColumnCount(1);
		gp.setUniformColumnWidth(true);
		gp.setColumnAlign(BHalign.fill);

		gp.add(null, new BButton(add));

		autoRegisterForComponentEvents = false;
		// The array order sets the cell order: name, description, type, status.
		table = new BSoxComponentTable(new ComponentTableModel.Column[] {
				new DisplayNameColumn(), new DescriptionColumn(),
				new TypeColumn(), new StatusColumn() });
		attach(table);
		BEdgePane bep = new BEdgePane();
		bep.setCenter(BTitlePane.makePane("Device Manager", table, "objects"));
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
			// Readable labels for the two P2P qnames; any other child shows its raw qname.
			if (((BSedonaComponent) comp).s().type.qname
					.equals("p2p::P2pServer"))
				return "Peer-to-Peer Server";
			else if (((BSedonaComponent) comp).s().type.qname
					.equals("p2p::P2pClient"))
				return "Peer-to-Peer Client";
			else
				return ((BSedonaComponent) comp).s().type.qname;
		}
	}

	static class TypeColumn implements ComponentTableModel.Column {
		public String getName() {
			return "Type";
		}

		public Object getValue(BComponent comp) {
			return ((BSedonaComponent) comp).s().type.qname;
		}
	}

	static class StatusColumn implements ComponentTableModel.Column {
		public String getName() {
			return "Status";
		}

		public Object getValue(BComponent comp) {
			// Both branches return BStatus.ok, so every row shows ok whatever the child's state.
			if (comp != null)
				return BStatus.ok;
			else
				return BStatus.ok;
		}
	}
}

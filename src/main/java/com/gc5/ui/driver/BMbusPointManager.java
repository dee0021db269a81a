/*
 * Builds a Workbench view that lists the children of a Sedona component in a point table and
 * offers two buttons that invoke the component's DiscoverPoints and Read actions. doLoadValue
 * stores the component and fills the table, and both commands use that stored component, so they
 * need a loaded value first. Each column reads one named property from a row's component, shows an
 * empty string when it is missing, and turns enum properties into tags through their range facet.
 */
package com.gc5.ui.driver;

import com.gc5.ui.UiUtil;
import com.gc5.ui.config.table.BSoxComponentTable;
import com.gc5.ui.config.table.ComponentTableModel;
import com.tridium.nsedona.sys.BISedonaSpace;
import com.tridium.nsedona.sys.BSedonaComponent;

import javax.baja.gx.BImage;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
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

import sedona.Schema;

public class BMbusPointManager extends BWbComponentView implements BIExportableTableView {
	public BTable getExportTable() {
		return table;
	}

	BSoxComponentTable table;
	BSedonaComponent service;
	BISedonaSpace space;
	Schema schema;

	Command discover;
	Command read;

	/**
	 * Unlike the network manager view, this never hides the button bar.
	 */
	protected void doLoadValue(BObject c, Context cx) throws Exception {
		service = (BSedonaComponent) c;
		space = (BISedonaSpace) service.getSpace();
		schema = service.s().type.schema;
		table.load((BComponent) c, cx);
	}

	public void cmdDiscover() throws Exception {
		// Invokes the component's DiscoverPoints action with no argument.
		service.invoke(service.getAction("DiscoverPoints"), null);
	}

	public void cmdRead() throws Exception {
		// Invokes the component's Read action with no argument.
		service.invoke(service.getAction("Read"), null);
	}

	private final void initCommands() {
		// Both commands find their methods by name through reflection, so cmdDiscover and cmdRead
		// must keep these names and stay public.
		discover = new ReflectCommand(this, "Discover Points", BImage.make("module://icons/x16/find.png"), "cmdDiscover");
		read = new ReflectCommand(this, "Read", BImage.make("module://icons/x16/find.png"), "cmdRead");
	}

	public BMbusPointManager() {
		initCommands();
		autoRegisterForComponentEvents = false;

		// The order of this array is the column order shown in the table.
		table = new BSoxComponentTable(new ComponentTableModel.Column[] { new DisplayNameColumn(),
				new DescriptionColumn(), new FunctionColumn(), new ValueColumn(),new UnitColumn(),
				new StatusColumn(), new FaultCauseColumn() });
		attach(table);
		// Two uniform-width cells, one per button, stretched to fill their columns.
		BGridPane grid = new BGridPane(2);
		grid.setColumnAlign(BHalign.fill);
		grid.setUniformColumnWidth(true);
				
		grid.add(null, new BButton(discover));
		grid.add(null, new BButton(read));
		BEdgePane edge = new BEdgePane();
		edge.setCenter(BTitlePane.makePane("MBus Point Manager", table, "objects"));

		// Puts a 5-pixel inset on every side of the button bar.
		edge.setBottom(new BBorderPane(grid, 5,5,5,5));
		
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

	static class DescriptionColumn implements ComponentTableModel.Column {
		public String getName() {
			return "Description";
		}

		public Object getValue(BComponent c) {
			BSedonaComponent component = (BSedonaComponent) c;
			if (component.getProperty("Description") != null) {
				// Description is an enum property: its ordinal is mapped to a tag through the
				// range facet, so the cell shows text.
				BEnumRange range = (BEnumRange) component.getProperty("Description").getFacets().get("range");
				BDynamicEnum prop = (BDynamicEnum) component.get("Description");
				return range.get(prop.getOrdinal());
			} else
				return "";
		}
	}

	static class FunctionColumn implements ComponentTableModel.Column {
		public String getName() {
			return "Function";
		}

		public Object getValue(BComponent c) {
			BSedonaComponent component = (BSedonaComponent) c;
			if (component.getProperty("Function") != null) {
				BEnumRange range = (BEnumRange) component.getProperty("Function").getFacets().get("range");
				BDynamicEnum prop = (BDynamicEnum) component.get("Function");
				return range.get(prop.getOrdinal());
			} else
				return "";
		}
	}

	static class ValueColumn implements ComponentTableModel.Column {
		public String getName() {
			return "Value";
		}

		public Object getValue(BComponent c) {
			BSedonaComponent component = (BSedonaComponent) c;
			// Shows the raw value of the Out property, with no enum mapping.
			if (component.getProperty("Out") != null)
				return component.get("Out");
			else
				return "";
		}
	}

	static class UnitColumn implements ComponentTableModel.Column {
		public String getName() {
			return "Unit";
		}

		public Object getValue(BComponent c) {
			BSedonaComponent component = (BSedonaComponent) c;
			// A row without a Unit property shows an empty cell; otherwise the ordinal is mapped
			// through the range facet.
			if (component.getProperty("Unit") != null) {
				BEnumRange range = (BEnumRange) component.getProperty("Unit").getFacets().get("range");
				BDynamicEnum prop = (BDynamicEnum) component.get("Unit");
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

	public Type getType() {
		return TYPE;
	}

	public static final Type TYPE;

	static {
		// Registers the class with the type system; getType returns this value.
		TYPE = Sys.loadType(BMbusPointManager.class);
	}

}

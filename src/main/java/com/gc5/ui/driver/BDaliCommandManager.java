/*
 * Workbench view that lists the children of a Sedona service component in a table and adds DALI
 * command components to it one at a time. Loading the view caches the service, its space and its
 * schema, which the add command needs, so commands only work after a load. Each column reads one
 * named property from a row's component, with an empty string or the type name shown when the
 * property is absent. The command and address-type columns turn stored enum ordinals into tags
 * using the range facet of the property itself.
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
import javax.baja.sys.BFacets;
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

public class BDaliCommandManager 
extends BWbComponentView 
implements BIExportableTableView 
{  
	///////////////////////////////////////////////////////////////
	// Type
	///////////////////////////////////////////////////////////////
	
	BSoxComponentTable table;
	BSedonaComponent service;
	BISedonaSpace space;
	Schema schema;
	
	public static final Type TYPE = Sys.loadType(BDaliCommandManager.class);
	public Type getType() { return TYPE; }
	
  /**
   * Get the export table.
   */
	public BTable getExportTable() { return table; }

	protected void doLoadValue(BObject object, Context context)
	throws Exception
	{
		
		// Caches service, space and schema for cmdAdd before loading the table rows from the same
		// component.
		service = (BSedonaComponent) object;
		space = (BISedonaSpace)service.getSpace();
		schema = service.s().type.schema;
		table.load((BComponent)object, context);
	}
	
	/**
	 * Offers only the DALI command type in the dropdown and, on OK, adds exactly one component of
	 * it under the service.
	 */
	public void cmdAdd()
	throws Exception
	{
		BListDropDown ldd = new BListDropDown();
		for (int i=0; i<schema.kits.length; i++)
		{
         for (int j=0; j<schema.kits[i].types.length; j++)
         {
          	// Only a schema type whose string form matches this one name is listed; the icon comes
          	// from its niagaraIcon facet if present.
          	if((schema.kits[i].types[j].toString().equals("iSMA_DALI::DALICommand")))
          	{
	         	sedona.Type st = schema.kits[i].types[j];
	         	Str niagaraIcon = (Str)st.facet("niagaraIcon", true);
	         	BImage img = niagaraIcon != null ? BImage.make(niagaraIcon.toString()) : null;
	         	ldd.getList().addItem(img, st);
          	}
         }
		}
		ldd.setSelectedIndex(0);
		BTextFieldUpdate namef = new BTextFieldUpdate(ldd);
		// The dropdown's listActionPerformed event fires the name field's update action, so the
		// field follows the selection.
		namef.linkTo(ldd,BListDropDown.listActionPerformed,BTextFieldUpdate.update);
		
		BGridPane grid = new BGridPane();
		grid.setColumnCount(2);
		grid.add(null, new BLabel("Type to Add"));
		grid.add(null, ldd);
		grid.add(null, new BLabel("Name"));
		grid.add(null, namef);
		
		int response = BDialog.open(this, add.getLabel(), grid, BDialog.OK_CANCEL);
		if (response != BDialog.OK) return;
		
		table.getSelection().deselectAll();
		
		sedona.Type type = (sedona.Type)ldd.getSelectedItem();
		// The typed name is passed through generateUniqueName against the service before use as
		// the new child's slot name.
		final String name = UiUtil.generateUniqueName(namef.getText(),service);

		Component comp = space.newInstance(type.qname);
		service.add(name,new BSedonaComponent(comp));	
}

	///////////////////////////////////////////////////////////////
	// Commands
	///////////////////////////////////////////////////////////////
  Command add;

	private final void init()
	{
		// The command names its handler as a string, so it must match the cmdAdd method name.
		add = new ReflectCommand(this, "New",  BImage.make("module://icons/x16/add.png"),  "cmdAdd");
	}
  public BDaliCommandManager()
  {
		init();

		// Commands Panes
		BGridPane commandsPane = new BGridPane();
		commandsPane.setColumnCount(1);
		commandsPane.setUniformColumnWidth(true);
		commandsPane.setColumnAlign(BHalign.fill);
		commandsPane.add(null, new BButton(add));
	
  	// Tables
		autoRegisterForComponentEvents = false;

		
		table = new BSoxComponentTable(new ComponentTableModel.Column[]
		{
	    	new DisplayNameColumn(),
		    new DescriptionColumn(),
			new CommandColumn(),
		    new AddressColumn(),
			new AddressTypeColumn(),
			new ValueColumn(),
			new StatusColumn(),
			new FaultCauseColumn()
		});

		attach(table);

		BEdgePane builder = new BEdgePane();
		builder.setCenter(BTitlePane.makePane("DALI Command Manager", 
				 									table, "objects") );

		builder.setBottom(new BBorderPane(commandsPane, BInsets.make(5, 0, 0, 0)));
		setContent(builder);
  }

 

	// Name
	static class DisplayNameColumn
	  implements ComponentTableModel.Column
	{
	  public String getName() { return "Name"; }

	  public Object getValue(BComponent component)
    {
	    BSedonaComponent sc = (BSedonaComponent)component;

	    return sc.getName();
    }
	}
	
	//Description
	static class DescriptionColumn
		implements ComponentTableModel.Column
	{
		public String getName() { return "Description"; }

		public Object getValue(BComponent component)
		{
			BSedonaComponent sc = (BSedonaComponent) component;

			// Reads a property spelled with a capital D; a component without it shows its
			// qualified type name instead.
			if (sc.getProperty("Description")!=null) return sc.get("Description");
			else return ((BSedonaComponent)component).s().type.qname;
		}
	}
	
	//command
	static class CommandColumn
  	implements ComponentTableModel.Column
	{
	  public String getName() { return "Command"; }

	  public Object getValue(BComponent component)
	  {
	    BSedonaComponent sc = (BSedonaComponent) component;

	    if (sc.getProperty("command")!=null) 
	    {
	    	// The tag comes from the enum range stored in the command property's facets, indexed
	    	// by the current ordinal, so the text follows whatever range the component defines.
	    	BFacets facets = sc.getProperty("command").getFacets();
		 	BEnumRange cmdRange = (BEnumRange)facets.get("range");
			int ordinal = (((BDynamicEnum)sc.get("command")).getOrdinal());

	    	return cmdRange.get(ordinal); 
	    }
	    else return "";
	  }
	}
	//address
	static class AddressColumn
  	implements ComponentTableModel.Column
	{
	  public String getName() { return "Address"; }

	  public Object getValue(BComponent component)
	  {
	    BSedonaComponent sc = (BSedonaComponent) component;

	    if (sc.getProperty("address")!=null) return sc.get("address");
	    else return "";
	  }
	}
	//addressType
	static class AddressTypeColumn
  	implements ComponentTableModel.Column
	{
	  public String getName() { return "addressType"; }

	  public Object getValue(BComponent component)
	  {
	    BSedonaComponent sc = (BSedonaComponent) component;

	    if (sc.getProperty("addressType")!=null) 
	    {
	    	// Same lookup as the command column: the property's range facet turns the stored
	    	// ordinal into its tag.
	    	BFacets facets = sc.getProperty("addressType").getFacets();
		 	BEnumRange addressTypeRange = (BEnumRange)facets.get("range");
			int ordinal = (((BDynamicEnum)sc.get("addressType")).getOrdinal());

	    	return addressTypeRange.get(ordinal); 
	    }
	    else return "";
	  }
	}
	//value
	static class ValueColumn
  	implements ComponentTableModel.Column
	{
	  public String getName() { return "Value"; }

	  public Object getValue(BComponent component)
	  {
	    BSedonaComponent sc = (BSedonaComponent)component;

	    if (sc.getProperty("value")!=null) return sc.get("value");
	    else return "";
	  }
	}
  
  //Status
	static class StatusColumn
  	implements ComponentTableModel.Column
	{
	  public String getName() { return "Status"; }

	  public Object getValue(BComponent component)
	  {
	    BSedonaComponent sc = (BSedonaComponent)component;

	    if (sc.getProperty("status")!=null)
	    {
	    	int statusEnum = ((BDynamicEnum)sc.get("status")).getOrdinal();
	    	// Status ordinal is converted by the same UiUtil helper the other managers use.
	    	return UiUtil.generateStatusString(statusEnum);
	    }
	    else return "";
	  }
	}

	//Fault cause
	static class FaultCauseColumn
  	implements ComponentTableModel.Column
	{
	  public String getName() { return "Fault Cause"; }

	  public Object getValue(BComponent component)
	  {
	    BSedonaComponent sc = (BSedonaComponent)component;

	    if (sc.getProperty("faultCause")!=null)
	    {
	    	int faultEnum = ((BDynamicEnum)sc.get("faultCause")).getOrdinal();
	    	// Ordinals 0 to 3 map to these fault texts; any other ordinal is shown as None.
	    	switch(faultEnum)
	    	{
	    	case 0: return "None";
	    	case 1: return "Illegal Parent";
	    	case 2: return "Not Found";
	    	case 3: return "Read Error";
	    	default: return "None";
	    	}
	    }
	    else return "";
	  }
	}

}

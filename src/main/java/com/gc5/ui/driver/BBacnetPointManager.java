/*
 * Workbench view that shows the children of a Sedona service component in a table and lets the
 * user add BACnet-type children and renumber their object IDs. Loading the view caches the
 * service, its space and its schema, and the add command relies on all three, so commands only
 * work after a load. Each table column reads one named property from a row's component and shows
 * an empty string when that property is absent. Renumbering first asks the user to confirm edit
 * mode; the answer is remembered for the rest of the view's life once accepted.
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

public class BBacnetPointManager 
extends BWbComponentView 
implements BIExportableTableView 
{  
	///////////////////////////////////////////////////////////////
	// Type
	///////////////////////////////////////////////////////////////
	BSoxComponentTable table;
	/**
	 * Service component whose children fill the table; new components are added to it and unique
	 * names are generated against it.
	 */
	BSedonaComponent service;
	/**
	 * Space of the loaded service, used by cmdAdd to create new Sedona component instances by
	 * qualified type name.
	 */
	BISedonaSpace space;
	Schema schema;
	/**
	 * Set once the user accepts the edit-mode prompt and never cleared afterwards, so later
	 * renumbering runs without asking again.
	 */
	boolean editConfirmed;
	
	public static final Type TYPE = Sys.loadType(BBacnetPointManager.class); 
 
	public Type getType() { return TYPE; }
	
  /**
   * Get the export table.
   */
	public BTable getExportTable() { return table; }

	/**
	 * Caches the service, space and schema before loading the table, since cmdAdd reads all three;
	 * the cast fails if the view is given anything other than a Sedona component.
	 */
	protected void doLoadValue(BObject object, Context context)
	throws Exception
	{		
		service = (BSedonaComponent) object;
		space = (BISedonaSpace)service.getSpace();
		schema = service.s().type.schema;
		table.load((BComponent)object, context);
	}
	
	/**
	 * Builds a dialog from the schema's allowed types, then creates the requested number of
	 * components of the chosen type under the service.
	 */
	public void cmdAdd()
	throws Exception
	{
		BListDropDown ldd = new BListDropDown();
		for (int i=0; i<schema.kits.length; i++)
		{
         for (int j=0; j<schema.kits[i].types.length; j++)
         {
          	// Only types whose string form matches one of this fixed set of BACnet kit names are
          	// offered; every other schema type is left out of the dropdown.
          	if((schema.kits[i].types[j].toString().equals("iSMA_BACnet::BACnetFolder")||
          		schema.kits[i].types[j].toString().equals("iSMA_BACnet::AnalogValue")||
          		schema.kits[i].types[j].toString().equals("iSMA_BACnet::BinaryValue")||
          		schema.kits[i].types[j].toString().equals("iSMA_BACnet::MultiStateValue")||
          		schema.kits[i].types[j].toString().equals("iSMA_BACnet::BooleanSchedule")||
          		schema.kits[i].types[j].toString().equals("iSMA_BACnet::NumericSchedule")||
          		schema.kits[i].types[j].toString().equals("iSMA_BACnet::Calendar")||
          		schema.kits[i].types[j].toString().equals("iSMA_BACnet::BooleanHistory")||
          		schema.kits[i].types[j].toString().equals("iSMA_BACnet::IntegerHistory")||
          		schema.kits[i].types[j].toString().equals("iSMA_BACnet::NumericHistory")||
          		schema.kits[i].types[j].toString().equals("iSMA_BACnet::NotificationClass")))
          	{
	         	sedona.Type st = schema.kits[i].types[j];
	         	// The icon comes from the type's niagaraIcon facet when present; without it the
	         	// item is listed with a null image.
	         	Str niagaraIcon = (Str)st.facet("niagaraIcon", true);
	         	BImage img = niagaraIcon != null ? BImage.make(niagaraIcon.toString()) : null;
	         	ldd.getList().addItem(img, st);
          	}
         }
		}
		ldd.setSelectedIndex(0);
		// The name field is linked so that the dropdown's listActionPerformed event fires the
		// field's update action whenever the selection changes.
		BTextFieldUpdate namef = new BTextFieldUpdate(ldd);
		namef.linkTo(ldd,BListDropDown.listActionPerformed,BTextFieldUpdate.update);
		BTextField numberf = new BTextField("1",4);
		
		BGridPane grid = new BGridPane();
		grid.setColumnCount(2);
		grid.add(null, new BLabel("Type to Add"));
		grid.add(null, ldd);
		grid.add(null, new BLabel("Name"));
		grid.add(null, namef);
		grid.add(null, new BLabel("Number to Add"));
		grid.add(null, numberf);
		
		int response = BDialog.open(this, add.getLabel(), grid, BDialog.OK_CANCEL);
		if (response != BDialog.OK) return;
		
		// Clears the table selection before adding, so the new rows are not added to an older
		// selection.
		table.getSelection().deselectAll();
		
		sedona.Type type = (sedona.Type)ldd.getSelectedItem();
		final String name = namef.getText();
		int quantity;
		// A non-numeric count shows an error and adds nothing; zero or a negative count passes
		// parsing but leaves the loop below with no passes.
		try { quantity = Integer.parseInt(numberf.getText()); }
		catch (NumberFormatException ex) { BDialog.error(this, add.getLabel(), "Incorrect values", ex); return; }

		for (int i=0; i<quantity;i++)
		{
			// The unique name is generated again on each pass, after the previous component has
			// already been added to the service, so each call sees the names added before it.
			String tempName = UiUtil.generateUniqueName(name,service);
			
			Component comp = space.newInstance(type.qname);
			service.add(tempName,new BSedonaComponent(comp));
		}	
}
	/**
	 * Assigns consecutive object IDs, starting at a number the user enters, to the selected rows
	 * whose type carries an object ID.
	 */
	public void cmdAddress()
	throws Exception
	{
		// Declining the prompt aborts here and leaves editConfirmed false, so the next call asks
		// again.
		if(!confirmEdit()){return;}
		
		BComponent[] comps = table.getSelectedComponents();
		if(comps.length==0)
		{
			BDialog.message(this,"Please first select the points you wish to edit.");
			return;
		}

		BGridPane grid = new BGridPane();
		BEdgePane ep = new BEdgePane();
		grid.setValign(BValign.top);
		grid.setColumnCount(2);
		grid.add(null, new BLabel("Address"));
		
		BTextField address = new BTextField("1");
		grid.add(null, address);
		ep.setCenter(new BBorderPane(grid));
		
		int response = BDialog.open(this, this.address.getLabel(), ep, BDialog.OK_CANCEL);
		if (response != BDialog.OK) return;
		
		int start;
		try { start = Integer.parseInt(address.getText()); }
		catch (NumberFormatException ex) { BDialog.error(this, this.address.getLabel(), "Incorrect values", ex); return; }
		// k only advances when a row is actually numbered, so skipped rows use up no numbers:
		// start 10 with selection AnalogValue, folder, BinaryValue gives 10, nothing, 11.
		for (int i=0, k=0; i<comps.length; ++i)
		{
			BSedonaComponent c = (BSedonaComponent)comps[i];
			// Folders and notification classes are not in this list, so they keep their current
			// objectId.
			if (!((c.s().type.qname.equals("iSMA_BACnet::AnalogValue"))||
					(c.s().type.qname.equals("iSMA_BACnet::BinaryValue"))||
					(c.s().type.qname.equals("iSMA_BACnet::MultiStateValue"))||
					(c.s().type.qname.equals("iSMA_BACnet::BooleanSchedule"))||
					(c.s().type.qname.equals("iSMA_BACnet::NumericSchedule"))||
					(c.s().type.qname.equals("iSMA_BACnet::Calendar"))||
					(c.s().type.qname.equals("iSMA_BACnet::BooleanHistory"))||
					(c.s().type.qname.equals("iSMA_BACnet::IntegerHistory"))||
					(c.s().type.qname.equals("iSMA_BACnet::NumericHistory")))) 
				continue;
			
			c.set(c.getProperty("objectId"),
									BDynamicEnum.make(start+k++));
		}
	}
		
	/**
	 * Returns true without asking once edit mode has been accepted; otherwise shows an OK/Cancel
	 * prompt and stores the result.
	 */
	boolean confirmEdit()
	{
		if(editConfirmed){return true;}
		int response = BDialog.confirm(this,
				BDialog.TITLE_CONFIRM,
				"Are you sure you wish to enter edit mode?",
				BDialog.OK_CANCEL);

		editConfirmed = (response == BDialog.OK);
		return editConfirmed;
	}	

	///////////////////////////////////////////////////////////////
	// Commands
	///////////////////////////////////////////////////////////////
  Command add;
  Command address;

	/**
	 * Must run before the constructor builds its buttons, because each button is made from one of
	 * these commands.
	 */
	private final void init()
	{
		editConfirmed = false;
		// The command refers to its handler by method name, so renaming cmdAdd or cmdAddress
		// requires changing these strings too.
		add = new ReflectCommand(this, "New",  BImage.make("module://icons/x16/add.png"),  "cmdAdd");
		address = new ReflectCommand(this, "Address",  BImage.make("module://icons/x16/host.png"),  "cmdAddress");
	}
  public BBacnetPointManager()
  {
		init();

		// Commands Panes
		BGridPane commandsPane = new BGridPane();
		commandsPane.setColumnCount(2);
		commandsPane.setUniformColumnWidth(true);
		commandsPane.setColumnAlign(BHalign.fill);
		commandsPane.add(null, new BButton(add));
		commandsPane.add(null, new BButton(address));
	
  	// Tables
		autoRegisterForComponentEvents = false;
		
		// Column order here is the on-screen column order of the table and of its export.
		table = new BSoxComponentTable(new ComponentTableModel.Column[]
		{
	    new DisplayNameColumn(),
		    new PointNameColumn(),
		    new TypeColumn(),
			new DescriptionColumn(),
			new AddressColumn(),
			new ValueColumn(),
			new StatusColumn(),
			new FaultCauseColumn()
		});

		// Attaches the table before the panes are built, so the table's title pane and the command
		// buttons share one layout below.
		attach(table);

		BEdgePane builder = new BEdgePane();
		builder.setCenter(BTitlePane.makePane("Bacnet Point Manager", 
				 									table, "objects") );

		builder.setBottom(new BBorderPane(commandsPane, BInsets.make(5, 0, 0, 0)));
		setContent(builder);
  }

 

	// DisplayName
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
	
	// NamePoint
	static class PointNameColumn
		implements ComponentTableModel.Column
	{
		public String getName() { return "Bacnet Name"; }

		public Object getValue(BComponent component)
		{
			BSedonaComponent sc = (BSedonaComponent)component;

			// Shows the bacnetName property when the component has one, otherwise falls back to
			// the component's own name.
			if (sc.getProperty("bacnetName")!=null) return  sc.get("bacnetName");
			else
				return ((BSedonaComponent)component).getName();
		}
	}
	
	//Type
	static class TypeColumn
  	implements ComponentTableModel.Column
	{
	  public String getName() { return "Type"; }

	  public Object getValue(BComponent component)
	  {
	    BSedonaComponent sc = (BSedonaComponent)component;

	    // Maps each known BACnet qualified type name to a readable label; each test calls s()
	    // again on the same component.
	    if (((BSedonaComponent)component).s().type.qname.equals("iSMA_BACnet::BACnetFolder"))
	    	return "Bacnet Point Folder";
	    else if (((BSedonaComponent)component).s().type.qname.equals("iSMA_BACnet::AnalogValue"))
		 	return "Analog Value";
	    else if (((BSedonaComponent)component).s().type.qname.equals("iSMA_BACnet::BinaryValue"))
		    return "Binary Value";
	    else if (((BSedonaComponent)component).s().type.qname.equals("iSMA_BACnet::MultiStateValue"))
		    return "Multi State Value";
	    else if (((BSedonaComponent)component).s().type.qname.equals("iSMA_BACnet::BooleanSchedule"))
		    return "Boolean Schedule";
	    else if (((BSedonaComponent)component).s().type.qname.equals("iSMA_BACnet::NumericSchedule"))
		    return "Numeric Schedule";
	    else if (((BSedonaComponent)component).s().type.qname.equals("iSMA_BACnet::BooleanHistory"))
		    return "Boolean History";
	    else if (((BSedonaComponent)component).s().type.qname.equals("iSMA_BACnet::IntegerHistory"))
		    return "Integer History";
	    else if (((BSedonaComponent)component).s().type.qname.equals("iSMA_BACnet::NumericHistory"))
		    return "Numeric History";
	    else if (((BSedonaComponent)component).s().type.qname.equals("iSMA_BACnet::NotificationClass"))
		    return "Notification Class";
	    else if (((BSedonaComponent)component).s().type.qname.equals("iSMA_BACnet::Calendar"))
		    return "Calendar";

	    // Types not matched above show their raw qualified name, so a new type still appears, just
	    // without a friendly label.
	    return ((BSedonaComponent)component).s().type.qname;  }
	}
	
	//Description
	static class DescriptionColumn
		implements ComponentTableModel.Column
	{
		public String getName() { return "Description"; }

		public Object getValue(BComponent component)
		{
			BSedonaComponent sc = (BSedonaComponent) component;

			if (sc.getProperty("description")!=null) return sc.get("description");
			else return "";
		}
	}
	//objectId
	static class AddressColumn
  	implements ComponentTableModel.Column
	{
	  public String getName() { return "Object ID"; }

	  public Object getValue(BComponent component)
	  {
	    BSedonaComponent sc = (BSedonaComponent) component;

	    if (sc.getProperty("objectId")!=null) return sc.get("objectId");
	    else return "";
	  }
	}
	//out
	static class ValueColumn
  	implements ComponentTableModel.Column
	{
	  public String getName() { return "Out"; }

	  public Object getValue(BComponent component)
	  {
	    BSedonaComponent sc = (BSedonaComponent)component;

	    if (sc.getProperty("out")!=null) return sc.get("out");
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
	    	// The status ordinal is turned into text by UiUtil, shared with the other managers'
	    	// status columns.
	    	int statusEnum = ((BDynamicEnum)sc.get("status")).getOrdinal();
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
	    	// Ordinals 0 to 5 map to these fault texts; any other ordinal is shown as None.
	    	switch(faultEnum)
	    	{
	    	case 0: return "None";
	    	case 1: return "Illegal Parent";
	    	case 2: return "Duplicate Object ID";
	    	case 3: return "Exceeded Number Of Points";
	    	case 4: return "Not Connected To History";
	    	case 5: return "Pstore Service Problem";
	    	default: return "None";
	    	}
	    }
	    else return "";
	  }
	}

}

/*
 * Shows the loaded Sedona component in a table of devices and offers three commands to change it:
 * adding new device instances, giving selected devices consecutive addresses, and setting Enable
 * on selected components. The constructor builds the command buttons and the six-column table.
 * doLoadValue stores the service, its space and its schema, which all three command handlers rely
 * on, so a value must be loaded before any command runs. Each column class reads one named
 * property from a row's component and shows an empty string when that property is absent.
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
import javax.baja.sys.BValue;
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

public class BModbusAsyncDeviceManager extends BWbComponentView implements BIExportableTableView
{
/*-------------------------------------------------------
 * data  
 *-------------------------------------------------------*/

  public static final Type TYPE = Sys.loadType(BModbusAsyncDeviceManager.class);

/*-------------------------------------------------------
 * members
 *-------------------------------------------------------*/

  BSoxComponentTable table;
  /**
   * Set on each load; new devices are added as children of this component and named against its
   * existing slots.
   */
  BSedonaComponent service;
  BISedonaSpace space;
  Schema schema;
  /**
   * Latches the first OK from confirmEdit, so cmdAddress asks only once for the life of the view;
   * a cancel leaves it false and the question is asked again next time.
   */
  boolean editConfirmed;
  
  /**
   * Built in initCommands; their labels also serve as dialog titles in the handlers.
   */
  Command add;
  Command address;
  Command enable;
  
/*-------------------------------------------------------
 * methods
 *-------------------------------------------------------*/

  public Type getType() { return TYPE; }
  
  public BTable getExportTable() { return table; }

  protected void doLoadValue(BObject object, Context c) throws Exception 
  {
    // The casts assume the loaded object is a BSedonaComponent; space and schema are cached here
    // because cmdAdd needs both to list types and create instances.
    service = (BSedonaComponent)object;
    space = (BISedonaSpace)service.getSpace();
    schema = service.s().type.schema;
    table.load((BComponent)object, c);
  }
  
  public void cmdAdd() throws Exception
  {
    BListDropDown typeDropDown = new BListDropDown();
    // Walks every type of every kit in the schema and offers only the two device types, matched by
    // their qualified-name strings.
    for (int i = 0; i < schema.kits.length; i++)
      for (int t = 0; t < schema.kits[i].types.length; t++)
        if (schema.kits[i].types[t].toString().equals("iSMA_ModbusAsyncNetwork::ModbusDevice")
            || schema.kits[i].types[t].toString().equals("iSMA_Modules::ISMADevice")){
          
          sedona.Type type = schema.kits[i].types[t];
          // The icon comes from the type's niagaraIcon facet; when the facet is absent the item is
          // added with a null icon.
          Str niagIcon = (Str)type.facet("niagaraIcon", true);
          BImage niagBIcon = null; 
          if(niagIcon != null){
            niagBIcon = BImage.make(niagIcon.toString());  
          }
          typeDropDown.getList().addItem(niagBIcon, type);
        }
    typeDropDown.setSelectedIndex(0);
    
    BTextFieldUpdate name = new BTextFieldUpdate(typeDropDown);
    // Links the drop-down's list action to the field's update action, so choosing another type
    // fires an update on the name field.
    name.linkTo(typeDropDown, BListDropDown.listActionPerformed, BTextFieldUpdate.update);

    BTextField nbrToAdd = new BTextField("1", 4);

    BGridPane grid = new BGridPane();
    grid.setColumnCount(2);
    grid.add(null, new BLabel("Type to Add"));
    grid.add(null, typeDropDown);
    grid.add(null, new BLabel("Name"));
    grid.add(null, name);
    grid.add(null, new BLabel("Number to Add"));
    grid.add(null, nbrToAdd);

        
    int r = BDialog.open(this, add.getLabel(), grid, BDialog.OK_CANCEL);
    // Cancel returns before anything changes, including the table selection.
    if (r != BDialog.OK) return;

    table.getSelection().deselectAll();

    sedona.Type toAdd = (sedona.Type)typeDropDown.getSelectedItem();
    String addName = name.getText();
    int nbr;
    // A non-numeric count shows an error and adds nothing; zero or a negative count passes parsing
    // but the loop below then runs no times.
    try { nbr = Integer.parseInt(nbrToAdd.getText()); }
    catch (NumberFormatException ex) { BDialog.error(this, add.getLabel(), "Incorrect values", ex); return; }
    for (int i=0; i<nbr; i++) 
    {
      // A fresh name is generated against the service on every pass, because each earlier add
      // changes the slots it must avoid; with a count of 3, three separate slots are created from
      // the same base name.
      String slotName = UiUtil.generateUniqueName(addName, service);
      // Creates the Sedona instance by the type's qualified name in the service's space and wraps
      // it before adding.
      Component comp = space.newInstance(toAdd.qname);
      service.add(slotName, new BSedonaComponent(comp));
    }
  }
  
	public void cmdAddress() throws Exception
	{
		// Unlike cmdEnable, this edit must pass the one-time confirmation before the selection is
		// even checked.
		if (!confirmEdit()) return;

	    /* Get selected points. */
	    BComponent[] components = table.getSelectedComponents();
	    if (components.length == 0)
	    {
	      BDialog.message(this, "Please first select the points you wish to edit.");
	      return;
	    }
	    
	    BTextField deviceAddr;
	    BGridPane grid = new BGridPane();
	    BEdgePane edge = new BEdgePane();
	    
      /** ---    Choose properties to change --- **/
      grid.setValign(BValign.top);
      grid.setColumnCount(2);
      grid.add(null, new BLabel("Address"));
      grid.add(null, deviceAddr = new BTextField("1"));
      
      edge.setCenter(new BBorderPane(grid));
      
      int r = BDialog.open(this, address.getLabel(), edge, BDialog.OK_CANCEL);
      if (r != BDialog.OK) return;


	    int start;
	    // A non-numeric start address shows an error and leaves every device unchanged.
	    try { start = Integer.parseInt(deviceAddr.getText()); }
	    catch (NumberFormatException ex) { BDialog.error(this, address.getLabel(), "Incorrect values", ex); return; }
	    // k advances only when a device is written, so skipped rows don't use up an address: with
	    // start 5 and a selection of device A, another component, then device B, A gets 5 and B
	    // gets 6. Addresses follow the order of getSelectedComponents and are stored as a
	    // BDynamicEnum whose ordinal is the address.
	    for (int i = 0, k = 0; i < components.length; ++i)
	    {
	      BSedonaComponent comp = (BSedonaComponent)components[i];
	      if(comp.s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusDevice") || comp.s().type.qname.equals("iSMA_Modules::ISMADevice"))
	        comp.set(comp.getProperty("DeviceAddress"), BDynamicEnum.make(start+k++));
	    }
	    
	}
	
  public void cmdEnable() throws Exception
  {
    BListDropDown enableDropDown = new BListDropDown();
    // Index 0 holds false and index 1 holds true, so the dialog defaults to disabling.
    for (int i = 0; i < 2; i++){
        boolean state = false;
        if(i == 1) state = true;
        BValue value = BBoolean.make(state);
        enableDropDown.getList().addItem(value);
    }
    enableDropDown.setSelectedIndex(0);
    
    /* Get selected points. */
    BComponent[] components = table.getSelectedComponents();
    // No edit confirmation is asked here; an empty selection only shows a message.
    if (components.length == 0)
    {
      BDialog.message(this, "Please first select the devices you wish to enable.");
      return;
    }
    
    BGridPane grid = new BGridPane();
    BEdgePane edge = new BEdgePane();
    
    /** ---    Choose properties to change --- **/
    grid.setValign(BValign.top);
    grid.setColumnCount(2);
    grid.add(null, new BLabel("Enable"));
    grid.add(null, enableDropDown);
   
    edge.setCenter(new BBorderPane(grid));
   
    int r = BDialog.open(this, enable.getLabel(), edge, BDialog.OK_CANCEL);
    if (r != BDialog.OK) return;

    BBoolean enableBool = (BBoolean)enableDropDown.getSelectedItem();
    // This local boolean shadows the enable command field for the rest of the method.
    boolean enable = enableBool.getBoolean();
    for (int i = 0; i < components.length; ++i)
    {
      BSedonaComponent comp = (BSedonaComponent)components[i];
      // Components without an Enable property are skipped without notice, so a mixed selection
      // only changes those that have one.
      if (comp.getProperty("Enable") != null)
        comp.set(comp.getProperty("Enable"), BSedonaBoolean.make(enable));
    }
    
  }

  boolean confirmEdit()
  {
    // Returns before any dialog once an earlier confirmation succeeded.
    if (editConfirmed) return true;
    int result = BDialog.confirm(this, BDialog.TITLE_CONFIRM, "Are you sure you wish to enter edit mode?\nFor better result select one device!", BDialog.OK_CANCEL);
    return editConfirmed = (result == BDialog.OK);
  }
  
/*-------------------------------------------------------
 * column definitions
 *-------------------------------------------------------*/

  static class DisplayNameColumn 
    implements ComponentTableModel.Column
  {
    public String getName() { return "Name"; } 
    public Object getValue(BComponent component) 
    { 
      // Every column casts its row to BSedonaComponent, so the table must only hold such rows.
      BSedonaComponent comp = (BSedonaComponent)component;
      return comp.getName();
    }
  }
  
  static class DescriptionColumn 
    implements ComponentTableModel.Column
  {
    public String getName() { return "Description"; } 
    public Object getValue(BComponent component) 
    { 
      BSedonaComponent comp = (BSedonaComponent)component;
      // The two known device types get readable labels; any other type shows its qualified name.
      if(comp.s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusDevice"))
          return "Modbus Async Device";
      else if(comp.s().type.qname.equals("iSMA_Modules::ISMADevice"))
        return "Modbus ISMA Device";  
      else
        return comp.s().type.qname;
    }
  }
  
  static class AddressColumn
    implements ComponentTableModel.Column
  {
    public String getName() { return "Address"; } 
    public Object getValue(BComponent component) 
    { 
      BSedonaComponent comp = (BSedonaComponent)component;
      // An empty string rather than null is returned for rows without an address property.
      if(comp.getProperty("DeviceAddress") != null)
        return comp.get("DeviceAddress");
      else
        return "";
    }
  }
  
  static class EnableColumn
  implements ComponentTableModel.Column
{
  public String getName() { return "Enable"; } 
  public Object getValue(BComponent component) 
  { 
    BSedonaComponent comp = (BSedonaComponent)component;
    if(comp.getProperty("Enable") != null)
      return comp.get("Enable");
    else
      return "";
  }
}
  
  static class StatusColumn
  implements ComponentTableModel.Column
{
  public String getName() { return "Status"; } 
  public Object getValue(BComponent component) 
  { 
    BSedonaComponent comp = (BSedonaComponent)component;
    if(comp.getProperty("status") != null)
    {int statusOrdinal = ((BDynamicEnum)comp.get("status")).getOrdinal();
      return UiUtil.generateStatusString(statusOrdinal);
    }
    else
      return "";
  }
}
  
  static class FaultCauseColumn
  implements ComponentTableModel.Column
{
  public String getName() { return "Fault Cause"; } 
  public Object getValue(BComponent component) 
  { 
    BSedonaComponent comp = (BSedonaComponent)component;
    if(comp.getProperty("faultCause") != null)
      {
      // Ordinals 1 to 5 map to specific causes; 0 and any ordinal outside 0 to 5 both show "None".
      switch(((BDynamicEnum)comp.get("faultCause")).getOrdinal())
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
        default:
          return "None";
      }
      }
    else
      return "";
  }
}
  
  /**
   * Each ReflectCommand's last argument names the public handler it invokes, so renaming cmdAdd,
   * cmdAddress or cmdEnable needs the matching string changed here.
   */
  private final void initCommands()
  { 
    // Resets the confirmation latch so a new view always asks before its first address edit.
    editConfirmed = false;
    
    add = new ReflectCommand(this, "New",
        BImage.make("module://icons/x16/add.png"), "cmdAdd");
    address = new ReflectCommand(this, "Address",
        BImage.make("module://icons/x16/host.png"), "cmdAddress");
    enable = new ReflectCommand(this, "Enable",
        BImage.make("module://icons/x16/connection.png"), "cmdEnable");
  }

/*-------------------------------------------------------
 * constructor
 *-------------------------------------------------------*/

  public BModbusAsyncDeviceManager()
  {
    super();
    // Must run before the buttons are made, since each BButton takes one of the commands built
    // here.
    initCommands();
    
    BGridPane buttons = new BGridPane();
    buttons.setColumnCount(3);
    // The three buttons share one uniform-width row; their order here differs from the order the
    // commands are created.
    buttons.setUniformColumnWidth(true);
    buttons.setColumnAlign(BHalign.fill);
    buttons.add(null, new BButton(add));
    buttons.add(null, new BButton(enable));
    buttons.add(null, new BButton(address));

    autoRegisterForComponentEvents = false;
    // Array order sets the left-to-right column order; each Column object supplies the header from
    // getName and each cell from getValue.
    table = new BSoxComponentTable(new ComponentTableModel.Column[]
    {
        new DisplayNameColumn(),
        new DescriptionColumn(),
        new AddressColumn(),
        new EnableColumn(),
        new StatusColumn(),
        new FaultCauseColumn(),
    });
    attach(table);    

    BEdgePane edge = new BEdgePane();
    edge.setCenter(BTitlePane.makePane("Modbus Async Device Manager", table, "objects"));
    // The five-pixel top inset separates the button row from the table above it.
    edge.setBottom(new BBorderPane(buttons, BInsets.make(5, 0, 0, 0)));
    super.setContent(edge);
  }

}

/*
 * A Workbench view that lists an MBus component in an eleven-column table and offers two commands:
 * adding new device or folder components, and setting primary addresses on selected devices.
 * doLoadValue caches the loaded component, its Sedona space and its schema, loads the table, and
 * hides the command buttons for components whose type display name contains "Discover". cmdAdd
 * builds new instances from the cached schema and space and adds them under the cached component.
 * cmdSetPrimaryAddress invokes a SetPrimaryAddress action on the selected devices, giving them
 * consecutive numbers. Both commands rely on doLoadValue having run first.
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
import javax.baja.sys.Action;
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

public class BMbusDeviceManager extends BWbComponentView implements BIExportableTableView {

  public static final Type TYPE = Sys.loadType(BMbusDeviceManager.class);

  public Type getType() { return TYPE; }

  public BTable getExportTable() {
    return table;
  }
  
  //Constructor
  public BMbusDeviceManager()
  {
    // Creates both commands before the buttons below wrap them.
    initCommands();
    
    super.autoRegisterForComponentEvents = false;
    
    // The array order is the column order shown in the table and written by export.
    table = new BSoxComponentTable( 
    		new ComponentTableModel.Column[] {
            new DisplayNameColumn(),
            new EnableColumn(),
            new AddressModeColumn(),
            new PrimaryAddressColumn(),
            new SecondaryAddressColumn(),
            new ManufacturerColumn(),
            new DeviceTypeIdColumn(),
            new BaudRateColumn(),
            new StatusColumn(),
            new FaultCauseColumn(),
            new LastReadColumn()
        } );
    
    this.attach(table);
    
    BEdgePane edgePane = new BEdgePane(); 
    edgePane.setCenter(BTitlePane.makePane("MBus Device Manager", table, "objects"));
    
    // Two uniform columns hold the New and Set Primary Address buttons side by side.
    BGridPane buttonBar = new BGridPane();
    buttonBar.setColumnCount(2);
    buttonBar.setUniformColumnWidth(true);
    buttonBar.setColumnAlign(BHalign.fill);
    buttonBar.add(null, new BButton(add));
    buttonBar.add(null, new BButton(setPrimaryAddress));
    
    edgePane.setBottom(new BBorderPane(buttonBar, BInsets.make(5,0,0,0)));
    
    this.setContent(edgePane);
  }

  protected void doLoadValue(BObject object, Context cx) throws Exception
  {
    // Casting here means a non-Sedona object throws ClassCastException; the cached fields are what
    // both commands read later.
    service = (BSedonaComponent)object;
    space  = (BISedonaSpace) service.getSpace();
    schema = service.s().type.schema;
    // Components whose type display name contains "Discover" get the table only, with the bottom
    // button bar hidden so neither command can be used from this view.
    if (service.getTypeDisplayName(cx).indexOf("Discover") != -1) {
      BEdgePane pane = (BEdgePane)getContent();
      pane.getBottom().setVisible(false);
    }
    if (service.getTypeDisplayName(cx).indexOf("Discover") != -1) {
      BEdgePane pane = (BEdgePane)getContent();
      pane.getBottom().setVisible(false);
    }
    table.load((BComponent) object, cx);
  }
  
  public void cmdAdd() throws Exception
  {
    // Only the three MBus type names listed are offered, in kit order and then type order.
    BListDropDown typeChoices = new BListDropDown();
    for (int i=0; i<schema.kits.length; ++i)
      for (int j=0; j<schema.kits[i].types.length; ++j)
       if (schema.kits[i].types[j].toString().equals("iSMA_MBus::MbusIpDevice") ||
            schema.kits[i].types[j].toString().equals("iSMA_MBus::MbusLocalDevice") ||
            schema.kits[i].types[j].toString().equals("iSMA_MBus::MbusFolder")
           )
        {
          sedona.Type t = schema.kits[i].types[j];
          // The icon facet is optional; without it the list item has no image.
          Str facet = (Str) t.facet("niagaraIcon", true);
          BImage img = facet != null ? BImage.make(facet.toString()) : null;
          typeChoices.getList().addItem(img, t);
        }
    typeChoices.setSelectedIndex(0);

    // The name field is linked to the drop-down so that its update action runs on each list
    // action.
    BTextFieldUpdate name = new BTextFieldUpdate(typeChoices);
    name.linkTo(typeChoices, BListDropDown.listActionPerformed, 
                BTextFieldUpdate.update);
    	
    BTextField copies = new BTextField("1", 4);
    
    BGridPane grid = new BGridPane(); grid.setColumnCount(2);
    grid.add(null, new BLabel("Type to Add")); 
    grid.add(null, typeChoices);   
    grid.add(null, new BLabel("Name")); 
    grid.add(null, name);
    grid.add(null, new BLabel("Number to Add"));
    grid.add(null, copies);

    if (BDialog.open(this, add.getLabel(), grid, BDialog.OK_CANCEL) != BDialog.OK)
      return;
    table.getSelection().deselectAll();
    sedona.Type type = (sedona.Type)typeChoices.getSelectedItem();
    String  baseName    = name.getText();
    int count;
    // Bad count text shows an error and adds nothing; zero or a negative count adds nothing
    // silently.
    try { count = Integer.parseInt(copies.getText()); }
    catch (NumberFormatException ex) { BDialog.error(this, add.getLabel(), "Incorrect values", ex); return; }
    for (int i=0; i<count; ++i)
    {
      // Recomputed on each pass because each add changes the children that the unique name is
      // checked against.
      String nameUnique = UiUtil.generateUniqueName(baseName, service);
      Component sedComp = space.newInstance(type.qname);
      BSedonaComponent comp = new BSedonaComponent(sedComp);
      service.add(nameUnique, comp);
    }
  }
  
  public void cmdSetPrimaryAddress() throws Exception
  { 
	// Works only on the current table selection; with nothing selected it shows a prompt and stops
	// before opening any dialog.
	BComponent[] selected = table.getSelectedComponents();
    if (selected.length == 0) {	BDialog.message(this, "Please first select the points you wish to edit.");	return; }
    
    BGridPane grid        = new BGridPane();   
    BEdgePane pane        = new BEdgePane();
    	          grid.setValign(BValign.top); grid.setColumnCount(2);
    	              grid.add(null, new BLabel("Address"));
    	              BTextField f;
    	              grid.add(null, f = new BTextField("1"));
    		        pane.setCenter(new BBorderPane(grid));           
    if (BDialog.open(this, setPrimaryAddress.getLabel(), pane, BDialog.OK_CANCEL) != BDialog.OK) return;  
    int start;
    // Non-numeric start text shows an error and no device is changed.
    try { start = Integer.parseInt(f.getText()); }
    catch (NumberFormatException ex) { BDialog.error(this, setPrimaryAddress.getLabel(), "Incorrect values", ex); return; }
    	    // selected devices get consecutive addresses starting at the entered one
    	    for(int i=0, n=0; i<selected.length; i++)
    	    {
    	        BSedonaComponent     device = (BSedonaComponent)selected[i];
    	        String qName = ((BSedonaComponent)selected[i]).s().type.qname;
    	        // Only local and IP device types are addressed; for example, selecting a local
    	        // device, a folder and an IP device with start 5 gives the local device 5, skips
    	        // the folder and gives the IP device 6.
    	        if(qName.equals("iSMA_MBus::MbusLocalDevice") || qName.equals("iSMA_MBus::MbusIpDevice"))
    	          {
    	        	try
    	        	{
    	        		// Devices without this action are skipped and do not use up an address
    	        		// number.
    	        		Action action = device.getAction("SetPrimaryAddress");
    	        		if(action != null)
    	        		{
    	        			// The counter is advanced while the argument is built, before invoke
    	        			// runs, so a device whose invoke throws still uses up its number.
    	        			device.invoke(action, BInteger.make(start + n++));
    	        		}
    	        	}catch(Exception e){ //a failed invoke is only printed
    	        		// The error is only printed to standard output, and the loop goes on with
    	        		// the next selected device.
    	        		System.out.println(e);
    	        	};
    	          }
    	    }       
             
  }
  
  Command add; Command setPrimaryAddress;
  /**
   * Both commands are bound to their handler methods by name through reflection, so those method
   * names must not change.
   */
  private final void initCommands() {
	   
	    add          = new ReflectCommand(this, "New", 
	                                      BImage.make("module://icons/x16/add.png"), "cmdAdd");
	    setPrimaryAddress = new ReflectCommand(this, "Set Primary Address", 
	                                        BImage.make("module://icons/x16/host.png"), "cmdSetPrimaryAddress");
	  }
  
  /**
   * Defines a column for the BSoxComponentTable
   * that displays a component's name.
   */
  static class DisplayNameColumn
    implements ComponentTableModel.Column
  {
    public String getName() { return "Name"; }
    public Object getValue(BComponent c)
    {
      return ((BSedonaComponent) c).getName();
    }
  }
  
  static class EnableColumn
  implements ComponentTableModel.Column
  {
	  public String getName() { return "Enabled"; }

	  public Object getValue(BComponent c)
	  {
		  BSedonaComponent d = (BSedonaComponent)c;
		  // Each column returns an empty string when the component lacks its slot, so folders and
		  // devices can share one table.
		  if(d.getProperty("enabled") != null)
			  return d.get("enabled");
		  return "";
	  }
  } 
  
  static class AddressModeColumn
  implements ComponentTableModel.Column
  {
	  public String getName() { return "Address Mode"; }

	  public Object getValue(BComponent c)
	  {
		  BSedonaComponent d = (BSedonaComponent)c;
		  if(d.getProperty("AddressMode") != null)
		  {
			  // Turns the enum ordinal into its tag through the slot's range facet; the slot is
			  // assumed to carry a BEnumRange under "range".
			  BEnumRange s= (BEnumRange)d.getProperty("AddressMode").getFacets().get("range");
			  BDynamicEnum enumValue = (BDynamicEnum)d.get("AddressMode");
			  return s.get(enumValue.getOrdinal());
		  }
		  return "";
	  }
  }
  
  static class PrimaryAddressColumn
  implements ComponentTableModel.Column
  {
	  public String getName() { return "Primary Address"; }
	  public Object getValue(BComponent c)
	  {
		  BSedonaComponent d = (BSedonaComponent)c;
		  if(d.getProperty("PrimaryAddress") != null)
		  return d.get("PrimaryAddress");
		  return "";
	  }
  }
  
  static class SecondaryAddressColumn
  implements ComponentTableModel.Column
  {
	  public String getName() { return "Secondary Address"; }

	  public Object getValue(BComponent c)
	  {
		  BSedonaComponent d = (BSedonaComponent)c;
		  if(d.getProperty("SecondaryAddress") != null)
			  return d.get("SecondaryAddress");
		  return "";
	  }
  }
  
  static class ManufacturerColumn
  implements ComponentTableModel.Column
  {
	  public String getName() { return "Manufacturer"; }
	  public Object getValue(BComponent c)
	  {
		  BSedonaComponent d = (BSedonaComponent)c;
		  if(d.getProperty("Manufacturer") != null)
		  return d.get("Manufacturer");
		  return "";
	  }
  }
  
  static class DeviceTypeIdColumn
  implements ComponentTableModel.Column
  {
	  public String getName() { return "Device Type Id"; }

	  public Object getValue(BComponent c)
	  {
		  BSedonaComponent d = (BSedonaComponent)c;
		  if (d.getProperty("DeviceTypeId") != null)
		  {
			  // Same ordinal-to-tag lookup through the range facet as the address mode column.
			  BEnumRange s= (BEnumRange)d.getProperty("DeviceTypeId").getFacets().get("range");
			  BDynamicEnum enumValue = (BDynamicEnum)d.get("DeviceTypeId");
			  return s.get(enumValue.getOrdinal());
		  }
		  return "";
	  }
  }
  
  static class BaudRateColumn
  implements ComponentTableModel.Column
  {
	  public String getName() { return "Baud Rate"; }

	  public Object getValue(BComponent c)
	  {
		  BSedonaComponent d = (BSedonaComponent)c;
		  if(d.getProperty("BaudRate") != null)
		  {
			  // Same range-facet lookup as the other enum columns, here for the baud rate slot.
			  BEnumRange s= (BEnumRange)d.getProperty("BaudRate").getFacets().get("range");
			  BDynamicEnum enumValue = (BDynamicEnum)d.get("BaudRate");
			  return s.get(enumValue.getOrdinal());
		  }
		  return "";
	  }
  } 
  
  static class StatusColumn
  implements ComponentTableModel.Column
  {
	  public String getName() { return "Status"; }
	  
	  public Object getValue(BComponent c)
	  {
		  BSedonaComponent d = (BSedonaComponent)c;
		  if(d.getProperty("status") != null)
		  {
			  BDynamicEnum enumValue = (BDynamicEnum)d.get("status");
			  // Unlike the other enum columns, the status ordinal is passed to a shared helper
			  // instead of a range facet.
			  return UiUtil.generateStatusString(enumValue.getOrdinal());
		  }
		  return "";
	  }
  } 
  
  static class FaultCauseColumn
  implements ComponentTableModel.Column
  {
	  public String getName() { return "Fault Cause"; }
	  
	  public Object getValue(BComponent c)
	  {
		  BSedonaComponent d = (BSedonaComponent)c;
		  if (d.getProperty("faultCause") != null)
		  {
			  // Same range-facet lookup as the other enum columns, here for the fault cause slot.
			  BEnumRange s= (BEnumRange)d.getProperty("faultCause").getFacets().get("range");
			  BDynamicEnum enumValue = (BDynamicEnum)d.get("faultCause");
			  return s.get(enumValue.getOrdinal());
		  }
		  return "";
	  }
  } 
  
  static class LastReadColumn
  implements ComponentTableModel.Column
  {
	  public String getName() { return "Last Successful Read"; }
	  
	  public Object getValue(BComponent c)
	  {
		  BSedonaComponent d = (BSedonaComponent)c;
		  if (d.getProperty("LastReadSuccess") != null)
		  {
			  // Returns the raw slot value with no formatting applied.
			  return d.get("LastReadSuccess");
		  }
		  return "";
	  }
  } 
  
  /**
   * Filled by doLoadValue and read by both commands.
   */
  BISedonaSpace space;
  Schema schema;
  BSedonaComponent service;
  
  BSoxComponentTable         table;
}

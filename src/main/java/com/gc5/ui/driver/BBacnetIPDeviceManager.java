/*
 * Shows the children of a loaded Sedona component in an exportable table and lets the user add new
 * device components to it. doLoadValue stores the component as `service`, along with its space and
 * schema, and loads the table. The New button runs cmdAdd by reflection. cmdAdd builds a dialog
 * from the schema's types, creates an instance in the space and adds it under `service`. Each
 * table column reads an optional property of a child and shows a fallback when it is missing. A
 * value must be loaded before New is used, because cmdAdd reads the fields that doLoadValue sets.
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
 * Manages the child components and contains a Button and Table.
 */
public class BBacnetIPDeviceManager extends BWbComponentView
  implements BIExportableTableView
{
  public static final Type TYPE = Sys.loadType(BBacnetIPDeviceManager.class);
  public Type getType() { return TYPE; }
  
  BSoxComponentTable table;
  /**
   * These are null until doLoadValue runs; cmdAdd dereferences `schema`, `service` and `space`
   * without checks.
   */
  BSedonaComponent service;
  BISedonaSpace space;
  Schema schema;
  Command add;
  
  public BBacnetIPDeviceManager()
  {
    // Must run before the button is built on the next lines, otherwise BButton would receive a
    // null `add` command.
    initCommands();
    
    BGridPane control = new BGridPane();
    control.setColumnCount(1);
    control.setUniformColumnWidth(true);
    control.setColumnAlign(BHalign.fill);
    
    control.add(null, new BButton(add));
    
    autoRegisterForComponentEvents = false;

    // The array order sets the left-to-right column order of the table.
    table = new BSoxComponentTable(new ComponentTableModel.Column[] {
      new DisplayNameColumn(),
      new DeviceNameColumn(),
      new DescriptionColumn(),
      new AddressColumn(),
      new StatusColumn(),
      new FaultCauseColumn()
    });
    
    attach(table);
    
    BEdgePane edge = new BEdgePane();
    edge.setCenter(BTitlePane.makePane("Bacnet Remote IP Device Manager", table, "objects") );
    
    // Insets are top, right, bottom, left, so this puts a 5-unit gap only above the button row.
    BInsets padding = BInsets.make(5, 0.0D, 0.0D, 0.0D);
    edge.setBottom(new BBorderPane(control, padding));
    
    setContent(edge);
  }

  public BTable getExportTable()
  {
    
    return table;
  }

  /**
   * The cast assumes the loaded value is a BSedonaComponent; any other type throws
   * ClassCastException before any field changes. The schema comes from the component's own Sedona
   * type.
   */
  protected void doLoadValue(BObject value, Context cx)
    throws Exception
  {
    service = (BSedonaComponent)value;
    space = (BISedonaSpace) service.getSpace();
    schema = ((BSedonaComponent)value).s().type.schema;
    table.load((BComponent)value, cx);
  }
  
  /**
   * ReflectCommand invokes this method by the name "cmdAdd" given in initCommands, so renaming it
   * in only one place breaks the button.
   */
  public void cmdAdd() throws Exception  //make cmdAdd needed for Butoon Call
  {
    BListDropDown listDropDown = new BListDropDown();
    // Scans every type of every kit in the schema and keeps only those whose string form equals
    // the Device qname. Each match becomes one list entry, with the icon from its "niagaraIcon"
    // facet, or no icon if that facet is absent.
    for ( int kitNum = 0; kitNum < schema.kits.length; kitNum++ )
    {
      for ( int typeNum = 0; typeNum < schema.kits[kitNum].types.length; typeNum++ )
      {
        if ( schema.kits[kitNum].types[typeNum].toString( ).equals( "iSMA_BACnetIpMaster::Device" ) )
        {
          sedona.Type temptype = schema.kits[kitNum].types[typeNum];
          Str iconSedona = (Str)temptype.facet("niagaraIcon", true);
          BImage iconBImage = null;
          if (iconSedona != null) {
            iconBImage = BImage.make(iconSedona.toString()); 
          }
          listDropDown.getList().addItem( iconBImage, temptype);
        }
      }
    }
    listDropDown.setSelectedIndex(0);
    // The link fires the field's update action on every listActionPerformed event of the
    // drop-down, so the name field follows the chosen type.
    BTextFieldUpdate  typeName = new BTextFieldUpdate(listDropDown);
    typeName.linkTo(listDropDown, BListDropDown.listActionPerformed, BTextFieldUpdate.update);

    BGridPane dlgPane = new BGridPane();
    dlgPane.setColumnCount(2);
    
    dlgPane.add(null, new BLabel( "Type to Add" ));
    dlgPane.add(null, listDropDown );
    dlgPane.add(null, new BLabel( "Name" ));
    dlgPane.add(null, typeName );
    // Cancel or any other non-OK result leaves the service unchanged.
    if ( BDialog.open( this, add.getLabel(), dlgPane , BDialog.OK_CANCEL) != BDialog.OK )
      return;
    table.getSelection().deselectAll();
    
    sedona.Type newType = (sedona.Type)listDropDown.getSelectedItem();  // This gets the type of the created Item
    String componentName = typeName.getText();
    // The typed name goes through UiUtil.generateUniqueName, checked against `service`, before it
    // is used as the new child's slot name.
    componentName = UiUtil.generateUniqueName(componentName, service);
    // The Sedona instance is created by qualified name in the loaded space, then wrapped and added
    // as a child of `service`.
    Component component = space.newInstance(newType.qname);  // This creates the new Object 
    service.add(componentName, new BSedonaComponent( component ));
    
  }
  
  private final void initCommands()
  {
    add = new ReflectCommand(this, "New", BImage.make("module://icons/x16/add.png"), "cmdAdd");
  }
  
  static class DisplayNameColumn
    implements ComponentTableModel.Column
  {

    public String getName()
    {
      return "Name";
    }

    public Object getValue(BComponent c)
    {
      return ((BSedonaComponent)c).getName();
    }
  }

  /**
   * Uses the child's "deviceName" property when it has one; otherwise falls back to the slot name.
   */
  static class DeviceNameColumn
    implements ComponentTableModel.Column
  {

    public String getName()
    {
      return "Device Name";
    }

    public Object getValue(BComponent c)
    {
      BSedonaComponent comp = (BSedonaComponent)c;
      if (comp.getProperty("deviceName") != null)
      {        
        return comp.get("deviceName");
      }
      else
      {
        return ((BSedonaComponent)c).getName();
      }
    }

  }  

  /**
   * Uses the "description" property when present. Otherwise it labels by qname: Device gives
   * "Bacnet Device", both folder types give "Bacnet Folder", and any other type shows its raw
   * qname.
   */
  static class DescriptionColumn
  implements ComponentTableModel.Column
  {

  public String getName()
  {
    return "Description";
  }

  public Object getValue(BComponent c)
  {
    BSedonaComponent comp = (BSedonaComponent)c;
    if (comp.getProperty("description") != null)
    {        
      return comp.get("description");
    }
    else
    {
      if (((BSedonaComponent)c).s().type.qname.equals("iSMA_BACnetIpMaster::Device")) {
        return "Bacnet Device";
      }else{
        if (((BSedonaComponent)c).s().type.qname.equals("iSMA_BACnetIpMaster::BACnetFolder")) {
          return "Bacnet Folder";
        }else{
          if (((BSedonaComponent)c).s().type.qname.equals("iSMA_BACnetIpMaster::BACnetDiscoverFolder")) {
            return "Bacnet Folder";
          }else{
            return ((BSedonaComponent)c).s().type.qname;
          }
        }        
      }
    }
  }

}  

  /**
   * Headed "Device ID" but reads the property spelled "DeviceId". A child without it shows an
   * empty cell.
   */
  static class AddressColumn
    implements ComponentTableModel.Column
  {

    public String getName()
    {
      return "Device ID";
    }

    public Object getValue(BComponent c)
    {
      BSedonaComponent comp = (BSedonaComponent)c;
      if (comp.getProperty("DeviceId") != null)
      {        
        return comp.get("DeviceId");
      }
      else
      {
        return "";
      }
    }
  }  

  /**
   * Casts "status" to BDynamicEnum and passes its ordinal to UiUtil.generateStatusString; a value
   * of another type throws ClassCastException.
   */
  static class StatusColumn
  implements ComponentTableModel.Column
{

public String getName()
{
  return "Status";
}

public Object getValue(BComponent c)
{
  BSedonaComponent comp = (BSedonaComponent)c;   
  if (comp.getProperty("status") != null)
  {
    int stat = ((BDynamicEnum)comp.get("status")).getOrdinal();
    return UiUtil.generateStatusString(stat); 
  }  
  else
  {
    return "";
  }
}

}

  /**
   * Maps the faultCause ordinal to text. Ordinals -1, 0 and any unlisted value give "None"; for
   * example 3 gives "Timeout" and 9 gives "None". A child with no faultCause property shows an
   * empty cell.
   */
  static class FaultCauseColumn
  implements ComponentTableModel.Column
{

public String getName()
{
  return "Fault Cause";
}

public Object getValue(BComponent c)
{
  BSedonaComponent comp = (BSedonaComponent)c;   
  if (comp.getProperty("faultCause") != null)
  {
    switch (((BDynamicEnum)comp.get("faultCause")).getOrdinal()) {
      case -1:
      default: 
        return "None";
      case 0:
        return "None";
      case 1:
        return "Not In BACnet Network";
      case 2:
        return "Unlicensed";
      case 3:
        return "Timeout";
      case 4:
        return "Read Error";
      case 5:
        return "Write Error";
      case 6:
        return "Error";
    }
  }  
  else
  {
    return "";
  }
}

}

}

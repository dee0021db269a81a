/*
 * Shows the children of a loaded Sedona component in an exportable table and offers two actions:
 * adding point or folder components, and numbering the selected points. doLoadValue stores the
 * component, its space and its schema, then loads the table. cmdAdd creates a user-chosen number
 * of instances of one chosen type under the loaded component. cmdAddress writes consecutive object
 * ids into the selected point components. cmdAddress first requires a one-time confirmation
 * tracked in `editConfirmed`. Both commands depend on doLoadValue having run first.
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
import javax.baja.sys.Property;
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

/**
 * Manages the child components and contains a Button and Table.
 */
public class BBacnetIPPointManager extends BWbComponentView
  implements BIExportableTableView
{
  public static final Type TYPE = Sys.loadType(BBacnetIPPointManager.class);
  public Type getType() { return TYPE; }
  
  BSoxComponentTable table;
  /**
   * These are set by doLoadValue and read unchecked by cmdAdd.
   */
  BSedonaComponent service;
  BISedonaSpace space;
  Schema schema;
  Command add;
  Command address;
  /**
   * Starts false in initCommands and turns true once the user accepts the edit prompt. It then
   * stays true for the life of this view; a cancelled prompt leaves it false, so the next Address
   * click asks again.
   */
  boolean editConfirmed;
  
  public BBacnetIPPointManager()
  {
    // Must precede the button construction below, which wraps `add` and `address`.
    initCommands();
    
    BGridPane control = new BGridPane();
    // Two equal-width columns place New and Address side by side.
    control.setColumnCount(2);
    control.setUniformColumnWidth(true);
    control.setColumnAlign(BHalign.fill);
    
    control.add(null, new BButton(add));
    control.add(null, new BButton(address));
    
    autoRegisterForComponentEvents = false;

    // Column order here is the table's display order.
    table = new BSoxComponentTable(new ComponentTableModel.Column[] {
      new DisplayNameColumn(),
      new PointNameColumn(),
      new TypeColumn(),
      new AddressColumn(),
      new ValueColumn(),
      new StatusColumn(),
      new FaultCauseColumn()
    });
    
    attach(table);
    
    BEdgePane edge = new BEdgePane();
    edge.setCenter(BTitlePane.makePane("Bacnet Point Manager", table, "objects") );
    
    BInsets padding = BInsets.make(5, 0.0D, 0.0D, 0.0D);
    edge.setBottom(new BBorderPane(control, padding));
    
    setContent(edge);
  }

  public BTable getExportTable()
  {
    
    return table;
  }

  /**
   * Assumes the value is a BSedonaComponent; the schema is taken from that component's Sedona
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
   * Invoked by reflection through the name "cmdAdd" in initCommands.
   */
  public void cmdAdd() throws Exception  //make cmdAdd needed for Butoon Call
  {
    BListDropDown listDropDown = new BListDropDown();
    // Accepts the folder type plus seven point types. The entries follow the schema's kit and type
    // order, not the order of the conditions below.
    for ( int kitNum = 0; kitNum < schema.kits.length; kitNum++ )
    {
      for ( int typeNum = 0; typeNum < schema.kits[kitNum].types.length; typeNum++ )
      {
        if ( schema.kits[kitNum].types[typeNum].toString( ).equals( "iSMA_BACnetIpMaster::BACnetFolder" ) ||
             schema.kits[kitNum].types[typeNum].toString( ).equals( "iSMA_BACnetIpMaster::AnalogInput" ) ||
             schema.kits[kitNum].types[typeNum].toString( ).equals( "iSMA_BACnetIpMaster::AnalogOutput" ) ||
             schema.kits[kitNum].types[typeNum].toString( ).equals( "iSMA_BACnetIpMaster::AnalogValue" ) ||
             schema.kits[kitNum].types[typeNum].toString( ).equals( "iSMA_BACnetIpMaster::BinaryInput" ) ||
             schema.kits[kitNum].types[typeNum].toString( ).equals( "iSMA_BACnetIpMaster::BinaryOutput" ) ||
             schema.kits[kitNum].types[typeNum].toString( ).equals( "iSMA_BACnetIpMaster::BinaryValue" ) ||
             schema.kits[kitNum].types[typeNum].toString( ).equals( "iSMA_BACnetIpMaster::MultiStateValue" )             
             )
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
    BTextFieldUpdate  typeName = new BTextFieldUpdate(listDropDown);
    typeName.linkTo(listDropDown, BListDropDown.listActionPerformed, BTextFieldUpdate.update);

    // The count field defaults to "1" and is four columns wide.
    BTextField numberToAdd = new BTextField("1",4);
    
    BGridPane dlgPane = new BGridPane();
    dlgPane.setColumnCount(2);
 
    dlgPane.add(null, new BLabel( "Type to Add" ));
    dlgPane.add(null, listDropDown );
    dlgPane.add(null, new BLabel( "Name" ));
    dlgPane.add(null, typeName );
    dlgPane.add(null, new BLabel( "Number to Add" ));
    dlgPane.add(null, numberToAdd );
    // Any result other than OK returns before anything is created.
    if ( BDialog.open( this, add.getLabel(), dlgPane , BDialog.OK_CANCEL) != BDialog.OK )
      return;
    table.getSelection().deselectAll();
    
    sedona.Type newType = (sedona.Type)listDropDown.getSelectedItem();  // This gets the type of the created Item
    String componentName = typeName.getText();
    int numAddPoints; //get the number to add 
    // Non-integer text shows an error and returns with nothing added. Zero or a negative count
    // passes parsing, the loop below then runs no times, and nothing is added.
    try { numAddPoints = Integer.parseInt(numberToAdd.getText()); }
    catch (NumberFormatException ex) { BDialog.error(this, add.getLabel(), "Incorrect values", ex); return; }

    // generateUniqueName is called again on each pass, after the previous child has been added to
    // `service`, so every instance is checked against the names created before it. Entering 3
    // creates three separate instances of the same type.
    for(int i=0 ; i < numAddPoints ; i++){
      String uniqueName = UiUtil.generateUniqueName(componentName, service);
      Component component = space.newInstance(newType.qname);  // This creates the new Object 
      service.add(uniqueName, new BSedonaComponent( component ));
    }//close for loop
    
  }
  
  /**
   * Invoked by reflection through "cmdAddress". It numbers the selected point components in
   * selection order.
   */
  public void cmdAddress() throws Exception  //make cmdAdress needed for Button Call
  {
    // The edit prompt comes before the selection check, so a user with nothing selected is still
    // asked to confirm first.
    if(  !confirmEdit() )  //edit confirmed?
      return;
    BComponent[] comps = table.getSelectedComponents(); //take in th points
    if( comps.length == 0 )
    {
      BDialog.message( this, "Please first select the points you wish to edit." );
      return;
    }
    BGridPane pane = new BGridPane();
    BEdgePane edge = new BEdgePane();
    pane.setValign(BValign.top);
    pane.setColumnCount(2);

    pane.add(null, new BLabel("Address"));
       
    BTextField address;
    pane.add(null, address = new BTextField("1"));

    edge.setCenter(new BBorderPane(pane));

    if( BDialog.open( this, this.address.getLabel(), edge, BDialog.OK_CANCEL ) != BDialog.OK )
      return;
    // A non-integer address shows an error and writes nothing.
    int start;
    try { start = Integer.parseInt(address.getText()); }
    catch (NumberFormatException ex) { BDialog.error(this, this.address.getLabel(), "Incorrect values", ex); return; }
    BSedonaComponent child;
    // consecutive object ids starting at the entered address
    for( int i = 0, k = 0; i < comps.length; i++ )
    {
      // `k` advances only for the seven point types, so folders and other selected components are
      // skipped without using up an id. For example, with start 10 and a selection of AnalogInput,
      // BACnetFolder, BinaryValue, the input gets 10, the folder is untouched, and the value gets
      // 11.
      child = (BSedonaComponent)comps[i];
        if ( child.s( ).type.qname.equals( "iSMA_BACnetIpMaster::AnalogValue" ) ||
             child.s( ).type.qname.equals( "iSMA_BACnetIpMaster::AnalogInput" ) ||
             child.s( ).type.qname.equals( "iSMA_BACnetIpMaster::AnalogOutput" ) ||
             child.s( ).type.qname.equals( "iSMA_BACnetIpMaster::BinaryValue" ) ||
             child.s( ).type.qname.equals( "iSMA_BACnetIpMaster::BinaryInput" ) ||
             child.s( ).type.qname.equals( "iSMA_BACnetIpMaster::BinaryOutput" ) ||
             child.s( ).type.qname.equals( "iSMA_BACnetIpMaster::MultiStateValue" )  ) {
        
          Property objectId = child.getProperty("objectId");
          // The id is stored as a BDynamicEnum whose ordinal is the number. The Property is looked
          // up on each child by the name "objectId".
          child.set(objectId, BDynamicEnum.make( start + k++ ));
        }
      }
  } 
  
  /**
   * Returns true at once after a prior confirmation; otherwise it shows an OK/Cancel dialog and
   * stores whether OK was chosen.
   */
  boolean confirmEdit()
  {
    if( editConfirmed )
      return true;
    int ret = BDialog.confirm( this, BDialog.TITLE_CONFIRM, "Are you sure you wish to enter edit mode?", BDialog.OK_CANCEL );
    editConfirmed = ret == BDialog.OK;
    return editConfirmed;
  }

  
  private final void initCommands()
  {
    editConfirmed = false;
    // The method-name strings must match cmdAdd and cmdAddress exactly for the reflective calls to
    // resolve.
    add = new ReflectCommand(this, "New", BImage.make("module://icons/x16/add.png"), "cmdAdd");
    address = new ReflectCommand(this, "Address", BImage.make("module://icons/x16/host.png"), "cmdAddress");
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
   * Shows "objectName" when the child has it, else the slot name.
   */
  static class PointNameColumn
    implements ComponentTableModel.Column
  {

    public String getName()
    {
      return "Bacnet Name";
    }

    public Object getValue(BComponent c)
    {
      BSedonaComponent comp = (BSedonaComponent)c;
      if (comp.getProperty("objectName") != null)
      {        
        return comp.get("objectName");
      }
      else
      {
        return ((BSedonaComponent)c).getName();
      }
    }

  }  

  /**
   * Maps each known qname to a readable label; for example BinaryInput gives "Binary Input". Any
   * unlisted type shows its raw qname.
   */
  static class TypeColumn
  implements ComponentTableModel.Column
{

public String getName()
{
  return "Type";
}

public Object getValue(BComponent c)
{
  BSedonaComponent comp = (BSedonaComponent)c;
  if (((BSedonaComponent)c).s().type.qname.equals("iSMA_BACnetIpMaster::BACnetFolder")) {
    return "Bacnet Point Folder";
  }else{
    if (((BSedonaComponent)c).s().type.qname.equals("iSMA_BACnetIpMaster::AnalogInput")) {
      return "Analog Input";
    }else{
      if (((BSedonaComponent)c).s().type.qname.equals("iSMA_BACnetIpMaster::AnalogOutput")) {
        return "Analog Output";
      }else{
        if (((BSedonaComponent)c).s().type.qname.equals("iSMA_BACnetIpMaster::AnalogValue")) {
          return "Analog Value";
        }else{
          if (((BSedonaComponent)c).s().type.qname.equals("iSMA_BACnetIpMaster::BinaryValue")) {
            return "Binary Value";
          }else{
            if (((BSedonaComponent)c).s().type.qname.equals("iSMA_BACnetIpMaster::BinaryInput")) {
              return "Binary Input";
            }else{
              if (((BSedonaComponent)c).s().type.qname.equals("iSMA_BACnetIpMaster::BinaryOutput")) {
                return "Binary Output";
              }else{
                if (((BSedonaComponent)c).s().type.qname.equals("iSMA_BACnetIpMaster::MultiStateValue")) {
                  return "Multi State Value";
                }else{
                  return ((BSedonaComponent)c).s().type.qname;
                }
              }               
            }             
          }
        }
      }
    }        
  }
}
}

  /**
   * Headed "Object ID"; shows the "objectId" value or an empty cell.
   */
  static class AddressColumn
    implements ComponentTableModel.Column
  {

    public String getName()
    {
      return "Object ID";
    }

    public Object getValue(BComponent c)
    {
      BSedonaComponent comp = (BSedonaComponent)c;
      if (comp.getProperty("objectId") != null)
      {        
        return comp.get("objectId");
      }
      else
      {
        return "";
      }
    }
  }  

  /**
   * Prefers "out". If that is absent it uses "PresentValue", and if both are absent it shows an
   * empty cell.
   */
  static class ValueColumn
  implements ComponentTableModel.Column
{

public String getName()
{
  return "Out";
}

public Object getValue(BComponent c)
{
  BSedonaComponent comp = (BSedonaComponent)c;   
  if (comp.getProperty("out") != null)
  {
    return comp.get("out");
  }  
  else
  {
    if (comp.getProperty("PresentValue") != null)
    {
      return comp.get("PresentValue");
    }  
    else
    {
      return "";
    }
  }
}
}

  /**
   * Casts "status" to BDynamicEnum; its ordinal is turned into text by
   * UiUtil.generateStatusString.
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
   * Ordinals -1, 0 and any unlisted value give "None". Ordinal 1 here reads "Illegal Parent",
   * while ordinals 2 to 6 match the device manager's labels. A child with no faultCause property
   * shows an empty cell.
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
      case 0:
        return "None";
      case 1:
        return "Illegal Parent";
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

/*
 * Workbench view that loads a Sedona component into a table and lets the user add children of five
 * fixed BACnet master/slave types under it. doLoadValue caches the component, its space and its
 * schema, then loads the table. cmdAdd reads all three cached values, so a load must come before
 * the New command is used. cmdAdd filters the schema's types, asks for a type, a name and a count
 * in a dialog, and adds that many instances. Each static column class turns one component into one
 * cell value.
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
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.util.BTitlePane;
import javax.baja.workbench.view.BIExportableTableView;
import javax.baja.workbench.view.BWbComponentView;

import sedona.Component;
import sedona.Str;

/**
 * 
 * 说明：Bacnet主从点的点位管理器表
 *
 */
public class BBacnetMasterSlavePointManager extends BWbComponentView implements BIExportableTableView {
public static final Type TYPE = Sys.loadType(BBacnetMasterSlavePointManager.class); 	
	
  @Override
public Type getType() { return TYPE; }
  
  @Override
public BTable getExportTable() 
  {
    return table;
  }
  
  /**
   * The cast fails with ClassCastException if the view is given anything other than a
   * BSedonaComponent. The space and schema are derived from it here once, and cmdAdd reuses them
   * on every call.
   */
  @Override
protected void doLoadValue(BObject value, Context cx) throws Exception
  {
    this.service = (BSedonaComponent) value;
    this.space = (BISedonaSpace)service.getSpace();
    this.schema = service.s().type.schema;
    table.load(service, cx);
  }

  /**
   * Invoked by the New button through the reflect command built in initCommands, which finds this
   * method by its name.
   */
  public void cmdAdd() throws Exception
  {
    BListDropDown drop = new BListDropDown();
    //找出适合Sedona Component和支持的类型,加入下拉框
    for (int i=0; i<schema.kits.length; i++)
    {
      for (int j=0; j<schema.kits[i].types.length; j++)
      {
        // Only these five qualified type names are offered. Each branch adds the schema type with
        // the image from its niagaraIcon facet, or with no icon when the facet is absent. The list
        // follows the order of kits and types in the schema, not the order of these checks.
        if (schema.kits[i].types[j].toString().equals("iSMA_BACnetMasterSlave::BacnetMasterSlaveFolder")){          
          sedona.Type sType = schema.kits[i].types[j];          
          Str niagaraIcon = (Str) sType.facet("niagaraIcon", true);              
          
          BImage icon = null;          
          if(niagaraIcon!=null) {
        	  icon = BImage.make(niagaraIcon.toString());                
          }          
          drop.getList().addItem(icon, sType);
        }
        else if(schema.kits[i].types[j].toString().equals("iSMA_BACnetMasterSlave::AnalogValueRead")){          
        	sedona.Type sType = schema.kits[i].types[j];          
            Str niagaraIcon = (Str) sType.facet("niagaraIcon", true);              
            
            BImage icon = null;          
            if(niagaraIcon!=null) {
        	    icon = BImage.make(niagaraIcon.toString());                
            }          
            drop.getList().addItem(icon, sType);
        }
        else if(schema.kits[i].types[j].toString().equals("iSMA_BACnetMasterSlave::AnalogValueWrite")){          
        	sedona.Type sType = schema.kits[i].types[j];          
            Str niagaraIcon = (Str) sType.facet("niagaraIcon", true);              
            
            BImage icon = null;          
            if(niagaraIcon!=null) {
          	    icon = BImage.make(niagaraIcon.toString());                
            }          
            drop.getList().addItem(icon, sType);
        }
        else if(schema.kits[i].types[j].toString().equals("iSMA_BACnetMasterSlave::BinaryValueRead")){          
        	sedona.Type sType = schema.kits[i].types[j];          
            Str niagaraIcon = (Str) sType.facet("niagaraIcon", true);              
            
            BImage icon = null;          
            if(niagaraIcon!=null) {
          	    icon = BImage.make(niagaraIcon.toString());                
            }          
            drop.getList().addItem(icon, sType);
        }
        else if(schema.kits[i].types[j].toString().equals("iSMA_BACnetMasterSlave::BinaryValueWrite")){          
        	sedona.Type sType = schema.kits[i].types[j];          
            Str niagaraIcon = (Str) sType.facet("niagaraIcon", true);              
            
            BImage icon = null;          
            if(niagaraIcon!=null) {
          	    icon = BImage.make(niagaraIcon.toString());                
            }          
            drop.getList().addItem(icon, sType);
        }
      }
    }    
    // Preselects the first matching type, so the dialog opens with a type already chosen.
    drop.setSelectedIndex(0);    
    //加入文本框用于用户由默认值修改组件名称
    BTextFieldUpdate name = new BTextFieldUpdate(drop);
    // Links the drop-down's listActionPerformed topic to the name field's update action, so
    // picking another type refreshes the name field.
    name.linkTo(drop, BListDropDown.listActionPerformed, BTextFieldUpdate.update);
    //加入文本框用于用户输入添加数量,默认值为1
    BTextField number = new BTextField("1", 4);//填写数字(默认1)
    
    BGridPane pane = new BGridPane();
    pane.setColumnCount(2);
    pane.add(null, new BLabel("Type to Add"));
    pane.add(null, drop); 
    pane.add(null, new BLabel("Name"));
    pane.add(null, name);
    pane.add(null, new BLabel("Number to Add"));
    pane.add(null, number);
    // Cancel returns before anything is changed or deselected.
    if (BDialog.open(this, add.getLabel(), pane, BDialog.OK_CANCEL) != BDialog.OK){      	
    	return;
    }
    this.table.getSelection().deselectAll();
    sedona.Type type = (sedona.Type)drop.getSelectedItem();      
    String fname = name.getText();
    int fNumber;
    // A count that is not an integer, such as "two", shows an error and adds nothing. Zero or a
    // negative count parses fine, but the loop below then runs no times.
    try { fNumber = Integer.parseInt(number.getText()); }
    catch (NumberFormatException ex) { BDialog.error(this, add.getLabel(), "Incorrect values", ex); return; }
    //填写数字    
    for(int j=0;j<fNumber;j++) {
    	// The name is generated anew on each pass, after the previous instance was added. For a
    	// count of 3, the generator is therefore called three times, once per instance.
    	String uniqueName = UiUtil.generateUniqueName(fname, service);
        // Creates a Sedona instance of the chosen type by its qualified name and wraps it so it
        // can be added under the loaded component.
        Component c = this.space.newInstance(type.qname);
        this.service.add(uniqueName, new BSedonaComponent(c));
    }
    
  }
	
  private final void initCommands()
  {	
 	 // The string "cmdAdd" must match the method name exactly, because the command resolves it by
 	 // reflection.
 	 add = new javax.baja.ui.commands.ReflectCommand(this, "New",  BImage.make("module://icons/x16/add.png"), "cmdAdd");
  }
  
  public BBacnetMasterSlavePointManager()
  {
	 // Must run before the button bar is built, because the BButton below is created from the add
	 // command.
	 initCommands();
	 BGridPane buttonBar = new BGridPane();
     buttonBar.setColumnCount(2);
     buttonBar.setUniformColumnWidth(true);
     buttonBar.setColumnAlign(BHalign.fill);
       
     buttonBar.add(null, new BButton(add));
     
    this.autoRegisterForComponentEvents = false;
    // The order of this array sets the order of the table's columns.
    table = new BSoxComponentTable(new ComponentTableModel.Column[] {
   		 new DisplayNameColumn(), new DescriptionColumn(), new AddressColumn(),
   		      new StatusColumn(),
    		  new FaultCauseColumn()});
    attach(table);
    BEdgePane edgePane = new BEdgePane();                        
    edgePane.setCenter(BTitlePane.makePane("Bacnet Master Slave Point Manager", table, "objects"));
    edgePane.setBottom(new BBorderPane(buttonBar, BInsets.make(5,0,0,0)));
    setContent(edgePane);
  }
  
  BSoxComponentTable table;
  BSedonaComponent service;
  BISedonaSpace space;
  sedona.Schema schema;
  
  Command add;
 
  static class DisplayNameColumn
  implements ComponentTableModel.Column
{
public String getName() { return "Name"; }
public Object getValue(BComponent comp) { return ((BSedonaComponent)comp).getName(); }
}

static class DescriptionColumn
implements ComponentTableModel.Column
{
public String getName() { return "Description"; }
/**
 * Maps each of the five known qualified type names to a readable label. Any other type falls back
 * to its raw qualified name.
 */
public Object getValue(BComponent comp) {
	//添加描述属性 
	if (((BSedonaComponent)comp).s().type.qname.equals("iSMA_BACnetMasterSlave::BacnetMasterSlaveFolder"))
			return "Bacnet Master Slave Folder";
	else if(((BSedonaComponent)comp).s().type.qname.equals("iSMA_BACnetMasterSlave::AnalogValueRead"))
		    return "Analog Value Read";
	else if(((BSedonaComponent)comp).s().type.qname.equals("iSMA_BACnetMasterSlave::AnalogValueWrite"))
		return  "Analog Value Write";
	else if(((BSedonaComponent)comp).s().type.qname.equals("iSMA_BACnetMasterSlave::BinaryValueRead"))
		return "Binary Value Read";
	else if(((BSedonaComponent)comp).s().type.qname.equals("iSMA_BACnetMasterSlave::BinaryValueWrite"))
		return "Binary Value Write";
	else
		return ((BSedonaComponent)comp).s().type.qname;
}
}

static class AddressColumn
implements ComponentTableModel.Column
{
public String getName() { return "Object ID"; }
public Object getValue(BComponent comp) { 
	BSedonaComponent scomp = (BSedonaComponent) comp;
	// Only the four read/write point types get an Object ID. Folders and any other type show an
	// empty cell. A point whose objectId is 5 shows "ID: 5".
	if(scomp.s().type.qname.equals("iSMA_BACnetMasterSlave::AnalogValueRead")||
			scomp.s().type.qname.equals("iSMA_BACnetMasterSlave::AnalogValueWrite")||
			scomp.s().type.qname.equals("iSMA_BACnetMasterSlave::BinaryValueRead")||
			scomp.s().type.qname.equals("iSMA_BACnetMasterSlave::BinaryValueWrite")) {
		return (scomp.getProperty("objectId")!=null)?"ID: "+(BInteger)scomp.get("objectId"):"";
	}
	
	return ""; }
}

static class StatusColumn
implements ComponentTableModel.Column
{
public String getName() { return "Status"; }
public Object getValue(BComponent comp) { 
	BSedonaComponent scomp = (BSedonaComponent) comp;
	// The status enum's ordinal is turned into text by UiUtil. A component without a status
	// property shows an empty cell.
	return (scomp.getProperty("status")!=null)?UiUtil.generateStatusString(((BDynamicEnum)scomp.get("status")).getOrdinal()):""; }
	
}

static class FaultCauseColumn
implements ComponentTableModel.Column
{
public String getName() { return "Fault Cause"; }
public Object getValue(BComponent comp) { 
	BSedonaComponent scomp = (BSedonaComponent) comp;
	// A component without a faultCause property shows an empty cell, not "None".
	if(scomp.getProperty("faultCause")!=null) {
		int ordinal = ((BDynamicEnum)scomp.get("faultCause")).getOrdinal();
		// The default label shares case 0, so an ordinal outside 0 to 10 also reads "None".
		switch(ordinal) {
		default:
		case 0:
			return "None";
		case 1:
			return "Bad Parent";
		case 2:
			return "Timeout";
		case 3:
			return "Read Error";
		case 4:
			return "Write Error";
		case 5:
			return "Error";
		case 6:
			return "Device Disabled";
		case 7:
			return "Network Disabled";
		case 8:
			return "Disabled";
		case 9: 
			return "Too Many Points";
		case 10:
			return "Some Points Down";
		}
	}
	
	return ""; }
}
}

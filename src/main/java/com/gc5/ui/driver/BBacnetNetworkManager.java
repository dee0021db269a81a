/*
 * Workbench view that loads a Sedona component into a table and lets the user add one local
 * device, remote IP network or remote MS/TP network under it. doLoadValue caches the component,
 * its space and its schema, which cmdAdd then reads, so a load must come before the New command.
 * cmdAdd keeps only schema types found in a fixed list, asks for a type and a name, and adds a
 * single uniquely named instance. Each static column class turns one component into one cell
 * value.
 */
package com.gc5.ui.driver;

import com.gc5.ui.BTextFieldUpdate;
import com.gc5.ui.UiUtil;
import com.gc5.ui.config.table.BSoxComponentTable;
import com.gc5.ui.config.table.ComponentTableModel;
import com.tridium.nsedona.sys.BISedonaSpace;
import com.tridium.nsedona.sys.BSedonaComponent;

import java.util.ArrayList;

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

public class BBacnetNetworkManager extends BWbComponentView implements BIExportableTableView {
public static final Type TYPE = Sys.loadType(BBacnetNetworkManager.class); 	
	
  @Override
public Type getType() { return TYPE; }
  
  @Override
public BTable getExportTable() 
  {
    return table;
  }
  
  @Override
protected void doLoadValue(BObject value, Context cx) throws Exception
  {
    this.service = (BSedonaComponent) value;
    this.space = (BISedonaSpace)service.getSpace();
    this.schema = service.s().type.schema;
    table.load(service, cx);
  }

  public void cmdAdd() throws Exception
  {
    BListDropDown drop = new BListDropDown();
    //找出适合Sedona Component和支持的类型,加入下拉框
    ArrayList<String> typesAcc = new ArrayList<String>();
    typesAcc.add("iSMA_BACnet::LocalDevice");
    typesAcc.add("iSMA_BACnetIpMaster::RemoteIPNetwork");
    typesAcc.add("iSMA_BACnetMSTPMaster::RemoteMSTPNetwork");
    
    for (int i=0; i<schema.kits.length; i++)
    {
      for (int j=0; j<schema.kits[i].types.length; j++)
      {
    	  // Matching types appear in schema order, each with the image from its niagaraIcon facet
    	  // when one is present.
    	  if(typesAcc.contains(schema.kits[i].types[j].toString())) {
    	          
    		  sedona.Type sType = schema.kits[i].types[j];          
    		  Str niagaraIcon = (Str) sType.facet("niagaraIcon", true);                        
        
    		  BImage icon = null;          
    		  if(niagaraIcon!=null) {
    			  icon = BImage.make(niagaraIcon.toString());                
    		  }          
    		  drop.getList().addItem(icon, sType);
    	  }//if
      }//for
    }//for
    
    drop.setSelectedIndex(0);    
    //加入文本框用于用户由默认值修改组件名称
    BTextFieldUpdate name = new BTextFieldUpdate(drop);
    // Picking another type in the drop-down fires the name field's update action.
    name.linkTo(drop, BListDropDown.listActionPerformed, BTextFieldUpdate.update);
    
    BGridPane pane = new BGridPane();
    pane.setColumnCount(2);
    pane.add(null, new BLabel("Type to Add"));
    pane.add(null, drop); 
    pane.add(null, new BLabel("Name"));
    pane.add(null, name);
    // Cancel leaves the table selection and the children unchanged.
    if (BDialog.open(this, add.getLabel(), pane, BDialog.OK_CANCEL) != BDialog.OK){      	
    	return;
    }
    this.table.getSelection().deselectAll();
    sedona.Type type = (sedona.Type)drop.getSelectedItem();      
    String fname = name.getText();
    // Exactly one instance is added per dialog. The typed name passes through the unique-name
    // generator before use, so it can come back altered.
    fname = UiUtil.generateUniqueName(fname, service);
    Component c = this.space.newInstance(type.qname);
    this.service.add(fname, new BSedonaComponent(c));
  }
	
  private final void initCommands()
  {	
 	 // The string "cmdAdd" must stay in step with the method name, because the command looks it up
 	 // reflectively.
 	 add = new javax.baja.ui.commands.ReflectCommand(this, "New",  BImage.make("module://icons/x16/add.png"), "cmdAdd");
  }
  
  public BBacnetNetworkManager()
  {
	 initCommands();
	 BGridPane buttonBar = new BGridPane();
     // One column is enough, because the bar holds only the New button.
     buttonBar.setColumnCount(1);
     buttonBar.setUniformColumnWidth(true);
     buttonBar.setColumnAlign(BHalign.fill);
       
     buttonBar.add(null, new BButton(add));
     
    this.autoRegisterForComponentEvents = false;
    // The order of this array sets the order of the table's columns.
    table = new BSoxComponentTable(new ComponentTableModel.Column[] {
   		 new DisplayNameColumn(), new NetworkNameColumn(), new DescriptionColumn(),        
    		  new StatusColumn(),
    		  new FaultCauseColumn()});
    attach(table);
    BEdgePane edgePane = new BEdgePane();                        
    edgePane.setCenter(BTitlePane.makePane("Bacnet Network Manager", table, "objects"));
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

  static class NetworkNameColumn
		  implements ComponentTableModel.Column
		{
		public String getName() { return "Network Name"; }
		public Object getValue(BComponent comp) {
			BSedonaComponent scomp = ((BSedonaComponent)comp);
			// Shows the deviceName property when the component has one, otherwise the component's
			// own name.
			return (scomp.getProperty("deviceName")!=null)?scomp.get("deviceName"):((BSedonaComponent)comp).getName(); 
		}
		}
  
  static class DescriptionColumn
  implements ComponentTableModel.Column
{
public String getName() { return "Description"; }
public Object getValue(BComponent comp) {
  
  BSedonaComponent scomp = ((BSedonaComponent)comp);
  // A description property takes precedence, and the type labels below apply only when it is
  // missing. The first check is for iSMA_BACnet::BACnetDevice rather than the LocalDevice type
  // offered in cmdAdd. A LocalDevice without a description therefore shows its raw qualified name.
  if(scomp.getProperty("description")!=null)
	  return scomp.get("description");
  
  //添加描述属性             
  if (((BSedonaComponent)comp).s().type.qname.equals("iSMA_BACnet::BACnetDevice"))
      return "Bacnet Device";
  else if(((BSedonaComponent)comp).s().type.qname.equals("iSMA_BACnetIpMaster::RemoteIPNetwork"))
      return "Remote IP Network";
  else if(((BSedonaComponent)comp).s().type.qname.equals("iSMA_BACnetMSTPMaster::RemoteMSTPNetwork"))
      return  "Remote MSTP Network";    
  else
      return ((BSedonaComponent)comp).s().type.qname;
}
}

static class StatusColumn
implements ComponentTableModel.Column
{
public String getName() { return "Status"; }
public Object getValue(BComponent comp) { 
	BSedonaComponent scomp = (BSedonaComponent) comp;
	// A component without a status property shows an empty cell. Otherwise UiUtil formats the enum
	// ordinal.
	return (scomp.getProperty("status")!=null)?UiUtil.generateStatusString(((BDynamicEnum)scomp.get("status")).getOrdinal()):""; }
	
}

static class FaultCauseColumn
implements ComponentTableModel.Column
{
public String getName() { return "Fault Cause"; }
public Object getValue(BComponent comp) { 
	BSedonaComponent scomp = (BSedonaComponent) comp;
	if(scomp.getProperty("faultCause")!=null) {
		int ordinal = ((BDynamicEnum)scomp.get("faultCause")).getOrdinal();
		// These ordinals carry different labels from the point manager's fault causes. An unlisted
		// ordinal, such as 6, falls to default and reads "None".
		switch(ordinal) {
		default:
		case 0:
			return "None";
		case 1:
			return "Duplicated";
		case 2:
			return "Unlicensed";
		case 3:
			return "Not In BACnet Network";
		case 4:
			return "Discovering";
		case 5:
			return "Port Is Used";
		}
	}
	
	return ""; }
}
}

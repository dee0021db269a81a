/*
 * Shows the components under a loaded Sedona component in a table, and lets the user create new
 * iSMA module components through a dialog. doLoadValue caches the service component, its Sedona
 * space and its schema, then loads the table. cmdAdd depends on those cached fields, so it only
 * works once a value has been loaded. The constructor builds the table from six column objects.
 * Each column works out its cell from the row component's Sedona type qname or from named
 * properties, and a single "New" button calls cmdAdd through a reflect command.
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

public class BModbusIsmaModuleManager extends BWbComponentView implements BIExportableTableView {

	////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BModbusIsmaModuleManager.class);

////////////////////////////////////////////////////////////////
// Extent
////////////////////////////////////////////////////////////////

  public BTable getExportTable() { return table; }

  /**
   * Created once in the constructor and also returned by getExportTable, so exports always see the
   * same table.
   */
  BSoxComponentTable table;
  /**
   * service, space and schema are null until doLoadValue runs, and cmdAdd dereferences all three.
   */
  BSedonaComponent service;
  BISedonaSpace space;
  Schema schema;

  boolean editConfirmed;
  /**
   * Built in initFields before the constructor creates the button that uses it; its label also
   * serves as the title of the add and error dialogs.
   */
  Command add;

  
//////////////////////////////////////////////////////////
// LifeCycle
//////////////////////////////////////////////////////////

  protected void doLoadValue(BObject value, Context cx) throws Exception
  {
    // A value that is not a BSedonaComponent fails here with a ClassCastException, before any
    // field is set.
    service = (BSedonaComponent)value;
    space = (BISedonaSpace)service.getSpace();
    // The schema comes from the Sedona type of the wrapped component and is what cmdAdd scans for
    // addable types.
    schema = (service.s()).type.schema;
    table.load((BComponent)value, cx);
  }


//////////////////////////////////////////////////////////
// Commands
//////////////////////////////////////////////////////////

  public void cmdAdd() throws Exception
  {	  
    BListDropDown types = new BListDropDown();
    // Allow-list of offerable types: a schema type is shown only if its toString() equals one of
    // these strings exactly.
    ArrayList<String> typesList = new ArrayList<String>();

	typesList.add("iSMA_Modules::ModulesFolder");
	typesList.add("iSMA_Modules::AO_PWM");
	typesList.add("iSMA_Modules::AO_Volt");
	typesList.add("iSMA_Modules::DI");
	typesList.add("iSMA_Modules::DI_ALL");
	typesList.add("iSMA_Modules::DI_Counter");
	typesList.add("iSMA_Modules::DO");
	typesList.add("iSMA_Modules::DO_ALL");
	typesList.add("iSMA_Modules::UI_DI");
	typesList.add("iSMA_Modules::UI_DI_ALL");
	typesList.add("iSMA_Modules::UI_Res");
	typesList.add("iSMA_Modules::UI_Temp");
	typesList.add("iSMA_Modules::UI_Volt");
    
    // Walks every type of every kit in the schema, so drop-down order follows schema order, not
    // list order, and names with no matching schema type are silently absent.
    for (int j = 0; j<(schema.kits).length; ++j)
    {
      for (int i=0; i<(schema.kits[j].types).length; ++i)
      { if (typesList.contains(schema.kits[j].types[i].toString()))
        {
      	sedona.Type type = schema.kits[j].types[i];
        // A type without a niagaraIcon Str facet is listed with a null image.
        Str icon = (Str)type.facet("niagaraIcon", true);
        BImage image = (icon != null) ? BImage.make(icon.toString()) : null;
        types.getList().addItem(image, type);
        }
      }
    }
    // Preselects the first matching type so the name field has something to follow.
    types.setSelectedIndex(0);

    BTextFieldUpdate name = new BTextFieldUpdate(types);
    // The name field is refreshed each time the drop-down fires its list action, so changing the
    // type updates the proposed name.
    name.linkTo(types, BListDropDown.listActionPerformed, BTextFieldUpdate.update);

    // Count defaults to 1 and is parsed only after OK is pressed.
    BTextField number = new BTextField("1", 4);
    
    // Two columns, so each label sits beside its editor across three rows.
    BGridPane panel = new BGridPane();
    panel.setColumnCount(2);
    panel.add(null, new BLabel("Type to Add"));
    panel.add(null, types);
    panel.add(null, new BLabel("Name"));
    panel.add(null, name);
    panel.add(null, new BLabel("Number to Add"));
    panel.add(null, number);
    
    // Cancel or closing the dialog returns with nothing changed.
    if (BDialog.open(this, add.getLabel(), panel, BDialog.OK_CANCEL) != BDialog.OK) return;

    table.getSelection().deselectAll();
    sedona.Type type = (sedona.Type)types.getSelectedItem();
    String nameString = name.getText();
    int numberToAdd;
    // Non-numeric text shows an error and adds nothing; zero or a negative count passes parsing
    // and just skips the loop.
    try { numberToAdd = Integer.parseInt(number.getText()); }
    catch (NumberFormatException ex) { BDialog.error(this, add.getLabel(), "Incorrect values", ex); return; }
    // The unique name is generated afresh on each pass, after the previous add, so with a count of
    // 3 each of the three new components is named against the service's children as they stand at
    // that moment.
    for(int i=0; i<numberToAdd; i++)
    {
        // generate a reasonable unique name
      String n = UiUtil.generateUniqueName(nameString, service);
      
        // create a new instance of the selected type
      Component instance = space.newInstance(type.qname);
      
        // add new component to the service
      service.add(n, new BSedonaComponent(instance));      
    }
  }


  private final void initFields()
  {
    editConfirmed = false;
    // ReflectCommand calls the method named "cmdAdd" on this view by reflection, so renaming
    // cmdAdd breaks the button without a compile error.
    add = new ReflectCommand(BModbusIsmaModuleManager.this, "New",
        BImage.make("module://icons/x16/add.png"), "cmdAdd");
  }
  
  
//////////////////////////////////////////////////////////
// Constructor
//////////////////////////////////////////////////////////
  
  public BModbusIsmaModuleManager()
  {
    // Must run before the button row is built, because the button wraps the add command.
    initFields();
    
      // buttons
    BGridPane buttons = new BGridPane();
    buttons.setColumnCount(1);
    buttons.setUniformColumnWidth(true);
    buttons.setColumnAlign(BHalign.fill);
    buttons.add(null, new BButton(add));
    
      // tables
    this.autoRegisterForComponentEvents = false;
    // Column order here is display order; every column casts its row to BSedonaComponent.
    table = new BSoxComponentTable(
      new ComponentTableModel.Column[] {
        new DisplayNameColumn(),
    	new DescriptionColumn(),
    	new AddressColumn(),
    	new ValueColumn(),
    	new StatusColumn(),
    	new FaultCauseColumn()
      });
    attach(table);
	
      // content
    BEdgePane root = new BEdgePane();
    // The table sits in a titled pane in the centre, with the button row below it separated by a
    // 5-unit top inset.
    root.setCenter(BTitlePane.makePane("Modbus ISMA Module Manager", table, "objects"));
    root.setBottom(new BBorderPane(buttons, BInsets.make(5,0,0,0)));
    setContent(root);
  }


/////////////////////////////////////////////////////////////////
// Inner classes
/////////////////////////////////////////////////////////////////
  
  static class DisplayNameColumn implements ComponentTableModel.Column
  {
    public String getName() { return "Name"; } 
    public Object getValue(BComponent c)
    {
      // The cell is the component's slot name in its parent.
      final BSedonaComponent comp = (BSedonaComponent)c;
      return comp.getName();
    }
  }

  static class DescriptionColumn implements ComponentTableModel.Column
  {
    public String getName() { return "Description"; } 
    /**
     * Known module qnames map to readable labels; any other type falls through to its raw qname at
     * the end.
     */
    public Object getValue(BComponent c)
    {
      final BSedonaComponent comp = (BSedonaComponent)c;
      if (((BSedonaComponent)c).s().type.qname.equals("iSMA_Modules::ModulesFolder"))
    	  return "Modules Folder";
      if (((BSedonaComponent)c).s().type.qname.equals("iSMA_Modules::AO_PWM"))
    	  return "Analog Output - PWM";
      if (((BSedonaComponent)c).s().type.qname.equals("iSMA_Modules::AO_Volt"))
    	  return "Analog Output - Voltage";
      if (((BSedonaComponent)c).s().type.qname.equals("iSMA_Modules::DI"))
    	  return "Digital Input";
      if (((BSedonaComponent)c).s().type.qname.equals("iSMA_Modules::DI_ALL"))
    	  return "All Digital Input";
      if (((BSedonaComponent)c).s().type.qname.equals("iSMA_Modules::DI_Counter"))
    	  return "Digital Input - Counter";
      if (((BSedonaComponent)c).s().type.qname.equals("iSMA_Modules::DO"))
    	  return "Digital Output";
      if (((BSedonaComponent)c).s().type.qname.equals("iSMA_Modules::DO_ALL"))
    	  return "All Digital Output";
      if (((BSedonaComponent)c).s().type.qname.equals("iSMA_Modules::UI_DI"))
    	  return "Universal Input - Digital Input";
      if (((BSedonaComponent)c).s().type.qname.equals("iSMA_Modules::UI_DI_ALL"))
    	  return "Universal Input - All Digital Input";
      if (((BSedonaComponent)c).s().type.qname.equals("iSMA_Modules::UI_Res"))
    	  return "Universal Input - Resistance";
      if (((BSedonaComponent)c).s().type.qname.equals("iSMA_Modules::UI_Temp"))
    	  return "Universal Input - Temperature";
      if (((BSedonaComponent)c).s().type.qname.equals("iSMA_Modules::UI_Volt"))
    	  return "Universal Input - Voltage";
      return ((BSedonaComponent)c).s().type.qname;
    }
  }

  static class AddressColumn implements ComponentTableModel.Column
  {
    public String getName() { return "Address"; } 
    /**
     * Builds a prefix plus one-based channel from the address enum ordinal; for example, a DI
     * whose address ordinal is 0 shows "DI-1".
     */
    public Object getValue(BComponent c)
    {
      final BSedonaComponent comp = (BSedonaComponent)c;      
      
      // Analog outputs share the "AO-" prefix; a listed type without an address property falls
      // through to the empty string.
      if (comp.s().type.qname.equals("iSMA_Modules::AO_PWM") || comp.s().type.qname.equals("iSMA_Modules::AO_Volt"))
      { 
	      if(comp.getProperty("address") != null)
	      return new StringBuffer().append("AO-").append(((BDynamicEnum)comp.get("address")).getOrdinal()+1).toString();
      }
      else if (comp.s().type.qname.equals("iSMA_Modules::DI") || comp.s().type.qname.equals("iSMA_Modules::DI_Counter"))
      {    
	      if(comp.getProperty("address") != null)
	      return new StringBuffer().append("DI-").append(((BDynamicEnum)comp.get("address")).getOrdinal()+1).toString();
      }
      else if (comp.s().type.qname.equals("iSMA_Modules::DO"))
      {    
	      if(comp.getProperty("address") != null)
	      return new StringBuffer().append("DO-").append(((BDynamicEnum)comp.get("address")).getOrdinal()+1).toString();
      }
      else if (comp.s().type.qname.equals("iSMA_Modules::UI_DI") || comp.s().type.qname.equals("iSMA_Modules::UI_Res") || comp.s().type.qname.equals("iSMA_Modules::UI_Temp") || comp.s().type.qname.equals("iSMA_Modules::UI_Volt"))
      {    
	      if(comp.getProperty("address") != null)
	      return new StringBuffer().append("UI-").append(((BDynamicEnum)comp.get("address")).getOrdinal()+1).toString();
      }
      // Reached for unlisted types and for listed types that have no address property.
      return "";
    }
  }

  static class ValueColumn implements ComponentTableModel.Column
  {
    public String getName() { return "Out"; } 
    public Object getValue(BComponent c)
    {
      final BSedonaComponent comp = (BSedonaComponent)c;
      
      // A lowercase "out" property is checked before a capitalised "Out", so a component with both
      // shows the lowercase one.
      if(comp.getProperty("out") != null)
      return comp.get("out");
      if(comp.getProperty("Out") != null)
      return comp.get("Out");
      // With no out property, DI_ALL shows its twelve inputs DI1 to DI12 as one brace-wrapped,
      // comma-separated string, such as "{a,b,…}".
      if (((BSedonaComponent)c).s().type.qname.equals("iSMA_Modules::DI_ALL"))
    	  return new StringBuffer().append("{").append(comp.get("DI1")).append(',').append(comp.get("DI2")).append(',').append(comp.get("DI3")).append(',').append(comp.get("DI4")).append(',').append(comp.get("DI5")).append(',').append(comp.get("DI6")).append(',').append(comp.get("DI7")).append(',').append(comp.get("DI8")).append(',').append(comp.get("DI9")).append(',').append(comp.get("DI10")).append(',').append(comp.get("DI11")).append(',').append(comp.get("DI12")).append('}').toString();
      // UI_DI_ALL joins only DI1 to DI8 in the same format.
      if (((BSedonaComponent)c).s().type.qname.equals("iSMA_Modules::UI_DI_ALL"))
    	  return new StringBuffer().append("{").append(comp.get("DI1")).append(',').append(comp.get("DI2")).append(',').append(comp.get("DI3")).append(',').append(comp.get("DI4")).append(',').append(comp.get("DI5")).append(',').append(comp.get("DI6")).append(',').append(comp.get("DI7")).append(',').append(comp.get("DI8")).append('}').toString();
      return "";
    }
  }

  static class StatusColumn implements ComponentTableModel.Column
  {
    public String getName() { return "Status"; } 
    public Object getValue(BComponent c)
    {
      BSedonaComponent comp = (BSedonaComponent)c;
      // The status enum ordinal is turned into text by UiUtil.generateStatusString; components
      // without a status property show an empty cell.
      if(comp.getProperty("status") != null)
      return UiUtil.generateStatusString(((BDynamicEnum)comp.get("status")).getOrdinal());
      return "";
    }
  }

  static class FaultCauseColumn implements ComponentTableModel.Column
  {
    public String getName() { return "Fault Cause"; } 
    public Object getValue(BComponent c)
    {
      BSedonaComponent comp = (BSedonaComponent)c;
      if(comp.getProperty("faultCause") != null)
      {
        // Fault text is looked up by the faultCause enum ordinal; for example, ordinal 7 gives
        // "Timeout".
        String s[] = new String[] {"None", "Point not in device", "Device not in network", "Illegal address format", "Network disabled", "Device disabled", "Device down", "Timeout", "Error", "Down Error", "Down Timeout"};
        int i = ((BDynamicEnum)comp.get("faultCause")).getOrdinal();
        // Ordinal 0, a negative ordinal or one of 11 or more all show "None".
        return (i > 0 && i < s.length) ? s[i] : "None";
      }
      return "";
    }
  }


}

/*
 * A Workbench view that lists a Sedona component in a five-column table and lets the user add LCD
 * line components under it. The constructor builds the New command, the table and the layout.
 * doLoadValue caches the loaded component, its space and its schema, then loads the table. cmdAdd
 * offers the matching schema types, creates the requested number of instances through the cached
 * space, and adds them under the cached component with unique names. doLoadValue must therefore
 * run before cmdAdd, which reads all three cached fields.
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

public class BLocalLCDPointManager extends BWbComponentView implements BIExportableTableView {

  public static final Type TYPE = Sys.loadType(BLocalLCDPointManager.class);

  public Type getType() { return TYPE; }

  /**
   * Export uses the same table the view shows, so exported columns match the five defined in the
   * constructor.
   */
  public BTable getExportTable() {
    return table;
  }
  
  //Constructor
  public BLocalLCDPointManager()
  {
    // Must run before the button bar is built, because the button wraps the add command that this
    // call creates.
    initCommands();
    
    BGridPane buttonBar = new BGridPane();
    buttonBar.setColumnCount(1);
    buttonBar.setUniformColumnWidth(true);
    buttonBar.setColumnAlign(BHalign.fill);
    buttonBar.add(null, new BButton(add));

    // Turns off the base view's automatic registration for component events before the table is
    // built and attached.
    super.autoRegisterForComponentEvents = false;
    
    // The array order is the left-to-right column order of the table and of any export.
    table = new BSoxComponentTable( 
    		new ComponentTableModel.Column[] {
            new DisplayNameColumn(),
            new DescriptionColumn(),
            new PrefixColumn(),
            new InColumn(),
            new SuffixColumn()
        } );
    
    this.attach(table);
    
    BEdgePane edgePane = new BEdgePane(); 
    edgePane.setCenter(BTitlePane.makePane("Local LCD Point Manager", table, "objects"));
    edgePane.setBottom(new BBorderPane(buttonBar, BInsets.make(5,0,0,0)));
    
    this.setContent(edgePane);
  }

  protected void doLoadValue(BObject object, Context cx) throws Exception
  {
    // The loaded object is cast to a Sedona component, so loading any other kind of object throws
    // ClassCastException before the table is touched.
    service = (BSedonaComponent)object;
    space  = (BISedonaSpace) service.getSpace();
    // The schema of the component's own Sedona type supplies the kit list that cmdAdd scans for
    // addable types.
    schema = service.s().type.schema;
    table.load((BComponent) object, cx);
  }
  
  public void cmdAdd() throws Exception
  {
    BListDropDown typeChoices = new BListDropDown();
    // Walks every type of every kit and keeps only the nine LCD line type names listed, so the
    // drop-down follows kit order and then type order within each kit.
    for (int i=0; i<schema.kits.length; ++i)
      for (int j=0; j<schema.kits[i].types.length; ++j)
        if (schema.kits[i].types[j].toString().equals("iSMA_LCD::BooleanScheduleLine") ||
        	schema.kits[i].types[j].toString().equals("iSMA_LCD::BoolLine") ||
        	schema.kits[i].types[j].toString().equals("iSMA_LCD::FolderLine") || 
        	schema.kits[i].types[j].toString().equals("iSMA_LCD::IntLine") ||
        	schema.kits[i].types[j].toString().equals("iSMA_LCD::MultiStateLine") ||
        	schema.kits[i].types[j].toString().equals("iSMA_LCD::NextPage") ||
        	schema.kits[i].types[j].toString().equals("iSMA_LCD::NumericLine") ||
        	schema.kits[i].types[j].toString().equals("iSMA_LCD::NumericScheduleLine") ||
        	schema.kits[i].types[j].toString().equals("iSMA_LCD::TextLine"))
        {
          sedona.Type t = schema.kits[i].types[j];
          // Looks up an icon facet on the type; when it is absent the item is listed without an
          // image.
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
    // Clears the table selection before any of the new components are added.
    table.getSelection().deselectAll();
    sedona.Type result = (sedona.Type)typeChoices.getSelectedItem();
    String  baseName    = name.getText();
    int count;
    // A non-numeric count shows an error and adds nothing; zero or a negative number parses and
    // the loop below runs no times, while "3" adds three components.
    try { count = Integer.parseInt(copies.getText()); }
    catch (NumberFormatException ex) { BDialog.error(this, add.getLabel(), "Incorrect values", ex); return; }
    for (int i=0; i<count; ++i)
    {
      // The unique name is worked out again on each pass against the component's current children,
      // because each add in the previous pass changes them.
      String nameUnique = UiUtil.generateUniqueName(baseName, service);
      // Creates a fresh Sedona instance of the chosen type's qualified name in the cached space,
      // then wraps it for Niagara before it is added.
      Component sedComp = space.newInstance(result.qname);
      BSedonaComponent comp = new BSedonaComponent(sedComp);
      service.add(nameUnique, comp);
    }
  }
  
  Command add;
  /**
   * Command bound by method name through reflection, so renaming cmdAdd breaks the New button.
   */
  private final void initCommands() {
	    editConfirmed = false;
	    add          = new ReflectCommand(this, "New", 
	                                      BImage.make("module://icons/x16/add.png"), "cmdAdd");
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

  /**
   * Defines a column for the BSoxComponentTable
   * that displays a readable description of a component's type.
   */
  static class DescriptionColumn
    implements ComponentTableModel.Column
  {
    public String getName() { return "Description"; }
    public Object getValue(BComponent c)
    {
    	// Maps each of the nine LCD qualified type names to a readable label; any other type is
    	// shown by its raw qualified name.
    	if (((BSedonaComponent) c).s().type.qname.equals("iSMA_LCD::BooleanScheduleLine"))
    		return "Boolean Schedule Line";
    	else if (((BSedonaComponent) c).s().type.qname.equals("iSMA_LCD::BoolLine"))
    		return "Boolean Line";
    	else if (((BSedonaComponent) c).s().type.qname.equals("iSMA_LCD::FolderLine"))
    		return "Folder Line";
    	else if (((BSedonaComponent) c).s().type.qname.equals("iSMA_LCD::IntLine"))
    		return "Integer Line";
    	else if (((BSedonaComponent) c).s().type.qname.equals("iSMA_LCD::MultiStateLine"))
    		return "MultiState Line";
    	else if (((BSedonaComponent) c).s().type.qname.equals("iSMA_LCD::NextPage"))
    		return "Next Page";
    	else if (((BSedonaComponent) c).s().type.qname.equals("iSMA_LCD::NumericLine"))
    		return "Numeric Line";
    	else if (((BSedonaComponent) c).s().type.qname.equals("iSMA_LCD::NumericScheduleLine"))
    		return "Numeric Schedule Line";
    	else if (((BSedonaComponent) c).s().type.qname.equals("iSMA_LCD::TextLine"))
    		return "Text Line";
    	else
    		return ((BSedonaComponent) c).s().type.qname;
    }
  }
  /**
   * Defines a column for the BSoxComponentTable
   * that displays a component's prefix, or the name of a folder line
   * or the text of a text line.
   */
  static class PrefixColumn
    implements ComponentTableModel.Column
  {
    public String getName() { return "Prefix"; }
    
    public Object getValue(BComponent c)
    {
    	BSedonaComponent k = (BSedonaComponent)c;
    	
    	// A prefix slot wins when present; only without one does a folder line show its Name slot
    	// and a text line its Text slot.
    	if (k.getProperty("prefix") != null)
    		return k.get("prefix");
    	else if (((BSedonaComponent) c).s().type.qname.equals("iSMA_LCD::FolderLine")) {
    		if (k.getProperty("Name") != null)
    			return k.get("Name");    		
    	}
    	else if (((BSedonaComponent) c).s().type.qname.equals("iSMA_LCD::TextLine")) {
    		if (k.getProperty("Text") != null)
    			return k.get("Text");    		
    	}
    	else 
    		return "";
    	// Reached when a folder or text line lacks the expected slot, giving an empty cell.
    	return "";
    }
  }

  static class InColumn
    implements ComponentTableModel.Column
  {
    public String getName() { return "In"; }
    public Object getValue(BComponent c)
    {
    	BSedonaComponent k = (BSedonaComponent)c;
    	// Components without an in slot show an empty cell instead of a value.
    	if (k.getProperty("in") != null)
    		return k.get("in");
    	return "";
    }
  }

  static class SuffixColumn
    implements ComponentTableModel.Column
  {
    public String getName() { return "Suffix"; }
    public Object getValue(BComponent c)
    {
    	BSedonaComponent k = (BSedonaComponent)c;
    	// Same pattern as the In column: the suffix slot when present, otherwise an empty string.
    	if (k.getProperty("suffix") != null)
    		return k.get("suffix");
    	return "";
    }
  }
  
  boolean editConfirmed;  
  
  /**
   * Space, schema and service are filled by doLoadValue and read by cmdAdd.
   */
  BISedonaSpace space;
  Schema schema;
  BSedonaComponent service;
  
  BSoxComponentTable         table;
}

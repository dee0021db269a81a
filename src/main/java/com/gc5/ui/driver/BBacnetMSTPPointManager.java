/*
 * Shows the children of a loaded Sedona component as BACnet points and offers two commands. "New"
 * adds one or more components of a chosen point or folder type. "Address" assigns consecutive
 * objectId values to the selected points. doLoadValue stores the component, its space and its
 * schema before loading the table, and cmdAdd depends on those fields being set. cmdAddress first
 * asks the user to confirm edit mode, and the editConfirmed field remembers the answer between
 * calls on the same view. The seven table columns read named properties and fall back to defaults
 * when those properties are missing.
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

/**
 * BBacnetMSTPPointManager is a Workbench view for managing BACnet MS/TP points.
 */
public class BBacnetMSTPPointManager extends BWbComponentView implements BIExportableTableView {
  //region Class

    public static final Type TYPE;
    static { TYPE = Sys.loadType(BBacnetMSTPPointManager.class); }
    /**
     * Built in initCommands and shown as the "New" button; its label is the title of the add
     * dialog and of its error box.
     */
    Command add;
    /**
     * Drives cmdAddress; its label titles the address dialog and its error box.
     */
    Command address;

  //endregion Class

  //region Fields

    BSoxComponentTable table;
    /**
     * The loaded component whose children are listed and receive new points.
     */
    BSedonaComponent service;
    /**
     * Used by cmdAdd to create new Sedona instances by qualified name.
     */
    BISedonaSpace space;
    /**
     * Scanned by cmdAdd for the point and folder types offered in the drop-down.
     */
    Schema schema;

  //endregion Fields

  //region get/set Methods

  public Type getType() { return TYPE; }
  /**
   * Returns the displayed table so an export matches the view.
   */
  public BTable getExportTable() { return table; }

  //endregion get/set Methods

  //region Lifecycle

  @Override
  protected void doLoadValue(BObject value, Context cx) throws Exception {
    // Any value that is not a BSedonaComponent throws ClassCastException at this cast.
    service = (BSedonaComponent)value;
    space = (BISedonaSpace)service.getSpace();
    schema = service.s().type.schema;

    // Loads the table only after the fields are set, so commands run against the component just
    // loaded.
    table.load(service, cx);
  }

  //endregion Lifecycle

  //region Commands
  public void cmdAdd() throws Exception  {
    // Filled from every kit type whose string form matches one of the eight names below: the
    // folder type plus seven point types.
    BListDropDown pointTypes = new BListDropDown();

    for (int i=0; i<schema.kits.length; i++)
    {
      for (int j=0; j<schema.kits[i].types.length; j++)
      {
        if (schema.kits[i].types[j].toString().equals("iSMA_BACnetMSTPMaster::BACnetFolder") ||
                schema.kits[i].types[j].toString().equals("iSMA_BACnetMSTPMaster::AnalogInput") ||
                schema.kits[i].types[j].toString().equals("iSMA_BACnetMSTPMaster::AnalogOutput") ||
                schema.kits[i].types[j].toString().equals("iSMA_BACnetMSTPMaster::AnalogValue") ||
                schema.kits[i].types[j].toString().equals("iSMA_BACnetMSTPMaster::BinaryInput") ||
                schema.kits[i].types[j].toString().equals("iSMA_BACnetMSTPMaster::BinaryOutput") ||
                schema.kits[i].types[j].toString().equals("iSMA_BACnetMSTPMaster::BinaryValue") ||
                schema.kits[i].types[j].toString().equals("iSMA_BACnetMSTPMaster::MultiStateValue")){
          sedona.Type type = schema.kits[i].types[j];
          Str niagaraIcon = (Str)type.facet("niagaraIcon", true);
          // Uses the type's "niagaraIcon" facet as the entry image, or no image when that facet is
          // absent.
          BImage image = (niagaraIcon != null) ? BImage.make(niagaraIcon.toString()) : null;
          pointTypes.getList().addItem(image, type);
        }
      }
    }

    // Preselects the first entry so a type is selected even if the user never changes the list.
    pointTypes.setSelectedIndex(0);

    BTextFieldUpdate name = new BTextFieldUpdate(pointTypes);
    // The name field's update action fires on each list action performed on the drop-down.
    name.linkTo(pointTypes, BListDropDown.listActionPerformed, BTextFieldUpdate.update);
    // Count of components to create, preset to "1".
    BTextField numberToAdd = new BTextField("1",4);

    BLabel typeLabel = new BLabel("Type to Add");
    BLabel nameLabel = new BLabel("Name");
    BLabel numberToAddLabel = new BLabel("Number to Add");

    BGridPane gridPane = new BGridPane();
    gridPane.setColumnCount(2);
    gridPane.add(null,typeLabel);
    gridPane.add(null,pointTypes);
    gridPane.add(null,nameLabel);
    gridPane.add(null,name);
    gridPane.add(null,numberToAddLabel);
    gridPane.add(null,numberToAdd);

    int option = BDialog.open(this, add.getLabel(), gridPane, BDialog.OK_CANCEL);

    // Cancel or close returns before anything is changed.
    if (option != BDialog.OK) return;

    // Deselect any rows in the table
    table.getSelection().deselectAll();

    // Add the requested number of new point components
    sedona.Type type = (sedona.Type)pointTypes.getSelectedItem();
    // The base name is read once and reused for every component created in the loop below.
    String pointName =  name.getText();
    int numberToCreate;
    // A count that is not an integer shows an error and adds nothing; zero or a negative count
    // leaves the loop body unrun.
    try { numberToCreate = Integer.parseInt(numberToAdd.getText()); }
    catch (NumberFormatException ex) { BDialog.error(this, add.getLabel(), "Incorrect values", ex); return; }
    for (int i=0;i<numberToCreate;i++){
      // Each component is added before the next call, so every call to generateUniqueName sees the
      // names already added; a count of 3 makes three children from the same base name.
      String uniqueName = UiUtil.generateUniqueName(pointName, service);

      Component component = space.newInstance(type.qname);
      service.add(uniqueName,new BSedonaComponent(component));
    }

  }
  public void cmdAddress() throws Exception {
    // Stops unless edit mode is confirmed now or was confirmed earlier on this view.
    if (!confirmEdit()) return;

    BComponent[] comps = table.getSelectedComponents();
    // With nothing selected, the user gets a message and no dialog opens.
    if (comps.length == 0)
    {
      BDialog.message(this, "Please first select the points you wish to edit.");
      return;
    }

    BGridPane pane = new BGridPane();
    BEdgePane edge = new BEdgePane();

    pane.setValign(BValign.top);
    pane.setColumnCount(2);
    pane.add(null, new BLabel("Address"));
    // Starting address, preset to "1".
    BTextField deviceAddress = new BTextField("1");
    pane.add(null, deviceAddress);
    BBorderPane inner = new BBorderPane(pane);


    edge.setCenter(inner);

    int option = BDialog.open(this, address.getLabel(), edge, BDialog.OK_CANCEL);
    if (option != BDialog.OK) return;

    int start;
    // A start value that is not an integer shows an error and leaves every objectId unchanged.
    try { start = Integer.parseInt(deviceAddress.getText()); }
    catch (NumberFormatException ex) { BDialog.error(this, address.getLabel(), "Incorrect values", ex); return; }
    // Selected points get consecutive object ids starting at the entered address
    for (int i=0, k=0;i<comps.length;i++){
      BSedonaComponent comp = (BSedonaComponent)comps[i];
      if ( comp.s().type.qname.equals("iSMA_BACnetMSTPMaster::AnalogValue")){
        // Stores the number as a BDynamicEnum built from start + k into the component's "objectId"
        // property.
        comp.set(comp.getProperty("objectId"), BDynamicEnum.make(start + k++));
      }
      //Address only applies to the BACnet point types, not folders
      else if ( comp.s().type.qname.equals("iSMA_BACnetMSTPMaster::AnalogInput")){
        comp.set(comp.getProperty("objectId"), BDynamicEnum.make(start + k++));
      }
      else if ( comp.s().type.qname.equals("iSMA_BACnetMSTPMaster::AnalogOutput")){
        comp.set(comp.getProperty("objectId"), BDynamicEnum.make(start + k++));
      }
      else if ( comp.s().type.qname.equals("iSMA_BACnetMSTPMaster::BinaryValue")){
        comp.set(comp.getProperty("objectId"), BDynamicEnum.make(start + k++));
      }
      else if ( comp.s().type.qname.equals("iSMA_BACnetMSTPMaster::BinaryInput")){
        comp.set(comp.getProperty("objectId"), BDynamicEnum.make(start + k++));
      }
      else if ( comp.s().type.qname.equals("iSMA_BACnetMSTPMaster::BinaryOutput")){
        comp.set(comp.getProperty("objectId"), BDynamicEnum.make(start + k++));
      }
      else if ( comp.s().type.qname.equals("iSMA_BACnetMSTPMaster::MultiStateValue")){
        comp.set(comp.getProperty("objectId"), BDynamicEnum.make(start + k++));
      }
    }

  }

  /**
   * Set after the user confirms once; later calls to confirmEdit on this view skip the prompt.
   */
  boolean editConfirmed = false;
  boolean confirmEdit()
  {
    if (!editConfirmed)
    {
      int ans = BDialog.confirm(this, BDialog.TITLE_CONFIRM,
          "Are you sure you wish to enter edit mode?", BDialog.OK_CANCEL);
      // A cancel leaves the flag false, so the prompt comes back on the next attempt.
      editConfirmed = ans == BDialog.OK;
      if (!editConfirmed) return false;
    }
    return true;
  }

  //endregion Commands

  //region Construction

  /**
   * Initializes the edit state and the commands.
   */
  private final void initCommands()
  {
    editConfirmed = false;
    // ReflectCommand calls the named methods "cmdAdd" and "cmdAddress" by reflection, so those
    // strings must match the method names.
    add = new ReflectCommand(this, "New", BImage.make("module://icons/x16/add.png"), "cmdAdd");
    address = new ReflectCommand(this, "Address", BImage.make("module://icons/x16/host.png"),"cmdAddress");
  }

  public BBacnetMSTPPointManager()
  {
    initCommands();

    BGridPane editPane = new BGridPane();
    // Two columns, so the two buttons sit side by side.
    editPane.setColumnCount(2);
    editPane.setUniformColumnWidth(true);
    editPane.setColumnAlign(BHalign.fill);
    editPane.add(null, new BButton(add));
    editPane.add(null, new BButton(address));

    autoRegisterForComponentEvents = false;
    // Column order here sets the on-screen column order.
    table = new BSoxComponentTable(new ComponentTableModel.Column[]
      {
          new DisplayNameColumn(),
          new PointNameColumn(),
          new TypeColumn(),
          new AddressColumn(),
          new ValueColumn(),
          new StatusColumn(),
          new FaultCauseColumn()
      });
    attach(table);

    BEdgePane scroll = new BEdgePane();
    scroll.setCenter(BTitlePane.makePane("Bacnet Point Manager", table, "objects"));
    scroll.setBottom(new BBorderPane(editPane, BInsets.make(5, 0,0,0)));
    setContent(scroll);
  }

  //endregion Construction

  //region Inner Classes

  static class DisplayNameColumn implements ComponentTableModel.Column
  {
    public String getName() { return "Name"; }
    public Object getValue(BComponent c) { return ((BSedonaComponent)c).getName(); }
  }
  static class PointNameColumn implements ComponentTableModel.Column
  {
    public String getName() { return "Bacnet Name"; }
    public Object getValue(BComponent c) {
      // Shows the "objectName" property when it exists, otherwise the component name.
      if (((BSedonaComponent)c).getProperty("objectName") != null)
      {
        return ((BSedonaComponent)c).get("objectName");
      }
      return ((BSedonaComponent)c).getName();
    }
  }
  static class TypeColumn implements ComponentTableModel.Column
  {
    public String getName() { return "Type"; }
    public Object getValue(BComponent c) {

      // Maps each known type to a readable label; any other type shows its qualified name.
      if (((BSedonaComponent)c).s().type.qname.equals("iSMA_BACnetMSTPMaster::BACnetFolder")){
        return "Bacnet Point Folder";
      }
      else if (((BSedonaComponent)c).s().type.qname.equals("iSMA_BACnetMSTPMaster::AnalogInput")){
        return "Analog Input";
      }
      else if (((BSedonaComponent)c).s().type.qname.equals("iSMA_BACnetMSTPMaster::AnalogOutput")){
        return "Analog Output";
      }
      else if (((BSedonaComponent)c).s().type.qname.equals("iSMA_BACnetMSTPMaster::AnalogValue")){
        return "Analog Value";
      }
      else if (((BSedonaComponent)c).s().type.qname.equals("iSMA_BACnetMSTPMaster::BinaryValue")){
        return "Binary Value";
      }
      else if (((BSedonaComponent)c).s().type.qname.equals("iSMA_BACnetMSTPMaster::BinaryInput")){
        return "Binary Input";
      }
      else if (((BSedonaComponent)c).s().type.qname.equals("iSMA_BACnetMSTPMaster::BinaryOutput")){
        return "Binary Output";
      }
      else if (((BSedonaComponent)c).s().type.qname.equals("iSMA_BACnetMSTPMaster::MultiStateValue")){
        return "Multi State Value";
      }

      return ((BSedonaComponent)c).s().type.qname;
    }
  }
  static class AddressColumn implements ComponentTableModel.Column
  {
    public String getName() { return "Object ID"; }
    public Object getValue(BComponent c) {
      // An empty cell when the component has no "objectId" property.
      if (((BSedonaComponent)c).getProperty("objectId") != null)
      {
        return ((BSedonaComponent)c).get("objectId");
      }
      return "";
    }
  }
  static class ValueColumn implements ComponentTableModel.Column
  {
    public String getName() { return "Out"; }
    public Object getValue(BComponent c) {
      // Prefers the "out" property, then "PresentValue", and shows an empty cell when neither
      // exists.
      if (((BSedonaComponent)c).getProperty("out") != null)
      {
        return ((BSedonaComponent)c).get("out");
      }
      if (((BSedonaComponent)c).getProperty("PresentValue") != null)
      {
        return ((BSedonaComponent)c).get("PresentValue");
      }
      return "";
    }
  }
  static class StatusColumn implements ComponentTableModel.Column
  {
    public String getName() { return "Status"; }
    public Object getValue(BComponent c) {
      if (((BSedonaComponent)c).getProperty("status") != null)
      {
        BDynamicEnum status = (BDynamicEnum)((BSedonaComponent)c).get("status");

        // The status ordinal becomes text through UiUtil.generateStatusString.
        return UiUtil.generateStatusString(status.getOrdinal());

      }
      return "";
    }
  }
  static class FaultCauseColumn implements ComponentTableModel.Column
  {
    public String getName() { return "Fault Cause"; }
    public Object getValue(BComponent c) {
      if (((BSedonaComponent)c).getProperty("faultCause") != null)
      {
        BDynamicEnum faultCause = (BDynamicEnum)((BSedonaComponent)c).get("faultCause");
        // Maps the fault ordinal to text, e.g. ordinal 2 gives "Unlicensed"; ordinals outside 0 to
        // 6 show "None".
        switch (faultCause.getOrdinal())
        {
          case 0: return "None";
          case 1: return "Illegal Parent";
          case 2: return "Unlicensed";
          case 3: return "Timeout";
          case 4: return "Read Error";
          case 5: return "Write Error";
          case 6: return "Error";
          default: return "None";
        }
      }
      return "";
    }
  }

  //endregion Inner Classes
}

/*
 * Gives a Workbench view that lists the Modbus async points and folders under one Sedona component
 * and offers three commands: create new points, assign consecutive register addresses, and set
 * their Enable flag. doLoadValue must run before any command, because it stores the component, its
 * space and its schema, and the command handlers read those fields. Each command opens a modal
 * dialog, reads the user's input, and writes straight to the selected or newly created components.
 * The nested column classes turn each child's Sedona type name and properties into the text shown
 * in the table.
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

public class BModbusAsyncPointManager extends BWbComponentView implements BIExportableTableView
{

  public Type getType() { return TYPE; }
  public BTable getExportTable() { return table; }

  /**
   * Stores the loaded component as the parent for new points, its Sedona space for creating
   * instances, and its schema for the Add type list, then fills the table from the same component.
   * The cast fails unless the object is a BSedonaComponent.
   */
  protected void doLoadValue(BObject object, Context cx)
    throws Exception
  {
    service = (BSedonaComponent)object;
    space = (BISedonaSpace)service.getSpace();
    schema = service.s().type.schema;
    table.load((BComponent)object, cx);

  }

  /**
   * Builds a type drop-down from the schema, a name field and a count field, then creates the
   * requested number of components of the chosen type under service. An empty field or non-numeric
   * text in the count field shows an error and adds nothing. A count of zero or below skips the
   * loop and also adds nothing.
   */
  public void cmdAdd()
    throws Exception
  {
    BListDropDown list = new BListDropDown();
    // Scans every type of every kit in the loaded schema and keeps only the eight named
    // ModbusFolder and point types. The list order follows their order in the schema.
    for (int i = 0; i<schema.kits.length; i++) {
      for (int j = 0; j<schema.kits[i].types.length; j++) {
        if (schema.kits[i].types[j].toString().equals("iSMA_ModbusAsyncNetwork::ModbusFolder")
            || schema.kits[i].types[j].toString().equals("iSMA_ModbusAsyncNetwork::ModbusAsyncBooleanPoint")
            || schema.kits[i].types[j].toString().equals("iSMA_ModbusAsyncNetwork::ModbusAsyncBooleanWritable")
            || schema.kits[i].types[j].toString().equals("iSMA_ModbusAsyncNetwork::ModbusAsyncNumericPoint")
            || schema.kits[i].types[j].toString().equals("iSMA_ModbusAsyncNetwork::ModbusAsyncNumericMultiPoint")
            || schema.kits[i].types[j].toString().equals("iSMA_ModbusAsyncNetwork::ModbusAsyncRegisterBitPoint")
            || schema.kits[i].types[j].toString().equals("iSMA_ModbusAsyncNetwork::ModbusAsyncRegisterBitWritable")
            || schema.kits[i].types[j].toString().equals("iSMA_ModbusAsyncNetwork::ModbusAsyncNumericWritable")
            ){
          sedona.Type type = schema.kits[i].types[j];
          // The optional niagaraIcon facet gives the list item its image, and a type without that
          // facet is listed with no icon.
          sedona.Str icon = (sedona.Str)type.facet("niagaraIcon", true);
          BImage image = icon != null ? BImage.make(icon.toString()) : null;
          list.getList().addItem(image, type);
        }
      }
    }
    // Preselects the first matching type so the name field and the later getSelectedItem cast have
    // a value when the user accepts without touching the list.
    list.setSelectedIndex(0);
    BTextFieldUpdate name = new BTextFieldUpdate(list);
    // Links the list's action event to the name field's update slot, so the field is refreshed
    // each time the user picks another type.
    name.linkTo(list, BListDropDown.listActionPerformed, BTextFieldUpdate.update);
    BTextField numberToAdd = new BTextField("1", 4);
    BGridPane grid = new BGridPane();
    grid.setColumnCount(2);
    grid.add(null, new BLabel("Type to Add"));
    grid.add(null, list);
    grid.add(null, new BLabel("Name"));
    grid.add(null, name);
    grid.add(null, new BLabel("Number to Add"));
    grid.add(null, numberToAdd);

    // Create and open the dialog
    if (BDialog.open(this, add.getLabel(), grid, BDialog.OK_CANCEL) != BDialog.OK) return;
    // Clears the table selection before the new components are added.
    table.getSelection().deselectAll();
    sedona.Type type = (sedona.Type)list.getSelectedItem();
    String displayName = name.getText();
    int number;
    try { number = Integer.parseInt(numberToAdd.getText()); }
    catch (NumberFormatException ex) { BDialog.error(this, add.getLabel(), "Incorrect values", ex); return; }

    // The unique name is computed afresh on each pass, after the previous point has already been
    // added to service. For example, a count of 3 with name "Pt" yields three components whose
    // names come from the same base text.
    for (int i = 0; i < number; i++) {
      String newDisplayName = UiUtil.generateUniqueName(displayName, service);
      // Creates the runtime instance by the type's qualified name in the stored space, then wraps
      // it as a BSedonaComponent so it can be added as a child of service.
      Component impl = space.newInstance(type.qname);

      BSedonaComponent newPoint = new BSedonaComponent(impl);

      // Add point to table
      service.add(newDisplayName, newPoint);
    }
  }

  /**
   * Assigns consecutive Modbus addresses to the selected points, starting from the number the user
   * enters. Edit mode must first be confirmed, and at least one component must be selected.
   */
  public void cmdAddress()
    throws Exception
  {
    if (!confirmEdit()) return;

    BComponent[] points = table.getSelectedComponents();
    if (points.length == 0)
    {
      BDialog.message(this, "Please first select the points you wish to edit.");
      return;
    }

    // Starting address; each further selected point gets the next one
    BGridPane addressPointContent = new BGridPane();
    BEdgePane addressPointEdge = new BEdgePane();
    addressPointContent.setValign(BValign.top);
    addressPointContent.setColumnCount(2);
    addressPointContent.add(null, new BLabel("Address"));
    BTextField addressField = new BTextField("1");
    addressPointContent.add(null, addressField);
    addressPointEdge.setCenter(new BBorderPane(addressPointContent));


    // Create and open the dialog
    if (BDialog.open(this, address.getLabel(), addressPointEdge, BDialog.OK_CANCEL) != BDialog.OK) return;
    int start;
    try { start = Integer.parseInt(addressField.getText()); }
    catch (NumberFormatException ex) { BDialog.error(this, address.getLabel(), "Incorrect values", ex); return; }
    // the points are readdressed once all their addresses are in range
    int k = 0;
    // Compacts the point-type components to the front of the points array, counting them in k.
    // Components of any other type, such as ModbusFolder, are passed over and take no address. For
    // example, a selection of NumericPoint, Folder, BooleanPoint with start 10 leaves k = 2.
    for (int i = 0; i<points.length; i++ )
    {
      BSedonaComponent point = (BSedonaComponent)points[i];
      if(!(point.s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusAsyncBooleanPoint")
              || point.s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusAsyncBooleanWritable")
              || point.s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusAsyncNumericPoint")
              || point.s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusAsyncNumericMultiPoint")
              || point.s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusAsyncRegisterBitPoint")
              || point.s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusAsyncRegisterBitWritable")
              || point.s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusAsyncNumericWritable")
      )){

      }else{
        // Checks the address this point would get against the 0 to 65535 register range. The whole
        // command returns before any write, so either every point is readdressed or none is. For
        // example, start 65535 with two points passes the first (65535) but fails the second
        // (65536). A negative start fails on the first point.
        if(start + k < 0 || start + k > 65535)
        {
          BDialog.message(this, "Point address can be between 0-65535.");
          return;
        }
        // k never exceeds i, so writing to points[k] only overwrites entries the loop has already
        // read.
        points[k++] = point;
      }
    }
    // Writes start + i to the address property of the i-th kept point. In the example above, the
    // NumericPoint gets 10 and the BooleanPoint gets 11.
    for (int i = 0; i < k; i++)
      points[i].setInt(points[i].getProperty("address"), start + i);
  }

  /**
   * Sets the Enable property of every selected component that has one to the boolean the user
   * picks. Components without that property are silently left alone.
   */
  public void cmdEnable()
          throws Exception
  {
    BListDropDown list = new BListDropDown();
    // Fills the drop-down with false at index 0 and true at index 1, so the preselected default
    // disables.
    for(int i = 0; i < 2; i++){
      boolean toggle = false;
      if(i ==1){
        toggle = true;
      }
      BBoolean enabled = BBoolean.make(toggle);
      list.getList().addItem(enabled);
    }
    list.setSelectedIndex(0);

    BComponent[] points = table.getSelectedComponents();
    if (points.length == 0)
    {
      BDialog.message(this, "Please first select the devices you wish to enable.");
      return;
    }

    BGridPane enablePointContent = new BGridPane();

    enablePointContent.setValign(BValign.top);
    enablePointContent.setColumnCount(2);
    enablePointContent.add(null, new BLabel("Enable"));
    enablePointContent.add(null, list);
    BEdgePane enablePointEdge = new BEdgePane();
    enablePointEdge.setCenter(new BBorderPane(enablePointContent));

    // Create and open the dialog
    if (BDialog.open(this, enable.getLabel(), enablePointEdge, BDialog.OK_CANCEL) != BDialog.OK) return;
    BBoolean enabled = (BBoolean)list.getSelectedItem();
    for (int i = 0; i<points.length; i++ )
    {
      BSedonaComponent point = (BSedonaComponent)points[i];
      if (point.getProperty("Enable") != null)
        point.set(point.getProperty("Enable"), BSedonaBoolean.make(enabled.getBoolean()));
    }
  }


  /**
   * Asks once per view instance whether to enter edit mode. After an OK the answer is kept in
   * editConfirmed and later calls return true without a dialog. A Cancel leaves it false, so the
   * question is asked again next time.
   */
  boolean confirmEdit()
  {
    if (editConfirmed) return true;

    editConfirmed = BDialog.confirm(this, BDialog.TITLE_CONFIRM,
                                    "Are you sure you wish to enter edit mode?",
                                     BDialog.OK_CANCEL) == BDialog.OK;
    return editConfirmed;
  }

// Commands
//////////////////////////////////////////////////////////////

  private final void initCommands()
  {
    // Resets edit confirmation, so a new view always asks again. Each command binds a label and
    // icon to the cmd method it invokes by name through reflection.
    editConfirmed = false;
    add      = new ReflectCommand(this, "New",
                            BImage.make("module://icons/x16/add.png"), "cmdAdd");
    address      = new ReflectCommand(this, "Address",
                           BImage.make("module://icons/x16/host.png"), "cmdAddress");
    enable      = new ReflectCommand(this, "Enable",
                                 BImage.make("module://icons/x16/connection.png"), "cmdEnable");
  }

  /**
   * initCommands must run first, because the buttons below are built from the add, enable and
   * address commands. The table is then built with the column classes in header order, attached to
   * the view, and placed above the button row.
   */
  public BModbusAsyncPointManager()
  {
    initCommands();

    BGridPane buttons = new BGridPane();
    buttons.setColumnCount(3);
    buttons.setUniformColumnWidth(true);
    buttons.setColumnAlign(BHalign.fill);

    buttons.add(null, new BButton(this.add));
    buttons.add(null, new BButton(this.enable));
    buttons.add(null, new BButton(this.address));

    autoRegisterForComponentEvents = false;
    // Each entry supplies one header and reads one cell per child component. Their array order is
    // the left-to-right order of the table columns.
    table = new BSoxComponentTable(new ComponentTableModel.Column[] {
      new DisplayNameColumn(),
      new DescriptionColumn(),
      new AddressFormatColumn(),
      new AddressColumn(),
      new RegisterColumn(),
      new DataColumn(),
            new ValueColumn(),
            new StatusColumn(),
            new FaultCauseColumn()
    });
    this.attach(table);

    BEdgePane content = new BEdgePane();
    content.setCenter(BTitlePane.makePane("Modbus Async Point Manager", table, "objects"));
    content.setBottom(new BBorderPane(buttons, BInsets.make(5, 0.0, 0.0, 0.0)));
    setContent(content);
  }


  public static final Type TYPE = Sys.loadType(BModbusAsyncPointManager.class);

  /**
   * Shows the children of the loaded component and supplies the selections the Address and Enable
   * commands act on.
   */
  BSoxComponentTable table;
  /**
   * Parent of new points. It is null until doLoadValue runs, and every command handler relies on
   * it.
   */
  BSedonaComponent service;
  BISedonaSpace space;
  sedona.Schema schema;
  /**
   * True once the user has confirmed edit mode through confirmEdit.
   */
  boolean editConfirmed;


  Command add;
  Command address;
  Command enable;

  static class DisplayNameColumn
    implements ComponentTableModel.Column
  {
    public String getName() { return "Name"; }
    public Object getValue(BComponent c) { return ((BSedonaComponent)c).getName(); }
  }

  static class DescriptionColumn
    implements ComponentTableModel.Column
  {
    public String getName() { return "Description"; }
    /**
     * Maps each of the eight known Modbus type names to a readable label. Any other type shows its
     * raw qualified name instead.
     */
    public Object getValue(BComponent c) {
      BSedonaComponent p = (BSedonaComponent)c;
      if(((BSedonaComponent)c).s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusFolder")){
        return "Modbus Point Folder";
      }else if (((BSedonaComponent)c).s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusAsyncBooleanPoint")){
        return "Modbus Boolean Point";
      }else if (((BSedonaComponent)c).s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusAsyncBooleanWritable")){
        return "Modbus Boolean Writable";
      }else if (((BSedonaComponent)c).s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusAsyncNumericPoint")){
        return "Modbus Numeric Point";
      }else if (((BSedonaComponent)c).s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusAsyncNumericMultiPoint")){
        return "Modbus Numeric Multi Point";
      }else if (((BSedonaComponent)c).s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusAsyncNumericWritable")){
        return "Modbus Numeric Writable";
      }else if (((BSedonaComponent)c).s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusAsyncRegisterBitPoint")){
        return "Modbus Register Bit Point";
      }else if (((BSedonaComponent)c).s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusAsyncRegisterBitWritable")){
        return "Modbus Register Bit Point Writable";
      }else {
        return ((BSedonaComponent)c).s().type.qname;
      }
    }
  }

  static class AddressFormatColumn
          implements ComponentTableModel.Column
  {
    public String getName() { return "Address Format"; }
    /**
     * Only the seven point types show their AddressFormat value, and only when they have that
     * property. Folders and other types show an empty cell.
     */
    public Object getValue(BComponent c) {
      BSedonaComponent p = (BSedonaComponent)c;
      if (p.s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusAsyncBooleanPoint")
              || p.s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusAsyncBooleanWritable")
              || p.s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusAsyncNumericPoint")
              || p.s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusAsyncNumericMultiPoint")
              || p.s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusAsyncRegisterBitPoint")
              || p.s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusAsyncRegisterBitWritable")
              || p.s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusAsyncNumericWritable")
      ){
        if (p.getProperty("AddressFormat") == null){
          return "";
        }else{
          return p.get("AddressFormat");
        }
      } else {
          return "";
      }
    }
  }

  static class AddressColumn
          implements ComponentTableModel.Column
  {
    public String getName() { return "Address"; }
    /**
     * Shows the same address property that cmdAddress writes, for the seven point types only. An
     * empty cell means a non-point type or a point without that property.
     */
    public Object getValue(BComponent c) {
      BSedonaComponent p = (BSedonaComponent)c;
      if (p.s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusAsyncBooleanPoint")
              || p.s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusAsyncBooleanWritable")
              || p.s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusAsyncNumericPoint")
              || p.s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusAsyncNumericMultiPoint")
              || p.s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusAsyncRegisterBitPoint")
              || p.s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusAsyncRegisterBitWritable")
              || p.s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusAsyncNumericWritable")
      ){
        if (p.getProperty("address") == null){
          return "";
        }else{
          return p.get("address");
        }
      } else {
        return "";
      }
    }
  }

  static class RegisterColumn
          implements ComponentTableModel.Column
  {
    public String getName() { return "Register Type"; }
    /**
     * Derives the register kind from the type name plus a selector property: StatusType for
     * boolean and register-bit points, RegType for numeric points. Ordinal 1 picks the input
     * variant and 0 the holding or coil variant. The writable types always show the holding or
     * coil kind. A point whose selector has any other ordinal falls through to an empty cell.
     */
    public Object getValue(BComponent c) {
      BSedonaComponent p = (BSedonaComponent)c;

      if ( p.s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusAsyncBooleanPoint") &&
              ((BSedonaBoolean)p.get("StatusType")).getOrdinal() == 1
      ) {
        return "Discrete Input";
      } else if ( p.s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusAsyncBooleanPoint") &&
              ((BSedonaBoolean)p.get("StatusType")).getOrdinal() == 0) {
        return "Discrete Coil";
      } else if ( p.s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusAsyncBooleanWritable")
      ) {
        return "Discrete Coil";
      } else if ( p.s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusAsyncNumericPoint") &&
              ((BSedonaBoolean)p.get("RegType")).getOrdinal() == 1) {
        return "Input Register";
      } else if ( p.s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusAsyncNumericPoint") &&
              ((BSedonaBoolean)p.get("RegType")).getOrdinal() == 0) {
        return "Holding Register";
      } else if ( p.s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusAsyncNumericMultiPoint") &&
              ((BSedonaBoolean)p.get("RegType")).getOrdinal() == 1) {
        return "Input Registers";
      } else if ( p.s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusAsyncNumericMultiPoint") &&
              ((BSedonaBoolean)p.get("RegType")).getOrdinal() == 0) {
        return "Holding Registers";
      } else if ( p.s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusAsyncNumericWritable")
      ) {
        return "Holding Register";
      } else if ( p.s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusAsyncRegisterBitPoint") &&
              ((BSedonaBoolean)p.get("StatusType")).getOrdinal() == 1) {
        return "Input Register";
      } else if ( p.s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusAsyncRegisterBitPoint") &&
              ((BSedonaBoolean)p.get("StatusType")).getOrdinal() == 0) {
        return "Holding Register";
      } else if ( p.s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusAsyncRegisterBitWritable")
      ) {
        return "Holding Register";
      } else {
        return "";
      }
    }
  }

  static class DataColumn
          implements ComponentTableModel.Column
  {
    public String getName() { return "Data Type"; }
    /**
     * Boolean and register-bit types always show Boolean. The numeric point, numeric writable and
     * multi-point types each map the DataType ordinal with their own table, so ordinal 1 means
     * Long for the first two but Signed Integer for the multi-point. A numeric type without
     * DataType, or a non-point type, reaches the final empty string.
     */
    public Object getValue(BComponent c) {
      BSedonaComponent p = (BSedonaComponent)c;

      if ( p.s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusAsyncBooleanPoint")
              || p.s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusAsyncBooleanWritable")
              || p.s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusAsyncRegisterBitPoint")
              || p.s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusAsyncRegisterBitWritable")
      ){
        //Boolean
        return "Boolean";
      }else if ( p.s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusAsyncNumericPoint")
              || p.s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusAsyncNumericWritable")) {

        if (p.getProperty("DataType") != null){
          switch(((BDynamicEnum)p.get("DataType")).getOrdinal()){
            case (0):
            {
              return "Integer";
            }
            case (1):
            {
              return "Long";
            }
            case (2):
            {
              return "Float";
            }
            case (3):
            {
              return "Signed Integer";
            }
            case (4):
            {
              return "Signed Long";
            }
            default:
            {
              return "Unknown";
            }
          }
        }
      }else if ( p.s().type.qname.equals("iSMA_ModbusAsyncNetwork::ModbusAsyncNumericMultiPoint")
      ){
        if (p.getProperty("DataType") != null){
          switch(((BDynamicEnum)p.get("DataType")).getOrdinal()){
            case (0):
            {
              return "Integer";
            }
            case (1):
            {
              return "Signed Integer";
            }
            default:
            {
              return "Unknown";
            }
          }
        }
      }
      return "";
    }
  }

  static class ValueColumn
          implements ComponentTableModel.Column
  {
    public String getName() { return "Out"; }
    /**
     * Tries the lowercase out property first and then the capitalised Out, so if both exist the
     * lowercase one is shown.
     */
    public Object getValue(BComponent c) {
      BSedonaComponent sedonaComponent = (BSedonaComponent)c;


      if (sedonaComponent.getProperty("out") != null){
        return sedonaComponent.get("out");
      }else if (sedonaComponent.getProperty("Out") != null){
        return sedonaComponent.get("Out");
      }

      return "";
    }
  }

  static class StatusColumn
          implements ComponentTableModel.Column
  {
    public String getName() { return "Status"; }
    /**
     * Passes the status enum's ordinal to UiUtil.generateStatusString for the cell text. A
     * component without a status property shows an empty cell.
     */
    public Object getValue(BComponent c) {
      BSedonaComponent p = (BSedonaComponent)c;
      if (p.getProperty("status") != null){
        return UiUtil.generateStatusString(((BDynamicEnum)p.get("status")).getOrdinal());
      }
      return "";
    }
  }

  static class FaultCauseColumn
          implements ComponentTableModel.Column
  {
    public String getName() { return "Fault Cause"; }
    /**
     * Maps the faultCause ordinal to text for ordinals 0 to 10. An out-of-range ordinal also shows
     * None, the same as ordinal 0. A component without the property shows an empty cell.
     */
    public Object getValue(BComponent c) {
      BSedonaComponent sedonaComponent = (BSedonaComponent)c;
      if (sedonaComponent.getProperty("faultCause") != null) {
        switch (((BDynamicEnum)sedonaComponent.get("faultCause")).getOrdinal()) {
          case (0):
          {
            return "None";
          }
          case (1):
          {
            return "Point not in device";
          }
          case (2):
          {
            return "Device not in network";
          }
          case (3):
          {
            return "Illegal address format";
          }
          case (4):
          {
            return "Network disabled";
          }
          case (5):
          {
            return "Device disabled";
          }
          case (6):
          {
            return "Device down";
          }
          case (7):
          {
            return "Timeout";
          }
          case (8):
          {
            return "Error";
          }
          case (9):
          {
            return "Down Error";
          }
          case (10):
          {
            return "Down Timeout";
          }
          default:
          {
            return "None";
          }
        }
      }
      return "";
    }
  }
}

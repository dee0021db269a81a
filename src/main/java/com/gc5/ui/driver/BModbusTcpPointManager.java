/*
 * Workbench view that shows the Sedona components under a Modbus TCP network service in a
 * nine-column table, with three commands: create new points, assign sequential Modbus addresses,
 * and set the Enable flag. Loading a value through doLoadValue stores the service, its Sedona
 * space and its schema in fields. cmdAdd reads all three, so it only works after a load. Each
 * column is a static nested class that turns a component's Sedona type qname and properties into
 * display text. Each button wraps a ReflectCommand that runs the public cmd method named in its
 * constructor.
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

import sedona.Schema;
import sedona.Str;

public class BModbusTcpPointManager
  extends BWbComponentView
  implements BIExportableTableView
{

////////////////////////////////////////////////////////////////
//  Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BModbusTcpPointManager.class);

////////////////////////////////////////////////////////////////
//  Constructor
////////////////////////////////////////////////////////////////

  public BModbusTcpPointManager ()
  {
    // The commands must exist before the buttons below wrap them; a button built from a null
    // command would not run anything.
    initCommands ();

    // The three buttons share equal-width columns in the order New, Enable, Address, and sit below
    // the table.
    BGridPane ButtonGrid = new BGridPane ();
    ButtonGrid.setColumnCount(3);
    ButtonGrid.setUniformColumnWidth(true);
    ButtonGrid.setColumnAlign(BHalign.fill);
    ButtonGrid.add (null, new BButton(add));
    ButtonGrid.add (null, new BButton(enable));
    ButtonGrid.add (null, new BButton(address));

    // Turns off the view's automatic registration for component events.
    autoRegisterForComponentEvents = false;

    // The column order here sets the left-to-right display order. The index comments mark each
    // column's position.
    table = new BSoxComponentTable(new ComponentTableModel.Column[]{
        new DisplayNameColumn(),        // 0
        new DescriptionColumn(),        // 1
        new AddressFormatColumn(),      // 2
        new AddressColumn(),            // 3
        new RegisterColumn(),           // 4
        new DataColumn(),               // 5
        new ValueColumn(),              // 6
        new StatusColumn(),             // 7
        new FaultCauseColumn()});       // 8

    // Hands the table to the view as a child, so it takes part in the view's lifecycle along with
    // the content pane.
    attach (table);

    BEdgePane content = new BEdgePane ();

    content.setCenter (BTitlePane.makePane ("Modbus Tcp Point Manager", table, "objects"));
    content.setBottom(new BBorderPane(ButtonGrid, BInsets.make(5, 0, 0, 0)));


    setContent(content);
  }

////////////////////////////////////////////////////////////////
//  BIExportableTableView
////////////////////////////////////////////////////////////////

  public BTable getExportTable()
  {
    // Returns the same table instance shown on screen, so an export has exactly the visible
    // columns and rows.
    return table;
  }

////////////////////////////////////////////////////////////////
//  Load Value
////////////////////////////////////////////////////////////////

  protected void doLoadValue(BObject value, Context cx) throws Exception
  {
    // These casts throw ClassCastException unless the loaded value is a BSedonaComponent whose
    // space is a BISedonaSpace. The three cached fields are what cmdAdd later uses to find types,
    // create instances and add children.
    service = (BSedonaComponent)value;
    space = (BISedonaSpace)service.getSpace();
    schema = service.s().type.schema;
    // The table is filled after the fields are set, so the columns see the same component the
    // commands act on.
    table.load((BComponent)value, cx);
  }

////////////////////////////////////////////////////////////////
//  Commands
////////////////////////////////////////////////////////////////

  void initCommands () {
    // Resets the edit-mode confirmation, so every new view asks again before the first address
    // edit.
    editConfirmed = false;
    // The last argument names the public method that ReflectCommand calls when the button is
    // pressed. Renaming cmdAdd, cmdAddress or cmdEnable without changing these strings would break
    // the buttons.
    add = new ReflectCommand (this, "New", BImage.make("module://icons/x16/add.png"), "cmdAdd");
    address = new ReflectCommand (this, "Address", BImage.make("module://icons/x16/host.png"), "cmdAddress");
    enable = new ReflectCommand (this, "Enable", BImage.make("module://icons/x16/connection.png"), "cmdEnable");
  }

  /**
   * Asks for a point type, base name and count, then creates that many Sedona instances as
   * children of the loaded service. Requires doLoadValue to have run, because schema, space and
   * service are read here.
   */
  public void cmdAdd() throws Exception
  {
    BListDropDown list = new BListDropDown();

    // add the Modbus point types found in the schema to the list
    for (int i=0; i<schema.kits.length; i++) {
      for (int j=0; j<schema.kits[i].types.length; j++) {
        // Only the eight listed type names are offered, compared by the type's string form. A type
        // in a kit not on this list never appears in the dropdown.
        if ((schema.kits[i].types[j].toString().equals("iSMA_ModbusTcpNetwork::ModbusFolder")) ||
            (schema.kits[i].types[j].toString().equals("iSMA_ModbusTcpNetwork::ModbusBooleanPoint")) ||
            (schema.kits[i].types[j].toString().equals("iSMA_ModbusTcpNetwork::ModbusBooleanWritable")) ||
            (schema.kits[i].types[j].toString().equals("iSMA_ModbusTcpNetwork::ModbusNumericPoint")) ||
            (schema.kits[i].types[j].toString().equals("iSMA_ModbusTcpNetwork::ModbusNumericMultiPoint")) ||
            (schema.kits[i].types[j].toString().equals("iSMA_ModbusTcpNetwork::ModbusNumericWritable")) ||
            (schema.kits[i].types[j].toString().equals("iSMA_ModbusTcpNetwork::RegisterBitPoint")) ||
            (schema.kits[i].types[j].toString().equals("iSMA_ModbusTcpNetwork::RegisterBitWritable"))) {

      sedona.Type t = schema.kits[i].types[j];
      // The niagaraIcon facet is optional; a type without it is listed with no image instead of
      // failing.
      Str icon = (Str)t.facet("niagaraIcon", true);
      BImage image = icon != null ? BImage.make(icon.toString()) : null;
      list.getList().addItem(image, t);
        }
      }
    }
    // Preselects the first collected type so the dialog opens with a choice already made.
    list.setSelectedIndex(0);

    BTextFieldUpdate name = new BTextFieldUpdate(list);
    // Every list action event fires the name field's update action, so its contents change
    // whenever the user picks another type.
    name.linkTo(list, BListDropDown.listActionPerformed, BTextFieldUpdate.update);

    BTextField number = new BTextField("1", 4);

    BGridPane top = new BGridPane();
    top.setColumnCount(2);
    top.add (null, new BLabel("Type to Add"));
    top.add (null, list);
    top.add (null, new BLabel("Name"));
    top.add (null, name);
    top.add (null, new BLabel("Number to Add"));
    top.add (null, number);

    // Any result other than OK, including closing the dialog, leaves the component tree unchanged.
    if (BDialog.open(
        this, add.getLabel(),
        top,
        BDialog.OK_CANCEL)
          !=
        BDialog.OK) return;

    // Clears the old selection before new rows arrive, so later commands do not act on points
    // chosen before the add.
    table.getSelection().deselectAll();

    sedona.Type type = (sedona.Type)list.getSelectedItem();
    String myName = name.getText();
    int numberToAdd;
    // A non-numeric count shows an error and adds nothing. A count of 0 or below passes parsing,
    // but the loop then runs zero times.
    try { numberToAdd = Integer.parseInt(number.getText()); }
    catch (NumberFormatException ex) { BDialog.error(this, add.getLabel(), "Incorrect values", ex); return; }
    for(int i = 0; i < numberToAdd; i++)
    {
      // The unique name is generated again after each add, so it is checked against the service's
      // children including the ones just created. For example, a count of 3 gives three separate
      // calls.
      String generateName = UiUtil.generateUniqueName(myName, service);
      // The instance is created from the type's qname in the loaded space, then wrapped and added
      // to the service under the generated name.
      sedona.Component sedObj = space.newInstance(type.qname);
      service.add(generateName, new BSedonaComponent(sedObj) );
    }
  }

  /**
   * Writes consecutive address values, starting at a user-given number, to every selected point of
   * an addressable Modbus type. Folders and other components are skipped and use up no address.
   */
  public void cmdAddress() throws Exception {
    // A declined confirmation leaves editConfirmed false, so the question comes back on the next
    // press.
    if (!confirmEdit()) return;

    BComponent[] points = table.getSelectedComponents();

    if(points.length == 0) {
      BDialog.message(this, "Please first select the points you wish to edit.");
      return;
    }

    BGridPane grid = new BGridPane ();

    BEdgePane topPane = new BEdgePane ();

    grid.setValign (BValign.top);
    grid.setColumnCount (2);

    BTextField address;

    grid.add (null, new BLabel ("Address"));
    grid.add (null, address = new BTextField("1"));

    topPane.setCenter (new BBorderPane (grid));

    int result = BDialog.open (this, this.address.getLabel (), topPane, BDialog.OK_CANCEL);

    if (result != BDialog.OK) return;

    int start;
    // A non-numeric start shows an error and changes nothing.
    try { start = Integer.parseInt(address.getText()); }
    catch (NumberFormatException ex) { BDialog.error(this, this.address.getLabel(), "Incorrect values", ex); return; }
    // Iterate through the selected points and set sequential addresses on Modbus point types
    // once all of them are in range
    int k = 0;
    // Matching points are packed to the front of the points array while their addresses are
    // checked. Because k never exceeds i, writing at k only replaces an entry already visited.
    for(int i = 0; i < points.length; i++)
    {
      BSedonaComponent point = (BSedonaComponent)points[i];
      if ((point.s().type.qname.equals("iSMA_ModbusTcpNetwork::ModbusBooleanPoint")) ||
          (point.s().type.qname.equals("iSMA_ModbusTcpNetwork::ModbusBooleanWritable")) ||
          (point.s().type.qname.equals("iSMA_ModbusTcpNetwork::ModbusNumericPoint")) ||
          (point.s().type.qname.equals("iSMA_ModbusTcpNetwork::ModbusNumericMultiPoint")) ||
          (point.s().type.qname.equals("iSMA_ModbusTcpNetwork::ModbusNumericWritable")) ||
          (point.s().type.qname.equals("iSMA_ModbusTcpNetwork::RegisterBitPoint")) ||
          (point.s().type.qname.equals("iSMA_ModbusTcpNetwork::RegisterBitWritable"))) {

        // ensure that all sequential addresses will be 0-65535
        if ((start+k < 0) ||
           (start+k > 65535)) {
          // All checks finish before any write, so one address out of range means no point is
          // changed. Example: a start of 65534 with three matching points checks 65534 and 65535,
          // then stops at 65536 and writes nothing.
          BDialog.message(this, "Point address can be between 0-65535.");
          return;
        }

        points[k++] = point;
      }
    }
    // Only the first k packed entries are written, each getting start plus its position. Example:
    // a start of 10 with a folder selected between two points gives the points 10 and 11.
    for(int i = 0; i < k; i++)
      points[i].setInt(points[i].getProperty ("address"), start+i);
  }

  /**
   * Sets the Enable property of every selected component to the chosen boolean. This command does
   * not go through confirmEdit.
   */
  public void cmdEnable() throws Exception {
    BListDropDown list = new BListDropDown();

      // create boolean selections for the dropdown list
      for (int i=0; i<2; i++) {
        boolean enableState = false;

        // The list always holds exactly two items, false at index 0 and true at index 1.
        if (i==1) enableState = true;

        BBoolean state = BBoolean.make(enableState);
        list.getList().addItem(state);
      }

      // Preselects index 0, so pressing OK without changing the list disables the points.
      list.setSelectedIndex(0);

    BComponent[] points = table.getSelectedComponents();

    if(points.length == 0) {
      BDialog.message(this, "Please first select the devices you wish to enable.");
      return;
    }

    BGridPane grid = new BGridPane ();
    grid.setValign (BValign.top);
    grid.setColumnCount (2);
    grid.add (null, new BLabel ("Enable"));
    grid.add (null, list);

    BEdgePane topPane = new BEdgePane ();
    topPane.setCenter (new BBorderPane(grid));

    int result = BDialog.open (this, this.enable.getLabel (), topPane, BDialog.OK_CANCEL);

    if (result != BDialog.OK) return;

    // The selected item is one of the two BBoolean values added above, so this cast always
    // succeeds.
    boolean enabled = ((BBoolean)list.getSelectedItem()).getBoolean();

    // Iterate through the selected points and set enabled
    for(int i = 0; i < points.length; i++)
    {
      BSedonaComponent device = (BSedonaComponent)points[i];
      // Components without a property named exactly Enable are skipped without notice.
      if (device.getProperty ("Enable") != null)
        device.set(device.getProperty ("Enable")    , BSedonaBoolean.make(enabled));
    }
  }

  /**
   * Asks once per view for permission to edit, then remembers a yes. A cancel is not remembered,
   * and initCommands clears the stored answer.
   */
  boolean confirmEdit ()
  {
    if (editConfirmed) return true;
    int result = BDialog.confirm (this, BDialog.TITLE_CONFIRM,
                                  "Are you sure you wish to enter edit mode?", BDialog.OK_CANCEL);
    editConfirmed = (result == BDialog.OK);
    return editConfirmed;
  }

////////////////////////////////////////////////////////////////
//  Attributes
////////////////////////////////////////////////////////////////

  BSoxComponentTable table;
  /**
   * The component given to doLoadValue; new points are added here as children.
   */
  BSedonaComponent service;
  /**
   * Sedona space of the loaded service; used to create new component instances.
   */
  BISedonaSpace space;
  /**
   * Schema of the loaded service's type; cmdAdd scans its kits to find point types.
   */
  Schema schema;

  /**
   * True once the user has agreed to edit mode in confirmEdit.
   */
  boolean editConfirmed;
  Command add;
  Command address;
  Command enable;

////////////////////////////////////////////////////////////////
//  Table Column Classes
////////////////////////////////////////////////////////////////

  static class DisplayNameColumn
    implements ComponentTableModel.Column
  {
    public String getName()
    {
      return "Name";
    }

    /**
     * Shows the component's own name, whatever its type.
     */
    public Object getValue(BComponent component)
    {
      BSedonaComponent sedonaComponent = (BSedonaComponent)component;
      return sedonaComponent.getName();
    }
  }

  static class DescriptionColumn
    implements ComponentTableModel.Column
  {
    public String getName()
    {
      return "Description";
    }

    public Object getValue(BComponent c)
    {
      BSedonaComponent n = (BSedonaComponent)c;
      // Each known qname maps to a readable label. Any other type shows its raw qname, so the cell
      // is never blank.
      if (((BSedonaComponent)c).s().type.qname.equals("iSMA_ModbusTcpNetwork::ModbusFolder")) return "Modbus Point Folder";
      else if (((BSedonaComponent)c).s().type.qname.equals("iSMA_ModbusTcpNetwork::ModbusBooleanPoint")) return "Modbus Boolean Point";
      else if (((BSedonaComponent)c).s().type.qname.equals("iSMA_ModbusTcpNetwork::ModbusBooleanWritable")) return "Modbus Boolean Writable";
      else if (((BSedonaComponent)c).s().type.qname.equals("iSMA_ModbusTcpNetwork::ModbusNumericPoint")) return "Modbus Numeric Point";
      else if (((BSedonaComponent)c).s().type.qname.equals("iSMA_ModbusTcpNetwork::ModbusNumericMultiPoint")) return "Modbus Numeric Multi Point";
      else if (((BSedonaComponent)c).s().type.qname.equals("iSMA_ModbusTcpNetwork::ModbusNumericWritable")) return "Modbus Numeric Writable";
      else if (((BSedonaComponent)c).s().type.qname.equals("iSMA_ModbusTcpNetwork::RegisterBitPoint")) return "Register Bit Point";
      else if (((BSedonaComponent)c).s().type.qname.equals("iSMA_ModbusTcpNetwork::RegisterBitWritable")) return "Register Bit Writable";
      else return ((BSedonaComponent)c).s().type.qname;
    }
  }

  static class AddressFormatColumn
    implements ComponentTableModel.Column
  {
    public String getName()
    {
      return "Address Format";
    }

    public Object getValue(BComponent c)
    {
      BSedonaComponent n = (BSedonaComponent)c;
      // The folder type is left out of this check, so folders show a blank cell.
      if ((n.s().type.qname.equals("iSMA_ModbusTcpNetwork::ModbusBooleanPoint")) ||
          (n.s().type.qname.equals("iSMA_ModbusTcpNetwork::ModbusBooleanWritable")) ||
          (n.s().type.qname.equals("iSMA_ModbusTcpNetwork::ModbusNumericPoint")) ||
          (n.s().type.qname.equals("iSMA_ModbusTcpNetwork::ModbusNumericMultiPoint")) ||
          (n.s().type.qname.equals("iSMA_ModbusTcpNetwork::RegisterBitPoint")) ||
          (n.s().type.qname.equals("iSMA_ModbusTcpNetwork::RegisterBitWritable")) ||
          (n.s().type.qname.equals("iSMA_ModbusTcpNetwork::ModbusNumericWritable"))) {

        // A listed type without an AddressFormat property also falls through to a blank cell.
        if (n.getProperty ("AddressFormat") != null) return n.get("AddressFormat");
      }
      return "";
    }
  }

  static class AddressColumn
    implements ComponentTableModel.Column
  {
    public String getName()
    {
      return "Address";
    }

    public Object getValue(BComponent c)
    {
      BSedonaComponent n = (BSedonaComponent)c;
      if ((n.s().type.qname.equals("iSMA_ModbusTcpNetwork::ModbusBooleanPoint")) ||
          (n.s().type.qname.equals("iSMA_ModbusTcpNetwork::ModbusBooleanWritable")) ||
          (n.s().type.qname.equals("iSMA_ModbusTcpNetwork::ModbusNumericPoint")) ||
          (n.s().type.qname.equals("iSMA_ModbusTcpNetwork::ModbusNumericMultiPoint")) ||
          (n.s().type.qname.equals("iSMA_ModbusTcpNetwork::RegisterBitPoint")) ||
          (n.s().type.qname.equals("iSMA_ModbusTcpNetwork::RegisterBitWritable")) ||
          (n.s().type.qname.equals("iSMA_ModbusTcpNetwork::ModbusNumericWritable"))) {

        // This reads the lowercase address property, the same one cmdAddress writes to.
        if (n.getProperty ("address") != null) return n.get("address");
      }
      return "";
    }
  }

  static class RegisterColumn
    implements ComponentTableModel.Column
  {
    public String getName()
    {
      return "Register Type";
    }

    public Object getValue(BComponent c)
    {
      BSedonaComponent n = (BSedonaComponent)c;

      // For point types, ordinal 1 of the StatusType or RegType flag picks the input side and 0
      // picks the coil or holding side. Example: a ModbusNumericPoint with RegType ordinal 1 shows
      // Input Register. The writable types always show Discrete Coil or Holding Register.
      if ((n.s().type.qname.equals("iSMA_ModbusTcpNetwork::ModbusBooleanPoint")) &&
          (((BSedonaBoolean)(n.get("StatusType"))).getOrdinal() == 1)) return "Discrete Input";
      else if ((n.s().type.qname.equals("iSMA_ModbusTcpNetwork::ModbusBooleanPoint")) &&
          (((BSedonaBoolean)(n.get("StatusType"))).getOrdinal() == 0)) return "Discrete Coil";
      else if (n.s().type.qname.equals("iSMA_ModbusTcpNetwork::ModbusBooleanWritable")) return "Discrete Coil";
      else if ((n.s().type.qname.equals("iSMA_ModbusTcpNetwork::ModbusNumericPoint")) &&
          (((BSedonaBoolean)(n.get("RegType"))).getOrdinal() == 1)) return "Input Register";
      else if ((n.s().type.qname.equals("iSMA_ModbusTcpNetwork::ModbusNumericPoint")) &&
          (((BSedonaBoolean)(n.get("RegType"))).getOrdinal() == 0)) return "Holding Register";
      else if ((n.s().type.qname.equals("iSMA_ModbusTcpNetwork::ModbusNumericMultiPoint")) &&
          (((BSedonaBoolean)(n.get("RegType"))).getOrdinal() == 1)) return "Input Register";
      else if ((n.s().type.qname.equals("iSMA_ModbusTcpNetwork::ModbusNumericMultiPoint")) &&
          (((BSedonaBoolean)(n.get("RegType"))).getOrdinal() == 0)) return "Holding Register";
      else if (n.s().type.qname.equals("iSMA_ModbusTcpNetwork::ModbusNumericWritable")) return "Holding Register";
      else if ((n.s().type.qname.equals("iSMA_ModbusTcpNetwork::RegisterBitPoint")) &&
          (((BSedonaBoolean)(n.get("StatusType"))).getOrdinal() == 1)) return "Input Register";
      else if ((n.s().type.qname.equals("iSMA_ModbusTcpNetwork::RegisterBitPoint")) &&
          (((BSedonaBoolean)(n.get("StatusType"))).getOrdinal() == 0)) return "Holding Register";
      else if (n.s().type.qname.equals("iSMA_ModbusTcpNetwork::RegisterBitWritable")) return "Holding Register";
      else return "";
    }
  }

  static class DataColumn
    implements ComponentTableModel.Column
  {
    public String getName()
    {
      return "Data Type";
    }

    public Object getValue(BComponent c)
    {
      BSedonaComponent n = (BSedonaComponent)c;
      // The four bit and boolean types always show Boolean, whatever their properties hold.
      if ((n.s().type.qname.equals("iSMA_ModbusTcpNetwork::ModbusBooleanPoint")) ||
          (n.s().type.qname.equals("iSMA_ModbusTcpNetwork::ModbusBooleanWritable")) ||
          (n.s().type.qname.equals("iSMA_ModbusTcpNetwork::RegisterBitPoint")) ||
          (n.s().type.qname.equals("iSMA_ModbusTcpNetwork::RegisterBitWritable"))) {

        return "Boolean";
      } else if ((n.s().type.qname.equals("iSMA_ModbusTcpNetwork::ModbusNumericPoint")) ||
          (n.s().type.qname.equals("iSMA_ModbusTcpNetwork::ModbusNumericMultiPoint")) ||
          (n.s().type.qname.equals("iSMA_ModbusTcpNetwork::ModbusNumericWritable"))) {

        BDynamicEnum dataTypeEnum = null;

        if (n.getProperty ("DataType") != null) dataTypeEnum = (BDynamicEnum)((BSedonaComponent)c).get("DataType");

        if (dataTypeEnum != null) {
          // DataType ordinals 0 to 4 have labels. Any other ordinal shows Unknown, and a missing
          // DataType property shows a blank cell.
          switch (dataTypeEnum.getOrdinal()) {
            case 0 : return "Integer";
            case 1 : return "Long";
            case 2 : return "Float";
            case 3 : return "Short Integer";
            case 4 : return "Short Long";
            default : return "Unknown";
          }
        } else return "";
      }
      return "";
    }
  }

  static class ValueColumn
    implements ComponentTableModel.Column
  {
    public String getName()
    {
      return "Out";
    }

    public Object getValue(BComponent c)
    {
      BSedonaComponent n = (BSedonaComponent)c;
      // The lowercase out property is checked first, then Out, so a component that has both shows
      // only the lowercase one.
      if (n.getProperty ("out") != null) {
        return n.get("out");
      } else if (n.getProperty ("Out") != null) {
        return n.get("Out");
      } else if (((BSedonaComponent)c).s().type.qname.equals("iSMA_ModbusTcpNetwork::ModbusNumericMultiPoint")) {
        // A multi point with neither property shows its eight outputs Out1 to Out8 in order, in
        // braces and separated by commas, each as its own string form.
        return (new StringBuffer())
            .append("{")
            .append(n.get("Out1"))
            .append(',')
            .append(n.get("Out2"))
            .append(',')
            .append(n.get("Out3"))
            .append(',')
            .append(n.get("Out4"))
            .append(',')
            .append(n.get("Out5"))
            .append(',')
            .append(n.get("Out6"))
            .append(',')
            .append(n.get("Out7"))
            .append(',')
            .append(n.get("Out8"))
            .append('}')
            .toString();
      } else {
        return "";
      }
    }
  }

  static class StatusColumn
    implements ComponentTableModel.Column
  {
    public String getName()
    {
      return "Status";
    }

    public Object getValue(BComponent c)
    {
      BSedonaComponent n = (BSedonaComponent)c;
      if (n.getProperty ("status") != null) {
        // The status ordinal is turned into text by UiUtil.generateStatusString, so the labels
        // come from there and not from this class.
        return UiUtil.generateStatusString(((BDynamicEnum)n.get("status")).getOrdinal());
      }
      return "";
    }
  }

  static class FaultCauseColumn
    implements ComponentTableModel.Column
  {
    public String getName()
    {
      return "Fault Cause";
    }

    public Object getValue(BComponent c)
    {
      BSedonaComponent n = (BSedonaComponent)c;
      if (n.getProperty ("faultCause") != null) {
        // Ordinals 0 to 12 have labels. Any ordinal outside that range shows None, the same as
        // ordinal 0.
        switch (((BDynamicEnum)n.get("faultCause")).getOrdinal()) {
          case 0 : return "None";
          case 1 : return "Point not in device";
          case 2 : return "Device not in network";
          case 3 : return "Illegal address format";
          case 4 : return "Network disabled";
          case 5 : return "Device disabled";
          case 6 : return "Device down";
          case 7 : return "Timeout";
          case 8 : return "Error";
          case 9 : return "Down Error";
          case 10 : return "Down Timeout";
          case 11 : return "Not Connected";
          case 12 : return "Not Licensed";
          default : return "None";
        }
      } else return "";
    }
  }

}

/*
 * Provides a Workbench view of a Sedona Modbus TCP server component that lists its children in a
 * table and offers two commands: adding folders or boolean/numeric points, and renumbering
 * selected points. doLoadValue stores the viewed component, its Sedona space and its schema in
 * fields and then loads the table; both commands read those fields, so they work only after a
 * value has been loaded. Each column class turns one child component into a cell value from its
 * Sedona type qname and its properties. The Address command asks for edit confirmation once and
 * keeps the answer in editConfirmed.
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

public class BModbusTcpSlavePointManager  extends BWbComponentView
  implements BIExportableTableView
{
  public static final Type TYPE = Sys.loadType(BModbusTcpSlavePointManager.class);

  public Type getType() { return TYPE; }

  public BModbusTcpSlavePointManager() {
    // The commands must exist before the buttons below wrap them; initCommands also starts the
    // view with edit mode unconfirmed.
    initCommands();

    BGridPane pane = new BGridPane();
    pane.setColumnCount(2);
    pane.setUniformColumnWidth(true);
    pane.setColumnAlign(BHalign.fill);
    pane.add(null, new BButton(this.add));
    pane.add(null, new BButton(this.address));

    this.autoRegisterForComponentEvents = false;
    // The order of this array is the left-to-right column order of the table.
    this.table = new BSoxComponentTable(
      new ComponentTableModel.Column[] { new DisplayNameColumn(), new DescriptionColumn(), new AddressColumn(), new DataColumn(), new ValueColumn(), new StatusColumn(), new FaultCauseColumn() });
    attach(this.table);

    BEdgePane edge = new BEdgePane();
    edge.setCenter(BTitlePane.makePane("Modbus Server Point Manager", this.table, "objects"));
    edge.setBottom(new BBorderPane(pane, BInsets.make(5, 0.0D, 0.0D, 0.0D)));
    setContent(edge);
  }

  public BTable getExportTable() {
    return this.table;
  }

  protected void doLoadValue(BObject value, Context cx)
    throws Exception
  {
    // The service, space and schema set here are what cmdAdd and cmdAddress later read, so neither
    // command can run before a value is loaded.
    this.service = ((BSedonaComponent)value);
    this.space = ((BISedonaSpace)this.service.getSpace());
    this.schema = ((BSedonaComponent)value).s().type.schema;
    this.table.load((BComponent)value, cx);
  }

  public void cmdAdd()
    throws Exception
  {
    BListDropDown combo = new BListDropDown();
    // Walks every type of every kit in the schema, and the continue keeps only the folder, boolean
    // and numeric point types, so the drop-down offers at most those three.
    for (int i = 0; i < this.schema.kits.length; i++)
      for (int j = 0; j < this.schema.kits[i].types.length; j++) {
        if ((!this.schema.kits[i].types[j].toString().equals("iSMA_ModbusTcpSlaveNetwork::ModbusFolder")) && 
          (!this.schema.kits[i].types[j].toString().equals("iSMA_ModbusTcpSlaveNetwork::BooleanValue")) && 
          (!this.schema.kits[i].types[j].toString().equals("iSMA_ModbusTcpSlaveNetwork::NumericValue")))
          continue;
        sedona.Type addtype = this.schema.kits[i].types[j];
        // The icon comes from the type's niagaraIcon facet; without that facet the item is listed
        // with a null icon.
        Str iconfacet = (Str)addtype.facet("niagaraIcon", true);
        BImage typeIcon = null;
        if (iconfacet != null)
          typeIcon = BImage.make(iconfacet.toString());
        combo.getList().addItem(typeIcon, addtype);
      }

    // Preselects the first matching type so that the name field has a starting selection.
    combo.setSelectedIndex(0);

    BTextFieldUpdate nameField = new BTextFieldUpdate(combo);
    // The combo's listActionPerformed event triggers the field's update action, which ties the
    // name field to the chosen type.
    nameField.linkTo(combo, BListDropDown.listActionPerformed, BTextFieldUpdate.update);

    BTextField numAdd = new BTextField("1", 4);
    BGridPane p = new BGridPane();
    p.setColumnCount(2);
    p.add(null, new BLabel("Type to Add"));
    p.add(null, combo);
    p.add(null, new BLabel("Name"));
    p.add(null, nameField);
    p.add(null, new BLabel("Number to Add"));
    p.add(null, numAdd);

    int ans = BDialog.open(this, this.add.getLabel(), p, BDialog.OK_CANCEL);

    if (ans != BDialog.OK) {
      return;
    }

    // Clears the selection before new children are added to the service.
    this.table.getSelection().deselectAll();
    sedona.Type type = (sedona.Type)combo.getSelectedItem();
    String name = nameField.getText();
    int num;
    // A count that is not an integer shows an error and adds nothing; a count of zero or below
    // skips the loop and also adds nothing.
    try { num = Integer.parseInt(numAdd.getText()); }
    catch (NumberFormatException ex) { BDialog.error(this, this.add.getLabel(), "Incorrect values", ex); return; }

    for (int i = 0; i < num; i++)
    {
      // The name is generated again on each pass, after the previous component has already been
      // added to the service, so each pass sees the names added so far.
      String newName = UiUtil.generateUniqueName(name, this.service);
      Component compNew = this.space.newInstance(type.qname);
      this.service.add(newName, new BSedonaComponent(compNew));
    }

    return;
  }

  public void cmdAddress()
    throws Exception
  {
    // Returns without changes when the user declines edit mode.
    if (!(confirmEdit())) {
      return;
    }
    BComponent[] pts = this.table.getSelectedComponents();

    // With nothing selected, only a message is shown.
    if (pts.length == 0) {
      BDialog.message(this, "Please first select the points you wish to edit.");
      return;
    }

    BGridPane grid = new BGridPane();

    BEdgePane edge = new BEdgePane();
    grid.setValign(BValign.top);
    grid.setColumnCount(2);
    grid.add(null, new BLabel("Address"));
    BTextField address = new BTextField("1");
    grid.add(null, address);
    edge.setCenter(new BBorderPane(grid));

    int ans = BDialog.open(this, this.address.getLabel(), edge, BDialog.OK_CANCEL);

    if (ans != BDialog.OK) {
      return;
    }
    int start;
    try { start = Integer.parseInt(address.getText()); }
    catch (NumberFormatException ex) { BDialog.error(this, this.address.getLabel(), "Incorrect values", ex); return; }
    // the points are readdressed once all their addresses are in range
    int k = 0;
    // Compacts the point components into the front of pts, and folders are skipped without using
    // up an address. For example, start 1000 with a selection of point, folder, point gives the
    // two points 1000 and 1001.
    for (int x = 0; x < pts.length; x++)
    {
      BSedonaComponent comp = (BSedonaComponent)pts[x];
      if ((comp.s().type.qname.equals("iSMA_ModbusTcpSlaveNetwork::BooleanValue")) || (comp.s().type.qname.equals("iSMA_ModbusTcpSlaveNetwork::NumericValue")))
      {
        // Checks each address before anything is written. For example, start 2998 with three
        // points fails on the third (3000), so no point is changed; start 999 fails on the first.
        if ((start + k < 1000) || (start + k > 2999)) {
          BDialog.message(this, "Point address can be between 1000-2999.");
          return;
        }
        pts[k++] = comp;
      }
    }
    // Only the first k entries are the compacted points, and each gets start plus its index.
    for (int x = 0; x < k; x++)
      pts[x].setInt(pts[x].getProperty("address"), start + x);
  }

  boolean confirmEdit()
  {
    // After one confirmation, the view skips the question for as long as it exists.
    if (this.editConfirmed)
    {
      return true;
    }

    int ans = BDialog.confirm(this, BDialog.TITLE_CONFIRM, "Are you sure you wish to enter edit mode?", BDialog.OK_CANCEL);

    // Declining stores false, so the next edit asks again.
    this.editConfirmed = (ans == BDialog.OK);

    return this.editConfirmed;
  }

  private final void initCommands() {
    this.editConfirmed = false;

    // The last argument names the method this command invokes, so it has to match cmdAdd exactly;
    // cmdAddress below works the same way.
    this.add = new ReflectCommand(this, "New", BImage.make("module://icons/x16/add.png"), "cmdAdd");
    this.address = new ReflectCommand(this, "Address", BImage.make("module://icons/x16/host.png"), "cmdAddress");
  }

  BSoxComponentTable table;
  BSedonaComponent service;
  BISedonaSpace space;
  Schema schema;
  /**
   * False until the user confirms edit mode in confirmEdit.
   */
  boolean editConfirmed;
  Command add;
  Command address;

  static class StatusColumn
    implements ComponentTableModel.Column
  {
    public String getName()
    {
      return "Status";
    }

    public Object getValue(BComponent comp)
    {
      BSedonaComponent sedonaComp = (BSedonaComponent)comp;
      // Components without a status property get an empty cell.
      if (sedonaComp.getProperty("status") != null)
        return UiUtil.generateStatusString(((BDynamicEnum)sedonaComp.get("status")).getOrdinal());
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

    public Object getValue(BComponent comp)
    {
      BSedonaComponent sedonaComp = (BSedonaComponent)comp;
      if (sedonaComp.getProperty("faultCause") != null) {
        // Ordinals 0 to 2 map to fixed texts, and any other ordinal shows None; a missing
        // faultCause property gives an empty cell.
        switch (((BDynamicEnum)sedonaComp.get("faultCause")).getOrdinal()) { case 0:
          return "None";
        case 1:
          return "Network Error";
        case 2:
          return "Point not in network";
        }
        return "None";
      }
      return "";
    }
  }
  static class ValueColumn implements ComponentTableModel.Column {
    public String getName() { return "Out"; }

    public Object getValue(BComponent comp)
    {
      BSedonaComponent sedonaComp = (BSedonaComponent)comp;
      if (sedonaComp.getProperty("out") != null) {
        return sedonaComp.get("out");
      }
      return "";
    }
  }
  static class DataColumn implements ComponentTableModel.Column {
    public String getName() { return "Data Type"; }

    public Object getValue(BComponent comp)
    {
      BSedonaComponent sedonaComp = (BSedonaComponent)comp;
      // Boolean points always show Boolean. Numeric points map DataType ordinals 0 to 4 and show
      // Unknown for any other. Folders and other types show an empty cell.
      if (sedonaComp.s().type.qname.equals("iSMA_ModbusTcpSlaveNetwork::BooleanValue")) {
        return "Boolean";
      }
      if (((BSedonaComponent)comp).s().type.qname.equals("iSMA_ModbusTcpSlaveNetwork::NumericValue")) {
        if (sedonaComp.getProperty("DataType") != null) {
          switch (((BDynamicEnum)sedonaComp.get("DataType")).getOrdinal()) { case 0:
            return "Integer";
          case 1:
            return "Long";
          case 2:
            return "Float";
          case 3:
            return "Short Integer";
          case 4:
            return "Short Long";
          }
          return "Unknown";
        }
      }
      return "";
    }
  }

  static class AddressColumn implements ComponentTableModel.Column {
    public String getName() { return "Address"; }

    public Object getValue(BComponent comp)
    {
      BSedonaComponent sedonaComp = (BSedonaComponent)comp;
      // Only the two point types show an address, so a folder's cell stays empty even if it had
      // such a property.
      if ((sedonaComp.s().type.qname.equals("iSMA_ModbusTcpSlaveNetwork::BooleanValue")) || (sedonaComp.s().type.qname.equals("iSMA_ModbusTcpSlaveNetwork::NumericValue"))) {
        if (sedonaComp.getProperty("address") != null) {
          return sedonaComp.get("address");
        }
      }
      return "";
    }
  }

  static class DescriptionColumn implements ComponentTableModel.Column {
    public String getName() { return "Description"; }

    public Object getValue(BComponent comp)
    {
      BSedonaComponent sedonaComp = (BSedonaComponent)comp;

      if (((BSedonaComponent)comp).s().type.qname.equals("iSMA_ModbusTcpSlaveNetwork::ModbusFolder")) {
        return "Modbus Point Folder";
      }

      // Boolean points are described by the ordinal of BitType (1 is Discrete Input, 0 is Discrete
      // Coil) and numeric points by the ordinal of RegisterType (1 is Input Register, 0 is Holding
      // Register).
      if ((((BSedonaComponent)comp).s().type.qname.equals("iSMA_ModbusTcpSlaveNetwork::BooleanValue")) && (((BSedonaBoolean)sedonaComp.get("BitType")).getOrdinal() == 1)) {
        return "Discrete Input";
      }

      if ((((BSedonaComponent)comp).s().type.qname.equals("iSMA_ModbusTcpSlaveNetwork::BooleanValue")) && (((BSedonaBoolean)sedonaComp.get("BitType")).getOrdinal() == 0)) {
        return "Discrete Coil";
      }

      if ((((BSedonaComponent)comp).s().type.qname.equals("iSMA_ModbusTcpSlaveNetwork::NumericValue")) && (((BSedonaBoolean)sedonaComp.get("RegisterType")).getOrdinal() == 1)) {
        return "Input Register";
      }

      if ((((BSedonaComponent)comp).s().type.qname.equals("iSMA_ModbusTcpSlaveNetwork::NumericValue")) && (((BSedonaBoolean)sedonaComp.get("RegisterType")).getOrdinal() == 0)) {
        return "Holding Register";
      }

      // Any component that matches none of the cases above shows its raw type qname.
      return ((BSedonaComponent)comp).s().type.qname;
    }
  }

  static class DisplayNameColumn implements ComponentTableModel.Column {
    public String getName() {
      return "Name";
    }

    public Object getValue(BComponent comp) {
      return ((BSedonaComponent)comp).getName();
    }
  }
}

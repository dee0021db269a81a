/*
 * Provides a Workbench view of a Sedona 1-Wire device folder that lists its child components in a
 * table and can add one OneWireThermometer per command. doLoadValue keeps the viewed component,
 * its Sedona space and its schema in fields and then loads the table; cmdAdd reads those fields,
 * so it works only after a value has been loaded. Each column class maps one child component to a
 * cell, using properties where the component has them and falling back to the type qname
 * otherwise.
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

public class BOneWireDeviceFolder extends BWbComponentView
  implements BIExportableTableView
{
  public static final Type TYPE = Sys.loadType(BOneWireDeviceFolder.class);

  public Type getType() { return TYPE; }

  public BOneWireDeviceFolder() {
    // The add command has to exist before the button below wraps it.
    initCommands();

    BGridPane pane = new BGridPane();
    // There is only one button, so the grid has a single column.
    pane.setColumnCount(1);
    pane.setUniformColumnWidth(true);
    pane.setColumnAlign(BHalign.fill);
    pane.add(null, new BButton(this.add));

    this.autoRegisterForComponentEvents = false;
    this.table = new BSoxComponentTable(
      new ComponentTableModel.Column[] { new DisplayNameColumn(), new TypeColumn(), new DescriptionColumn(), new AddressColumn(), new ValueColumn(), new StatusColumn(), new FaultCauseColumn() });
    attach(this.table);

    BEdgePane edge = new BEdgePane();
    edge.setCenter(BTitlePane.makePane("1-Wire Device Manager", this.table, "objects"));
    edge.setBottom(new BBorderPane(pane, BInsets.make(5, 0.0D, 0.0D, 0.0D)));
    setContent(edge);
  }

  public BTable getExportTable() {
    return this.table;
  }

  protected void doLoadValue(BObject value, Context cx)
    throws Exception
  {
    // cmdAdd relies on the service, space and schema set here.
    this.service = ((BSedonaComponent)value);
    this.space = ((BISedonaSpace)this.service.getSpace());
    this.schema = ((BSedonaComponent)value).s().type.schema;
    this.table.load((BComponent)value, cx);
  }

  public void cmdAdd()
    throws Exception
  {
    BListDropDown combo = new BListDropDown();
    for (int i = 0; i < this.schema.kits.length; i++)
      for (int j = 0; j < this.schema.kits[i].types.length; j++) {
        // Only the OneWireThermometer type passes this filter, so the drop-down offers at most
        // that one type, with its icon taken from the niagaraIcon facet when present.
        if (!this.schema.kits[i].types[j].toString().equals("iSMA_OneWire::OneWireThermometer"))
          continue;
        sedona.Type addtype = this.schema.kits[i].types[j];
        Str iconfacet = (Str)addtype.facet("niagaraIcon", true);
        BImage typeIcon = null;
        if (iconfacet != null)
          typeIcon = BImage.make(iconfacet.toString());
        combo.getList().addItem(typeIcon, addtype);
      }

    // Preselects the first entry so that the name field starts from a chosen type.
    combo.setSelectedIndex(0);

    BTextFieldUpdate nameBox = new BTextFieldUpdate(combo);
    // The combo's listActionPerformed event triggers the name field's update action.
    nameBox.linkTo(combo, BListDropDown.listActionPerformed, BTextFieldUpdate.update);

    BGridPane p = new BGridPane();
    p.setColumnCount(2);
    p.add(null, new BLabel("Type to Add"));
    p.add(null, combo);
    p.add(null, new BLabel("Name"));
    p.add(null, nameBox);

    int ans = BDialog.open(this, this.add.getLabel(), p, BDialog.OK_CANCEL);

    if (ans != BDialog.OK) {
      return;
    }

    // Clears the selection, then creates exactly one instance of the chosen type, because this
    // dialog has no count field.
    this.table.getSelection().deselectAll();
    sedona.Type type = (sedona.Type)combo.getSelectedItem();
    String name = nameBox.getText();

    // The unique name is generated against the service's current children before the new component
    // is added.
    String newName = UiUtil.generateUniqueName(name, this.service);
    Component compNew = this.space.newInstance(type.qname);
    this.service.add(newName, new BSedonaComponent(compNew));

    return;
  }

  private final void initCommands() {
    // The last argument names the method the command invokes, so it has to match cmdAdd.
    this.add = new ReflectCommand(this, "New", BImage.make("module://icons/x16/add.png"), "cmdAdd");
  }

  BSoxComponentTable table;
  BSedonaComponent service;
  BISedonaSpace space;
  Schema schema;
  Command add;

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
        // Ordinals 0 to 3 map to fixed texts, and any other ordinal shows None; a missing
        // faultCause property gives an empty cell.
        switch (((BDynamicEnum)sedonaComp.get("faultCause")).getOrdinal()) { case 0:
          return "None";
        case 1:
          return "Illegal Parent";
        case 2:
          return "Could not run";
        case 3:
          return "Read Error";
        }
        return "None";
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

    public Object getValue(BComponent comp)
    {
      BSedonaComponent sedonaComp = (BSedonaComponent)comp;
      if (sedonaComp.getProperty("out") != null) {
        return sedonaComp.get("out");
      }
      return "";
    }
  }

  static class AddressColumn implements ComponentTableModel.Column {
    public String getName() {
      return "Address";
    }

    public Object getValue(BComponent comp) {
      BSedonaComponent sedonaComp = (BSedonaComponent)comp;
      // Unlike the point checks in the Modbus server manager, this shows the address of any child
      // type that has the property.
      if (sedonaComp.getProperty("address") != null) {
        return sedonaComp.get("address");
      }
      return "";
    }
  }

  static class DescriptionColumn implements ComponentTableModel.Column {
    public String getName() {
      return "Description";
    }

    public Object getValue(BComponent comp) {
      BSedonaComponent sedonaComp = (BSedonaComponent)comp;

      // A description property, when present, takes priority over the text based on the type.
      if (sedonaComp.getProperty("description") != null) {
        return sedonaComp.get("description");
      }

      if (((BSedonaComponent)comp).s().type.qname.equals("iSMA_OneWire::OneWireThermometer")) {
        return "1-wire Thermometer";
      }

      return ((BSedonaComponent)comp).s().type.qname;
    }
  }

  static class TypeColumn implements ComponentTableModel.Column {
    public String getName() {
      return "Type";
    }

    public Object getValue(BComponent comp) {
      BSedonaComponent sedonaComp = (BSedonaComponent)comp;

      // Shows a readable name for the thermometer type and the raw qname for every other type.
      if (((BSedonaComponent)comp).s().type.qname.equals("iSMA_OneWire::OneWireThermometer")) {
        return "1-wire Thermometer";
      }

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

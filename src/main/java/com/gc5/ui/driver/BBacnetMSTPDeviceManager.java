/*
 * Shows the children of a loaded Sedona component in a table and lets the user add new device
 * components under it. doLoadValue stores the component, its space and its schema, then loads the
 * table. cmdAdd relies on all three, so it only works after a value has been loaded. The
 * constructor builds the "New" command, a six-column table and the layout. Each column reads a
 * named property and falls back to a default when that property is missing.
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

public class BBacnetMSTPDeviceManager extends BWbComponentView implements BIExportableTableView {
  //region Class

  public static final Type TYPE;
  static { TYPE = Sys.loadType(BBacnetMSTPDeviceManager.class); }
  /**
   * Built in initCommands and shown as the "New" button; cmdAdd also uses its label as the dialog
   * title.
   */
  Command add;

  //endregion Class

  //region Fields

  BSoxComponentTable table;
  /**
   * The loaded component; the table lists its children and new devices are added to it.
   */
  BSedonaComponent service;
  /**
   * Space of the loaded component, used by cmdAdd to create the new Sedona instance.
   */
  BISedonaSpace space;
  /**
   * Schema of the loaded component's type, whose kits cmdAdd scans for the device type.
   */
  Schema schema;

  //endregion Fields

  //region get/set Methods

  public Type getType() { return TYPE; }
  /**
   * Returns the same table the view displays, so an export matches what is on screen.
   */
  public BTable getExportTable() { return table; }

  //endregion get/set Methods

  //region Lifecycle

  @Override
  protected void doLoadValue(BObject value, Context cx) throws Exception {
    // The cast means any value that is not a BSedonaComponent throws ClassCastException here.
    service = (BSedonaComponent)value;
    space = (BISedonaSpace)service.getSpace();
    schema = service.s().type.schema;

    // Runs after the three fields are set, so a command started from the loaded table sees the
    // current component.
    table.load(service, cx);
  }

  //endregion Lifecycle

  //region Commands

  public void cmdAdd() throws Exception  {
    // Filled by scanning every type of every kit in the schema and keeping only those whose string
    // form equals the device type name.
    BListDropDown deviceTypes = new BListDropDown();

    for (int i=0; i<schema.kits.length; i++)
    {
      for (int j=0; j<schema.kits[i].types.length; j++)
      {
        if (schema.kits[i].types[j].toString().equals("iSMA_BACnetMSTPMaster::Device")){
          sedona.Type type = schema.kits[i].types[j];
          // The icon comes from the type's "niagaraIcon" facet; without that facet the entry is
          // added with a null image.
          Str niagaraIcon = (Str)type.facet("niagaraIcon", true);
          BImage image = (niagaraIcon != null) ? BImage.make(niagaraIcon.toString()) : null;
          deviceTypes.getList().addItem(image, type);
        }
      }
    }

    // Preselects the first matching entry so getSelectedItem has a value even if the user never
    // touches the list.
    deviceTypes.setSelectedIndex(0);

    BTextFieldUpdate name = new BTextFieldUpdate(deviceTypes);
    // Links the name field to the drop-down, so its update action fires each time a list action is
    // performed on the drop-down.
    name.linkTo(deviceTypes, BListDropDown.listActionPerformed, BTextFieldUpdate.update);

    BLabel typeLabel = new BLabel("Type to Add");
    BLabel nameLabel = new BLabel("Name");

    BGridPane gridPane = new BGridPane();
    gridPane.setColumnCount(2);
    gridPane.add(null,typeLabel);
    gridPane.add(null,deviceTypes);
    gridPane.add(null,nameLabel);
    gridPane.add(null,name);



    // Opens a modal dialog and returns the button pressed; any result other than OK returns with
    // nothing added.
    int option = BDialog.open(this, add.getLabel(), gridPane, BDialog.OK_CANCEL);

    if (option != BDialog.OK) return;

    // Deselect any rows in the table
    table.getSelection().deselectAll();

    // Add the new device component
    sedona.Type type = (sedona.Type)deviceTypes.getSelectedItem();
    // The typed name is passed with the service to UiUtil.generateUniqueName, and its result
    // becomes the new child's slot name.
    String uniqueName = UiUtil.generateUniqueName(name.getText(), service);

    // Creates the instance by the type's qualified name inside the space, then wraps it and adds
    // it under the service.
    Component component = space.newInstance(type.qname);
    service.add(uniqueName,new BSedonaComponent(component));
  }

  //endregion Commands

  //region Construction

  /**
   * Initializes the commands.
   */
  private final void initCommands()
  {
    // ReflectCommand calls cmdAdd by its name, so renaming that method also needs this string
    // changed.
    add = new ReflectCommand(this, "New", BImage.make("module://icons/x16/add.png"), "cmdAdd");
  }

  public BBacnetMSTPDeviceManager()
  {
    initCommands();

    BGridPane editPane = new BGridPane();
    editPane.setColumnCount(1);
    editPane.setUniformColumnWidth(true);
    editPane.setColumnAlign(BHalign.fill);
    editPane.add(null, new BButton(add));


    autoRegisterForComponentEvents = false;
    // Column order here sets the order of the table columns on screen.
    table = new BSoxComponentTable(new ComponentTableModel.Column[]
    {
            new DisplayNameColumn(),
            new DeviceNameColumn(),
            new DescriptionColumn(),
            new AddressColumn(),
            new StatusColumn(),
            new FaultCauseColumn()
    });
    attach(table);

    BEdgePane scroll = new BEdgePane();
    scroll.setCenter(BTitlePane.makePane("Bacnet Remote MSTP Device Manager", table, "objects"));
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
  static class DeviceNameColumn implements ComponentTableModel.Column
  {
    public String getName() { return "Device Name"; }
    public Object getValue(BComponent c) {
      // Shows the "deviceName" property when it exists, otherwise the component name.
      if (((BSedonaComponent)c).getProperty("deviceName") != null)
      {
        return ((BSedonaComponent)c).get("deviceName");
      }
      return ((BSedonaComponent)c).getName();
    }
  }
  static class DescriptionColumn implements ComponentTableModel.Column
  {
    public String getName() { return "Description"; }
    public Object getValue(BComponent c) {
      if (((BSedonaComponent)c).getProperty("description") != null)
      {
        return ((BSedonaComponent)c).get("description");
      }
      // With no "description" property, known types get a fixed label and any other type shows its
      // qualified name.
      if (((BSedonaComponent)c).s().type.qname.equals("iSMA_BACnetMSTPMaster::Device")){
        return "Bacnet Device";
      }
      if (((BSedonaComponent)c).s().type.qname.equals("iSMA_BACnetMSTPMaster::BACnetFolder")){
        return "Bacnet Folder";
      }
      if (((BSedonaComponent)c).s().type.qname.equals("iSMA_BACnetMSTPMaster::BACnetDiscoverFolder")){
        return "Bacnet Folder";
      }

      return ((BSedonaComponent)c).s().type.qname;
    }
  }
  static class AddressColumn implements ComponentTableModel.Column
  {
    public String getName() { return "Device ID"; }
    public Object getValue(BComponent c) {
      // Components without a "DeviceId" property show an empty cell.
      if (((BSedonaComponent)c).getProperty("DeviceId") != null)
      {
        return ((BSedonaComponent)c).get("DeviceId");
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
        // The status ordinal is converted to text by UiUtil.generateStatusString.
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
        // Maps the fault ordinal to text, e.g. ordinal 3 gives "Timeout"; any ordinal outside 0 to
        // 6 shows "None".
        switch (faultCause.getOrdinal())
        {
          case 0: return "None";
          case 1: return "Not In BACnet Network";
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

/*
 * Shows the children of a Sedona component in a table with name, description, address, status and
 * fault-cause columns, and offers a New button that adds a DALI device child to it. The
 * constructor builds the command, the button row and the table. doLoadValue must run before
 * cmdAdd, because it sets the service, space and schema fields that cmdAdd reads. When the loaded
 * component's type display name contains "Discover", the button row is hidden so nothing can be
 * added there. Each column class reads optional properties by name and falls back to a type name
 * or an empty string when the property is absent.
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

public class BDaliDeviceManager extends BWbComponentView
  implements BIExportableTableView
{

//////////////////////////////////////////////////////////////////////// 

//  Constructor

////////////////////////////////////////////////////////////////////////

  private void initCommands()
  {
    // The last argument names the reflected method cmdAdd. The command must exist before the
    // constructor wraps it in a button.
    add = new ReflectCommand(this, "New", BImage.make("module://icons/x16/add.png"), "cmdAdd");
  }

  public BDaliDeviceManager()
  {
    // Must run first, since the New button built below needs a non-null add command.
    initCommands();

    BGridPane buttonPane = new BGridPane();
    buttonPane.setColumnCount(1);
    buttonPane.setUniformColumnWidth(true);
    buttonPane.setColumnAlign(BHalign.fill);
    buttonPane.add(null, new BButton(add));

    // Cleared before the table is built and attached, so this view does not auto-register for
    // component events.
    autoRegisterForComponentEvents = false;
    // Array order is display order: Name, Description, Address, Status, Fault Cause.
    table = new BSoxComponentTable(new ComponentTableModel.Column[] {
        new DisplayNameColumn(),
        new DescriptionColumn(),
        new AddressColumn(),
        new StatusColumn(),
        new FaultCauseColumn()
    });

    attach(table);

    BEdgePane content = new BEdgePane();
    content.setCenter(BTitlePane.makePane("DALI Device Manager", table, "objects"));
    // The button row sits inside a BBorderPane at the bottom. doLoadValue casts getBottom() to
    // that type, so changing this wrapper breaks that cast.
    content.setBottom(new BBorderPane(buttonPane, BInsets.make(5, 0, 0, 0)));
    setContent(content);
  }

  public Type getType() { return TYPE; }
  public BTable getExportTable() { return table; }

//////////////////////////////////////////////////////////////////////// 

//  Load 

////////////////////////////////////////////////////////////////////////

  protected void doLoadValue(BObject value, Context cx)
    throws Exception
  {
    // value must be a BSedonaComponent. Any other object fails this cast before any field is set.
    service = (BSedonaComponent)value;
    space   = (BISedonaSpace)service.getSpace();
    // The schema of the loaded component's type is kept so cmdAdd can search its kits for the type
    // to offer.
    schema  = service.s().type.schema;

    // A substring test on the display name. A type shown as "DALI Discover" hides the New button,
    // while "DALI Devices" keeps it.
    if (service.getTypeDisplayName(cx).indexOf("Discover") != -1)
    {
      BEdgePane eCont = (BEdgePane)getContent();
      BBorderPane bcont = (BBorderPane)eCont.getBottom();
      bcont.setVisible(false);
    }

    table.load((BComponent)value, cx);
  }

//////////////////////////////////////////////////////////////////////// 

//  Columns 

////////////////////////////////////////////////////////////////////////

  static class DisplayNameColumn implements ComponentTableModel.Column
  {
    public String getName() { return "Name"; }

    public Object getValue(BComponent c)
    {
      return ((BSedonaComponent)c).getName();
    }
  }

  static class DescriptionColumn implements ComponentTableModel.Column
  {
    public String getName() { return "Description"; }

    public Object getValue(BComponent c)
    {
      BSedonaComponent comp = (BSedonaComponent)c;

      // Lookup order: a Description property wins. Otherwise the DALICommand type gets a fixed
      // label, and any other type shows its qualified name.
      if (comp.getProperty("Description") != null)
        return comp.get("Description");

      else if (((BSedonaComponent)c).s().type.qname.equals("iSMA_DALI::DALICommand"))
        return "DALI Command";

      return ((BSedonaComponent)c).s().type.qname;
    }
  }

  static class AddressColumn implements ComponentTableModel.Column
  {
    public String getName() { return "Address"; }

    public Object getValue(BComponent c)
    {
      BSedonaComponent comp = (BSedonaComponent)c;

      // address is checked before ShortAddress, so a component with both shows address. With
      // neither, the cell is empty.
      if (comp.getProperty("address") != null)
        return comp.get("address");

      else if (comp.getProperty("ShortAddress") != null)
        return comp.get("ShortAddress");

      return "";
    }
  }

  static class StatusColumn implements ComponentTableModel.Column
  {
    public String getName() { return "Status"; }

    public Object getValue(BComponent c)
    {
      BSedonaComponent comp = (BSedonaComponent)c;

      // The status value is cast to BDynamicEnum, and its ordinal is turned into text by UiUtil.
      if (comp.getProperty("status") != null)
        return UiUtil.generateStatusString(((BDynamicEnum)comp.get("status")).getOrdinal());

      else
        return "";
    }
  }

  static class FaultCauseColumn implements ComponentTableModel.Column
  {
    public String getName() { return "Fault Cause"; }

    public Object getValue(BComponent c)
    {
      BSedonaComponent comp = (BSedonaComponent)c;

      if (comp.getProperty("faultCause") != null)
      {
        // Ordinals 0 to 3 map to fixed labels, and any other ordinal, such as 7, also shows None.
        // A missing faultCause property gives an empty cell instead.
        switch (((BDynamicEnum)comp.get("faultCause")).getOrdinal())
        {
        case 0:
          return "None";

        case 1:
          return "Illegal Parent";

        case 2:
          return "Not Found";

        case 3:
          return "Read Error";

        default:
          return "None";
        }
      }

      return "";
    }
  }

//////////////////////////////////////////////////////////////////////// 

//  Add Actions 

////////////////////////////////////////////////////////////////////////

  public void cmdAdd()
    throws Exception
  {
    // Fills the list by scanning every type of every kit in the schema that doLoadValue set. Only
    // types whose name is iSMA_DALI::DALIDevice are added, so the list holds at most one entry per
    // kit that defines it.
    BListDropDown dList = new BListDropDown();

    for (int k = 0; k < schema.kits.length; k++)
    {
      for (int t = 0; t < schema.kits[k].types.length; t++)
      {
        if (schema.kits[k].types[t].toString().equals("iSMA_DALI::DALIDevice"))
        {
          sedona.Type type = schema.kits[k].types[t];

          BImage icon = null;

          // When the type has a niagaraIcon facet, it supplies the list icon. Otherwise the item
          // is added with a null icon.
          Str iconFacet = (Str)type.facet("niagaraIcon", true);

          if (iconFacet != null)
            icon = BImage.make(iconFacet.toString());

          dList.getList().addItem(icon, type);
        }
      }
    }

    // Preselects the first entry. If no kit holds the DALI device type, the list has no items at
    // this point.
    dList.setSelectedIndex(0);

    BTextFieldUpdate dName = new BTextFieldUpdate(dList);
    // Linking listActionPerformed to update lets the name field react each time the drop-down
    // fires its action.
    dName.linkTo(dList, BListDropDown.listActionPerformed, BTextFieldUpdate.update);

    BGridPane dPane = new BGridPane();
    dPane.setColumnCount(2);
    dPane.add(null, new BLabel("Type to Add"));
    dPane.add(null, dList);

    dPane.add(null, new BLabel("Name"));
    dPane.add(null, dName);

    int result = BDialog.open(this,
        add.getLabel(),
        dPane,
        BDialog.OK_CANCEL);

    // Cancelling the dialog leaves the service unchanged.
    if (result != BDialog.OK)
      return;

    table.getSelection().deselectAll();
    sedona.Type selectedType = (sedona.Type)dList.getSelectedItem();
    // The typed name is passed with the service through UiUtil.generateUniqueName, and its result
    // is the slot name used for the new child.
    String dispName = UiUtil.generateUniqueName(dName.getText(), service);

    // A new Sedona component is created in the space by the selected type's qualified name. It is
    // then wrapped and added under the service.
    Component newSedona = space.newInstance(selectedType.qname);
    BSedonaComponent newSedonaComp = new BSedonaComponent(newSedona);

    service.add(dispName, newSedonaComp);
  }

//////////////////////////////////////////////////////////////////////// 

//  Fields 

////////////////////////////////////////////////////////////////////////

  BSoxComponentTable table;
  /**
   * All three of these are set by doLoadValue and are null before it. cmdAdd uses each of them.
   */
  BSedonaComponent service;
  BISedonaSpace space;
  Schema schema;
  Command add;

////////////////////////////////////////////////////////////////////////
//Class Ref
////////////////////////////////////////////////////////////////////////

public static final Type TYPE = Sys.loadType(BDaliDeviceManager.class);

}

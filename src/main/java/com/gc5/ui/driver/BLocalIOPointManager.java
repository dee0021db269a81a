/*
 * A Workbench view for a Sedona component that shows it in a six-column table and offers two
 * commands: one adds new components of a fixed set of local I/O types, and one gives consecutive
 * addresses to the selected points. doLoadValue must run before either command, because it fills
 * the service, space and schema fields that both commands read. The add command builds its type
 * list from the loaded schema and creates instances through the space. The address command runs
 * only after the user has confirmed edit mode once. That confirmation is kept in editConfirmed for
 * the rest of the view's life.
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
import javax.baja.sys.BEnumRange;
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
 * The constructor builds the table and buttons, and doLoadValue binds the view to a component.
 * Commands invoked by reflection then change that component's children through the service field.
 */
public class BLocalIOPointManager
    extends BWbComponentView
    implements BIExportableTableView
{
  ////////////////////////////////////////////////////////////////
  // BObject
  ////////////////////////////////////////////////////////////////  

  public Type getType() { return TYPE; }  
  
  /**
   * Implements BIExportableTableView by handing out the same table the view displays, so an export
   * shows the current rows and columns.
   */
  public BTable getExportTable() { return table; }

  /**
   * Called with the value being viewed, which must be a BSedonaComponent whose getSpace() is a
   * BISedonaSpace; otherwise the casts throw.
   */
  protected void doLoadValue(BObject value, Context cx) throws Exception 
  {
    service = (BSedonaComponent)value;
    space = (BISedonaSpace)service.getSpace();
    // The schema is taken from the loaded component's own Sedona type, so cmdAdd offers only types
    // from kits in that component's schema.
    schema = service.s().type.schema;
    // The table loads the same value only after the three fields are set, so the commands can read
    // them from then on.
    table.load((BComponent)value, cx);
  }

  /**
   * Invoked by the "New" ReflectCommand. It asks for a type, a base name and a count, then adds
   * that many new components to the loaded service. Canceling the dialog, or a count that is not
   * an integer, adds nothing.
   */
  public void cmdAdd()
      throws Exception
    {
      // The drop-down holds sedona.Type objects, so the selection read back after OK can be cast
      // straight to sedona.Type.
      BListDropDown list = new BListDropDown();
      
      // Scans every type in every kit of the schema. Only types whose toString matches one of the
      // qualified names below become choices, so a kit missing from the schema offers no entries.
      for (int i = 0; i < schema.kits.length; i++)
      {
        for (int j = 0; j < schema.kits[i].types.length; j++)
        {
          if (schema.kits[i].types[j].toString().equals( "iSMA_localIO::LocalIOFolder" ) ||
              schema.kits[i].types[j].toString().equals( "iSMA_localIO::LocalIOConfig" ) ||
              schema.kits[i].types[j].toString().equals( "iSMA_localIO::AODigital" ) ||
              schema.kits[i].types[j].toString().equals( "iSMA_localIO::AOVoltage" ) ||
              schema.kits[i].types[j].toString().equals( "iSMA_localIO::DI" ) ||
              schema.kits[i].types[j].toString().equals( "iSMA_localIO::DICounter" ) ||
              schema.kits[i].types[j].toString().equals( "iSMA_localIO::DO" ) ||
              schema.kits[i].types[j].toString().equals( "iSMA_localIO::UIDigital" ) ||
              schema.kits[i].types[j].toString().equals( "iSMA_localIO::UIResistance" ) ||
              schema.kits[i].types[j].toString().equals( "iSMA_localIO::UITemperature" ) ||
              schema.kits[i].types[j].toString().equals( "iSMA_localIO::UIVoltage" ) ||
              schema.kits[i].types[j].toString().equals( "iSMA_platFCU::LocalIOConfig" ) ||
              schema.kits[i].types[j].toString().equals( "iSMA_platFCU::LocalIOFolder" ) ||
              schema.kits[i].types[j].toString().equals( "iSMA_platFCU::AODigital" ) ||
              schema.kits[i].types[j].toString().equals( "iSMA_platFCU::AOVoltage" ) ||
              schema.kits[i].types[j].toString().equals( "iSMA_platFCU::DI" ) ||
              schema.kits[i].types[j].toString().equals( "iSMA_platFCU::DICounter" ) ||
              schema.kits[i].types[j].toString().equals( "iSMA_platFCU::DIPSwitch" ) ||
              schema.kits[i].types[j].toString().equals( "iSMA_platFCU::DO" ) ||
              schema.kits[i].types[j].toString().equals( "iSMA_platFCU::In4Out" ) ||
              schema.kits[i].types[j].toString().equals( "iSMA_platFCU::LedAlarm" ) ||
              schema.kits[i].types[j].toString().equals( "iSMA_platFCU::SIDigital" ) ||
              schema.kits[i].types[j].toString().equals( "iSMA_platFCU::SIResistance" ) ||
              schema.kits[i].types[j].toString().equals( "iSMA_platFCU::SITemperature" ) ||
              schema.kits[i].types[j].toString().equals( "iSMA_platFCU::SIVoltage" ) ||
              schema.kits[i].types[j].toString().equals( "iSMA_platFCU::TODigital" ) ||
              schema.kits[i].types[j].toString().equals( "iSMA_platFCU::TOutPWM" ) ||
              schema.kits[i].types[j].toString().equals( "iSMA_platFCU::Watchdog" ) )
          {
            sedona.Type activeType = schema.kits[i].types[j];
            // Reads the type's "niagaraIcon" facet as a Str and turns it into a BImage. When the
            // facet is absent, the entry is added with a null image.
            Str imgNameStr = (Str)activeType.facet( "niagaraIcon", true );
            BImage img = ( imgNameStr != null ) ? BImage.make( imgNameStr.toString() ) : null;
            
            list.getList().addItem(
                img,
                schema.kits[i].types[j]);
          }
        }
      }

      // Preselects the first entry, so the name field and the type read back after OK start from a
      // defined item.
      list.setSelectedIndex(0);

      BTextFieldUpdate name = new BTextFieldUpdate(list);
      // Links the drop-down's listActionPerformed event to the field's update action, so picking
      // another type triggers the name field's update.
      name.linkTo(list, BListDropDown.listActionPerformed, BTextFieldUpdate.update);

      // The count field starts at "1" and is 4 columns wide. Its text is parsed only after the
      // user presses OK.
      BTextField num = new BTextField("1", 4);
      BGridPane pane = new BGridPane();
      pane.setColumnCount(2);
      pane.add(null, new BLabel("Type to Add"));
      pane.add(null, list);
      pane.add(null, new BLabel("Name"));
      pane.add(null, name);
      pane.add(null, new BLabel("Number to Add"));
      pane.add(null, num);
      
      // The dialog is titled with the command's label. Any answer other than OK leaves the
      // component unchanged.
      int response = BDialog.open(this, add.getLabel(), pane, BDialog.OK_CANCEL);
      
      if (response != BDialog.OK)
      {
        return;
      }
      
      table.getSelection().deselectAll();
      
      sedona.Type type = (sedona.Type)list.getSelectedItem();
      String baseName = name.getText();
      int number;
      // A non-integer count, such as "two", shows an error and returns before any component is
      // created. A count of 0 or less passes this check but makes the loop below run zero times.
      try { number = Integer.parseInt(num.getText()); }
      catch (NumberFormatException ex) { BDialog.error(this, add.getLabel(), "Incorrect values", ex); return; }
      
      // Each pass creates and adds one component. For example, a count of 3 adds three components
      // of the chosen type.
      for( int cl = 0; cl < number; cl++ )
      {
      // The name is generated inside the loop, after the earlier components were added to the
      // service, so each call sees the children added on the previous passes.
      String n = UiUtil.generateUniqueName(baseName, service);
      // Creates a new Sedona instance of the selected type by its qualified name. It is then
      // wrapped as a BSedonaComponent, so it can be added as a child of the service.
      Component c = space.newInstance(type.qname);
      BSedonaComponent comp = new BSedonaComponent(c);
      service.add(n, comp);
      }
      
    }

  /**
   * Invoked by the "Address" ReflectCommand. It gives the selected points consecutive addresses,
   * starting from a 1-based number the user enters.
   */
  public void cmdAddress() throws Exception
  {
    // Edit mode must be confirmed before anything else happens. If the user declines, the method
    // returns before it checks the selection.
    if( !confirmEdit() )
      return;
    
    // With nothing selected, the user gets a message and no dialog opens.
    BComponent[] comps = table.getSelectedComponents();
    if( comps.length == 0 )
    {
      BDialog.message(this, "Please first select the points you wish to edit.");
      return;
    }
    
    BGridPane pane = new BGridPane();
    BEdgePane ePane = new BEdgePane();
    pane.setValign(BValign.top);
    
    BTextField field;

    pane.setColumnCount(2);

    pane.add(null, new BLabel("Address"));
    pane.add(null, field = new BTextField("1"));


    ePane.setCenter(new BBorderPane(pane));

    // Canceling the address dialog returns before the text is parsed, so no point is changed.
    if (BDialog.open(this, address.getLabel(), ePane, BDialog.OK_CANCEL) != BDialog.OK)
      return;
    
    
    int start;
    // A non-integer start address shows an error and changes nothing.
    try { start = Integer.parseInt(field.getText()); }
    catch (NumberFormatException ex) { BDialog.error(this, address.getLabel(), "Incorrect values", ex); return; }

    // cl walks the selection, while k counts only the points that were actually addressed.
    // Selected items of other types are skipped without using an address. For example, with start
    // 5 and a selection of DI, folder, DO, the DI gets ordinal 4 (shown as DI-5), the folder is
    // skipped, and the DO gets ordinal 5 (shown as DO-6).
    for( int cl = 0, k = 0; cl < comps.length; cl++ )
    {
      BSedonaComponent comp = (BSedonaComponent)comps[cl];
      // Only these qualified names have their "address" property set. The cast to BSedonaComponent
      // above assumes every selected component is one.
      if( comp.s().type.qname.equals( "iSMA_localIO::AODigital" ) ||
          comp.s().type.qname.equals( "iSMA_localIO::AOVoltage" ) ||
          comp.s().type.qname.equals( "iSMA_localIO::DI" ) ||
          comp.s().type.qname.equals( "iSMA_localIO::DICounter" ) ||
          comp.s().type.qname.equals( "iSMA_localIO::DO" ) ||
          comp.s().type.qname.equals( "iSMA_localIO::UIDigital" ) ||
          comp.s().type.qname.equals( "iSMA_localIO::UIResistance" ) ||
          comp.s().type.qname.equals( "iSMA_localIO::UITemperature" ) ||
          comp.s().type.qname.equals( "iSMA_localIO::UIVoltage" ) ||
          comp.s().type.qname.equals( "iSMA_localIO::UICounter" ) ||
          comp.s().type.qname.equals( "iSMA_platFCU::AODigital" ) ||
          comp.s().type.qname.equals( "iSMA_platFCU::AOVoltage" ) ||
          comp.s().type.qname.equals( "iSMA_platFCU::DI" ) ||
          comp.s().type.qname.equals( "iSMA_platFCU::DICounter" ) ||
          comp.s().type.qname.equals( "iSMA_platFCU::DO" ) ||
          comp.s().type.qname.equals( "iSMA_platFCU::SIDigital" ) ||
          comp.s().type.qname.equals( "iSMA_platFCU::SIResistance" ) ||
          comp.s().type.qname.equals( "iSMA_platFCU::SITemperature" ) ||
          comp.s().type.qname.equals( "iSMA_platFCU::SIVoltage" ) ||
          comp.s().type.qname.equals( "iSMA_platFCU::TODigital" ) ||
          comp.s().type.qname.equals( "iSMA_platFCU::TOutPWM" ) )
      {
        // entered address is 1-based, the enum ordinal is 0-based
        comp.set(comp.getProperty("address"), BDynamicEnum.make(start + k++ - 1));
      }
    }
    
  }

  /**
   * Asks for confirmation once. After an OK, later calls return true without a dialog. A cancel
   * stores false, so the user is asked again next time.
   */
  boolean confirmEdit()
  {
    if( editConfirmed )
      return true;
    
    int rc = BDialog.confirm(this, BDialog.TITLE_CONFIRM, "Are you sure you wish to enter edit mode?", BDialog.OK_CANCEL);
    // The result of every dialog is stored, so only an OK stops the question from being asked
    // again.
    editConfirmed = ( rc == BDialog.OK ? true : false );
    return editConfirmed;
  }
  
  
  ////////////////////////////////////////////////////////////////
  // Class
  ////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BLocalIOPointManager.class);

  
  ////////////////////////////////////////////////////////////////
  // Fields
  ////////////////////////////////////////////////////////////////

  BSoxComponentTable table;
  /**
   * The component passed to doLoadValue. New components are added to it, and it is the base for
   * unique names.
   */
  BSedonaComponent service;
  /**
   * The space of the loaded component, used to create new Sedona instances by qualified name.
   */
  BISedonaSpace space;
  /**
   * The schema of the loaded component's type. cmdAdd scans its kits for the types to offer.
   */
  Schema schema;
  /**
   * Set to false in initCommands and changed only by confirmEdit.
   */
  boolean editConfirmed;
  
  /**
   * Both commands call the cmd methods above by name through ReflectCommand. Their labels also
   * serve as the dialog titles.
   */
  Command add;
  Command address;
  
  ////////////////////////////////////////////////////////////////
  // Constructors
  ////////////////////////////////////////////////////////////////
  
  private final void initCommands()
  {
    // Resets the edit confirmation, so a new view always asks before its first address edit.
    editConfirmed = false;
    // Each ReflectCommand names a public method of this class ("cmdAdd", "cmdAddress"), so
    // renaming those methods breaks the buttons.
    add      = new ReflectCommand(this, "New",      BImage.make("module://icons/x16/add.png"), "cmdAdd");
    address = new ReflectCommand(this, "Address", BImage.make("module://icons/x16/host.png"), "cmdAddress");
  }
  

  
  /**
   * Builds the command buttons, the table and the layout. The table stays empty until doLoadValue
   * loads a component.
   */
  public BLocalIOPointManager()
  {
    initCommands();
    BGridPane buttonPane = new BGridPane();
    buttonPane.setColumnCount(2);
    buttonPane.setUniformColumnWidth(true);
    buttonPane.setColumnAlign(BHalign.fill);
    buttonPane.add(null, new BButton(add));
    buttonPane.add(null, new BButton(address));


    // Turns off the view's automatic registration for component events.
    autoRegisterForComponentEvents = false;


    // The order of this array sets the order of the table columns, from Name through Fault Cause.
    ComponentTableModel.Column[] columns = 
      {
        new DisplayNameColumn(),
        new DescriptionColumn(),
        new AddressColumn(),
        new ValueColumn(),
        new StatusColumn(),
        new FaultCauseColumn()
      };

    table = new BSoxComponentTable(columns);

    attach(table);    
    
    
    
    BEdgePane ePane = new BEdgePane();
    // The table sits in the center of a titled pane, with the two buttons below it separated by a
    // 5-pixel top inset.
    ePane.setCenter(BTitlePane.makePane("Local I/O Point Manager", table, "objects"));
    ePane.setBottom(new BBorderPane(buttonPane, BInsets.make(5, 0, 0, 0)));

    
    setContent(ePane);

  }
  
  ////////////////////////////////////////////////////////////////
  // Columns
  ////////////////////////////////////////////////////////////////
  
  static class DisplayNameColumn implements ComponentTableModel.Column
  {
    /**
     * Each column casts its component to BSedonaComponent, so the table must hold only Sedona
     * components.
     */
    public String getName() { return "Name"; }
    public Object getValue(BComponent c) { return ((BSedonaComponent)c).getName(); }
  }

  /**
   * Maps each known qualified type name to a readable label. The same label is shared by the
   * matching type in both kits.
   */
  static class DescriptionColumn implements ComponentTableModel.Column
  {
    public String getName() { return "Description"; }
    /**
     * Checks the names in sequence and returns at the first match.
     */
    public Object getValue(BComponent c) 
    {
      if( ((BSedonaComponent)c).s().type.qname.equals( "iSMA_localIO::LocalIOFolder" ) )
      {
        return "Local IO Folder";
      }
      if( ((BSedonaComponent)c).s().type.qname.equals( "iSMA_localIO::LocalIOConfig" ) )
      {
        return "Local IO Config";
      }
      if( ((BSedonaComponent)c).s().type.qname.equals( "iSMA_localIO::AODigital" ) )
      {
        return "Analog Output - Digital";
      }
      if( ((BSedonaComponent)c).s().type.qname.equals( "iSMA_localIO::AOVoltage" ) )
      {
        return "Analog Output - Voltage";
      }
      if( ((BSedonaComponent)c).s().type.qname.equals( "iSMA_localIO::DI" ) )
      {
        return "Digital Input";
      }
      if( ((BSedonaComponent)c).s().type.qname.equals( "iSMA_localIO::DICounter" ) )
      {
        return "Digital Input Counter";
      }
      if( ((BSedonaComponent)c).s().type.qname.equals( "iSMA_localIO::DO" ) )
      {
        return "Digital Output";
      }
      if( ((BSedonaComponent)c).s().type.qname.equals( "iSMA_localIO::UIDigital" ) )
      {
        return "UI - Digital Input";
      }
      if( ((BSedonaComponent)c).s().type.qname.equals( "iSMA_localIO::UIResistance" ) )
      {
        return "UI - Resistance";
      }
      if( ((BSedonaComponent)c).s().type.qname.equals( "iSMA_localIO::UITemperature" ) )
      {
        return "UI - Temperature";
      }
      if( ((BSedonaComponent)c).s().type.qname.equals( "iSMA_localIO::UIVoltage" ) )
      {
        return "UI - Voltage";
      }
      if( ((BSedonaComponent)c).s().type.qname.equals( "iSMA_platFCU::AODigital" ) )
      {
        return "Analog Output - Digital";
      }
      if( ((BSedonaComponent)c).s().type.qname.equals( "iSMA_platFCU::AOVoltage" ) )
      {
        return "Analog Output - Voltage";
      }
      if( ((BSedonaComponent)c).s().type.qname.equals( "iSMA_platFCU::DI" ) )
      {
        return "Digital Input";
      }
      if( ((BSedonaComponent)c).s().type.qname.equals( "iSMA_platFCU::DICounter" ) )
      {
        return "Digital Input Counter";
      }
      if( ((BSedonaComponent)c).s().type.qname.equals( "iSMA_platFCU::DIPSwitch" ) )
      {
        return "CFG DIP Switch";
      }
      if( ((BSedonaComponent)c).s().type.qname.equals( "iSMA_platFCU::DO" ) )
      {
        return "Digital Output";
      }      
      if( ((BSedonaComponent)c).s().type.qname.equals( "iSMA_platFCU::LedAlarm" ) )
      {
        return "Led Alarm";
      }      
      if( ((BSedonaComponent)c).s().type.qname.equals( "iSMA_platFCU::In4Out" ) )
      {
        return "In 4 Out";
      }      
      if( ((BSedonaComponent)c).s().type.qname.equals( "iSMA_platFCU::LocalIOConfig" ) )
      {
        return "Local IO Config";
      }      
      if( ((BSedonaComponent)c).s().type.qname.equals( "iSMA_platFCU::LocalIOFolder" ) )
      {
        return "Local IO Folder";
      }
      if( ((BSedonaComponent)c).s().type.qname.equals( "iSMA_platFCU::SIDigital" ) )
      {
        return "Special Input Digital";
      }
      if( ((BSedonaComponent)c).s().type.qname.equals( "iSMA_platFCU::SITemperature" ) )
      {
        return "Special Input Temperature";
      }
      if( ((BSedonaComponent)c).s().type.qname.equals( "iSMA_platFCU::SIResistance" ) )
      {
        return "Special Input Resistance";
      }
      if( ((BSedonaComponent)c).s().type.qname.equals( "iSMA_platFCU::SIVoltage" ) )
      {
        return "Special Input Voltage";
      }
      if( ((BSedonaComponent)c).s().type.qname.equals( "iSMA_platFCU::SlaveNetworkFolder" ) )
      {
        return "Slave Network Folder0";
      }
      if( ((BSedonaComponent)c).s().type.qname.equals( "iSMA_platFCU::TODigital" ) )
      {
        return "Triac Output Digital";
      }
      if( ((BSedonaComponent)c).s().type.qname.equals( "iSMA_platFCU::TOutPWM" ) )
      {
        return "Triac Output PWM";
      }
      if( ((BSedonaComponent)c).s().type.qname.equals( "iSMA_platFCU::Watchdog" ) )
      {
        return "Watchdog";
      }
      // A type not named above shows its raw qualified name. For example, a type "kit::Other"
      // shows as "kit::Other".
      return ((BSedonaComponent)c).s().type.qname;
    }
  }

  /**
   * Shows the point's address as a prefix for its I/O group, followed by the 1-based number. The
   * number is the "address" enum ordinal plus one, which undoes the minus one applied in
   * cmdAddress.
   */
  static class AddressColumn implements ComponentTableModel.Column
  {
    public String getName() { return "Address"; }
    /**
     * A type outside every group returns "" from the else branch. A type inside a group that has
     * no "address" property reaches the final return "".
     */
    public Object getValue(BComponent c) 
    {
      if( ((BSedonaComponent)c).s().type.qname.equals( "iSMA_localIO::AODigital" ) ||
          ((BSedonaComponent)c).s().type.qname.equals( "iSMA_localIO::AOVoltage" ) ||
          ((BSedonaComponent)c).s().type.qname.equals( "iSMA_platFCU::AODigital" ) ||
          ((BSedonaComponent)c).s().type.qname.equals( "iSMA_platFCU::AOVoltage" ) )
      {
        if( ((BSedonaComponent)c).getProperty("address") != null )
        {
          // The property's value is cast to BDynamicEnum. For example, ordinal 0 is shown as
          // "AO-1" and ordinal 3 as "AO-4".
          return new StringBuffer("AO-").append(((BDynamicEnum)((BSedonaComponent)c).get("address")).getOrdinal() + 1).toString();
        }
      }
      else if( ((BSedonaComponent)c).s().type.qname.equals( "iSMA_localIO::DI" ) ||
               ((BSedonaComponent)c).s().type.qname.equals( "iSMA_localIO::DICounter" ) ||
               ((BSedonaComponent)c).s().type.qname.equals( "iSMA_platFCU::DI" ) ||
               ((BSedonaComponent)c).s().type.qname.equals( "iSMA_platFCU::DICounter" ) )
      {
        if( ((BSedonaComponent)c).getProperty("address") != null )
        {
          return new StringBuffer("DI-").append(((BDynamicEnum)((BSedonaComponent)c).get("address")).getOrdinal() + 1).toString();
        }
      }
      else if( ((BSedonaComponent)c).s().type.qname.equals( "iSMA_localIO::DO" ) ||
               ((BSedonaComponent)c).s().type.qname.equals( "iSMA_platFCU::DO" ) )
      {
        if( ((BSedonaComponent)c).getProperty("address") != null )
        {
          return new StringBuffer("DO-").append(((BDynamicEnum)((BSedonaComponent)c).get("address")).getOrdinal() + 1).toString();
        }
      }
      else if( ((BSedonaComponent)c).s().type.qname.equals( "iSMA_localIO::UIDigital" ) ||
               ((BSedonaComponent)c).s().type.qname.equals( "iSMA_localIO::UIResistance" ) ||
               ((BSedonaComponent)c).s().type.qname.equals( "iSMA_localIO::UITemperature" ) ||
               ((BSedonaComponent)c).s().type.qname.equals( "iSMA_localIO::UIVoltage" ) ||
               ((BSedonaComponent)c).s().type.qname.equals( "iSMA_localIO::UICounter" ) )
      {
        if( ((BSedonaComponent)c).getProperty("address") != null )
        {
          return new StringBuffer("UI-").append(((BDynamicEnum)((BSedonaComponent)c).get("address")).getOrdinal() + 1).toString();
        }
      }
      else if( ((BSedonaComponent)c).s().type.qname.equals( "iSMA_platFCU::SIDigital" ) ||
               ((BSedonaComponent)c).s().type.qname.equals( "iSMA_platFCU::SIResistance" ) ||
               ((BSedonaComponent)c).s().type.qname.equals( "iSMA_platFCU::SITemperature" ) ||
               ((BSedonaComponent)c).s().type.qname.equals( "iSMA_platFCU::SIVoltage" ) )
      {
        if( ((BSedonaComponent)c).getProperty("address") != null )
        {
          return new StringBuffer("SI-").append(((BDynamicEnum)((BSedonaComponent)c).get("address")).getOrdinal() + 1).toString();
        }
      }
      else if( ((BSedonaComponent)c).s().type.qname.equals( "iSMA_platFCU::TODigital" ) ||
               ((BSedonaComponent)c).s().type.qname.equals( "iSMA_platFCU::TOutPWM" ) )
      {
        if( ((BSedonaComponent)c).getProperty("address") != null )
        {
          return new StringBuffer("TO-").append(((BDynamicEnum)((BSedonaComponent)c).get("address")).getOrdinal() + 1).toString();
        }
      }
      else
      {
        // Folders, config objects and any other types without an address group show an empty cell.
        return "";
      }
      
      
      // all else fails
      return "";
    }
  }

  /**
   * Shows the value of the "out" property as it is, or an empty cell when the component has no
   * such property.
   */
  static class ValueColumn implements ComponentTableModel.Column
  {
    public String getName() { return "Out"; }
    public Object getValue(BComponent c) 
    {
      // Any component without an "out" property, such as a folder, takes the empty-string branch.
      if( ((BSedonaComponent)c).getProperty("out") != null )
      {
        return ((BSedonaComponent)c).get("out");
      }
      
      return "";
    }
  }
  
  /**
   * Shows the "status" property's enum ordinal converted into text by UiUtil, or an empty cell
   * when there is no such property.
   */
  static class StatusColumn implements ComponentTableModel.Column
  {
    public String getName() { return "Status"; }
    public Object getValue(BComponent c) 
    {
      if( ((BSedonaComponent)c).getProperty("status") != null )
      {
        return UiUtil.generateStatusString(((BDynamicEnum)((BSedonaComponent)c).get("status")).getOrdinal());
      }
      
      return "";
    }
  }
  
  /**
   * Shows the fault cause as the enum entry that the property's "range" facet gives for the
   * current ordinal.
   */
  static class FaultCauseColumn implements ComponentTableModel.Column
  {
    public String getName() { return "Fault Cause"; }
    public Object getValue(BComponent c) 
    {
      if( ((BSedonaComponent)c).getProperty("faultCause") != null )
      {
        // The range comes from the facets of the property's own slot, so the text shown follows
        // whatever range that component's type defines.
        BEnumRange range = (BEnumRange)((BSedonaComponent)c).getProperty("faultCause").getFacets().get("range");
        // The current value is cast to BDynamicEnum, and its ordinal is looked up in the range.
        // For example, ordinal 2 returns the range's entry for 2.
        return range.get(((BDynamicEnum)((BSedonaComponent)c).get("faultCause")).getOrdinal());
      }
      
      return "";
    }
  }

}

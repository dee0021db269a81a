/*
 * Displays a Sedona component in a Workbench property sheet and, when a shell is present, edits
 * the component's ten recipient blobs, "recipient1" through "recipient10", in a grid below the
 * sheet. doLoadValue stores the component and calls build; build creates the sheet and has
 * buildRecipientTable decode each blob's bytes into widgets held in per-recipient arrays.
 * doSaveValue reads those same arrays back, encodes each row into a new 42-byte record, sets it on
 * the component, and then saves the sheet. The save path therefore needs build to have run first.
 * Every widget edit is linked to setModified so the view is marked dirty.
 */
package com.gc5.ui.bacnet;

import com.tridium.nsedona.sys.BSedonaComponent;
import com.tridium.ui.theme.Theme;
import com.tridium.workbench.propsheet.BFieldEditorSheet;

import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BInsets;
import javax.baja.log.Log;
import javax.baja.sedona.sys.BSedonaBoolean;
import javax.baja.sys.BBlob;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BTime;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.pane.BSplitPane;
import javax.baja.ui.table.TableController;
import javax.baja.ui.table.TableModel;
import javax.baja.util.TextUtil;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.view.BWbComponentView;
import javax.baja.workbench.view.BWbView;

/**
 * Property sheet for a Sedona notification class component together with
 * an editor for its ten recipient records.
 */
public class BNotificationClassView extends BWbComponentView
{
  public static final Type TYPE = Sys.loadType(BNotificationClassView.class);

  @Override
  public Type getType() { return TYPE; }

  /**
   * The same depth is passed to the BFieldEditorSheet constructor in build.
   */
  protected int getSubscribeDepth()
  {
    return 1;
  }

  protected boolean getUnsubscribeOnCollapse()
  {
    return false;
  }

  /**
   * Runs on every load from doLoadValue and replaces the whole content, so widgets from earlier
   * loads are discarded. The recipient grid is only built when a shell exists, because its command
   * buttons come from the shell.
   */
  public void build(Context cx)
  {
    
    //---------------------------------------------//
    // Build a FieldEditorSheet with all the props //
    //---------------------------------------------//
    sheet = new BFieldEditorSheet(getSubscribeDepth());
    
    // The sheet's modification and action events are relayed to this view's setModified and
    // actionPerformed, so property edits mark the view dirty in the same way as recipient edits.
    linkTo(sheet, BFieldEditorSheet.pluginModified, setModified);
    linkTo(sheet, BFieldEditorSheet.actionPerformed, actionPerformed);
    
    final BWbShell wbShell = getWbShell();
    if (wbShell != null)
    {
      // Two equal-width columns hold refresh and save buttons that are bound to the shell's
      // commands.
      BGridPane commandBarPane = new BGridPane(2);
      commandBarPane.setColumnAlign(BHalign.fill);
      commandBarPane.setUniformColumnWidth(true);
      commandBarPane.add(null, new BButton(wbShell.getRefreshCommand()));
      commandBarPane.add(null, new BButton(wbShell.getSaveCommand()));
  
      BEdgePane recipientPane = new BEdgePane();
      recipientPane.setCenter(new BScrollPane(buildRecipientTable(cx)));
      recipientPane.setBottom(new BBorderPane(commandBarPane, 5, 5, 0, 5));
      
      // The vertical split puts the inset property sheet on top and the scrollable recipient grid
      // with its command bar below.
      BSplitPane centerPane = new BSplitPane(BOrientation.vertical, 40);
      centerPane.setWidget1(new BBorderPane(sheet, BBorder.inset, BInsets.DEFAULT));
      centerPane.setWidget2(recipientPane);

      setContent(centerPane);
    }
    else
    {
      // Without a shell only the sheet is shown. The recipient arrays stay null, and doSaveValue
      // checks for that.
      setContent(sheet);
    }

  }
  
  /**
   * Row i holds recipient i+1. Column j is one day, taken from bit j of record byte 0, with Monday
   * at bit 0.
   */
  BCheckBox[][] validDays = new BCheckBox[10][7];
  BWbFieldEditor[] fromTime = new BWbFieldEditor[10];
  BWbFieldEditor[] toTime = new BWbFieldEditor[10];
  BListDropDown[] recipientType = new BListDropDown[10];
  BWbFieldEditor[] address = new BWbFieldEditor[10];
  BWbFieldEditor[] network = new BWbFieldEditor[10]; 
  BWbFieldEditor[] processIdentifier = new BWbFieldEditor[10];
  /**
   * Column j maps to bit j of record byte 40, in the order offnormal, fault, normal.
   */
  BCheckBox[][] transitions = new BCheckBox[10][3];
  BWbFieldEditor[] confirmedNotify = new BWbFieldEditor[10]; 
  /**
   * This shared bold font is used for the grid's header labels.
   */
  static BFont bold = Theme.widget().getBoldText();
  public static final Log log = Log.getLog("notificationClassView");

  /**
   * Builds a ten-column grid: a header row, then one row per recipient. The cells are added left
   * to right, so the order of the add calls must match the header order. As a side effect, any
   * recipient blob that is not 42 or 44 bytes long is replaced on the component with 42 zero
   * bytes.
   */
  public BGridPane buildRecipientTable(Context cx)
  {
    BGridPane retVal;
    
    retVal = new BGridPane(10);
    retVal.setColumnGap(10);
    retVal.setRowGap(10);
    retVal.setBandBrush(BColor.make(0xdfdfdf).toBrush());
    retVal.setColorRows(true);

    /* Create the header row */
    retVal.add(null, new BLabel("Recipient", bold));
    retVal.add(null, new BLabel("Recipient Type", bold));
    retVal.add(null, new BLabel("Id / Address", bold));
    retVal.add(null, new BLabel("Network Number", bold));
    retVal.add(null, new BLabel("Valid Days", bold));
    retVal.add(null, new BLabel("From Time", bold));
    retVal.add(null, new BLabel("To Time", bold));
    retVal.add(null, new BLabel("Process Identifier", bold));
    retVal.add(null, new BLabel("Transitions", bold));
    retVal.add(null, new BLabel("Confirmed Notify", bold));

    for (int i = 0; i < 10; ++i)
    {
      // The property name is built from the loop index, so i = 0 reads "recipient1".
      BBlob rd = (BBlob)NotificationClass.get(new StringBuffer("recipient").append(i + 1).toString());
      
      // A record of 44 bytes is kept as is; only bytes up to index 41 are read. A zeroed
      // replacement decodes as type 0 (Disabled).
      if ((rd.length() != 42) && (rd.length() != 44))
      {
        byte[] temp = new byte[42];
        
        for (int j = 0; j < temp.length; ++j)
          temp[j] = 0;
        rd = BBlob.make(temp);
        
        NotificationClass.set(new StringBuffer("recipient").append(i + 1).toString(), rd);
      }
      
      /* NOTE: Recipient */
      retVal.add(null, new BLabel(new StringBuffer("Recipient ").append(i + 1).toString()));
      
      recipientType[i] = new BListDropDown();
      recipientType[i].getList().addItem("Disabled");
      recipientType[i].getList().addItem("Device");
      recipientType[i].getList().addItem("Address");
      
      // Byte 12 holds the recipient type and is used directly as the dropdown index: 0 Disabled, 1
      // Device, 2 Address.
      byte type = rd.byteAt(12);
      recipientType[i].setSelectedIndex(type);
      
      retVal.add(null, recipientType[i]);
      
      linkTo(recipientType[i], BListDropDown.valueModified, setModified);
      
      /* NOTE: Address */
      address[i] = BWbFieldEditor.makeFor(BString.DEFAULT, cx);
      
      /* NOTE: Network */
      network[i] = BWbFieldEditor.makeFor(BInteger.DEFAULT, cx);
      
      // A disabled recipient shows an empty address and network 0.
      if (type == 0)
      {
        address[i].loadValue(BString.make(""), cx);
        network[i].loadValue(BInteger.make(0), cx);
      }
      else if (type == 1) // Device
      {
        // The device id is read little-endian from bytes 16 to 19. For example, bytes 0x39, 0x30,
        // 0, 0 give 0x3039 = 12345. Each byte is masked after shifting, so sign extension does not
        // leak into higher bytes.
        int id = 0;
        
        id |= (rd.byteAt(19) << 24) & 0xFF000000;
        id |= (rd.byteAt(18) << 16) & 0x00FF0000;
        id |= (rd.byteAt(17) << 8)  & 0x0000FF00;
        id |= (rd.byteAt(16) << 0)  & 0x000000FF;
       
        address[i].loadValue(BString.make(Integer.toString(id)), cx);
        network[i].loadValue(BInteger.make(0), cx);
      }
      else if (type == 2) // Address
      {
        
        
        if ((rd.byteAt(24) != 0) || (rd.byteAt(25) != 0))
        {
          String addr = new StringBuffer().append(rd.byteAt(27) & 0xFF).
                                          append('.').
                                          append(rd.byteAt(28) & 0xFF).
                                          append('.').
                                          append(rd.byteAt(29) & 0xFF).
                                          append('.').
                                          append(rd.byteAt(30) & 0xFF).
                                          append(":0x").
                                          append(TextUtil.intToHexString(rd.byteAt(31) & 0xFF, 2).toUpperCase()).
                                          append(TextUtil.intToHexString(rd.byteAt(32) & 0xFF, 2).toUpperCase()).
                                          toString();

          address[i].loadValue(BString.make(addr), cx);
          // The network number is little-endian: byte 24 = 0x01 and byte 25 = 0x02 give 1 + 2*256
          // = 513.
          network[i].loadValue(BInteger.make((rd.byteAt(24) & 0xFF) + ((rd.byteAt(25) & 0xFF) * 256)), cx);
        }
        else
        {
          String addr = new StringBuffer().append(rd.byteAt(17) & 0xFF).
                                          append('.').
                                          append(rd.byteAt(18) & 0xFF).
                                          append('.').
                                          append(rd.byteAt(19) & 0xFF).
                                          append('.').
                                          append(rd.byteAt(20) & 0xFF).
                                          append(":0x").
                                          append(TextUtil.intToHexString(rd.byteAt(21) & 0xFF, 2).toUpperCase()).
                                          append(TextUtil.intToHexString(rd.byteAt(22) & 0xFF, 2).toUpperCase()).
                                          toString();
               
          address[i].loadValue(BString.make(addr), cx);
          network[i].loadValue(BInteger.make(0), cx);
        }
      }
      
      linkTo(address[i], BWbFieldEditor.pluginModified, setModified);
      retVal.add(null, address[i]);
      
      linkTo(network[i], BWbFieldEditor.pluginModified, setModified);
      retVal.add(null, network[i]);
      
      /* NOTE: Valid Days */
      byte bitField = rd.byteAt(0); 
      
      
      // Byte 0 is the valid-days bitfield. For example, 0x1F checks Monday to Friday.
      BGridPane dayPane = new BGridPane(7);
      String[] dayLabels = new String[]{"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
      
      for (int j = 0; j < 7; ++j)
      {
        validDays[i][j] = new BCheckBox(dayLabels[j]);
        
        // A disabled recipient shows every day checked. The same defaults apply to the to-time and
        // transitions, and they are written back on save.
        if (type == 0)
          validDays[i][j].setSelected(true);
        else
          validDays[i][j].setSelected((bitField & (1 << j)) != 0);
        
        linkTo(validDays[i][j], BCheckBox.actionPerformed, setModified);
        
        dayPane.add(null, validDays[i][j]);
      }
      
      retVal.add(null, dayPane);
      
      /* NOTE: From Time */
      fromTime[i] = BWbFieldEditor.makeFor(BTime.DEFAULT, cx);
      // Bytes 1 to 4 hold hour, minute, second and millisecond, each as one unsigned byte.
      fromTime[i].loadValue(BTime.make(rd.byteAt(1) & 0xFF,
                                       rd.byteAt(2) & 0xFF,
                                       rd.byteAt(3) & 0xFF,
                                       rd.byteAt(4) & 0xFF), 
                            cx);
      
      linkTo(fromTime[i], BWbFieldEditor.pluginModified, setModified);
      retVal.add(null, fromTime[i]);
      
      /* NOTE: To Time */
      toTime[i] = BWbFieldEditor.makeFor(BTime.DEFAULT, cx);
      
      // A disabled recipient shows an end time of 23:59:59 with 99 milliseconds instead of the
      // stored bytes 5 to 8.
      if (type == 0)
        toTime[i].loadValue(BTime.make(23, 59, 59, 99), cx);
      else
        toTime[i].loadValue(BTime.make(rd.byteAt(5) & 0xFF,
                                       rd.byteAt(6) & 0xFF,
                                       rd.byteAt(7) & 0xFF,
                                       rd.byteAt(8) & 0xFF), 
                            cx);
      
      linkTo(toTime[i], BWbFieldEditor.pluginModified, setModified);
      retVal.add(null, toTime[i]);
      
      /* NOTE: Process Identifier */
      int pId = 0;
      
      // The process identifier is read little-endian from bytes 36 to 39, in the same way as the
      // device id.
      pId |= (rd.byteAt(39) << 24) & 0xFF000000;
      pId |= (rd.byteAt(38) << 16) & 0x00FF0000;
      pId |= (rd.byteAt(37) << 8)  & 0x0000FF00;
      pId |= (rd.byteAt(36) << 0)  & 0x000000FF;
      
      processIdentifier[i] = BWbFieldEditor.makeFor(BInteger.DEFAULT, cx);
      processIdentifier[i].loadValue(BInteger.make(pId), cx);
      
      linkTo(processIdentifier[i], BWbFieldEditor.pluginModified, setModified);
      retVal.add(null, processIdentifier[i]);
      
      
      /* NOTE: Transitions */
      bitField = rd.byteAt(40);
      
      
      // Byte 40 bits 0 to 2 map to the three transition labels in order. For example, 0x05 checks
      // To Offnormal and To Normal.
      BGridPane transitionsPane = new BGridPane(3);
      String[] transitionLabels = new String[]{"To Offnormal", "To Fault", "To Normal"};
      
      for (int j = 0; j < 3; ++j)
      {
        transitions[i][j] = new BCheckBox(transitionLabels[j]);
        
        if (type == 0)
          transitions[i][j].setSelected(true);
        else
          transitions[i][j].setSelected((bitField & (1 << j)) != 0);
        
        linkTo(transitions[i][j], BCheckBox.actionPerformed, setModified);
        
        transitionsPane.add(null, transitions[i][j]);
      }
      
      retVal.add(null, transitionsPane);
      
      /* NOTE: Confirmed Notify */
      byte confirmedNotifyByte = rd.byteAt(41);
      // Byte 41 is handed to BSedonaBoolean.make. On save, ordinal 1 writes 1 and anything else
      // writes 0.
      confirmedNotify[i] = BWbFieldEditor.makeFor(BSedonaBoolean.DEFAULT, cx);
      confirmedNotify[i].loadValue(BSedonaBoolean.make(confirmedNotifyByte), cx);
      
      linkTo(confirmedNotify[i], BWbFieldEditor.pluginModified, setModified);
      retVal.add(null, confirmedNotify[i]);
    }
    
    return retVal;
  }
  
  @Override
  protected void doLoadValue(BObject obj, Context cx) throws Exception
  {
    // The component must be stored before build, because buildRecipientTable reads and may rewrite
    // its recipient properties.
    NotificationClass = (BSedonaComponent)obj;
    build(cx);

    sheet.loadValue(obj, cx);
  }

  /**
   * Encodes each built row into a fresh zeroed 42-byte record that uses the byte layout decoded in
   * buildRecipientTable. The method returns the sheet's saved value as the view's result.
   */
  @Override
  public BObject doSaveValue(BObject oldComp, Context cx) throws Exception
  {
    log.trace("doSave");
    
    // the records are written once all of them are made; without a workbench shell there are no recipient editors
    BBlob[] blobs = new BBlob[10];
    // The loop stops at the first row without a type dropdown, so no records are produced when
    // build ran without a shell.
    for (int i = 0; i < 10 && recipientType[i] != null; ++i ) 
    {
      byte[] value = new byte[42];
      
      for (int j = 0; j < value.length; ++j)
        value[j] = 0;
      
      byte bitfield = 0x00;
      
      // Bit j is set for each checked day, so Monday to Friday gives 0x1F.
      for (int j = 0; j < 7; ++j)
      {
        if (validDays[i][j].isSelected())
          bitfield |= (1 << j);
      }
      
      value[0] = bitfield;
      
      BTime fTime = (BTime)fromTime[i].saveValue();
      value[1] = (byte)fTime.getHour();
      value[2] = (byte)fTime.getMinute();
      value[3] = (byte)fTime.getSecond();
      value[4] = (byte)fTime.getMillisecond();
      
      BTime tTime = (BTime)toTime[i].saveValue();
      value[5] = (byte)tTime.getHour();
      value[6] = (byte)tTime.getMinute();
      value[7] = (byte)tTime.getSecond();
      value[8] = (byte)tTime.getMillisecond();
      
      // The dropdown index is stored as the type byte, the inverse of setSelectedIndex on load.
      value[12] = (byte)recipientType[i].getSelectedIndex();
      
      BInteger pInt = (BInteger)processIdentifier[i].saveValue();
      // The process identifier goes into bytes 36 to 39, lowest byte first.
      System.arraycopy(leIntToByteArray(pInt.getInt()), 0, value, 36, 4);

      String deviceId = ((BString)address[i].saveValue()).getString();
      int networkNum = ((BInteger)network[i].saveValue()).getInt();
      
      if (recipientType[i].getSelectedIndex() == 1) // Device
      {
        // Address text that is not a decimal integer throws NumberFormatException out of this
        // method. Because that happens before any record is set, the component is left unchanged.
        System.arraycopy(leIntToByteArray(Integer.parseInt(deviceId)), 0, value, 16, 4);
      }
      else if (recipientType[i].getSelectedIndex() == 2)  // Address
      {
        // The text is split into IP and port at ':', the inverse of the display format built on
        // load.
        String[] temp = TextUtil.split(deviceId, ':'); // 0 = ipaddr 1 = portnum
        byte len = 0;
        
        if (temp.length >= 1)  // Address
        {
          String[] ipAddr = TextUtil.split(temp[0], '.');
          
          if (networkNum == 0)
          {
            for (int j = 0; j < ipAddr.length; ++j)
            {
              value[17 + j] = (byte)(Integer.parseInt(ipAddr[j]) & 0xFF);
              value[27 + j] = 0;
            }
          }
          else
          {
            for (int j = 0; j < ipAddr.length; ++j)
            {
              value[17 + j] = 0;
              value[27 + j] = (byte)(Integer.parseInt(ipAddr[j]) & 0xFF);
            }
          }
          
          // The length counts the IP octets plus 2 for a port, for example 4 + 2 = 6. It is
          // written to byte 16 for a local address or byte 26 for a remote one.
          len += ipAddr.length;
        }
        
        if (temp.length >= 2) // Port
        {
          // "0xBAC0" lowercases and splits into "0" and "bac0", which parse as hex to 47808. Text
          // without an 'x', such as "47808", parses as decimal.
          String[] portNum = TextUtil.split(temp[1].toLowerCase(), 'x');
          int port = 0;
          
          if (portNum.length == 1)
          {
            port = Integer.parseInt(portNum[0]);
          }
          else
          if (portNum.length == 2)
          {
            port = Integer.parseInt(portNum[1], 16);
          }
          
          len += 2;
          
          if (networkNum == 0)
          {
            // The last two bytes of the big-endian form put the port high byte first, matching the
            // hex display on load. For example, 47808 writes 0xBA and then 0xC0.
            System.arraycopy(beIntToByteArray(port & 0xFFFF), 2, value, 21, 2);
            value[31] = 0;  // addressByte15
            value[32] = 0;  // addressByte16
          }
          else
          {
            System.arraycopy(beIntToByteArray(port & 0xFFFF), 2, value, 31, 2);
            value[11] = 0;
            value[22] = 0;
          }
        }
        
        if (networkNum == 0)
        {
          value[16] = len;
          value[26] = 0;
        }
        else
        {
          value[16] = 0;
          value[26] = len;
        }
        
        // Only the low two bytes of the little-endian network number are copied into bytes 24 and
        // 25. For example, 513 writes 0x01 and then 0x02.
        System.arraycopy(leIntToByteArray(networkNum), 0, value, 24, 2); // This will only have the 1st two bytes
      }
      
      bitfield = 0x00;
      
      // Bits 0 to 2 follow the transitions checkbox order, the inverse of the decoding on load.
      for (int j = 0; j < 3; ++j)
      {
        if (transitions[i][j].isSelected())
          bitfield |= (1 << j);
      }
      
      value[40] = bitfield;
      
      BSedonaBoolean confirmedNotifyBool = (BSedonaBoolean)confirmedNotify[i].saveValue();
      
      if (confirmedNotifyBool.getOrdinal() == 1)
        value[41] = 1;
      else
        value[41] = 0;
      
      blobs[i] = BBlob.make(value);
    }
    
    // The recipient properties are set before the sheet saves, and this loop also stops at the
    // first row that was not encoded.
    for (int i = 0; i < 10 && blobs[i] != null; ++i)
      NotificationClass.set(new StringBuffer("recipient").append(i + 1).toString(), blobs[i]);
    
    return sheet.saveValue(cx);
  }

  public void deactivated()
  {
    super.deactivated();
  }
  
  /**
   * Events that arrive before the first build, while the sheet is still null, are dropped.
   */
  public void handleComponentEvent(BComponentEvent event)
  {
    if (sheet != null)
      sheet.handleComponentEvent(event);
  }
  
  /**
   * Decodes four bytes with b[0] as the lowest byte. For example, {0x39, 0x30, 0, 0} gives 12345.
   * b[3] is not masked, so its sign becomes the sign of the result, and the array needs at least
   * four elements.
   */
  public static int byteArrayToLeInt(byte[] b)
  {
    return (b[3] << 24) | ((b[2] & 255) << 16) | ((b[1] & 255) << 8) | (b[0] & 255);
  }
  
  /**
   * Writes the lowest byte first. For example, 12345 gives {0x39, 0x30, 0, 0}, the layout used for
   * the device id, process identifier and network number.
   */
  public static byte[] leIntToByteArray(int value) 
  {
   byte[] b = new byte[4];
    
   b[3] = (byte) (value >> 24);
   b[2] = (byte) (value >> 16);
   b[1] = (byte) (value >> 8);
   b[0] = (byte) (value >> 0);
   
   return b;
  }
  
  /**
   * Writes the highest byte first. For example, 47808 gives {0, 0, 0xBA, 0xC0}.
   */
  public static byte[] beIntToByteArray(int value) 
  {
   byte[] b = new byte[4];
    
   b[0] = (byte) (value >> 24);
   b[1] = (byte) (value >> 16);
   b[2] = (byte) (value >> 8);
   b[3] = (byte) (value >> 0);
   
   return b;
  } 
  
  public BNotificationClassView()
  {
    // component events are passed on to the sheet in handleComponentEvent
    autoRegisterForComponentEvents = false;
  }
  
  /**
   * This is the component being edited. It is set in doLoadValue and read by both the recipient
   * grid and the save path.
   */
  BSedonaComponent NotificationClass;
  BFieldEditorSheet sheet;
  
  /**
   * A fixed three-column, ten-row table over the recipient blobs of the component passed to its
   * constructor. Each value is decoded on request rather than cached.
   */
  class Model    extends TableModel
  {public int getColumnCount()  { return 3; }
  public int getRowCount() { return 10; }
    
  public String getColumnName(int column) 
  { 
    switch (column)
    {
      case 0: return "Recipient";
      case 1: return "Recipient Type";
      case 2: return "Id / Address";
      default: return "Unknown";
    }
  }
  
  public Object getValueAt(int row, int column) 
  { 
    if (column == 0)
    {
      return new StringBuffer("Recipient ").append(row + 1).toString();
    }
    else if (column == 1)
    {
      BListDropDown list = new BListDropDown();
      list.getList().addItem("Disabled");
      list.getList().addItem("Device");
      list.getList().addItem("Address");

      // A fresh dropdown is built on every call, with its selection taken from byte 12 of that
      // row's record.
      list.setSelectedIndex(((BBlob)nc.get(new StringBuffer("recipient").append(row + 1).toString())).byteAt(12));
      
      return list;
    }
    else if (column == 2)
    {
      BBlob rd = (BBlob)nc.get(new StringBuffer("recipient").append(row + 1).toString());
      
      // The type byte maps to an empty string, "Device" or "Address", and any other value gives
      // null.
      if (rd.byteAt(12) == 0)
        return "";
      else if (rd.byteAt(12) == 1)
        return "Device";
      else if (rd.byteAt(12) == 2)
        return "Address";
      else
        return null;
    }
    else
      return null; 
      
     }
    
    BSedonaComponent nc;
    
    public Model(BSedonaComponent baseComp)
    {
      this.nc = baseComp;
    }
  }
  
  class Controller extends TableController
  {
    
  }
}

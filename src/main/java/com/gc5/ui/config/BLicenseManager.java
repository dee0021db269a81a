/*
 * Workbench view that shows which feature licenses a Sedona device has, and installs a license
 * file on it. doLoadValue reads the boolean license slots of the loaded component into read-only
 * editors and derives the device serial number from the parent platform's MAC address.
 * handleComponentEvent then keeps each editor in step with its slot. The two button commands get a
 * license file named after that serial, either from the local Baja home or downloaded over HTTP
 * first. Both paths then push the file to the device through the SOX client captured at load time.
 */
package com.gc5.ui.config;

import com.gc5.util.FileTransferUtil;
import com.tridium.nsedona.sox.BSoxSession;
import com.tridium.nsedona.sys.BSedonaComponent;
import com.tridium.ui.theme.Theme;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.StringTokenizer;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.sedona.sys.BSedonaBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BProgressDialog;
import javax.baja.ui.Command;
import javax.baja.ui.commands.ReflectCommand;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.wizard.BWizardHeader;
import javax.baja.util.Array;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.view.BWbComponentView;

import sedona.sox.SoxClient;

/**
 * Fields such as the serial number, SOX client and editors are set in doLoadValue, so the commands
 * and event handler depend on a value having been loaded first.
 */
public class BLicenseManager       extends BWbComponentView
{
  /**
   * Only prepares default strings and the two button commands; the UI itself is built on each
   * load.
   */
  public BLicenseManager()
  {
    initFields();
  }

  public Type getType()
  {
    return TYPE;
  }

  /**
   * Expects the loaded object to be a Sedona license component whose parent is the platform
   * component that owns the macAddress slot.
   */
  protected void doLoadValue(BObject object, Context context)
    throws Exception
  {
    licenseManager = (BSedonaComponent)object;
    platform = (BSedonaComponent)licenseManager.getParent();

    // Subscribes this view to events from the platform component, which is how
    // handleComponentEvent gets called after the initial load.
    registerForComponentEvents(platform, 1);

    // SERIAL NUMBER IS THE MAC ADDRESS WITHOUT SEPARATORS
    String mac = platform.get("macAddress").toString();
    // The tokens of the MAC string are joined in order, so "00:1A:2B:3C:4D:5E" becomes
    // "001A2B3C4D5E"; a string with no colons is kept unchanged.
    serialNumber = "";
    StringTokenizer st = new StringTokenizer(mac,":");
    while (st.hasMoreTokens())
    {
      String s = st.nextToken();
      serialNumber = serialNumber + s;
    }

    // The cast assumes the component space is backed by a SOX session, whose client is reused by
    // both license commands for file transfer.
    Object session = licenseManager.getSpace().getSession();

    this.soxclient = ((BSoxSession)session).getClient();

    BComponent value = (BComponent)object;

    // CREATE OUR ROOT PANE
    BGridPane pane = new BGridPane(3);
    pane.setColumnGap(10.0D);
    pane.setRowGap(10.0D);
    pane.setBandBrush(fill);
    pane.setColorRows(true);
    pane.setValign(BValign.top);
    pane.setHalign(BHalign.left);

    // RETRIEVE THE LICENSE SETTINGS
    int licenseType = ((BSedonaBoolean)value.get("licenseType")).getOrdinal();

    // Each license slot is read as an ordinal and rebuilt with BSedonaBoolean.make below, so the
    // editors get fresh values instead of the live slot objects.
    int platformLicense = ((BSedonaBoolean)value.get("platformLicense")).getOrdinal();
    int controlLicense = ((BSedonaBoolean)value.get("controlLicense")).getOrdinal();
    int alarmLicense = ((BSedonaBoolean)value.get("alarmLicense")).getOrdinal();
    int historyLicense = ((BSedonaBoolean)value.get("historyLicense")).getOrdinal();
    int scheduleLicense = ((BSedonaBoolean)value.get("scheduleLicense")).getOrdinal();
    int bacnetLicense = ((BSedonaBoolean)value.get("bacnetLicense")).getOrdinal();
    int modbusLicense = ((BSedonaBoolean)value.get("modbusTcpLicense")).getOrdinal();
    int snmpLicense = ((BSedonaBoolean)value.get("snmpLicense")).getOrdinal();
    int mbusLicense = ((BSedonaBoolean)value.get("mbusLicense")).getOrdinal();
    int opcLicense = ((BSedonaBoolean)value.get("opcLicense")).getOrdinal();
    int p2pLicense = ((BSedonaBoolean)value.get("p2pLicense")).getOrdinal();
    int webLicense = ((BSedonaBoolean)value.get("webLicense")).getOrdinal();
    int obixLicense = ((BSedonaBoolean)value.get("obixLicense")).getOrdinal();

    // CREATE THE CONTROLS
    licenseTypeEditor = BWbFieldEditor.makeFor(BSedonaBoolean.Null, context);

    // All editors start from the null boolean and only receive their real values in the load step
    // below.
    platformLicenseEditor = BWbFieldEditor.makeFor(BSedonaBoolean.Null, context);
    controlLicenseEditor = BWbFieldEditor.makeFor(BSedonaBoolean.Null, context);
    alarmLicenseEditor = BWbFieldEditor.makeFor(BSedonaBoolean.Null, context);
    historyLicenseEditor = BWbFieldEditor.makeFor(BSedonaBoolean.Null, context);
    scheduleLicenseEditor = BWbFieldEditor.makeFor(BSedonaBoolean.Null, context);
    bacnetLicenseEditor = BWbFieldEditor.makeFor(BSedonaBoolean.Null, context);
    modbusLicenseEditor = BWbFieldEditor.makeFor(BSedonaBoolean.Null, context);
    snmpLicenseEditor = BWbFieldEditor.makeFor(BSedonaBoolean.Null, context);
    mbusLicenseEditor = BWbFieldEditor.makeFor(BSedonaBoolean.Null, context);
    opcLicenseEditor = BWbFieldEditor.makeFor(BSedonaBoolean.Null, context);
    p2pLicenseEditor = BWbFieldEditor.makeFor(BSedonaBoolean.Null, context);
    webLicenseEditor = BWbFieldEditor.makeFor(BSedonaBoolean.Null, context);
    obixLicenseEditor = BWbFieldEditor.makeFor(BSedonaBoolean.Null, context);

    // SET READONLY CONTROLS
    licenseTypeEditor.setReadonly(true);

    // Read-only because this view only displays licenses; they change only by installing a new
    // license file on the device.
    platformLicenseEditor.setReadonly( true );
    controlLicenseEditor.setReadonly( true );
    alarmLicenseEditor.setReadonly( true );
    historyLicenseEditor.setReadonly( true );
    scheduleLicenseEditor.setReadonly( true );
    bacnetLicenseEditor.setReadonly( true );
    modbusLicenseEditor.setReadonly( true );
    snmpLicenseEditor.setReadonly( true );
    mbusLicenseEditor.setReadonly( true );
    opcLicenseEditor.setReadonly( true );
    p2pLicenseEditor.setReadonly( true );
    webLicenseEditor.setReadonly( true );
    obixLicenseEditor.setReadonly( true );

    // LOAD CONTROLS WITH DATA
    licenseTypeEditor.loadValue(BSedonaBoolean.make(licenseType),licenseFacets);

    // licenseFacets turns true, false and null into Registered, Unregistered and Evaluation, so an
    // unset slot shows as an evaluation license.
    platformLicenseEditor.loadValue(BSedonaBoolean.make( platformLicense ),licenseFacets);
    controlLicenseEditor.loadValue( BSedonaBoolean.make( controlLicense ),licenseFacets);
    alarmLicenseEditor.loadValue( BSedonaBoolean.make( alarmLicense ),licenseFacets);
    historyLicenseEditor.loadValue( BSedonaBoolean.make( historyLicense ),licenseFacets);
    scheduleLicenseEditor.loadValue( BSedonaBoolean.make( scheduleLicense ),licenseFacets);
    bacnetLicenseEditor.loadValue( BSedonaBoolean.make( bacnetLicense ),licenseFacets);
    modbusLicenseEditor.loadValue( BSedonaBoolean.make( modbusLicense ),licenseFacets);
    snmpLicenseEditor.loadValue( BSedonaBoolean.make( snmpLicense ),licenseFacets);
    mbusLicenseEditor.loadValue( BSedonaBoolean.make( mbusLicense ),licenseFacets);
    opcLicenseEditor.loadValue( BSedonaBoolean.make( opcLicense ),licenseFacets);
    p2pLicenseEditor.loadValue( BSedonaBoolean.make( p2pLicense ),licenseFacets);
    webLicenseEditor.loadValue( BSedonaBoolean.make( webLicense ),licenseFacets);
    obixLicenseEditor.loadValue( BSedonaBoolean.make( obixLicense ),licenseFacets);

    // POPULATE GRID: LABEL, SPACER, EDITOR

    pane.add(null, new BLabel( "    License Type", bold ));
    pane.add(null, new BLabel( "  ", bold ));
    pane.add(null, licenseTypeEditor);

    // With three columns every row is label, blank spacer, editor, so each block of three adds one
    // row; adding a license needs all three cells or later rows shift.
    pane.add(null, new BLabel( "    Platform License", bold ));
    pane.add(null, new BLabel( "  ", bold ));
    pane.add(null, platformLicenseEditor);

    pane.add(null, new BLabel( "    Control License", bold ));
    pane.add(null, new BLabel( "  ", bold ));
    pane.add(null, controlLicenseEditor);

    pane.add(null, new BLabel( "    Alarm License", bold ));
    pane.add(null, new BLabel( "  ", bold ));
    pane.add(null, alarmLicenseEditor);

    pane.add(null, new BLabel( "    History License", bold ));
    pane.add(null, new BLabel( "  ", bold ));
    pane.add(null, historyLicenseEditor);

    pane.add(null, new BLabel( "    Schedule License", bold ));
    pane.add(null, new BLabel( "  ", bold ));
    pane.add(null, scheduleLicenseEditor);

    pane.add(null, new BLabel( "    Bacnet License", bold ));
    pane.add(null, new BLabel( "  ", bold ));
    pane.add(null, bacnetLicenseEditor);

    pane.add(null, new BLabel( "    Modbus Tcp License", bold ));
    pane.add(null, new BLabel( "  ", bold ));
    pane.add(null, modbusLicenseEditor);

    pane.add(null, new BLabel( "    SNMP License", bold ));
    pane.add(null, new BLabel( "  ", bold ));
    pane.add(null, snmpLicenseEditor);

    pane.add(null, new BLabel( "    Mbus License", bold ));
    pane.add(null, new BLabel( "  ", bold ));
    pane.add(null, mbusLicenseEditor);

    pane.add(null, new BLabel( "    OPC License", bold ));
    pane.add(null, new BLabel( "  ", bold ));
    pane.add(null, opcLicenseEditor);

    pane.add(null, new BLabel( "    P2P License", bold ));
    pane.add(null, new BLabel( "  ", bold ));
    pane.add(null, p2pLicenseEditor);

    pane.add(null, new BLabel( "    Web License", bold ));
    pane.add(null, new BLabel( "  ", bold ));
    pane.add(null, webLicenseEditor);

    pane.add(null, new BLabel( "    oBIX License", bold ));
    pane.add(null, new BLabel( "  ", bold ));
    pane.add(null, obixLicenseEditor);


    // The header icon is the same image used on the two command buttons.
    BWizardHeader bwizardheader = new BWizardHeader(BImage.make("module://icons/x16/license.png"), "ISMA", "License Manager");

    // The grid sits on the left of an edge pane, so it keeps its natural width rather than
    // stretching.
    BEdgePane gridPane = new BEdgePane();
    gridPane.setTop(bwizardheader);
    gridPane.setLeft(new BBorderPane(pane));


    // Two uniform-width columns make the local and remote buttons the same size, side by side.
    BGridPane buttonPane = new BGridPane();
    buttonPane.setColumnCount(2);
    buttonPane.setColumnAlign(BHalign.fill);
    buttonPane.setUniformColumnWidth(true);

    buttonPane.add(null, new BButton( this.localLicense ));
    buttonPane.add(null, new BButton( this.remoteLicense ));

    // Only the license area scrolls; the buttons stay fixed at the bottom.
    BEdgePane outerPane = new BEdgePane();
    outerPane.setCenter(new BScrollPane(gridPane));
    outerPane.setBottom(new BBorderPane(buttonPane, 5, 5, 0.0, 5));

    setContent(outerPane);
    // Marks the view modified and then runs the shell refresh so the newly built content is shown.
    setModified();
    getWbShell().getRefreshCommand().doInvoke();
  }

  /**
   * Compares the changed slot with each license slot in turn and reloads only the matching editor;
   * events for other slots leave the editors untouched.
   */
  public void handleComponentEvent(BComponentEvent event)
  {
    if (event.getSourceComponent() instanceof BComponent)
    {
      Slot changedSlot = event.getSlot();
      // Slot values are read from the view's current value, the license component, not from the
      // event's source.
      BComponent comp = (BComponent)getCurrentValue();
      int licenseType = ((BSedonaBoolean)comp.get("licenseType")).getOrdinal();
      int platformLicense = ((BSedonaBoolean)comp.get("platformLicense")).getOrdinal();
      int controlLicense = ((BSedonaBoolean)comp.get("controlLicense")).getOrdinal();
      int alarmLicense = ((BSedonaBoolean)comp.get("alarmLicense")).getOrdinal();
      int historyLicense = ((BSedonaBoolean)comp.get("historyLicense")).getOrdinal();
      int scheduleLicense = ((BSedonaBoolean)comp.get("scheduleLicense")).getOrdinal();
      int bacnetLicense = ((BSedonaBoolean)comp.get("bacnetLicense")).getOrdinal();
      int modbusLicense = ((BSedonaBoolean)comp.get("modbusTcpLicense")).getOrdinal();
      int snmpLicense = ((BSedonaBoolean)comp.get("snmpLicense")).getOrdinal();
      int mbusLicense = ((BSedonaBoolean)comp.get("mbusLicense")).getOrdinal();
      int opcLicense = ((BSedonaBoolean)comp.get("opcLicense")).getOrdinal();
      int p2pLicense = ((BSedonaBoolean)comp.get("p2pLicense")).getOrdinal();
      int webLicense = ((BSedonaBoolean)comp.get("webLicense")).getOrdinal();
      int obixLicense = ((BSedonaBoolean)comp.get("obixLicense")).getOrdinal();

      if (changedSlot.equals(comp.getSlot("licenseType")))
        this.licenseTypeEditor.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("licenseType")).getOrdinal()),licenseFacets);

      else if (changedSlot.equals(comp.getSlot("platformLicense")))
        this.platformLicenseEditor.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("platformLicense")).getOrdinal()),licenseFacets);
      else if (changedSlot.equals(comp.getSlot("controlLicense")))
        this.controlLicenseEditor.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("controlLicense")).getOrdinal()),licenseFacets);
      else if (changedSlot.equals(comp.getSlot("alarmLicense")))
        this.alarmLicenseEditor.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("alarmLicense")).getOrdinal()),licenseFacets);
      else if (changedSlot.equals(comp.getSlot("historyLicense")))
        this.historyLicenseEditor.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("historyLicense")).getOrdinal()),licenseFacets);
      else if (changedSlot.equals(comp.getSlot("scheduleLicense")))
        this.scheduleLicenseEditor.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("scheduleLicense")).getOrdinal()),licenseFacets);
      else if (changedSlot.equals(comp.getSlot("bacnetLicense")))
        this.bacnetLicenseEditor.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("bacnetLicense")).getOrdinal()),licenseFacets);
      else if (changedSlot.equals(comp.getSlot("modbusTcpLicense")))
        this.modbusLicenseEditor.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("modbusTcpLicense")).getOrdinal()),licenseFacets);
      else if (changedSlot.equals(comp.getSlot("snmpLicense")))
        this.snmpLicenseEditor.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("snmpLicense")).getOrdinal()),licenseFacets);
      else if (changedSlot.equals(comp.getSlot("mbusLicense")))
        this.mbusLicenseEditor.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("mbusLicense")).getOrdinal()),licenseFacets);
      else if (changedSlot.equals(comp.getSlot("opcLicense")))
        this.opcLicenseEditor.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("opcLicense")).getOrdinal()),licenseFacets);
      else if (changedSlot.equals(comp.getSlot("p2pLicense")))
        this.p2pLicenseEditor.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("p2pLicense")).getOrdinal()),licenseFacets);
      else if (changedSlot.equals(comp.getSlot("webLicense")))
        this.webLicenseEditor.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("webLicense")).getOrdinal()),licenseFacets);
      else if (changedSlot.equals(comp.getSlot("obixLicense")))
        this.obixLicenseEditor.loadValue(BSedonaBoolean.make(((BSedonaBoolean)comp.get("obixLicense")).getOrdinal()),licenseFacets);
    }
  }

  /**
   * Ensures the license folder under the Baja home exists before a downloaded file is written
   * there; any failure is silently ignored.
   */
  public void initFileStructure() {
    try
    {
      File dir1 = new File(Sys.getBajaHome(), "sedona/license");
      if (!dir1.exists())
      {
        dir1.mkdirs();
      }
    }
    catch(Exception ex)
    {
    }
  }

  /**
   * Sends a license file already stored locally under the serial-number name; it does not download
   * anything.
   */
  public void cmdLocalLicense()
  {
    int optionId = BDialog.confirm ( this, BString.make("This will replace any exisitng license file. Please confirm. \nReboot the device once license file is transfered."));

    // The comment marks this dialog result as not confirmed; any other result goes on with the
    // transfer.
    if (optionId == 8 )
      return; // NOT CONFIRMED


    // The File component class is resolved once and cached in a static field that is shared with
    // the download thread.
    if (fileArrayClass == null)
      fileArrayClass = loadClass("[Ljava.io.File;", false);
    Array fileArray;
    fileArray = new Array(fileArrayClass); 
    // For serial "001A2B3C4D5E" this is sedona/license/001A2B3C4D5E.dat under the Baja home.
    File file = new File(Sys.getBajaHome(), "sedona/license/"+this.serialNumber+".dat");
    if(file!=null)
    {
      fileArray.add(file);

      // The serial number is passed with the file list to the transfer helper.
      FileTransferUtil fUtil = new FileTransferUtil(soxclient, false);
      fUtil.addFileArray(fileArray, this.serialNumber);
      // A total size of zero or less is reported as not transferred and no progress dialog opens.
      int totalSize = fUtil.calculateTotalSize();
      if(totalSize>0)
      {
        // The success message follows straight after the progress dialog call, with no check of
        // the transfer result here.
        BProgressDialog.open(this, "Transferring License File...", fUtil);
        BDialog.message(this, "License File successfully transfered...");
      }
      else
        BDialog.message(this, "License File not transfered...");
    }
  }

  /**
   * Does the download and transfer on a separate thread so the HTTP request does not run inside
   * the command handler.
   */
  public void cmdRemoteLicense()
  {
    int optionId = BDialog.confirm ( this, BString.make("This will replace any exisitng license file. Please confirm. \nReboot the device once license file is transfered."));

    if (optionId == 8 )
      return; // NOT CONFIRMED

    BLicenseManager.HttpThread getSiteThread = new BLicenseManager.HttpThread();
    getSiteThread.start();
  }

  /**
   * With includeArray false it returns the element type, so "[Ljava.io.File;" yields File.class,
   * which the Array constructor needs as its component type; a missing class becomes
   * NoClassDefFoundError.
   */
  static Class loadClass(String className, boolean includeArray)
  {
    try {
      Class c = Class.forName(className);
      if (includeArray)
        return c;
      return c.getComponentType();
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  //////////////////////////////////////////////////////////////////////////
  // Fields
  //////////////////////////////////////////////////////////////////////////

  SoxClient soxclient;
  /**
   * Platform and license components are set per load; platform supplies the MAC-derived serial.
   */
  BSedonaComponent platform;
  BSedonaComponent licenseManager;
  /**
   * Serial number derived from the MAC address; it names both the local license file and the
   * remote request.
   */
  String serialNumber;
  String part;
  String licenseContent;

  //////////////////////////////////////////////////////////////////////////
  // Private
  //////////////////////////////////////////////////////////////////////////

  private final void initFields() {

    // Starting with empty strings keeps the fields non-null before any value is loaded.
    serialNumber = "";
    part ="";
    licenseContent="";
    // ReflectCommand calls the method named by the last argument, so these strings must match
    // cmdLocalLicense and cmdRemoteLicense exactly.
    localLicense = new ReflectCommand ( this, "Get License from Local Database", BImage.make("module://icons/x16/license.png"), "cmdLocalLicense" );
    remoteLicense = new ReflectCommand ( this, "Get License from Remote Database", BImage.make("module://icons/x16/license.png"), "cmdRemoteLicense" );

  }

  /**
   * Inner class so it can read serialNumber and soxclient and use the outer view as the dialog
   * owner.
   */
  class HttpThread extends Thread
  {
    public void run()
    {
      try {
        // The base URL can be overridden with the ismaUI.licenseUrl system property; the serial
        // number is appended directly, so the base must end with a slash.
        String urlStr=System.getProperty("ismaUI.licenseUrl", "http://licenses.example/api/v1/license/")+serialNumber;
        URL url = new URL(urlStr);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        connection.setRequestMethod("GET");

        // Only writes and transfers the file when the stream reports bytes available right after
        // connecting; otherwise the thread ends without a message.
        InputStream in = connection.getInputStream();
        if(in.available()>0)
        {
          OutputStream out;
          // Creates the license folder first, because FileOutputStream fails if the parent
          // directory is missing.
          initFileStructure();
          // Overwrites any existing license file for this serial number.
          out = new FileOutputStream(new File(Sys.getBajaHome(), "sedona/license/"+serialNumber+".dat"));
          int i = 0;
          byte[] buffer = new byte[1024];
          // Copies the response in 1024-byte chunks until read returns -1 at end of stream.
          while ((i = in.read(buffer)) != -1)
          {
            out.write(buffer, 0, i);
          }
          // Close the streams
          in.close();
          out.close();

          // From here the steps match cmdLocalLicense, applied to the file just written.
          if (fileArrayClass == null)
            fileArrayClass = loadClass("[Ljava.io.File;", false);
          Array fileArray;
          fileArray = new Array(fileArrayClass);
          File file = new File(Sys.getBajaHome(), "sedona/license/"+serialNumber+".dat");
          if(file!=null)
          {
            fileArray.add(file);

            FileTransferUtil fUtil = new FileTransferUtil(soxclient, false);
            fUtil.addFileArray(fileArray, serialNumber);
            int totalSize = fUtil.calculateTotalSize();
            if(totalSize>0)
            {
              // BLicenseManager.this is needed because this would refer to the thread.
              BProgressDialog.open(BLicenseManager.this, "Transferring License File...", fUtil);
              BDialog.message(BLicenseManager.this, "License File successfully transfered...");
            }
            else
              BDialog.message(BLicenseManager.this, "License File not transfered...");
          }
        }
      }
      catch (Exception error)
      {
        // Connection, write and transfer errors are only printed to the console; the user gets no
        // dialog.
        System.out.println("Error getting license "+error);
      }
    }
  }


  //////////////////////////////////////////////////////////////////////////
  // Attributes
  //////////////////////////////////////////////////////////////////////////

  private BWbFieldEditor licenseTypeEditor;
  /**
   * One editor per license slot, recreated on every load and updated by handleComponentEvent.
   */
  private BWbFieldEditor platformLicenseEditor;
  private BWbFieldEditor controlLicenseEditor;
  private BWbFieldEditor alarmLicenseEditor;
  private BWbFieldEditor historyLicenseEditor;
  private BWbFieldEditor scheduleLicenseEditor;
  private BWbFieldEditor bacnetLicenseEditor;
  private BWbFieldEditor modbusLicenseEditor;
  private BWbFieldEditor snmpLicenseEditor;
  private BWbFieldEditor mbusLicenseEditor;
  private BWbFieldEditor opcLicenseEditor;
  private BWbFieldEditor p2pLicenseEditor;
  private BWbFieldEditor webLicenseEditor;
  private BWbFieldEditor obixLicenseEditor;

  /**
   * Button commands built in initFields and wrapped in buttons in doLoadValue.
   */
  Command localLicense;
  Command remoteLicense;

  public static final Type TYPE;

  static
  {
   // Registers the class with the Baja type system; getType returns this value.
   TYPE = Sys.loadType(BLicenseManager.class);
  }

  /**
   * Cached File element class; stays null until the first transfer resolves it.
   */
  static Class fileArrayClass = null; 


  static
  {
    fill = BColor.make(0xdfdfdf).toBrush();
    // Shared by every editor so all license values use the same three labels.
    licenseFacets = BFacets.make("trueText", BString.make("Registered"), "falseText", BString.make("Unregistered"), "nullText", BString.make("Evaluation"));
    // Bold text from the current widget theme, used for every grid label.
    bold = Theme.widget().getBoldText();
  }
  static BBrush fill;
  static BFacets licenseFacets;
  static BFont bold;

}

/*
 * Shows a summary of a Sedona app: the subject component's own container view on top and a
 * two-column property table below. The table is filled from the subject's app properties and from
 * a platform service found in the device's app tree. doLoadValue casts the subject to
 * BSedonaComponent, loads the app through the session's SoxClient and searches it with
 * findComponent for an AAC20 platform service, trying the FCU one only when that fails. Which
 * service is found sets the table's row count and layout. When neither is found, a
 * BFieldEditorSheet edits the subject instead, and doSaveValue saves through that sheet.
 */
package com.gc5.ui.config;

import com.tridium.nsedona.sox.BSoxSession;
import com.tridium.nsedona.sys.BSedonaComponent;
import com.tridium.ui.theme.Theme;
import com.tridium.workbench.propsheet.BFieldEditorSheet;

import javax.baja.gx.BFont;
import javax.baja.sedona.sys.BSedonaBoolean;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.pane.BSplitPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableModel;
import javax.baja.ui.util.BTitlePane;
import javax.baja.util.Lexicon;
import javax.baja.workbench.view.BIExportableTableView;
import javax.baja.workbench.view.BWbComponentView;

import sedona.sox.SoxClient;
import sedona.sox.SoxComponent;

public class BAppSummary extends BWbComponentView implements BIExportableTableView
{

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAppSummary.class);


////////////////////////////////////////////////////////////
// TableView
////////////////////////////////////////////////////////////

  public BTable getExportTable()
  {
    // Stays unset until a load finds a platform service; the editor sheet fallback does not assign
    // it.
    return propTable;
  }


///////////////////////////////////////////////////////////
// Attributes
///////////////////////////////////////////////////////////

  static final BFont bold = Theme.widget().getBoldText();
  static final Lexicon lex = Lexicon.make(TYPE.getModule(), null );
  static final String lexStatus  = "status";

  /**
   * Created only on the fallback path; doSaveValue checks it to decide whether to save through the
   * sheet.
   */
  BFieldEditorSheet sheet;
  BTable propTable;


  /**
   * Searches depth first below comp, in child order, for the first component whose type string
   * matches t ignoring case; comp itself is never tested. A matching child is returned before its
   * later siblings are looked at, but a non-matching child's whole subtree is searched before the
   * next sibling. Returns null when comp has no children or nothing matches.
   */
  private final SoxComponent findComponent(SoxComponent comp, String t)
  {
    SoxComponent result = null;

    SoxComponent[] children = comp.children();
    if (children.length > 0)
    {
        for(int i = 0; i<children.length; ++i)
        {
           if (children[i].type.toString().equalsIgnoreCase(t))
           {
              return children[i];
           }
           else
           {
              result = findComponent(children[i],t);
              // Stops at the first hit found deeper in the tree so later siblings cannot replace
              // it.
              if (result != null) break;
           }
        }
        return result;
    }
    else
    {
        return result;
    }
  }


///////////////////////////////////////////////////////////
// View
///////////////////////////////////////////////////////////

   protected void doLoadValue(BObject x, Context cx) throws Exception
   {
      String[][] pairs = null;

      // The subject must be a Sedona component; any other type fails here with ClassCastException.
      BSedonaComponent component = (BSedonaComponent)x;

      // The container view for the same subject becomes the upper half of the split pane built
      // below.
      BContainerView v = new BContainerView();
      v.loadValue(component, cx);

      BSoxSession ses = (BSoxSession)component.getSession();
      SoxClient cli = ses.getClient();

      // The app tree is loaded from the device over the session's client, not read from the
      // subject.
      SoxComponent root = cli.loadApp();
      SoxComponent aacPlGroupComp = findComponent(root,"iSMA_platAAC20::AAC20PlatformService");
      SoxComponent fcuPlGroupComp = null;
      // The FCU service is looked for only when no AAC20 service exists, so at most one of the two
      // references is non-null and only one platform block below fills rows.
      if (aacPlGroupComp == null)
         fcuPlGroupComp = findComponent(root,"iSMA_platFCU::FCUPlatformService");

      if(aacPlGroupComp != null)
      {
         cli.subscribe(aacPlGroupComp, 7);

         // 19 rows: device and app name at 0 and 1, twelve AAC20 platform rows at 2 to 13, and
         // five app timing rows shifted by 7 to 14 to 18.
         pairs = new String[19 ][2];
      }
      if(fcuPlGroupComp != null)
      {
         cli.subscribe(fcuPlGroupComp, 7);

         // 12 rows: names at 0 and 1, five FCU platform rows at 2 to 6, and the five timing rows
         // unshifted at 7 to 11.
         pairs = new String[12 ][2];
      }



      // Null here means no platform service was found, which selects the editor sheet fallback.
      if(pairs != null){


          if(component != null){

              pairs[0][0] = "Device Name";
              pairs[0][1] = component.getString(component.getProperty("deviceName"));
              pairs[1][0] = "App Name";
              pairs[1][1] = component.getString(component.getProperty("appName"));

              // The offset of 7 moves the timing rows past the longer AAC20 block; for example
              // Scan Period lands at row 7 for FCU and row 14 for AAC20.
              pairs[7+(aacPlGroupComp!=null?7:0)][0] = "Scan Period";
              pairs[7+(aacPlGroupComp!=null?7:0)][1] = Integer.toString(component.getInt(component.getProperty("scanPeriod")));
              pairs[8+(aacPlGroupComp!=null?7:0)][0] = "Scan Time";
              pairs[8+(aacPlGroupComp!=null?7:0)][1] = Integer.toString(component.getInt(component.getProperty("scanTime")));
              pairs[9+(aacPlGroupComp!=null?7:0)][0] = "Guard Time";
              pairs[9+(aacPlGroupComp!=null?7:0)][1] = Integer.toString(component.getInt(component.getProperty("guardTime")));
              pairs[10+(aacPlGroupComp!=null?7:0)][0] = "Time to Steady State";
              pairs[10+(aacPlGroupComp!=null?7:0)][1] = Integer.toString(component.getInt(component.getProperty("timeToSteadyState")));
              pairs[11+(aacPlGroupComp!=null?7:0)][0] = "Hibernation Resets Steady State";
              // Ordinal 1 shows True, 0 shows False, and any other ordinal shows Null.
              if(((BSedonaBoolean)(component.get("hibernationResetsSteadyState"))).getOrdinal()==1)
                 pairs[11+(aacPlGroupComp!=null?7:0)][1] = "True";
              else if(((BSedonaBoolean)(component.get("hibernationResetsSteadyState"))).getOrdinal()==0)
                 pairs[11+(aacPlGroupComp!=null?7:0)][1] = "False";
              else
                 pairs[11+(aacPlGroupComp!=null?7:0)][1] = "Null";
          }

          if(aacPlGroupComp != null){

              pairs[2][0] = "Platform Id";
              pairs[2][1] = aacPlGroupComp.getStr("platformId");
              pairs[3][0] = "Platform Version";
              pairs[3][1] = aacPlGroupComp.getStr("platformVer");
              pairs[4][0] = "Host Id";
              pairs[4][1] = aacPlGroupComp.getStr("serialCode");
              pairs[5][0] = "License State";
              // State 2 reads as Registered and 1 as Unregistered; every other value is shown as
              // Initializing.
              if(aacPlGroupComp.getInt("state") == 2){
                  pairs[5][1] = "Registered";
              }
              else if(aacPlGroupComp.getInt("state") == 1){
                  pairs[5][1] = "Unregistered";
              }
              else{
                  pairs[5][1] = "Initializing";
              }

              pairs[6][0] = "CPU Usage";
              pairs[6][1] = Integer.toString(aacPlGroupComp.getInt("cpuUsage"));
              pairs[7][0] = "Memory Available";
              pairs[7][1] = Long.toString(aacPlGroupComp.getLong("memAvailable"));
              pairs[8][0] = "MAC Address";
              pairs[8][1] = aacPlGroupComp.getStr("macAddress");
              pairs[9][0] = "Serial Number";
              pairs[9][1] = Integer.toString(aacPlGroupComp.getInt("serialNumber"));
              pairs[10][0] = "Firmware Version";
              pairs[10][1] = aacPlGroupComp.getStr("firmwareVersion");
              pairs[11][0] = "IP Address";
              pairs[11][1] = aacPlGroupComp.getStr("ipAddress");
              pairs[12][0] = "Subnet Mask";
              pairs[12][1] = aacPlGroupComp.getStr("subnetMask");
              pairs[13][0] = "Default Gateway";
              pairs[13][1] = aacPlGroupComp.getStr("defaultGateway");
          }

          if(fcuPlGroupComp != null){

              pairs[2][0] = "Platform Id";
              pairs[2][1] = fcuPlGroupComp.getStr("platformId");
              pairs[3][0] = "Platform Version";
              pairs[3][1] = fcuPlGroupComp.getStr("platformVer");
              pairs[4][0] = "CPU Usage";
              pairs[4][1] = Integer.toString(fcuPlGroupComp.getInt("cpuUsage"));
              pairs[5][0] = "Memory Available";
              pairs[5][1] = Long.toString(fcuPlGroupComp.getLong("memAvailable"));
              pairs[6][0] = "Firmware Version";
              pairs[6][1] = fcuPlGroupComp.getStr("firmwareVersion");
          }


          // The model holds the pairs array itself, so rows appear in the fixed order filled
          // above.
          propTable = new BTable(new PropertyModel(pairs));

          // Vertical split with the container view as the first widget and the titled property
          // table as the second.
          BSplitPane split = new BSplitPane(BOrientation.vertical, 40);

          split.setWidget1(v);

          BTitlePane tpb = BTitlePane.makePane("Summary Properties", propTable);
          split.setWidget2(tpb);
          this.setContent(split);

      }else{

      /*
      Create a BFieldEditorSheet with the sedona component
      as the view's subject, and set its content
      */
          sheet = new BFieldEditorSheet(1);
          // These links pass the sheet's modified and action events on to the view, so edits in
          // the sheet mark the view modified and can be saved through doSaveValue.
          linkTo (sheet, BFieldEditorSheet.pluginModified, setModified);
          linkTo (sheet, BFieldEditorSheet.actionPerformed, actionPerformed);
          this.setContent(sheet);
          sheet.loadValue(x, cx);
      }
    }

    public BObject doSaveValue(BObject value, Context cx) throws Exception
    {
      // Without a sheet nothing here is editable, so the incoming value is returned unchanged.
      if (sheet != null)
        return sheet.saveValue(cx);
      return value;
    }

    /**
     * Two-column read-only model over the label/value pairs; column 0 returns the label and any
     * other column index returns the value.
     */
    class PropertyModel extends TableModel{

      public int getColumnCount(){ return 2; }
      public String getColumnName(int col) {
         if(col == 0) return "Property";
            return "Value";
      }

      public int getRowCount() { return pairs.length; }

      public Object getValueAt(int row, int col)
      {
         if (col == 0)
            return pairs[row][0];
         else
            return pairs[row][1];
      }

      public PropertyModel(String[][] pairs){

         this.pairs = pairs; }

      String[][] pairs;
    }

  /**
   * Placeholder label shown until doLoadValue replaces the content.
   */
  public BAppSummary()  { setContent( new BLabel("App Summary") ); }

}

/*
 * Shows one component's fifteen named properties in an editable Workbench form and writes the
 * editable ones back. doLoadValue reads each property by name and creates one field editor for
 * each. It gives temperatures and enthalpies Celsius/kJ-per-kg or Fahrenheit/Btu-per-pound facets,
 * chosen by the unitSelect ordinal, and lays the editors out in a three-column grid above Refresh
 * and Save buttons. handleComponentEvent keeps the editors current as properties change, and
 * reloads every unit-dependent editor when unitSelect itself changes. doSaveValue writes back only
 * the eleven editors linked to the view's modified flag. The editor fields are shared state, so
 * doLoadValue must run before either of the other two methods can use them.
 */
package com.gc5.ui.hvac;

import com.tridium.ui.theme.Theme;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.sedona.sys.BSedonaBoolean;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.wizard.BWizardHeader;
import javax.baja.units.UnitDatabase;
import javax.baja.util.Lexicon;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.view.BWbComponentView;
import javax.baja.workbench.view.BWbView;

public class BNightPurgeView extends BWbComponentView
{  
  /**
   * Returns the type registered just below, so the framework resolves instances of this view
   * through the Baja type system.
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNightPurgeView.class);
  
  /**
   * Labels the unitSelect boolean editor "Metric" for true and "English" for false, and disallows
   * a null choice. Its true/false sense matches the ordinal test used everywhere below, where an
   * ordinal above zero picks metric facets.
   */
  static BFacets unitFacets = BFacets.make("trueText",BString.make("Metric"),
                                         "falseText",BString.make("English"),
                                         "allowNull",BBoolean.make(false));
  /**
   * Labels the purgeEnabled editor "Enable"/"Disable", with no null choice.
   */
  static BFacets enableFacets = BFacets.make("trueText",BString.make("Enable"),
                                           "falseText",BString.make("Disable"),
                                           "allowNull",BBoolean.make(false));
  /**
   * Temperature facets carry one decimal place. Each load or event picks the Celsius or Fahrenheit
   * set from the unitSelect ordinal; setpointDeadband and thresholdSpan use the same pair.
   */
  static BFacets metricTemperatureFacets = BFacets.makeNumeric(UnitDatabase.getUnit("celsius"),1);
  static BFacets englishTemperatureFacets = BFacets.makeNumeric(UnitDatabase.getUnit("fahrenheit"),1);
  /**
   * Humidity is shown with one decimal place in both unit systems, so both branches below pass
   * these same facets.
   */
  static BFacets humidityFacets = BFacets.makeNumeric(UnitDatabase.getUnit("percent relative humidity"),1);
  /**
   * Enthalpy facets carry three decimal places, in kilojoules per kilogram or in Btu per pound.
   */
  static BFacets metricEnthalpyFacets = BFacets.makeNumeric(UnitDatabase.getUnit("kilojoule per kilogram"),3);
  static BFacets englishEnthalpyFacets = BFacets.makeNumeric(UnitDatabase.getUnit("btu per pound"),3);
  /**
   * Passed to the freeCooling and useEnthalpy boolean editors. Unlike unitFacets and enableFacets,
   * it sets no trueText or falseText.
   */
  static BFacets nullFacets = BFacets.make("showTimeZone",BBoolean.make(false),"showSeconds",BBoolean.make(false));
  
  static int[] freeCoolingOrdinal = new int[] {0,1};
  static String[] freeCoolingRange = new String[] {"HTTP10","HTTP11"};  
  /**
   * Serves as the prototype handed to BWbFieldEditor.makeFor so that float properties get a float
   * editor. Java keeps this field's name apart from the floatValue method below.
   */
  static BFloat floatValue = BFloat.DEFAULT;
  static BBoolean booleanvalue = BBoolean.DEFAULT;
  
  /**
   * Light gray brush that the grid paints on alternating rows once setColorRows is turned on.
   */
  static BBrush fill = BColor.make(0xDFDFDF).toBrush();
  /**
   * Bold theme font used for every label in the grid, including the blank spacer labels.
   */
  static  BFont bold = Theme.widget().getBoldText();
  static Lexicon lexicon =Lexicon.make("ismaUI");
  
  /**
   * Every editor field is reassigned on each doLoadValue and read by handleComponentEvent and
   * doSaveValue, so all of them stay null until the first load.
   */
  private BWbFieldEditor unitSelectEditor;
  private BWbFieldEditor purgeEnabledEditor;
  private BWbFieldEditor outsideTempEditor;
  private BWbFieldEditor outsideHumidityEditor;
  private BWbFieldEditor insideTempEditor;
  private BWbFieldEditor insideHumidityEditor;
  private BWbFieldEditor lowTemperatureLimitEditor;
  private BWbFieldEditor nightSetpointEditor;
  private BWbFieldEditor outsideEnthalpyEditor;
  private BWbFieldEditor insideEnthalpyEditor;
  private BWbFieldEditor freeCoolingEditor;
  private BWbFieldEditor setpointDeadbandEditor;
  private BWbFieldEditor thresholdSpanEditor;
  private BWbFieldEditor useEnthalpyEditor;
  /**
   * A plain text field rather than a field editor. It only displays the mode, is never linked to
   * setModified, and is never saved.
   */
  private  BTextField currentModeEditor;


  @Override
  protected void doLoadValue(BObject object, Context context) throws Exception {
    
    // The loaded object must be a BComponent that has every property named below, each of the type
    // it is cast to; a mismatch throws ClassCastException before any editor is built.
    BComponent component = (BComponent)object;
    float outsideTemp, outsideHumidity, insideTemp, insideHumidity, lowTemperatureLimit, nightSetpoint;
    float outsideEnthalpy,insideEnthalpy, setpointDeadband, thresholdSpan;
    int unitSelect, purgeEnabled, useEnthalpy, freeCooling, currentMode;
    
    // Three columns hold a label, a blank spacer label and an editor, so each property fills one
    // row, and the rows follow the order of the add calls further down.
    BGridPane gridPane = new BGridPane(3);
    gridPane.setColumnGap(10);
    gridPane.setRowGap(10);
    gridPane.setBandBrush(fill);
    gridPane.setColorRows(true);
    gridPane.setValign(BValign.top);
    gridPane.setHalign(BHalign.left);
    
    // Takes a snapshot of every property as a primitive: booleans become their ordinal ints,
    // floats are unwrapped, and the dynamic enum becomes its ordinal. The unit choice for this
    // whole load comes from unitSelect.
    unitSelect =  booleanValue((BSedonaBoolean)component.get("unitSelect"));
    purgeEnabled = booleanValue((BSedonaBoolean)component.get("purgeEnabled"));
    outsideTemp = floatValue((BFloat)component.get("outsideTemp"));
    outsideHumidity = floatValue((BFloat)component.get("outsideHumidity"));
    insideTemp = floatValue((BFloat)component.get("insideTemp"));
    insideHumidity = floatValue((BFloat)component.get("insideHumidity"));
    lowTemperatureLimit  = floatValue((BFloat)component.get("lowTemperatureLimit"));
    nightSetpoint = floatValue((BFloat) component.get("nightSetpoint"));
    outsideEnthalpy = floatValue((BFloat) component.get("outsideEnthalpy"));
    insideEnthalpy = floatValue((BFloat) component.get("insideEnthalpy"));
    freeCooling = booleanValue((BSedonaBoolean)component.get("freeCooling"));
    currentMode = enumValue((BDynamicEnum) component.get("currentMode"));
    setpointDeadband = floatValue((BFloat) component.get("setpointDeadband"));
    thresholdSpan = floatValue((BFloat)component.get("thresholdSpan"));
    useEnthalpy = booleanValue((BSedonaBoolean)component.get("useEnthalpy"));
    
    // makeFor picks an editor by the type of the prototype value, so BSedonaBoolean.Null yields
    // boolean editors and the shared BFloat default yields float editors. The real values are
    // loaded afterwards.
    unitSelectEditor = BWbFieldEditor.makeFor(BSedonaBoolean.Null, context);
    purgeEnabledEditor = BWbFieldEditor.makeFor(BSedonaBoolean.Null,context);
    outsideTempEditor = BWbFieldEditor.makeFor(floatValue,context);
    outsideHumidityEditor = BWbFieldEditor.makeFor(floatValue,context);
    insideTempEditor = BWbFieldEditor.makeFor(floatValue,context);
    insideHumidityEditor = BWbFieldEditor.makeFor(floatValue,context);
    lowTemperatureLimitEditor = BWbFieldEditor.makeFor(floatValue,context);
    nightSetpointEditor = BWbFieldEditor.makeFor(floatValue,context);
    outsideEnthalpyEditor = BWbFieldEditor.makeFor(floatValue,context);
    insideEnthalpyEditor = BWbFieldEditor.makeFor(floatValue,context);
    freeCoolingEditor = BWbFieldEditor.makeFor(BSedonaBoolean.Null,context);
    // the current mode is shown as its enum ordinal
    currentModeEditor = new BTextField("", 24, false);
    setpointDeadbandEditor = BWbFieldEditor.makeFor(floatValue,context);
    thresholdSpanEditor = BWbFieldEditor.makeFor(floatValue,context);
    useEnthalpyEditor = BWbFieldEditor.makeFor(BSedonaBoolean.Null,context);
    
    // values computed by the component are display-only
    outsideEnthalpyEditor.setReadonly(true);
    insideEnthalpyEditor.setReadonly(true);
    freeCoolingEditor.setReadonly(true);
    
    // The unitSelect and purgeEnabled editors are loaded before the branch because their facets do
    // not depend on the unit system.
    unitSelectEditor.loadValue(BSedonaBoolean.make(unitSelect), unitFacets);
    purgeEnabledEditor.loadValue(BSedonaBoolean.make(purgeEnabled),enableFacets);

    // An ordinal above zero selects metric: with unitSelect at 1, outsideTemp is shown with
    // Celsius facets and outsideEnthalpy with kJ/kg. At 0, the same values get Fahrenheit and
    // Btu/lb facets.
    if(unitSelect > 0)  {

      outsideTempEditor.loadValue(BFloat.make(outsideTemp), metricTemperatureFacets);
      outsideHumidityEditor.loadValue(BFloat.make(outsideHumidity), humidityFacets);
      insideTempEditor.loadValue(BFloat.make(insideTemp), metricTemperatureFacets);
      insideHumidityEditor.loadValue(BFloat.make(insideHumidity), humidityFacets);
      lowTemperatureLimitEditor.loadValue(BFloat.make(lowTemperatureLimit), metricTemperatureFacets);
      nightSetpointEditor.loadValue(BFloat.make(nightSetpoint), metricTemperatureFacets);
      outsideEnthalpyEditor.loadValue(BFloat.make(outsideEnthalpy), metricEnthalpyFacets);
      insideEnthalpyEditor.loadValue(BFloat.make(insideEnthalpy), metricEnthalpyFacets);
      
    }
    else {
      outsideTempEditor.loadValue(BFloat.make(outsideTemp), englishTemperatureFacets);
      outsideHumidityEditor.loadValue(BFloat.make(outsideHumidity), humidityFacets);
      insideTempEditor.loadValue(BFloat.make(insideTemp), englishTemperatureFacets);
      insideHumidityEditor.loadValue(BFloat.make(insideHumidity), humidityFacets);
      lowTemperatureLimitEditor.loadValue(BFloat.make(lowTemperatureLimit), englishTemperatureFacets);
      nightSetpointEditor.loadValue(BFloat.make(nightSetpoint), englishTemperatureFacets);
      outsideEnthalpyEditor.loadValue(BFloat.make(outsideEnthalpy), englishEnthalpyFacets);
      insideEnthalpyEditor.loadValue(BFloat.make(insideEnthalpy), englishEnthalpyFacets);
    }
    
    // The enum ordinal is turned to decimal text, so an ordinal of 2 shows as "2".
    currentModeEditor.setText(BInteger.make(currentMode).toString());
    // freeCooling and useEnthalpy get nullFacets whatever the unit choice.
    freeCoolingEditor.loadValue(BSedonaBoolean.make(freeCooling), nullFacets);
    // Deadband and threshold span are temperature quantities, so they follow the same
    // metric-or-English choice as the branch above.
    setpointDeadbandEditor.loadValue(BFloat.make(setpointDeadband), unitSelect > 0 ? metricTemperatureFacets : englishTemperatureFacets);
    thresholdSpanEditor.loadValue(BFloat.make(thresholdSpan), unitSelect > 0 ? metricTemperatureFacets : englishTemperatureFacets);
    useEnthalpyEditor.loadValue(BSedonaBoolean.make(useEnthalpy), nullFacets);
    
    // Any edit in these eleven editors fires setModified on the view. The enthalpy, freeCooling
    // and currentMode widgets are left unlinked, and this set matches exactly the properties
    // doSaveValue writes.
    this.linkTo(unitSelectEditor, BWbFieldEditor.pluginModified, BWbView.setModified);
    this.linkTo(purgeEnabledEditor, BWbFieldEditor.pluginModified, BWbView.setModified);
    this.linkTo(outsideTempEditor, BWbFieldEditor.pluginModified, BWbView.setModified);
    this.linkTo(outsideHumidityEditor, BWbFieldEditor.pluginModified, BWbView.setModified);
    this.linkTo(insideTempEditor, BWbFieldEditor.pluginModified, BWbView.setModified);
    this.linkTo(insideHumidityEditor, BWbFieldEditor.pluginModified, BWbView.setModified);
    this.linkTo(lowTemperatureLimitEditor, BWbFieldEditor.pluginModified, BWbView.setModified);
    this.linkTo(nightSetpointEditor, BWbFieldEditor.pluginModified, BWbView.setModified);
    this.linkTo(setpointDeadbandEditor, BWbFieldEditor.pluginModified, BWbView.setModified);
    this.linkTo(thresholdSpanEditor, BWbFieldEditor.pluginModified, BWbView.setModified);
    this.linkTo(useEnthalpyEditor, BWbFieldEditor.pluginModified, BWbView.setModified);
    
    // Each row takes three adds: label, spacer, editor. Adding or removing a property needs all
    // three, or later cells shift into the wrong columns.
    gridPane.add(null, new BLabel("    Facets",  bold));
    gridPane.add(null, new BLabel("  ",  bold));
    gridPane.add(null, unitSelectEditor);
    gridPane.add(null, new BLabel("    Purge Enable",  bold));
    gridPane.add(null, new BLabel("  ",  bold));
    gridPane.add(null, purgeEnabledEditor);
    gridPane.add(null, new BLabel("    Outside Temperature",  bold));
    gridPane.add(null, new BLabel("  ",  bold));
    gridPane.add(null, outsideTempEditor);
    gridPane.add(null, new BLabel("    Outside Humidity",  bold));
    gridPane.add(null, new BLabel("  ",  bold));
    gridPane.add(null, outsideHumidityEditor);
    gridPane.add(null, new BLabel("    Inside Temperature",  bold));
    gridPane.add(null, new BLabel("  ",  bold));
    gridPane.add(null, insideTempEditor);
    gridPane.add(null, new BLabel("    Inside Humidity",  bold));
    gridPane.add(null, new BLabel("  ",  bold));
    gridPane.add(null, insideHumidityEditor);
    gridPane.add(null, new BLabel("    Low Temperature Setpoint",  bold));
    gridPane.add(null, new BLabel("  ",  bold));
    gridPane.add(null, lowTemperatureLimitEditor);
    gridPane.add(null, new BLabel("    Night Setpoint",  bold));
    gridPane.add(null, new BLabel("  ",  bold));
    gridPane.add(null, nightSetpointEditor);
    gridPane.add(null, new BLabel("    Outside Enthalpy",  bold));
    gridPane.add(null, new BLabel("  ",  bold));
    gridPane.add(null, outsideEnthalpyEditor);
    gridPane.add(null, new BLabel("    Inside Enthalpy",  bold));
    gridPane.add(null, new BLabel("  ",  bold));
    gridPane.add(null, insideEnthalpyEditor);
    gridPane.add(null, new BLabel("    Free Cooling",  bold));
    gridPane.add(null, new BLabel("  ",  bold));
    gridPane.add(null, freeCoolingEditor);
    gridPane.add(null, new BLabel("    Current Mode",  bold));
    gridPane.add(null, new BLabel("  ",  bold));
    gridPane.add(null, currentModeEditor);
    gridPane.add(null, new BLabel("    Setpoint Deadband",  bold));
    gridPane.add(null, new BLabel("  ",  bold));
    gridPane.add(null, setpointDeadbandEditor);
    gridPane.add(null, new BLabel("    Threshold Span",  bold));
    gridPane.add(null, new BLabel("  ",  bold));
    gridPane.add(null, thresholdSpanEditor);
    gridPane.add(null, new BLabel("    Use Enthalpy",  bold));
    gridPane.add(null, new BLabel("  ",  bold));
    gridPane.add(null, useEnthalpyEditor);
    

    // The header shows an icon loaded from a module resource path, with the two title strings
    // beside it.
    BWizardHeader wizardHead = new BWizardHeader(BImage.make("module://ismaUI/com/gc5/icon/degreeDays.png"), "ISMA", "Night Purge View");
    BEdgePane edgePane = new BEdgePane();
    edgePane.setTop(wizardHead);
    edgePane.setLeft(new BBorderPane(gridPane));

    
    // Uniform column widths with fill alignment make the Refresh and Save buttons the same size.
    BGridPane btnGrid = new BGridPane();
    btnGrid.setColumnAlign(BHalign.fill);
    btnGrid.setUniformColumnWidth(true);
    // Each button wraps the shell's own command object, so pressing it runs that command, not
    // logic in this class.
    btnGrid.add(null, new BButton(getWbShell().getRefreshCommand()));
    btnGrid.add(null, new BButton(getWbShell().getSaveCommand()));
    
    BEdgePane cmdsEdgePane = new BEdgePane();
    // Only the form scrolls; the button strip sits outside the scroll pane at the bottom and stays
    // visible.
    cmdsEdgePane.setCenter(new BScrollPane(edgePane));
    cmdsEdgePane.setBottom(new BBorderPane(btnGrid, 5, 5, 0, 5));
   
    setContent(cmdsEdgePane);
   
    // After the content is installed, the view is flagged modified and the shell's refresh command
    // is invoked at once.
    setModified();
    
    getWbShell().getRefreshCommand().doInvoke();
    
  }
  
  /**
   * Updates the editors when a property of the viewed component changes. Events whose source is
   * not a BComponent are ignored. Values are read from the view's current value, not from the
   * event source. The event slot is compared with each named slot in turn, the first match reloads
   * its editors, and a slot that matches none changes nothing.
   */
  public void  handleComponentEvent(BComponentEvent ev)
  {
    if(ev.getSourceComponent() instanceof BComponent) {
      Slot propSlot = ev.getSlot();
      BComponent component = (BComponent) this.getCurrentValue();
      
      // The unit flag is read fresh on every event, before dispatch, so each branch formats with
      // the current unit system.
      int value = booleanValue((BSedonaBoolean) component.get("unitSelect"));
      // A unitSelect change reloads unitSelect, purgeEnabled, both humidity editors, the six
      // temperature and enthalpy editors, and deadband and span. Going from ordinal 0 to 1
      // therefore switches all of them from Fahrenheit and Btu/lb to Celsius and kJ/kg in one
      // event. freeCooling, currentMode and useEnthalpy are not reloaded here.
      if(propSlot.equals(component.getSlot("unitSelect"))){
        unitSelectEditor.loadValue(BSedonaBoolean.make(booleanValue((BSedonaBoolean) component.get("unitSelect"))), unitFacets);
        purgeEnabledEditor.loadValue(BSedonaBoolean.make(booleanValue((BSedonaBoolean) component.get("purgeEnabled"))), enableFacets);
        if(value > 0){
          outsideTempEditor.loadValue(BFloat.make(floatValue((BFloat) component.get("outsideTemp"))), metricTemperatureFacets);
          outsideHumidityEditor.loadValue(BFloat.make(floatValue((BFloat) component.get("outsideHumidity"))), humidityFacets);
          insideTempEditor.loadValue(BFloat.make(floatValue((BFloat) component.get("insideTemp"))), metricTemperatureFacets);
          insideHumidityEditor.loadValue(BFloat.make(floatValue((BFloat) component.get("insideHumidity"))), humidityFacets);
          lowTemperatureLimitEditor.loadValue(BFloat.make(floatValue((BFloat) component.get("lowTemperatureLimit"))), metricTemperatureFacets);
          nightSetpointEditor.loadValue(BFloat.make(floatValue((BFloat) component.get("nightSetpoint"))), metricTemperatureFacets);
          outsideEnthalpyEditor.loadValue(BFloat.make(floatValue((BFloat) component.get("outsideEnthalpy"))), metricEnthalpyFacets);
          insideEnthalpyEditor.loadValue(BFloat.make(floatValue((BFloat) component.get("insideEnthalpy"))), metricEnthalpyFacets);
          
        }
        else {
          outsideTempEditor.loadValue(BFloat.make(floatValue((BFloat) component.get("outsideTemp"))), englishTemperatureFacets);
          outsideHumidityEditor.loadValue(BFloat.make(floatValue((BFloat) component.get("outsideHumidity"))), humidityFacets);
          insideTempEditor.loadValue(BFloat.make(floatValue((BFloat) component.get("insideTemp"))), englishTemperatureFacets);
          insideHumidityEditor.loadValue(BFloat.make(floatValue((BFloat) component.get("insideHumidity"))), humidityFacets);
          lowTemperatureLimitEditor.loadValue(BFloat.make(floatValue((BFloat) component.get("lowTemperatureLimit"))), englishTemperatureFacets);
          nightSetpointEditor.loadValue(BFloat.make(floatValue((BFloat) component.get("nightSetpoint"))), englishTemperatureFacets);
          outsideEnthalpyEditor.loadValue(BFloat.make(floatValue((BFloat) component.get("outsideEnthalpy"))), englishEnthalpyFacets);
          insideEnthalpyEditor.loadValue(BFloat.make(floatValue((BFloat) component.get("insideEnthalpy"))), englishEnthalpyFacets);
        }
        setpointDeadbandEditor.loadValue(BFloat.make(floatValue((BFloat) component.get("setpointDeadband"))), value > 0 ? metricTemperatureFacets : englishTemperatureFacets);
        thresholdSpanEditor.loadValue(BFloat.make(floatValue((BFloat) component.get("thresholdSpan"))), value > 0 ? metricTemperatureFacets : englishTemperatureFacets);
      }
      else if(propSlot.equals(component.getSlot("purgeEnabled"))) {
        // purgeEnabled does not depend on units, so only its own editor is reloaded.
        purgeEnabledEditor.loadValue(BSedonaBoolean.make(booleanValue((BSedonaBoolean) component.get("purgeEnabled"))), enableFacets);
      }
      else if(propSlot.equals(component.getSlot("outsideTemp"))) {
        // From here on, each single-property branch reloads only its own editor, with facets
        // chosen by the unit flag read above.
        if(value > 0){
          outsideTempEditor.loadValue(BFloat.make(floatValue((BFloat) component.get("outsideTemp"))), metricTemperatureFacets);
        }
        else{
          outsideTempEditor.loadValue(BFloat.make(floatValue((BFloat) component.get("outsideTemp"))), englishTemperatureFacets);
        }
      }
      else if(propSlot.equals(component.getSlot("outsideHumidity"))) {
        // Humidity gets humidityFacets in either unit system, so both arms give the same result.
        if(value > 0){
          outsideHumidityEditor.loadValue(BFloat.make(floatValue((BFloat) component.get("outsideHumidity"))), humidityFacets);
        }
        else{
          outsideHumidityEditor.loadValue(BFloat.make(floatValue((BFloat) component.get("outsideHumidity"))), humidityFacets);
        }
      }
      else if(propSlot.equals(component.getSlot("insideTemp"))) {
        if(value > 0){
          insideTempEditor.loadValue(BFloat.make(floatValue((BFloat) component.get("insideTemp"))), metricTemperatureFacets);
        }
        else{
          insideTempEditor.loadValue(BFloat.make(floatValue((BFloat) component.get("insideTemp"))), englishTemperatureFacets);
        }
      }
      else if(propSlot.equals(component.getSlot("insideHumidity"))) {
        if(value > 0){
          insideHumidityEditor.loadValue(BFloat.make(floatValue((BFloat) component.get("insideHumidity"))), humidityFacets);
        }
        else{
          insideHumidityEditor.loadValue(BFloat.make(floatValue((BFloat) component.get("insideHumidity"))), humidityFacets);
        }
      }
      else if(propSlot.equals(component.getSlot("lowTemperatureLimit"))) {
        if(value > 0){
          lowTemperatureLimitEditor.loadValue(BFloat.make(floatValue((BFloat) component.get("lowTemperatureLimit"))), metricTemperatureFacets);
        }
        else{
          lowTemperatureLimitEditor.loadValue(BFloat.make(floatValue((BFloat) component.get("lowTemperatureLimit"))), englishTemperatureFacets);
        }
      }
      else if(propSlot.equals(component.getSlot("nightSetpoint"))) {
        if(value > 0){
          nightSetpointEditor.loadValue(BFloat.make(floatValue((BFloat) component.get("nightSetpoint"))), metricTemperatureFacets);
        }
        else{
          nightSetpointEditor.loadValue(BFloat.make(floatValue((BFloat) component.get("nightSetpoint"))), englishTemperatureFacets);
        }
      }
      else if(propSlot.equals(component.getSlot("outsideEnthalpy"))) {
        if(value > 0){
          // The enthalpy editors are read-only, so these events are the only way their displayed
          // values change after a load.
          outsideEnthalpyEditor.loadValue(BFloat.make(floatValue((BFloat) component.get("outsideEnthalpy"))), metricEnthalpyFacets);
        }
        else{
          outsideEnthalpyEditor.loadValue(BFloat.make(floatValue((BFloat) component.get("outsideEnthalpy"))), englishEnthalpyFacets);
        }
      }
      else if(propSlot.equals(component.getSlot("insideEnthalpy"))) {
        if(value > 0){
          insideEnthalpyEditor.loadValue(BFloat.make(floatValue((BFloat) component.get("insideEnthalpy"))), metricEnthalpyFacets);
        }
        else{
          insideEnthalpyEditor.loadValue(BFloat.make(floatValue((BFloat) component.get("insideEnthalpy"))), englishEnthalpyFacets);
        }
      }
      else if(propSlot.equals(component.getSlot("freeCooling")))
        freeCoolingEditor.loadValue(BSedonaBoolean.make(booleanValue((BSedonaBoolean) component.get("freeCooling"))), nullFacets);
      else if(propSlot.equals(component.getSlot("currentMode"))) {
        // The mode text is rebuilt from the enum ordinal, just as in doLoadValue.
        currentModeEditor.setText(BInteger.make(enumValue((BDynamicEnum) component.get("currentMode"))).toString());
      }
      
      else if(propSlot.equals(component.getSlot("setpointDeadband")))
        setpointDeadbandEditor.loadValue(BFloat.make(floatValue((BFloat) component.get("setpointDeadband"))), value > 0 ? metricTemperatureFacets : englishTemperatureFacets);
      else if(propSlot.equals(component.getSlot("thresholdSpan")))
        thresholdSpanEditor.loadValue(BFloat.make(floatValue((BFloat) component.get("thresholdSpan"))), value > 0 ? metricTemperatureFacets : englishTemperatureFacets);
      else if(propSlot.equals(component.getSlot("useEnthalpy")))
        useEnthalpyEditor.loadValue(BSedonaBoolean.make(booleanValue((BSedonaBoolean) component.get("useEnthalpy"))), nullFacets);
      
    }
  }

  
  @Override
  protected BObject doSaveValue(BObject object, Context context) throws Exception {
    // Writes back the eleven editable properties. Each editor's saveValue result is cast to the
    // property's type, unwrapped, rewrapped and set with the caller's context. outsideEnthalpy,
    // insideEnthalpy, freeCooling and currentMode are never written. The same component instance
    // is returned.
    BComponent component = (BComponent)object;
    // The sets run one by one in this order, so if a cast fails partway, the properties set before
    // it have already changed on the component.
    component.set("unitSelect", BSedonaBoolean.make(booleanValue((BSedonaBoolean) unitSelectEditor.saveValue())), context);
    component.set("purgeEnabled", BSedonaBoolean.make(booleanValue((BSedonaBoolean) purgeEnabledEditor.saveValue())), context);
    component.set("outsideTemp", BFloat.make(floatValue((BFloat) outsideTempEditor.saveValue())), context);
    component.set("outsideHumidity", BFloat.make(floatValue((BFloat) outsideHumidityEditor.saveValue())), context);
    component.set("insideTemp", BFloat.make(floatValue((BFloat) insideTempEditor.saveValue())), context);
    component.set("insideHumidity", BFloat.make(floatValue((BFloat) insideHumidityEditor.saveValue())), context);
    component.set("lowTemperatureLimit", BFloat.make(floatValue((BFloat) lowTemperatureLimitEditor.saveValue())), context);
    component.set("nightSetpoint", BFloat.make(floatValue((BFloat) nightSetpointEditor.saveValue())), context);
    component.set("setpointDeadband", BFloat.make(floatValue((BFloat) setpointDeadbandEditor.saveValue())), context);
    component.set("thresholdSpan", BFloat.make(floatValue((BFloat) thresholdSpanEditor.saveValue())), context);
    component.set("useEnthalpy", BSedonaBoolean.make(booleanValue((BSedonaBoolean) useEnthalpyEditor.saveValue())), context);
    
    return component;
    
  }
  
  /**
   * Returns the ordinal of a BSedonaBoolean. Callers treat any ordinal above zero as true, for
   * example when choosing metric facets. A null argument throws NullPointerException.
   */
  public int booleanValue(BSedonaBoolean value)
  {
    return  value.getOrdinal();
  }
  
  /**
   * Unwraps a BFloat to a primitive float. It is used both when reading properties and when
   * reading editor results in doSaveValue.
   */
  public float floatValue(BFloat value)
  {
    return value.getFloat();
  }
  
  /**
   * Returns the ordinal of a dynamic enum. currentMode is shown as this number, not as a tag.
   */
  public int enumValue(BDynamicEnum value)
  {
    return value.getOrdinal();
  }
}

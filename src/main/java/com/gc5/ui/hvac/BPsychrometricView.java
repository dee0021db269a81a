/*
 * Shows a Workbench view for a component that carries a unit-system selector, two inputs
 * (temperature and relative humidity) and five computed outputs, all as named slots. doLoadValue
 * reads these slots and builds one field editor per slot. It picks metric facets when the selector
 * ordinal is above zero and English facets otherwise, then lays out the editors in a labelled grid
 * with a header and refresh and save buttons. handleComponentEvent reloads only the editor whose
 * slot changed, or every editor when the selector changes. doSaveValue writes back the selector
 * and the two inputs only. The editor fields are shared by all three methods, so doLoadValue must
 * run before the other two can use them.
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
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BLabel;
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

/**
 * The viewed value must be a BComponent with the slots named below, each holding the expected
 * type; a missing or differently typed slot makes the casts or getter calls throw.
 */
public class BPsychrometricView
  extends BWbComponentView
{

     public Type getType() { return TYPE; }
     public static final Type TYPE = Sys.loadType(BPsychrometricView.class);
    /**
     * Selector facets show true as Metric and false as English, and allowNull false keeps a null
     * choice out of the editor, so only these two states can be picked.
     */
    static BFacets unitFacets = BFacets.make( "trueText", BString.make("Metric"), "falseText", BString.make("English"), "allowNull", BBoolean.make(false) );
    /**
     * Temperatures show one decimal place; each metric and English facet pair below is swapped as
     * a set by the selector, and only display units change, since no value is converted in this
     * class.
     */
    static BFacets metricTemperatureFacets = BFacets.makeNumeric( UnitDatabase.getUnit("celsius"), 1 );
    static BFacets englishTemperatureFacets = BFacets.makeNumeric( UnitDatabase.getUnit("fahrenheit"), 1 );
    /**
     * Humidity has one facet set used for both unit systems.
     */
    static BFacets humidityFacets = BFacets.makeNumeric( UnitDatabase.getUnit("percent relative humidity"), 1 );
    /**
     * Enthalpy and pressure show three decimal places, so for example a stored 101.325 keeps all
     * its digits in the editor.
     */
    static BFacets metricEnthalpyFacets = BFacets.makeNumeric( UnitDatabase.getUnit("kilojoule per kilogram"), 3 );
    static BFacets englishEnthalpyFacets = BFacets.makeNumeric( UnitDatabase.getUnit("btu per pound"), 3 );
    static BFacets metricPressureFacets = BFacets.makeNumeric( UnitDatabase.getUnit("kilopascal"), 3 );
    static BFacets englishPressureFacets = BFacets.makeNumeric( UnitDatabase.getUnit("pounds per square inch"), 3 );

    static BFacets notimezone =
        BFacets.make(
            "showTimeZone", BBoolean.make(false),
            "showSeconds", BBoolean.make(false)
        );
  
  /**
   * Template values passed to BWbFieldEditor.makeFor only to choose the editor type; the real data
   * reaches each editor later through loadValue.
   */
  static BFloat floatValue = BFloat.DEFAULT;
  static BBoolean booleanvalue = BBoolean.DEFAULT;

  /**
   * Grey band brush used for the alternating row colour of the grid built in doLoadValue.
   */
  static BBrush fill = BColor.make(0xdfdfdf).toBrush();
  static BFont bold = Theme.widget().getBoldText();
  
  static Lexicon lexicon = Lexicon.make("ismaUI");
  
  /**
   * Replaced with new editors on each doLoadValue call, then used by handleComponentEvent and
   * doSaveValue, which rely on them having been created.
   */
  private BWbFieldEditor unitSelectEditor;
  private BWbFieldEditor inTempEditor;
  private BWbFieldEditor inHumidityEditor;
  private BWbFieldEditor outDewPointEditor;
  private BWbFieldEditor outEnthalpyEditor;
  private BWbFieldEditor outSatPressEditor;
  private BWbFieldEditor outVaporPressEditor;
  private BWbFieldEditor outWetBulbTempEditor;
      
  /**
   * Reads every slot, creates and fills the editors, wires change tracking, and builds the full
   * content tree; calling it again discards the earlier editors and layout.
   */
  protected void doLoadValue(BObject value, Context cx) throws Exception 
  {
    BComponent c = (BComponent)value;
    // Three columns per row (label, spacer label, editor); each block below adds exactly three
    // children so labels and editors stay on the same row.
    BGridPane facetgrid = new BGridPane(3);
    facetgrid.setColumnGap(10);
    facetgrid.setRowGap(10);
    
    facetgrid.setBandBrush(fill);
    facetgrid.setColorRows(true);
    facetgrid.setValign(BValign.top);
    facetgrid.setHalign(BHalign.left);
    
    //Read the component properties into local variables
    int unitSelect = ((BSedonaBoolean)c.get("unitSelect")).getOrdinal();
    // Values are read once here; the editors hold copies, so later slot changes reach them only
    // through handleComponentEvent.
    float inTemp = ((BFloat)c.get("inTemp")).getFloat();
    float inHumidity = ((BFloat)c.get("inHumidity")).getFloat();
    float outDewPoint = ((BFloat)c.get("outDewPoint")).getFloat();
    float outEnthalpy = ((BFloat)c.get("outEnthalpy")).getFloat();
    float outSatPress = ((BFloat)c.get("outSatPress")).getFloat();
    float outVaporPress = ((BFloat)c.get("outVaporPress")).getFloat();
    float outWetBulbTemp = ((BFloat)c.get("outWetBulbTemp")).getFloat();
    
    //Create editors; the output values are read-only
    unitSelectEditor = BWbFieldEditor.makeFor(BSedonaBoolean.Null, cx);
    // The selector editor is built from BSedonaBoolean.Null only to get the matching editor type;
    // its value is loaded with unitFacets further down.
    inTempEditor = BWbFieldEditor.makeFor(floatValue, cx);
    inHumidityEditor = BWbFieldEditor.makeFor(floatValue, cx);
    outDewPointEditor = BWbFieldEditor.makeFor(floatValue, cx);
    outEnthalpyEditor = BWbFieldEditor.makeFor(floatValue, cx);
    outSatPressEditor = BWbFieldEditor.makeFor(floatValue, cx);
    outVaporPressEditor = BWbFieldEditor.makeFor(floatValue, cx);
    outWetBulbTempEditor = BWbFieldEditor.makeFor(floatValue, cx);
    
    // The five outputs are read-only and, with no modified link below, cannot mark the view dirty;
    // doSaveValue never reads them.
    outDewPointEditor.setReadonly(true);
    outEnthalpyEditor.setReadonly(true);
    outSatPressEditor.setReadonly(true);
    outVaporPressEditor.setReadonly(true);
    outWetBulbTempEditor.setReadonly(true);
        
    //Load properties and facets into respective editors
    unitSelectEditor.loadValue(BSedonaBoolean.make(unitSelect), unitFacets);
    
    // Any ordinal above zero means metric: ordinal 1 loads inTemp with celsius facets, ordinal 0
    // with fahrenheit. handleComponentEvent repeats this choice, so both places must change
    // together.
    if ((unitSelect)>0)
    {
        inTempEditor.loadValue(BFloat.make(inTemp), metricTemperatureFacets);
        inHumidityEditor.loadValue(BFloat.make(inHumidity), humidityFacets);
        outDewPointEditor.loadValue(BFloat.make(outDewPoint), metricTemperatureFacets);
        outEnthalpyEditor.loadValue(BFloat.make(outEnthalpy), metricEnthalpyFacets);
        outSatPressEditor.loadValue(BFloat.make(outSatPress), metricPressureFacets);
        outVaporPressEditor.loadValue(BFloat.make(outVaporPress), metricPressureFacets);
        outWetBulbTempEditor.loadValue(BFloat.make(outWetBulbTemp), metricTemperatureFacets);
    }
    else
    {
        inTempEditor.loadValue(BFloat.make(inTemp), englishTemperatureFacets);
        inHumidityEditor.loadValue(BFloat.make(inHumidity), humidityFacets);
        outDewPointEditor.loadValue(BFloat.make(outDewPoint), englishTemperatureFacets);
        outEnthalpyEditor.loadValue(BFloat.make(outEnthalpy), englishEnthalpyFacets);
        outSatPressEditor.loadValue(BFloat.make(outSatPress), englishPressureFacets);
        outVaporPressEditor.loadValue(BFloat.make(outVaporPress), englishPressureFacets);
        outWetBulbTempEditor.loadValue(BFloat.make(outWetBulbTemp), englishTemperatureFacets);
    }
        
    //Set View Modified to true when editors are changed
    linkTo(unitSelectEditor, BWbFieldEditor.pluginModified, BWbView.setModified);
    linkTo(inTempEditor, BWbFieldEditor.pluginModified, BWbView.setModified);
    linkTo(inHumidityEditor, BWbFieldEditor.pluginModified, BWbView.setModified);
    
    //Load up front facet grid
    
    facetgrid.add(null, new BLabel("    Facets", bold));
    facetgrid.add(null, new BLabel("  ", bold));
    facetgrid.add(null, unitSelectEditor);
    
    //Load input and output value rows
    facetgrid.add(null, new BLabel("    Input Temperature", bold));
    facetgrid.add(null, new BLabel("  ", bold));
    facetgrid.add(null, inTempEditor);
    
    facetgrid.add(null, new BLabel("    Input Humidity", bold));
    facetgrid.add(null, new BLabel("  ", bold));
    facetgrid.add(null, inHumidityEditor);
    
    facetgrid.add(null, new BLabel("    Dew Point Temperature", bold));
    facetgrid.add(null, new BLabel("  ", bold));
    facetgrid.add(null, outDewPointEditor);
    
    facetgrid.add(null, new BLabel("    Enthalpy", bold));
    facetgrid.add(null, new BLabel("  ", bold));
    facetgrid.add(null, outEnthalpyEditor);
    
    facetgrid.add(null, new BLabel("    Saturated Pressure", bold));
    facetgrid.add(null, new BLabel("  ", bold));
    facetgrid.add(null, outSatPressEditor);
    
    facetgrid.add(null, new BLabel("    Vapor Pressure", bold));
    facetgrid.add(null, new BLabel("  ", bold));
    facetgrid.add(null, outVaporPressEditor);
    
    facetgrid.add(null, new BLabel("    Wet Bulb Temperature", bold));
    facetgrid.add(null, new BLabel("  ", bold));
    facetgrid.add(null, outWetBulbTempEditor);
    
    // Header icon is loaded from a module resource path inside the ismaUI module.
    BWizardHeader header = new BWizardHeader(BImage.make("module://ismaUI/com/gc5/icon/psychrometric.png"), "ISMA", "Psychrometric View");
    BEdgePane ep = new BEdgePane();
    ep.setTop(header);
    // The border pane wraps the grid before it is placed on the left of the edge pane under the
    // header.
    ep.setLeft(new BBorderPane(facetgrid));
    
    BGridPane buttons = new BGridPane();
    buttons.setColumnAlign(BHalign.fill);
    buttons.setUniformColumnWidth(true);
    // The buttons wrap the shell's own refresh and save commands, so they act exactly like those
    // shell actions.
    buttons.add(null, new BButton(getWbShell().getRefreshCommand()));
    buttons.add(null, new BButton(getWbShell().getSaveCommand()));

    BEdgePane parent = new BEdgePane();
    // Only the header and grid scroll; the button row sits in the bottom edge, outside the scroll
    // pane, so it stays visible.
    parent.setCenter(new BScrollPane(ep));
    parent.setBottom(new BBorderPane(buttons, 5, 5, 0, 5));

    setContent(parent);

    // Each load ends by marking the view modified and then invoking the shell's refresh command,
    // in that order.
    this.setModified();  

    getWbShell().getRefreshCommand().doInvoke();
  }

  /**
   * Keeps the open editors in step with live component changes: a change to one value slot reloads
   * only its editor, and a change to the selector reloads them all.
   */
  public void handleComponentEvent(BComponentEvent event) 
  {
    if(event.getSourceComponent() instanceof BComponent)
    {
      Slot slot = event.getSlot();
      // The selector is read again from the current component on every event, so each per-slot
      // branch below uses whichever unit system is set at that moment.
      BComponent c = (BComponent)this.getCurrentValue();
      int unitSelect = ((BSedonaBoolean)c.get("unitSelect")).getOrdinal();
      
      // A selector change reloads every editor, not just the selector, because every value's
      // facets depend on the unit system; the values are re-read from the slots, not converted.
      if(slot.equals(c.getSlot("unitSelect")))
      {
        // reload the unit selector and all values with the facets of the selected unit system
        unitSelectEditor.loadValue(BSedonaBoolean.make(((BSedonaBoolean)c.get("unitSelect")).getOrdinal()), unitFacets);
  
        if(unitSelect>0)
        {
            inTempEditor.loadValue(BFloat.make(((BFloat)c.get("inTemp")).getFloat()), metricTemperatureFacets);
            inHumidityEditor.loadValue(BFloat.make(((BFloat)c.get("inHumidity")).getFloat()), humidityFacets);
            outDewPointEditor.loadValue(BFloat.make(((BFloat)c.get("outDewPoint")).getFloat()), metricTemperatureFacets);
            outEnthalpyEditor.loadValue(BFloat.make(((BFloat)c.get("outEnthalpy")).getFloat()), metricEnthalpyFacets);
            outSatPressEditor.loadValue(BFloat.make(((BFloat)c.get("outSatPress")).getFloat()), metricPressureFacets);
            outVaporPressEditor.loadValue(BFloat.make(((BFloat)c.get("outVaporPress")).getFloat()), metricPressureFacets);
            outWetBulbTempEditor.loadValue(BFloat.make(((BFloat)c.get("outWetBulbTemp")).getFloat()), metricTemperatureFacets);
        }
        else
        {
            inTempEditor.loadValue(BFloat.make(((BFloat)c.get("inTemp")).getFloat()), englishTemperatureFacets);
            inHumidityEditor.loadValue(BFloat.make(((BFloat)c.get("inHumidity")).getFloat()), humidityFacets);
            outDewPointEditor.loadValue(BFloat.make(((BFloat)c.get("outDewPoint")).getFloat()), englishTemperatureFacets);
            outEnthalpyEditor.loadValue(BFloat.make(((BFloat)c.get("outEnthalpy")).getFloat()), englishEnthalpyFacets);
            outSatPressEditor.loadValue(BFloat.make(((BFloat)c.get("outSatPress")).getFloat()), englishPressureFacets);
            outVaporPressEditor.loadValue(BFloat.make(((BFloat)c.get("outVaporPress")).getFloat()), englishPressureFacets);
            outWetBulbTempEditor.loadValue(BFloat.make(((BFloat)c.get("outWetBulbTemp")).getFloat()), englishTemperatureFacets);
        }
      }
      else if(slot.equals(c.getSlot("inTemp")))
      {
            if(unitSelect>0)
            {
                inTempEditor.loadValue(BFloat.make(((BFloat)c.get("inTemp")).getFloat()), metricTemperatureFacets);
            }
            else
            {
                inTempEditor.loadValue(BFloat.make(((BFloat)c.get("inTemp")).getFloat()), englishTemperatureFacets);
            }
      }
      else if(slot.equals(c.getSlot("inHumidity")))
      {
            // Both humidity branches load the same facets, since percent relative humidity is
            // shown the same way in either unit system.
            if(unitSelect>0)
            {
                inHumidityEditor.loadValue(BFloat.make(((BFloat)c.get("inHumidity")).getFloat()), humidityFacets);
            }
            else
            {
                inHumidityEditor.loadValue(BFloat.make(((BFloat)c.get("inHumidity")).getFloat()), humidityFacets);
            }
      }
      else if(slot.equals(c.getSlot("outDewPoint")))
      {
            if(unitSelect>0)
            {
                outDewPointEditor.loadValue(BFloat.make(((BFloat)c.get("outDewPoint")).getFloat()), metricTemperatureFacets);
            }
            else
            {
                outDewPointEditor.loadValue(BFloat.make(((BFloat)c.get("outDewPoint")).getFloat()), englishTemperatureFacets);
            }
      }
      else if(slot.equals(c.getSlot("outEnthalpy")))
      {
            if(unitSelect>0)
            {
                outEnthalpyEditor.loadValue(BFloat.make(((BFloat)c.get("outEnthalpy")).getFloat()), metricEnthalpyFacets);
            }
            else
            {
                outEnthalpyEditor.loadValue(BFloat.make(((BFloat)c.get("outEnthalpy")).getFloat()), englishEnthalpyFacets);
            }
      }
      else if(slot.equals(c.getSlot("outSatPress")))
      {
            if(unitSelect>0)
            {
                outSatPressEditor.loadValue(BFloat.make(((BFloat)c.get("outSatPress")).getFloat()), metricPressureFacets);
            }
            else
            {
                outSatPressEditor.loadValue(BFloat.make(((BFloat)c.get("outSatPress")).getFloat()), englishPressureFacets);
            }
      }
      else if(slot.equals(c.getSlot("outVaporPress")))
      {
            if(unitSelect>0)
            {
                outVaporPressEditor.loadValue(BFloat.make(((BFloat)c.get("outVaporPress")).getFloat()), metricPressureFacets);
            }
            else
            {
                outVaporPressEditor.loadValue(BFloat.make(((BFloat)c.get("outVaporPress")).getFloat()), englishPressureFacets);
            }
      }
      else if(slot.equals(c.getSlot("outWetBulbTemp")))
      {
            if(unitSelect>0)
            {
                outWetBulbTempEditor.loadValue(BFloat.make(((BFloat)c.get("outWetBulbTemp")).getFloat()), metricTemperatureFacets);
            }
            else
            {
                outWetBulbTempEditor.loadValue(BFloat.make(((BFloat)c.get("outWetBulbTemp")).getFloat()), englishTemperatureFacets);
            }
      }
    }
  }
    
  /**
   * Writes the selector and the two input editors back to the component passed in and returns that
   * same instance; the output slots are left as the component holds them.
   */
  protected BObject doSaveValue(BObject value, Context cx) throws Exception 
  {
    BComponent component = (BComponent)value;
    // The selector's saved value is reduced to its ordinal by booleanValue and rebuilt with
    // BSedonaBoolean.make; for example, ordinal 1 gives back make(1).
    component.set("unitSelect", BSedonaBoolean.make(this.booleanValue((BSedonaBoolean)unitSelectEditor.saveValue())), cx);
    // Each float is unwrapped by floatValue and wrapped again with BFloat.make before the slot is
    // set with the caller's context.
    component.set("inTemp", BFloat.make(this.floatValue((BFloat)inTempEditor.saveValue())), cx);
    component.set("inHumidity", BFloat.make(this.floatValue((BFloat)inHumidityEditor.saveValue())), cx);
    return component;
  }

  /**
   * Returns the ordinal doSaveValue uses to rebuild the selector value; the parameter name hides
   * the static field of the same name inside this method.
   */
  public int booleanValue(BSedonaBoolean booleanvalue)
  {
    return booleanvalue.getOrdinal();
  }

  /**
   * Returns the primitive float inside the BFloat, which doSaveValue wraps again before setting
   * the slot.
   */
  public float floatValue(BFloat floatvalue)
  {
    return floatvalue.getFloat();
  }
}

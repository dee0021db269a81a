/*
 * Shows a degree-days component in a workbench view as a three-column grid of field editors, and
 * lets the user change only the unit selection, base temperature and input temperature.
 * doLoadValue reads ten slots from the component, builds one editor per slot, and formats each
 * value with metric or English facets according to the unitSelect ordinal. It then wraps the grid
 * with a header and Refresh/Save buttons. handleComponentEvent reloads the editor for whichever
 * slot changed, or every editor when unitSelect changes, while doSaveValue writes the three
 * editable values back. Both rely on the editor fields that doLoadValue creates, so a load must
 * come first.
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
 * Each instance keeps its own editor fields, but the facets, brush and font in the static fields
 * are shared by every instance.
 */
public class BDegreeDaysView extends BWbComponentView {
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BDegreeDaysView.class);

    /**
     * Builds the shared facets once, when the class loads. unitFacets labels the boolean editor
     * "Metric" for true and "English" for false and disallows null. Temperatures get Celsius or
     * Fahrenheit with 1 decimal place, and degree-day values get degree-day units with 3 decimal
     * places. nullFacets carries only the showTimeZone and showSeconds keys and no unit or
     * precision, so the totals it is applied to show no unit label.
     */
    static
    {
        unitFacets = BFacets.make("trueText", BString.make("Metric"), "falseText", BString.make("English"), "allowNull", BBoolean.make(false)); 
        metricTemperatureFacets = BFacets.makeNumeric(UnitDatabase.getUnit("celsius"), 1);
        englishTemperatureFacets = BFacets.makeNumeric(UnitDatabase.getUnit("fahrenheit"), 1);
        metricDegreeDaysFacets = BFacets.makeNumeric(UnitDatabase.getUnit("degree days celsius"), 3);
        englishDegreeDaysFacets = BFacets.makeNumeric(UnitDatabase.getUnit("degree days fahrenheit"), 3);
        nullFacets = BFacets.make( "showTimeZone", BBoolean.make(false), "showSeconds", BBoolean.make(false));
        floatValue = BFloat.DEFAULT;
        booleanvalue = BBoolean.DEFAULT;
        fill = BColor.make(0xDFDFDF).toBrush();
        bold = Theme.widget().getBoldText();
        lexicon = Lexicon.make("ismaUI");
    }
    
    

    /**
     * Every slot is read with a hard cast, so a component whose unitSelect is not a
     * BSedonaBoolean, or whose temperature and degree-day slots are not BFloat, makes the load
     * throw.
     */
    protected void doLoadValue(BObject value, Context cx)
        throws Exception
    {
    	BComponent component = (BComponent) value;

    	// Three columns, each row being a bold label, a blank spacer label and the editor;
    	// setColorRows with the light grey brush bands alternate rows.
    	BGridPane grid = new BGridPane(3);
    	grid.setColumnGap(10);
    	grid.setRowGap(10);
    	grid.setBandBrush(fill);
    	grid.setColorRows(true);
    	grid.setValign(BValign.top);
    	grid.setHalign(BHalign.left);
    	// A unitSelect ordinal above 0 selects metric facets and 0 selects English. For example,
    	// ordinal 1 shows baseTemp 18.0 as Celsius with one decimal place and clgDegDays 0.125
    	// with three.
    	int unitSelect = ((BSedonaBoolean)component.get("unitSelect")).getOrdinal();
    	float baseTemp = ((BFloat)component.get("baseTemp")).getFloat();
    	float inTemp = ((BFloat)component.get("inTemp")).getFloat();
    	float minTemp = ((BFloat)component.get("minTemp")).getFloat();
    	float maxTemp = ((BFloat)component.get("maxTemp")).getFloat();
    	float meanTemp = ((BFloat)component.get("meanTemp")).getFloat();
    	float clgDegDays = ((BFloat)component.get("clgDegDays")).getFloat();
    	float clgDegDaysTotal = ((BFloat)component.get("clgDegDaysTotal")).getFloat();
    	float htgDegDays = ((BFloat)component.get("htgDegDays")).getFloat();
    	float htgDegDaysTotal = ((BFloat)component.get("htgDegDaysTotal")).getFloat();

    	
    	
    	// Each makeFor only uses its value to choose the editor type: a Sedona boolean editor for
    	// the unit, and float editors from the shared BFloat.DEFAULT. The real values arrive in
    	// the loadValue calls below.
    	unitSelectEditor = BWbFieldEditor.makeFor(BSedonaBoolean.Null, cx);
    	baseTempEditor = BWbFieldEditor.makeFor(floatValue, cx);
    	inTempEditor = BWbFieldEditor.makeFor(floatValue, cx);
    	minTempEditor = BWbFieldEditor.makeFor(floatValue, cx);
    	maxTempEditor = BWbFieldEditor.makeFor(floatValue, cx);
    	meanTempEditor = BWbFieldEditor.makeFor(floatValue, cx);
    	clgDegDaysEditor = BWbFieldEditor.makeFor(floatValue, cx);
    	clgDegDaysTotalEditor = BWbFieldEditor.makeFor(floatValue, cx);
    	htgDegDaysEditor = BWbFieldEditor.makeFor(floatValue, cx);
    	htgDegDaysTotalEditor = BWbFieldEditor.makeFor(floatValue, cx);

    	// These seven slots are computed outputs shown for reading. Only unitSelect, baseTemp and
    	// inTemp stay editable, which matches the three slots doSaveValue writes back.
    	minTempEditor.setReadonly(true);
    	maxTempEditor.setReadonly(true);
    	meanTempEditor.setReadonly(true);
    	clgDegDaysEditor.setReadonly(true);
    	clgDegDaysTotalEditor.setReadonly(true);
    	htgDegDaysEditor.setReadonly(true);
    	htgDegDaysTotalEditor.setReadonly(true);

  
    	// The unit editor is loaded with unitFacets so it shows Metric or English. The unit choice
    	// it reflects also picks the facets for the nine float editors below.
    	unitSelectEditor.loadValue(BSedonaBoolean.make(unitSelect), unitFacets);
    	if (unitSelect > 0) {
    		baseTempEditor.loadValue(BFloat.make(baseTemp), metricTemperatureFacets);
    		inTempEditor.loadValue(BFloat.make(inTemp), metricTemperatureFacets);
    		minTempEditor.loadValue(BFloat.make(minTemp), metricTemperatureFacets);
    		maxTempEditor.loadValue(BFloat.make(maxTemp), metricTemperatureFacets);
    		meanTempEditor.loadValue(BFloat.make(meanTemp), metricTemperatureFacets);
    		clgDegDaysEditor.loadValue(BFloat.make(clgDegDays), metricDegreeDaysFacets);
    		// Both totals use nullFacets in either branch, so their display does not follow the
    		// unit choice.
    		clgDegDaysTotalEditor.loadValue(BFloat.make(clgDegDaysTotal), nullFacets);
    		htgDegDaysEditor.loadValue(BFloat.make(htgDegDays), metricDegreeDaysFacets);
    		htgDegDaysTotalEditor.loadValue(BFloat.make(htgDegDaysTotal), nullFacets);	
    	} else {
    		baseTempEditor.loadValue(BFloat.make(baseTemp), englishTemperatureFacets);
    		inTempEditor.loadValue(BFloat.make(inTemp), englishTemperatureFacets);
    		minTempEditor.loadValue(BFloat.make(minTemp), englishTemperatureFacets);
    		maxTempEditor.loadValue(BFloat.make(maxTemp), englishTemperatureFacets);
    		meanTempEditor.loadValue(BFloat.make(meanTemp), englishTemperatureFacets);
    		clgDegDaysEditor.loadValue(BFloat.make(clgDegDays), englishDegreeDaysFacets);
    		clgDegDaysTotalEditor.loadValue(BFloat.make(clgDegDaysTotal), nullFacets);
    		htgDegDaysEditor.loadValue(BFloat.make(htgDegDays), englishDegreeDaysFacets);
    		htgDegDaysTotalEditor.loadValue(BFloat.make(htgDegDaysTotal), nullFacets);		
    	}





        // Only the three editable editors are linked, so a change in any of them fires setModified
        // on this view and makes it dirty for Save. The read-only editors cannot raise the event
        // through user input.
        linkTo(unitSelectEditor, BWbFieldEditor.pluginModified, BWbView.setModified); 
        linkTo(baseTempEditor, BWbFieldEditor.pluginModified, BWbView.setModified); 
        linkTo(inTempEditor, BWbFieldEditor.pluginModified, BWbView.setModified); 


        // The grid fills left to right in rows of three, so every label, spacer and editor must be
        // added as a triple. Adding or removing a single widget would shift all later rows out of
        // line.
        grid.add(null, new BLabel("    Facets", bold));
         grid.add(null, new BLabel("  ", bold));
        grid.add(null, unitSelectEditor);
        grid.add(null, new BLabel("    Base Temperature", bold));
        grid.add(null, new BLabel("  ", bold));
        grid.add(null, baseTempEditor);
        grid.add(null, new BLabel("    Input Temperature", bold));
        grid.add(null, new BLabel("  ", bold));
        grid.add(null, inTempEditor);
        grid.add(null, new BLabel("    Minimum Temperature", bold));
        grid.add(null, new BLabel("  ", bold));
        grid.add(null, minTempEditor);
        grid.add(null, new BLabel("    Maximum Temperature", bold));
        grid.add(null, new BLabel("  ", bold));
        grid.add(null, maxTempEditor);
        grid.add(null, new BLabel("    Mean Temperature", bold));
        grid.add(null, new BLabel("  ", bold));
        grid.add(null, meanTempEditor);
        grid.add(null, new BLabel("    Cooling Degree-day", bold));
        grid.add(null, new BLabel("  ", bold));
        grid.add(null, clgDegDaysEditor);
        grid.add(null, new BLabel("    Totalized Cooling Degree-days", bold));
        grid.add(null, new BLabel("  ", bold));
        grid.add(null, clgDegDaysTotalEditor);
        grid.add(null, new BLabel("    Heating Degree-day", bold));
        grid.add(null, new BLabel("  ", bold));
        grid.add(null, htgDegDaysEditor);
        grid.add(null, new BLabel("    Totalized Heating Degree-days", bold));
        grid.add(null, new BLabel("  ", bold));
        grid.add(null, htgDegDaysTotalEditor);




		// The header icon is loaded from the ismaUI module path, and the header shows the two
		// title strings beside it.
		BWizardHeader header = new BWizardHeader(BImage.make("module://ismaUI/com/gc5/icon/degreeDays.png"), "ISMA", "Degree Days View");

		// The header goes on top and the bordered grid on the left of this edge pane, so the grid
		// keeps its preferred width rather than filling the centre.
		BEdgePane padding = new BEdgePane();
		padding.setTop(header);


		padding.setLeft(new BBorderPane(grid));

        // The refresh and save buttons wrap the shell's own commands, and uniform column widths
        // make both buttons the same size.
        BGridPane buttons = new BGridPane();
        buttons.setColumnAlign(BHalign.fill);
        buttons.setUniformColumnWidth(true);
        buttons.add(null, new BButton(getWbShell().getRefreshCommand()));
        buttons.add(null, new BButton(getWbShell().getSaveCommand()));

        // Only the header and grid scroll. The button bar sits in the bottom region outside the
        // scroll pane, so it stays visible for a long grid.
        BEdgePane content = new BEdgePane();
        content.setCenter(new BScrollPane(padding));
        content.setBottom(new BBorderPane(buttons, 5, 5, 0, 5));

        setContent(content);

        // Marks the view modified as soon as it is built, before any user edit.
        setModified();

        // Runs the shell's refresh command at the end of every load, after the new content has
        // been set.
        getWbShell().getRefreshCommand().doInvoke();
    }

    /**
     * unitSelect is read from the component, not from the unit editor, so an unsaved choice in the
     * editor does not change the formatting here. Each loadValue replaces what that editor shows,
     * so a reload discards any unsaved typing in it. Events for slots not listed below are
     * ignored.
     */
    public void handleComponentEvent(BComponentEvent event)
    {
        // instanceof also rejects a null source, so such events do nothing.
        if (event.getSourceComponent() instanceof BComponent)
        {
            Slot s = event.getSlot();
            BComponent component = (BComponent) getCurrentValue();
            int unitSelect = ((BSedonaBoolean)component.get("unitSelect")).getOrdinal();

        	// A unitSelect change reloads all ten editors, because every temperature and
        	// degree-day editor's facets depend on it. For example, switching the ordinal from 0
        	// to 1 redisplays baseTemp with Celsius instead of Fahrenheit facets.
        	if (s.equals(component.getSlot("unitSelect")))
        	{
        	      	unitSelectEditor.loadValue(BSedonaBoolean.make(((BSedonaBoolean)component.get("unitSelect")).getOrdinal()), unitFacets);
        	      	if (unitSelect > 0) {
        	        	baseTempEditor.loadValue(BFloat.make(((BFloat)component.get("baseTemp")).getFloat()), metricTemperatureFacets);
        	        	inTempEditor.loadValue(BFloat.make(((BFloat)component.get("inTemp")).getFloat()), metricTemperatureFacets);
          		       	minTempEditor.loadValue(BFloat.make(((BFloat)component.get("minTemp")).getFloat()), metricTemperatureFacets);
        	         	maxTempEditor.loadValue(BFloat.make(((BFloat)component.get("maxTemp")).getFloat()), metricTemperatureFacets);
        	     	    meanTempEditor.loadValue(BFloat.make(((BFloat)component.get("meanTemp")).getFloat()), metricTemperatureFacets);
        	     	    clgDegDaysEditor.loadValue(BFloat.make(((BFloat)component.get("clgDegDays")).getFloat()), metricDegreeDaysFacets);
        	     	    clgDegDaysTotalEditor.loadValue(BFloat.make(((BFloat)component.get("clgDegDaysTotal")).getFloat()), nullFacets);
        	     	    htgDegDaysEditor.loadValue(BFloat.make(((BFloat)component.get("htgDegDays")).getFloat()), metricDegreeDaysFacets);
        	     	   htgDegDaysTotalEditor.loadValue(BFloat.make(((BFloat)component.get("htgDegDaysTotal")).getFloat()), nullFacets);
        	        		} else {
        	           	baseTempEditor.loadValue(BFloat.make(((BFloat)component.get("baseTemp")).getFloat()), englishTemperatureFacets);
        	        	inTempEditor.loadValue(BFloat.make(((BFloat)component.get("inTemp")).getFloat()), englishTemperatureFacets);
        	        	minTempEditor.loadValue(BFloat.make(((BFloat)component.get("minTemp")).getFloat()), englishTemperatureFacets);
        	        	maxTempEditor.loadValue(BFloat.make(((BFloat)component.get("maxTemp")).getFloat()), englishTemperatureFacets);
        	    	    meanTempEditor.loadValue(BFloat.make(((BFloat)component.get("meanTemp")).getFloat()), englishTemperatureFacets);
        	    	    clgDegDaysEditor.loadValue(BFloat.make(((BFloat)component.get("clgDegDays")).getFloat()), englishDegreeDaysFacets);
        	    	    clgDegDaysTotalEditor.loadValue(BFloat.make(((BFloat)component.get("clgDegDaysTotal")).getFloat()), nullFacets);
        	    	    htgDegDaysEditor.loadValue(BFloat.make(((BFloat)component.get("htgDegDays")).getFloat()), englishDegreeDaysFacets);
        	    	    htgDegDaysTotalEditor.loadValue(BFloat.make(((BFloat)component.get("htgDegDaysTotal")).getFloat()), nullFacets);
        	     	}
        	} else if (s.equals(component.getSlot("baseTemp"))) {
     	      	if (unitSelect > 0) {
     	      		baseTempEditor.loadValue(BFloat.make(((BFloat)component.get("baseTemp")).getFloat()), metricTemperatureFacets);
    	     	} else {
    	     		baseTempEditor.loadValue(BFloat.make(((BFloat)component.get("baseTemp")).getFloat()), englishTemperatureFacets);
    	     	}
        	} else if (s.equals(component.getSlot("inTemp"))) {
     	      	if (unitSelect > 0) {
     	      		inTempEditor.loadValue(BFloat.make(((BFloat)component.get("inTemp")).getFloat()), metricTemperatureFacets);
    	     	} else {
    	     		inTempEditor.loadValue(BFloat.make(((BFloat)component.get("inTemp")).getFloat()), englishTemperatureFacets);
    	     	}  
        	} else if (s.equals(component.getSlot("minTemp"))) {
     	      	if (unitSelect > 0) {
     	      		minTempEditor.loadValue(BFloat.make(((BFloat)component.get("minTemp")).getFloat()), metricTemperatureFacets);
    	     	} else {
    	     		minTempEditor.loadValue(BFloat.make(((BFloat)component.get("minTemp")).getFloat()), englishTemperatureFacets);
    	     	}      
        	} else if (s.equals(component.getSlot("maxTemp"))) {
     	      	if (unitSelect > 0) {
     	      		maxTempEditor.loadValue(BFloat.make(((BFloat)component.get("maxTemp")).getFloat()), metricTemperatureFacets);
    	     	} else {
    	     		maxTempEditor.loadValue(BFloat.make(((BFloat)component.get("maxTemp")).getFloat()), englishTemperatureFacets);
    	     	}  
        	} else if (s.equals(component.getSlot("meanTemp"))) {
     	      	if (unitSelect > 0) {
     	      		meanTempEditor.loadValue(BFloat.make(((BFloat)component.get("meanTemp")).getFloat()), metricTemperatureFacets);
    	     	} else {
    	     		meanTempEditor.loadValue(BFloat.make(((BFloat)component.get("meanTemp")).getFloat()), englishTemperatureFacets);
    	     	}    
        	} else if (s.equals(component.getSlot("clgDegDays"))) {
     	      	if (unitSelect > 0) {
     	      		clgDegDaysEditor.loadValue(BFloat.make(((BFloat)component.get("clgDegDays")).getFloat()), metricDegreeDaysFacets);
    	     	} else {
    	     		clgDegDaysEditor.loadValue(BFloat.make(((BFloat)component.get("clgDegDays")).getFloat()), englishDegreeDaysFacets);
    	     	}  
        	} else if (s.equals(component.getSlot("clgDegDaysTotal"))) {
     	      	// Both branches use nullFacets, so the unit choice has no effect on this total.
     	      	if (unitSelect > 0) {
     	      		clgDegDaysTotalEditor.loadValue(BFloat.make(((BFloat)component.get("clgDegDaysTotal")).getFloat()), nullFacets);
    	     	} else {
    	     		clgDegDaysTotalEditor.loadValue(BFloat.make(((BFloat)component.get("clgDegDaysTotal")).getFloat()), nullFacets);
    	     	}   
        	} else if (s.equals(component.getSlot("htgDegDays"))) {
     	      	if (unitSelect > 0) {
     	      		htgDegDaysEditor.loadValue(BFloat.make(((BFloat)component.get("htgDegDays")).getFloat()), metricDegreeDaysFacets);
    	     	} else {
    	     		htgDegDaysEditor.loadValue(BFloat.make(((BFloat)component.get("htgDegDays")).getFloat()), englishDegreeDaysFacets);
    	     	}        
        	} else if (s.equals(component.getSlot("htgDegDaysTotal"))) {
     	      	// Like the cooling total, this total ignores the unit choice.
     	      	if (unitSelect > 0) {
     	      		htgDegDaysTotalEditor.loadValue(BFloat.make(((BFloat)component.get("htgDegDaysTotal")).getFloat()), nullFacets);
    	     	} else {
    	     		htgDegDaysTotalEditor.loadValue(BFloat.make(((BFloat)component.get("htgDegDaysTotal")).getFloat()), nullFacets);
    	     	}        
        	}
        }
    }

    /**
     * Writes back only the three editable slots, passing cx so the sets carry the caller's
     * context. The read-only outputs are left untouched. The casts depend on the editor types
     * chosen in doLoadValue, and the same component object is returned.
     */
    protected BObject doSaveValue(BObject value, Context cx)
        throws Exception
    {
        BComponent component = (BComponent) value;
        // The unit editor's value is unwrapped to its ordinal and rebuilt with BSedonaBoolean.make
        // before it is set.
        component.set("unitSelect", BSedonaBoolean.make(booleanValue((BSedonaBoolean)unitSelectEditor.saveValue())), cx);
        component.set("baseTemp", BFloat.make(floatValue((BFloat)baseTempEditor.saveValue())), cx);
        component.set("inTemp", BFloat.make(floatValue((BFloat)inTempEditor.saveValue())), cx);
 
        return component;
    }
    
    /**
     * Returns the ordinal (for example 1 for the true state) so doSaveValue can rebuild a
     * BSedonaBoolean from it.
     */
    public int booleanValue(BSedonaBoolean booloutput)
    {
    	return booloutput.getOrdinal();
    } 
    
    /**
     * Unwraps the primitive float so doSaveValue can store it as a new BFloat.
     */
    public float floatValue(BFloat floatoutput)
    {
    	return floatoutput.getFloat();
    } 

    /**
     * These editors are replaced on every doLoadValue, so handleComponentEvent and doSaveValue
     * always work on the editors from the most recent load.
     */
    private BWbFieldEditor unitSelectEditor;
    private BWbFieldEditor baseTempEditor;
    private BWbFieldEditor inTempEditor;
    private BWbFieldEditor minTempEditor;
    private BWbFieldEditor maxTempEditor;
    private BWbFieldEditor meanTempEditor;
    private BWbFieldEditor clgDegDaysEditor;
    private BWbFieldEditor clgDegDaysTotalEditor;
    private BWbFieldEditor htgDegDaysEditor;
    private BWbFieldEditor htgDegDaysTotalEditor;
    
    /**
     * Package-private statics assigned once in the static initializer and shared by every view
     * instance.
     */
    static BFacets unitFacets;
    static BFacets metricTemperatureFacets;
    static BFacets englishTemperatureFacets; 
    static BFacets metricDegreeDaysFacets;
    static BFacets englishDegreeDaysFacets;
    static BFacets nullFacets;
    /**
     * The shared default float passed to makeFor only to obtain float editors; it is never shown
     * as a value.
     */
    static BFloat floatValue;
    static BBoolean booleanvalue;
    static BBrush fill;
    
    /**
     * The theme's bold widget font, used for every grid label.
     */
    static BFont bold;
    static Lexicon lexicon;
}

/*
 * Shows a loaded component's children as a Workbench table of points, and the same table is used
 * for export. doLoadValue hands the loaded value to a BSoxComponentTable built with seven columns.
 * Each column gives a heading through getName and a cell through getValue for one component. Every
 * column casts that component to BSedonaComponent and reads one of three things: its name, its
 * Sedona type, or one of the dynamic-enum properties "out", "status", "alarm", "history" and
 * "totalize". The enum ordinals are turned into display text. The table field is the one piece of
 * state shared by the constructor, doLoadValue and getExportTable.
 */
package com.gc5.ui.config;

import com.gc5.ui.config.table.BSoxComponentTable;
import com.gc5.ui.config.table.ComponentTableModel;
import com.tridium.nsedona.sys.BSedonaComponent;

import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.table.BTable;
import javax.baja.ui.util.BTitlePane;
import javax.baja.workbench.view.BIExportableTableView;
import javax.baja.workbench.view.BWbComponentView;

public class BPointManager extends BWbComponentView implements BIExportableTableView {
    /**
     * Returns the type that the static block resolves once, when the class loads.
     */
    public Type getType() { return TYPE; }
    @Override
    public BTable getExportTable() {
        // Returns the same table that is shown on screen, so an export has the same columns and
        // rows as the view.
        return table;
    }
    @Override
    protected void doLoadValue(BObject value, Context cx) throws Exception {
        // The value must be a BComponent, or the cast throws ClassCastException. Loading the value
        // and its context is left entirely to the table.
        table.load((BComponent)value, cx);
    }
    public BPointManager() {
        // Clears the flag inherited from BWbComponentView before the table is built. The view
        // relies on the table's own load for its data.
        autoRegisterForComponentEvents = false;

        // Columns are passed in this order: name, description, out, status, alarm, history,
        // totalizer. Adding a column means writing a new Column class and listing it here.
        table = new BSoxComponentTable(new ComponentTableModel.Column[]{
                new BPointManager.DisplayNameColumn(),
                new BPointManager.DescriptionColumn(),
                new BPointManager.ValueColumn(),
                new BPointManager.StatusColumn(),
                new BPointManager.AlarmColumn(),
                new BPointManager.HistoryColumn(),
                new BPointManager.TotalizerColumn()});

        // The table goes to the inherited attach call first, and is then wrapped as the view's
        // content.
        attach(table);
        // The pane heading is the type's display name, looked up with a null context.
        setContent(BTitlePane.makePane(TYPE.getDisplayName(null), table));
    }

    public static final Type TYPE;
    /**
     * Created once in the constructor and never replaced, so doLoadValue and getExportTable always
     * use the same instance.
     */
    BSoxComponentTable table;
    BSedonaComponent service;

    static {
        // Runs before any instance exists, so getType and the constructor's pane title can rely on
        // TYPE being set.
        TYPE = Sys.loadType(BPointManager.class);
    }

    /**
     * Heading "Name"; the cell is the component's own name.
     */
    static class DisplayNameColumn implements ComponentTableModel.Column {
        //////////////////////////////////////////////////////////////////////////
        // ComponentTableModel.Column
        //////////////////////////////////////////////////////////////////////////
        public String getName()
        {
            return "Name";
        }

        public Object getValue(BComponent component)
        {
            // Every column casts this way. A BComponent that is not a BSedonaComponent throws
            // ClassCastException here instead of giving a blank cell.
            return ((BSedonaComponent)component).getName();
        }
    }

    /**
     * Heading "Description"; the cell is a readable label for five known Sedona type qnames, or
     * the raw qname for any other type.
     */
    static class DescriptionColumn implements ComponentTableModel.Column {
        //////////////////////////////////////////////////////////////////////////
        // ComponentTableModel.Column
        //////////////////////////////////////////////////////////////////////////
        public String getName(){
            return "Description";
        }

        public Object getValue(BComponent component){
            // Each branch reads s().type.qname again and compares it with equals, so a label is
            // used only on an exact, case-sensitive match including the namespace. For example,
            // "sys::Folder" gives "Folder".
            if(
                    ((BSedonaComponent)component)
                            .s()
                            .type
                            .qname
                            .equals("sys::Folder")
            ){
                return "Folder";
            }else if(
                    ((BSedonaComponent)component)
                            .s()
                            .type
                            .qname
                            .equals("sys::RateFolder")
            ){
                return "Rate Folder";
            }else if(
                    ((BSedonaComponent)component)
                            .s()
                            .type
                            .qname
                            .equals("iSMA_platAAC20::NVBooleanWritable")
            ){
                return "NV Boolean Writable";
            }else if(
                    ((BSedonaComponent)component)
                            .s()
                            .type
                            .qname
                            .equals("iSMA_platAAC20::NVNumericWritable")
            ){
                return "NV Numeric Writable";
            }else if(
                    ((BSedonaComponent)component)
                            .s()
                            .type
                            .qname
                            .equals("iSMA_platAAC20::NVIntegerWritable")
            ){
                return "NV Integer Writable";
            }else{
                // For any type not matched above, the qname itself is the cell text, namespace
                // prefix included.
                return ((BSedonaComponent)component)
                        .s()
                        .type
                        .qname;
            }
        }
    }

    /**
     * Heading "Out"; the cell is the component's "out" property value, or empty text when there is
     * none.
     */
    static class ValueColumn implements ComponentTableModel.Column {
        //////////////////////////////////////////////////////////////////////////
        // ComponentTableModel.Column
        //////////////////////////////////////////////////////////////////////////
        public String getName(){
            return "Out";
        }

        public Object getValue(BComponent component){
            // The property is checked first, so a component without an "out" slot shows "" instead
            // of reaching get.
            if (((BSedonaComponent)component).getProperty("out") != null) {
                // The property value object is returned as it is and is not converted to text
                // here.
                return ((BSedonaComponent)component).get("out");
            }
            return "";
        }
    }

    /**
     * Heading "Status"; the cell turns the status enum's ordinal into a brace-wrapped list of flag
     * names.
     */
    static class StatusColumn implements ComponentTableModel.Column {
        //////////////////////////////////////////////////////////////////////////
        // ComponentTableModel.Column
        //////////////////////////////////////////////////////////////////////////
        public String getName(){
            return "Status";
        }

        public Object getValue(BComponent component){
            // "{Unknown}" stays as the result when the component has no "status" property or when
            // its ordinal matches no case.
            String out = "{Unknown}";
            if (((BSedonaComponent)component).getProperty("status") != null) {
                // The ordinal is read as a bit set: 1 Auto, 2 Hand, 4 Alarm, 8 Fault, 16 Down, 32
                // Disable, 64 Override. Each label lists the set flags from low bit to high bit.
                // For example, 37 = 32 + 4 + 1 gives "{Auto,Alarm,Disable}". The value must be a
                // BDynamicEnum, or the cast throws.
                switch (((BDynamicEnum)((BSedonaComponent)component).get("status")).getOrdinal()) {
                    // No bits set: the only case that gives "{Ok}".
                    case 0:
                        out = "{Ok}";
                        break;
                    case 1:
                        out = "{Auto}";
                        break;
                    case 2:
                        out = "{Hand}";
                        break;
                    case 3:
                        out = "{Auto,Hand}";
                        break;
                    case 4:
                        out = "{Alarm}";
                        break;
                    case 5:
                        out = "{Auto,Alarm}";
                        break;
                    case 6:
                        out = "{Hand,Alarm}";
                        break;
                    case 7:
                        out = "{Auto,Hand,Alarm}";
                        break;
                    case 8:
                        out = "{Fault}";
                        break;
                    case 9:
                        out = "{Auto,Fault}";
                        break;
                    case 10:
                        out = "{Hand,Fault}";
                        break;
                    case 11:
                        out = "{Auto,Hand,Fault}";
                        break;
                    case 12:
                        out = "{Alarm,Fault}";
                        break;
                    case 13:
                        out = "{Auto,Alarm,Fault}";
                        break;
                    case 14:
                        out = "{Hand,Alarm,Fault}";
                        break;
                    case 15:
                        out = "{Auto,Hand,Alarm,Fault}";
                        break;
                    case 16:
                        out = "{Down}";
                        break;
                    case 17:
                        out = "{Auto,Down}";
                        break;
                    case 18:
                        out = "{Hand,Down}";
                        break;
                    case 19:
                        out = "{Auto,Hand,Down}";
                        break;
                    case 20:
                        out = "{Alarm,Down}";
                        break;
                    case 21:
                        out = "{Auto,Alarm,Down}";
                        break;
                    case 22:
                        out = "{Hand,Alarm,Down}";
                        break;
                    case 23:
                        out = "{Auto,Hand,Alarm,Down}";
                        break;
                    case 24:
                        out = "{Fault,Down}";
                        break;
                    case 25:
                        out = "{Auto,Fault,Down}";
                        break;
                    case 26:
                        out = "{Hand,Fault,Down}";
                        break;
                    case 27:
                        out = "{Auto,Hand,Fault,Down}";
                        break;
                    case 28:
                        out = "{Alarm,Fault,Down}";
                        break;
                    case 29:
                        out = "{Auto,Alarm,Fault,Down}";
                        break;
                    case 30:
                        out = "{Hand,Alarm,Fault,Down}";
                        break;
                    case 31:
                        out = "{Auto,Hand,Alarm,Fault,Down}";
                        break;
                    case 32:
                        out = "{Disable}";
                        break;
                    case 33:
                        out = "{Auto,Disable}";
                        break;
                    case 34:
                        out = "{Hand,Disable}";
                        break;
                    case 35:
                        out = "{Auto,Hand,Disable}";
                        break;
                    case 36:
                        out = "{Alarm,Disable}";
                        break;
                    case 37:
                        out = "{Auto,Alarm,Disable}";
                        break;
                    case 38:
                        out = "{Hand,Alarm,Disable}";
                        break;
                    case 39:
                        out = "{Auto,Hand,Alarm,Disable}";
                        break;
                    case 40:
                        out = "{Fault,Disable}";
                        break;
                    case 41:
                        out = "{Auto,Fault,Disable}";
                        break;
                    case 42:
                        out = "{Hand,Fault,Disable}";
                        break;
                    case 43:
                        out = "{Auto,Hand,Fault,Disable}";
                        break;
                    case 44:
                        out = "{Alarm,Fault,Disable}";
                        break;
                    case 45:
                        out = "{Auto,Alarm,Fault,Disable}";
                        break;
                    case 46:
                        out = "{Hand,Alarm,Fault,Disable}";
                        break;
                    case 47:
                        out = "{Auto,Hand,Alarm,Fault,Disable}";
                        break;
                    case 48:
                        out = "{Down,Disable}";
                        break;
                    case 49:
                        out = "{Auto,Down,Disable}";
                        break;
                    case 50:
                        out = "{Hand,Down,Disable}";
                        break;
                    case 51:
                        out = "{Auto,Hand,Down,Disable}";
                        break;
                    case 52:
                        out = "{Alarm,Down,Disable}";
                        break;
                    case 53:
                        out = "{Auto,Alarm,Down,Disable}";
                        break;
                    case 54:
                        out = "{Hand,Alarm,Down,Disable}";
                        break;
                    case 55:
                        out = "{Auto,Hand,Alarm,Down,Disable}";
                        break;
                    case 56:
                        out = "{Fault,Down,Disable}";
                        break;
                    case 57:
                        out = "{Auto,Fault,Down,Disable}";
                        break;
                    case 58:
                        out = "{Hand,Fault,Down,Disable}";
                        break;
                    case 59:
                        out = "{Auto,Hand,Fault,Down,Disable}";
                        break;
                    case 60:
                        out = "{Alarm,Fault,Down,Disable}";
                        break;
                    case 61:
                        out = "{Auto,Alarm,Fault,Down,Disable}";
                        break;
                    case 62:
                        out = "{Hand,Alarm,Fault,Down,Disable}";
                        break;
                    case 63:
                        out = "{Auto,Hand,Alarm,Fault,Down,Disable}";
                        break;
                    case 64:
                        out = "{Override}";
                        break;
                    case 65:
                        out = "{Auto,Override}";
                        break;
                    case 66:
                        out = "{Hand,Override}";
                        break;
                    case 67:
                        out = "{Auto,Hand,Override}";
                        break;
                    case 68:
                        out = "{Alarm,Override}";
                        break;
                    case 69:
                        out = "{Auto,Alarm,Override}";
                        break;
                    case 70:
                        out = "{Hand,Alarm,Override}";
                        break;
                    case 71:
                        out = "{Auto,Hand,Alarm,Override}";
                        break;
                    case 72:
                        out = "{Fault,Override}";
                        break;
                    case 73:
                        out = "{Auto,Fault,Override}";
                        break;
                    case 74:
                        out = "{Hand,Fault,Override}";
                        break;
                    case 75:
                        out = "{Auto,Hand,Fault,Override}";
                        break;
                    case 76:
                        out = "{Alarm,Fault,Override}";
                        break;
                    case 77:
                        out = "{Auto,Alarm,Fault,Override}";
                        break;
                    case 78:
                        out = "{Hand,Alarm,Fault,Override}";
                        break;
                    case 79:
                        out = "{Auto,Hand,Alarm,Fault,Override}";
                        break;
                    case 80:
                        out = "{Down,Override}";
                        break;
                    case 81:
                        out = "{Auto,Down,Override}";
                        break;
                    case 82:
                        out = "{Hand,Down,Override}";
                        break;
                    case 83:
                        out = "{Auto,Hand,Down,Override}";
                        break;
                    case 84:
                        out = "{Alarm,Down,Override}";
                        break;
                    case 85:
                        out = "{Auto,Alarm,Down,Override}";
                        break;
                    case 86:
                        out = "{Hand,Alarm,Down,Override}";
                        break;
                    case 87:
                        out = "{Auto,Hand,Alarm,Down,Override}";
                        break;
                    case 88:
                        out = "{Fault,Down,Override}";
                        break;
                    case 89:
                        out = "{Auto,Fault,Down,Override}";
                        break;
                    case 90:
                        out = "{Hand,Fault,Down,Override}";
                        break;
                    case 91:
                        out = "{Auto,Hand,Fault,Down,Override}";
                        break;
                    case 92:
                        out = "{Alarm,Fault,Down,Override}";
                        break;
                    case 93:
                        out = "{Auto,Alarm,Fault,Down,Override}";
                        break;
                    case 94:
                        out = "{Hand,Alarm,Fault,Down,Override}";
                        break;
                    case 95:
                        out = "{Auto,Hand,Alarm,Fault,Down,Override}";
                        break;
                    case 96:
                        out = "{Disable,Override}";
                        break;
                    case 97:
                        out = "{Auto,Disable,Override}";
                        break;
                    case 98:
                        out = "{Hand,Disable,Override}";
                        break;
                    case 99:
                        out = "{Auto,Hand,Disable,Override}";
                        break;
                    case 100:
                        out = "{Alarm,Disable,Override}";
                        break;
                    case 101:
                        out = "{Auto,Alarm,Disable,Override}";
                        break;
                    case 102:
                        out = "{Hand,Alarm,Disable,Override}";
                        break;
                    case 103:
                        out = "{Auto,Hand,Alarm,Disable,Override}";
                        break;
                    case 104:
                        out = "{Fault,Disable,Override}";
                        break;
                    case 105:
                        out = "{Auto,Fault,Disable,Override}";
                        break;
                    case 106:
                        out = "{Hand,Fault,Disable,Override}";
                        break;
                    case 107:
                        out = "{Auto,Hand,Fault,Disable,Override}";
                        break;
                    case 108:
                        out = "{Alarm,Fault,Disable,Override}";
                        break;
                    case 109:
                        out = "{Auto,Alarm,Fault,Disable,Override}";
                        break;
                    case 110:
                        out = "{Hand,Alarm,Fault,Disable,Override}";
                        break;
                    case 111:
                        out = "{Auto,Hand,Alarm,Fault,Disable,Override}";
                        break;
                    case 112:
                        out = "{Down,Disable,Override}";
                        break;
                    case 113:
                        out = "{Auto,Down,Disable,Override}";
                        break;
                    case 114:
                        out = "{Hand,Down,Disable,Override}";
                        break;
                    case 115:
                        out = "{Auto,Hand,Down,Disable,Override}";
                        break;
                    case 116:
                        out = "{Alarm,Down,Disable,Override}";
                        break;
                    case 117:
                        out = "{Auto,Alarm,Down,Disable,Override}";
                        break;
                    case 118:
                        out = "{Hand,Alarm,Down,Disable,Override}";
                        break;
                    case 119:
                        out = "{Auto,Hand,Alarm,Down,Disable,Override}";
                        break;
                    case 120:
                        out = "{Fault,Down,Disable,Override}";
                        break;
                    case 121:
                        out = "{Auto,Fault,Down,Disable,Override}";
                        break;
                    case 122:
                        out = "{Hand,Fault,Down,Disable,Override}";
                        break;
                    case 123:
                        out = "{Auto,Hand,Fault,Down,Disable,Override}";
                        break;
                    case 124:
                        out = "{Alarm,Fault,Down,Disable,Override}";
                        break;
                    case 125:
                        out = "{Auto,Alarm,Fault,Down,Disable,Override}";
                        break;
                    case 126:
                        out = "{Hand,Alarm,Fault,Down,Disable,Override}";
                        break;
                    case 127:
                        out = "{Auto,Hand,Alarm,Fault,Down,Disable,Override}";
                        break;
                    // 128 is matched only on its own, as "{Unlicensed}". Ordinals 129 and above,
                    // and negative ones, match no case and leave "{Unknown}".
                    case 128:
                        out = "{Unlicensed}";
                        break;
                }
                // Both returns give the same variable. This one carries the matched label or the
                // "{Unknown}" default.
                return out;
            }
            return out;
        }
    }

    /**
     * Heading "Alarm Extension"; the cell names the alarm extension chosen by the "alarm" enum.
     */
    static class AlarmColumn implements ComponentTableModel.Column {
        //////////////////////////////////////////////////////////////////////////
        // ComponentTableModel.Column
        //////////////////////////////////////////////////////////////////////////
        public String getName(){
            return "Alarm Extension";
        }

        public Object getValue(BComponent component){
            // Empty text stays as the result when there is no "alarm" property or when the ordinal
            // is anything other than 0 or 1.
            String out = "";
            if (((BSedonaComponent)component).getProperty("alarm") != null) {
                switch (((BDynamicEnum)((BSedonaComponent)component).get("alarm")).getOrdinal()) {
                    case 0:
                        out = "None";
                        break;
                    case 1:
                        // Matched on s().type.name, the simple type name without the namespace
                        // that DescriptionColumn compares. Only the Boolean and Numeric writables
                        // get a name here, so an NVIntegerWritable with ordinal 1 shows "Unknown".
                        if (((BSedonaComponent) component).s().type.name.equals("NVBooleanWritable")) {
                            out = "Boolean Change of State";
                        } else if (((BSedonaComponent) component).s().type.name.equals("NVNumericWritable")) {
                            out = "Numeric Out of Range";
                        } else {
                            out = "Unknown";
                        }
                        break;
                }
            }
            return out;
        }
    }

    /**
     * Heading "History Extension"; the cell combines the "history" ordinal with the component's
     * simple type name.
     */
    static class HistoryColumn implements ComponentTableModel.Column {
        //////////////////////////////////////////////////////////////////////////
        // ComponentTableModel.Column
        //////////////////////////////////////////////////////////////////////////
        public String getName(){
            return "History Extension";
        }

        public Object getValue(BComponent component){
            String out = "";
            if (((BSedonaComponent)component).getProperty("history") != null) {
                // Ordinal 1 means Interval, 2 means COV and 3 means COV + Interval, each prefixed
                // by Boolean, Numeric or Integer according to the type name. For example, ordinal
                // 3 on an NVNumericWritable gives "Numeric COV + Interval". Ordinal 0 gives
                // "None".
                switch (((BDynamicEnum) ((BSedonaComponent) component).get("history")).getOrdinal()) {
                    case 0:
                        out = "None";
                        break;
                    case 1:
                        if (((BSedonaComponent) component).s().type.name.equals("NVBooleanWritable")) {
                            out = "Boolean Interval";
                        } else if (((BSedonaComponent) component).s().type.name.equals("NVNumericWritable")) {
                            out = "Numeric Interval";
                        } else if (((BSedonaComponent) component).s().type.name.equals("NVIntegerWritable")) {
                            out = "Integer Interval";
                        }else{
                            // Types other than the three writables give "Unknown" for ordinals 1
                            // to 3. Ordinals above 3 keep the empty default.
                            out = "Unknown";
                        }
                        break;
                    case 2:
                        if (((BSedonaComponent) component).s().type.name.equals("NVBooleanWritable")) {
                            out = "Boolean COV";
                        } else if (((BSedonaComponent) component).s().type.name.equals("NVNumericWritable")) {
                            out = "Numeric COV";
                        } else if (((BSedonaComponent) component).s().type.name.equals("NVIntegerWritable")) {
                            out = "Integer COV";
                        }else{
                            out = "Unknown";
                        }
                        break;
                    case 3:
                        if (((BSedonaComponent) component).s().type.name.equals("NVBooleanWritable")) {
                            out = "Boolean COV + Interval";
                        } else if (((BSedonaComponent) component).s().type.name.equals("NVNumericWritable")) {
                            out = "Numeric COV + Interval";
                        } else if (((BSedonaComponent) component).s().type.name.equals("NVIntegerWritable")) {
                            out = "Integer COV + Interval";
                        }else{
                            out = "Unknown";
                        }
                        break;
                }
            }
            return out;
        }
    }

    /**
     * Heading "Totalizer Extension"; the cell names the totalizer chosen by the "totalize" enum.
     */
    static class TotalizerColumn implements ComponentTableModel.Column {
        //////////////////////////////////////////////////////////////////////////
        // ComponentTableModel.Column
        //////////////////////////////////////////////////////////////////////////
        public String getName(){
            return "Totalizer Extension";
        }

        public Object getValue(BComponent component){
            String out = "";
            if (((BSedonaComponent)component).getProperty("totalize") != null) {
                // Ordinal 0 gives "None". Ordinal 1 gives "Discrete Totalizer" for the Boolean
                // writable, "Numeric Totalizer" for both the Numeric and Integer writables, and
                // "Unknown" for any other type. Other ordinals, or no "totalize" property, leave
                // "".
                switch (((BDynamicEnum) ((BSedonaComponent) component).get("totalize")).getOrdinal()) {
                    case 0:
                        out = "None";
                        break;
                    case 1:
                        if (((BSedonaComponent) component).s().type.name.equals("NVBooleanWritable")) {
                            out = "Discrete Totalizer";
                        } else if (((BSedonaComponent) component).s().type.name.equals("NVNumericWritable")) {
                            out = "Numeric Totalizer";
                        } else if (((BSedonaComponent) component).s().type.name.equals("NVIntegerWritable")) {
                            out = "Numeric Totalizer";
                        }else{
                            out = "Unknown";
                        }
                        break;
                }
            }
            return out;
        }
    }
}

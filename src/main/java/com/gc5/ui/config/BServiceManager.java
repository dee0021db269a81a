/*
 * Shows a loaded component's children as a three-column Workbench table (name, status, service
 * type), and the same table is used for export. Loading and export pass through the single table
 * field, which is built in the constructor. Status text comes from UiUtil.generateStatusString
 * rather than from a local table.
 */
package com.gc5.ui.config;

import com.gc5.ui.UiUtil;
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
import javax.baja.util.Lexicon;
import javax.baja.workbench.view.BIExportableTableView;
import javax.baja.workbench.view.BWbComponentView;

public class BServiceManager
        extends BWbComponentView
        implements BIExportableTableView
{
    public Type getType()
    {
        return TYPE;
    }

    ////////////////////////////////////////////////////////////////
    // BIExportableTableView
    ////////////////////////////////////////////////////////////////

    public BTable getExportTable()
    {
        return table;
    }

    ////////////////////////////////////////////////////////////////
    // BWbView
    ////////////////////////////////////////////////////////////////

    @Override
    protected void doLoadValue(BObject value, Context cx) throws Exception{
        table.load((BComponent)value, cx);
    }

    ////////////////////////////////////////////////////////////////
    // Constructor
    ////////////////////////////////////////////////////////////////
    public BServiceManager()
    {
        // Clears the inherited flag so the table's own load supplies the data, as in the point
        // view.
        autoRegisterForComponentEvents = false;

        // create the table
        table = new BSoxComponentTable(new ComponentTableModel.Column[]{
                new BServiceManager.DisplayNameColumn(),
                new BServiceManager.StatusColumn(),
                new BServiceManager.ServiceTypeColumn()
        });
        attach(table);
        setContent(BTitlePane.makePane(TYPE.getDisplayName(null), table));
    }

    ////////////////////////////////////////////////////////////////
    // Attributes
    ////////////////////////////////////////////////////////////////
    public static final Type TYPE;
    BSoxComponentTable table;
    BSedonaComponent service;

    /**
     * Built once when the class loads, from the module of this type with a null context.
     */
    static final Lexicon lex;

    /**
     * Plain heading strings that the columns' getName methods return unchanged.
     */
    static final String lexDisplayName = "Name";
    static final String lexStatus = "Status";
    static final String lexServiceType = "Service Type";

    static {
        TYPE = Sys.loadType(BServiceManager.class);
        lex = Lexicon.make(TYPE.getModule(), null);
    }

    static class DisplayNameColumn
            implements ComponentTableModel.Column
    {
        ////////////////////////////////////////////////////////////////
        // ComponentTableModel.Column
        ////////////////////////////////////////////////////////////////

        public String getName()
        {
            return lexDisplayName;
        }

        public Object getValue(BComponent component)
        {
            return ((BSedonaComponent)component).getName();
        }
    }

    static class StatusColumn
            implements ComponentTableModel.Column
    {
        public String getName()
        {
            return lexStatus;
        }

        public Object getValue(BComponent component)
        {
            // The cast throws for a component that is not a BSedonaComponent. With no "status"
            // property the cell is "", not "{Unknown}" as in the point view's status column.
            BSedonaComponent sedonaComp = (BSedonaComponent) component;
            if (sedonaComp.getProperty("status") != null) {
                int status = ((BDynamicEnum) sedonaComp.get("status")).getOrdinal();
                // The status ordinal is passed unchanged, and formatting it is left entirely to
                // UiUtil.
                return UiUtil.generateStatusString(status);
            }
            return "";
        }
    }

    static class ServiceTypeColumn
            implements ComponentTableModel.Column
    {
        public String getName()
        {
            return lexServiceType;
        }

        public Object getValue(BComponent component)
        {
            // Shows the full qname with its namespace, with no readable label mapping.
            return ((BSedonaComponent)component).s().type.qname;
        }
    }
}

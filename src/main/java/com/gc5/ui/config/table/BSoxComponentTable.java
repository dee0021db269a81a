/*
 * Shows the child components of one container component as rows of a table inside a workbench
 * component view, and keeps those rows in step with component events. The view must be attached
 * first; load then stores the container, load classes, depth and context, registers for events,
 * and fills the root ComponentTableModel with the children whose Sedona type names appear in a
 * fixed list chosen by the container's type name. handleComponentEvent later adds, removes,
 * renames or reorders rows for events fired on that container, and reload repeats load with the
 * stored parameters. Selection, clipboard, delete, rename and drag-and-drop act on the selected
 * rows' components and paste into the container.
 */
package com.gc5.ui.config.table;

import com.tridium.nsedona.sys.BSedonaComponent;
import com.tridium.ui.theme.Theme;
import com.tridium.workbench.transfer.TransferUtil;

import java.util.ArrayList;

import javax.baja.space.Mark;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableModel;
import javax.baja.ui.table.WrapperTableModel;
import javax.baja.ui.transfer.SimpleDragRenderer;
import javax.baja.ui.transfer.TransferContext;
import javax.baja.ui.transfer.TransferEnvelope;
import javax.baja.workbench.view.BWbComponentView;

/**
 * Implements Attachable so the view hands itself in through attached and detached; load, reload
 * and the added-row event path all need that stored view to register for component events.
 */
public class BSoxComponentTable extends BTable implements BWbComponentView.Attachable {

    // type
    public static final Type TYPE = Sys.loadType(BSoxComponentTable.class);

    public Type getType() {
        return TYPE;
    }

    ////////////////////////////////////////////////////////////////
    // Model Access
    ////////////////////////////////////////////////////////////////

    /**
     * Override to store model
     */
    public void setModel(TableModel model) {
        // The full model, wrappers included, goes to the superclass for display, while only the
        // innermost model is kept for row and component lookups; with one wrapper around a
        // ComponentTableModel the loop runs once. The cast throws ClassCastException if the root
        // is not a ComponentTableModel.
        super.setModel(model);
        while (model instanceof WrapperTableModel) {
            model = ((WrapperTableModel) model).getRootModel();
        }
        this.model = (ComponentTableModel) model;
    }

    /**
     * Get the ComponentModel for the table.  This is the
     * root model beneath any wrapper models.
     */
    public final ComponentTableModel getComponentModel() {
        return model;
    }

    /**
     * Root model beneath any wrappers, written only by setModel.
     */
    ComponentTableModel model;

    ////////////////////////////////////////////////////////////////
    // Lifecycle
    ////////////////////////////////////////////////////////////////

    /**
     * Attached to the view.
     */
    public void attached(BWbComponentView view) {
        this.view = view;
    }

    /**
     * Detached from the view.
     */
    public void detached(BWbComponentView view) {
        this.view = null;
    }

    /**
     * Handle a component event.
     */
    public void handleComponentEvent(BComponentEvent event) {
        // Before any load there is no container, so events are ignored and nothing repaints.
        if (container == null) return;

        ComponentTableModel model = getComponentModel();
        int id = event.getId();
        // Row changes apply only to events whose source is the container itself, matched by
        // handle; events from deeper components registered through the load depth fall through to
        // the repaint alone.
        Object parentId = container.getHandle();
        Object parentSrcId = event.getSourceComponent().getHandle();
        String name = event.getSlotName();

        if (parentId.equals(parentSrcId)) {
            switch (id) {
                // slot added
                case BComponentEvent.PROPERTY_ADDED: {
                    // Slots are loaded before the lookup so the newly added child can be found by
                    // name; a null lookup or a non-component value adds no row.
                    container.loadSlots();
                    BObject addMe = container.get(name);

                    // new row
                    if (addMe != null && addMe.isComponent()) {
                        BComponent comp = addMe.asComponent();

                        // New children are checked only against the load classes; the per-type
                        // name lists used by load are not applied here. A rejected child returns
                        // before the repaint below.
                        if (!include(comp)) return;

                        // add
                        view.registerForComponentEvents(comp, Math.max(loadDepth - 1, 0));
                        model.addRow(comp);
                        getSelection().deselectAll();
                    }
                }
                break;

                // slot removed
                case BComponentEvent.PROPERTY_REMOVED:
                    // Selection is cleared only when a row with that name existed and was removed.
                    if (model.removeRow(name)) {
                        getSelection().deselectAll();
                    }
                    break;

                // slot renamed
                case BComponentEvent.PROPERTY_RENAMED:
                    // The event's value holds the previous name and the slot name the new one, so
                    // the row is found by its old name and given the new one.
                    model.renameRow(event.getValue().toString(), name);
                    break;

                // slots reordered
                case BComponentEvent.PROPERTIES_REORDERED:
                    handleReorder();
                    break;

            }
        }

        repaint();
    }

    /**
     * Reorder the rows.
     */
    private final void handleReorder() {
        ComponentTableModel model = getComponentModel();
        // Builds a mapping whose entry at each new position is the old row index, walking the
        // container's child components in their new slot order and skipping any with no row.
        // Example: rows a,b with slots now ordered b,a give mapping {1,0}.
        int[] mapping = new int[model.getRowCount()];
        int pos = 0;
        SlotCursor cursor = container.getProperties();
        while (cursor.nextComponent()) {
            int row = model.getRowByName(cursor.property().getName());
            if (row != -1) mapping[pos++] = row;
        }
        model.reorderRows(mapping);
    }

    ////////////////////////////////////////////////////////////////
    // Load
    ////////////////////////////////////////////////////////////////

    /**
     * Get the Component who's child Components we are viewing.
     */
    public BComponent getContainer() {
        return container;
    }

    /**
     * Set the Component who's child Components we are viewing.
     */
    public void setContainer(BComponent container) {this.container = container;}

    /**
     * Get the context passed to the last load.
     */
    public Context getCurrentContext() {
        return context;
    }

    /**
     * Load the Components of type BComponent.
     */
    public final void load(BComponent container, Context cx) {
        // Shorthand with BComponent as the only load class; the depth of 1 comes from the next
        // overload.
        load(container, new Class[]{BComponent.class}, cx);
    }

    /**
     * Load the specified immediate children
     * of the specified Component class.
     */
    public final void load(BComponent container, Class include, Context cx) {
        // Overloads without a depth argument load with depth 1, which is also the depth used for
        // event registration.
        load(container, new Class[]{include}, 1, cx);
    }

    /**
     * Load the specified children
     * of the specified Component class.
     */
    public final void load(BComponent container, Class include, int depth, Context cx) {
        load(container, new Class[]{include}, depth, cx);
    }

    /**
     * Load the immediate children of the specified Component classes.
     */
    public final void load(BComponent container, Class[] include, Context cx) {
        load(container, include, 1, cx);
    }


    /**
     * Linear scan using String.equals; a null targetValue never matches and an empty array gives
     * false.
     */
    public final boolean arrayContainString(String[] arr, String targetValue) {
        for (int i = 0; i < arr.length; i++) {
            if (arr[i].equals(targetValue)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Load the children of the specified container whose types
     * are listed for the container's type.
     */
    public void load(BComponent container, Class[] instanceOf, int depth, Context cx) {
        // The view set by attached is needed to register for events, so load fails at once when
        // the table is not attached.
        if (view == null)
            throw new IllegalStateException("Use BWbComponentEvent.addComponentEventListener() before calling load()");

        // The container's Sedona type name, read through s().type, picks the list of child type
        // names shown below; a container that is not a BSedonaComponent makes this cast throw
        // ClassCastException.
        String containerType = ((BSedonaComponent) container).s().type.name;

        // configure
        setContainer(container);
        // These parameters are stored so reload and the added-row event path can reuse them.
        loadClasses = instanceOf;
        loadDepth = depth;
        context = cx;
        view.registerForComponentEvents(container, loadDepth);

        // make rows for each child
        ArrayList rows = new ArrayList();
        // Slots must be loaded before the child components can be read.
        container.loadSlots();
        BComponent[] kids = container.getChildComponents();
        for (int i = 0; i < kids.length; i++) {
            BComponent kid = kids[i];

            // child types shown for the container's type
            String[] shownTypes = null;
            Property parentProp = kid.getPropertyInParent();
            // Children whose property is hidden in the container never become rows.
            boolean hidden = Flags.isHidden(container, parentProp);
            if (!hidden) {
                String kidType = ((BSedonaComponent) kid).s().type.name;

                // Each branch picks the child type names shown for one container type or group of
                // them; a child becomes a row only if its own type name is in that list, so a
                // DALIDevice under a DALIDeviceFolder is shown while any other type there is not.
                // Load classes are not consulted when a branch matches.
                if (containerType.equals("Folder") || containerType.equals("RateFolder")) {
                    shownTypes = new String[]{"Folder", "RateFolder", "NVBooleanWritable", "NVNumericWritable", "NVIntegerWritable", "NVMultiStateWritable"};
                } else if (containerType.equals("Services")) {
                    shownTypes = new String[]{"AAC20PlatformService", "FCUPlatformService", "AlarmService", "DateTimeServiceStd", "HisService", "SoxService", "UserService", "WebService","LogManager","Folder","NtpClient","EMailService"};
                } else if (containerType.equals("Drivers")) {
                    shownTypes = new String[]{"BACnetNetwork", "DALINetwork", "localIO", "Display", "ModbusAsyncNetwork", "MbusIpNetwork", "MbusLocalNetwork", "ModbusTcpNetwork", "ModbusTcpSlaveNetwork", "Obix", "OneWireNetwork", "P2pNetwork", "SlaveNetwork","BACnetMasterSlaveNetwork"};
                } else if (containerType.equals("BACnetNetwork")) {
                    shownTypes = new String[]{"LocalDevice", "RemoteIPNetwork", "RemoteMSTPNetwork"};
                } else if (containerType.equals("BACnetDiscoverFolder") || containerType.equals("RemoteIPNetwork") || containerType.equals("RemoteMSTPNetwork")) {
                    shownTypes = new String[]{"Device", "BACnetDiscoverFolder"};
                } else if (containerType.equals("LocalDevice") || containerType.equals("Device") || containerType.equals("BACnetFolder")) {
                    shownTypes = new String[]{"BACnetFolder", "AnalogInput", "AnalogOutput", "AnalogValue", "BinaryInput", "BinaryOutput", "BinaryValue", "BooleanSchedule",  "NumericSchedule", "BooleanHistory", "IntegerHistory", "NumericHistory", "MultiStateValue", "NotificationClass", "Calendar"};
                } else if (containerType.equals("DALINetwork")) {
                    shownTypes = new String[]{"DALIDeviceFolder", "DALILogicFolder", "DALIDevice", "DALICommand"};
                } else if (containerType.equals("DALIDeviceFolder") || containerType.equals("DALIDiscoverFolder")) {
                    shownTypes = new String[]{"DALIDevice"};
                } else if (containerType.equals("DALICommand")) {
                    shownTypes = new String[]{"DALICommand"};
                } else if (containerType.equals("DALIDevice")) {
                    shownTypes = new String[]{"DALIActualLevel", "DALIStatus"};
                } else if (containerType.equals("DALILogicFolder")) {
                    shownTypes = new String[]{"DALICommand"};
                } else if (containerType.equals("localIO") || containerType.equals("LocalIOFolder")) {
                    shownTypes = new String[]{"LocalIOConfig", "LocalIOFolder", "AODigital", "AOVoltage", "DI", "DICounter", "DO","UIDigital","UIResistance","UITemperature","UIVoltage", "DIPSwitch", "In4Out", "LedAlarm", "SIDigital", "SIResistance", "SITemperature", "SIVoltage", "TODigital","TOutPWM","Watchdog"};
                } else if (containerType.equals("Display") || containerType.equals("FolderLine")) {
                    shownTypes = new String[]{"BooleanScheduleLine", "BoolLine", "FolderLine", "IntLine", "MultiStateLine", "NextPage", "NumericLine", "NumericScheduleLine", "TextLine"};
                } else if (containerType.equals("ModbusTcpNetwork")) {
                    shownTypes = new String[]{"ModbusDevice"};
                } else if (containerType.equals("ModbusTcpSlaveNetwork")) {
                    shownTypes = new String[]{"ModbusFolder", "BooleanValue", "NumericValue"};
                } else if (containerType.equals("ModbusAsyncNetwork")) {
                    shownTypes = new String[]{"ModbusDevice", "ISMADevice"};
                } else if (containerType.equals("ModbusDevice") || containerType.equals("ModbusFolder") || containerType.equals("ISMADevice") || containerType.equals("ModulesFolder")) {
                    shownTypes = new String[]{"ModbusFolder", "ModulesFolder", "ModbusAsyncBooleanPoint", "ModbusAsyncBooleanWritable", "ModbusAsyncNumericPoint","ModbusAsyncNumericMultiPoint", "ModbusAsyncNumericWritable", "ModbusAsyncRegisterBitPoint","ModbusAsyncRegisterBitWritable", "ModbusBooleanPoint", "ModbusBooleanWritable", "ModbusNumericPoint","ModbusNumericMultiPoint", "ModbusNumericWritable", "RegisterBitPoint", "RegisterBitWritable","BooleanValue", "NumericValue","AO_PWM","AO_Volt","DI","DI_ALL","DI_Counter","DO","DO_ALL","UI_DI","UI_DI_ALL","UI_Res","UI_Temp","UI_Volt"};
                } else if (containerType.equals("OneWireNetwork")) {
                    shownTypes = new String[]{"OneWireFolder", "OneWireThermometer"};
                } else if (containerType.equals("OneWireFolder")) {
                    shownTypes = new String[]{"OneWireThermometer"};
                } else if (containerType.equals("P2pNetwork")) {
                    shownTypes = new String[]{"P2pClient", "P2pServer"};
                } else if (containerType.equals("P2pServer") || containerType.equals("P2pClient")) {
                    shownTypes = new String[]{"P2pBoolean", "P2pInteger", "P2pNumeric"};
                } else if (containerType.equals("SlaveNetwork")) {
                    shownTypes = new String[]{"SlaveNetworkFolder", "NVNetBoolean", "NVNetNumeric"};
                } else if (containerType.equals("SlaveNetworkFolder")) {
                    shownTypes = new String[]{"SlaveNetworkFolder", "NVNetBoolean", "NVNetNumeric"};
                } else if (containerType.equals("BACnetMasterSlaveNetwork") || containerType.equals("BacnetMasterSlaveFolder")) {
                    shownTypes = new String[]{"BacnetMasterSlaveFolder", "AnalogValueRead", "AnalogValueWrite", "BinaryValueRead", "BinaryValueWrite"};
                } else if (containerType.equals("MbusFolder") || containerType.equals("MbusDiscoverFolder") || containerType.equals("MbusIpNetwork") || containerType.equals("MbusLocalNetwork")) {
                    shownTypes = new String[]{"MbusLocalDevice", "MbusIpDevice", "MbusDiscoverFolder", "MbusFolder"};
                } else if (containerType.equals("MbusLocalDevice") || containerType.equals("MbusIpDevice")) {
                    shownTypes = new String[]{"MbusNumericPoint", "MbusStringPoint"};
                } else if (!include(kid)) {
                    continue;
                }

                if (shownTypes != null && arrayContainString(shownTypes, kidType)) {
                    kid.loadSlots();
                    rows.add(kid);
                }
            }
        }
        // Rows keep the container's child order and reach the model as a typed array in one
        // setRows call.
        BComponent[] temp = new BComponent[rows.size()];
        temp = (BComponent[]) rows.toArray(temp);

        getComponentModel().setRows(temp);

    }

    /**
     * Reload using the previous load parameters.
     */
    public void reload() {
        if (view == null)
            throw new IllegalStateException("Must call load before calling reload.");

        // Selection is cleared and all event registrations dropped first, so load can register the
        // container afresh with the stored classes, depth and context.
        getSelection().deselectAll();
        view.unregisterForAllComponentEvents();
        load(container, loadClasses, loadDepth, context);
    }

    /**
     * Convenience to get the Component at the specified row.
     */
    public BComponent getComponentAt(int row) {
        return getComponentModel().getComponentAt(row);
    }

    /**
     * Get the currently selected component (first if multiple selection).
     */
    public BComponent getSelectedComponent() {
        // Row -1 means nothing is selected.
        int row = getSelection().getRow();
        if (row == -1) return null;
        return getComponentModel().getComponentAt(row);
    }

    /**
     * Get the currently selected components.
     */
    public BComponent[] getSelectedComponents() {
        // Components come back in the order of the selection's row array.
        int[] selection = getSelection().getRows();
        BComponent[] comps = new BComponent[selection.length];
        for (int i = 0; i < selection.length; i++)
            comps[i] = getComponentModel().getComponentAt(selection[i]);
        return comps;
    }

    /**
     * Get the current selection of components as a Mark
     */
    public Mark getSelectedComponentsAsMark() {
        BComponent[] comps = getSelectedComponents();
        // Null, not an empty Mark, signals no selection; getTransferData passes that on as null.
        if (comps.length == 0) return null;
        return new Mark(comps);
    }

    /**
     * Select by name.
     */
    public void selectByName(String name) {
        selectByName(new String[]{name});
    }

    /**
     * Select by name.
     */
    public void selectByName(String[] names) {
        int[] rows = getComponentModel().getRowsByName(names);
        // The view scrolls to the last row in the returned array, and only when at least one name
        // matched.
        getSelection().select(rows);
        if (rows.length > 0)
            ensureRowIsVisible(rows[rows.length - 1]);
    }

    ////////////////////////////////////////////////////////////////
    // TransferWidget
    ////////////////////////////////////////////////////////////////

    /**
     * Get the transfer data for editing.
     */
    public TransferEnvelope getTransferData()
            throws Exception {
        Mark m = getSelectedComponentsAsMark();
        if (m == null) return null;
        return TransferEnvelope.make(m);
    }

    /**
     * Paste in the specified transfer data.
     */
    public CommandArtifact insertTransferData(TransferContext cx)
            throws Exception {
        // Pasted data goes into the container being viewed, not into a selected component.
        return TransferUtil.insert(this, cx, container, null);
    }

    /**
     * Remove the selection after a move; nothing is removed here.
     */
    public CommandArtifact removeTransferData(TransferContext cx)
            throws Exception {
        return null;
    }

    ////////////////////////////////////////////////////////////////
    // Editing
    ////////////////////////////////////////////////////////////////

    /**
     * Delete the selected components.
     */
    public CommandArtifact doDelete()
            throws Exception {
        // Without a loaded container or a selection there is nothing to act on, and null means no
        // command is produced.
        if (container == null) return null;
        BComponent[] sel = getSelectedComponents();
        if (sel.length == 0) return null;
        return TransferUtil.delete(this, new Mark(sel));
    }

    /**
     * Rename the selected components.
     */
    public CommandArtifact doRename()
            throws Exception {
        if (container == null) return null;
        BComponent[] sel = getSelectedComponents();
        if (sel.length == 0) return null;
        return TransferUtil.rename(this, new Mark(sel));
    }

    ////////////////////////////////////////////////////////////////
    // Drag & Drop
    ////////////////////////////////////////////////////////////////

    /**
     * Start of drag.
     */
    public void mouseDragStarted(BMouseEvent event) {
        int[] selection = getSelection().getRows();
        BComponent[] comps = getSelectedComponents();

        if (comps.length == 0) return;

        // make sure drag is in selection
        int row = getRowAt(event.getY());
        // A drag starts only when the press lands on one of the selected rows; pressing on an
        // unselected row starts no drag.
        boolean inside = false;
        for (int i = 0; i < selection.length; i++) {
            if (row == selection[i]) {
                inside = true;
                break;
            }
        }
        if (!inside) return;

        // start drag
        SimpleDragRenderer renderer = new SimpleDragRenderer(comps);
        // The drag image uses the theme's table cell font so it matches the rows.
        renderer.font = Theme.table().getCellFont();

        startDrag(event, TransferEnvelope.make(new Mark(comps)), renderer);
    }

    /**
     * Drag started over widget.
     */
    public void dragEnter(TransferContext cx) {
        if (container == null) return;
        // dropActive is set here and cleared on exit or drop, with a repaint after each change.
        dropActive = true;
        repaint();
    }

    /**
     * Drag over widget; returns the accepted drop action flags.
     */
    public int dragOver(TransferContext cx) {
        if (container == null) return 0;
        // The same fixed flags are returned for any drag once a container is loaded; the transfer
        // data is not inspected.
        return 48;
    }

    /**
     * Drag exit widget.
     */
    public void dragExit(TransferContext cx) {
        if (container == null) return;
        dropActive = false;
        repaint();
    }


    /**
     * Default action is to insert data.
     */
    public CommandArtifact drop(TransferContext cx) throws Exception {
        if (container == null) return null;
        // The drop state is reset and repainted before inserting, so it is cleared even if the
        // insert throws.
        dropActive = false;
        repaint();
        return insertTransferData(cx);
    }

    ////////////////////////////////////////////////////////////////
    // Filter
    ////////////////////////////////////////////////////////////////

    /**
     * Return whether the Component is an instance
     * of one of the load classes.
     */
    protected boolean include(BComponent kid) {
        // An empty loadClasses array includes nothing.
        for (int i = 0; i < loadClasses.length; ++i) {
            if (loadClasses[i].isInstance(kid))
                return true;
        }
        return false;
    }

    ////////////////////////////////////////////////////////////////
    // Fields
    ////////////////////////////////////////////////////////////////

    BComponent container;
    /**
     * Set only while attached to a view and null otherwise, which makes load and reload throw.
     */
    BWbComponentView view;
    Class[] loadClasses;
    /**
     * Depth passed to event registration; 0 until the first load.
     */
    int loadDepth;
    /**
     * Context from the last load, also read by the cell renderer to format cell values.
     */
    Context context;
    protected boolean dropActive;

    ////////////////////////////////////////////////////////////////
    // Constructor
    ////////////////////////////////////////////////////////////////

    public BSoxComponentTable() {
        this(new ComponentTableModel(null));
    }

    public BSoxComponentTable(ComponentTableModel.Column[] cols) {
        this(new ComponentTableModel(cols));
    }

    public BSoxComponentTable(ComponentTableModel model) {
        super(model);

        // Load defaults are set here so include never sees a null loadClasses before the first
        // load.
        initLoadDefaults();

        // defaults
        setController(new ComponentTableController());
        setHeaderRenderer(new ComponentTableHeaderRenderer());
        setCellRenderer(new ComponentTableCellRenderer());
        setSelection(new ComponentTableSelection());

        // editing
        setCutEnabled(true);
        setCopyEnabled(true);
        setPasteEnabled(true);
        setPasteSpecialEnabled(true);
        setDuplicateEnabled(true);
        setDeleteEnabled(true);
        setRenameEnabled(true);
    }

    private final void initLoadDefaults() {
        // Default load settings: every BComponent, registration depth 0.
        loadClasses = new Class[]{BComponent.class};
        loadDepth = 0;
    }

}

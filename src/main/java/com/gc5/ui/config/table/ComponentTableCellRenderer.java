/*
 * Colors each row from its component's status, grays components pending a move, and formats cell
 * text with the context of the table's last load.
 */
package com.gc5.ui.config.table;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.status.BIStatus;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.ui.table.TableCellRenderer;

public class ComponentTableCellRenderer extends TableCellRenderer {

////////////////////////////////////////////////////////////////
// Colors
////////////////////////////////////////////////////////////////

    public BBrush getForeground(Cell cell) {
        BBrush fg = super.getForeground(cell);
        try {
            ComponentTableModel model =
                    getComponentTable().getComponentModel();
            // A row index outside the model falls back to the default color through the
            // IndexOutOfBoundsException handler.
            BComponent kid = model.getComponentAt(cell.row);
            // A pending move takes precedence over status colors, and components that are not
            // BIStatus keep the default foreground.
            if (kid.isPendingMove()) return cutFg;
            if (!(kid instanceof BIStatus)) return fg;

            BIStatus status = (BIStatus)kid;
            // A null status color keeps the default brush.
            BColor color = status.getStatus().getForegroundColor(null);
            if (color == null) return fg;

            return color.toBrush();
        }
        catch (IndexOutOfBoundsException e) { return fg; }
    }

    public BBrush getBackground(Cell cell) {
        BBrush bg = super.getBackground(cell);

        try {
            ComponentTableModel model =
                    getComponentTable().getComponentModel();
            BComponent kid = model.getComponentAt(cell.row);
            if (!(kid instanceof BIStatus)) return bg;

            BIStatus status = (BIStatus)kid;
            BColor color = status.getStatus().getBackgroundColor(null);
            if (color == null) return bg;

            return color.toBrush();
        }
        catch (IndexOutOfBoundsException e) { return bg; }
    }

////////////////////////////////////////////////////////////////
// Text
////////////////////////////////////////////////////////////////

    public String getCellText(Cell cell) {
        // BObject values use the context passed to the table's last load; other values, null
        // included, go through String.valueOf.
        if (cell.value instanceof BObject)
            return ((BObject)cell.value).toString(getComponentTable().context);
        return String.valueOf(cell.value);
    }

    protected BSoxComponentTable getComponentTable() {
        return (BSoxComponentTable)getTable();
    }

////////////////////////////////////////////////////////////////
// Statics
////////////////////////////////////////////////////////////////

    static final BBrush cutFg = BColor.make(100,100,100).toBrush();

}

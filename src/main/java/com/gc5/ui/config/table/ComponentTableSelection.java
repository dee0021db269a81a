/*
 * Builds a ComponentTableSubject from the owning BSoxComponentTable, the currently selected rows
 * and the requested row, so consumers can read the selection as components.
 */
package com.gc5.ui.config.table;

import javax.baja.ui.table.TableSelection;
import javax.baja.ui.table.TableSubject;

/**
 * Selection that hands out component-aware table subjects.
 */
public class ComponentTableSelection extends TableSelection {

  public TableSubject getSubject(int row) {
    BSoxComponentTable table = (BSoxComponentTable) super.getTable();
    int[] rows = this.getRows();
    return new ComponentTableSubject(table, rows, row);
  }
}

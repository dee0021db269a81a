/*
 * Wraps selected table rows so that callers get their items as BComponent values instead of plain
 * objects; the two-argument constructor passes -1 as the row.
 */
package com.gc5.ui.config.table;

import javax.baja.sys.BComponent;
import javax.baja.ui.table.TableSubject;

/**
 * Table subject whose items are components.
 */
public class ComponentTableSubject extends TableSubject {

  public BComponent[] getComponents() {
    // The array passed in has the subject's size and BComponent element type, which is what allows
    // the cast to BComponent[].
    return (BComponent[]) this.get(new BComponent[this.size()]);
  }

  public BComponent getComponent(int index) {
    return (BComponent) this.get(index);
  }

  public BComponent getActiveComponent() {
    return (BComponent) this.getActive();
  }

  public ComponentTableSubject(BSoxComponentTable table, int[] rows) {
    this(table, rows, -1);
  }

  public ComponentTableSubject(BSoxComponentTable table, int[] rows, int row) {
    super(table, rows, row);
  }
}

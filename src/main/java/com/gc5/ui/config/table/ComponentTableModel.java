/*
 * Backs a table with a list of Row entries, each holding a component plus its name and icon, and
 * an array of Column strategies that turn a component into a cell value. Mutators change the row
 * list while holding the model's lock and call updateTable after releasing it. Removing or
 * renaming rows by name uses the name cached in each Row, while getRowsByName reads each
 * component's current name, so the two can differ after renameRow. Sorting and reordering replace
 * the row list rather than editing it in place.
 */
package com.gc5.ui.config.table;

import java.util.ArrayList;

import javax.baja.gx.BImage;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.ui.table.TableModel;
import javax.baja.ui.util.UiLexicon;
import javax.baja.util.SortUtil;

/**
 * Table model whose rows are components and whose columns are pluggable.
 */
public class ComponentTableModel extends TableModel {

  ArrayList rows;
  Column[] columns;

  public BComponent getComponentAt(int row) {
    return ((Row)this.rows.get(row)).component;
  }

  public BComponent[] getRows() {
    int i = this.rows.size();
    BComponent[] result = new BComponent[i];
    i = 0;
    for (int j = result.length; i < j; ++i) {
      result[i] = this.getComponentAt(i);
    }
    return result;
  }

  public int getRowByName(String s) {
    int[] found = this.getRowsByName(new String[]{s});
    if (found.length == 0) {
      return -1;
    }
    return found[0];
  }

  public int[] getRowsByName(String[] names) {
    // Sized for the worst case, where every row matches, and trimmed to the match count at the
    // end.
    int[] res = new int[this.rows.size()];
    for (int i = 0; i < res.length; i++) {
      res[i] = -1;
    }

    int j = 0;
    synchronized (this) {
      for (int k = 0; k < this.rows.size(); k++) {
        BComponent bComp = ((Row)this.rows.get(k)).component;
        for (int l = 0; l < names.length; l++) {
          // Results are row indices in table order, and each row is counted at most once because
          // of the break; for example, rows a, b, c with names {c, a} give [0, 2], and names that
          // match nothing are left out.
          if (bComp.getName().equals(names[l])) {
            res[j++] = k;
            break;
          }
        }

      }
    }
    int[] result = new int[j];
    System.arraycopy(res, 0, result, 0, j);
    return result;
  }

  public void addRow(BComponent component) {
    boolean notify = false;
    // Notify is true only when the table held no rows before the add.
    if (this.rows.size() == 0) {
      notify = true;
    }
    synchronized (this) {
      this.rows.add(new Row(component));
    }

    this.updateTable(notify);
  }

  public void addRows(BComponent[] components) {
    boolean notify = false;
    if (this.rows.size() == 0) {
      notify = true;
    }

    synchronized (this) {
      for (int i = 0; i < components.length; ++i) {
        this.rows.add(new Row(components[i]));
      }
    }

    this.updateTable(notify);
  }

  public boolean removeRow(String s) {
    boolean removed = false;
    int i;
    synchronized (this) {
      i = 0;
      while (true) {
        if (i < this.rows.size()) {
          // Compares against the cached Row name, so after renameRow the new name is the one that
          // matches; only the first matching row is removed.
          if (((Row)this.rows.get(i)).name.equals(s)) {
            this.rows.remove(i);
            removed = true;
            break;
          }
          ++i;
          continue;
        }
        break;
      }
    }
    if (removed) {
      this.updateTable();
    }
    return removed;
  }

  public boolean removeRow(BComponent bComp) {
    boolean removed = false;
    int i;
    synchronized (this) {
      for (i = 0; i < this.rows.size();) {
        // Matches by identity, not equals, and removes only the first such row.
        if (((Row)this.rows.get(i)).component == bComp) {
          this.rows.remove(i);
          removed = true;
          break;
        }
        ++i;
      }
    }
    if (removed) {
      this.updateTable();
    }
    return removed;
  }

  public void removeAllRows() {
    synchronized (this) {
      this.rows = new ArrayList();
    }
    this.updateTable();
  }

  public void setRows(BComponent[] components) {
    synchronized (this) {
      // Capacity is twice the count with a floor of 10, so 3 components reserve 10 slots and 20
      // reserve 40.
      this.rows = new ArrayList(Math.max(components.length * 2, 10));
      for (int i = 0; i < components.length; ++i) {
        this.rows.add(new Row(components[i]));
      }
    }
    this.updateTable(true);
  }

  /**
   * Changes only the cached row name and triggers no table update.
   */
  public synchronized boolean renameRow(String oldName, String newName) {
    for (int i = 0; i < this.rows.size(); ++i) {
      Row row = (Row)this.rows.get(i);
      if (row.name.equals(oldName)) {
        row.name = newName;
        return true;
      }
    }

    return false;
  }

  public void setColumns(Column[] columns) {
    synchronized (this) {
      this.columns = columns;
    }
    this.updateTable();
  }

  public void reorderRows(int[] newOrder) {
    ArrayList newList = new ArrayList();
    ArrayList list = this.rows;
    // Each entry of newOrder is the old index of the row placed at that position, so for three
    // rows [2, 0, 1] moves the old last row to the top; the lengths must match or an
    // IllegalArgumentException is thrown.
    if (newOrder.length != list.size()) {
      throw new IllegalArgumentException("invalid length");
    }
    for (int i = 0; i < newOrder.length; ++i) {
      newList.add(list.get(newOrder[i]));
    }
    this.rows = newList;
    this.updateTable();
  }

  public synchronized int getRowCount() {
    return this.rows.size();
  }

  public synchronized int getColumnCount() {
    int result;
    try {
      // Yields 0 when a null column array was passed to the constructor.
      result = this.columns.length;
    }
    catch (NullPointerException e) {
      result = 0;
    }

    return result;
  }

  public synchronized String getColumnName(int column) {
    return this.columns[column].getName();
  }

  public synchronized BImage getRowIcon(int row) {
    return ((Row)this.rows.get(row)).getIcon();
  }

  public Object getSubject(int row) {
    return this.getComponentAt(row);
  }

  public Object getValueAt(int row, int column) {
    BComponent bComp = ((Row)this.rows.get(row)).component;
    return this.columns[column].getValue(bComp);
  }

  public boolean isColumnSortable(int column) {
    return true;
  }

  public synchronized void sortByColumn(int column, boolean ascending) {
    Object[] valuesArr = this.getColumnValues(column);
    // Row objects act as sort keys that are reordered together with the column values, and the
    // list is then rebuilt in the new order.
    Row[] keysArr = (Row[])this.rows.toArray(new Row[this.rows.size()]);
    SortUtil.sort(valuesArr, keysArr, ascending);
    this.rows = new ArrayList();
    for (int i = 0; i < keysArr.length; ++i) {
      this.rows.add(keysArr[i]);
    }

  }

  /**
   * Sets empty defaults that the constructors then overwrite with their own column set.
   */
  private final void initialize() {
    this.rows = new ArrayList();
    this.columns = new Column[0];
  }

  public ComponentTableModel(Column[] columns) {
    this.initialize();
    this.columns = columns;
  }

  /**
   * Without arguments the table has one localized name column.
   */
  public ComponentTableModel() {
    this.initialize();
    this.columns = new Column[]{new DisplayNameColumn()};
  }

  static class Row {
    String name;
    BImage icon;
    BComponent component;

    BImage getIcon() {
      // A component that is pending a move is shown with the disabled version of its icon.
      return this.component.isPendingMove() ? this.icon.getDisabledImage() : this.icon;
    }

    Row(BComponent component) {
      this.component = component;
      this.name = component.getName();
      // Name and icon are captured once when the row is built, so later changes to the component
      // do not reach them.
      this.icon = BImage.make(component.getIcon());
    }
  }

  public interface Column {
    String getName();

    Object getValue(BComponent component);
  }

  public static class DisplayNameColumn implements Column {
    String name;

    public String getName() {
      return this.name;
    }

    public Object getValue(BComponent bComp) {
      return bComp.getDisplayName(null);
    }

    private final void initialize() {
      this.name = UiLexicon.bajaui().getText("name");
    }

    public DisplayNameColumn() {
      this.initialize();
    }
  }

  public static class PropertyColumn implements Column {
    protected String name;
    protected Property prop;

    public String getName() {
      return this.name;
    }

    public Object getValue(BComponent bComp) {
      return bComp.get(this.prop);
    }

    public PropertyColumn(Property prop) {
      // Uses the property's default display name as the column header.
      this(prop.getDefaultDisplayName(null), prop);
    }

    public PropertyColumn(String name, Property prop) {
      this.name = name;
      this.prop = prop;
    }
  }
}

// Stand-in for Niagara AX's com.tridium.workbench.util.CollectionTableModel: a table model of a collection's rows,
// a column for each column of the table the collection is.
package com.tridium.workbench.util;

import javax.baja.collection.BICollection;
import javax.baja.collection.BITable;
import javax.baja.sys.Context;
import javax.baja.ui.table.TableModel;

public class CollectionTableModel extends TableModel
{
  public CollectionTableModel(BICollection collection, Context cx) { this.table = (BITable)collection; }

  /** Show another collection. */
  public void setCollection(BICollection collection)
  {
    table = (BITable)collection;
    updateTable(true);
  }

  public int getRowCount() { return table.size(); }

  public int getColumnCount() { return table.getColumns().size(); }

  public String getColumnName(int column) { return table.getColumns().get(column).getName(); }

  public Object getValueAt(int row, int column) { return table.get(row, column); }

  private BITable table;
}

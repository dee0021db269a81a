// Stand-in for Niagara AX's javax.baja.ui.table.TableModel: the rows and columns a table shows.
package javax.baja.ui.table;

public abstract class TableModel
{
  public abstract int getRowCount();

  public abstract int getColumnCount();

  public abstract String getColumnName(int column);

  public abstract Object getValueAt(int row, int column);

  /** The object a row stands for. */
  public Object getSubject(int row) { return null; }

  public boolean isColumnSortable(int column) { return false; }

  public void sortByColumn(int column, boolean ascending) {}

  /** The values of a column, top to bottom. */
  public Object[] getColumnValues(int column)
  {
    Object[] v = new Object[getRowCount()];
    for (int i = 0; i < v.length; i++) v[i] = getValueAt(i, column);
    return v;
  }

  public BTable getTable() { return table; }

  /** Tell the table its rows changed. */
  public void updateTable() { updateTable(false); }

  public void updateTable(boolean structureChanged)
  {
    if (table != null) table.relayout();
  }

  BTable table;
}

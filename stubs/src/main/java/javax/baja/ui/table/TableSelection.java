// Stand-in for Niagara AX's javax.baja.ui.table.TableSelection: the selected rows of a table.
package javax.baja.ui.table;

import java.util.TreeSet;

public class TableSelection
{
  public BTable getTable() { return table; }

  /** The first selected row, -1 when none. */
  public int getRow() { return rows.isEmpty() ? -1 : ((Integer)rows.first()).intValue(); }

  public int[] getRows()
  {
    int[] r = new int[rows.size()];
    int i = 0;
    for (java.util.Iterator it = rows.iterator(); it.hasNext(); ) r[i++] = ((Integer)it.next()).intValue();
    return r;
  }

  public boolean isSelected(int row) { return rows.contains(Integer.valueOf(row)); }

  public void select(int row) { select(new int[] { row }); }

  /** Select these rows (only these). */
  public void select(int[] r)
  {
    rows.clear();
    for (int i = 0; i < r.length; i++) if (r[i] >= 0) rows.add(Integer.valueOf(r[i]));
    if (table != null) table.fire(BTable.selectionModified, null, null);
  }

  /** Select the row (none if -1), alone when the others are to be deselected. */
  public void select(int row, boolean deselectOthers)
  {
    if (!deselectOthers) rows.add(Integer.valueOf(row));
    select(deselectOthers ? new int[] { row } : getRows());
  }

  public void deselectAll() { rows.clear(); }

  /** Tell the table its selection changed. */
  public void updateTable() { if (table != null) table.repaint(); }

  public TableSubject getSubject(int row) { return new TableSubject(table, getRows(), row); }

  BTable table;
  private final TreeSet rows = new TreeSet();
}

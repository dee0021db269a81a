// Stand-in for Niagara AX's javax.baja.ui.table.TableSubject: the subjects of selected rows, one of them active.
package javax.baja.ui.table;

public class TableSubject
{
  public TableSubject(BTable table, int[] rows, int activeRow)
  {
    TableModel m = table.getModel();
    items = new Object[rows.length];
    for (int i = 0; i < rows.length; i++) items[i] = m.getSubject(rows[i]);
    active = activeRow < 0 || activeRow >= m.getRowCount() ? null : m.getSubject(activeRow);
  }

  public int size() { return items.length; }

  public Object get(int index) { return items[index]; }

  /** Copy the subjects into the array. */
  public Object[] get(Object[] array)
  {
    System.arraycopy(items, 0, array, 0, items.length);
    return array;
  }

  public Object getActive() { return active; }

  private final Object[] items;
  private final Object active;
}

// Stand-in for Niagara AX's javax.baja.collection.ColumnList: a table's columns in order.
package javax.baja.collection;

public final class ColumnList
{
  public ColumnList(Column[] columns) { this.columns = (Column[])columns.clone(); }

  public int size() { return columns.length; }

  public Column get(int index) { return columns[index]; }

  private final Column[] columns;
}

// Stand-in for Niagara AX's javax.baja.chart.TableSeries: the points of a table, x and y from two named columns.
package javax.baja.chart;

import javax.baja.collection.BITable;
import javax.baja.naming.BOrd;

public class TableSeries
{
  public TableSeries(BOrd ord, BITable table, String xColumn, String yColumn)
  {
    this.table = table;
    this.x = xColumn;
    this.y = yColumn;
  }

  /** The index of the named column. */
  int column(String name)
  {
    for (int i = 0; i < table.getColumns().size(); i++) if (table.getColumns().get(i).getName().equals(name)) return i;
    throw new IllegalArgumentException("No column " + name);
  }

  final BITable table;
  final String x;
  final String y;
}

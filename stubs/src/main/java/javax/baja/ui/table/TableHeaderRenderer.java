// Stand-in for Niagara AX's javax.baja.ui.table.TableHeaderRenderer: the colors of a table's column headers.
package javax.baja.ui.table;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;

public class TableHeaderRenderer
{
  /** A column header. */
  public static class Header
  {
    public Header(int column) { this.column = column; }

    public final int column;
  }

  public BTable getTable() { return table; }

  public BBrush getForeground(Header header) { return BColor.make(0, 0, 0).toBrush(); }

  public BBrush getBackground(Header header) { return BColor.make(220, 220, 220).toBrush(); }

  BTable table;
}

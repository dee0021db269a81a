// Stand-in for Niagara AX's javax.baja.ui.table.TableCellRenderer: the text and colors of a table's cells.
package javax.baja.ui.table;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.Graphics;

public class TableCellRenderer
{
  /** A cell: its row, column and value, and its size. */
  public static class Cell
  {
    public Cell(BTable table, int row, int column, Object value)
    {
      this.table = table;
      this.row = row;
      this.column = column;
      this.value = value;
      this.selected = table.getSelection().isSelected(row);
    }

    public final BTable table;
    public final int row;
    public final int column;
    public final Object value;
    public final boolean selected;
    public double width = 100;
    public double height = 20;
  }

  public BTable getTable() { return table; }

  /** Draw the cell: its background, then its text. */
  public void paintCell(Graphics g, Cell cell)
  {
    paintCellBackground(g, cell);
    g.drawString(getCellText(cell), 0, cell.height);
  }

  public void paintCellBackground(Graphics g, Cell cell) {}

  public String getCellText(Cell cell) { return String.valueOf(cell.value); }

  public BBrush getForeground(Cell cell) { return BColor.make(0, 0, 0).toBrush(); }

  public BBrush getBackground(Cell cell) { return BColor.make(255, 255, 255).toBrush(); }

  public double getPreferredCellWidth(Cell cell) { return getCellText(cell).length() * 7; }

  BTable table;
}

// Stand-in for Niagara AX's javax.baja.ui.table.BTable: a table of a model's rows, printed through its cell renderer.
package javax.baja.ui.table;

import javax.baja.gx.Graphics;
import javax.baja.sys.Topic;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;

public class BTable extends BWidget
{
  public static final Topic tableModified = newTopic(0);
  public static final Topic selectionModified = newTopic(0);

  public BTable() { this(null, new TableController()); }

  public BTable(TableModel model) { this(model, new TableController()); }

  public BTable(TableModel model, TableController controller)
  {
    setSelection(new TableSelection());
    setController(controller);
    setCellRenderer(new TableCellRenderer());
    setHeaderRenderer(new TableHeaderRenderer());
    if (model != null) setModel(model);
  }

  public TableModel getModel() { return model; }

  public void setModel(TableModel model)
  {
    this.model = model;
    model.table = this;
  }

  public TableSelection getSelection() { return selection; }

  public void setSelection(TableSelection s) { selection = s; s.table = this; }

  public TableController getController() { return controller; }

  public void setController(TableController c) { controller = c; c.table = this; }

  public void setCellRenderer(TableCellRenderer r) { cellRenderer = r; r.table = this; }

  public void setHeaderRenderer(TableHeaderRenderer r) { headerRenderer = r; r.table = this; }

  public void setMultipleSelection(boolean multiple) {}

  public void sizeColumnsToFit() {}

  public void ensureRowIsVisible(int row) {}

  /** The row at a y position (rows 20 high). */
  public int getRowAt(double y)
  {
    int row = (int)(y / 20);
    return row < model.getRowCount() ? row : -1;
  }

  public void sortByColumn(int column, boolean ascending)
  {
    if (model.isColumnSortable(column)) model.sortByColumn(column, ascending);
  }

  public void setCutEnabled(boolean b) {}

  public void setCopyEnabled(boolean b) {}

  public void setPasteEnabled(boolean b) {}

  public void setPasteSpecialEnabled(boolean b) {}

  public void setDuplicateEnabled(boolean b) {}

  public void setDeleteEnabled(boolean b) {}

  public void setRenameEnabled(boolean b) {}

  /** Delete the selection: the Delete command. */
  public CommandArtifact doDelete() throws Exception { return null; }

  /** The column names, then each row's cells as the cell renderer draws them (selected rows starred). */
  public String toPrintString()
  {
    StringBuffer sb = new StringBuffer("Table ");
    int cols = model == null ? 0 : model.getColumnCount();
    for (int c = 0; c < cols; c++) sb.append(c > 0 ? " | " : "").append(model.getColumnName(c));
    for (int r = 0; model != null && r < model.getRowCount(); r++)
    {
      sb.append('\n').append(selection.isSelected(r) ? "*" : " ").append(r).append(": ");
      for (int c = 0; c < cols; c++)
      {
        Graphics g = new Graphics();
        cellRenderer.paintCell(g, new TableCellRenderer.Cell(this, r, c, model.getValueAt(r, c)));
        sb.append(c > 0 ? " | " : "").append(g);
      }
    }
    return sb.toString();
  }

  public boolean isUserWidget() { return true; }

  private TableModel model;
  private TableSelection selection;
  private TableController controller;
  private TableCellRenderer cellRenderer;
  private TableHeaderRenderer headerRenderer;
}

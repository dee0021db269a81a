// Stand-in for Niagara AX's javax.baja.ui.table.TableController: what a table does on the user's keys and clicks.
package javax.baja.ui.table;

import javax.baja.ui.BMenu;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;

public class TableController
{
  public BTable getTable() { return table; }

  public TableSelection getSelection() { return table.getSelection(); }

  /** The Enter key on the selection. */
  protected void handleEnter(BKeyEvent event) {}

  /** A click on a cell: selects its row. */
  protected void cellPressed(BMouseEvent event, int row, int column) { getSelection().select(row); }

  protected void cellReleased(BMouseEvent event, int row, int column) {}

  protected void cellDoubleClicked(BMouseEvent event, int row, int column) {}

  /** The popup menu for the subject; none by default. */
  protected BMenu makePopup(TableSubject subject) { return null; }

  /** The popup menu for the selection. */
  public BMenu selectionPopup() { return makePopup(getSelection().getSubject(getSelection().getRow())); }

  /** The user presses Enter on the table. */
  public void userEnter() { handleEnter(new BKeyEvent()); }

  /** The user clicks a cell, once or twice. */
  public void userClick(int row, int column, int clickCount)
  {
    BMouseEvent event = new BMouseEvent(row * 20 + 10);
    cellPressed(event, row, column);
    cellReleased(event, row, column);
    if (clickCount == 2) cellDoubleClicked(event, row, column);
  }

  BTable table;
}

// Stand-in for Niagara AX's javax.baja.ui.pane.BGridPane: children in rows of a number of columns.
package javax.baja.ui.pane;

import javax.baja.ui.BWidget;

import javax.baja.gx.BBrush;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;

public class BGridPane extends BWidget
{
  public BGridPane() { this(2); }

  public BGridPane(int columnCount) { this.columnCount = columnCount; }

  public int getColumnCount() { return columnCount; }

  public void setColumnCount(int columnCount) { this.columnCount = columnCount; }

  public void setColumnGap(double gap) {}

  public void setRowGap(double gap) {}

  public void setUniformColumnWidth(boolean uniform) {}

  public void setColumnAlign(BHalign align) {}

  public void setHalign(BHalign align) {}

  public void setValign(BValign align) {}

  public void setBandBrush(BBrush brush) {}

  public void setColorRows(boolean colorRows) {}

  public String toPrintString() { return "Grid " + columnCount + " columns"; }

  private int columnCount;
}

/*
 * Shows the log-level child components of a Sedona component as a table in a Workbench view, where
 * the user picks a new level per log and saves it back. doLoadValue builds a LogModel, which reads
 * each child's logName and logLevel into Log rows holding an original and a pending level. Mouse
 * releases go from Controller to LogModel.setNewLogLevel, which changes only the pending level.
 * Renderer draws the pending level's column with a green or gold icon depending on whether the row
 * is unchanged. The view's save calls LogModel.save to write changed levels to the components.
 */
package com.gc5.ui.config;

import com.tridium.nsedona.sys.BSedonaComponent;

import java.util.Arrays;
import java.util.Comparator;

import javax.baja.gx.BBrush;
import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.gx.Graphics;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BFlowPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableCellRenderer;
import javax.baja.ui.table.TableController;
import javax.baja.ui.table.TableModel;
import javax.baja.ui.util.BTitlePane;
import javax.baja.util.Array;
import javax.baja.workbench.BWbEditor;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.view.BWbComponentView;

public final class BLogManager extends BWbComponentView
{

  public final Type getType()
  {
    return TYPE;
  }

  public BLogManager()
  {
  }

  protected final void doLoadValue(BObject value, Context context)
    throws Exception
  {
    super.doLoadValue(value, context);
    // logMgr must be assigned before the LogModel is built, because the LogModel constructor calls
    // load, which reads children from logMgr.
    logMgr = (BSedonaComponent)value;
    logMgr.lease(2);
    model = new LogModel();
    BTable table = new BTable(model);
    table.setController(new Controller());
    table.setCellRenderer(new Renderer());
    table.setMultipleSelection(false);
    // Rows start sorted by log name, ascending; column 0 is the only sortable column.
    table.sortByColumn(0, true);
    BTitlePane titlePane = BTitlePane.makePane("Log Manager", table, "log(s)");
    BFlowPane buttonPane = new BFlowPane();
    buttonPane.add(null, new BButton(getWbShell().getSaveCommand()));
    buttonPane.setAlign(BHalign.center);
    BEdgePane edgePane = new BEdgePane();
    edgePane.setCenter(titlePane);
    edgePane.setBottom(new BBorderPane(buttonPane, BInsets.make(5, 0.0D, 0.0D, 0.0D)));
    setContent(edgePane);
    // A table modification marks the editor as modified, so the Save button's command can act on
    // pending level changes.
    linkTo(table, BTable.tableModified, BWbEditor.setModified);
  }

  protected final BObject doSaveValue(BObject value, Context context)
    throws CannotSaveException, Exception
  {
    // Pushes pending levels to the components before the default save runs.
    model.save();
    return super.doSaveValue(value, context);
  }

  public static final Type TYPE;
  private static final BIcon empty = BIcon.std("subtract.png");
  /**
   * The gold icon marks a level that is picked but not yet saved, and the green icon marks the
   * saved level.
   */
  private static final BIcon pending = BIcon.std("shapes/circleGold.png");
  private static final BIcon current = BIcon.std("shapes/circleGreen.png");
  BSedonaComponent logMgr;
  LogModel model;

  static 
  {
    TYPE = Sys.loadType(BLogManager.class);
  }

  class LogModel extends TableModel
  {

    public int getColumnCount()
    {
      return cols.length;
    }

    public String getColumnName(int i)
    {
      return cols[i];
    }

    public int getRowCount()
    {
      return logs.length;
    }

    public Object getSubject(int i)
    {
      return logs[i];
    }

    /**
     * Columns 2 to 6 each return "X" only for the column that matches the pending level's ordinal,
     * so at most one level column per row holds "X". Column 7 and any other index return "".
     */
    public Object getValueAt(int row, int col)
    {
      Log log = logs[row];
      switch(col)
      {
      case 0:
        return log.name;

      case 1:
        return log.origLevel.getTag();

      case 2:
        return log.newLevel.getOrdinal() != 4 ? "" : "X";

      case 3:
        return log.newLevel.getOrdinal() != 3 ? "" : "X";

      case 4:
        return log.newLevel.getOrdinal() != 2 ? "" : "X";

      case 5:
        return log.newLevel.getOrdinal() != 1 ? "" : "X";

      case 6:
        return log.newLevel.getOrdinal() != 0 ? "" : "X";
      }
      return "";
    }

    public boolean isColumnSortable(int i)
    {
      if(i == 0)
        return true;
      return false;
    }

    public void sortByColumn(int i, final boolean ascending)
    {
      // Only the name column can be sorted, which matches isColumnSortable, so any other column
      // index is rejected.
      if(i != 0)
        throw new IllegalStateException();
      Arrays.sort(logs, new Comparator() {

        public final int compare(Object o1, Object o2)
        {
          Log log1 = (Log)o1;
          Log log2 = (Log)o2;
          int k = log1.name.compareTo(log2.name);
          // For descending order, the comparison result is negated, so names come out in reverse
          // lexical order.
          return ascending ? k : -k;
        }
      });
    }

    /**
     * With eight column names, this accepts columns 2 to 6 only, which excludes the name, the
     * current level and the trailing blank column.
     */
    public boolean isLogLevelColumn(int i)
    {
      if(i >= 2 && i < cols.length - 1)
        return true;
      return false;
    }

    public void setNewLogLevel(int row, int col)
    {
      if(isLogLevelColumn(col))
      {
        String s = (String)getValueAt(row, col);
        // Clicking the column that already holds the pending level does nothing, so the table is
        // not refreshed and no modification is signalled.
        if(!s.equals("X"))
        {
          // level columns 2..6 map to ordinals 4..0
          logs[row].newLevel = BDynamicEnum.make(6 - col, logs[row].newLevel.getRange());
          updateTable();
        }
      }
    }

    /**
     * Changed rows get their original level set to the pending level, so changed() becomes false
     * and their icons turn green after saving.
     */
    public void save()
    {
      for(int i = 0; i < logs.length; i++)
      {
        Log log = logs[i];
        if(log.changed())
        {
          log.origLevel = log.newLevel;
          log.log.set("logLevel", log.newLevel);
        }
      }

    }

    void load()
    {
      BSedonaComponent children[];
      children = (BSedonaComponent[])logMgr.getChildren(BSedonaComponent.class);
      Array array = new Array(Log.class);
      int i = 0;
      for(int j = children.length; i < j; i++)
      {
        BSedonaComponent component = children[i];
        component.lease();
        Log log = new Log();
        log.log = component;
        Property nameProp = component.getProperty("logName");
        log.name = component.getString(nameProp);
        Property levelProp = component.getProperty("logLevel");
        // The range comes from the slot's "range" facet, so the stored levels keep that range;
        // setNewLogLevel later reuses it when it makes a new level.
        BEnumRange range = (BEnumRange)component.getSlotFacets(levelProp).get("range");
        BDynamicEnum level = (BDynamicEnum)component.get(levelProp);
        // The pending level starts out equal to the original, so a freshly loaded row reports no
        // change.
        log.origLevel = BDynamicEnum.make(level.getOrdinal(), range);
        log.newLevel = log.origLevel;
        array.add(log);
      }

      // Gives a Log[] sized to the number of children; with no children the table has no rows.
      logs = (Log[])array.trim();
    }

    /**
     * The blank last column only takes up width; the level columns run from Trace to None.
     */
    String cols[] = {
      "Log", "Current Level", "Trace", "Message", "Warning", "Error", "None", ""
    };
    Log logs[];

    public LogModel()
    {
      load();
    }
  }

  class Log
  {

    /**
     * A row counts as changed only when the ordinals differ, so choosing a level and then choosing
     * the original again clears the change.
     */
    public boolean changed()
    {
      if(origLevel.getOrdinal() != newLevel.getOrdinal())
        return true;
      return false;
    }

    public String toString()
    {
      // For example, a log named "net" going from ordinal 1 to 3 prints as "net: " plus both enum
      // strings joined by " -> ".
      return (new StringBuffer()).append(name).append(": ").append(origLevel.toString()).append(" -> ").append(newLevel.toString()).toString();
    }

    BSedonaComponent log;
    String name;
    BDynamicEnum origLevel;
    BDynamicEnum newLevel;

    Log()
    {
    }
  }

  class Renderer extends TableCellRenderer
  {

    public BBrush getSelectionBackground(TableCellRenderer.Cell cell)
    {
      return null;
    }

    public BBrush getSelectionForeground(TableCellRenderer.Cell cell)
    {
      return getForeground(cell);
    }

    public double getPreferredCellWidth(TableCellRenderer.Cell cell)
    {
      // The name and current-level columns keep their default width, and every later column,
      // including the blank one, asks for 20 units.
      if(cell.column < 2)
        return super.getPreferredCellWidth(cell);
      return 20D;
    }

    public void paintCell(Graphics g, TableCellRenderer.Cell cell)
    {
      if(!model.isLogLevelColumn(cell.column))
      {
        super.paintCell(g, cell);
        return;
      }
      paintCellBackground(g, cell);
      BImage image = BImage.make(empty);
      // A level cell shows the empty icon unless its column holds the pending level. In that case
      // it shows gold if the row changed and green otherwise.
      if(((String)model.getValueAt(cell.row, cell.column)).equals("X"))
      {
        Log log = (Log)model.getSubject(cell.row);
        BIcon icon = log.changed() ? pending : current;
        image = BImage.make(icon);
      }
      // The icon is centred horizontally from its real width, but vertically from a fixed height
      // of 16.
      g.drawImage(image, (cell.width - image.getWidth()) / 2D, (cell.height - 16D) / 2D);
    }

    Renderer()
    {
    }
  }

  class Controller extends TableController
  {

    protected void cellReleased(BMouseEvent event, int row, int col)
    {
      super.cellReleased(event, row, col);
      // Runs after the default handling. Releases on columns that are not level columns are
      // ignored by setNewLogLevel.
      model.setNewLogLevel(row, col);
    }

    Controller()
    {
    }
  }

}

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

  protected final void doLoadValue(BObject bobject, Context context)
    throws Exception
  {
    super.doLoadValue(bobject, context);
    logMgr = (BSedonaComponent)bobject;
    logMgr.lease(2);
    model = new LogModel();
    BTable btable = new BTable(model);
    btable.setController(new Controller());
    btable.setCellRenderer(new Renderer());
    btable.setMultipleSelection(false);
    btable.sortByColumn(0, true);
    BTitlePane btitlepane = BTitlePane.makePane("Log Manager", btable, "log(s)");
    BFlowPane bflowpane = new BFlowPane();
    bflowpane.add(null, new BButton(getWbShell().getSaveCommand()));
    bflowpane.setAlign(BHalign.center);
    BEdgePane bedgepane = new BEdgePane();
    bedgepane.setCenter(btitlepane);
    bedgepane.setBottom(new BBorderPane(bflowpane, BInsets.make(5, 0.0D, 0.0D, 0.0D)));
    setContent(bedgepane);
    linkTo(btable, BTable.tableModified, BWbEditor.setModified);
  }

  protected final BObject doSaveValue(BObject bobject, Context context)
    throws CannotSaveException, Exception
  {
    model.save();
    return super.doSaveValue(bobject, context);
  }

  public static final Type TYPE;
  private static final BIcon empty = BIcon.std("subtract.png");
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

    public Object getValueAt(int i, int j)
    {
      Log log = logs[i];
      switch(j)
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
      if(i != 0)
        throw new IllegalStateException();
      Arrays.sort(logs, new Comparator() {

        public final int compare(Object obj, Object obj1)
        {
          Log log = (Log)obj;
          Log log1 = (Log)obj1;
          int k = log.name.compareTo(log1.name);
          return ascending ? k : -k;
        }
      });
    }

    public boolean isLogLevelColumn(int i)
    {
      if(i >= 2 && i < cols.length - 1)
        return true;
      return false;
    }

    public void setNewLogLevel(int i, int j)
    {
      if(isLogLevelColumn(j))
      {
        String s = (String)getValueAt(i, j);
        if(!s.equals("X"))
        {
          // level columns 2..6 map to ordinals 4..0
          logs[i].newLevel = BDynamicEnum.make(6 - j, logs[i].newLevel.getRange());
          updateTable();
        }
      }
    }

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
        Property property = component.getProperty("logName");
        log.name = component.getString(property);
        Property property1 = component.getProperty("logLevel");
        BEnumRange benumrange = (BEnumRange)component.getSlotFacets(property1).get("range");
        BDynamicEnum bdynamicenum = (BDynamicEnum)component.get(property1);
        log.origLevel = BDynamicEnum.make(bdynamicenum.getOrdinal(), benumrange);
        log.newLevel = log.origLevel;
        array.add(log);
      }

      logs = (Log[])array.trim();
    }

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

    public boolean changed()
    {
      if(origLevel.getOrdinal() != newLevel.getOrdinal())
        return true;
      return false;
    }

    public String toString()
    {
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

    public BBrush getSelectionBackground(javax.baja.ui.table.TableCellRenderer.Cell cell)
    {
      return null;
    }

    public BBrush getSelectionForeground(javax.baja.ui.table.TableCellRenderer.Cell cell)
    {
      return getForeground(cell);
    }

    public double getPreferredCellWidth(javax.baja.ui.table.TableCellRenderer.Cell cell)
    {
      if(cell.column < 2)
        return super.getPreferredCellWidth(cell);
      return 20D;
    }

    public void paintCell(Graphics g, javax.baja.ui.table.TableCellRenderer.Cell cell)
    {
      if(!model.isLogLevelColumn(cell.column))
      {
        super.paintCell(g, cell);
        return;
      }
      paintCellBackground(g, cell);
      BImage bimage = BImage.make(empty);
      if(((String)model.getValueAt(cell.row, cell.column)).equals("X"))
      {
        Log log = (Log)model.getSubject(cell.row);
        BIcon bicon = log.changed() ? pending : current;
        bimage = BImage.make(bicon);
      }
      g.drawImage(bimage, (cell.width - bimage.getWidth()) / 2D, (cell.height - 16D) / 2D);
    }

    Renderer()
    {
    }
  }

  class Controller extends TableController
  {

    protected void cellReleased(BMouseEvent bmouseevent, int i, int j)
    {
      super.cellReleased(bmouseevent, i, j);
      model.setNewLogLevel(i, j);
    }

    Controller()
    {
    }
  }

}

/*
 * Presents a grid of DALI devices against sixteen groups, where releasing the mouse on a group
 * cell toggles that device's membership, and writes the changes back to each device's Group0 to
 * Group15 properties. doLoadValue builds the model from the loaded folder's children of type
 * iSMA_DALI::DALIDevice, keeping an old and a new boolean array per device. The controller flips
 * the new array, and the renderer compares new with old to pick a gold, gray, green or red circle.
 * save copies changed flags to the device and marks them unchanged. The shell's save only writes,
 * while Save and send also invokes each device's WriteDevice action before running the shell's
 * save command.
 */
package com.gc5.ui.driver;

import com.tridium.nsedona.sys.BSedonaComponent;

import java.util.Arrays;
import java.util.Comparator;

import javax.baja.gx.BBrush;
import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.gx.Graphics;
import javax.baja.sedona.sys.BSedonaBoolean;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.Command;
import javax.baja.ui.commands.ReflectCommand;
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
import javax.baja.workbench.view.BIExportableTableView;
import javax.baja.workbench.view.BWbComponentView;

/**
 * DaliGroupsManager 
 *  
 */

public final class BDaliGroupsManager
  extends BWbComponentView 
  implements BIExportableTableView

{
  
  /**
   * Toggles on release, after the default handling. setNewGroup ignores the Device column and the
   * trailing blank column.
   */
  class Controller extends TableController
  {
    protected void cellReleased(BMouseEvent event, int row, int col)
    {
      super.cellReleased(event, row, col);
      model.setNewGroup(row, col);
    }
  }


  
  class Renderer extends TableCellRenderer
  {
    public double getPreferredCellWidth(Cell cell)
    {
      // Columns 0 and 1 keep their computed width, so Group 0 is sized like text while every later
      // column is 20 wide.
      if (cell.column < 2)
      {
        return super.getPreferredCellWidth(cell);
      }

      return 20;
    }

    public BBrush getSelectionForeground(Cell cell)
    {
      // Selected cells reuse the normal foreground and return a null selection background.
      return getForeground(cell);
    }

    public BBrush getSelectionBackground(Cell cell)
    {
      return null;
    }

    public void paintCell(Graphics g, Cell cell)
    {
      if (model.isDaliGroupColumn(cell.column) == false)
      {
        super.paintCell(g, cell);
        return;
      }

      
      paintCellBackground(g, cell);
      
      // Icon choice: a pending change shows green when the device joins the group and red when it
      // leaves. Otherwise gold means member and gray means not. Column c maps to group c - 1, so
      // column 3 is Group 2.
      BImage image = BImage.make(outsideGroup);
      DaliDevice device =  (DaliDevice)model.getSubject(cell.row);
      
      if (device.changed(cell.column - 1))
      {
        if (device.added(cell.column - 1))
        {
          image = BImage.make(added);
        }
        else
        {
          image = BImage.make(removed);
        }
      }
      else if (model.getValueAt(cell.row, cell.column).equals("X"))
      {
        image = BImage.make(insideGroup);
      }
        
      // Centres the image horizontally by its own width, and vertically against a fixed 16.0
      // height.
      g.drawImage(image, ((cell.width - image.getWidth()) / 2), ((cell.height - 16.0) / 2));
      
      
    }
      
  }  
  
  
  /**
   * oldGroups holds the values last read or saved, and newGroups holds the pending edits. Both are
   * 16 long, indexed by group number 0 to 15.
   */
  class DaliDevice
  {
    String name;
    boolean[] newGroups;
    boolean[] oldGroups;
    BSedonaComponent dev;
    
    public boolean changed(int group)
    {
      if (newGroups[group] != oldGroups[group])
      {
        return true;
      }
      
      return false;
    }
    
    public boolean added(int group)
    {
      // Read only after changed(group) is true. Then a true new value means the device is joining
      // the group.
      if (newGroups[group])
        return true;
       
       return false;
    }
    
    DaliDevice() { initGroups(); }
    
    private void initGroups()
    {
      newGroups = new boolean[16];
      oldGroups = new boolean[16];
    }
  }
  

  class DaliModel
    extends TableModel
  {
    DaliModel()
    {
      // 18 headers: Device, Group 0 to Group 15, and an empty last column. isDaliGroupColumn
      // depends on that last column lying outside the groups.
      cols = new String[]{"Device", "Group 0", "Group 1", "Group 2", "Group 3", "Group 4", "Group 5", "Group 6", "Group 7", "Group 8", "Group 9", "Group 10", "Group 11", "Group 12", "Group 13", "Group 14", "Group 15", ""};
      // load reads daliFolder, so that field must be set before the model is constructed.
      load();
    }
    
    public int getColumnCount() { return cols.length; }
    public String getColumnName(int col) { return cols[col]; }

    public int getRowCount() { return devs.length; }

    public Object getSubject(int row) { return devs[row]; }

    public Object getValueAt(int row, int col)
    {
      DaliDevice drow = devs[row];
      
      if (col == 0)
        return drow.name;
      
      else if (col > 0 && col <= 16)
        return drow.newGroups[col - 1]? "X" : "";
      
      else return "";
    }

    public boolean isColumnSortable(int col)
    {
      if (col == 0)
        return true;
      return false;
    }

    public void sortByColumn(final int col, final boolean ascending)
    {
      // Only the Device column is sortable, and any other column throws.
      if (col != 0)
        throw new IllegalStateException();
    
      Arrays.sort(devs, new Comparator()
      {
        public final int compare(Object a, Object b)
        {
          DaliDevice c1 = (DaliDevice)a;
          DaliDevice c2 = (DaliDevice)b;
   
          // Sorts devs in place by name. A descending sort negates the comparison.
          int comp = c1.name.compareTo(c2.name);
          return ascending ? comp : -comp;
        }
      });  
    }

    public boolean isDaliGroupColumn(int col)
    {
      // With 18 columns, this accepts 1 to 16.
      if ((col >= 1) && (col < cols.length - 1))
      {
        return true;
      }
      
      return false;
    }
    
    public void setNewGroup(int row, int col)
    {
      if (isDaliGroupColumn(col) == false)
        return;
      
      DaliDevice device = devs[row];
      // Flips the pending flag. A second click restores the old value, so changed() is false
      // again.
      device.newGroups[col - 1] = !device.newGroups[col - 1];
      
      updateTable();
    }

    public void save(boolean send)
    {
      for (int d = 0; d < devs.length; d++)
      {
        DaliDevice device = devs[d];

        for (int p = 0; p < 16; p++)
        {
          // Only changed groups are written. Each is marked saved by copying new into old, so its
          // icon returns to gold or gray.
          if (device.changed(p))
          {
            device.oldGroups[p] = device.newGroups[p];
            device.dev.set(device.dev.getProperty("Group" + p),(BSedonaBoolean.make(device.newGroups[p])));
          }
        }
        
        // When sending, WriteDevice is invoked for every device, including those with no changed
        // group.
        if (send)
          device.dev.invoke(device.dev.getAction("WriteDevice"), null);
      }
    }
    
    void load()
    {
      // Only direct BSedonaComponent children are read. Each is leased, and those not of type
      // iSMA_DALI::DALIDevice are skipped.
      BSedonaComponent[] devices = (BSedonaComponent[])daliFolder.getChildren(BSedonaComponent.class);
      
      Array buff = new Array(DaliDevice.class);
      
      for (int i = 0; i < devices.length; i++)
      {
        BSedonaComponent bComp = devices[i];
        bComp.lease();
            
        if (bComp.s().type.qname.equals("iSMA_DALI::DALIDevice"))
        {
          DaliDevice add = new DaliDevice();
          add.dev = bComp;
          add.name = bComp.getName();

          for (int p = 0; p < 16; p++)
          {
            // Each device must have properties Group0 to Group15 holding BSedonaBoolean values.
            // Both arrays start equal, so nothing shows as changed right after load.
            boolean val = ((BSedonaBoolean)bComp.get(bComp.getProperty("Group" + p))).getBoolean();
            add.newGroups[p] = val;
            add.oldGroups[p] = val;
          }

          buff.add(add);
        }
      }
          
      devs = (DaliDevice[])buff.trim();
    }

    String[] cols;  
    DaliDevice[] devs;
  }
  
  public final Type getType()
  {
    return TYPE;
  }

  protected final void doLoadValue(BObject value, Context cx) throws Exception
  {
    super.doLoadValue(value, cx);
    
    daliFolder = (BSedonaComponent)value;
    // The folder is leased to depth 2 before the model reads its children and their Group
    // properties.
    daliFolder.lease(2);
    
    model = new DaliModel();
    table = new BTable(model);

    Controller con = new Controller();
    table.setController(con);
    table.setCellRenderer(new Renderer());

    table.setMultipleSelection(false);
    // The initial order is by device name, ascending.
    table.sortByColumn(0, true);

    BTitlePane tpane = BTitlePane.makePane("DALI Group Manager", table, "device(s)");
    BFlowPane  bport = new BFlowPane();
    // The shell's save command leads to doSaveValue, which saves without sending.
    bport.add(null, new BButton(getWbShell().getSaveCommand()));

    bport.add(null, new BButton(saveAndSend));
    bport.setAlign(BHalign.center);

    BEdgePane epane = new BEdgePane();
    epane.setCenter(tpane);
    epane.setBottom(new BBorderPane(bport, BInsets.make(5, 0, 0, 0)));

    setContent(epane);

    // Any table modification marks this editor modified, which is what enables the shell's save.
    linkTo(table, BTable.tableModified, BWbEditor.setModified);
  }

  protected final BObject doSaveValue(BObject old, Context context)
    throws CannotSaveException, Exception
  {
    // Writes the changed group flags to the device properties without invoking WriteDevice.
    model.save(false);
    return super.doSaveValue(old, context);
  }

  public final void cmdSaveAndSend()
    throws Exception
  {
    model.save(true);
    // Properties are set and WriteDevice is invoked before the shell's save runs. If that save
    // reaches doSaveValue, save(false) finds no flag that differs, so nothing is written twice.
    getWbShell().getSaveCommand().doInvoke();
  }

  public final BTable getExportTable()
  {
    return table;
  }

  public BDaliGroupsManager()
  {
    // saveAndSend must exist before doLoadValue wraps it in a button.
    initCommands();
  }

////////////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////////////

  DaliModel           model;
  BTable              table;
  BSedonaComponent    daliFolder;

////////////////////////////////////////////////////////////////////////  
// Attributes
////////////////////////////////////////////////////////////////////////  

  Command saveAndSend;

////////////////////////////////////////////////////////////////////////
//Class Attributes
////////////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BDaliGroupsManager.class);
  /**
   * Renderer draws red for a pending removal, green for a pending addition, and gold or gray for
   * unchanged membership.
   */
  private static final BIcon removed = BIcon.std("shapes/circleRed.png");
  private static final BIcon added = BIcon.std("shapes/circleGreen.png");
  private static final BIcon insideGroup = BIcon.std("shapes/circleGold.png");
  private static final BIcon outsideGroup = BIcon.std("shapes/circleGray.png");

////////////////////////////////////////////////////////////////////////
//Class
////////////////////////////////////////////////////////////////////////

  private void initCommands()
  {
    saveAndSend = new ReflectCommand(this, "Save and send", BImage.make("module://icons/x16/save.png"), "cmdSaveAndSend");
  }  

}

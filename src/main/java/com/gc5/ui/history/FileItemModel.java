/*
 * Presents the PstoreFile children of a Sedona service component as a nine-column table. load
 * scans the service's children, wraps each matching child in a FileItem, and stamps each item with
 * its list position as its row. Sorting, selection lookups and isSelected all depend on list order
 * and those stamped rows matching. No rows exist until load has run, and reload repeats the scan
 * against the last service loaded.
 */
package com.gc5.ui.history;

import com.tridium.nsedona.sys.BSedonaComponent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.baja.gx.BImage;
import javax.baja.sys.BDynamicEnum;
import javax.baja.ui.table.TableModel;
import javax.baja.ui.table.TableSelection;

import sedona.Type;

/**
 * FileItemModel models the files in a Sedona pstore.
 *
 * Note that you must call load before you can display any data.
 *
 */
public class FileItemModel extends TableModel
{

  /**
   * Load the files from the specified service pstore.
   */
  public synchronized FileItemModel load(BSedonaComponent service)
  {
    // get file type
    Type fileType = service.s().type.schema.type("iSMA_controlApi::PstoreFile");

    // clear out old data
    this.service = service;
    // Emptying the list first lets reload rebuild from scratch instead of appending duplicate
    // rows.
    items.clear();

    // load all the files in the service
    BSedonaComponent[] kids = (BSedonaComponent[])service.getChildren(BSedonaComponent.class);
    for (int i=0; i<kids.length; ++i)
    {
      BSedonaComponent k = kids[i];
      // Children whose Sedona type does not pass type.is against the pstore file type are skipped.
      if (k.s().type.is(fileType))
        items.add(new FileItem().load(k));
    }

    // update link back to row
    updateRows();

    return this;
  }

  /**
   * Needs a prior load, since it reuses the service stored by that call.
   */
  public FileItemModel reload() { return load(service); }

  /** Access by index */
  public FileItem get(int index) { return (FileItem)items.get(index); }

  /**
   * Return all the selected file items
   */
  public FileItem[] selected()
  {
    // Selected row numbers index straight into items, which works only because list order is the
    // displayed row order.
    int[] rows = selection.getRows();
    FileItem[] items = new FileItem[rows.length];
    for (int i=0; i<rows.length; ++i)
      items[i] = get(rows[i]);
    return items;
  }

  /**
   * Get the file size
   */
  public int fileSize() { return fileSize; }

  /**
   * Get number of files
   */
  public int size() { return items.size(); }

  /**
   * Convert the file item to a row.  If no row
   * is currently found, then return -1.
   */
  public int toRow(FileItem file) { return items.indexOf(file); }

  /**
   * Return the components of all the selected file items
   */
  public BSedonaComponent[] selectedComponents()
  {
    int[] rows = selection.getRows();
    BSedonaComponent[] files = new BSedonaComponent[rows.length];
    for (int i=0; i<rows.length; ++i)
      files[i] = get(rows[i]).c;
    return files;
  }

  //////////////////////////////////////////////////////////////////////////
  // Table Model
  //////////////////////////////////////////////////////////////////////////

  public int getRowCount() { return items.size(); }

  public int getColumnCount() { return 9; }

  public boolean isColumnSortable(int col) { return true; }

  /**
   * Rows outside the list get no icon instead of an index error.
   */
  public BImage getRowIcon(int row) { return (row >= 0 && row < items.size()) ? get(row).icon : null; }

  /**
   * Sorts the backing list in place and then re-stamps the rows, so isSelected and toRow follow
   * the new order.
   */
  public void sortByColumn(final int col, final boolean ascending)
  {
    Collections.sort(items, new Comparator()
    {
      public final int compare(Object a, Object b)
      {
        // Compares the typed values from getValue, so numeric columns sort by number: sizes 9 and
        // 10 give 9 before 10, not the text order "10" before "9". Column 5 compares status text,
        // so "{Bad Offset}" sorts before "{Ok}".
        Comparable ac = getValue((FileItem)a, col);
        Comparable bc = getValue((FileItem)b, col);
        return ascending ?  ac.compareTo(bc) : bc.compareTo(ac);
      }
    });
    updateRows();
  }

  public String getColumnName(int col)
  {
    switch(col)
    {
      case 0: return "Name";
      case 1: return "Description";
      case 2: return "Type";
      case 3: return "Interval";
      case 4: return "Deadband";
      case 5: return "Fault Cause";
      case 6: return "Offset";
      case 7: return "Size";
      case 8: return "Capacity";
    }
    return "???";
  }

  public Object getValueAt(int row, int col)
  {
    if (row >= 0 && row < items.size())
      return getValue(get(row), col);
    else
      return "???";
  }

  /**
   * Returns the Comparable used both for display and for sorting, with "???" for any column past
   * 8.
   */
  public Comparable getValue(FileItem item, int col)
  {
    switch(col)
    {
      case 0: return item.c.getName();
      case 1: return new String(item.description);
      case 2: return item.c.s().type.qname;
      case 3: return new Integer(item.interval);
      case 4: return new Float(item.deadband);
      case 5: return status(item.c);
      case 6: return new Integer(item.offset);
      case 7: return new Integer(item.size);
      case 8: return new Integer(item.capacity);
    }
    return "???";
  }

  public boolean isSelected(FileItem file)
  {
    // Uses the row stamped by updateRows, so it is correct only after load or a sort has run.
    return selection.isSelected(file.row);
  }

  private final void updateRows()
  {
    for(int i = 0 ; i < size() ; i++)
    {
      get(i).row = i;
    }
  }

  /**
   * Turns the ordinal of the dynamic enum "status" into a label, so ordinal 4 gives "{Bad
   * Offset}". A component without that property, or an ordinal outside 0 to 7, gives "{Unknown}".
   */
  public static String status(BSedonaComponent c)
  {
    if (c.getProperty("status") != null)
    {
      switch(((BDynamicEnum)c.get("status")).getOrdinal())
      {
        case 0: return "{Ok}";
        case 1: return "{Inactive}";
        case 2: return "{Bad Parent}";
        case 3: return "{Service Error}";
        case 4: return "{Bad Offset}";
        case 5: return "{Bad Size}";
        case 6: return "{Duplicate Range}";
        case 7: return "{Format Error}";
      }
    }
    return "{Unknown}";
  }

  public static String sizeStr(int size)
  {
    return String.valueOf(size);
  }

// private
  private int fileSize;
  private BSedonaComponent service;
  /**
   * Untyped list of FileItem objects, kept in displayed row order.
   */
  private ArrayList items = new ArrayList();
  TableSelection selection;
}

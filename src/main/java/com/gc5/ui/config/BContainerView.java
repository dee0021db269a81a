/*
 * Lists the nav children of its subject in a sortable two-column table of display name and
 * description, with each child's nav icon, inside a title pane named after the subject.
 * makeNavTable copies the children into the shared rows array. The inner Model reads and sorts
 * that array in place, and the Controller uses it to turn a double-click into a hyperlink to the
 * child's ord. The view only displays; saving throws.
 */
package com.gc5.ui.config;

import com.tridium.nsedona.sys.BSedonaComponent;

import javax.baja.gx.BImage;
import javax.baja.nav.BINavNode;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BMenu;
import javax.baja.ui.HyperlinkInfo;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableController;
import javax.baja.ui.table.TableModel;
import javax.baja.ui.table.TableSubject;
import javax.baja.ui.util.BTitlePane;
import javax.baja.ui.util.UiLexicon;
import javax.baja.util.SortUtil;
import javax.baja.workbench.nav.menu.NavMenuUtil;
import javax.baja.workbench.view.BIExportableTableView;
import javax.baja.workbench.view.BWbView;

public class BContainerView
  extends BWbView
  implements BIExportableTableView
{


  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BContainerView.class);

//////////////////////////////////////////////////////////////////
// Constants
//////////////////////////////////////////////////////////////////

  final static int COL_NAME        = 0;
  /**
   * Column indexes shared by Row and Model.
   */
  final static int COL_DESCRIPTION = 1;


//////////////////////////////////////////////////////////////////
// Attributes
//////////////////////////////////////////////////////////////////

  UiLexicon lex;
  String LEX_NAME;
  String LEX_DESCRIPTION;
  BTable table;
  /**
   * Shared by Model and Controller; replaced on each load and reordered by sorting, so a table row
   * index means a position in the current array.
   */
  protected Row[] rows = new Row[0];

////////////////////////////////////////////////////////////////
// TableView
////////////////////////////////////////////////////////////////

  public BTable getExportTable()
  {
    return table;
  }


//////////////////////////////////////////////////////////////////
// Binding
//////////////////////////////////////////////////////////////////

  protected void doLoadValue(BObject x, Context cx) throws Exception
  {
    // The subject must be a nav node; its display name titles the pane.
    BINavNode node      = (BINavNode)x;
    String    name      = node.getNavDisplayName(cx);
    this.table          = makeNavTable(node);
    setContent(BTitlePane.makePane(name, table));
  }

  protected BObject doSaveValue(BObject subject,
                                 Context cx)
  {
    // Saving is not supported; any save attempt raises IllegalStateException.
    throw new IllegalStateException();
  }

  protected BTable makeNavTable(BINavNode node)
  {
    BINavNode[] children = node.getNavChildren();
    // Each call replaces rows with a new array sized to the current children; no children gives an
    // empty table.
    rows = new Row[children.length];
    for(int i=0; i<children.length; ++i)
      rows[i] = new Row(children[i]);
    return new BTable( new Model(), new Controller() );
  }

//////////////////////////////////////////////////////////////////
// Row
//////////////////////////////////////////////////////////////////

  static protected class Row
  {
    /**
     * Unknown column indexes return ? instead of failing.
     */
    public Object getValueAt(int col)
    {
      switch(col)
      {
        case COL_NAME:         return name;
        case COL_DESCRIPTION:  return description;
        default:               return "?";
      }
    }

    public Object getSortKey(int col) { return getValueAt(col); }

    public Row(BINavNode node)
    {
      this.node = node;
      this.name = node.getNavDisplayName(null);
      // Every child must be a BSedonaComponent or this cast throws; the description is the type
      // name reached through s() with " Container" appended.
      this.description = ((BSedonaComponent)(node)).s().type.name.concat(" Container");
      if (this.description == null) this.description = "";
      this.icon = BImage.make(node.getNavIcon());
    }

    BINavNode node;
    String name;
    String description;
    BImage icon;
  }

//////////////////////////////////////////////////////////////////
// Model
//////////////////////////////////////////////////////////////////

  protected class Model extends TableModel
  {
    public int getRowCount() { return rows.length; }
    public int getColumnCount() { return 2; }
    public String getColumnName(int col)
    {
      switch(col)
      {
        case COL_NAME:         return LEX_NAME;
        case COL_DESCRIPTION:  return LEX_DESCRIPTION;
        default:               return "?";
      }
    }

    /**
     * Returns the child node as the row's subject.
     */
    public Object getSubject(int row)               { return rows[row].node;       }
    public Object getValueAt(int row, int col)      { return rows[row].getValueAt(col);  }
    public boolean isColumnSortable(int col)        { return true; }
    /**
     * Builds one key per row from the chosen column, then SortUtil.sort reorders the rows array
     * together with its keys; asc picks ascending or descending order.
     */
    public void sortByColumn(int col, boolean asc)
    {
      Object[] keys = new Object[rows.length];
      for(int i=0; i<keys.length; ++i)
        keys[i] = rows[i].getSortKey(col);
      SortUtil.sort(keys, rows, asc);
    }

    public BImage getRowIcon(int row) { return rows[row].icon; }

  }

//////////////////////////////////////////////////////////////////
// Controller
//////////////////////////////////////////////////////////////////

  protected class Controller extends TableController
  {
    public void cellDoubleClicked(BMouseEvent event, int row, int col)
    {
      // Opens the double-clicked child by its nav ord through the workbench shell; row indexes the
      // current, possibly sorted, rows array.
      getWbShell().hyperlink(new HyperlinkInfo(rows[row].node.getNavOrd(), event) );
    }

    protected BMenu makePopup(TableSubject subject)
    {
      // Builds the nav popup menu for the clicked subject in this table.
      return NavMenuUtil.makeMenu( getTable(), subject);
    }

  }

//////////////////////////////////////////////////////////////////
// Constructor
//////////////////////////////////////////////////////////////////

  private final void init()
  {
    // Column headers come from the bajaui lexicon's nav.name and nav.description entries.
    this.lex                = UiLexicon.bajaui();
    this.LEX_NAME           = lex.getText("nav.name");
    this.LEX_DESCRIPTION    = lex.getText("nav.description");
    this.rows               = new Row[0];
  }

  /**
   * Runs init so headers and an empty rows array exist before any load.
   */
  public BContainerView() { init(); }

}

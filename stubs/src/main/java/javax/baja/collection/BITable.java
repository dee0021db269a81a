// Stand-in for Niagara AX's javax.baja.collection.BITable: a collection of rows with named, typed columns and table facets.
package javax.baja.collection;

import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;

public interface BITable extends BICollection
{
  ColumnList getColumns();

  BFacets getTableFacets();

  /** The value of a row in a column. */
  BObject get(int row, int column);
}

// Stand-in for Niagara AX's javax.baja.workbench.view.BIExportableTableView: a view whose table can be exported.
package javax.baja.workbench.view;

import javax.baja.ui.table.BTable;

public interface BIExportableTableView
{
  BTable getExportTable();
}

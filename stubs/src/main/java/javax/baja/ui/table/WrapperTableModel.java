// Stand-in for Niagara AX's javax.baja.ui.table.WrapperTableModel: a model over another model.
package javax.baja.ui.table;

public abstract class WrapperTableModel extends TableModel
{
  public abstract TableModel getRootModel();
}

// Stand-in for Niagara AX's javax.baja.ui.util.BTitlePane: a title over a child.
package javax.baja.ui.util;

import javax.baja.ui.BWidget;

public class BTitlePane extends BWidget
{
  public static BTitlePane makePane(String title, BWidget content) { return makePane(title, content, null); }

  /** A title pane; the units (such as "objects") name what its table counts. */
  public static BTitlePane makePane(String title, BWidget content, String units)
  {
    BTitlePane p = new BTitlePane();
    p.title = title;
    p.units = units;
    p.add("content", content);
    return p;
  }

  public String toPrintString()
  {
    return "Title \"" + title + "\"" + (units != null && getChild("content") instanceof javax.baja.ui.table.BTable
      ? " (" + ((javax.baja.ui.table.BTable)getChild("content")).getModel().getRowCount() + " " + units + ")" : "");
  }

  private String title;
  private String units;
}

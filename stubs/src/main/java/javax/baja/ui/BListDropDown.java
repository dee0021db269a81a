// Stand-in for Niagara AX's javax.baja.ui.BListDropDown: a drop-down of a list's items, one selected.
package javax.baja.ui;

import javax.baja.sys.Topic;
import javax.baja.ui.list.BList;

public class BListDropDown extends BWidget
{
  public static final Topic listActionPerformed = newTopic(0);
  public static final Topic valueModified = newTopic(0);

  public BList getList() { return list; }

  public Object getSelectedItem() { return list.getSelectedItem(); }

  public int getSelectedIndex() { return list.getSelectedIndex(); }

  public void setSelectedIndex(int index) { list.setSelectedIndex(index); }

  public void setSelectedItem(Object item) { list.setSelectedItem(item); }

  /** The selected item, and the items to pick from when enabled. */
  public String toPrintString()
  {
    return "DropDown \"" + (getSelectedItem() == null ? "" : String.valueOf(getSelectedItem())) + "\"" + (isEnabled() ? " " + list.itemsText() : " (readonly)");
  }

  public boolean isUserWidget() { return true; }

  /** The user picks the item by its text or index. */
  public void userSet(String text)
  {
    setSelectedIndex(list.indexOf(text));
    fire(listActionPerformed, null, null);
    fire(valueModified, null, null);
  }

  private final BList list = new BList();
}

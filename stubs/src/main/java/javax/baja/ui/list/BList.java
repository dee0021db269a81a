// Stand-in for Niagara AX's javax.baja.ui.list.BList: a list of items (shown by their text) with a selection.
package javax.baja.ui.list;

import java.util.ArrayList;

import javax.baja.gx.BImage;
import javax.baja.sys.Topic;
import javax.baja.ui.BWidget;

public class BList extends BWidget
{
  public static final Topic listActionPerformed = newTopic(0);

  public void setMultipleSelection(boolean multiple) {}

  public void addItem(Object item) { addItem(null, item); }

  public void addItem(BImage icon, Object item) { items.add(item); }

  public int getItemCount() { return items.size(); }

  public void removeAllItems() { items.clear(); selected = -1; }

  public int getSelectedIndex() { return selected; }

  public Object getSelectedItem() { return selected < 0 || selected >= items.size() ? null : items.get(selected); }

  public void setSelectedIndex(int index) { selected = index; }

  public void setSelectedItem(Object item) { selected = items.indexOf(item); }

  /** The index of the item the text names: its own text or its index. */
  public int indexOf(String text)
  {
    for (int i = 0; i < items.size(); i++) if (String.valueOf(items.get(i)).equals(text)) return i;
    try
    {
      int i = Integer.parseInt(text.trim());
      if (i >= 0 && i < items.size()) return i;
    }
    catch (NumberFormatException e) {}
    throw new IllegalArgumentException("No item \"" + text + "\"");
  }

  /** The items' texts, the selected one marked with a star. */
  public String itemsText()
  {
    StringBuffer sb = new StringBuffer("[");
    for (int i = 0; i < items.size(); i++) sb.append(i > 0 ? " | " : "").append(i == selected ? "*" : "").append(items.get(i));
    return sb.append(']').toString();
  }

  public String toPrintString() { return "List " + itemsText(); }

  public boolean isUserWidget() { return true; }

  public void userSet(String text)
  {
    setSelectedIndex(indexOf(text));
    fire(listActionPerformed, null, null);
  }

  private final ArrayList items = new ArrayList();
  private int selected = -1;
}

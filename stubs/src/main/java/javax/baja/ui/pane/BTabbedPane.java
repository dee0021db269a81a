// Stand-in for Niagara AX's javax.baja.ui.pane.BTabbedPane: panes behind tabs; only the selected tab's pane shows.
package javax.baja.ui.pane;

import java.util.ArrayList;

import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BAlign;

public class BTabbedPane extends BWidget
{
  public void setTabPlacement(BAlign placement) {}

  public void addPane(BLabel tab, BWidget pane)
  {
    add("pane" + tabs.size(), pane);
    tabs.add(tab.getText());
  }

  public BWidget[] getChildWidgets() { return tabs.isEmpty() ? new BWidget[0] : new BWidget[] { getChild("pane" + selected) }; }

  public String toPrintString()
  {
    StringBuffer sb = new StringBuffer("Tabs [");
    for (int i = 0; i < tabs.size(); i++) sb.append(i > 0 ? " | " : "").append(i == selected ? "*" : "").append(tabs.get(i));
    return sb.append(']').toString();
  }

  public boolean isUserWidget() { return true; }

  /** The user picks the tab by its text or index. */
  public void userSet(String text)
  {
    int i = tabs.indexOf(text);
    if (i < 0 && text.matches("\\d+")) i = Integer.parseInt(text);
    if (i < 0 || i >= tabs.size()) throw new IllegalArgumentException("No tab \"" + text + "\"");
    selected = i;
  }

  private final ArrayList tabs = new ArrayList();
  private int selected;
}

// Stand-in for Niagara AX's javax.baja.ui.pane.BTabbedPane: panes behind tabs; only the selected tab's pane shows.
package javax.baja.ui.pane;

import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.list.BList;
import javax.baja.ui.enums.BAlign;

public class BTabbedPane extends BWidget
{
  public void setTabPlacement(BAlign placement) {}

  public void addPane(BLabel tab, BWidget pane)
  {
    add("pane" + tabs.getItemCount(), pane);
    tabs.addItem(tab.getText());
    if (tabs.getSelectedIndex() < 0) tabs.setSelectedIndex(0);
  }

  public BWidget[] getChildWidgets() { return tabs.getSelectedIndex() < 0 ? new BWidget[0] : new BWidget[] { getChild("pane" + tabs.getSelectedIndex()) }; }

  public String toPrintString() { return "Tabs " + tabs.itemsText(); }

  public boolean isUserWidget() { return true; }

  /** The user picks the tab by its text or index. */
  public void userSet(String text) { tabs.setSelectedIndex(tabs.indexOf(text)); }

  private final BList tabs = new BList();
}

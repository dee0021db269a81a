// Stand-in for Niagara AX's com.tridium.workbench.propsheet.BPropertySheet: the property sheet view of a component.
package com.tridium.workbench.propsheet;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.workbench.view.BWbComponentView;

public class BPropertySheet extends BWbComponentView
{
  protected int getSubscribeDepth() { return 1; }

  protected boolean getUnsubscribeOnCollapse() { return false; }

  protected void doLoadValue(BObject value, Context cx)
  {
    sheet = new BFieldEditorSheet(getSubscribeDepth());
    linkTo(sheet, BFieldEditorSheet.pluginModified, setModified);
    setContent(sheet);
    sheet.loadValue(value, cx);
  }

  protected BObject doSaveValue(BObject value, Context cx) throws Exception { return sheet.saveValue(cx); }

  private BFieldEditorSheet sheet;
}

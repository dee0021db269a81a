// Stand-in for Niagara AX's com.tridium.workbench.fieldeditors.BTimeFE: edits a time of day as "HH:mm:ss" (or
// "HH:mm" when the facet showSeconds is false); saves a BTime.
package com.tridium.workbench.fieldeditors;

import java.time.LocalTime;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BTime;
import javax.baja.sys.Context;
import javax.baja.ui.BTextField;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BTimeFE extends BWbFieldEditor
{
  protected void doLoadValue(BObject value, Context cx)
  {
    BFacets f = cx == null ? BFacets.DEFAULT : cx.getFacets();
    String t = value.toString();
    BTextField field = new BTextField(BBoolean.FALSE.equals(f.get("showSeconds")) ? t.substring(0, 5) : t, 8);
    setContent(field);
    linkTo(field, BTextField.textModified, setModified);
  }

  protected BObject doSaveValue(BObject value, Context cx)
  {
    LocalTime t = LocalTime.parse(((BTextField)getContent()).getText().trim());
    return BTime.make(t.getHour(), t.getMinute(), t.getSecond(), t.getNano() / 1000000);
  }
}

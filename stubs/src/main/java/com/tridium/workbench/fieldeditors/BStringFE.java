// Stand-in for Niagara AX's com.tridium.workbench.fieldeditors.BStringFE: edits a simple value (text or number)
// in a text field (a number with the symbol of the facet units); the text is parsed back to the loaded value's type.
package com.tridium.workbench.fieldeditors;

import javax.baja.sys.BBlob;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.ui.BTextField;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BStringFE extends BWbFieldEditor
{
  protected void doLoadValue(BObject value, Context cx)
  {
    units = cx == null || cx.getFacets().get("units") == null ? "" : " " + cx.getFacets().get("units");
    BTextField field = new BTextField(value.toString(cx), 20, !(value instanceof BBlob));
    setContent(field);
    linkTo(field, BTextField.textModified, setModified);
    linkTo(field, BTextField.actionPerformed, actionPerformed);
  }

  protected BObject doSaveValue(BObject value, Context cx) throws Exception
  {
    String s = ((BTextField)getContent()).getText().trim();
    if (units.length() > 0 && s.endsWith(units.trim())) s = s.substring(0, s.length() - units.trim().length()).trim();
    if (value instanceof BInteger) return BInteger.make(Integer.parseInt(s));
    if (value instanceof BLong) return BLong.make(Long.parseLong(s));
    if (value instanceof BFloat) return BFloat.make(Float.parseFloat(s));
    if (value instanceof BDouble) return BDouble.make(Double.parseDouble(s));
    if (value instanceof BString) return BString.make(((BTextField)getContent()).getText());
    return value;
  }

  private String units = "";
}

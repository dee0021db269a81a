// Stand-in for Niagara AX's com.tridium.workbench.fieldeditors.BRelTimeFE: edits a duration as "h:mm" (or
// "h:mm:ss" when the facet showSeconds is true), refused at save outside the min and max facets.
package com.tridium.workbench.fieldeditors;

import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.ui.BTextField;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BRelTimeFE extends BWbFieldEditor
{
  protected void doLoadValue(BObject value, Context cx)
  {
    facets = cx == null ? BFacets.DEFAULT : cx.getFacets();
    BTextField field = new BTextField(((BRelTime)value).toString(cx), 10);
    setContent(field);
    linkTo(field, BTextField.textModified, setModified);
  }

  protected BObject doSaveValue(BObject value, Context cx) throws Exception
  {
    String text = ((BTextField)getContent()).getText().trim();
    String[] p = text.split(":");
    long millis = 0;
    try
    {
      for (int i = 0; i < p.length; i++) millis += Long.parseLong(p[i].trim()) * (i == 0 ? 3600000L : i == 1 ? 60000L : 1000L);
    }
    catch (NumberFormatException e) { throw new Exception("Not a duration h:mm[:ss]: " + text); }
    BRelTime t = BRelTime.make(millis);
    Context shown = new BasicContext(null, facets);
    BObject min = facets.get("min"), max = facets.get("max");
    if (min instanceof BRelTime && millis < ((BRelTime)min).getMillis()) throw new Exception(text + " is below the min " + ((BRelTime)min).toString(shown));
    if (max instanceof BRelTime && millis > ((BRelTime)max).getMillis()) throw new Exception(text + " is above the max " + ((BRelTime)max).toString(shown));
    return t;
  }

  private BFacets facets = BFacets.DEFAULT;
}

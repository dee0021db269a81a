// Stand-in for Niagara AX's nsedona com.tridium.nsedona.ui.datetime.BRwTimeZoneFE: edits a time zone by its id
// ("Europe/Warsaw"); an unknown id is refused when saved.
package com.tridium.nsedona.ui.datetime;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.timezone.TimeZoneDatabase;
import javax.baja.ui.BTextField;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BRwTimeZoneFE extends BWbFieldEditor
{
  protected void doLoadValue(BObject value, Context cx)
  {
    BTextField field = new BTextField(value.toString(), 24);
    setContent(field);
    linkTo(field, BTextField.textModified, setModified);
  }

  protected BObject doSaveValue(BObject value, Context cx) throws Exception
  {
    return TimeZoneDatabase.getTimeZone(((BTextField)getContent()).getText().trim());
  }
}

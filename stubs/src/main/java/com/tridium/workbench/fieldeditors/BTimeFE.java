// Stand-in for Niagara AX's com.tridium.workbench.fieldeditors.BTimeFE: edits a time of day as "HH:mm:ss" (or
// "HH:mm" when the facet showSeconds is false); saves a BTime, or with the facet TimeZone that time of today
// in the zone as a BAbsTime.
package com.tridium.workbench.fieldeditors;

import java.time.LocalDate;
import java.time.LocalTime;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BTime;
import javax.baja.sys.Context;
import javax.baja.timezone.BTimeZone;
import javax.baja.ui.BTextField;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BTimeFE extends BWbFieldEditor
{
  protected void doLoadValue(BObject value, Context cx)
  {
    BFacets f = cx == null ? BFacets.DEFAULT : cx.getFacets();
    tz = f.get("TimeZone") instanceof BTimeZone ? (BTimeZone)f.get("TimeZone") : null;
    String t = value.toString();
    BTextField field = new BTextField(BBoolean.FALSE.equals(f.get("showSeconds")) ? t.substring(0, 5) : t, 8);
    setContent(field);
    linkTo(field, BTextField.textModified, setModified);
  }

  protected BObject doSaveValue(BObject value, Context cx)
  {
    LocalTime t = LocalTime.parse(((BTextField)getContent()).getText().trim());
    if (tz == null) return BTime.make(t.getHour(), t.getMinute(), t.getSecond(), t.getNano() / 1000000);
    return BAbsTime.make(LocalDate.now(tz.getZoneId()).atTime(t).atZone(tz.getZoneId()).toInstant().toEpochMilli(), tz);
  }

  private BTimeZone tz;
}

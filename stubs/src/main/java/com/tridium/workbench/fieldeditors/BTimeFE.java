// Stand-in for Niagara AX's com.tridium.workbench.fieldeditors.BTimeFE: edits a time of day as "HH:mm" (or
// "HH:mm:ss" when the facet showSeconds is true); saves a BTime if it loaded one, else that time of today in the
// facet TimeZone (else this host's).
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
    tz = f.get("TimeZone") instanceof BTimeZone ? (BTimeZone)f.get("TimeZone") : BTimeZone.getLocal();
    String t = value.toString();
    BTextField field = new BTextField(BBoolean.TRUE.equals(f.get("showSeconds")) ? t : t.substring(0, 5), 8);
    setContent(field);
    linkTo(field, BTextField.textModified, setModified);
  }

  protected BObject doSaveValue(BObject value, Context cx)
  {
    LocalTime t = LocalTime.parse(((BTextField)getContent()).getText().trim());
    if (value instanceof BTime) return BTime.make(t.getHour(), t.getMinute(), t.getSecond());
    return BAbsTime.make(LocalDate.now(tz.getZoneId()).atTime(t).atZone(tz.getZoneId()).toInstant().toEpochMilli(), tz);
  }

  private BTimeZone tz;
}

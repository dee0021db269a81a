// Stand-in for Niagara AX's com.tridium.workbench.fieldeditors.BAbsTimeFE: edits an instant as
// "yyyy-MM-dd HH:mm:ss" in the value's time zone.
package com.tridium.workbench.fieldeditors;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.timezone.BTimeZone;
import javax.baja.ui.BTextField;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BAbsTimeFE extends BWbFieldEditor
{
  static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

  protected void doLoadValue(BObject value, Context cx)
  {
    BAbsTime t = (BAbsTime)value;
    tz = t.getTimeZone();
    BTextField field = new BTextField(LocalDateTime.of(t.getYear(), t.getMonth().getOrdinal() + 1, t.getDay(), t.getHour(), t.getMinute(), t.getSecond()).format(FORMAT), 20);
    setContent(field);
    linkTo(field, BTextField.textModified, setModified);
  }

  protected BObject doSaveValue(BObject value, Context cx)
  {
    LocalDateTime t = LocalDateTime.parse(((BTextField)getContent()).getText().trim(), FORMAT);
    return BAbsTime.make(t.atZone(tz.getZoneId()).toInstant().toEpochMilli(), tz);
  }

  private BTimeZone tz;
}

package com.gc5.fe;

import com.tridium.workbench.fieldeditors.BTimeFE;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BTime;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.timezone.BTimeZone;

/**
 * BTimeOfDaySecondsFE
 */
public class BTimeOfDaySecondsFE
  extends BTimeFE
{
  public static final Type TYPE = Sys.loadType(BTimeOfDaySecondsFE.class);

  @Override
  public Type getType()
  {
    return TYPE;
  }

// Overrides

  @Override
  protected void doLoadValue(BObject value, Context cx)
  {
    BFacets f = BFacets.make("showSeconds", BBoolean.TRUE);
    f = BFacets.make(f, "showTimeZone", BBoolean.FALSE);
    f = BFacets.make(f, "TimeZone", BTimeZone.UTC);
    BasicContext cx0 = new BasicContext(cx, BFacets.make(f));
    int s = ((BInteger) value).getInt();
    int hours = s / 3600;
    int minutes = (s - hours*3600) / 60;
    s = s - hours*3600 - minutes*60;
    super.doLoadValue(BTime.make(hours, minutes, s), cx0);
  }

  /**
   * Save content back to a value.
   */
  protected BObject doSaveValue(BObject currentValue, Context cx)
  {
    BTime t = (BTime) super.doSaveValue(currentValue, cx);
    return BInteger.make(t.getHour()*3600 + t.getMinute()*60 + t.getSecond());
  }
}

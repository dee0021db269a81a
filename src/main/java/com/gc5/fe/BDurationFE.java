package com.gc5.fe;

import com.tridium.workbench.fieldeditors.BRelTimeFE;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDurationFE extends BRelTimeFE {
  public static final Type TYPE = Sys.loadType(BDurationFE.class);

  @Override
  public Type getType() {
    return TYPE;
  }

  @Override
  protected void doLoadValue(BObject value, Context cx) {
    BFacets f = cx == null ? BFacets.DEFAULT : cx.getFacets();
    int min = f.geti("min", 0);
    int max = f.geti("max", 1440);
    f = BFacets.make(f, "min", BRelTime.makeMinutes(min));
    f = BFacets.make(f, "max", BRelTime.makeMinutes(max));
    f = BFacets.make(f, "showSeconds", BBoolean.FALSE);
    BasicContext cx0 = new BasicContext(cx, f);
    super.doLoadValue(BRelTime.makeMinutes(((BInteger) value).getInt()), cx0);
  }

  @Override
  protected BObject doSaveValue(BObject currentValue, Context cx) throws Exception {
    return BInteger.make(((BRelTime) super.doSaveValue(currentValue, cx)).getMinutes());
  }
}

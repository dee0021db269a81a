package com.gc5.fe;

import com.gc5.util.TimeUtil;
import com.tridium.workbench.fieldeditors.BAbsTimeFE;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BLong;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTimeInNanosFE extends BAbsTimeFE {
    public static final Type TYPE = Sys.loadType(BTimeInNanosFE.class);

    @Override
    public Type getType() {
        return TYPE;
    }

    @Override
    protected void doLoadValue(BObject value, Context cx) {
        super.doLoadValue(BAbsTime.make(((BLong) value).getLong() / 1000000 + TimeUtil.epochMillis), cx);
    }

    @Override
    protected BObject doSaveValue(BObject currentValue, Context cx) {
        return BLong.make((((BAbsTime) super.doSaveValue(currentValue, cx)).getMillis() - TimeUtil.epochMillis) * 1000000);
    }

}

package com.gc5.fe;

import com.gc5.ui.UiUtil;
import com.tridium.workbench.fieldeditors.BStringFE;

import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BTextField;

/**
 * Shows a point status ordinal as a read-only text.
 */
public class BPointStatusFE
  extends BStringFE
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPointStatusFE.class);

// Overrides

  /**
   * Load incoming value into content.
   */
  protected void doLoadValue(BObject obj, Context cx)
  {
    BDynamicEnum dynamicEnum = (BDynamicEnum) obj;

    String s = UiUtil.generateStatusString(dynamicEnum.getOrdinal());
    if (s.length() < 10)
    {
      setContent(new BTextField(s, 10, false));

    } else
    {
      setContent(new BTextField(s, s.length(), false));

    }

  }
}

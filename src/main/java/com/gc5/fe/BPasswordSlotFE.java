package com.gc5.fe;

import com.tridium.workbench.fieldeditors.BPasswordFE;

import javax.baja.security.BPassword;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Edits a string slot as a password.
 */
public class BPasswordSlotFE
  extends BPasswordFE
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPasswordSlotFE.class);

// Overrides

  /**
   * Load incoming value into content.
   */
  protected void doLoadValue(BObject obj, Context cx)
  {
    BPassword p = BPassword.make(((BString) obj).getString());
    super.doLoadValue(p, cx);
  }

  /**
   * Save content back to a value.
   */
  protected BObject doSaveValue(BObject oldValue, Context cx)
  {

    BPassword p = (BPassword) super.doSaveValue(oldValue, cx);
    return BString.make(p.getString());
  }
}

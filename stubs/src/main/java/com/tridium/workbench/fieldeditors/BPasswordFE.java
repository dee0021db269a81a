// Stand-in for Niagara AX's com.tridium.workbench.fieldeditors.BPasswordFE: edits a password in a masked field.
package com.tridium.workbench.fieldeditors;

import javax.baja.security.BPassword;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.ui.BTextField;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BPasswordFE extends BWbFieldEditor
{
  protected void doLoadValue(BObject value, Context cx)
  {
    BTextField field = new BTextField(((BPassword)value).getString(), 20)
    {
      public String toPrintString() { return "PasswordField \"" + getText().replaceAll(".", "*") + "\""; }
    };
    setContent(field);
    linkTo(field, BTextField.textModified, setModified);
  }

  protected BObject doSaveValue(BObject value, Context cx) { return BPassword.make(((BTextField)getContent()).getText()); }
}

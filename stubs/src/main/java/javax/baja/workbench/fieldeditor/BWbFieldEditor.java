// Stand-in for Niagara AX's javax.baja.workbench.fieldeditor.BWbFieldEditor: an editor of one value, made for
// the value's type or for the fieldEditor facet.
package javax.baja.workbench.fieldeditor;

import java.util.HashMap;

import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.workbench.BWbEditor;

public class BWbFieldEditor extends BWbEditor
{
  public static BWbFieldEditor makeFor(BObject value) { return makeFor(value, null); }

  /** An editor loaded with the value: the fieldEditor facet's type if registered, else the editor for the value's type. */
  public static BWbFieldEditor makeFor(BObject value, Context cx)
  {
    BFacets f = cx == null ? null : cx.getFacets();
    BObject spec = f == null ? null : f.get("fieldEditor");
    try
    {
      Class cls = null;
      Type t = spec == null ? null : Sys.getType(spec.toString());
      if (t != null) cls = t.getTypeClass();
      for (Class c = value.getClass(); cls == null; c = c.getSuperclass())
      {
        String name = (String)EDITORS.get(c.getName());
        Class[] is = c.getInterfaces();
        for (int i = 0; name == null && i < is.length; i++) name = (String)EDITORS.get(is[i].getName());
        if (name != null) cls = Class.forName(name);
        else if (c == BObject.class) cls = Class.forName("com.tridium.workbench.fieldeditors.BStringFE");
      }
      BWbFieldEditor e = (BWbFieldEditor)cls.getDeclaredConstructor().newInstance();
      e.loadValue(value, cx);
      return e;
    }
    catch (BajaRuntimeException e) { throw e; }
    catch (Exception e) { throw new BajaRuntimeException("Cannot make editor for " + value, e); }
  }

  public boolean isReadonly() { return readonly; }

  public void setReadonly(boolean readonly)
  {
    this.readonly = readonly;
    applyReadonly(this, readonly);
  }

  public void loadValue(BObject value, Context cx)
  {
    super.loadValue(value, cx);
    if (readonly) applyReadonly(this, true);
  }

  private static void applyReadonly(BWidget w, boolean readonly)
  {
    BWidget[] kids = w.getChildWidgets();
    for (int i = 0; i < kids.length; i++)
    {
      kids[i].setEnabled(!readonly);
      applyReadonly(kids[i], readonly);
    }
  }

  /** Value class to the class of its editor. */
  static final HashMap EDITORS = new HashMap();
  static
  {
    String fe = "com.tridium.workbench.fieldeditors.";
    EDITORS.put("javax.baja.sys.BIEnum", fe + "BEnumFE");
    EDITORS.put("javax.baja.sys.BBoolean", fe + "BEnumFE");
    EDITORS.put("javax.baja.sys.BRelTime", fe + "BRelTimeFE");
    EDITORS.put("javax.baja.sys.BAbsTime", fe + "BAbsTimeFE");
    EDITORS.put("javax.baja.sys.BTime", fe + "BTimeFE");
    EDITORS.put("javax.baja.security.BPassword", fe + "BPasswordFE");
  }

  private boolean readonly;
}

// Stand-in for Niagara AX's javax.baja.workbench.BWbEditor: a widget that loads a value, is edited and saves it.
package javax.baja.workbench;

import javax.baja.sys.Action;
import javax.baja.sys.BObject;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Topic;
import javax.baja.ui.BWidget;

public class BWbEditor extends BWidget
{
  public static final Action setModified = newAction(0, null);
  public static final Topic pluginModified = newTopic(0);
  public static final Topic actionPerformed = newTopic(0);

  public void setModified() { invoke(setModified, null, null); }

  public void doSetModified()
  {
    modified = true;
    fire(pluginModified, null, null);
  }

  public boolean isModified() { return modified; }

  /** Whether a load is running. */
  public boolean isLoading() { return loading; }

  public BObject getCurrentValue() { return currentValue; }

  public final void loadValue(BObject value) { loadValue(value, null); }

  /** Load the value: doLoadValue, then the editor is not modified. */
  public void loadValue(BObject value, Context cx)
  {
    currentValue = value;
    loading = true;
    try { doLoadValue(value, cx); }
    catch (RuntimeException e) { throw e; }
    catch (Exception e) { throw new BajaRuntimeException(e.toString(), e); }
    finally { loading = false; }
    modified = false;
  }

  public final BObject saveValue() throws Exception { return saveValue(null); }

  /** Save: doSaveValue gives the saved value, then the editor is not modified. */
  public BObject saveValue(Context cx) throws Exception
  {
    BObject v = doSaveValue(currentValue, cx);
    modified = false;
    return v;
  }

  protected void doLoadValue(BObject value, Context cx) throws Exception {}

  protected BObject doSaveValue(BObject value, Context cx) throws Exception { return value; }

  public void setContent(BWidget content) { setChild("content", content); }

  public BWidget getContent() { return getChild("content"); }

  private BObject currentValue;
  private boolean modified;
  private boolean loading;
}

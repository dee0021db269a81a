// Stand-in for the Sedona framework's sedona.sox.SoxComponent: a component of the device's app as sox shows it.
package sedona.sox;

import java.util.ArrayList;

import sedona.Component;
import sedona.Type;

public class SoxComponent extends Component
{
  public SoxComponent(Type type) { super(type); }

  public SoxComponent[] children() { return (SoxComponent[])kids.toArray(new SoxComponent[kids.size()]); }

  public SoxComponent child(String name)
  {
    for (int i = 0; i < kids.size(); i++) if (((SoxComponent)kids.get(i)).name.equals(name)) return (SoxComponent)kids.get(i);
    return null;
  }

  /** The slot path from the app, "/" for the app. */
  public String path()
  {
    if (parent == null) return "/";
    return (parent.parent == null ? "" : parent.path()) + "/" + name;
  }

  public int getInt(String slot) { return ((Number)get(slot)).intValue(); }

  public long getLong(String slot) { return ((Number)get(slot)).longValue(); }

  public float getFloat(String slot) { return ((Number)get(slot)).floatValue(); }

  public String getStr(String slot) { return (String)get(slot); }

  public boolean getBool(String slot) { return Boolean.TRUE.equals(get(slot)); }

  public SoxComponent parent;
  public final ArrayList kids = new ArrayList();
}

// Stand-in for Niagara AX's javax.baja.util.Array: a growable array of one component class.
package javax.baja.util;

import java.util.ArrayList;

public class Array
{
  public Array(Class of) { this.of = of; }

  public void add(Object o) { list.add(o); }

  /** The items as an array of the component class. */
  public Object trim() { return list.toArray((Object[])java.lang.reflect.Array.newInstance(of, list.size())); }

  private final Class of;
  private final ArrayList list = new ArrayList();
}

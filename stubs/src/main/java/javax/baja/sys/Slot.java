// Stand-in for Niagara AX's javax.baja.sys.Slot: a named member of a component.
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public abstract class Slot
{
  /** A slot named later by the static field of the class that creates it. */
  Slot(int flags, BFacets facets, String declaringClass)
  {
    this.flags = flags;
    this.facets = facets != null ? facets : BFacets.DEFAULT;
    this.declaringClass = declaringClass;
  }

  Slot(String name, int flags, BFacets facets)
  {
    this(flags, facets, null);
    this.name = name;
  }

  public String getName()
  {
    if (name == null)
    {
      try
      {
        Field[] fields = Class.forName(declaringClass).getDeclaredFields();
        for (int i = 0; i < fields.length; i++)
        {
          if (Modifier.isStatic(fields[i].getModifiers()) && Slot.class.isAssignableFrom(fields[i].getType()))
          {
            fields[i].setAccessible(true);
            if (fields[i].get(null) == this) name = fields[i].getName();
          }
        }
      }
      catch (Exception e) { throw new BajaRuntimeException("Cannot name slot of " + declaringClass, e); }
    }
    return name;
  }

  public int getFlags() { return flags; }

  public BFacets getFacets() { return facets; }

  public String getDefaultDisplayName(Context cx) { return getName(); }

  public boolean isProperty() { return this instanceof Property; }

  public boolean isAction() { return this instanceof Action; }

  public String toString() { return getName(); }

  String name;
  int flags;
  BFacets facets;
  final String declaringClass;
}

// Stand-in for Niagara AX's javax.baja.sys.BComponent: a component of ordered properties (children among them),
// actions and topics as slots, links from topics to actions, and component events to its subscribers.
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

import javax.baja.nav.BINavNode;
import javax.baja.naming.BOrd;

public class BComponent extends BComplex implements BINavNode
{
////////////////////////////////////////////////////////////////
// Static slots, named by their fields
////////////////////////////////////////////////////////////////

  protected static Action newAction(int flags, BValue parameterDefault)
  {
    return new Action(flags, parameterDefault, null, callerClass());
  }

  protected static Topic newTopic(int flags)
  {
    return new Topic(flags, callerClass());
  }

  private static String callerClass() { return new Throwable().getStackTrace()[2].getClassName(); }

////////////////////////////////////////////////////////////////
// Identity and tree
////////////////////////////////////////////////////////////////

  public String getName() { return propInParent == null ? null : propInParent.getName(); }

  public String getDisplayName(Context cx) { return getName() == null ? getType().getDisplayName(cx) : getName(); }

  public String getTypeDisplayName(Context cx) { return getType().getDisplayName(cx); }

  public BComplex getParent() { return parent; }

  public Property getPropertyInParent() { return propInParent; }

  public Object getHandle() { return handle; }

  /** The slot path from the root, "/" for the root. */
  public String getSlotPath()
  {
    if (parent == null) return "/";
    String p = parent.getSlotPath();
    return (p.endsWith("/") ? p : p + "/") + getName();
  }

  public BOrd getNavOrd() { return BOrd.make("slot:" + getSlotPath()); }

  public BIcon getIcon() { return BIcon.std("object.png"); }

  public String getNavDisplayName(Context cx) { return getDisplayName(cx); }

  public BINavNode[] getNavChildren() { return getChildComponents(); }

  public BIcon getNavIcon() { return getIcon(); }

  public BComponent[] getChildComponents()
  {
    ArrayList kids = new ArrayList();
    for (int i = 0; i < props.size(); i++)
      if (((Property)props.get(i)).value instanceof BComponent) kids.add(((Property)props.get(i)).value);
    return (BComponent[])kids.toArray(new BComponent[kids.size()]);
  }

  /** The child components of the class, in an array of that class. */
  public BComponent[] getChildren(Class cls)
  {
    ArrayList kids = new ArrayList();
    for (int i = 0; i < props.size(); i++)
      if (cls.isInstance(((Property)props.get(i)).value)) kids.add(((Property)props.get(i)).value);
    return (BComponent[])kids.toArray((BComponent[])java.lang.reflect.Array.newInstance(cls, kids.size()));
  }

  public void loadSlots() {}

  public void lease() {}

  public void lease(int depth) {}

  public boolean isPendingMove() { return pendingMove; }

  public void setPendingMove(boolean pendingMove) { this.pendingMove = pendingMove; }

////////////////////////////////////////////////////////////////
// Slots
////////////////////////////////////////////////////////////////

  public Property getProperty(String name)
  {
    for (int i = 0; i < props.size(); i++)
      if (((Property)props.get(i)).getName().equals(name)) return (Property)props.get(i);
    return null;
  }

  public SlotCursor getProperties() { return new SlotCursor((Property[])props.toArray(new Property[props.size()])); }

  public Slot getSlot(String name)
  {
    Slot s = getProperty(name);
    return s != null ? s : staticSlot(name);
  }

  public Action getAction(String name)
  {
    Slot s = getSlot(name);
    return s instanceof Action ? (Action)s : null;
  }

  /** The public static slot field of this class or a superclass. */
  Slot staticSlot(String name)
  {
    for (Class c = getClass(); c != null; c = c.getSuperclass())
    {
      try
      {
        Field f = c.getDeclaredField(name);
        if (Modifier.isStatic(f.getModifiers()) && Slot.class.isAssignableFrom(f.getType())) return (Slot)f.get(null);
      }
      catch (NoSuchFieldException e) {}
      catch (IllegalAccessException e) {}
    }
    return null;
  }

  public int getFlags(Slot slot) { return slot.getFlags(); }

  public BFacets getSlotFacets(Slot slot) { return slot.getFacets(); }

////////////////////////////////////////////////////////////////
// Values
////////////////////////////////////////////////////////////////

  public BValue get(String name)
  {
    Property p = getProperty(name);
    return p == null ? null : p.value;
  }

  public BValue get(Property p) { return p.value; }

  public int getInt(Property p) { return (int)number(get(p)); }

  public long getLong(Property p) { return (long)number(get(p)); }

  public float getFloat(Property p) { return (float)number(get(p)); }

  public String getString(Property p) { return get(p).toString(); }

  public boolean getBoolean(Property p) { return number(get(p)) == 1; }

  static double number(BValue v)
  {
    if (v instanceof BINumeric) return ((BINumeric)v).getNumeric();
    if (v instanceof BIEnum) return ((BIEnum)v).getOrdinal();
    if (v instanceof BBoolean) return ((BBoolean)v).getBoolean() ? 1 : 0;
    throw new BajaRuntimeException("Not a number: " + v);
  }

  public void set(String name, BValue value) { set(name, value, null); }

  public void set(String name, BValue value, Context cx)
  {
    Property p = getProperty(name);
    if (p == null) throw new BajaRuntimeException("No property " + name + " on " + getSlotPath());
    set(p, value, cx);
  }

  public void set(Property p, BValue value) { set(p, value, null); }

  public void set(Property p, BValue value, Context cx)
  {
    p.value = value;
    changed(p, cx);
    fireComponentEvent(BComponentEvent.PROPERTY_CHANGED, p, value);
  }

  public void setInt(Property p, int i) { set(p, BInteger.make(i), null); }

  public void setFloat(Property p, float f) { set(p, BFloat.make(f), null); }

  public void setString(Property p, String s) { set(p, BString.make(s), null); }

  /** Callback after a property changed. */
  public void changed(Property p, Context cx) {}

////////////////////////////////////////////////////////////////
// Dynamic properties
////////////////////////////////////////////////////////////////

  public Property add(String name, BValue value) { return add(name, value, 0, null, null); }

  public Property add(String name, BValue value, int flags, BFacets facets, Context cx)
  {
    if (name == null)
    {
      name = "unnamed";
      for (int i = 1; getProperty(name) != null; i++) name = "unnamed" + i;
    }
    if (getProperty(name) != null) throw new BajaRuntimeException("Duplicate name " + name);
    Property p = new Property(name, value, flags, facets);
    props.add(p);
    mount(p);
    fireComponentEvent(BComponentEvent.PROPERTY_ADDED, p, value);
    return p;
  }

  /** Make the property's component a child of this. */
  protected void mount(Property p)
  {
    if (p.value instanceof BComponent)
    {
      ((BComponent)p.value).parent = this;
      ((BComponent)p.value).propInParent = p;
    }
  }

  /** A property of this component; its fire of events and mounting are the caller's. */
  protected Property newProperty(String name, BValue value, int flags, BFacets facets)
  {
    Property p = new Property(name, value, flags, facets);
    props.add(p);
    return p;
  }

  /** Set a property's value without a write: for stand-ins that mirror another's state. */
  protected void setValue(Property p, BValue value) { p.value = value; }

  public void remove(String name) { remove(getProperty(name)); }

  public void remove(Property p)
  {
    props.remove(p);
    if (p.value instanceof BComponent) ((BComponent)p.value).parent = null;
    fireComponentEvent(BComponentEvent.PROPERTY_REMOVED, p, p.value);
  }

  public void rename(Property p, String newName)
  {
    String old = p.getName();
    p.name = newName;
    fireComponentEvent(BComponentEvent.PROPERTY_RENAMED, p, BString.make(old));
  }

  /** Put the given properties in the given order, in the places they held; the others stay where they are. */
  public void reorder(Property[] order)
  {
    int[] places = new int[order.length];
    for (int i = 0; i < order.length; i++) places[i] = props.indexOf(order[i]);
    java.util.Arrays.sort(places);
    for (int i = 0; i < order.length; i++) props.set(places[i], order[i]);
    fireComponentEvent(BComponentEvent.PROPERTIES_REORDERED, null, null);
  }

////////////////////////////////////////////////////////////////
// Actions, topics and links
////////////////////////////////////////////////////////////////

  public BValue invoke(Action action, BValue arg) { return invoke(action, arg, null); }

  /** Call this component's public do<Name>(arg) or do<Name>(). */
  public BValue invoke(Action action, BValue arg, Context cx)
  {
    String n = action.getName();
    String m = "do" + Character.toUpperCase(n.charAt(0)) + n.substring(1);
    Method[] methods = getClass().getMethods();
    Method noArg = null;
    try
    {
      for (int i = 0; i < methods.length; i++)
      {
        if (!methods[i].getName().equals(m)) continue;
        Class[] params = methods[i].getParameterTypes();
        if (params.length == 0) noArg = methods[i];
        else if (params.length == 1 && (arg == null || params[0].isInstance(arg)))
          return (BValue)methods[i].invoke(this, new Object[] { arg });
      }
      if (noArg != null) return (BValue)noArg.invoke(this, new Object[0]);
    }
    catch (java.lang.reflect.InvocationTargetException e)
    {
      Throwable t = e.getCause();
      if (t instanceof RuntimeException) throw (RuntimeException)t;
      throw new BajaRuntimeException(t.toString(), t);
    }
    catch (IllegalAccessException e) { throw new BajaRuntimeException(e.toString(), e); }
    throw new BajaRuntimeException("No method " + m + " on " + getClass().getName());
  }

  /** Invoke each action (or fire each topic) linked to this topic of this component. */
  public void fire(Topic topic, BValue event, Context cx)
  {
    Object[] ks = knobs.toArray();
    for (int i = 0; i < ks.length; i++)
    {
      Object[] k = (Object[])ks[i];
      if (k[1] != topic) continue;
      if (k[2] instanceof Topic) ((BComponent)k[0]).fire((Topic)k[2], event, cx);
      else ((BComponent)k[0]).invoke((Action)k[2], event, cx);
    }
  }

  public void linkTo(BComponent source, Slot sourceSlot, Slot targetSlot) { linkTo(null, source, sourceSlot, targetSlot); }

  public void linkTo(String name, BComponent source, Slot sourceSlot, Slot targetSlot)
  {
    source.knobs.add(new Object[] { this, sourceSlot, targetSlot });
  }

////////////////////////////////////////////////////////////////
// Events
////////////////////////////////////////////////////////////////

  /** Hand an event of this component to its subscribers. */
  protected void fireComponentEvent(int id, Slot slot, BValue value)
  {
    Object[] subs = subscribers.toArray();
    if (subs.length == 0) return;
    BComponentEvent ev = new BComponentEvent(id, this, slot, value);
    for (int i = 0; i < subs.length; i++) ((Subscriber)subs[i]).event(ev);
  }

  final ArrayList props = new ArrayList();
  final ArrayList subscribers = new ArrayList();
  final ArrayList knobs = new ArrayList();
  BComponent parent;
  Property propInParent;
  boolean pendingMove;
  private final Integer handle = Integer.valueOf(++handles);
  private static int handles;
}

// Stand-in for Niagara AX's com.tridium.nsedona.sys.BSedonaComponent: the proxy of one Sedona component.
// Each Sedona slot is a property (or action) of the same name; writes, adds, removes, renames, reorders and
// invokes go to the device, whose changes come back as component events.
package com.tridium.nsedona.sys;

import java.util.HashMap;
import java.util.Iterator;

import com.tridium.nsedona.sox.BSoxSession;

import javax.baja.sedona.sys.BSedonaBoolean;
import javax.baja.sys.Action;
import javax.baja.sys.BBlob;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BIEnum;
import javax.baja.sys.BINumeric;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;

import sedona.Component;
import sedona.Str;
import sedona.sox.SoxComponent;

public class BSedonaComponent extends BComponent
{
  /** The proxy of a new component, not yet on the device: writes stay on it until it is added. */
  public BSedonaComponent(Component c) { this((SoxComponent)c, null); }

  BSedonaComponent(SoxComponent c, BSedonaSpace space)
  {
    this.sox = c;
    this.space = space;
    sedona.Slot[] slots = c.type.slots();
    for (int i = 0; i < slots.length; i++)
    {
      int flags = 0;
      HashMap other = new HashMap();
      for (Iterator it = slots[i].facets.keySet().iterator(); it.hasNext(); )
      {
        String n = (String)it.next();
        if (n.equals("readonly")) flags |= Flags.READONLY;
        else if (n.equals("hidden")) flags |= Flags.HIDDEN;
        else other.put(n, slots[i].facets.get(n));
      }
      BFacets facets = facets(other);
      if (slots[i].isAction())
        actions.put(slots[i].name, new Action(slots[i].name, flags, actionDefault(slots[i].type, facets), facets));
      else
        newProperty(slots[i].name, toBaja(slots[i].type, facets, c.get(slots[i].name)), flags, facets);
    }
  }

  static BFacets facets(HashMap map)
  {
    String[] names = (String[])map.keySet().toArray(new String[map.size()]);
    java.util.Arrays.sort(names);
    BObject[] values = new BObject[names.length];
    for (int i = 0; i < names.length; i++)
    {
      Object v = map.get(names[i]);
      if (names[i].equals("range")) values[i] = BEnumRange.make(String.valueOf(v).split("\\s*,\\s*"));
      else if (v instanceof Integer) values[i] = BInteger.make(((Integer)v).intValue());
      else if (v instanceof Float) values[i] = BFloat.make(((Float)v).floatValue());
      else if (v instanceof Boolean) values[i] = BBoolean.make(((Boolean)v).booleanValue());
      else values[i] = BString.make(String.valueOf(v));
    }
    return BFacets.make(names, values);
  }

  static BValue actionDefault(String type, BFacets facets)
  {
    if (type.equals("void")) return null;
    return toBaja(type, facets, sedona.Slot.parse(type, null));
  }

  /** A Sedona value as the Baja value of its slot type. */
  static BValue toBaja(String type, BFacets facets, Object v)
  {
    if (type.equals("bool")) return v == null ? BSedonaBoolean.Null : BSedonaBoolean.make(((Boolean)v).booleanValue());
    if (type.equals("long")) return BLong.make(((Number)v).longValue());
    if (type.equals("float")) return BFloat.make(((Number)v).floatValue());
    if (type.equals("double")) return BDouble.make(((Number)v).doubleValue());
    if (type.equals("Str")) return BString.make((String)v);
    if (type.equals("Buf")) return BBlob.make((byte[])v);
    int i = ((Number)v).intValue();
    BEnumRange range = (BEnumRange)facets.get("range");
    return range != null ? (BValue)BDynamicEnum.make(i, range) : BInteger.make(i);
  }

  /** A Baja value as the Sedona value of the slot type. */
  static Object toSedona(String type, BValue v)
  {
    if (v == null) return null;
    if (type.equals("Str")) return v.toString();
    if (type.equals("Buf")) return ((BBlob)v).copyBytes();
    double d;
    if (v instanceof BINumeric) d = ((BINumeric)v).getNumeric();
    else if (v instanceof BIEnum) d = ((BIEnum)v).getOrdinal();
    else if (v instanceof BBoolean) d = ((BBoolean)v).getBoolean() ? 1 : 0;
    else d = Double.parseDouble(v.toString());
    if (type.equals("bool")) return d == 2 ? null : Boolean.valueOf(d == 1);
    if (type.equals("long")) return Long.valueOf((long)d);
    if (type.equals("float")) return Float.valueOf((float)d);
    if (type.equals("double")) return Double.valueOf(d);
    return Integer.valueOf((int)d);
  }

////////////////////////////////////////////////////////////////
// Access
////////////////////////////////////////////////////////////////

  public SoxComponent s() { return sox; }

  public BISedonaSpace getSpace() { return space; }

  public BSoxSession getSession() { return space == null ? null : space.session; }

  public Object getHandle() { return Integer.valueOf(sox.id); }

  /** The Sedona name ("app" for the app). */
  public String getDisplayName(Context cx) { return sox.name; }

  /** The Sedona type's name, such as "MbusDiscoverFolder". */
  public String getTypeDisplayName(Context cx) { return sox.type.name; }

  public BIcon getIcon()
  {
    Str icon = (Str)sox.type.facet("niagaraIcon", true);
    return icon != null ? BIcon.make(icon.toString()) : super.getIcon();
  }

  public String propertyValueToString(Property p, Context cx) { return get(p).toString(cx); }

  public Slot getSlot(String name)
  {
    Slot s = getProperty(name);
    if (s == null) s = (Slot)actions.get(name);
    return s != null ? s : super.getSlot(name);
  }

////////////////////////////////////////////////////////////////
// Writes go to the device
////////////////////////////////////////////////////////////////

  public void set(Property p, BValue value, Context cx)
  {
    sedona.Slot slot = sox.type.slot(p.getName());
    if (slot == null) { super.set(p, value, cx); return; }
    Object v = toSedona(slot.type, value);
    if (space != null) space.session.getClient().write(sox, slot.name, v);
    else
    {
      sox.set(slot.name, v);
      super.set(p, toBaja(slot.type, p.getFacets(), v), cx);
    }
  }

  public Property add(String name, BValue value, int flags, BFacets facets, Context cx)
  {
    if (space == null || !(value instanceof BSedonaComponent)) return super.add(name, value, flags, facets, cx);
    space.session.getClient().add(sox, name, ((BSedonaComponent)value).sox);
    return getProperty(name);
  }

  public void remove(Property p)
  {
    if (space != null && p.isProperty() && get(p) instanceof BSedonaComponent)
      space.session.getClient().delete(((BSedonaComponent)get(p)).sox);
    else super.remove(p);
  }

  public void rename(Property p, String newName)
  {
    if (space != null && get(p) instanceof BSedonaComponent) space.session.getClient().rename(((BSedonaComponent)get(p)).sox, newName);
    else super.rename(p, newName);
  }

  public void reorder(Property[] order)
  {
    String[] names = new String[order.length];
    for (int i = 0; i < names.length; i++) names[i] = order[i].getName();
    space.session.getClient().reorder(sox, names);
  }

  public BValue invoke(Action action, BValue arg, Context cx)
  {
    sedona.Slot slot = sox.type.slot(action.getName());
    if (slot == null || !slot.isAction()) return super.invoke(action, arg, cx);
    space.session.getClient().invoke(sox, slot.name, toSedona(slot.type, arg));
    return null;
  }

////////////////////////////////////////////////////////////////
// Changes from the device
////////////////////////////////////////////////////////////////

  void mountChild(BSedonaComponent child, boolean fire)
  {
    Property p = newProperty(child.sox.name, child, 0, null);
    mount(p);
    if (fire) fireComponentEvent(1, p, child);
  }

  void changedOnDevice(String slot)
  {
    Property p = getProperty(slot);
    setValue(p, toBaja(sox.type.slot(slot).type, p.getFacets(), sox.get(slot)));
    changed(p, null);
    fireComponentEvent(0, p, get(p));
  }

  void removedOnDevice(String name) { super.remove(getProperty(name)); }

  void renamedOnDevice(String oldName, String newName) { super.rename(getProperty(oldName), newName); }

  void reorderedOnDevice()
  {
    SoxComponent[] kids = sox.children();
    Property[] order = new Property[kids.length];
    for (int i = 0; i < kids.length; i++) order[i] = getProperty(kids[i].name);
    super.reorder(order);
  }

  final SoxComponent sox;
  final BSedonaSpace space;
  private final HashMap actions = new HashMap();
}

/*
 * Holds a snapshot of one history component's settings for a row of the manager table: load copies
 * the icon, type, name, description, interval, deadband and reserved region from the component,
 * while end, toString and ok derive values from that snapshot or from the live status.
 */
package com.gc5.ui.history;

import com.tridium.nsedona.sys.BSedonaComponent;

import javax.baja.gx.BImage;
import javax.baja.sys.BIEnum;

public class FileItem
{
  public int row;
  public BSedonaComponent c;
  public BImage icon;
  public String type;
  public String name;
  public String description;
  public float deadband;
  public int interval;

  public int offset;
  public int size;
  public int capacity;

  int y = Integer.MIN_VALUE;
  int h;

  public FileItem load(BSedonaComponent c) 
  {
    this.c = c;
    icon = BImage.make(c.getIcon());
    type = c.s().type.qname;
    name = c.getName();
    description = c.getString(c.getProperty("description"));
    // Histories without an interval property get 0.
    if (c.getProperty("interval") != null) {
      interval = c.getInt(c.getProperty("interval"));
    }
    else interval = 0;
    // Deadband is read as an int for integer COV types and as a float for numeric COV types; any
    // other type, or a missing deadband property, gives 0.
    if (c.getProperty("deadband") != null) {
      if (type.equals("iSMA_controlApi::IntegerCov") || type.equals("iSMA_controlApi::IntegerCovInterval")) {
        deadband = c.getInt(c.getProperty("deadband"));
      }
      else if (type.equals("iSMA_controlApi::NumericCov") || type.equals("iSMA_controlApi::NumericCovInterval")) {
        deadband = c.getFloat(c.getProperty("deadband"));
      }
      else deadband = 0;
    }
    else deadband = 0;
    
    offset = c.getInt(c.getProperty("resvOffset"));
    size = c.getInt(c.getProperty("resvSize"));
    capacity = c.getInt(c.getProperty("capacity"));
    return this;
   }

  /**
   * Equality is by identity, so two items loaded from the same component are still distinct.
   */
  public boolean equals(Object o)
  {
    return this == o;
   }

  public String toString()
  {
    // Offset 1024 and size 512 print as [1024 - 1536].
    return name + " (" + type + ") [" + offset + " - " + (offset + size) + ']';
   }

  public int end()
  {
    return offset + size;
   }

  public boolean ok()
  {
    // Status ordinal 0 counts as ok; this reads the live component, not the loaded snapshot.
    return ((BIEnum)c.get("status")).getEnum().getOrdinal() == 0;
   }

}

package com.gc5.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

import com.tridium.nsedona.sys.BSedonaComponent;

import javax.baja.collection.BITable;
import javax.baja.collection.Column;
import javax.baja.collection.ColumnList;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Type;

/**
 * The records of a Sedona history, read over sox from its slice [resvOffset, resvOffset+resvSize) of its
 * service's pstore file. A record is 8 bytes, little-endian: an int of seconds since the Sedona epoch
 * (2000-01-01T00:00Z) and a 4-byte value: a float, an int when the history's lastValue is an int, an int
 * 0 or 1 when it is a bool. The records run from the start of the slice to the first timestamp 0.
 */
public final class HistoryUtil
{
  public static BITable makeTable(BSedonaComponent his, Context cx) throws Exception
  {
    BSedonaComponent service = (BSedonaComponent)his.getParent();
    sedona.Slot last = his.s().type.slot("lastValue");
    String kind = last == null ? "float" : last.type;
    Type type = kind.equals("bool") ? BBoolean.TYPE : kind.equals("int") ? BInteger.TYPE : BFloat.TYPE;
    Table t = new Table(his.getName(), new Column[] { new Column("timestamp", BAbsTime.TYPE), new Column("value", type) });
    ByteBuffer b = read(his, service.getString(service.getProperty("filename")),
      his.getInt(his.getProperty("resvOffset")), his.getInt(his.getProperty("resvSize")));
    while (b.remaining() >= 8)
    {
      BAbsTime time = time(b.getInt());
      if (time == null) break;
      int v = b.getInt();
      t.rows.add(new BObject[] { time, kind.equals("bool") ? (BObject)BBoolean.make(v != 0) : kind.equals("int") ? (BObject)BInteger.make(v) : BFloat.make(Float.intBitsToFloat(v)) });
    }
    return t;
  }

  /** The bytes [offset, offset+size) of a device file, as far as the file holds them, little-endian. */
  static ByteBuffer read(BSedonaComponent c, String file, int offset, int size) throws Exception
  {
    byte[] f = c.getSession().getClient().getFile(file);
    int from = Math.min(offset, f.length);
    return ByteBuffer.wrap(f, from, Math.min(size, f.length - from)).order(ByteOrder.LITTLE_ENDIAN);
  }

  /** The time of seconds since the Sedona epoch; null for 0, the end of the records. */
  static BAbsTime time(int seconds)
  {
    return seconds == 0 ? null : BAbsTime.make(TimeUtil.epochMillis + seconds * 1000L);
  }

  /** Records in rows of values under named, typed columns; its title is a table facet. */
  static final class Table extends BObject implements BITable
  {
    Table(String title, Column[] columns)
    {
      this.facets = BFacets.make("title", BString.make(title));
      this.columns = new ColumnList(columns);
    }

    public ColumnList getColumns() { return columns; }

    public BFacets getTableFacets() { return facets; }

    public int size() { return rows.size(); }

    public BObject get(int row, int column) { return ((BObject[])rows.get(row))[column]; }

    final ArrayList rows = new ArrayList();
    private final BFacets facets;
    private final ColumnList columns;
  }
}

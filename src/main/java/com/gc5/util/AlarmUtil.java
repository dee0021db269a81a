package com.gc5.util;

import java.nio.ByteBuffer;

import com.tridium.nsedona.sys.BSedonaComponent;

import javax.baja.collection.BICollection;
import javax.baja.collection.Column;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFloat;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;

/**
 * The records of the alarm service, read over sox from its pstore file. A record is 32 bytes, little-endian:
 * an int of seconds since the Sedona epoch, the value (a float), the state (a byte: 0 normal, 1 offnormal,
 * 2 fault), acked (a byte 0 or 1) and the source's slot path (22 bytes of ASCII, zero-padded).
 * The records run to the first timestamp 0.
 */
public final class AlarmUtil
{
  static final String[] STATES = { "normal", "offnormal", "fault" };

  public static BICollection makeTable(BSedonaComponent c, Context cx) throws Exception
  {
    HistoryUtil.Table t = new HistoryUtil.Table(c.getName(), new Column[] { new Column("timestamp", BAbsTime.TYPE),
      new Column("source", BString.TYPE), new Column("state", BString.TYPE), new Column("value", BFloat.TYPE), new Column("acked", BBoolean.TYPE) });
    ByteBuffer b = HistoryUtil.read(c, c.getString(c.getProperty("filename")), 0, Integer.MAX_VALUE);
    while (b.remaining() >= 32)
    {
      BAbsTime time = HistoryUtil.time(b.getInt());
      if (time == null) break;
      float value = b.getFloat();
      int state = b.get();
      boolean acked = b.get() != 0;
      byte[] source = new byte[22];
      b.get(source);
      t.rows.add(new BObject[] { time, BString.make(new String(source, "US-ASCII").trim()),
        BString.make(state >= 0 && state < STATES.length ? STATES[state] : String.valueOf(state)), BFloat.make(value), BBoolean.make(acked) });
    }
    return t;
  }
}

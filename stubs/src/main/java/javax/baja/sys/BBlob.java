// Stand-in for Niagara AX's javax.baja.sys.BBlob: a value of bytes.
package javax.baja.sys;

public final class BBlob extends BSimple
{
  public static BBlob make(byte[] bytes) { return new BBlob((byte[])bytes.clone()); }

  private BBlob(byte[] bytes) { this.bytes = bytes; }

  public int size() { return bytes.length; }

  public int length() { return bytes.length; }

  /** Copy the bytes into the array. */
  public void copy(byte[] to) { System.arraycopy(bytes, 0, to, 0, bytes.length); }

  public byte byteAt(int i) { return bytes[i]; }

  public byte[] copyBytes() { return (byte[])bytes.clone(); }

  public boolean equals(Object o) { return o instanceof BBlob && java.util.Arrays.equals(((BBlob)o).bytes, bytes); }

  /** Hex of the bytes. */
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < bytes.length; i++) sb.append(Character.forDigit((bytes[i] >> 4) & 15, 16)).append(Character.forDigit(bytes[i] & 15, 16));
    return sb.toString();
  }

  private final byte[] bytes;
}

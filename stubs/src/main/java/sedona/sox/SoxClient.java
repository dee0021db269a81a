// Stand-in for the Sedona framework's sedona.sox.SoxClient: the sox connection to the device stand-in.
package sedona.sox;

import java.io.IOException;

import sedona.Schema;
import stub.Device;

public class SoxClient
{
  public SoxClient(Device device) { this.device = device; }

  public Schema schema() { return device.schema; }

  public SoxComponent loadApp() { return device.app; }

  /** Subscribe to the component's changes (the mask says which slots); the stand-in sends every change. */
  public void subscribe(SoxComponent c, int mask) { device.subscriptions++; }

  public void addListener(SoxComponentListener l) { device.listeners.add(l); }

  public void write(SoxComponent c, String slot, Object value) { device.write(c, slot, value); }

  public void invoke(SoxComponent c, String action, Object arg) { device.invoke(c, action, arg); }

  public SoxComponent add(SoxComponent parent, String name, sedona.Component template) { return device.add(parent, name, template); }

  public void delete(SoxComponent c) { device.delete(c); }

  public void rename(SoxComponent c, String name) { device.rename(c, name); }

  public void reorder(SoxComponent parent, String[] names) { device.reorder(parent, names); }

  /** The bytes of a file on the device. */
  public byte[] getFile(String uri) throws IOException { return device.getFile(uri); }

  /** Put a file to the device. */
  public void putFile(String uri, byte[] content) throws IOException { device.putFile(uri, content); }

  final Device device;
}

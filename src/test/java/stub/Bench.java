package stub;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;

/** Workbench on a device, driven with typed lines as a user types them; tests read what it printed. */
public final class Bench
{
  public Bench() throws Exception { this("stubs/device/app.xml"); }

  public Bench(String app) throws Exception
  {
    out = new PrintStream(bytes, true, "UTF-8");
    device = Device.load(new File(app), out);
    wb = new Workbench(device, out);
  }

  /** Type the lines (commands, and the answers of the dialogs they open); what was printed meanwhile. */
  public String type(String... lines) throws Exception
  {
    bytes.reset();
    wb.run(new BufferedReader(new StringReader(String.join("\n", lines))));
    return bytes.toString("UTF-8");
  }

  /** The number [#n] of the widget printed on the line after the label. */
  public static String after(String printed, String label)
  {
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("Label \"" + java.util.regex.Pattern.quote(label) + "\"\n\\s*\\[#(\\d+)\\]").matcher(printed);
    if (!m.find()) throw new AssertionError("no widget after " + label + " in\n" + printed);
    return m.group(1);
  }

  /** A slot value of a device component, as the data file writes it. */
  public String value(String path, String slot)
  {
    Object v = device.lookup(path).get(slot);
    return v == null ? "null" : Device.text(v);
  }

  /** Write a slot on the device, as the controller itself would. */
  public void write(String path, String slot, Object value) { device.write(device.lookup(path), slot, value); }

  final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
  final PrintStream out;
  public final Device device;
  public final Workbench wb;
}

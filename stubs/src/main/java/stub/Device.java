// Stand-in for the iSMA controller: an in-memory device whose schema, app and files come from one data file
// (stubs/device/app.xml); reached only through sedona.sox.SoxClient. Actions are recorded and printed, not computed.
package stub;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import sedona.Component;
import sedona.Schema;
import sedona.Slot;
import sedona.Type;
import sedona.sox.SoxComponent;
import sedona.sox.SoxComponentListener;

public final class Device
{
  /** Load <device><schema>...</schema><app>...</app><files><file name>base64</file></files></device>. */
  public static Device load(File xml, PrintStream out) throws Exception
  {
    Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml).getDocumentElement();
    Device d = new Device(Schema.load(child(root, "schema")), out);
    Element app = child(root, "app");
    d.app = d.make(app, null);
    Element files = child(root, "files");
    for (Node n = files == null ? null : files.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element)
        d.putFile(((Element)n).getAttribute("name"), java.util.Base64.getMimeDecoder().decode(n.getTextContent().trim()));
    return d;
  }

  private Device(Schema schema, PrintStream out) throws IOException
  {
    this.schema = schema;
    this.out = out;
    this.fileDir = Files.createTempDirectory("device-files").toFile();
    this.fileDir.deleteOnExit();
  }

  static Element child(Element e, String name)
  {
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element && ((Element)n).getTagName().equals(name)) return (Element)n;
    return null;
  }

  /** A component of <app type> or <comp name type>, with its <prop name val/> and child <comp>s. */
  SoxComponent make(Element e, SoxComponent parent)
  {
    String qname = e.hasAttribute("type") ? e.getAttribute("type") : "sys::App";
    Type t = schema.type(qname);
    if (t == null) throw new IllegalStateException("Unknown type " + qname);
    SoxComponent c = new SoxComponent(t);
    c.name = parent == null ? "app" : e.getAttribute("name");
    mount(parent, c);
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (!(n instanceof Element)) continue;
      Element x = (Element)n;
      if (x.getTagName().equals("comp")) make(x, c);
      else
      {
        Slot s = t.slot(x.getAttribute("name"));
        if (s == null) throw new IllegalStateException("Unknown slot " + x.getAttribute("name") + " of " + t);
        c.set(s.name, Slot.parse(s.type, x.getAttribute("val")));
      }
    }
    return c;
  }

  void mount(SoxComponent parent, SoxComponent c)
  {
    c.id = nextId++;
    components.add(c);
    if (parent != null)
    {
      c.parent = parent;
      parent.kids.add(c);
    }
  }

  /** The component at a slot path such as "/Services/plat", or null. */
  public SoxComponent lookup(String path)
  {
    SoxComponent c = app;
    String[] names = path.split("/");
    for (int i = 0; i < names.length && c != null; i++) if (names[i].length() > 0) c = c.child(names[i]);
    return c;
  }

////////////////////////////////////////////////////////////////
// Sox requests
////////////////////////////////////////////////////////////////

  public void write(SoxComponent c, String slot, Object value)
  {
    if (c.type.slot(slot) == null) throw new IllegalArgumentException("Unknown slot " + slot + " of " + c.type);
    c.set(slot, value);
    changed(c, 0, slot, null);
  }

  public void invoke(SoxComponent c, String action, Object arg)
  {
    Slot s = c.type.slot(action);
    if (s == null || !s.isAction()) throw new IllegalArgumentException("Unknown action " + action + " of " + c.type);
    actions.add(c.path() + "." + action + "(" + text(arg) + ")");
    out.println("device: " + actions.get(actions.size() - 1));
  }

  public SoxComponent add(SoxComponent parent, String name, Component template)
  {
    if (parent.child(name) != null) throw new IllegalArgumentException("Duplicate name " + name);
    SoxComponent c = new SoxComponent(template.type);
    Slot[] slots = template.type.slots();
    for (int i = 0; i < slots.length; i++) if (!slots[i].isAction()) c.set(slots[i].name, template.get(slots[i].name));
    c.name = name;
    mount(parent, c);
    changed(parent, 1, name, null);
    return c;
  }

  public void delete(SoxComponent c)
  {
    SoxComponent parent = c.parent;
    parent.kids.remove(c);
    c.parent = null;
    components.remove(c);
    changed(parent, 2, c.name, null);
  }

  public void rename(SoxComponent c, String name)
  {
    if (c.parent.child(name) != null) throw new IllegalArgumentException("Duplicate name " + name);
    String old = c.name;
    c.name = name;
    changed(c.parent, 3, name, old);
  }

  public void reorder(SoxComponent parent, String[] names)
  {
    ArrayList order = new ArrayList();
    for (int i = 0; i < names.length; i++) if (parent.child(names[i]) != null) order.add(parent.child(names[i]));
    parent.kids.removeAll(order);
    order.addAll(parent.kids);
    parent.kids.clear();
    parent.kids.addAll(order);
    changed(parent, 4, null, null);
  }

  public byte[] getFile(String uri) throws IOException
  {
    File f = new File(fileDir, uri);
    if (!f.isFile()) throw new IOException("No file " + uri + " on the device");
    return Files.readAllBytes(f.toPath());
  }

  public void putFile(String uri, byte[] content) throws IOException
  {
    File f = new File(fileDir, uri);
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), content);
    f.deleteOnExit();
  }

  void changed(SoxComponent c, int event, String name, String oldName)
  {
    Object[] ls = listeners.toArray();
    for (int i = 0; i < ls.length; i++) ((SoxComponentListener)ls[i]).changed(c, event, name, oldName);
  }

////////////////////////////////////////////////////////////////
// Print
////////////////////////////////////////////////////////////////

  /** A value as the data file writes it. */
  public static String text(Object v)
  {
    if (v == null) return "";
    if (v instanceof byte[]) return java.util.Base64.getEncoder().encodeToString((byte[])v);
    return v.toString();
  }

  /** Print the component and its descendants with their slot values. */
  public void print(SoxComponent c, String indent)
  {
    StringBuffer sb = new StringBuffer(indent).append(c.parent == null ? "/" : c.name).append(" (").append(c.type).append(')');
    Slot[] slots = c.type.slots();
    for (int i = 0; i < slots.length; i++)
      if (!slots[i].isAction()) sb.append(' ').append(slots[i].name).append('=').append(slots[i].type.equals("bool") && c.get(slots[i].name) == null ? "null" : text(c.get(slots[i].name)));
    out.println(sb);
    SoxComponent[] kids = c.children();
    for (int i = 0; i < kids.length; i++) print(kids[i], indent + "  ");
  }

  public final Schema schema;
  public SoxComponent app;
  public final ArrayList listeners = new ArrayList();
  /** The actions invoked, as "path.action(arg)". */
  public final ArrayList actions = new ArrayList();
  public int subscriptions;
  final ArrayList components = new ArrayList();
  final PrintStream out;
  final File fileDir;
  int nextId;
}

// Stand-in for Niagara AX's Workbench, the host that loads the module: it reads the module's registration, connects
// a sox session to the device stand-in, opens views and runs typed commands, printing what the user would see.
package stub;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import com.tridium.nsedona.sox.BSoxSession;
import com.tridium.nsedona.sys.BSedonaComponent;

import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BMenu;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.table.BTable;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.view.BWbView;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

import sedona.sox.SoxClient;

public class Workbench extends BWbShell
{
  /** Start: Workbench on the device data file given, commands from standard input. */
  public static void main(String[] args) throws Exception
  {
    String file = args.length > 0 ? args[0] : "stubs/device/app.xml";
    Device device = Device.load(new File(file), System.out);
    new Workbench(device, System.out).run(new BufferedReader(new InputStreamReader(System.in, "UTF-8")));
  }

  public Workbench(Device device, PrintStream out) throws Exception
  {
    this.device = device;
    this.out = out;
    current = this;
    session = new BSoxSession(new SoxClient(device));
    if (System.getProperty("ismaUI.licenseUrl") == null) System.setProperty("ismaUI.licenseUrl", LicenseServer.start());
    try (InputStream x = Workbench.class.getResourceAsStream("/module-include.xml"))
    {
      XElem[] sections = XParser.make(x).parse(true).elems();
      for (int i = 0; i < sections.length; i++)
      {
        XElem[] defs = sections[i].elems();
        for (int j = 0; j < defs.length; j++)
        {
          String name = defs[j].get("name");
          if (!defs[j].name().equals("def") || !name.startsWith("sedona.") || !name.endsWith("#agent")) continue;
          String qname = name.substring(7, name.length() - 6);
          if (!agents.containsKey(qname)) agents.put(qname, new ArrayList());
          ((ArrayList)agents.get(qname)).add(defs[j].get("value"));
        }
      }
    }
    out.println("Workbench: connected to " + device.app.getStr("appName") + ", module ismaUI loaded");
  }

  /** Run the commands typed on the input (dialogs read their answers from it too) until quit or its end. */
  public void run(BufferedReader in) throws IOException
  {
    this.in = in;
    String line;
    while ((line = in.readLine()) != null)
    {
      if (line.trim().length() == 0 || line.trim().startsWith("#")) continue;
      out.println("> " + line.trim());
      if (line.trim().equals("quit")) break;
      execute(line.trim(), view);
    }
  }

  public BSedonaComponent getRoot() { return session.getSpace().getRootComponent(); }

  /** The component at the slot path, or null. */
  public BComponent lookup(String path)
  {
    BComponent c = getRoot();
    String[] names = path.split("/");
    for (int i = 0; i < names.length && c != null; i++)
      if (names[i].length() > 0) c = c.get(names[i]) instanceof BComponent ? (BComponent)c.get(names[i]) : null;
    return c;
  }

////////////////////////////////////////////////////////////////
// Commands
////////////////////////////////////////////////////////////////

  /** Run one command against the root widget (the view, or the dialog shown). */
  void execute(String line, BWidget root)
  {
    String[] w = line.split("\\s+");
    String rest = line.substring(w[0].length()).trim();
    try
    {
      if (w[0].equals("open")) open(w[1], w.length > 2 ? w[2] : null);
      else if (w[0].equals("print")) print(root);
      else if (w[0].equals("click")) click(root, w, rest);
      else if (w[0].equals("set")) widget(root, Integer.parseInt(w[1])).userSet(rest.substring(w[1].length()).trim());
      else if (w[0].equals("select")) select(root, w);
      else if (w[0].equals("dblclick")) table(root, w).getController().userClick(Integer.parseInt(w[w.length - 1]), 0, 2);
      else if (w[0].equals("enter")) table(root, w).getController().userEnter();
      else if (w[0].equals("sort")) table(root, w).sortByColumn(Integer.parseInt(w[w[1].startsWith("#") ? 2 : 1]), !w[w.length - 1].equals("desc"));
      else if (w[0].equals("save")) getSaveCommand().invoke();
      else if (w[0].equals("refresh")) getRefreshCommand().invoke();
      else if (w[0].equals("invoke")) invoke(w[1], w[2]);
      else if (w[0].equals("device")) device.print(w.length > 1 ? device.lookup(w[1]) : device.app, "");
      else out.println("error: unknown command " + w[0]);
    }
    catch (Throwable e)
    {
      Throwable t = e;
      while (t.getCause() != null && (t.getMessage() == null || t instanceof java.lang.reflect.InvocationTargetException)) t = t.getCause();
      out.println("error: " + (t.getMessage() != null ? t.getMessage() : t.toString()));
    }
  }

  /** Open a view on the component: the named one, else the first agent on its Sedona type or a base type. */
  public void open(String path, String viewSpec) throws Exception
  {
    BComponent c = lookup(path);
    if (c == null) throw new IllegalArgumentException("no component " + path);
    if (viewSpec == null)
    {
      for (sedona.Type t = ((BSedonaComponent)c).s().type; t != null && viewSpec == null; t = t.base)
        if (agents.containsKey(t.qname)) viewSpec = (String)((ArrayList)agents.get(t.qname)).get(0);
    }
    Type type = Sys.getType(viewSpec);
    if (type == null) throw new IllegalArgumentException("no view " + viewSpec);
    BWbView v = (BWbView)type.getTypeClass().getDeclaredConstructor().newInstance();
    if (view != null)
    {
      view.deactivated();
      remove(view.getPropertyInParent());
    }
    view = v;
    add("view", v);
    out.println("view " + viewSpec + " on " + c.getSlotPath());
    v.loadValue(c, null);
    print(v);
  }

  void click(BWidget root, String[] w, String rest) throws Exception
  {
    if (w[1].matches("\\d+") && w.length == 4)
    {
      BTable t = (BTable)widget(root, Integer.parseInt(w[1]));
      t.getController().userClick(Integer.parseInt(w[2]), Integer.parseInt(w[3]), 1);
    }
    else if (w[1].matches("\\d+")) widget(root, Integer.parseInt(w[1])).userClick();
    else command(root, rest).invoke();
  }

  /** A command by its label: an enabled button's, a table menu's, or the shell's Save and Refresh. */
  Command command(BWidget root, String label)
  {
    ArrayList all = new ArrayList();
    collect(root, all);
    for (int i = 0; i < all.size(); i++)
    {
      Object x = all.get(i);
      if (x instanceof BButton && ((BButton)x).isEnabled() && ((BButton)x).getCommand().getLabel().equalsIgnoreCase(label)) return ((BButton)x).getCommand();
      if (x instanceof BTable)
      {
        BMenu m = menu((BTable)x);
        Command[] cs = m == null ? new Command[0] : m.getCommands();
        for (int j = 0; j < cs.length; j++) if (cs[j].getLabel().equalsIgnoreCase(label)) return cs[j];
      }
    }
    if (label.equalsIgnoreCase("Save")) return getSaveCommand();
    if (label.equalsIgnoreCase("Refresh")) return getRefreshCommand();
    throw new IllegalArgumentException("no command " + label);
  }

  static BMenu menu(BTable t)
  {
    return t.getController().selectionPopup();
  }

  void select(BWidget root, String[] w)
  {
    int first = w.length > 1 && w[1].startsWith("#") ? 2 : 1;
    int[] rows = new int[w.length - first];
    for (int i = 0; i < rows.length; i++) rows[i] = Integer.parseInt(w[first + i]);
    table(root, w).getSelection().select(rows);
  }

  /** The table numbered "#n" in the command, else the first table. */
  BTable table(BWidget root, String[] w)
  {
    if (w.length > 1 && w[1].startsWith("#")) return (BTable)widget(root, Integer.parseInt(w[1].substring(1)));
    ArrayList all = new ArrayList();
    collect(root, all);
    for (int i = 0; i < all.size(); i++) if (all.get(i) instanceof BTable) return (BTable)all.get(i);
    throw new IllegalArgumentException("no table");
  }

  /** The action of the nav menu: asks for its argument with the editor makeFor gives, then invokes it. */
  void invoke(String path, String name) throws Exception
  {
    BComponent c = lookup(path);
    if (c == null) throw new IllegalArgumentException("no component " + path);
    Action a = c.getAction(name);
    if (a == null) throw new IllegalArgumentException("no action " + name + " on " + path);
    BValue arg = null;
    if (a.getParameterDefault() != null)
    {
      BWbFieldEditor e = BWbFieldEditor.makeFor(a.getParameterDefault(), new BasicContext(null, a.getFacets()));
      if (BDialog.open(this, name, e, BDialog.OK_CANCEL) != BDialog.OK) return;
      arg = (BValue)e.saveValue();
    }
    c.invoke(a, arg, null);
  }

////////////////////////////////////////////////////////////////
// Widgets: numbers and print
////////////////////////////////////////////////////////////////

  /** The widgets a user can act on, in tree order (numbered from 1), and the others. */
  static void collect(BWidget w, ArrayList all)
  {
    if (!w.isVisible()) return;
    all.add(w);
    BWidget[] kids = w.getChildWidgets();
    for (int i = 0; i < kids.length; i++) collect(kids[i], all);
  }

  static ArrayList userWidgets(BWidget root)
  {
    ArrayList all = new ArrayList(), user = new ArrayList();
    collect(root, all);
    for (int i = 0; i < all.size(); i++)
      if (((BWidget)all.get(i)).isUserWidget() && ((BWidget)all.get(i)).isEnabled()) user.add(all.get(i));
    return user;
  }

  static BWidget widget(BWidget root, int n)
  {
    ArrayList user = userWidgets(root);
    if (n < 1 || n > user.size()) throw new IllegalArgumentException("no widget #" + n);
    return (BWidget)user.get(n - 1);
  }

  public void print(BWidget root)
  {
    if (root == null) { out.println("(no view)"); return; }
    print(root, "", userWidgets(root));
  }

  void print(BWidget w, String indent, ArrayList user)
  {
    if (!w.isVisible()) return;
    String s = w.toPrintString();
    String inner = indent;
    if (s != null)
    {
      int n = user.indexOf(w);
      String head = indent + (n >= 0 ? "[#" + (n + 1) + "] " : "");
      String[] lines = s.split("\n");
      out.println(head + lines[0]);
      for (int i = 1; i < lines.length; i++) out.println(indent + "    " + lines[i]);
      if (w instanceof BTable)
      {
        BMenu m = menu((BTable)w);
        if (m != null)
        {
          StringBuffer sb = new StringBuffer(indent + "    menu:");
          Command[] cs = m.getCommands();
          for (int i = 0; i < cs.length; i++) sb.append(i > 0 ? ", " : " ").append(cs[i].getLabel());
          out.println(sb);
        }
      }
      inner = indent + "  ";
    }
    BWidget[] kids = w.getChildWidgets();
    for (int i = 0; i < kids.length; i++) print(kids[i], inner, user);
  }

////////////////////////////////////////////////////////////////
// BWbShell
////////////////////////////////////////////////////////////////

  /** Show the dialog, then run the following lines against it until ok, cancel, yes or no answers it. */
  public int runDialog(BDialog d)
  {
    out.println("dialog \"" + d.getTitle() + "\"");
    print(d.getContent());
    StringBuffer answers = new StringBuffer();
    String[] names = { "ok", "cancel", "yes", "no" };
    for (int i = 0; i < 4; i++) if ((d.getButtons() & (1 << i)) != 0) answers.append(" [").append(names[i]).append(']');
    out.println("  answers:" + answers);
    try
    {
      String line;
      while ((line = in.readLine()) != null)
      {
        line = line.trim();
        if (line.length() == 0 || line.startsWith("#")) continue;
        out.println("> " + line);
        for (int i = 0; i < 4; i++)
          if (line.equals(names[i]) && (d.getButtons() & (1 << i)) != 0) return 1 << i;
        execute(line, d.getContent());
      }
    }
    catch (IOException e) { throw new IllegalStateException(e.toString()); }
    return (d.getButtons() & BDialog.CANCEL) != 0 ? BDialog.CANCEL : BDialog.NO;
  }

  public Command getSaveCommand() { return save; }

  public Command getRefreshCommand() { return refresh; }

  public void hyperlink(BOrd ord)
  {
    String s = ord.toString();
    try { open(s.substring(s.indexOf("slot:") + 5), null); }
    catch (Exception e) { out.println("error: " + e.getMessage()); }
  }

  private final Command save = new Command(this, "Save")
  {
    public CommandArtifact doInvoke() throws Exception
    {
      if (view == null) return null;
      try
      {
        view.saveValue(null);
        out.println("saved");
      }
      catch (Exception e) { out.println("save failed: " + e.getMessage()); }
      return null;
    }
  };

  private final Command refresh = new Command(this, "Refresh")
  {
    public CommandArtifact doInvoke()
    {
      if (view != null && !view.isLoading()) view.loadValue(view.getCurrentValue(), null);
      return null;
    }
  };

  final Device device;
  BufferedReader in;
  final PrintStream out;
  final BSoxSession session;
  final LinkedHashMap agents = new LinkedHashMap();
  BWbView view;
}

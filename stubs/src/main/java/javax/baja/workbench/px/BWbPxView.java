// Stand-in for Niagara AX's javax.baja.workbench.px.BWbPxView: loads a px file (Niagara XML of a widget tree) into
// plain widgets; "file:^path" names a file of the component's device.
package javax.baja.workbench.px;

import java.io.ByteArrayInputStream;

import com.tridium.nsedona.sys.BSedonaComponent;

import javax.baja.agent.BPxView;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.ui.BButton;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.view.BWbComponentView;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

public class BWbPxView extends BWbComponentView
{
  public BWbPxView(BPxView view) { this.view = view; }

  /** The widget of the px file's <content>: GridPane (columnCount), Label and Button (text). */
  public BWidget loadPx(BComponent c, Context cx) throws Exception
  {
    String ord = view.getPxFile().toString();
    if (!ord.startsWith("file:^")) throw new IllegalArgumentException("Cannot resolve " + ord);
    byte[] px = ((BSedonaComponent)c).getSession().getClient().getFile(ord.substring(6));
    XElem[] parts = XParser.make(new ByteArrayInputStream(px)).parse(true).elems();
    for (int i = 0; i < parts.length; i++)
      if (parts[i].name().equals("content") && parts[i].elems().length > 0) return widget(parts[i].elems()[0]);
    throw new IllegalArgumentException("No content in " + ord);
  }

  static BWidget widget(XElem e)
  {
    String t = e.name();
    BWidget w;
    if (t.equals("GridPane")) w = new BGridPane(Integer.parseInt(e.get("columnCount")));
    else if (t.equals("Label")) w = new BLabel(e.get("text"));
    else if (t.equals("Button")) w = new BButton(new Command(null, e.get("text")));
    else throw new IllegalArgumentException("Unknown px widget " + t);
    XElem[] kids = e.elems();
    for (int i = 0; i < kids.length; i++) w.add(null, widget(kids[i]));
    return w;
  }

  private final BPxView view;
}

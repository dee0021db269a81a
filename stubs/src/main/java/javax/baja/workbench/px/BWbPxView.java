// Stand-in for Niagara AX's javax.baja.workbench.px.BWbPxView: loads a px file (Niagara XML of a widget tree) into
// plain widgets; "file:^path" names a file of the component's device.
package javax.baja.workbench.px;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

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

public class BWbPxView extends BWbComponentView
{
  public BWbPxView(BPxView view) { this.view = view; }

  /** The widget of the px file's <content>: GridPane (columnCount), Label and Button (text). */
  public BWidget loadPx(BComponent c, Context cx) throws Exception
  {
    String ord = view.getPxFile().toString();
    if (!ord.startsWith("file:^")) throw new IllegalArgumentException("Cannot resolve " + ord);
    byte[] px = ((BSedonaComponent)c).getSession().getClient().getFile(ord.substring(6));
    Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(px)).getDocumentElement();
    Element content = (Element)root.getElementsByTagName("content").item(0);
    for (Node n = content == null ? null : content.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element) return widget((Element)n);
    throw new IllegalArgumentException("No content in " + ord);
  }

  static BWidget widget(Element e)
  {
    String t = e.getTagName();
    BWidget w;
    if (t.equals("GridPane")) w = new BGridPane(Integer.parseInt(e.getAttribute("columnCount")));
    else if (t.equals("Label")) w = new BLabel(e.getAttribute("text"));
    else if (t.equals("Button")) w = new BButton(new Command(null, e.getAttribute("text")));
    else throw new IllegalArgumentException("Unknown px widget " + t);
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element) w.add(null, widget((Element)n));
    return w;
  }

  private final BPxView view;
}

// Stand-in for Niagara AX's javax.baja.xml.XParser: parses XML into XElems with the JDK's parser.
package javax.baja.xml;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public final class XParser
{
  public static XParser make(InputStream in) { return new XParser(in); }

  private XParser(InputStream in) { this.in = in; }

  /** Parse the document and return its root element; close the input when close is true. */
  public XElem parse(boolean close) throws Exception
  {
    try
    {
      return toElem(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
    }
    finally
    {
      if (close) in.close();
    }
  }

  private static XElem toElem(Element e)
  {
    XElem x = new XElem(e.getTagName());
    NamedNodeMap attrs = e.getAttributes();
    for (int i = 0; i < attrs.getLength(); i++)
    {
      x.attrNames.add(attrs.item(i).getNodeName());
      x.attrValues.add(attrs.item(i).getNodeValue());
    }
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (n instanceof Element) x.elems.add(toElem((Element)n));
      else if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) x.text.append(n.getNodeValue());
    }
    return x;
  }

  private final InputStream in;
}

// Stand-in for Niagara AX's javax.baja.xml.XElem: an XML element with its attributes, child elements and text.
package javax.baja.xml;

import java.util.ArrayList;

public final class XElem
{
  XElem(String name) { this.name = name; }

  public String name() { return name; }

  public String get(String attr)
  {
    String v = get(attr, null);
    if (v == null) throw new IllegalStateException("Missing attribute '" + attr + "' of <" + name + ">");
    return v;
  }

  public String get(String attr, String def)
  {
    int i = attrNames.indexOf(attr);
    return i < 0 ? def : (String)attrValues.get(i);
  }

  public int attrSize() { return attrNames.size(); }

  public String attrName(int i) { return (String)attrNames.get(i); }

  public String attrValue(int i) { return (String)attrValues.get(i); }

  public XElem[] elems() { return (XElem[])elems.toArray(new XElem[elems.size()]); }

  /** The element's text content. */
  public String string() { return text.toString(); }

  final String name;
  final ArrayList attrNames = new ArrayList();
  final ArrayList attrValues = new ArrayList();
  final ArrayList elems = new ArrayList();
  final StringBuffer text = new StringBuffer();
}

// Stand-in for Niagara AX's javax.baja.ui.BLabel: a text and an icon.
package javax.baja.ui;

import javax.baja.gx.BFont;
import javax.baja.gx.BImage;

public class BLabel extends BWidget
{
  public BLabel() { this(null, ""); }

  public BLabel(String text) { this(null, text); }

  public BLabel(BImage image) { this(image, ""); }

  public BLabel(String text, BFont font) { this(null, text); }

  public BLabel(BImage image, String text)
  {
    this.image = image;
    this.text = text;
  }

  public String getText() { return text; }

  public void setText(String text) { this.text = text; }

  public String toPrintString() { return "Label \"" + text + "\"" + (image != null ? " (" + image + ")" : ""); }

  private BImage image;
  private String text;
}

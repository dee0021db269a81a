// Stand-in for Niagara AX's javax.baja.gx.Graphics: nothing is drawn; the texts and images drawn are recorded in order.
package javax.baja.gx;

public class Graphics
{
  public void drawString(String s, double x, double y) { drawn.append(drawn.length() > 0 ? " " : "").append(s); }

  public void drawImage(BImage image, double x, double y) { drawString("<" + image + ">", x, y); }

  /** What was drawn, as text. */
  public String toString() { return drawn.toString(); }

  private final StringBuffer drawn = new StringBuffer();
}

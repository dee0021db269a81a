// Stand-in for Niagara AX's javax.baja.chart.BChartPane: a header with a title over a canvas holding the charts (its
// child widgets); it prints its title and grid lines.
package javax.baja.chart;

import javax.baja.ui.BWidget;

public class BChartPane extends BWidget
{
  public Header getHeader() { return header; }

  public Canvas getCanvas() { return canvas; }

  public String toPrintString()
  {
    return "ChartPane \"" + header.title + "\"" + (canvas.horizontal ? " horizontal grid" : "") + (canvas.vertical ? " vertical grid" : "");
  }

  /** The header over the charts. */
  public static class Header
  {
    public void setTitle(String title) { this.title = title; }

    String title = "";
  }

  /** The area the charts are drawn on. */
  public static class Canvas
  {
    public void setShowHorizontalGridLines(boolean b) { horizontal = b; }

    public void setShowVerticalGridLines(boolean b) { vertical = b; }

    boolean horizontal;
    boolean vertical;
  }

  private final Header header = new Header();
  private final Canvas canvas = new Canvas();
}

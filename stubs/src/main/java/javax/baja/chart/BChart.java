// Stand-in for Niagara AX's javax.baja.chart.BChart: a chart of its model; nothing is drawn, it prints its axes and points.
package javax.baja.chart;

import javax.baja.ui.BWidget;

public abstract class BChart extends BWidget
{
  public void setModel(SimpleChartModel model) { this.model = model; }

  /** Its kind, then for each series its axes and its points "x y". */
  public String toPrintString()
  {
    StringBuffer sb = new StringBuffer(getClass().getSimpleName().substring(1));
    for (int i = 0; model != null && i < model.specs.size(); i++)
    {
      ChartSpec s = (ChartSpec)model.specs.get(i);
      TableSeries t = s.series;
      int x = t.column(t.x), y = t.column(t.y);
      sb.append('\n').append(t.x).append(" on ").append(s.xAxis).append(", ").append(t.y).append(" on ").append(s.yAxis)
        .append(": ").append(t.table.size()).append(" points");
      for (int r = 0; r < t.table.size(); r++) sb.append("\n  ").append(t.table.get(r, x)).append(' ').append(t.table.get(r, y));
    }
    return sb.toString();
  }

  private SimpleChartModel model;
}

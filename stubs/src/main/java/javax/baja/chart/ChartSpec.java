// Stand-in for Niagara AX's javax.baja.chart.ChartSpec: a series and the axes it is drawn on.
package javax.baja.chart;

public class ChartSpec
{
  public ChartSpec(TableSeries series, BAxis xAxis, BAxis yAxis)
  {
    this.series = series;
    this.xAxis = xAxis;
    this.yAxis = yAxis;
  }

  final TableSeries series;
  final BAxis xAxis;
  final BAxis yAxis;
}

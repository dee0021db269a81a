// Stand-in for Niagara AX's javax.baja.chart.SimpleChartModel: the chart specs of a chart.
package javax.baja.chart;

import java.util.ArrayList;

public class SimpleChartModel
{
  public void add(ChartSpec spec) { specs.add(spec); }

  final ArrayList specs = new ArrayList();
}

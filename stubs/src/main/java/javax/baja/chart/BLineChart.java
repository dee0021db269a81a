// Stand-in for Niagara AX's javax.baja.chart.BLineChart: a chart that joins its points with lines.
package javax.baja.chart;

public class BLineChart extends BChart
{
}

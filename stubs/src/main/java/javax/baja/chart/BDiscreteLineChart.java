// Stand-in for Niagara AX's javax.baja.chart.BDiscreteLineChart: a chart of steps between discrete values.
package javax.baja.chart;

public class BDiscreteLineChart extends BChart
{
}

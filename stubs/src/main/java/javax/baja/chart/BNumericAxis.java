// Stand-in for Niagara AX's javax.baja.chart.BNumericAxis: an axis of numbers.
package javax.baja.chart;

public class BNumericAxis extends BAxis
{
  public String toString() { return "numeric axis"; }
}

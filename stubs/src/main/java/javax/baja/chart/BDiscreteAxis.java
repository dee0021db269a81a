// Stand-in for Niagara AX's javax.baja.chart.BDiscreteAxis: an axis of the given values in order.
package javax.baja.chart;

public class BDiscreteAxis extends BAxis
{
  public void setRange(Object[] range) { this.range = (Object[])range.clone(); }

  public String toString() { return "discrete axis " + java.util.Arrays.toString(range); }

  private Object[] range = new Object[0];
}

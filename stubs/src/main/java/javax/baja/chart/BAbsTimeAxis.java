// Stand-in for Niagara AX's javax.baja.chart.BAbsTimeAxis: an axis of times, fitted to the points unless given a min and max.
package javax.baja.chart;

import javax.baja.sys.BAbsTime;

public class BAbsTimeAxis extends BAxis
{
  public void setAxisMin(BAbsTime min) { this.min = min; }

  public void setAxisMax(BAbsTime max) { this.max = max; }

  public String toString() { return "time axis" + (min != null || max != null ? " [" + min + " .. " + max + "]" : ""); }

  private BAbsTime min;
  private BAbsTime max;
}

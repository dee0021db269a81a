// Stand-in for Niagara AX's javax.baja.chart.BAxis: an axis of a chart; it prints its kind and range.
package javax.baja.chart;

import javax.baja.sys.BObject;

public abstract class BAxis extends BObject
{
}

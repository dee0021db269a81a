/*
 * Shows a history component's records as a chart inside a Workbench view. doLoadValue checks the
 * component's status, builds a record table through HistoryUtil and passes it to loadChart, which
 * picks an axis from the value column's type and puts a newly built chart into the shared
 * chartPane. handleComponentEvent rebuilds the table and chart each time the lastValue slot
 * changes, so the chart tracks new records. The constructor builds the pane layout once; later
 * loads replace only the chart child and the header title.
 */
package com.gc5.ui.history;

import com.gc5.util.HistoryUtil;
import com.tridium.bql.util.BDynamicTimeRange;
import com.tridium.nsedona.sys.BSedonaComponent;
import com.tridium.workbench.fieldeditors.BDynamicTimeRangeFE;

import javax.baja.chart.BAbsTimeAxis;
import javax.baja.chart.BAxis;
import javax.baja.chart.BChart;
import javax.baja.chart.BChartPane;
import javax.baja.chart.BDiscreteAxis;
import javax.baja.chart.BDiscreteLineChart;
import javax.baja.chart.BLineChart;
import javax.baja.chart.BNumericAxis;
import javax.baja.chart.ChartSpec;
import javax.baja.chart.SimpleChartModel;
import javax.baja.chart.TableSeries;
import javax.baja.collection.BITable;
import javax.baja.gx.BInsets;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BINumeric;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BToolBar;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.user.BUser;
import javax.baja.workbench.view.BWbComponentView;

public class BHistoryChart extends BWbComponentView
{
  public static final Type TYPE = Sys.loadType(BHistoryChart.class);

  public Type getType() { return TYPE; }


  /**
   * his and data hold the last loaded component and its record table; data stays null until a load
   * passes the status check, and handleComponentEvent uses that null to choose a full reload.
   */
  protected BSedonaComponent his;
  protected BITable data;
  protected BChartPane chartPane;
  protected BEdgePane mainPane;
  private BToolBar toolbar;
  private BDynamicTimeRangeFE timeRangeEd;


  protected void doLoadValue(BObject object, Context context)
      throws Exception  {
    his = (BSedonaComponent)object;
    String stat = his.propertyValueToString(his.getProperty("status"), null);
    // Any status other than ok replaces the whole view with an error label and leaves data
    // unchanged, so a faulted history never reaches loadChart.
    if (!stat.equals("ok"))
    {
    setContent(new BLabel(BDialog.ERROR_ICON, "Cannot load History: Fault Cause=" + stat));
    return;
      }
    // Content is reset to mainPane because an earlier faulted load may have put the error label
    // there.
    setContent(mainPane);
    data = HistoryUtil.makeTable(his, context);
    loadChart();
  }


   public void handleComponentEvent(BComponentEvent ev)
   {
    if (ev.getSourceComponent() instanceof BComponent)
    {
        Slot slot = ev.getSlot();
        BComponent comp = (BComponent)getCurrentValue();
        BSedonaComponent nhis = (BSedonaComponent)comp;
      


      // Only a change to lastValue triggers a refresh; events on other slots are ignored.
      if (slot.equals(comp.getSlot("lastValue")))
      {
        try 
        {
          // With no table yet, the full load runs so the status check happens again before
          // charting.
          if (data == null) { doLoadValue(nhis, new BasicContext((BUser)null)); return; }
          data = HistoryUtil.makeTable(nhis, new BasicContext((BUser)null));
          loadChart();
        }
        catch(Exception err)
        {
          // Checked exceptions from the load are wrapped because handleComponentEvent declares
          // none.
          throw new BajaRuntimeException(err);
        }
      }
    }
     }


  protected void loadChart()
  {
    BChart chart;
    BAxis axis;
    // Column 1 is taken as the value column, and its type alone decides the chart kind.
    Type type = data.getColumns().get(1).getType();
    if (type.is(BINumeric.TYPE))
    {
      axis = new BNumericAxis();
      chart = new BLineChart();
    }
    else
    {
      // every non-numeric value column is charted as a boolean discrete line
      axis = new BDiscreteAxis();
      ((BDiscreteAxis)axis).setRange (new Object[] {BBoolean.FALSE, BBoolean.TRUE});
      chart = new BDiscreteLineChart();
    }
    SimpleChartModel model = new SimpleChartModel();
    chartPane.getHeader().setTitle(data.getTableFacets().gets("title", "History"));
    TableSeries series = new TableSeries(null, data, "timestamp", "value");
    BAbsTimeAxis timeAxis = new BAbsTimeAxis();
    // An empty table gives the time axis no data to span, so it is pinned to the last five
    // minutes, e.g. 10:00 to 10:05 when loaded at 10:05.
    if (data.size() == 0)
    {
      timeAxis.setAxisMin(BAbsTime.now().subtract(BRelTime.makeMinutes(5)));
      timeAxis.setAxisMax(BAbsTime.now());
    }
    model.add(new ChartSpec(series, timeAxis, axis));
    chart.setModel(model);
    // Any previous chart is removed first so a child named chart can be added again.
    if (chartPane.get("chart") != null)
        chartPane.remove("chart");
    chartPane.add("chart", chart);
    chartPane.relayout();
  }

public BHistoryChart()
  {
    mainPane = new BEdgePane();


    timeRangeEd = new BDynamicTimeRangeFE();
    timeRangeEd.loadValue(BDynamicTimeRange.TODAY);


    toolbar = new BToolBar();
    // The toolbar sits above the chart with a 5-pixel gap below it.
    mainPane.setTop(new BBorderPane(toolbar, 0.0D, 0.0D, 5, 0.0D));
    chartPane = new BChartPane();
    chartPane.getCanvas().setShowHorizontalGridLines(true);
    chartPane.getCanvas().setShowVerticalGridLines(true);
    mainPane.setCenter(new BBorderPane(chartPane, BBorder.inset, BInsets.NULL));


    setContent(mainPane);
  }
}

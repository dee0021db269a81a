/*
 * Shows a history component's records as a plain table inside a Workbench view. doLoadValue checks
 * the component's status, builds the record table through HistoryUtil and wraps it in a
 * CollectionTableModel; handleComponentEvent swaps a new collection into that model whenever the
 * lastValue slot changes. The title pane made in the constructor becomes the content again on each
 * successful load.
 */
package com.gc5.ui.history;

import com.gc5.util.HistoryUtil;
import com.tridium.nsedona.sys.BSedonaComponent;
import com.tridium.workbench.util.CollectionTableModel;

import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.table.BTable;
import javax.baja.ui.util.BTitlePane;
import javax.baja.user.BUser;
import javax.baja.workbench.view.BWbComponentView;

public class BHistoryTable extends BWbComponentView
{
  public static final Type TYPE = Sys.loadType(BHistoryTable.class);

  BTable table = new BTable();
  CollectionTableModel model;
  BTitlePane pane;

  public Type getType() { return TYPE; }

  public void doLoadValue(BObject object, Context context)
  {

    BSedonaComponent his = (BSedonaComponent)object;
    String stat = his.propertyValueToString(his.getProperty("status"), null);
    // A status other than ok shows an error label instead and leaves model as it was.
    if (!stat.equals("ok"))
    {
      setContent(new BLabel(BDialog.ERROR_ICON, "Cannot load History: Fault Cause=" + stat));
      return;
    }
    setContent(pane);
    try
    {
      model = new CollectionTableModel(HistoryUtil.makeTable(his, context), context);
      table.setModel(model);
      table.relayout();
    }
    catch(Exception err)
    {
      // Checked exceptions are wrapped because this override throws none.
      throw new BajaRuntimeException(err);
    }
  }


   public void handleComponentEvent(BComponentEvent ev)
   {
    if (ev.getSourceComponent() instanceof BComponent)
    {
        BComponent comp = (BComponent)getCurrentValue();      
        Slot slot = ev.getSlot();
        BSedonaComponent nhis = (BSedonaComponent)comp;

      if (slot.equals(comp.getSlot("lastValue")))
      {
        try 
        {
          BasicContext cx = new BasicContext((BUser)null);
          // Until a model exists, the full load runs so the status check happens again; after that
          // only the collection is replaced, and the table keeps the same model.
          if (model == null) { doLoadValue(nhis, cx); return; }
          model.setCollection(HistoryUtil.makeTable(nhis, cx));        
        }
        catch(Exception err)
        {
          throw new BajaRuntimeException(err);
        }
      }
    }
     }


  public BHistoryTable()
  {
    setContent(pane = BTitlePane.makePane("", table, "records"));
  }

}

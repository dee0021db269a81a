/*
 * Shows the loaded DALI network component's properties in a field editor sheet, with Discover,
 * Refresh and Save buttons when a workbench shell is present. doLoadValue stores the component,
 * rebuilds the sheet and content, then loads the value into the sheet. Saving delegates to the
 * sheet, and component events are forwarded to it once it exists. Discover invokes the component's
 * discover action.
 */
package com.gc5.ui.driver;

import com.tridium.nsedona.sys.BSedonaComponent;
import com.tridium.workbench.propsheet.BFieldEditorSheet;

import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.Command;
import javax.baja.ui.commands.ReflectCommand;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.view.BWbComponentView;

public class BDaliNetworkManager extends BWbComponentView
{

  public void build()
  {
    // A new sheet is created on every load. Its plugin edits mark this view modified, and its
    // action events are passed on through this view.
    sheet = new BFieldEditorSheet(getSubscribeDepth());
    linkTo(sheet, BFieldEditorSheet.pluginModified, setModified);
    linkTo(sheet, BFieldEditorSheet.actionPerformed, actionPerformed);

    BWbShell shell = getWbShell();

    // Without a shell there are no refresh or save commands to wrap, so the bare sheet becomes the
    // whole content.
    if (shell != null)
    {
      BGridPane buttons = new BGridPane(3);
      buttons.setColumnAlign(BHalign.fill);
      buttons.setUniformColumnWidth(true);
      buttons.add(null, new BButton(discover));
      buttons.add(null, new BButton(shell.getRefreshCommand()));
      buttons.add(null, new BButton(shell.getSaveCommand()));

      BEdgePane epane = new BEdgePane();
      epane.setCenter(new BBorderPane(sheet, BBorder.inset, BInsets.DEFAULT));
      epane.setBottom(new BBorderPane(buttons, 5, 5, 0, 5));

      setContent(epane);
    }
    else
    {
      setContent(sheet);
    }
  }

  protected int getSubscribeDepth() { return 1; }
  protected boolean getUnsubscribeOnCollapse() { return false; }

  protected void doLoadValue(BObject value, Context cx) throws Exception
  {
    DALINetwork = (BSedonaComponent)value;
    // build must run before sheet.loadValue, because it is what creates the sheet.
    build();
    sheet.loadValue(value, cx);
  }

  public BObject doSaveValue(BObject value, Context cx) throws Exception
  {
    // Returns whatever the sheet produces. This view keeps no edit state of its own.
    return sheet.saveValue(cx);
  }

  public void deactivated()
  {
    super.deactivated();
  }

  public void handleComponentEvent(BComponentEvent event)
  {
    // Events can arrive before the first load has built a sheet, and those are dropped.
    if (sheet != null)
    {
      sheet.handleComponentEvent(event);
    }
  }

  public void cmdDiscover()
    throws Exception
  {
    // Needs a loaded view, because DALINetwork is null until doLoadValue runs.
    DALINetwork.invoke(DALINetwork.getAction("discover"), null);
  }

//////////////////////////////////////////////////////////////////////// 

//  Constructor

////////////////////////////////////////////////////////////////////////

  private void initCommands()
  {
    discover = new ReflectCommand(this, "Discover", BImage.make("module://icons/x16/find.png"),"cmdDiscover");
  }

  public BDaliNetworkManager()
  {
    initCommands();
    // Component events reach the sheet only through handleComponentEvent, not through automatic
    // registration.
    autoRegisterForComponentEvents = false;
  }

////////////////////////////////////////////////////////////////////////
    //Types
////////////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }

////////////////////////////////////////////////////////////////////////
    //Fields
////////////////////////////////////////////////////////////////////////

  BFieldEditorSheet sheet;
  BSedonaComponent DALINetwork;
  Command discover;

////////////////////////////////////////////////////////////////////////
  //Class Ref
////////////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BDaliNetworkManager.class);

}

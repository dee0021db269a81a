/*
 * Lists the history components under a service in a table and offers bulk edits on the selected
 * rows. doLoadValue fills a FileItemModel from the service, wires selection and double-click
 * handling into the table and registers for the service's component events; handleComponentEvent
 * then reloads the model on each event. Rename, Interval, Deadband and Layout first pass through
 * confirmEdit, then write properties on every selected component and invoke the service's
 * validateAll action once. Clear uses its own yes/no prompt and invokes each component's clear
 * action. parseBytes turns dialog text into integer values.
 */
package com.gc5.ui.history;

import com.tridium.nsedona.sys.BSedonaComponent;
import com.tridium.workbench.transfer.TransferUtil;

import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.space.Mark;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.HyperlinkInfo;
import javax.baja.ui.commands.ReflectCommand;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BConstrainedPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableController;
import javax.baja.ui.table.TableSelection;
import javax.baja.ui.util.BTitlePane;
import javax.baja.util.TextUtil;
import javax.baja.workbench.view.BWbComponentView;

public class BHistoryManager extends BWbComponentView
{
   public static final Type TYPE = Sys.loadType(BHistoryManager.class);
 
   public Type getType() { return TYPE; }

 
   BSedonaComponent service;
   FileItemModel    model;
   BTable           table;

   Command layout;
   Command interval;
   Command deadband;
   Command rename;
   Command clear;
 
   /**
    * Caches the answer to the edit-mode prompt; once true it stays true for the life of this view.
    */
   boolean editConfirmed;


   protected void doLoadValue(BObject object, Context context)
    throws Exception
   {
     service = (BSedonaComponent)object;
     // The model is rebuilt from the service on every load, and the same selection object is
     // stored in model.selection and set on the table, so the model's selected() reads what the
     // table shows.
     model = new FileItemModel().load(service);
     table.setModel(model);
     table.setSelection(model.selection = new TableSelection()
      {
      public final void updateTable()
      {
        super.updateTable();
      }

   }
);
     // Double clicks on a cell are routed to tableDoubleClicked with the row and column.
     table.setController(new TableController()
      {
      protected final void cellDoubleClicked(BMouseEvent ev, int row, int col)
      {
        tableDoubleClicked(ev, row, col);
      }

   }
);
     table.relayout();
 
     // Registration is explicit here because the constructor turns automatic registration off.
     registerForComponentEvents(service, 1);

     loadHistoryManager();
   }


   public void handleComponentEvent(BComponentEvent ev)
   {
      if (ev.getSourceComponent() instanceof BComponent)
      {
        // Any event from a component source reloads the whole model from the current value rather
        // than updating a single row.
        service = (BSedonaComponent)getCurrentValue(); 
        model.load(service);
        loadHistoryManager();
      }
   }

   protected void loadHistoryManager()
   {
    model.updateTable(true);
   }

   public void tableDoubleClicked(BMouseEvent ev, int row, int col)
   {
     FileItem fileItem = model.get(row);
     // A null item from the model is skipped; otherwise the shell navigates to that history
     // component's nav ord.
     if (fileItem != null)
     {
       getWbShell().hyperlink(new HyperlinkInfo(fileItem.c.getNavOrd(), ev));
     }
   }

   public void select(FileItem targetItem)
   {
     // Clears the existing selection first so only targetItem's row stays selected.
     table.getSelection().deselectAll();
     table.getSelection().select(model.toRow(targetItem));
   }


   public CommandArtifact cmdRename()
    throws Exception
   {
      // Returns null without renaming when edit mode is refused or nothing is selected.
      if (!confirmEdit()) return null;

      BSedonaComponent[] comps = model.selectedComponents();
      if (comps.length == 0) return null;

     return TransferUtil.rename(this, new Mark(comps));
   }

   public void cmdInterval()
    throws Exception
   {
      if (!confirmEdit()) return;

     FileItem[] fileItem = model.selected();
      if (fileItem.length == 0)
      {
        BDialog.message(this, "Please first select the Interval based Histories you wish to edit.");
        return;
      }

      BGridPane c = new BGridPane();
      c.setValign(BValign.top);
      c.setColumnCount(2);

      c.add(null, new BLabel("Interval"));
      // The field starts at 15 as the suggested interval.
      BTextField field = new BTextField(Integer.toString(15));
      c.add(null, field);

      BList expLst = new BList();
      int i;
      for (i=0; i<fileItem.length; ++i)
       expLst.addItem(fileItem[i].icon, fileItem[i].name);
      BConstrainedPane lbox = new BConstrainedPane(expLst);
      lbox.setMinWidth(100);
      lbox.setMaxHeight(400);

      BEdgePane pane = new BEdgePane();
      pane.setLeft(new BBorderPane(c));
      pane.setCenter(lbox);

      // Cancelling the dialog leaves every history untouched.
      if (BDialog.open(this, interval.getLabel(), pane, BDialog.OK_CANCEL) != BDialog.OK)
       return;

      // The text goes through parseBytes, so a suffix scales it, e.g. 2kb becomes 2048;
      // non-numeric text throws NumberFormatException before any property is written.
      int interval = parseBytes(field.getText());
      for (i=0; i<fileItem.length; ++i)
      {
        BSedonaComponent his = fileItem[i].c;
        his.setInt(his.getProperty("interval"), interval);
   }

      // validateAll runs once, after all selected histories have their new value.
      service.invoke(service.getAction("validateAll"), null);
   }

   public void cmdDeadband()
    throws Exception
   {
      if (!confirmEdit()) return;
 
      FileItem[] fileItem = model.selected();
        if (fileItem.length == 0)
        {
        BDialog.message(this, "Please first select the Deadband based Histories you wish to edit.");
        return;
      }

      BGridPane c = new BGridPane();
      c.setValign(BValign.top);
      c.setColumnCount(2);

      c.add(null, new BLabel("Deadband"));
      BTextField field = new BTextField(Float.toString(1.0f));
      c.add(null, field);

      BList expLst = new BList();
      int i;
      for (i=0; i<fileItem.length; ++i)
       expLst.addItem(fileItem[i].icon, fileItem[i].name);
      BConstrainedPane lbox = new BConstrainedPane(expLst);
      lbox.setMinWidth(100);
      lbox.setMaxHeight(400);

      BEdgePane pane = new BEdgePane();
      pane.setLeft(new BBorderPane(c));
      pane.setCenter(lbox);
 
      if (BDialog.open(this, deadband.getLabel(), pane, BDialog.OK_CANCEL) != BDialog.OK)
       return;
 
      for (i=0; i<fileItem.length; ++i)
      {
        BSedonaComponent his = fileItem[i].c;
        // Deadband is written by component type: integer COV types get the text truncated to int,
        // e.g. 2.7 becomes 2; numeric COV types keep the float; any other type is set to 0.0. The
        // text is parsed per item, so unparsable text throws at the first COV item reached.
        if (his.s().type.qname.equals("iSMA_controlApi::IntegerCov") || his.s().type.qname.equals("iSMA_controlApi::IntegerCovInterval")) {
             his.setInt(his.getProperty("deadband"), (int)Float.parseFloat(field.getText()));
        }
        else if (his.s().type.qname.equals("iSMA_controlApi::NumericCov") || his.s().type.qname.equals("iSMA_controlApi::NumericCovInterval")) {
            his.setFloat(his.getProperty("deadband"), Float.parseFloat(field.getText()));

        }
        else his.setFloat(his.getProperty("deadband"), 0.0f);
      }
 
      service.invoke(service.getAction("validateAll"), null);
   }

   public void cmdLayout()
   {
      if (!confirmEdit()) return;
 
      FileItem[] fileItem = model.selected();
      if (fileItem.length == 0)
      {
        BDialog.message(this, "Please first select the Histories you wish to edit the layout.");
        return;
      }
 
      // The default starting offset is the highest end() over all rows, not only the selected
      // ones, so new regions start after every existing one; e.g. rows ending at 1024 and 3072
      // give 3072.
      int offset = 0;
      for (int i=0; i<model.size(); ++i)
        offset = Math.max(offset, model.get(i).end());

      BGridPane c = new BGridPane();
      c.setValign(BValign.top);
      c.setColumnCount(2);

      c.add(null, new BLabel("Starting Offset"));
      BTextField offsetField = new BTextField(Integer.toString(offset), 16);
      c.add(null, offsetField);

      c.add(null, new BLabel("Size for Histories"));
      // 1KB parses to 1024 through parseBytes.
      BTextField sizeField = new BTextField("1KB", 16);
      c.add(null, sizeField);

      BList expLst = new BList();
      int i;
      for (i=0; i<fileItem.length; ++i)
       expLst.addItem(fileItem[i].icon, fileItem[i].name);
      BConstrainedPane lbox = new BConstrainedPane(expLst);
      lbox.setMinWidth(100);
      lbox.setMaxHeight(400);

      BEdgePane pane = new BEdgePane();
      pane.setLeft(new BBorderPane(c));
      pane.setCenter(lbox);

      if (BDialog.open(this, layout.getLabel(), pane, BDialog.OK_CANCEL) != BDialog.OK)
       return;

      offset = parseBytes(offsetField.getText());
      int size = parseBytes(sizeField.getText());
      // Selected histories get back-to-back regions in the order selected() returns them; offset
      // 3072 and size 1024 give offsets 3072, 4096 and 5120.
      for (i=0; i<fileItem.length; ++i)
      {
        BSedonaComponent his = fileItem[i].c;
        his.setInt(his.getProperty("resvOffset"), offset);
        his.setInt(his.getProperty("resvSize"), size);
        offset += size;
      }

      service.invoke(service.getAction("validateAll"), null);
   }

   public void cmdClear()
   {
      FileItem[] fileItem = model.selected();
      if (fileItem.length == 0) 
      {
        BDialog.message(this, "Please first select the Histories you wish to clear.");
        return;
      }
 
      // Any answer other than YES aborts before a single clear runs.
      if (BDialog.confirm(this, "Clear the records of these Histories?") != BDialog.YES)
        return;
      
      for (int i=0; i<fileItem.length; ++i)
      {
        BSedonaComponent c = fileItem[i].c;
      
        // Components that have no clear action are skipped.
        Action ca = c.getAction("clear");
        if (ca != null) c.invoke(ca, null);
      }
   }


   boolean confirmEdit()
   {
    // Once confirmed there are no more prompts; a cancel leaves the flag false, so the next
    // command asks again.
    if (editConfirmed) return true;
 
   int result = BDialog.confirm(
    this, 
    BDialog.TITLE_CONFIRM, 
    "Are you sure you wish to enter edit mode?\n" +
    "Changes to histories will overwrite existing data!", 
    BDialog.OK_CANCEL);

     editConfirmed = result == BDialog.OK;
     return editConfirmed;
   }

         static int parseBytes(String s)
   {
     // Lower-casing and trimming make 1KB, 1 kb and 1kb parse alike.
     s = TextUtil.toLowerCase(s.trim());
     int mult = 1;
 
     // The number before the suffix must be a plain integer: 4MB gives 4 * 1048576 = 4194304,
     // while 1.5kb throws NumberFormatException.
     if (s.endsWith("kb"))
     {
       s = s.substring(0, s.length()-2).trim();
       mult = 1024;
   }

     if (s.endsWith("mb"))
     {
       s = s.substring(0, s.length()-2).trim();
       mult = 1024*1024;
   }

     if (s.endsWith("gb"))
     {
       s = s.substring(0, s.length()-2).trim();
       mult = 1024*1024*1024;
   }

     return Integer.parseInt(s)*mult;
   }

 
private final void initCommands()
  {
     // Each ReflectCommand, when invoked, calls the cmd method named in its last argument on this
     // view.
     layout  = new ReflectCommand(this, "Layout", BImage.make("module://icons/x16/fitHeight.png"), "cmdLayout");
     interval  = new ReflectCommand(this, "Interval", BImage.make("module://icons/x16/hourGlass.png"), "cmdInterval");
     deadband  = new ReflectCommand(this, "Deadband", BImage.make("module://icons/x16/r2/ratchet.png"), "cmdDeadband");
     rename  = new ReflectCommand(this, "Rename", BImage.make("module://icons/x16/rename.png"), "cmdRename");
     clear  = new ReflectCommand(this, "Clear", BImage.make("module://icons/x16/eraser.png"), "cmdClear");

     // Every new view starts with edit mode unconfirmed.
     editConfirmed = false; 
   }


   public BHistoryManager()
  {
     initCommands();

     BGridPane buttons = new BGridPane();
     // Five equal-width columns hold the five buttons in a single row.
     buttons.setColumnCount(5);
     buttons.setUniformColumnWidth(true);
     buttons.setColumnAlign(BHalign.fill);
     buttons.add(null, new BButton(rename));
     buttons.add(null, new BButton(interval));
     buttons.add(null, new BButton(deadband));
     buttons.add(null, new BButton(layout));
     buttons.add(null, new BButton(clear));

     BEdgePane main = new BEdgePane();
     table = new BTable();
     main.setCenter(BTitlePane.makePane("", table, "objects"));
     main.setBottom(new BBorderPane(buttons, BInsets.make(5, 0, 0, 0)));
 
     setContent(main);

     // Turned off so the view registers only through the explicit call in doLoadValue.
     autoRegisterForComponentEvents = false;
  }
}

package com.gc5.ui.schedule;

import com.tridium.schedule.ui.BAbstractScheduleWidget;
import com.tridium.schedule.ui.BScheduleFE;

import javax.baja.schedule.BAbstractSchedule;
import javax.baja.schedule.BDateRangeSchedule;
import javax.baja.schedule.BDateSchedule;
import javax.baja.schedule.BWeekAndDaySchedule;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidgetShell;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;

/**                                                                                                                                                     
 * Add an entry into a composite schedule.                                                                                                                          
 *
 */
public class BCompositeAdd  extends BAbstractScheduleWidget
{
	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Slot-o-Matic
////////////////////////////////////////////////////////////////

//////////////////////////////////////////////////////////////
// Action "selectionChanged"
//////////////////////////////////////////////////////////////

/**                                                                                                                                                     
 * Slot for the <code>selectionChanged</code> action.                                                                                                        
 */
  public static final Action selectionChanged = newAction(0, null);

  public void   selectionChanged()                { invoke(selectionChanged, null, null); } 

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCompositeAdd.class);


  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/                                                                                                                                          

	Context cx;
	BTextField name;
	BListDropDown typesList;
	BEdgePane edgePane;
	BAbstractSchedule selected;
	BWeeklyBooleanScheduleView edBool;
	BWeeklyNumericScheduleView ed;

	BScheduleFE fe;

  /**
   * Leaves every field null; only the other two constructors build the widgets doSelectionChanged
   * needs.
   */
  public BCompositeAdd() {}  
    
  /**
   * Builds the dialog for a numeric weekly view; only ed is set, so edBool stays null.
   */
  public BCompositeAdd(BWeeklyNumericScheduleView ed, String name, Context cx)
  {
	  this.ed = ed;
	  this.cx = cx;
    
	  typesList = new BListDropDown();
	  BList list = typesList.getList();
	  list.setMultipleSelection(false);  
    
	  loadList(list);
	  // Picking a type in the drop-down fires the selectionChanged action, which runs
	  // doSelectionChanged.
	  linkTo(typesList, BListDropDown.listActionPerformed, selectionChanged);

	  this.name = new BTextField(name);
	  this.name.setVisibleColumns(40);
	  this.name.setEditable(false);

	  // create grid with info
	  BGridPane p1 = new BGridPane(2);
	  p1.setValign(BValign.center);
	  p1.setHalign(BHalign.left);
	  p1.add("nameLabel", new BLabel(lex("composite.name")));
	  p1.add("name", this.name);
	  p1.add("typeLabel", new BLabel(lex("composite.scheduleType")));
	  p1.add("type", typesList);

	  // place pane into edge pane
	  edgePane = new BEdgePane();
	  edgePane.setTop(p1);

	  // load content into shell
	  setContent(edgePane);
	  (typesList).setSelectedIndex(0);

	  // call selectionChanged manually to prime the sched grid
	  doSelectionChanged();

  }
  
  
  /**
   * Same layout as the numeric constructor; only edBool is set, so ed stays null.
   */
  public BCompositeAdd(BWeeklyBooleanScheduleView edBool, String name, Context cx)
  {
    this.edBool = edBool;
    this.cx = cx;
    
    typesList = new BListDropDown();
    BList list = typesList.getList();
    list.setMultipleSelection(false);
    
    loadList(list);
    linkTo(typesList, BListDropDown.listActionPerformed, selectionChanged);  
          
    this.name = new BTextField(name);
    this.name.setVisibleColumns(40);
    this.name.setEditable(false);
    
    // create grid with info
   BGridPane p1 = new BGridPane(2);
    p1.setValign(BValign.center);
    p1.setHalign(BHalign.left);
    p1.add("nameLabel", new BLabel(lex("composite.name")));
    p1.add("name", this.name);
    p1.add("typeLabel", new BLabel(lex("composite.scheduleType")));
    p1.add("type", typesList);
    
    // place pane into edge pane
    edgePane = new BEdgePane();
    edgePane.setTop(p1);  
    
    
    // load content into shell
    setContent(edgePane);    
    (typesList).setSelectedIndex(0); 
    	
	  // call selectionChanged manually to prime the sched grid
	  doSelectionChanged();   
  }

  public void doSelectionChanged()
  {
	  // The schedule held by the chosen list item is kept as is, so getSchedule returns that
	  // instance and choosing the same type again reuses it.
	  selected = (BAbstractSchedule)(((SelectionItem)typesList.getSelectedItem()).value);
	  // A fresh editor replaces the previous one on every change, so validate always checks the
	  // editor for the current type.
	  fe = new BScheduleFE();
	  fe.loadValue(selected, cx);
	  
	  BBorderPane borderPane = new BBorderPane(fe);
	  edgePane.setCenter(borderPane);
	  
	  
	    BWidgetShell shell = getShell();
	    if (shell instanceof BDialog)
	    {
	    BDialog dialog = (BDialog)shell;
		    // Preferred size is recomputed first so the dialog sizes itself to the new editor;
		    // other shells keep their size.
		    computePreferredSize();
		    dialog.setScreenSizeToPreferredSize();
		    dialog.relayout();
	    }
  }

  public BAbstractSchedule getSchedule()
  {
    return selected;
  }  

  /**
   * The field is not editable, so this is the name given to the constructor.
   */
  public String name()
  {
	  return name.getText();  
  }
  
  @Override
  public void validate() throws Exception {	
  	// fe is null only before any selection has run, leaving nothing to check. Editor errors
  	// propagate to the caller.
  	if(fe != null) {
  		fe.validate();
  	}
  }

  /**
   * Item order sets the drop-down indexes; index 0, the Date schedule, is selected first by the
   * constructors.
   */
  void loadList(BList list)
  {
    String display;
    BAbstractSchedule value;
    
    display = "Date";
    value = new BDateSchedule();
    
    // default date values to current date
    BDateSchedule ds = (BDateSchedule)value;
    // The Date entry starts at today's day, month ordinal and year; the other types keep their
    // defaults.
    BAbsTime now = Clock.time();
    ds.setDay(now.getDay());
    ds.setMonth(now.getMonth().getOrdinal());
    ds.setYear(now.getYear());
    
    list.addItem(new SelectionItem(display, value));
    
    display = "Date Range";
    value = new BDateRangeSchedule();
    list.addItem(new SelectionItem(display, value));
    
    display = "Week And Day";
    value = new BWeekAndDaySchedule();
    list.addItem(new SelectionItem(display, value));

    
  }
}

// Stand-in for Niagara AX's com.tridium.workbench.propsheet.BFieldEditorSheet: a component's properties, each with
// the field editor made for its value and facets; Save writes the modified ones to the component. It follows the
// component (and its children to the subscribe depth) and hands each event to handleComponentEvent.
package com.tridium.workbench.propsheet;

import java.util.ArrayList;

import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Subscriber;
import javax.baja.ui.BLabel;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.BWbEditor;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BFieldEditorSheet extends BWbEditor
{
  public BFieldEditorSheet(int subscribeDepth) { this.subscribeDepth = subscribeDepth; }

  protected void doLoadValue(BObject value, Context cx)
  {
    component = (BComponent)value;
    context = cx;
    props.clear();
    editors.clear();
    subscriber.unsubscribeAll();
    subscriber.subscribe(component, subscribeDepth);
    BGridPane grid = new BGridPane(2);
    SlotCursor c = component.getProperties();
    while (c.next())
    {
      Property p = c.property();
      if (Flags.isHidden(component, p)) continue;
      grid.add(null, new BLabel(p.getName()));
      if (c.get() instanceof BComponent)
      {
        grid.add(null, new BLabel(c.get().getType().toString()));
        continue;
      }
      BWbFieldEditor e = BWbFieldEditor.makeFor(c.get(), new BasicContext(cx, p.getFacets()));
      if (Flags.isReadonly(component, p)) e.setReadonly(true);
      linkTo(e, pluginModified, setModified);
      linkTo(e, actionPerformed, actionPerformed);
      grid.add(null, e);
      props.add(p);
      editors.add(e);
    }
    setContent(grid);
  }

  /** Write each modified editor's value to its property. */
  protected BObject doSaveValue(BObject value, Context cx) throws Exception
  {
    for (int i = 0; i < editors.size(); i++)
    {
      BWbFieldEditor e = (BWbFieldEditor)editors.get(i);
      if (e.isModified()) component.set((Property)props.get(i), (BValue)e.saveValue(cx));
    }
    return component;
  }

  /** Show a changed property's new value (unless it is being edited); rebuild when properties come or go. */
  public void handleComponentEvent(BComponentEvent event)
  {
    if (event.getSourceComponent() != component) return;
    if (event.getId() != 0) { loadValue(component, context); return; }
    int i = props.indexOf(event.getSlot());
    if (i < 0) return;
    BWbFieldEditor e = (BWbFieldEditor)editors.get(i);
    if (!e.isModified()) e.loadValue(component.get((Property)props.get(i)), new BasicContext(context, ((Property)props.get(i)).getFacets()));
  }

  private final int subscribeDepth;
  private final Subscriber subscriber = new Subscriber()
  {
    public void event(BComponentEvent event) { handleComponentEvent(event); }
  };
  private BComponent component;
  private Context context;
  private final ArrayList props = new ArrayList();
  private final ArrayList editors = new ArrayList();
}

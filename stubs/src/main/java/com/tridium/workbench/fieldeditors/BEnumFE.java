// Stand-in for Niagara AX's enum field editor: a drop-down of an enum's tags (a Sedona bool's false/true/null, or
// the texts its trueText/falseText/nullText facets give, no null when allowNull is false; a BBoolean's false/true;
// a dynamic enum's range).
package com.tridium.workbench.fieldeditors;

import javax.baja.sedona.sys.BSedonaBoolean;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.ui.BListDropDown;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BEnumFE extends BWbFieldEditor
{
  protected void doLoadValue(BObject value, Context cx)
  {
    BListDropDown drop = new BListDropDown();
    int selected;
    if (value instanceof BSedonaBoolean)
    {
      BFacets f = cx == null ? BFacets.DEFAULT : cx.getFacets();
      for (int i = 0; i < (BBoolean.FALSE.equals(f.get("allowNull")) ? 2 : 3); i++) drop.getList().addItem(BSedonaBoolean.make(i).toString(cx));
      selected = ((BSedonaBoolean)value).getOrdinal();
    }
    else if (value instanceof BBoolean)
    {
      drop.getList().addItem(BBoolean.FALSE);
      drop.getList().addItem(BBoolean.TRUE);
      selected = ((BBoolean)value).getBoolean() ? 1 : 0;
    }
    else
    {
      BDynamicEnum e = (BDynamicEnum)value;
      BEnumRange range = e.getRange();
      int[] ordinals = range.getOrdinals();
      for (int i = 0; i < ordinals.length; i++) drop.getList().addItem(range.get(ordinals[i]));
      selected = e.getOrdinal();
      if (selected >= ordinals.length) drop.getList().addItem(e);
    }
    drop.setSelectedIndex(selected);
    setContent(drop);
    linkTo(drop, BListDropDown.valueModified, setModified);
  }

  protected BObject doSaveValue(BObject value, Context cx)
  {
    BListDropDown drop = (BListDropDown)getContent();
    return value instanceof BSedonaBoolean ? BSedonaBoolean.make(drop.getSelectedIndex()) : (BObject)drop.getSelectedItem();
  }
}

package com.gc5.fe;

import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public final class BMbusDiscoverFE extends BWbFieldEditor
{

  public final Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BMbusDiscoverFE.class);

// Implementation

  protected final void doLoadValue(BObject obj, Context cx)
  {

    BGridPane gridPane = new BGridPane(2);
    gridPane.setColumnGap(10);
    
    //start
    startField = BWbFieldEditor.makeFor(BInteger.make(0));
    gridPane.add(null, new BLabel("Start address"));
    gridPane.add(null, startField);
    this.linkTo(null, startField, pluginModified, setModified);
    this.linkTo(null, startField, actionPerformed, actionPerformed);
    
    //stop
    stopField = BWbFieldEditor.makeFor(BInteger.make(250));
    gridPane.add(null, new BLabel("Stop address"));
    gridPane.add(null, stopField);
    this.linkTo(null, stopField, pluginModified, setModified);
    this.linkTo(null, stopField, actionPerformed, actionPerformed);
    
    this.setContent(gridPane);
    
    startField.loadValue(BInteger.make(0), cx);
    stopField.loadValue(BInteger.make(250), cx);
  }

  protected final BObject doSaveValue(BObject obj, Context cx) throws Exception
  {
    //merge our two int values for start and stop
    //start is shifted above the lower 8bits, stop is added into the lower 8bits
    return BInteger.make((((BInteger)startField.saveValue()).getInt() << 8)
        + ((BInteger)stopField.saveValue()).getInt());
  }  
  
  BWbFieldEditor startField;
  BWbFieldEditor stopField;
}

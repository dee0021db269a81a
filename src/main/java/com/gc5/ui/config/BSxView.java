/*
 * Shows a Px page for a Sedona component whose filename property holds the page's ord. doLoadValue
 * builds a Px view from that ord, loads it against the component and displays the resulting
 * widget. It then registers for the component's events and refreshes the shell.
 */
package com.gc5.ui.config;

import com.tridium.nsedona.sys.BSedonaComponent;

import javax.baja.agent.BPxView;
import javax.baja.naming.BOrd;
import javax.baja.px.editor.BPxEditor;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.workbench.px.BWbPxView;
import javax.baja.workbench.view.BWbComponentView;

public class BSxView extends BWbComponentView {
	
	public static final Type TYPE = Sys.loadType(BSxView.class);
	public Type getType() { return TYPE; }
	
	BPxEditor pxEditor;        
	BPxView pxView;
	BWbPxView wbView;
	BWidget widget;
	
	protected void doLoadValue(BObject object, Context context) throws Exception
	{    	
		BSedonaComponent sedonaComp = (BSedonaComponent)object;		 
		
		String fullName = sedonaComp.getString(sedonaComp.getProperty("filename"));
		// The filename string is parsed with BOrd.make.
		pxView = new BPxView(BOrd.make(fullName));
		pxEditor = new BPxEditor(pxView);    	
		wbView = new BWbPxView(pxView);
		widget = wbView.loadPx((sedonaComp), context);
		setContent(widget);    
		
		registerForComponentEvents((BComponent)object, 1);
		setModified();
		getWbShell().getRefreshCommand().doInvoke();
	}

	
}

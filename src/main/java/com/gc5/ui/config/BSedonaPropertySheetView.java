package com.gc5.ui.config;

import com.tridium.workbench.propsheet.BPropertySheet;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 Custom PropertySheetView that overrides the getSubscribeDepth and enables
 an unsubscribe on collapse.
 */
public class BSedonaPropertySheetView extends BPropertySheet {
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BSedonaPropertySheetView.class);
    @Override
    protected int getSubscribeDepth()
    {
        // Zero asks for no subscription below the viewed component; the collapse override then
        // releases nodes again.
        return 0;

    }
    @Override
    protected boolean getUnsubscribeOnCollapse() {
        return true;
    }
}

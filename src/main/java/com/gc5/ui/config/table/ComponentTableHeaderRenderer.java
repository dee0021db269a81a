/*
 * Switches the table header to the theme's drop-ok foreground and background while the owning
 * BSoxComponentTable reports an active drop, and otherwise uses the default header colors.
 */
package com.gc5.ui.config.table;

import com.tridium.ui.theme.Theme;

import javax.baja.gx.BBrush;
import javax.baja.ui.table.TableHeaderRenderer;
import javax.baja.ui.table.TableHeaderRenderer.Header;

/**
 * Header renderer that shows the drop-ok colors while a drop is active on the table.
 */
public class ComponentTableHeaderRenderer extends TableHeaderRenderer {

  public BBrush getForeground(Header header) {
    // The cast assumes this renderer is attached to a BSoxComponentTable.
    if (((BSoxComponentTable)super.getTable()).dropActive) {
      return Theme.widget().getDropOkForeground();
    }
    return super.getForeground(header);
  }

  public BBrush getBackground(Header header) {
    BBrush result;
    if (((BSoxComponentTable)super.getTable()).dropActive) {
      result = Theme.widget().getDropOkBackground();
    }
    else {
      result = super.getBackground(header);
    }
    return result;
  }
}

// Stand-in for Niagara AX's com.tridium.ui.theme.Theme: the look of widgets; fonts and brushes are kept as names.
package com.tridium.ui.theme;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;

public final class Theme
{
  public static WidgetTheme widget() { return WIDGET; }

  public static TableTheme table() { return TABLE; }

  public static final class WidgetTheme
  {
    public BFont getBoldText() { return BFont.make("bold"); }

    public BBrush getDropOkForeground() { return BColor.make(0, 0, 0).toBrush(); }

    public BBrush getDropOkBackground() { return BColor.make(200, 255, 200).toBrush(); }
  }

  public static final class TableTheme
  {
    public BFont getCellFont() { return BFont.make("cell"); }
  }

  private static final WidgetTheme WIDGET = new WidgetTheme();
  private static final TableTheme TABLE = new TableTheme();
}

// Stand-in for Niagara AX's javax.baja.ui.wizard.BWizardHeader: an icon with a title and a description.
package javax.baja.ui.wizard;

import javax.baja.gx.BImage;
import javax.baja.ui.BWidget;

public class BWizardHeader extends BWidget
{
  public BWizardHeader(BImage icon, String title, String description)
  {
    this.title = title;
    this.description = description;
  }

  public String toPrintString() { return "Header \"" + title + "\" \"" + description + "\""; }

  private final String title;
  private final String description;
}

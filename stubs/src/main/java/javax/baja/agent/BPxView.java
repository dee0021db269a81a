// Stand-in for Niagara AX's javax.baja.agent.BPxView: a view defined by the px file its ord names.
package javax.baja.agent;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;

public class BPxView extends BComponent
{
  public BPxView(BOrd pxFile) { this.pxFile = pxFile; }

  public BOrd getPxFile() { return pxFile; }

  private final BOrd pxFile;
}

// Stand-in for Niagara AX's javax.baja.space.Mark: a set of components marked for a copy, move or delete.
package javax.baja.space;

import javax.baja.sys.BComponent;

public class Mark
{
  public Mark(BComponent[] values) { this.values = (BComponent[])values.clone(); }

  public BComponent[] getValues() { return (BComponent[])values.clone(); }

  private final BComponent[] values;
}

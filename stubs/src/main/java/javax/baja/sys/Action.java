// Stand-in for Niagara AX's javax.baja.sys.Action: a slot that runs do<Name>() when invoked.
package javax.baja.sys;

public class Action extends Slot
{
  Action(int flags, BValue parameterDefault, BFacets facets, String declaringClass)
  {
    super(flags, facets, declaringClass);
    this.parameterDefault = parameterDefault;
  }

  public Action(String name, int flags, BValue parameterDefault, BFacets facets)
  {
    super(name, flags, facets);
    this.parameterDefault = parameterDefault;
  }

  /** The default argument, null when the action takes none. */
  public BValue getParameterDefault() { return parameterDefault; }

  private final BValue parameterDefault;
}

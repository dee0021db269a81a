// Stand-in for Niagara AX's javax.baja.sys.Property: a slot holding a value; here each component has its own.
package javax.baja.sys;

public class Property extends Slot
{
  Property(String name, BValue value, int flags, BFacets facets)
  {
    super(name, flags, facets);
    this.value = value;
  }

  BValue value;
}

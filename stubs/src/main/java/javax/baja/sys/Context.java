// Stand-in for Niagara AX's javax.baja.sys.Context: facets that go with a load or save.
package javax.baja.sys;

public interface Context
{
  BFacets getFacets();
}

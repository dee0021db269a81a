// Stand-in for Niagara AX's javax.baja.sys.BasicContext: a context of a base context and facets.
package javax.baja.sys;

public class BasicContext implements Context
{
  public BasicContext(javax.baja.user.BUser user) { this(null, null); }

  public BasicContext(Context base, BFacets facets)
  {
    this.facets = facets != null ? facets : base != null ? base.getFacets() : BFacets.DEFAULT;
  }

  public BFacets getFacets() { return facets; }

  private final BFacets facets;
}

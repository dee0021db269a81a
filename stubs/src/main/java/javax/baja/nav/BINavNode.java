// Stand-in for Niagara AX's javax.baja.nav.BINavNode: a node of the nav tree.
package javax.baja.nav;

import javax.baja.naming.BOrd;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;

public interface BINavNode
{
  String getNavDisplayName(Context cx);

  BINavNode[] getNavChildren();

  BIcon getNavIcon();

  BOrd getNavOrd();
}

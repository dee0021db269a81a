// Stand-in for Niagara AX's javax.baja.user.BUser: a user of the station.
package javax.baja.user;

import javax.baja.sys.BComponent;

public class BUser extends BComponent
{
}

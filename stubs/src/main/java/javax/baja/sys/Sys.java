// Stand-in for Niagara AX's javax.baja.sys.Sys: the host's identity and home folder, read from settings.
package javax.baja.sys;

import java.io.File;

public final class Sys
{
  /** This host's id: the system property niagara.hostId, by default "Win-ISMA-0000-0000-0000". */
  public static String getHostId()
  {
    return System.getProperty("niagara.hostId", "Win-ISMA-0000-0000-0000");
  }

  /** Baja home: the system property baja.home, by default the folder stubs/niagara. */
  public static File getBajaHome()
  {
    return new File(System.getProperty("baja.home", "stubs/niagara"));
  }
}

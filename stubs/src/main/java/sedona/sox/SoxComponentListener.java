// Stand-in for the Sedona framework's sedona.sox.SoxComponentListener: told of each change on the device.
package sedona.sox;

public interface SoxComponentListener
{
  /** A change of c: 0 slot changed, 1 child added, 2 child removed, 3 child renamed (old name given), 4 children reordered. */
  void changed(SoxComponent c, int event, String name, String oldName);
}

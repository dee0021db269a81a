// Stand-in for Niagara AX's javax.baja.file.BFileSystem: the host's files, "!" naming baja home.
package javax.baja.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.baja.sys.Sys;

public final class BFileSystem
{
  public static final BFileSystem INSTANCE = new BFileSystem();

  /** The file at the path, or null when there is none. */
  public BIFile findFile(FilePath path)
  {
    String body = path.body;
    final File f = body.startsWith("!") ? new File(Sys.getBajaHome(), body.substring(1)) : new File(body);
    if (!f.isFile()) return null;
    return new BIFile()
    {
      public long getSize() { return f.length(); }
      public InputStream getInputStream() throws IOException { return new FileInputStream(f); }
    };
  }
}

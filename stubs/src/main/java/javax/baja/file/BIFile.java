// Stand-in for Niagara AX's javax.baja.file.BIFile: a file of the host.
package javax.baja.file;

import java.io.IOException;
import java.io.InputStream;

public interface BIFile
{
  long getSize();

  InputStream getInputStream() throws IOException;
}

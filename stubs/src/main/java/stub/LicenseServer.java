// Stand-in for the licence server (licenses.example): a local HTTP server that refuses every licence request.
package stub;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public final class LicenseServer
{
  /** Start on a free local port; the URL its licence requests start with (the serial follows). */
  public static String start() throws IOException
  {
    final ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    Thread t = new Thread()
    {
      public void run()
      {
        while (true)
        {
          try (Socket s = server.accept())
          {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
            String line;
            while ((line = in.readLine()) != null && line.length() > 0) {}
            s.getOutputStream().write("HTTP/1.1 403 Forbidden\r\nContent-Length: 16\r\nConnection: close\r\n\r\nLicence refused\n".getBytes("ISO-8859-1"));
          }
          catch (IOException e) {}
        }
      }
    };
    t.setDaemon(true);
    t.start();
    return "http://127.0.0.1:" + server.getLocalPort() + "/api/v1/license/";
  }
}

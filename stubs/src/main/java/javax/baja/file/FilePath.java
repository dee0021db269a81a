// Stand-in for Niagara AX's javax.baja.file.FilePath: a file path where a leading "!" is baja home.
package javax.baja.file;

public final class FilePath
{
  public FilePath(String body) { this.body = body; }

  public String toString() { return body; }

  final String body;
}

// Stand-in for Niagara AX's javax.baja.util.Lexicon: a module's texts by key, from its module.lexicon resource.
package javax.baja.util;

import java.io.InputStream;
import java.util.Properties;

import javax.baja.sys.BModule;
import javax.baja.sys.Context;

public final class Lexicon
{
  public static Lexicon make(BModule module, Context cx) { return make(module.getModuleName()); }

  public static Lexicon make(Class cls) { return make(javax.baja.sys.Sys.loadType(cls).getModule().getModuleName()); }

  /** The lexicon of the module: module.lexicon on the class path for ismaUI; other modules' have none here. */
  public static Lexicon make(String module)
  {
    Lexicon lex = new Lexicon();
    if (module.equals("ismaUI"))
    {
      try (InputStream in = Lexicon.class.getResourceAsStream("/module.lexicon"))
      {
        if (in != null) lex.props.load(new java.io.InputStreamReader(in, "UTF-8"));
      }
      catch (java.io.IOException e) { throw new IllegalStateException(e.toString()); }
    }
    return lex;
  }

  /** The text of the key; the key itself when the lexicon has none. */
  public String getText(String key) { return props.getProperty(key, key); }

  private final Properties props = new Properties();
}

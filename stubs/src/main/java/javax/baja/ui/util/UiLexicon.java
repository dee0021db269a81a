// Stand-in for Niagara AX's javax.baja.ui.util.UiLexicon: the texts of Niagara's bajaui module that the module reads.
package javax.baja.ui.util;

import java.util.Properties;

public final class UiLexicon
{
  public static UiLexicon bajaui() { return BAJAUI; }

  /** The text of the key; the key itself when there is none. */
  public String getText(String key) { return texts.getProperty(key, key); }

  private static final UiLexicon BAJAUI = new UiLexicon();
  private final Properties texts = new Properties();
  {
    texts.setProperty("name", "Name");
    texts.setProperty("nav.name", "Name");
    texts.setProperty("nav.description", "Description");
  }
}

// Stand-in for Niagara AX's javax.baja.ui.Command: a user command with a label, run by buttons and menus.
package javax.baja.ui;

import javax.baja.gx.BImage;

public class Command
{
  public Command(BWidget owner, String label) { this(owner, label, null); }

  /** The label is the lexicon's text of "key.label". */
  public Command(BWidget owner, javax.baja.util.Lexicon lex, String key) { this(owner, lex.getText(key + ".label")); }

  public Command(BWidget owner, String label, BImage icon)
  {
    this.owner = owner;
    this.label = label;
    this.icon = icon;
  }

  /** The accelerator (a key shortcut) and the description are not kept: nothing here is drawn or keyed. */
  public Command(BWidget owner, String label, BImage icon, Object accelerator, String description) { this(owner, label, icon); }

  public BWidget getOwner() { return owner; }

  public String getLabel() { return label; }

  public BImage getIcon() { return icon; }

  public boolean isEnabled() { return enabled; }

  public void setEnabled(boolean enabled) { this.enabled = enabled; }

  /** Run the command when it is enabled. */
  public CommandArtifact invoke() throws Exception { return enabled ? doInvoke() : null; }

  public CommandArtifact doInvoke() throws Exception { return null; }

  public String toString() { return label; }

  private final BWidget owner;
  private final String label;
  private final BImage icon;
  private boolean enabled = true;
}

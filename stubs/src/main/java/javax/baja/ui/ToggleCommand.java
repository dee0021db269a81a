// Stand-in for Niagara AX's javax.baja.ui.ToggleCommand: a command that is selected or not; in a group, selecting
// it clears the others.
package javax.baja.ui;

public class ToggleCommand extends Command
{
  public ToggleCommand(BWidget owner, String label) { super(owner, label); }

  public boolean isSelected() { return selected; }

  public void setSelected(boolean selected)
  {
    this.selected = selected;
    if (selected && group != null) group.select(this);
  }

  /** Selects it in a group, toggles it alone. */
  public CommandArtifact doInvoke()
  {
    setSelected(group != null || !selected);
    return null;
  }

  ToggleCommandGroup group;
  private boolean selected;
}

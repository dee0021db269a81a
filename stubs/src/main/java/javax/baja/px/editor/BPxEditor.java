// Stand-in for Niagara AX's javax.baja.px.editor.BPxEditor: the editor of a px view; nothing is edited here.
package javax.baja.px.editor;

import javax.baja.agent.BPxView;
import javax.baja.ui.BWidget;

public class BPxEditor extends BWidget
{
  public BPxEditor(BPxView view) {}
}

// Stand-in for Niagara AX's javax.baja.ui.CommandArtifact: what a command did, for undo.
package javax.baja.ui;

public interface CommandArtifact
{
}

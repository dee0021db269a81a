// Stand-in for Niagara AX's javax.baja.ui.commands.ReflectCommand: a command that calls a public method of its owner.
package javax.baja.ui.commands;

import java.lang.reflect.InvocationTargetException;

import javax.baja.gx.BImage;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

public class ReflectCommand extends Command
{
  public ReflectCommand(BWidget owner, String label, String method) { this(owner, label, null, method); }

  public ReflectCommand(BWidget owner, String label, BImage icon, String method)
  {
    super(owner, label, icon);
    this.method = method;
  }

  public CommandArtifact doInvoke() throws Exception
  {
    try
    {
      Object r = getOwner().getClass().getMethod(method, new Class[0]).invoke(getOwner(), new Object[0]);
      return r instanceof CommandArtifact ? (CommandArtifact)r : null;
    }
    catch (InvocationTargetException e)
    {
      if (e.getCause() instanceof Exception) throw (Exception)e.getCause();
      throw e;
    }
  }

  private final String method;
}

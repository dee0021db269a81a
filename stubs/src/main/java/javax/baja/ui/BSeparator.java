// Stand-in for Niagara AX's javax.baja.ui.BSeparator: a separator line in a menu.
package javax.baja.ui;

public class BSeparator extends BWidget
{
}

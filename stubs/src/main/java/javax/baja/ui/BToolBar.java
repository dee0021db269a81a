// Stand-in for Niagara AX's javax.baja.ui.BToolBar: a row of tool buttons.
package javax.baja.ui;

public class BToolBar extends BWidget
{
}

// Stand-in for Niagara AX's com.tridium.workbench.fieldeditors.BDynamicTimeRangeFE: edits a dynamic time range;
// it keeps the loaded range.
package com.tridium.workbench.fieldeditors;

import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BDynamicTimeRangeFE extends BWbFieldEditor
{
}

package com.gc5.ui;

import com.gc5.util.TextUtil;

import javax.baja.sys.Action;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BTextField;

/**
*<p>A class inheriting from BTextField that Updates its text based on the user selection from a drop down list.</p>
*/
public class BTextFieldUpdate extends BTextField
{
	public static final Action update = newAction(16, null);
	
	public static final Type TYPE = Sys.loadType(BTextFieldUpdate.class);
	
	/*+ ------------------------------------------------------------ +*/
	/*+ ------------ BEGIN CONTROLLER WIRING CODE ------------------ +*/
	/*+ ------------------------------------------------------------ +*/	

	public void update()
	{
		// Invoking the action lets the framework route the call to doUpdate.
		invoke(update, null, null);
	}


	public Type getType()
	{
		return TYPE;
	}	

	/*+ ------------------------------------------------------------ +*/
	/*+ ------------- END CONTROLLER WIRING CODE ------------------- +*/
	/*+ ------------------------------------------------------------ +*/	

	/*+ ------------------------------------------------------------ +*/
	/*+ ------------- BEGIN CUSTOM VIEW CODE ------------------- +*/
	/*+ ------------------------------------------------------------ +*/	
	private BListDropDown dropDown;
	
	/**
	*<p>This is the callback target to setText on the type of update required</p>
	*/
	public void doUpdate()
	{
		// With no drop-down, as after the no-argument constructor, an update leaves the text
		// unchanged.
		if(dropDown != null)
		{
			if(dropDown.getSelectedItem() != null && dropDown.getSelectedItem().toString() != null)
			{
				String selectedPoint = dropDown.getSelectedItem().toString();
				// the text shown is the third ':'-separated field of the selection
				String[] split = TextUtil.split(selectedPoint, ':');
				// The split must give at least three entries; a selection with fewer ':' fields
				// makes this index throw.
				this.setText(split[2]);
			}
		}
	}
	
	/*+ ------------------------------------------------------------ +*/
	/*+ ------------- END CUSTOM VIEW CODE ------------------- +*/
	/*+ ------------------------------------------------------------ +*/	
	public BTextFieldUpdate(BListDropDown dropDown)
	{
		this.dropDown = dropDown;
		// Fill the field from the current selection at once instead of waiting for the first
		// update action.
		doUpdate();
	}
	
	public BTextFieldUpdate()
	{
	}
}

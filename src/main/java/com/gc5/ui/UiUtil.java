package com.gc5.ui;

import com.tridium.nsedona.sys.BSedonaComponent;

public class UiUtil {

	public static final int MaxComponentNameLength = 31;

	/**
	 * Returns the preferred name if it is short enough and unused in the parent;
	 * otherwise replaces its trailing digits with the smallest number (up to five
	 * digits) that gives a name not yet used in the parent.
	 */
	public static String generateUniqueName(String preferredName, BSedonaComponent parent)
	{
		String retName = preferredName;
		
		// max name length is 31
		if ((retName.length() > MaxComponentNameLength) ||
			(parent.get(preferredName) != null))
		{
			// slotNameEnd marks where the prefix is cut; -1 means the whole name is kept as the
			// prefix.
			int slotNameEnd = -1;
			int numberStart = 0;

			// Because slotNameEnd is preset here, a too-long name is cut to 31 characters even
			// with no trailing digits.
			if (retName.length() > MaxComponentNameLength)
				numberStart = slotNameEnd = MaxComponentNameLength;
			else
				numberStart = retName.length() - 1;

			// now go backward until you get to where the letters begin
			while ((numberStart > 0) && ((Character.isDigit(retName.charAt(numberStart)))))
			{
				slotNameEnd = numberStart;
				numberStart--;
			}

			String slotNamePrefix = retName;

			// if there was any number at the end, strip it from the prefix
			if (slotNameEnd != -1)
				slotNamePrefix = preferredName.substring(0, slotNameEnd);

			int power = 1;
			String newSlotName;
outsideLoop:
			while (power < 6) {
				int minNumber = (int)Math.pow(10.0, power - 1);
				int maxNumber = (int)Math.pow(10.0, power);

				// try names until one isn't bound, or no more than five digits used
				newSlotName = slotNamePrefix + minNumber;

				// if the length of this is already longer than the max we will have
				// to shorten the prefix
				if (newSlotName.length() > MaxComponentNameLength)
				{
					while (newSlotName.length() > MaxComponentNameLength)
					{
						slotNamePrefix = slotNamePrefix.substring(0, slotNamePrefix.length() - 1);
						newSlotName = slotNamePrefix + minNumber;
					}
				}

				for (int i = minNumber; i < maxNumber; i++) {
					newSlotName = slotNamePrefix + i;
					if (parent.get(newSlotName) == null) {
						retName = newSlotName;
						break outsideLoop;
					}
				}

				power++;
			}
		}

		// If every candidate up to 99999 is taken, the preferred name is returned unchanged.
		return retName;
	}
	
    public static String generateStatusString(int iStatus)
    {
    	// 0x80 is listed first, then the other bits from 0x01 upward, so 0x85 gives
    	// "{Unlicensed,Auto,Alarm}".
    	String status = "{";
    	boolean foundSomething = false;

    	if (iStatus == 0)
    		status += "OK}";
    	else
    	{    		
    		if ((iStatus & 0x80) == 0x80) 
    		{
    			status += "Unlicensed,";
    			foundSomething = true;
    		}

    		if ((iStatus & 0x01) == 0x01) 
    		{
    			status += "Auto,";
    			foundSomething = true;
    		}

    		if ((iStatus & 0x02) == 0x02) 
    		{
    			status += "Hand,";
    			foundSomething = true;
    		}

    		if ((iStatus & 0x04) == 0x04) 
    		{
    			status += "Alarm,";
    			foundSomething = true;
    		}

    		if ((iStatus & 0x08) == 0x08) 
    		{
    			status += "Fault,";
    			foundSomething = true;
    		}

    		if ((iStatus & 0x10) == 0x10) 
    		{
    			status += "Down,";
    			foundSomething = true;
    		}

    		if ((iStatus & 0x20) == 0x20) 
    		{
    			status += "Disable,";
    			foundSomething = true;
    		}

    		if ((iStatus & 0x40) == 0x40) 
    		{
    			status += "Override,";
    			foundSomething = true;
    		}

    		if ((iStatus & 0x100) == 0x100) 
    		{
    			status += "Discovering,";
    			foundSomething = true;
    		}

    		// A trailing comma exists only when a label was added; a status with only untested
    		// bits, such as 0x200, yields "{}".
    		if (foundSomething)
    		{
    			if (status.charAt(status.length() - 1) == ',') 
        		{
        			status = status.substring(0, status.length() - 1);
        		}
    		}

    		status += '}';
    	}
    	
    	return status;
    }
}

/*
 * Formats schedule fields as display text and encodes special-event schedules into the rows of the
 * byte table held in events. Each add or edit method turns a -1 ("any") input into 255, or 2155
 * for years, adds one to the zero-based month, writes bytes at fixed offsets in row eventNumber,
 * and returns that same table. Byte 0 holds the schedule kind (0 date, 1 date range, 2 week and
 * day), and only the add methods write it. Byte 44 holds the row's 1-based event number, which
 * CopyArrayToSortedArray sorts on and the move methods keep in place.
 */
package com.gc5.ui.schedule;

import java.util.Arrays;

class ScheduleActions {
	
	/**
	 * Event table shared by every instance method; it is the caller's array from the constructor,
	 * so every write here changes that array. CopyArrayToSortedArray and DeleteSpecialEvent read
	 * 10 rows.
	 */
	byte[][] events;
	
	//get the month from its number
	public static String GetMonth(int month)
	{
		// Expects 1-based months, as stored by the add methods. Any value without a match, such as
		// 0 or 15, returns this empty string.
		String thisMonth = "";
		// A stored 255 read back as a signed byte is -1, so both forms of the "any" marker land
		// here.
		if(month == -1  || month == 0xFF)
		{
			thisMonth = "Any Month";
		}
		else if(month == 1)
		{
			thisMonth = "Jan";
		}
		else if(month == 2)
		{
			thisMonth = "Feb";
		}
		else if(month == 3)
		{
			thisMonth = "Mar";
		}
		else if(month == 4)
		{
			thisMonth = "Apr";
		}
		else if(month == 5)
		{
			thisMonth = "May";
		}
		else if(month == 6)
		{
			thisMonth = "Jun";
		}
		else if(month == 7)
		{
			thisMonth = "Jul";
		}
		else if(month == 8)
		{
			thisMonth = "Aug";
		}
		else if(month == 9)
		{
			thisMonth = "Sep";
		}
		else if(month == 10)
		{
			thisMonth = "Oct";
		}
		else if(month == 11)
		{
			thisMonth = "Nov";
		}
		else if(month == 12)
		{
			thisMonth = "Dec";
		}
		else if(month == 13)
		{
			// 13 and 14 select every odd or every even month.
			thisMonth = "Jan-Mar-May-Jul-Sep-Nov";
		}
		else if(month == 14)
		{
			thisMonth = "Feb-Apr-Jun-Aug-Oct-Dec";
		}
		
		
		
		return thisMonth;
	}
	
	//get the day of week from its number
	public static String GetDayOfWeek(int dayOfWeek)
	{
		// Days run from 0 for Sunday to 6 for Saturday; other values return an empty string.
		String thisDay = "";
		if(dayOfWeek == -1  || dayOfWeek == 0xFF)
		{
			thisDay = "Any Day";
		}
		else if(dayOfWeek == 0)
		{
			thisDay = "Sun";
		}
		else if(dayOfWeek == 1)
		{
			thisDay = "Mon";
		}
		else if(dayOfWeek == 2)
		{
			thisDay = "Tue";
		}
		else if(dayOfWeek == 3)
		{
			thisDay = "Wed";
		}
		else if(dayOfWeek == 4)
		{
			thisDay = "Thu";
		}
		else if(dayOfWeek == 5)
		{
			thisDay = "Fri";
		}
		else if(dayOfWeek == 6)
		{
			thisDay = "Sat";
		}
		
		
		return thisDay;
	}
	
	//get the week of month from its number
	public static String GetWeekOfMonth(int week)
	{
		String thisWeek = "";
		// Only -1 means any week here; 1-5 are weeks of the month, 6 is the last seven days, 7-12
		// are calendar weeks, and anything else returns "".
		if(week == -1)
		{
			thisWeek = "Any Week";
		}
		else if(week == 1)
		{
			thisWeek = "Week 1";
		}
		else if(week == 2)
		{
			thisWeek = "Week 2";
		}
		else if(week == 3)
		{
			thisWeek = "Week 3";
		}
		else if(week == 4)
		{
			thisWeek = "Week 4";
		}
		else if(week == 5)
		{
			thisWeek = "Week 5";
		}
		else if(week == 6)
		{
			thisWeek = "Last 7 Days";
		}
		else if(week == 7)
		{
			thisWeek = "Calendar Week 1";
		}
		else if(week == 8)
		{
			thisWeek = "Calendar Week 2";
		}
		else if(week == 9)
		{
			thisWeek = "Calendar Week 3";
		}
		else if(week == 10)
		{
			thisWeek = "Calendar Week 4";
		}
		else if(week == 11)
		{
			thisWeek = "Calendar Week 5";
		}
		else if(week == 12)
		{
			thisWeek = "Calendar Week 6";
		}
		
		
		
		return thisWeek;
	}
	
	//get the date string from its numeric parts
	public static String GetDateFromInts(int day, int month, int year, int dayOfWeek)
	{
		String thisDay = "";
		String thisYear = "";
		String thisDOW = "";
		
		if(day == -1)
		{
			thisDay = "Any Day";
		}
		else
		{
			thisDay = Integer.toString(day);
		}
		
		// 2155 is the year the add and edit methods store for "any year", so both it and the raw
		// -1 show "Any Year". For example, (5, 3, -1, 1) gives "Mon 5 Mar Any Year".
		if(year == 2155 || year == -1)
		{
			thisYear = "Any Year";
		}
		else
		{
			thisYear = Integer.toString(year);			
		}
		
		thisDOW = GetDayOfWeek(dayOfWeek);
		
		return thisDOW + " " + thisDay + " " + GetMonth(month) + " " + thisYear;
	}
	
	//get the date string from its numeric parts
	public static String GetDateFromInts(int day, int month, int year)
	{
		String thisDay = "";
		String thisYear = "";
		
		if(day == -1)
		{
			thisDay = "Any Day";
		}
		else
		{
			thisDay = Integer.toString(day);
		}
		
		if(year == 2155 || year == -1)
		{
			thisYear = "Any Year";
		}
		else
		{
			thisYear = Integer.toString(year);			
		}
		
		// Same as the four-argument form but without the day-of-week prefix, so (-1, 12, 2024)
		// gives "Any Day Dec 2024".
		return thisDay + " " + GetMonth(month) + " " + thisYear;
	}
	
	
	//copies byte array into sorted byte array
	public static byte[][] CopyArrayToSortedArray(byte[][] unSorted)
	{
		// The result is always 10 rows of 48 bytes. Rows go in ascending order of byte 44 for
		// numbers 1 to 17, and rows with any other number are left out, so zero rows fill the end.
		// Example: byte 44 values 3, 0, 1 put old row 2 first and old row 0 second.
		byte[][] sorted = new byte[10][48];
		int place = 0;

		for(int i = 0; i <= 16; i++)
		{
			// Reads exactly 10 rows of unSorted; rows sharing a number are copied in their
			// original order.
			for(int j = 0; j < 10; j++)
			{
				if(unSorted[j][44] == (i+1))
				{
					System.arraycopy(unSorted[j], 0, sorted[place], 0, unSorted[j].length);
					place++;
				}				
			}
		}
		
		return sorted;
	}
	
	//generate new date schedule to add
	public byte[][] AddDateSchedule(int eventNumber, int day, int month, int year, int dayOfWeek)
	{	
							
		// -1 markers become the stored "any" values. The month is shifted from zero-based to
		// 1-based, so input 2 is stored as 3 and GetMonth shows "Mar".
		if(year == -1) { year = 2155; }
		if(day == -1) { day = 255; }		
		
		if(month == -1) { month = 255; }
		else { month++; }
		
		if(dayOfWeek == -1) { dayOfWeek = 255; }
		
		// Kind 0 marks a single-date schedule.
		events[eventNumber][0] = 0;
		//month-day-day of week-year
		events[eventNumber][4] = (byte)month;
		events[eventNumber][5] = (byte)day;
		events[eventNumber][6] = (byte)dayOfWeek;  
		//remaining spare

		//date
		events[eventNumber][8] = (byte)(year & 0xFF);
		// Year is stored little-endian over bytes 8-11: 2155 is 0x086B, giving 0x6B, 0x08, 0, 0.
		events[eventNumber][9] = (byte)((year >> 8) & 0xFF);
		events[eventNumber][10] = (byte)((year >> 16) & 0xFF);
		events[eventNumber][11] = (byte)((year >> 24) & 0xFF);

		// Stores the 1-based event number, so index 0 becomes event 1; sorting relies on this
		// byte.
		events[eventNumber][44] = (byte)(eventNumber + 1);
		
		return events;
	}
	
	//generate new date range schedule to add
	public byte[][] AddDateRangeSchedule(int eventNumber, int startDay, int startMonth, int startYear, int endDay, int endMonth, int endYear)
	{
		 

		if(startDay == -1) { startDay = 255; }
		if(startYear == -1) { startYear = 2155; }

		if(startMonth == -1) { startMonth = 255; }
		else { startMonth++; }    

		
		if(endDay == -1) { endDay = 255; }
		if(endYear == -1) { endYear = 2155; }

		if(endMonth == -1) { endMonth = 255; }
		else { endMonth++; }  
		
		// Kind 1 marks a date-range schedule.
		events[eventNumber][0] = 1;
		//start month-day-day of week-year
		//end month-day-year
				
		events[eventNumber][4] = (byte)startMonth;
		events[eventNumber][5] = (byte)startDay;
		// Ranges take no day of week, so that byte is always stored as 255, "any".
		events[eventNumber][6] = (byte)0x000000FF;  
		
		events[eventNumber][8] = (byte)(startYear & 0xFF);
		events[eventNumber][9] = (byte)((startYear >> 8) & 0xFF);
		events[eventNumber][10] = (byte)((startYear >> 16) & 0xFF);
		events[eventNumber][11] = (byte)((startYear >> 24) & 0xFF);
		
		// The end date mirrors the start layout, with month and day in bytes 12-13 and a
		// little-endian year in bytes 16-19.
		events[eventNumber][12] = (byte)endMonth;
		events[eventNumber][13] = (byte)endDay;

		//second date
		events[eventNumber][16] = (byte)(endYear & 0xFF);
		events[eventNumber][17] = (byte)((endYear >> 8) & 0xFF);
		events[eventNumber][18] = (byte)((endYear >> 16) & 0xFF);
		events[eventNumber][19] = (byte)((endYear >> 24) & 0xFF);

		events[eventNumber][44] = (byte)(eventNumber+1);
		
		return events;
	}
	
	//generate new week and day schedule to add
	public byte[][] AddWeekAndDaySchedule(int eventNumber, int month, int week, int dayOfWeek)
	{
		//handle 0 based months
    	if(month == -1) { month = 255; }
    	else { month++; }
    	
    	if(week == -1) { week = 255; }
    	    	
    	if(dayOfWeek == -1) { dayOfWeek = 255; }
    	
    	// Kind 2 marks a week-and-day schedule; byte 5 holds the week instead of a day of month.
    	events[eventNumber][0] = 2;
    	//month-week of month-day of week
		events[eventNumber][4] = (byte)month;
		events[eventNumber][5] = (byte)week;
		events[eventNumber][6] = (byte)dayOfWeek;  
					
		events[eventNumber][44] = (byte)(eventNumber+1);
		
		return events;
	}
	
	
	//deletes special event from array
	public byte[][] DeleteSpecialEvent(int eventNumber, byte[][] sortedEvents)
	{					
		// Zeroing the row also clears its byte 44, so the next CopyArrayToSortedArray drops it.
		// This writes into the caller's sortedEvents.
		Arrays.fill(sortedEvents[eventNumber], (byte)0); 
		
		//copy the given events into the local events array
		for(int i = 0; i < 10; i++)
		{
			// Overwrites the first 10 rows of the held table with the given ones, which puts the
			// held table into sorted order. Both arrays need at least 10 rows.
			System.arraycopy(sortedEvents[i], 0, this.events[i], 0, sortedEvents[i].length);	
		}
		
		return this.events;
	}
	
	//generate edit date schedule
	public byte[][] EditDateSchedule(int eventNumber, int day, int month, int year, int dayOfWeek)
	{

		// Uses the same encoding as AddDateSchedule but leaves bytes 0 and 44 alone, so the row
		// keeps its kind and event number.
		if(year == -1) { year = 2155; }
		if(day == -1) { day = 255; }		
		if(dayOfWeek == -1) { dayOfWeek = 255; }
				
		if(month == -1) { month = 255; }
		else { month++; }
		
		//month-day-day of week-year
		events[eventNumber][4] = (byte)month;
		events[eventNumber][5] = (byte)day;
		events[eventNumber][6] = (byte)dayOfWeek;  
		//remaining spare

		//date
		events[eventNumber][8] = (byte)(year & 0xFF);
		events[eventNumber][9] = (byte)((year >> 8) & 0xFF);
		events[eventNumber][10] = (byte)((year >> 16) & 0xFF);
		events[eventNumber][11] = (byte)((year >> 24) & 0xFF);
		
		return events;
	}
	
	//generate new edit date range schedule
	public byte[][] EditDateRangeSchedule(int eventNumber, int startDay, int startMonth, int startYear, int endDay, int endMonth, int endYear)
	{

		// Rewrites only the start and end fields; the day-of-week byte and the kind stay as they
		// were.
		if(startMonth == -1) { startMonth = 255; }
		else { startMonth++; }
		
		if(startDay == -1) { startDay = 255; }
		if(startYear == -1) { startYear = 2155; }

		events[eventNumber][4] = (byte)startMonth;
		events[eventNumber][5] = (byte)startDay;
		events[eventNumber][8] = (byte)(startYear & 0xFF);
		events[eventNumber][9] = (byte)((startYear >> 8) & 0xFF);
		events[eventNumber][10] = (byte)((startYear >> 16) & 0xFF);
		events[eventNumber][11] = (byte)((startYear >> 24) & 0xFF);


		if(endMonth == -1) { endMonth = 255; }
		else { endMonth++; }
		
		if(endDay == -1) { endDay = 255; }
		if(endYear == -1) { endYear = 2155; }
		events[eventNumber][12] = (byte)endMonth;
		events[eventNumber][13] = (byte)endDay;
		events[eventNumber][16] = (byte)(endYear & 0xFF);
		events[eventNumber][17] = (byte)((endYear >> 8) & 0xFF);
		events[eventNumber][18] = (byte)((endYear >> 16) & 0xFF);
		events[eventNumber][19] = (byte)((endYear >> 24) & 0xFF);
		
		return events;
	}
	
	//generate edit week and day schedule
	public byte[][] EditWeekAndDaySchedule(int eventNumber, int month, int week, int dayOfWeek)
	{		
		//handle 0 based months
    	if(month == -1) { month = 255; }
    	else { month++; }
    	
    	// Writes the same three bytes as AddWeekAndDaySchedule and keeps the existing kind and
    	// number.
    	if(week == -1) { week = 255; }
    	    	
    	if(dayOfWeek == -1) { dayOfWeek = 255; }
    	
		 events[eventNumber][4] = (byte)month;
		events[eventNumber][5] = (byte)week;
		events[eventNumber][6] = (byte)dayOfWeek;  
		
		return events;
	}

	public byte[][] MoveSpecialEventUp(int eventNumber)
	{
		// eventNumber must be at least 1. The two event numbers are saved before the 48-byte rows
		// are swapped through tempArray.
		byte temp1 = events[eventNumber][44];
		byte temp2 = events[eventNumber - 1][44];
		
		
		byte[] tempArray = new byte[48];
		
		System.arraycopy(events[eventNumber], 0, tempArray, 0, 48);
		System.arraycopy(events[eventNumber - 1], 0, events[eventNumber], 0, 48);	
		System.arraycopy(tempArray, 0, events[eventNumber - 1], 0, 48);	

		// rows are swapped, but each position keeps its own event number
		events[eventNumber][44] = temp1;
		events[eventNumber-1][44] = temp2;
		
		return events;
	
	}
	
	public byte[][] MoveSpecialEventDown(int eventNumber)
	{		
		// eventNumber + 1 must be a valid row. Because the numbers stay with their positions, a
		// later sort on byte 44 keeps the swapped order.
		byte temp1 = events[eventNumber][44];
		byte temp2 = events[eventNumber + 1][44];

		byte[] tempArray = new byte[48];
		
		System.arraycopy(events[eventNumber], 0, tempArray, 0, 48);
		System.arraycopy(events[eventNumber + 1], 0, events[eventNumber], 0, 48);	
		System.arraycopy(tempArray, 0, events[eventNumber + 1], 0, 48);

		// rows are swapped, but each position keeps its own event number
		events[eventNumber][44] = temp1;
		events[eventNumber + 1][44] = temp2;
		
		return events;
	
	}
	

	private final void initEvents()
	{
		// Allocates a fresh 10x48 table.
		events = new byte[10][48];
	}
	
	/**
	 * Runs initEvents and then stores the caller's table, so from then on every method reads,
	 * changes and returns that same array.
	 */
	public ScheduleActions(byte[][] events)
	{
		initEvents();
		this.events = events;
	}

}

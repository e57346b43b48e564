/*
 * Turns date keywords or day offsets into dd/MM/yyyy text for a date input's default value; any
 * other text passes through unchanged.
 */
package com.lorravik.dolphin.web.customtag;

import java.util.Calendar;

public class SimpleCustomTagDate extends SimpleCustomTagText {

	public SimpleCustomTagDate() {
		super();
		this.type = "\"date\"";
		this.customTag = "bt-date";
	}

	@Override
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = getDefaultDate(defaultValue);
	}

	public static String getDefaultDate(String input) {
		String dateString;
		if (input == null)
			return null;
		else 
			dateString = input;
		
		String pieces[] = null;
		boolean dateSet = false; 
		int periodCorrector = 0;
		int daysCorrector = 0; 
		Calendar cal = Calendar.getInstance();
		
		// Short inputs are tried as day offsets. Calendar's default leniency rolls an out-of-range
		// day into the adjacent month, so day 30 plus 5 in a 31-day month becomes day 4 of the
		// next. Short non-numbers fall through unchanged.
		if ( dateString.length() < 5) {			// numeric day offset from today, e.g. -1 or 7
			try {
				daysCorrector = Integer.parseInt(dateString);
				cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) + daysCorrector);
				dateSet = true;
			} catch ( NumberFormatException nfe ) {
				;
			}
		}
		else if ( dateString.equals("today") ) {
			dateSet = true;
		}
		else if ( dateString.equals("yesterday") ) {
			cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) - 1);
			dateSet = true;
		}
		else if ( dateString.equals("tomorrow") ) {
			cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) + 1);
			dateSet = true;
		}
		else {
			// firstOf/lastOf +  last/this/next + month
			pieces = dateString.split(" ");
			if (pieces.length >= 3 && ",firstOf,lastOf".contains(pieces[0])
					&& ",last,this,next".contains(pieces[1])
					&& ",month,".contains(pieces[2])) {
				// "lastOf" moves one month further and then steps back one day from the 1st. For
				// "lastOf next month", day is set to 1, two months are added, and day 0 is read as
				// the last day of the month before, which is next month.
				cal.set(Calendar.DAY_OF_MONTH, 1);
				if (pieces[0].equals("lastOf")) {
					periodCorrector = 1;
					daysCorrector = -1;
				}
				if (pieces[2].equals("month")) {
					if (pieces[1].equals("this") ) {
						cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + periodCorrector );
					}
					else if (pieces[1].equals("last") ) {
						cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) - 1 + periodCorrector );
					}
					else if (pieces[1].equals("next") ) {
						cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + 1 + periodCorrector );
					}
					cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) + daysCorrector );
					dateSet = true;
				}
			}
		} 
		
		if (dateSet) {
			// Adding 100 or 10000 and dropping the first digit zero-pads: day 7 gives "107", then
			// "07". Calendar months start at 0, hence the extra 1.
			String sDay = Integer.toString(100+cal.get(Calendar.DAY_OF_MONTH));
			String sMonth = Integer.toString(100+cal.get(Calendar.MONTH)+1);
			String sYear = Integer.toString(10000+cal.get(Calendar.YEAR));
			dateString = sDay.substring(1)+"/"+sMonth.substring(1)+"/"+sYear.substring(1);
		}
		
		return dateString;
	}

}

package com.cyvelix.bubblegame;

import java.util.Calendar;

public class DateUtil {

	/**
	 * Number of calendar days from pFrom to pTo (local time); 0 on the same day.
	 */
	public static int getDayCount(long pTo, long pFrom) {
		return (int) (getDayNumber(pTo) - getDayNumber(pFrom));
	}

	/**
	 * Hour of the day, 0 to 23, in local time.
	 */
	public static int getHour(long pTime) {
		Calendar lCalendar = Calendar.getInstance();
		lCalendar.setTimeInMillis(pTime);
		return lCalendar.get(Calendar.HOUR_OF_DAY);
	}

	private static long getDayNumber(long pTime) {
		Calendar lCalendar = Calendar.getInstance();
		lCalendar.setTimeInMillis(pTime);
		return (pTime + lCalendar.get(Calendar.ZONE_OFFSET) + lCalendar.get(Calendar.DST_OFFSET)) / (24L * 3600 * 1000);
	}
}

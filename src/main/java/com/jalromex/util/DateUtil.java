/*
 * Static helpers that format the current time, reformat date strings from slash patterns to dash
 * patterns, check a string against a pattern, and compare dates written as yyyy/MM/dd HH:mm:ss.
 * Each call creates its own SimpleDateFormat, so no state is shared.
 */
package com.jalromex.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtil {

	public static final String dateFormatHMS = "HH:mm:ss";

	/**
	 * Returns null for an invalid pattern, because the SimpleDateFormat constructor throws and the
	 * exception is caught.
	 */
	public static String getCurrentDate(String dateFormat) {
		String curDateTime = null;
		try {
			SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(dateFormat);
			Calendar calendar = new GregorianCalendar();
			curDateTime = mSimpleDateFormat.format(calendar.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return curDateTime;
	}

	public static String getDate(String date) {

		SimpleDateFormat sFormatter = new SimpleDateFormat("yyyy-MM-dd");
		Date d = null;
		try {
			d = sFormatter.parse(date);
			Log.e("haijiang", "--date-->" + d);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// If parsing failed, d is still null and format throws a NullPointerException; lenient
		// parsing rolls an out-of-range day or month over instead of failing.
		String dates = sFormatter.format(d);
		return dates;
	}
	public static String getDateToString(String date) {

		// hh reads a 12-hour clock field, but only the date part reaches the output.
		SimpleDateFormat sFormatter = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss");
		Date d = null;
		try {
			d = sFormatter.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		SimpleDateFormat pFormatter = new SimpleDateFormat("yyyy-MM-dd");
		String dates = pFormatter.format(d);
		return dates;
	}
	
	public static String getDateToStringHours(String date) {

		
		SimpleDateFormat sFormatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date d = null;
		try {
			d = sFormatter.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		// The output keeps a trailing space after the seconds.
		SimpleDateFormat pFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");
		String dates = pFormatter.format(d);
		return dates;
	}
	
	
	public static boolean isDate(String str_input, String rDateFormat) {
		if (!isNull(str_input)) {
			SimpleDateFormat formatter = new SimpleDateFormat(rDateFormat);
			// Strict parsing rejects out-of-range fields, though parse still ignores text after a
			// matching prefix.
			formatter.setLenient(false);
			try {
				formatter.format(formatter.parse(str_input));
			} catch (Exception e) {
				return false;
			}
			return true;
		}
		return false;
	}

	public static boolean isNull(String str) {
		return str == null ? true : false;
	}
	
	/**
	 * Returns 0 only when curDate is strictly later, and -1 when it is equal, earlier or
	 * unparseable.
	 */
	public static int DateCompareStr(Date curDate, String validStr)
	{
		int result = -1;
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date validDate = new Date();
		try
		{		    
			validDate = format.parse(validStr);
		}
		catch (Exception e)
		{			
			return result;
		}
		
		long longDate = curDate.getTime() - validDate.getTime();
		if(longDate > 0)
		{
			result = 0;
		}	
		
		return result;
	}

	/**
	 * Returns 1 when s1 is equal to or later than s2, and -1 when it is earlier or either string
	 * fails to parse.
	 */
	public static int DateStrCompare(String s1,String s2)
	{
		int result=-1;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss"); 
		
		Date d1,d2;
		try
		{
			d1 = formatter.parse(s1);			
			d2 = formatter.parse(s2);
		}
		catch (Exception e)
		{
			
			return result;
		}
		
		long longDate = d1.getTime() - d2.getTime();
		
		if(longDate >= 0)
		{
			result = 1;
		}
		
		return result;
		
		
	}
	
}

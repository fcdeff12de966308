package com.zentalix.ads.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtil {

	/**
	 * "yyyy-MM-dd HH:mm:ss" in the default time zone to epoch milliseconds;
	 * 0 where the text is no such date
	 */
	public static long DateStrtoLong(String value) {
		SimpleDateFormat format = new SimpleDateFormat(AdBaseConfiguration.DEFAULT_DATE_PATTERN);
		// Strict parsing, so an out-of-range field such as month 13 or day 32 gives 0 instead of
		// rolling into the next month.
		format.setLenient(false);
		ParsePosition position = new ParsePosition(0);
		Date date = format.parse(value, position);
		// Text left over after a valid date also gives 0.
		return date == null || position.getIndex() < value.length() ? 0 : date.getTime();
	}

	public static int IntStr(String value) {
		return Integer.parseInt(value);
	}

	public static long LongStr(String value) {
		return Long.parseLong(value);
	}
}

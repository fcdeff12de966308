package com.zentalix.ads.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class StringUtil {

	/**
	 * "yyyy-MM-dd HH:mm:ss" in the default time zone to epoch milliseconds;
	 * 0 where the text is no such date
	 */
	public static long DateStrtoLong(String value) {
		try {
			return new SimpleDateFormat(AdBaseConfiguration.DEFAULT_DATE_PATTERN).parse(value).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	public static int IntStr(String value) {
		return Integer.parseInt(value);
	}

	public static long LongStr(String value) {
		return Long.parseLong(value);
	}
}

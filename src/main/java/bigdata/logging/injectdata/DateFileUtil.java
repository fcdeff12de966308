/*
 * Turns millisecond times into the day folder and file names used for the sequence-file output,
 * and reads the number embedded in a log file name.
 */
package bigdata.logging.injectdata;

import bigdata.hadoop.util.MyDateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateFileUtil {

	public final static String datefolder = "yyyy_MM_dd";
	public final static String hourfolder = "'logfile-'HH'h'";
	/**
	 * Quoted text is literal, so a time of 09:05 formats as logfile_at_09h_05p.seq.
	 */
	public static final String MY_DATEFORMAT = "'logfile_at_'HH'h'_mm'p.seq'";
	/**
	 * These formatters are static and shared by every caller in the process.
	 */
	private static SimpleDateFormat simpledate = new SimpleDateFormat(datefolder);
	private static SimpleDateFormat simplehour = new SimpleDateFormat(
			hourfolder);
	private static SimpleDateFormat simpleformat = new SimpleDateFormat(
			MY_DATEFORMAT);

	public static String getDateFolder(long time) {
		long dateround = MyDateUtil.roundDownDateTime(time);
		return simpledate.format(dateround);
	}

	public static String getHourFolder(long time) {
		long hourround = MyDateUtil.roundDownHourTime(time);
		return simplehour.format(hourround);
	}

	public static String getFilenamebyformat(long time) {
		return simpleformat.format(new Date(time));
	}

	public static Pattern pattern = Pattern.compile("\\d");

	/**
	 * Parses the number in the file name from its first digit up to the
	 * first '.'; 0 if the name has no digit.
	 */
	public static long getNameLong(String filename) {
		Matcher matcher = pattern.matcher(filename);
		if (matcher.find()) {
			int first = matcher.start();
			// The first '.' in the whole name ends the number, so the name needs a '.' after its
			// first digit; "log_1700.dat" gives 1700.
			int lastindext = filename.indexOf('.');
			return Long.parseLong(filename.substring(first, lastindext));
		} else {
			return 0;
		}
	}

}

package bigdata.hadoop.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.commons.lang.time.DateUtils;

public class MyDateUtil {
	public static String 
	MY_DATEFORMAT = "yyyy-MM-dd'-'HH'h'-mm'p'";
	public static SimpleDateFormat simpleformat 
		= new SimpleDateFormat(MY_DATEFORMAT);
	
	public static  String getFolder(){
		return simpleformat.format(new Date());
	}
	
	/** min and max is 1 hour :
	 * chang duration to 60 minute
	 * assume that timeSession = 5,10,15,20,30,60
	 * example if timeSession = 10, we have 6 session in 1 hour => roundmins = 10	
	 */
	public static long roundDownMinutes(long time, int minutesFix){
		// Integer division floors to a multiple of minutesFix minutes counted from the epoch. With
		// 5, 14:37:20 becomes 14:35:00. This matches local clock minutes only when the zone offset
		// is a multiple of the session. A minutesFix of 0 throws ArithmeticException.
		return (time)/(minutesFix*60*1000)*(minutesFix*60*1000);
	}
	/**return start of the day of time, in milliseconds*/
	public static long roundDownDateTime(long time){
		// Truncation uses the default time zone.
		return DateUtils.truncate(new Date(time), Calendar.DATE).getTime();
	}
	/**
	 * return down Hour value
	 * 
	 * example: date(time) = 16:20h ==> return time ==> time = 16h
	 * */
	public static long roundDownHourTime(long time){
		return DateUtils.truncate(new Date(time), Calendar.HOUR_OF_DAY).getTime();
	}
	
	
	/**
	 * return up Hour value 
	 * example: date(time) = 16:20h ==> return time ==> time = 17h
	 * */
	public static long roundUpHourTime(long time){
		// Always moves to a later hour, even from an exact hour: 16:00 becomes 17:00.
		return roundDownHourTime(time + 60 * 60 * 1000);
	}
	
	/**
	 * return up Day value 
	 * example: date(time) = day 16, 16:20h ==> return time ==> day 17, 0h*/
	public static long roundUpDateTime(long time){
		// Adds 24 hours before truncating, so an exact midnight moves to the next midnight.
		return roundDownDateTime(time + 24*60*60*1000);
	}
	
	static Calendar calendar = GregorianCalendar.getInstance();
	/**return hour of date time with value in 0->23*/
	public static int hourOfDate(long time){
		calendar.setTime(new Date(time));
		return calendar.get(Calendar.HOUR_OF_DAY);
	}
	
	/**return minutes of date time with value in 0->59*/
	public static int minutesOfHour(long time){
		calendar.setTime(new Date(time));
		return calendar.get(Calendar.MINUTE);
	}

	/**
	 * Prints sample roundings for a fixed timestamp and the current hour and minute.
	 */
	public static void main(String[] args) {
		
		 long time = 1355811603606L;
		 Date date = new Date(time);
		 System.out.println(date);
		 System.out.println("round date "+new Date(roundDownDateTime(date.getTime())));
		 
		 System.out.println(new Date(roundDownHourTime(date.getTime())));
		 System.out.println(new Date(roundDownMinutes(date.getTime(),5)));
		 
		 System.out.println(hourOfDate(new Date().getTime()) + "\t"+minutesOfHour(new Date().getTime()));
		 
	}

}

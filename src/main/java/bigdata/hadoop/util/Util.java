package bigdata.hadoop.util;

import com.zentalix.ads.util.AdBaseConfiguration;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Util {

	/**
	 * 86,400,000 ms.
	 */
	public static final long DELAYTIME_AVAIABLE = 24 * 60 * 60 * 1000; // one day
	public static Pattern pattern = Pattern
			.compile("[a-z0-9\\-\\.]+\\.(com|org|net|mil|com.vn|vn|edu|(co\\.[a-z].))");

	/**
	 * check if we will count of s1 and s2
	 * 
	 * @param cookie_create
	 *            time-create cookie
	 * @param time_create
	 *            time create this accumulate impact log*/
	public static boolean isAvaiableSession(long cookie_create,
			long time_create) {
		// Counts only when the cookie is at least one day older than the log; exactly one day
		// counts.
		if (time_create - cookie_create >= DELAYTIME_AVAIABLE)
			return true;
		return false;
	}

	public static boolean isAvaiableUrl(String domain, String path) {
		boolean isavaiable = false;
		Matcher matcher = pattern.matcher(domain);
		// Also requires a path longer than 3 characters.
		if (path.length() > 3&& matcher.find()) {
			isavaiable = true;
		}
		return isavaiable;
	}

	/**
	 * Date format : yyyy_MM_dd return the date one day before now
	 * 
	 * @return
	 */
	public static String getLastDate() {
		long currenttime = new Date().getTime();
		// Formats in the default time zone.
		currenttime = currenttime - AdBaseConfiguration.ONE_DAY_TIME;
		SimpleDateFormat simple = new SimpleDateFormat("yyyy_MM_dd");
		return simple.format(new Date(currenttime));
	}

	/** URL-decode, strip "http://" and drop the last character */
	public static String urldecode(String url) {
		try {
			String urldecode = URLDecoder.decode(url, "UTF-8").replaceAll("http://","");
			// Drops the last character. "http%3A%2F%2Fexample.vn%2F" becomes "example.vn". A
			// decoded value that is empty after stripping throws StringIndexOutOfBoundsException,
			// which is not caught here.
			return urldecode.substring(0,urldecode.length()-1);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		// Reached only on a decoding error; the input is returned unchanged.
		return url;
	}

	/**
	 * test module
	 */
	public static void main(String[] args) {
		System.out.println(Util.urldecode("http%3A%2F%2Fdantri.com.vn%2F"));
		System.out.println("kenh14.vn");
	}

}

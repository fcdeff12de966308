/*
 * Checks that recent log files exist in each of eleven HDFS logging folders and reports any folder
 * that has none through a log4j logger. The constructor prepares the file-name formatter and a
 * FileSystem from the default Hadoop Configuration. checkLog then calls isErrorLog once per
 * folder, with a session length of 5 or 10 minutes for each. A folder counts as failing only when
 * none of its last four session files are found.
 */
package bigdata.hadoop.checklog;

import bigdata.hadoop.util.MyDateUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;

public class MonitorLoggingData {
	/**
	 * class to check data logging:
	 * check if recent log files exist in each HDFS log directory
	 * */
	private final String hdfsAdsWebLog = "Logging/adsWeblog";
	private final String hdfsAdsMobLog = "Logging/adsMoblog";
	private final String hdfsAdsTvcLog = "Logging/adsTvclog";
	private final String hdfsPageViewV1 = "Logging/pageViewlogV1";
	private final String hdfsAdsClickLog = "adsClickLog";
	private final String hdfsNoneAdsLog = "Logging/noneAds";
	private final String hdfsPageViewV2 = "Logging/pageViewlogV2";
	private final String hdfsCpcSponser = "Logging/adsCpcSponser";
	private final String hdfsAdn = "Logging/adnlog";
	private final String hdfsAdnSponser = "Logging/adnSponser";
	private final String hdfsAdxEcommer = "Logging/adx-ecommer";
	
	
	/**
	 * Formats a session time into a relative path: a day folder, then
	 * logfile_at_<hour>h_<minute>p.seq inside it.
	 */
	private SimpleDateFormat simpleFormat;
	private final String fileHdfsFormat = "yyyy_MM_dd'/logfile_at_'HH'h_'mm'p.seq'";
	/**
	 * Number of consecutive sessions, counting back from the current one, that isErrorLog looks
	 * for.
	 */
	private final int sessionCheck = 4;
	private  FileSystem fs;

	/**
	 * Logger named "ERROR", so where its messages go depends on the log4j.xml loaded in main.
	 */
	private static Logger logger = Logger.getLogger("ERROR");
	
	public MonitorLoggingData(){
		simpleFormat = new SimpleDateFormat (fileHdfsFormat);
		Configuration conf = new Configuration();
		try {
			// If this fails, the stack trace is printed and fs stays null.
			fs = FileSystem.get(conf);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * check log in range timeSession from current time
	 * return true : have error
	 * return false : ok
	 * @throws IOException */
	public boolean isErrorLog(String hdfsFolder, int timeSession) throws IOException{
		Date d = new Date();
		// Rounds the current time down to a multiple of timeSession minutes counted from the
		// epoch.
		long timeRound = MyDateUtil.roundDownMinutes(d.getTime(), timeSession);
		boolean isError = true;
		// With timeSession 5 and a rounded time of 10:05, the names checked are for 10:05, 10:00,
		// 09:55 and 09:50; a single hit among them clears the error.
		for(int i=0;i<sessionCheck;i++){
			String nameFile =  simpleFormat.format(timeRound);
			timeRound = timeRound - 60 * 1000 * timeSession;
			String fileCheck = hdfsFolder+"/"+nameFile;
			if(fs.exists(new Path(fileCheck))){
				isError = false;
			}
		}
		return isError;
	}
	/**
	 * check all service*/
	public void checkLog(){
		// The first IOException ends the whole run, so folders after the failing one are not
		// checked at all.
		try {
			if(isErrorLog(hdfsAdsWebLog, 5)){
				logger.error("Error:Log adsweblog");
			}
			if(isErrorLog(hdfsAdsMobLog, 5)){
				logger.error("Error:Log adsMoblog");
			}
			if(isErrorLog(hdfsAdsTvcLog, 5)){
				logger.error("Error:Log adsTvclog");
			}
			if(isErrorLog(hdfsPageViewV1, 10)){
				logger.error("Error:Log adsPageViewLogV1");
			}
			if(isErrorLog(hdfsAdsClickLog, 10)){
				logger.error("Error:Log Click Log");
			}
			if(isErrorLog(hdfsNoneAdsLog, 10)){
				logger.error("Error:Log none ads");
			}
			if(isErrorLog(hdfsPageViewV2, 10)){
				logger.error("Error:Log pageview log version 2");
			}
			if(isErrorLog(hdfsCpcSponser, 10)){
				logger.error("Log cpc-sponser");
			}
			if(isErrorLog(hdfsAdnSponser, 10)){
				logger.error("Log Adn sponser");
			}
			if(isErrorLog(hdfsAdn, 5)){
				logger.error("Log Adn");
			}
			if(isErrorLog(hdfsAdxEcommer, 10)){
				logger.error("Log AdxEcommer");
			}
		} catch (IOException e) {
			logger.error("Error:Log error when check log . " + e.getMessage());
		}
	}
	
	public static void main(String[] args){
		// Loads the logging setup before any check runs, so the "ERROR" logger is configured when
		// checkLog reports.
		DOMConfigurator.configure("log4j.xml");
		MonitorLoggingData monitor = new MonitorLoggingData();
		monitor.checkLog();
	}

}

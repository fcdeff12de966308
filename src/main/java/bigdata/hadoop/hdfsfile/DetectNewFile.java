package bigdata.hadoop.hdfsfile;

import java.io.IOException;
import java.text.ParseException;
import java.util.List;

import org.apache.hadoop.fs.Path;

/**
 * Finds the session files logged after the last processed time and records how far processing got.
 */
public interface DetectNewFile {
	
	
	/**
	 * check if we get new file*/
	boolean isEmptynewfile();
	
	/**
	 * get all file from last processed time to last log time
	 * @throws ParseException 
	 * @throws IOException */
	List<Path> getNewfile() throws IOException, ParseException;
	
	/**
	 * get time stored in the process time store*/
	long getTimeinProcessfileStore(String filename) throws IOException, ParseException;
	
	
	/**
	 * store last success time in file*/
	void storeTimesuccess();
	
	/**
	 * get last success time processing*/
	long getLastTimeSuccess();

	/**
	 * check if last date different to this date*/
	boolean isNewDate();

	/**
	 * @return path of last date*/
	List<Path> getPathLastDate();
}

/*
 * Lists the session-aligned log files under a parent HDFS folder that fall after the last
 * processed time and up to the last logged time. Both times are read from two FileTimeStore
 * objects once, in the constructor. getNewfile fills listNewfile with session start times and maps
 * them to paths. storeTimesuccess then writes the latest of these times into the process store.
 * getNewfile must therefore run before storeTimesuccess or getLastTimeSuccess. isNewDate and
 * getPathLastDate compare the calendar days of the two stored times.
 */
package bigdata.hadoop.hdfsfile;

import bigdata.hadoop.util.MyDateUtil;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.hadoop.fs.Path;

public class DetectNewFileHDFS implements DetectNewFile {

	private FileTimeStore logstore;
	private FileTimeStore processLog;
	private int timeSession = 5;
	/**
	 * Session start times found by getNewfile. Each call appends to this list, so entries from
	 * earlier calls stay in it.
	 */
	private List<Long> listNewfile = new ArrayList<Long>();
	private Path parrentHdfsfolder;
	private String HdfsFileFormat = "yyyy_MM_dd'/logfile_at_'HH'h_'mm'p.seq'";
	private final String HdfsFolderFormat = "yyyy_MM_dd'/'";
	private SimpleDateFormat simpleFormat;
	/** last time we process*/
	private long lastpro;
	/** last time we have log*/
	private long lastlog;
	public DetectNewFileHDFS(Path parrentHdfsfolder, FileTimeStore logStore,
			FileTimeStore processStore, int timeSession) {
		logstore = logStore;
		processLog = processStore;
		this.timeSession = timeSession;
		simpleFormat = new SimpleDateFormat(this.HdfsFileFormat);
		this.parrentHdfsfolder = parrentHdfsfolder;
		this.lastpro = processLog.getTimeStore();
		this.lastlog = logstore.getTimeStore();
	}
	public DetectNewFileHDFS(Path parrentHdfsfolder, FileTimeStore logStore,
			FileTimeStore processStore, int timeSession, String hdfsFileFormat) {
		logstore = logStore;
		processLog = processStore;
		this.timeSession = timeSession;
		this.HdfsFileFormat = hdfsFileFormat;
		simpleFormat = new SimpleDateFormat(this.HdfsFileFormat);
		this.parrentHdfsfolder = parrentHdfsfolder;
		this.lastpro = processLog.getTimeStore();
		this.lastlog = logstore.getTimeStore();
	}
	@Override
	public boolean isEmptynewfile() {
		if(listNewfile.size()==0) return true;
		return false;
	}

	@Override
	public void storeTimesuccess() {
		if (!isEmptynewfile()){
			Long timeStore = listNewfile.get(listNewfile.size()-1);
			processLog.storeTime(timeStore);
		}
	}

	/**
	 * Call only after getNewfile has found files: on an empty list, get(-1) throws
	 * IndexOutOfBoundsException.
	 */
	@Override
	public long getLastTimeSuccess() {
		return listNewfile.get(listNewfile.size()-1);
	}
	@Override
	public List<Path> getNewfile() throws IOException, ParseException {
		List<Path> listNewHdfs = new ArrayList<Path>();
		// Starts one session after lastpro. With lastpro 10:02, lastlog 10:17 and timeSession 5,
		// it visits 10:07, 10:12 and 10:17, which round to 10:05, 10:10 and 10:15.
		long startTime = lastpro + 60 * 1000 * timeSession;
		long stopTime = lastlog;
		// If lastlog is earlier than the first candidate time, nothing is added and the result is
		// empty.
		while(startTime<=stopTime){
			long time = MyDateUtil.roundDownMinutes(startTime, timeSession);
			listNewfile.add(time);
			startTime = startTime + 60 * 1000 * timeSession;
		}
		Collections.sort(listNewfile);
		for(long l: listNewfile){
			String fileName = simpleFormat.format(new Date(l));
			Path filePath = new Path(parrentHdfsfolder,fileName);
			listNewHdfs.add(filePath);
		}
		return listNewHdfs;
	}
	
	@Override
	public boolean isNewDate() {
		// Days are truncated with DateUtils in the default time zone, so lastpro and lastlog at
		// 23:55 and 00:05 count as different dates.
		long lastDateLong = MyDateUtil.roundDownDateTime(lastpro);
		long newDateLong = MyDateUtil.roundDownDateTime(lastlog);
		if (lastDateLong != newDateLong){
			return true;
		}
		return false;
	}
	@Override
	public List<Path> getPathLastDate() {
		SimpleDateFormat simple = new SimpleDateFormat(HdfsFolderFormat);
		List<Path> result = new ArrayList<Path>();
		// Builds the day folder (pattern yyyy_MM_dd/) of the last processed time, not of the last
		// log time.
		result.add(new Path(parrentHdfsfolder, simple.format(new Date(MyDateUtil.roundDownDateTime(lastpro)).getTime())));
		return result;
	}
	@Override
	public long getTimeinProcessfileStore(String fileName) throws IOException, ParseException {
		// The file name is ignored. The value returned is what the store read when it was built;
		// storeTime rewrites the file but does not change this value.
		return processLog.getTimeStore();
	}

}

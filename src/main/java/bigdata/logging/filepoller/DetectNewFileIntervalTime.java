package bigdata.logging.filepoller;

import bigdata.hadoop.util.MyDateUtil;

import com.zentalix.ads.util.AdBaseConfiguration;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lists files whose numeric name lies between timeStart and timeStop, both inclusive. It keeps no
 * stored state, so storeTimeBK and backupstate do nothing.
 */
public class DetectNewFileIntervalTime implements MyDetectNewFile {
	private final String namefolderformat = "yyyy-MM-dd";
	private String parrentFolder;
	private long timeStart;
	private long timeStop;
	private SimpleDateFormat simpleFolderFormat;

	private List<String> listFolder;
	private Pattern fileNamePattern;

	public DetectNewFileIntervalTime(String parrentFolder, String pattern, long timeStart, long timeStop) {
		listFolder = new ArrayList<String>();
		this.parrentFolder = parrentFolder;
		this.timeStart = timeStart;
		this.timeStop = timeStop;
		simpleFolderFormat = new SimpleDateFormat(namefolderformat);
		fileNamePattern = Pattern.compile(pattern);
		// The folder list is fixed at construction and does not grow later.
		listFolder = getAllFolder();
	}

	@Override
	public long getNamelong(String filename) {
		int first = filename.indexOf('v') + 1;
		int lastindext = filename.indexOf('.');
		return Long.parseLong(filename.substring(first, lastindext));

	}

	@Override
	public void storeTimeBK(long time) throws IOException {

	}

	@Override
	public String getFileInFolderLogByName(String fname) {
		for (String s : listFolder) {
			File f = new File(parrentFolder, s + "/" + fname);
			if (f.exists()) {
				return f.getPath();
			}
		}
		return null;
	}

	@Override
	public List<String> getAllNewFile() {
		List<String> listResult = new ArrayList<String>();
		for (String s : listFolder) {
			File f = new File(parrentFolder, s);
			if (!f.isDirectory()) {
				continue;
			}
			for (File tmpf : f.listFiles()) {
				Matcher m = fileNamePattern.matcher(tmpf.getName());
				if (m.find()) {
					long nameLong = getNamelong(tmpf.getName());
					// Bounds are inclusive: names equal to timeStart or timeStop are kept.
					if (nameLong < timeStart || nameLong > timeStop) {
						continue;
					}
					listResult.add(tmpf.getName());
				}
			}
		}

		Collections.sort(listResult);

		return listResult;
	}

	@Override
	public void backupstate() throws IOException {

	}

	public List<String> getAllFolder() {
		List<String> listFolder = new ArrayList<String>();
		long dateStart = MyDateUtil.roundDownDateTime(this.timeStart);
		long dateStop = MyDateUtil.roundDownDateTime(this.timeStop);
		// Adds one folder name per day from dateStart to dateStop, so a three-day span gives three
		// names. If dateStart is past dateStop the list is empty.
		while (dateStart <= dateStop) {
			String dateFolder = simpleFolderFormat.format(new Date(dateStart));
			dateStart += AdBaseConfiguration.ONE_DAY_TIME;
			listFolder.add(dateFolder);
		}
		return listFolder;
	}
}

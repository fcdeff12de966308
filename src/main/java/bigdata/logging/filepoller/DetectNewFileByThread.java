/*
 * Polls for new log files on its own thread and hands their names to consumers through a queue.
 * run first calls backupstate, which marks every file whose number is at most the saved value as
 * seen. Then, every 20 seconds, it calls initfileinfolder to refresh the newest MAXDATE date
 * folders and checkNewFile to queue names not yet seen. listfile records the seen numbers per
 * folder key, and lastfolder lists the date folders searched. Consumers drain the
 * PriorityBlockingQueue with getAllNewFile, or with getOneFile, which also resolves the name to a
 * path.
 */
package bigdata.logging.filepoller;

import bigdata.hadoop.util.MyDateUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DetectNewFileByThread implements Runnable, MyDetectNewFile {

	/**
	 * folder co dinh dat theo ngay, dang bao nhieu folder
	 */
	private List<Long> lastfolder;

	/**
	 * <folder time, set of file times>
	 */
	private HashMap<Long, HashSet<Long>> listfile;

	/**
	 * fomat name folder
	 */
	private String namefolderformat = "yyyy-MM-dd";

	/**
	 * format ten folder
	 */
	private SimpleDateFormat folderformat;

	/**
	 * thu muc chua du lieu
	 */
	private String parrentfolder;

	/**
	 * check new file
	 */
	private PriorityBlockingQueue<String> queue;

	/**
	 * kich thuoc toi da ve k check file
	 */
	public final int QUEUESIZE = 100;

	/**
	 * thoi gian backup
	 */
	private String filebackup;// thoi diem bao cao cuoi cung

	/**
	 * number of newest date folders to keep watching
	 */
	private int MAXDATE = 2;

	/**
	 * muc uu tien 1 list thu muc
	 */
	public String[] prelogfoder;

	private Pattern fileNamePattern;

	public DetectNewFileByThread(String filebackup, String parrentfolder) {
		lastfolder = new ArrayList<Long>();
		listfile = new HashMap<Long, HashSet<Long>>();
		folderformat = new SimpleDateFormat(namefolderformat);
		prelogfoder = new String[] {};
		this.filebackup = filebackup;
		this.parrentfolder = parrentfolder;
		queue = new PriorityBlockingQueue<String>();
		// An empty pattern is found in every name, so by default all files are accepted.
		fileNamePattern = Pattern.compile("");
	}

	public DetectNewFileByThread(String filebackup, String parrentfolder, String[] prelogfolder) {
		this(filebackup, parrentfolder);
		this.prelogfoder = prelogfolder;
	}

	public DetectNewFileByThread(String filebackup, String pattern, String parrentfolder) {
		this(filebackup, parrentfolder);
		fileNamePattern = Pattern.compile(pattern);
	}

	public DetectNewFileByThread(String filebackup, String pattern, String parrentfolder, String[] prelogfolder) {
		this(filebackup, parrentfolder);
		fileNamePattern = Pattern.compile(pattern);
		prelogfoder = prelogfolder;
	}

	/**
	 * keeps only the MAXDATE newest date folders
	 */
	public void initfileinfolder() {
		File f = new File(parrentfolder);
		File listfile[] = f.listFiles();
		List<Long> tmpfolder = new ArrayList<Long>();
		// There is no directory check here: any entry whose name fails to parse is printed and
		// skipped.
		for (File fl : listfile) {
			try {
				long filelong = folderformat.parse(fl.getName()).getTime();
				if (!lastfolder.contains(filelong)) {
					lastfolder.add(filelong);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		Collections.sort(lastfolder);
		tmpfolder.addAll(lastfolder);
		int count = 0;

		for (int i = tmpfolder.size() - 1; i >= 0; i--) {
			count += 1;
			if (count > MAXDATE) {
				// can delete fold
				// its seen-set stays: the priority folders may still hold files of this date
				lastfolder.remove(tmpfolder.get(i));
			} else {
				// thu muc can check dang ghi
				if (!this.listfile.containsKey(tmpfolder.get(i))) {
					// Kept folders get an empty seen-set so that checkNewFile records their files
					// under an existing key.
					this.listfile.put(tmpfolder.get(i), new HashSet<Long>());
				}
			}
		}
	}

	private List<String> getAllFileChecked() {
		List<String> allfilecheck = new ArrayList<String>();
		for (String s : prelogfoder) {
			File f = new File(s);
			if (!f.isDirectory()) {
				continue;
			}
			for (File subfile : f.listFiles()) {
				Matcher m = fileNamePattern.matcher(subfile.getName());
				// find is used, so the pattern may match any part of the name; date folders
				// missing on disk are skipped.
				if (m.find()) {
					allfilecheck.add(subfile.getName());
				}
			}
		}

		for (long f : lastfolder) {
			String filename = folderformat.format(new Date(f));
			File datefolder = new File(parrentfolder + filename);
			if (!datefolder.isDirectory()) {
				continue;
			}
			for (File mf : datefolder.listFiles()) {
				Matcher m = fileNamePattern.matcher(mf.getName());
				if (m.find()) {
					allfilecheck.add(mf.getName());
				}
			}
		}
		Collections.sort(allfilecheck);
		return allfilecheck;
	}

	public void checkNewFile() {
		List<String> allfilecheck = getAllFileChecked();
		// Names are sorted, so when the cap is reached, the earliest-sorting names have been
		// queued first.
		for (int i = 0; i < allfilecheck.size(); i++) {
			long namelong = getNamelong(allfilecheck.get(i));
			String s = allfilecheck.get(i);
			// Seen numbers are grouped under the key that MyDateUtil.roundDownDateTime returns for
			// the file number, while keys from initfileinfolder are folder times.
			long folderlong = MyDateUtil.roundDownDateTime(namelong);
			// At QUEUESIZE the scan stops before marking the file as seen, so the remaining new
			// files are found again in a later round once consumers drain the queue.
			if (queue.size() >= QUEUESIZE) {
				break;
			}

			if (listfile.containsKey(folderlong)) {
				HashSet<Long> tmp = listfile.get(folderlong);
				if (!tmp.contains(namelong)) {
					tmp.add(namelong);
					listfile.put(folderlong, tmp);
					queue.add(s);
				}
			} else {
				// An unknown key means a folder that is not yet tracked; adding it to lastfolder
				// lets getFileInFolderLogByName search it, and the next initfileinfolder sorts and
				// trims it.
				lastfolder.add(folderlong);
				HashSet<Long> tmp = new HashSet<Long>();
				tmp.add(namelong);
				listfile.put(folderlong, tmp);
				queue.add(s);
			}
		}
	}

	public boolean isEmpty() {
		return queue.isEmpty();
	}

	@Override
	public long getNamelong(String filename) {
		// The number lies between the first 'v' and the first '.', so abcv123.dat gives 123. With
		// no 'v', indexOf returns -1 and the span starts at 0, so 123.dat also gives 123. A
		// non-numeric span throws NumberFormatException.
		int first = filename.indexOf('v') + 1;
		int lastindext = filename.indexOf('.');
		return Long.parseLong(filename.substring(first, lastindext));
	}

	@Override
	public void storeTimeBK(long time) throws IOException {
		File f = new File(filebackup);
		// Overwrites the file, so only the latest value is kept.
		FileWriter fw = new FileWriter(f);
		fw.write(time + "");
		fw.close();
	}

	@Override
	public void backupstate() throws IOException {
		File file = new File(filebackup);
		// A missing backup file throws FileNotFoundException to the caller.
		BufferedReader br = new BufferedReader(new FileReader(file));
		String data = br.readLine();
		br.close();

		// Refreshing the folders first gives the kept date folders their seen-sets before any
		// files are marked.
		initfileinfolder();
		List<String> allfilecheck = getAllFileChecked();
		for (String l : allfilecheck) {
			long namelong = getNamelong(l);
			long folderlong = MyDateUtil.roundDownDateTime(namelong);
			// With 100 stored, v100.dat is marked as seen and v101.dat is left for checkNewFile to
			// queue.
			if (namelong <= Long.parseLong(data)) {
				// files not newer than the stored time are marked as already seen
				if (!listfile.containsKey(folderlong)) {
					HashSet<Long> tmp = new HashSet<Long>();
					tmp.add(namelong);
					listfile.put(folderlong, tmp);
				} else {
					HashSet<Long> tmp = listfile.get(folderlong);
					tmp.add(namelong);
					listfile.put(folderlong, tmp);
				}
			}
		}
	}

	@Override
	public String getFileInFolderLogByName(String fname) {
		for (String s : prelogfoder) {
			// Names are joined with no separator, so each priority folder path must end with one;
			// date folders get '/' added.
			String tmp = s + fname;
			File f = new File(tmp);
			if (f.exists()) {
				return f.getPath();
			}
		}
		for (long folderlong : lastfolder) {
			String foldername = folderformat.format(new Date(folderlong));
			File f = new File(parrentfolder + "/" + foldername + "/" + fname);
			if (f.exists()) {
				return f.getPath();
			}
		}
		return null;
	}

	public String getOneFile() {
		// poll returns null on an empty queue, so check isEmpty first; null is also returned when
		// the name is found in no folder.
		String fname = queue.poll();
		return getFileInFolderLogByName(fname);
	}

	@Override
	public List<String> getAllNewFile() {
		List<String> result = new ArrayList<String>();
		// Drains without blocking: an empty queue yields an empty list, and names come out in
		// string order.
		while (true) {
			if (queue.isEmpty()) {
				break;
			}
			String s = queue.poll();
			result.add(s);
		}
		return result;
	}

	@Override
	public void run() {
		System.out.println("Begin check new file");
		// If restoring fails, polling starts with nothing marked as seen, so every matching file
		// gets queued.
		try {
			backupstate();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Loops forever; an interrupt during sleep is printed and polling continues.
		while (true) {
			initfileinfolder();
			checkNewFile();
			try {
				Thread.sleep(20000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

}

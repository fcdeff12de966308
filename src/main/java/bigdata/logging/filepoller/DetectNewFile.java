/*
 * Finds log files newer than a stored number. It scans a list of priority folders and the newest
 * MAXDATE subfolders of a parent folder whose names parse as yyyy-MM-dd, keeps the file names that
 * match the pattern, and compares the number read from each name with the value saved in the
 * backup file. getAllNewFile drives the work: it reads the stored value, calls initfileinfolder to
 * refresh lastfolder, then calls getAllFileChecked to collect the sorted names. storeTimeBK
 * rewrites the stored value, and getFileInFolderLogByName turns a returned name back into a path
 * by searching the same folders.
 */
package bigdata.logging.filepoller;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DetectNewFile implements MyDetectNewFile {

	/**
	 * Epoch milliseconds of the date folders in use, sorted ascending; it persists between calls,
	 * and initfileinfolder both adds to it and trims it.
	 */
	private List<Long> lastfolder;
	private String namefolderformat = "yyyy-MM-dd";
	private SimpleDateFormat folderformat;
	private String parrentfolder;
	private String filebackup;// thoi diem bao cao cuoi cung
	private int MAXDATE = 2;
	/**
	 * Extra folders scanned before the date folders; MAXDATE never trims them.
	 */
	public String[] prelogfoder;
	private Pattern fileNamePattern;

	public DetectNewFile(String filebackup, String parrentfolder) {
		folderformat = new SimpleDateFormat(namefolderformat);
		lastfolder = new ArrayList<Long>();
		prelogfoder = new String[] {};
		this.filebackup = filebackup;
		this.parrentfolder = parrentfolder;
		// The default pattern .* accepts every file name.
		fileNamePattern = Pattern.compile(".*");
	}

	/**
	 * Leaves filebackup, parrentfolder and fileNamePattern null, although the scanning methods use
	 * them.
	 */
	public DetectNewFile() {
		folderformat = new SimpleDateFormat(namefolderformat);
		lastfolder = new ArrayList<Long>();
		prelogfoder = new String[] {};
	}

	public DetectNewFile(String filebackup, String parrentfolder, String[] prelogfolder, int maxDate) {
		this(filebackup, parrentfolder);
		prelogfoder = prelogfolder;
		this.MAXDATE = maxDate;
	}

	public DetectNewFile(String filebackup, String pattern, String parrentfolder) {
		this(filebackup, parrentfolder);
		fileNamePattern = Pattern.compile(pattern);
	}

	public DetectNewFile(String filebackup, String pattern, String parrentfolder, String[] prelogfolder) {
		this(filebackup, parrentfolder);
		fileNamePattern = Pattern.compile(pattern);
		prelogfoder = prelogfolder;
	}

	public DetectNewFile(String filebackup, String pattern, String parrentfolder, String[] prelogfolder, int maxDate) {
		this(filebackup, parrentfolder);
		fileNamePattern = Pattern.compile(pattern);
		prelogfoder = prelogfolder;
		MAXDATE = maxDate;
	}

	/**
	 * keeps only the MAXDATE newest date folders
	 */
	public void initfileinfolder() {
		File f = new File(parrentfolder);
		File listfile[] = f.listFiles();
		List<Long> tmpfolder = new ArrayList<Long>();
		for (File fl : listfile) {
			if (!fl.isDirectory()) {
				continue;
			}
			long filelong = 0;
			try {
				// DateFormat.parse(String) needs only a leading match, so a directory name with
				// extra text after the date still counts.
				filelong = folderformat.parse(fl.getName()).getTime();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// A failed parse leaves 0, so directories not named as dates are skipped.
			if (filelong == 0) {
				continue;
			} else {
				// lastfolder survives between calls, so this check keeps a date from being added
				// twice.
				if (!lastfolder.contains(filelong)) {
					lastfolder.add(filelong);
				}
			}
		}
		Collections.sort(lastfolder);
		// Iterating over a copy keeps removals from lastfolder from shifting the indexes being
		// walked; tmpfolder.get(i) is a Long, so remove(Object) is chosen rather than remove(int).
		tmpfolder.addAll(lastfolder);
		int count = 0;

		// Counts from the newest: with t1<t2<t3<t4 and MAXDATE 2, t4 and t3 get counts 1 and 2 and
		// stay, while t2 and t1 are removed.
		for (int i = tmpfolder.size() - 1; i >= 0; i--) {
			count += 1;
			if (count > MAXDATE) {
				// can delete fold
				lastfolder.remove(tmpfolder.get(i));
			}
		}
	}

	public boolean isFileNameFormat(String fileName) {
		Matcher m = fileNamePattern.matcher(fileName);
		// find accepts a match anywhere in the name, unlike getAllFileChecked, whose matches needs
		// the whole name to fit.
		if (m.find()) {
			return true;
		}
		return false;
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
				if (m.matches()) {
					// Only bare names are kept, so the same name in two folders appears twice;
					// getFileInFolderLogByName recovers the folder later.
					allfilecheck.add(subfile.getName());
				}
			}
		}

		for (long f : lastfolder) {
			String filename = folderformat.format(new Date(f));
			// The folder name is appended with no separator, so parrentfolder must end with one.
			File datefolder = new File(parrentfolder + filename);
			for (File mf : datefolder.listFiles()) {
				Matcher m = fileNamePattern.matcher(mf.getName());
				if (m.matches()) {
					allfilecheck.add(mf.getName());
				}
			}
		}
		// Sorting is by text, so a10.dat comes before a9.dat.
		Collections.sort(allfilecheck);
		return allfilecheck;
	}

	public static Pattern pattern = Pattern.compile("\\d");

	@Override
	public long getNamelong(String filename) {
		Matcher matcher = pattern.matcher(filename);
		if (matcher.find()) {
			// The number runs from the first digit up to the first '.': for abc123.dat that is
			// index 3 to 6, giving 123. A name with no digit gives 0.
			int first = matcher.start();
			int lastindext = filename.indexOf('.');
			return Long.parseLong(filename.substring(first, lastindext));
		} else {
			return 0;
		}

	}

	@Override
	public void storeTimeBK(long time) throws IOException {
		File f = new File(filebackup);
		// FileWriter without append truncates, so the file holds only the last value written.
		FileWriter fw = new FileWriter(f);
		fw.write(time + "");
		fw.close();
	}

	@Override
	public List<String> getAllNewFile() {
		File file = new File(filebackup);
		List<String> result = new ArrayList<String>();
		try {
			BufferedReader br = new BufferedReader(new FileReader(file));
			// Only the first line is read, and it serves as the threshold.
			String data = br.readLine();
			br.close();
			initfileinfolder();
			List<String> allFilecheck = getAllFileChecked();
			for (String l : allFilecheck) {

				long namelong = getNamelong(l);
				// The test is strictly greater: with 100 stored, x100.dat is left out and x101.dat
				// is returned.
				if (namelong > Long.parseLong(data)) {
					result.add(l);
				}
			}
		} catch (FileNotFoundException e) {
			// A missing backup file ends up here, and an empty list is returned.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public String getFileInFolderLogByName(String fname) {
		// Priority folders are searched first, then the kept date folders oldest first; the first
		// existing match wins, and null is returned when there is none.
		for (String s : prelogfoder) {
			File f = new File(s, fname);
			if (f.exists()) {
				return f.getPath();
			}
		}
		for (long folderlong : lastfolder) {
			String foldername = folderformat.format(new Date(folderlong));
			File f = new File(parrentfolder + foldername + "/" + fname);
			if (f.exists()) {
				return f.getPath();
			}
		}
		return null;
	}

	/**
	 * Nothing to restore here, because each getAllNewFile call recomputes from the backup file.
	 */
	@Override
	public void backupstate() throws IOException {

	}

}

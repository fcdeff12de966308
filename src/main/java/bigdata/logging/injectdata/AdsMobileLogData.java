/*
 * Copies mobile ad log files from a local folder into block-compressed Hadoop SequenceFiles of
 * AdMobV2 records, one file per session of TIME_SESSION. The detector is built in the constructor
 * from the subfolders DetectNewFileUtil finds, and main starts the job without reading any
 * options. run sorts the detector's new files once into listFileprocess. getMultipleFile then
 * takes the earliest session, and injectData writes it and removes its files, repeating until one
 * session remains.
 */
package bigdata.logging.injectdata;

import bigdata.hadoop.util.MyDateUtil;
import bigdata.logging.filepoller.DetectNewFile;
import bigdata.logging.filepoller.DetectNewFileUtil;

import com.zentalix.ads.model.AdMobV2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.NullWritable;
import org.apache.hadoop.io.SequenceFile;
import org.apache.hadoop.io.compress.CompressionCodec;
import org.apache.hadoop.util.ReflectionUtils;
import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;
import org.jfree.util.Log;

public class AdsMobileLogData implements Runnable {
	private String hdfsFolder;
	private DateFileUtil datefileutil;
	private Configuration conf;
	private CompressionCodec codec;
	private DetectNewFile detecnewfile;
	private final String compressionCodec = "org.apache.hadoop.io.compress.DefaultCodec";
	private static final String HDFS_PARRENT_FOLDER = "Logging/adsMoblog";
	/**
	 * Session length for roundDownMinutes, used both for grouping and for building the output
	 * path.
	 */
	private final int TIME_SESSION = 5;
	
	private final String parrentFolder = "/glusterfs/ad-mobiles/";
	private static final String folderLogging = "/glusterfs/ad-mobiles/";
	private String[] preLogfoder = {};
	private static Logger logger =  Logger.getLogger("AdMoblog");
	private List<String> listFileprocess = new ArrayList<String>();

	public AdsMobileLogData(String hdfsfolder) {
		datefileutil = new DateFileUtil();
		hdfsFolder = hdfsfolder;
		conf = new Configuration();
		// The subfolders found under parrentFolder go to DetectNewFile together with the state
		// file path and the session length.
		preLogfoder = DetectNewFileUtil.getAllSubFolderContainData(parrentFolder);
		try {
			
			detecnewfile = new DetectNewFile("backupstates/adsmoblog.txt", ".*dat$",folderLogging, preLogfoder, TIME_SESSION);
			// If the codec class is missing, only the trace is printed; the detector is already
			// built by then, but codec stays null.
			codec = (CompressionCodec) ReflectionUtils.newInstance(
					conf.getClassByName(compressionCodec), conf);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	

	// Collects the files of the earliest session; returns null until a later session has started
	public List<String> getMultipleFile() {
		boolean nextstep = false;
		boolean atFirst = true;
		long timeAtStep = 0;
		List<String> tmp = new ArrayList<String>();
		// No sort here: the method relies on run sorting the list once, and removals in injectData
		// keep that order.
		for (String s : listFileprocess) {
			long tmptime = MyDateUtil.roundDownMinutes(detecnewfile.getNamelong(s),TIME_SESSION);
			
			// The first file sets the key and matching files join it; files a, b in one session
			// and c in the next give [a, b], and a single session gives null.
			if (atFirst) {
				atFirst = false;
				timeAtStep = tmptime;
				tmp.add(s);
				
			} else if (tmptime == timeAtStep) {
				tmp.add(s);
			} else {
				nextstep = true;
			}
		}
		if (nextstep)
			return tmp;
		else
			return null;
	}

	private boolean injectData(List<String> listFile) {
		boolean injectSuccess = false;
		try {
			String nameSteplog = listFile.get(0);
			SequenceFile.Writer writer = null;
			Path logfile = createFileNameToHdfs(nameSteplog);
			String fileInstep = "";
			FileSystem fs = FileSystem.get(conf);
			// An existing file for this session is deleted, so a rerun replaces it.
			if (fs.exists(logfile)) {
				logger.info("File " + logfile + " exist.Delete file .....");
				fs.delete(logfile, true);
			}
			logger.info("Startting ... " + logfile);
			writer = SequenceFile.createWriter(fs, conf, logfile,
					NullWritable.class, AdMobV2.class, SequenceFile.CompressionType.BLOCK,
					codec);
			for (String s : listFile) {
				fileInstep = fileInstep + "," + s;
				String fullpath = detecnewfile.getFileInFolderLogByName(s);
				BufferedReader br = new BufferedReader(new FileReader(new File(
						fullpath)));
				String line = null;
				while ((line = br.readLine()) != null) {
					AdMobV2 adsdata = new AdMobV2(line);

					if (!adsdata.isEmpty()) {
						try {
							writer.append(NullWritable.get(), adsdata);
						} catch (java.lang.NullPointerException e) {
							// A NullPointerException from append is logged through
							// org.jfree.util.Log rather than the class logger, and only that
							// record is skipped.
							Log.info("Append data to log file", e);
						}
					}
				}
				br.close();
				System.out.print(".");
				// Taking the file out of the queue lets the next getMultipleFile call reach the
				// following session.
				listFileprocess.remove(s);
			}
			writer.close();
			fs.close();
			logger.info("Files were process : " + fileInstep);
			// Stored only after the writer is closed, using the time from the last file name in
			// the group.
			detecnewfile.storeTimeBK(DateFileUtil.getNameLong(listFile.get(listFile
					.size() - 1)));
			logger.info("Back up file finish And Log history file finish: "
					+ logfile.getName());
			injectSuccess = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return injectSuccess;
	}

	public String getFileName(String filename) {

		// With no slash the index is 0 and the whole name stays; "/a/b/x.dat" gives "x.dat".
		int lastindext = filename.lastIndexOf('/') + 1;
		String tmp = filename.substring(lastindext);
		return tmp;
	}

	public Path createFileNameToHdfs(String filename) {
		String tmp = getFileName(filename);
		// Rounding by TIME_SESSION sends all files of one session to the same date folder and file
		// name under hdfsFolder.
		long namelong = MyDateUtil.roundDownMinutes(
				DateFileUtil.getNameLong(tmp), TIME_SESSION);
		String datefolder = DateFileUtil.getDateFolder(namelong);
		String fileName = DateFileUtil.getFilenamebyformat(namelong);
		return new Path(new Path(hdfsFolder), new Path(datefolder + "/"
				+ fileName));
	}

	@Override
	public void run() {
		listFileprocess.clear();
		listFileprocess.addAll(detecnewfile.getAllNewFile());
		Collections.sort(listFileprocess);
		while (true) {
			List<String> newFilesstep = getMultipleFile();
			if (newFilesstep != null && newFilesstep.size() > 0) {
				boolean processOk = injectData(newFilesstep);
				if (!processOk) {
					logger.info("Proccess error......");
					System.exit(1);
				}
			} else {
				// Ends on a null group, which leaves the newest session in the queue unwritten.
				break;
			}
		}
	}

	public static void main(String[] args) {
		DOMConfigurator.configure("log4j.xml");

		// No command line is read; the job always uses the detector set up in the constructor and
		// runs on its own thread.
		AdsMobileLogData adsmoblog = new AdsMobileLogData(HDFS_PARRENT_FOLDER);
		Thread thread = new Thread(adsmoblog);
		thread.start();		
	}

}

/*
 * Moves ad log files whose names end in "dat" from a shared folder into Hadoop as block-compressed
 * sequence files, one output file per 5-minute slot. The command line picks the file detector: a
 * daily one that keeps its progress in a backup state file, or one limited to a start and stop
 * time. run takes the detector's new files once. It then repeatedly lets getMultipleFile pick the
 * earliest finished slot and injectData write it; injectData also removes the written names from
 * listFileprocess so the next pick moves on. initDetectNewFile must be called before run, because
 * run reads detecnewfile.
 */
package bigdata.logging.injectdata;

import bigdata.hadoop.util.MyDateUtil;
import bigdata.logging.filepoller.DetectNewFile;
import bigdata.logging.filepoller.DetectNewFileIntervalTime;
import bigdata.logging.filepoller.DetectNewFileUtil;
import bigdata.logging.filepoller.MyDetectNewFile;

import com.zentalix.ads.model.AdsLogData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.NullWritable;
import org.apache.hadoop.io.SequenceFile;
import org.apache.hadoop.io.compress.CompressionCodec;
import org.apache.hadoop.util.ReflectionUtils;
import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;

public class AdsWebLogData implements Runnable {
	private String hdfsFolder;
	private DateFileUtil datefileutil;
	private Configuration conf;
	private CompressionCodec codec;
	private MyDetectNewFile detecnewfile;
	private final String compressionCodec = "org.apache.hadoop.io.compress.DefaultCodec";
	public static final String HDS_PARRENT_FOLDER = "Logging/adsWeblog";
	/**
	 * Subfolders of parrentFolder found at construction; they are handed to the daily detector
	 * together with finalFolder.
	 */
	public final String[] preLogfoder ;
	public final String parrentFolder = "/glusterfs/ad-cpc";
	private final String finalFolder = "/glusterfs/ad-cpc/";

	private static Logger logger = Logger.getLogger("Batch");

	/**
	 * Sorted names still waiting to be written; run fills it, getMultipleFile reads it and
	 * injectData shrinks it.
	 */
	public List<String> listFileprocess = new ArrayList<String>();

	public AdsWebLogData(String hdfsfolder) {
		this.datefileutil = new DateFileUtil();
		this.hdfsFolder = hdfsfolder;
		this.conf = new Configuration();
		preLogfoder = DetectNewFileUtil.getAllSubFolderContainData(parrentFolder);
		String preLogfolderString = "";
		for (String folder : preLogfoder) {
			preLogfolderString += folder +"\t";
		}
		logger.info("pre log folder "+preLogfolderString);
	

		try {

			// The codec is loaded by class name; if the class cannot be found, the trace is
			// printed and codec stays null.
			this.codec = (CompressionCodec) ReflectionUtils.newInstance(
					conf.getClassByName(this.compressionCodec), conf);

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * When both -d and -r are given, the -r detector is assigned last and replaces the daily one;
	 * if the -r times fail to parse, detecnewfile keeps whatever -d set, or stays null.
	 */
	public void initDetectNewFile(CommandLine line) {
		if (line.hasOption("d")) {
			String fileBackup = "backupstates/adslog.txt";
			String pattern = ".*dat$";
			System.out.println("Run daily");
			DetectNewFile detectnew = new DetectNewFile(fileBackup, pattern, finalFolder,preLogfoder);
			this.detecnewfile = detectnew;

		}

		if (line.hasOption("r")) {

			String regionValue = line.getOptionValue("r");
			// The -r value must hold two times, start then stop, separated by a comma, each
			// written as yyyy-MM-dd:HH-mm.
			String[] times = regionValue.split(",");
			System.out.println("Log data : " + regionValue);

			String pattern = ".*dat$";
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd:HH-mm");
			try {
				long timeStart = format.parse(times[0]).getTime();
				long timeStop = format.parse(times[1]).getTime();

				DetectNewFileIntervalTime detectixtime = new DetectNewFileIntervalTime(
						finalFolder, pattern, timeStart, timeStop);
				this.detecnewfile = detectixtime;
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Collects the files of the earliest 5-minute slot; returns null until a
	 * file of a later slot shows that slot is complete.
	 */
	private List<String> getMultipleFile() {
		boolean nextstep = false;
		boolean atFirst = true;
		long timeAtStep = 0;
		Collections.sort(listFileprocess);
		List<String> tmp = new ArrayList<String>();

		for (String file : listFileprocess) {

			long tmptime = MyDateUtil.roundDownMinutes(
					detecnewfile.getNamelong(file), 5);
			if (atFirst) {
				atFirst = false;
				timeAtStep = tmptime;
				tmp.add(file);
				continue;

			}

			if (tmptime == timeAtStep) {

				tmp.add(file);

			} else {
				nextstep = true;
			}
		}
		// Example: if the sorted names fall in slots A, A, B, the two A files are returned; if
		// every name falls in A, that slot may still receive files, so null is returned, as it
		// also is for an empty list.
		if (nextstep) {
			return tmp;
		}

		return null;
	}

	@SuppressWarnings("deprecation")
	private boolean injectData(List<String> listFile) {
		boolean injectSuccess = false;
		try {

			String nameSteplog = listFile.get(0);

			SequenceFile.Writer writer = null;
			// The output path is derived from the first file only, so the whole group is written
			// under its slot's name.
			Path logfile = createFileNameToHdfs(nameSteplog);

			String fileInstep = "";

			FileSystem fs = FileSystem.get(this.conf);
			// Any existing output for the slot is deleted first, so processing a slot again
			// replaces its file instead of failing on create.
			if (fs.exists(logfile)) {
				logger.info("File " + logfile + " exist.Delete file .....");
				fs.delete(logfile, true);
			}
			logger.info("Startting ... " + logfile);

			// Keys carry no data; each value is one parsed log record.
			writer = SequenceFile.createWriter(fs, conf, logfile,
					NullWritable.class, AdsLogData.class,
					SequenceFile.CompressionType.BLOCK, codec);
			for (String file : listFile) {

				fileInstep += "," + file;
				String fullpath = detecnewfile.getFileInFolderLogByName(file);
				BufferedReader br = new BufferedReader(new FileReader(new File(
						fullpath)));
				String line = null;
				while ((line = br.readLine()) != null) {

					AdsLogData adsdata = new AdsLogData(line);

					// Lines that parse to an empty record are dropped.
					if (!adsdata.isEmpty()) {
						writer.append(NullWritable.get(), adsdata);
					}

				}
				br.close();
				System.out.print(".");
				// Removing the name here lets the next getMultipleFile call move past this slot;
				// the loop iterates over listFile, a separate list, so removing from
				// listFileprocess does not disturb it.
				listFileprocess.remove(file);

			}
			writer.close();
			fs.close();

			logger.info("Files were process : " + fileInstep);
			// The saved time is the number parsed from the last, highest-sorted name in the group,
			// not the rounded slot start.
			detecnewfile.storeTimeBK(DateFileUtil.getNameLong(listFile
					.get(listFile.size() - 1)));
			logger.info("Back up file finish And Log history file finish: "
					+ logfile.getName());
			injectSuccess = true;

		} catch (FileNotFoundException e) {
			// On any read or write error the method returns false, and run then exits the process.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return injectSuccess;

	}

	public String getFileName(String filename) {
		// Example: "a/b/123.dat" gives "123.dat"; with no '/', lastIndexOf returns -1 and the
		// whole name is kept.
		int lastindext = filename.lastIndexOf('/') + 1;
		String tmp = filename.substring(lastindext);
		return tmp;
	}

	/**
	 * The number in the name is rounded with a step of 5 and formatted as a time, so a slot
	 * starting at 14:35 becomes hdfsFolder/<yyyy_MM_dd>/logfile_at_14h_35p.seq.
	 */
	public Path createFileNameToHdfs(String filename) {
		String tmp = getFileName(filename);
		long namelong = MyDateUtil.roundDownMinutes(
				DateFileUtil.getNameLong(tmp), 5);
		String datefolder = DateFileUtil.getDateFolder(namelong);
		String fileName = DateFileUtil.getFilenamebyformat(namelong);
		String full_Folder = datefolder + "/" + fileName;
		Path file = new Path(new Path(hdfsFolder), new Path(full_Folder));
		return file;
	}

	@Override
	public void run() {

		listFileprocess.clear();

		listFileprocess.addAll(detecnewfile.getAllNewFile());

		Collections.sort(listFileprocess);
		// The loop runs only once per call: finished slots are written in order until
		// getMultipleFile returns null, so the newest slot is left for a later run.
		while (true) {

			List<String> newFilesstep = getMultipleFile();

			if (newFilesstep != null && newFilesstep.size() > 0) {
				boolean isInjectSuccess = injectData(newFilesstep);
				if (!isInjectSuccess) {
					logger.info("Proccess error......");
					// A failed slot ends the JVM with status 1, and the later slots are not
					// written.
					System.exit(1);
				}
			} else {
				break;

			}

		}

	}

	public static void main(String[] args) {
		// Log4j settings are read from log4j.xml in the working directory before anything is
		// logged.
		DOMConfigurator.configure("log4j.xml");

		commandRun(args);

	}

	public static void commandRun(String[] args) {
		Option help = new Option("help", "help logging data");
		Option version = new Option("version", "2.0 log fie log");
		Option normal = new Option("d", false, "log data daily");
		Option region = new Option("r", true,
				"log data bettewn region time example 2012-01-01:12-14,2012-01-03:12-14,");

		Options options = new Options();
		options.addOption(help);
		options.addOption(version);
		options.addOption(normal);
		options.addOption(region);
		CommandLineParser parser = new GnuParser();
		try {
			CommandLine line = parser.parse(options, args);
			// Without -d or -r, only the usage text is printed and nothing is written.
			if (line.hasOption("d") || line.hasOption("r")) {
				AdsWebLogData adsweblog = new AdsWebLogData(HDS_PARRENT_FOLDER);
				adsweblog.initDetectNewFile(line);
				// The work runs on a new non-daemon thread, which keeps the JVM alive after main
				// returns.
				Thread thread = new Thread(adsweblog);
				thread.start();

			} else {
				HelpFormatter formatter = new HelpFormatter();
				formatter.printHelp("adslogging data", options);
			}
		} catch (org.apache.commons.cli.ParseException exp) {
			System.err.println("Parsing failed.  Reason: " + exp.getMessage()
					+ ".Usage -help");

		}

	}
}

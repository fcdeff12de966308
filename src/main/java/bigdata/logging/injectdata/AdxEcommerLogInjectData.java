/*
 * Moves ad-exchange e-commerce log files whose names match "adx…dat" from a shared folder and its
 * data subfolders into Hadoop as block-compressed sequence files, one per 10-minute slot. The
 * constructor builds the detector with a backup state file. run takes the new files once and then,
 * slot by slot, lets getMultipleFile choose the earliest finished slot and injectData write it and
 * drop its names from listFileprocess. The newest slot is never written in a run, because no later
 * file shows it is complete.
 */
package bigdata.logging.injectdata;

import bigdata.hadoop.util.MyDateUtil;
import bigdata.logging.filepoller.DetectNewFile;
import bigdata.logging.filepoller.DetectNewFileUtil;

import com.zentalix.ads.model.AdxEcommerceLogData;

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

public class AdxEcommerLogInjectData implements Runnable {
	private String hdfsFolder;
	private DateFileUtil datefileutil;
	private Configuration conf;
	private CompressionCodec codec;
	private DetectNewFile detecnewfile;
	private final String compressionCodec = "org.apache.hadoop.io.compress.DefaultCodec";
	public static final String HDFS_PARRENT_FOLDER = "Logging/adx-ecommer";
	public static final String folderLogging = "/glusterfs/ad-adx-ecom/";
	public final String parrentFolder = folderLogging;
	/**
	 * Rounding step in minutes, used for grouping and for naming the output file.
	 */
	public final int TIME_SESSION = 10;
	private final String fileBackup = "backupstates/adx-ecom.txt";
	public  String[] preLogfoder ={};

	private static Logger logger = Logger.getLogger(AdxEcommerLogInjectData.class);

	public List<String> listFileprocess = new ArrayList<String>();

	public AdxEcommerLogInjectData(String hdfsfolder) {
		this.datefileutil = new DateFileUtil();
		this.hdfsFolder = hdfsfolder;
	    // The subfolders must be found before the detector is built, since they are passed to it.
	    preLogfoder = DetectNewFileUtil.getAllSubFolderContainData(folderLogging);

		this.conf = new Configuration();
		try {
			this.detecnewfile = new DetectNewFile(fileBackup,
					"adx.*dat$", parrentFolder,preLogfoder);

			// If the codec class is missing, codec stays null and only the trace is printed.
			this.codec = (CompressionCodec) ReflectionUtils.newInstance(
					conf.getClassByName(this.compressionCodec), conf);

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Collects the files of the earliest time slot; returns null until a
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
					detecnewfile.getNamelong(file), TIME_SESSION);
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
		// Example: if the sorted names fall in slots A, A, B, the two A files are returned; if all
		// are in A, or the list is empty, the result is null.
		if (nextstep) {
			return tmp;
		}

		return null;
	}

	private boolean injectData(List<String> listFile) {
		boolean injectSuccess = false;
		try {

			String nameSteplog = listFile.get(0);
			SequenceFile.Writer writer = null;
			// The output path comes from the first file, so the whole group shares its slot's
			// name.
			Path logfile = createFileNameToHdfs(nameSteplog);

			String fileInstep = "";

			FileSystem fs = FileSystem.get(this.conf);
			// Existing output for the slot is deleted first, so rerunning a slot overwrites it.
			if (fs.exists(logfile)) {
				logger.info("File " + logfile + " exist.Delete file .....");
				fs.delete(logfile, true);
			}
			logger.info("Startting ... " + logfile);

			writer = SequenceFile.createWriter(fs, conf, logfile,
					NullWritable.class, AdxEcommerceLogData.class,
					SequenceFile.CompressionType.BLOCK, codec);
			for (String file : listFile) {

				fileInstep += "," + file;


				String fullpath = detecnewfile.getFileInFolderLogByName(file);
				BufferedReader br = new BufferedReader(new FileReader(new File(
						fullpath)));
				String line = null;
				while ((line = br.readLine()) != null) {

					AdxEcommerceLogData adsdata = new AdxEcommerceLogData(line);

					// Each line becomes one record; empty records are not written.
					if (!adsdata.isEmpty()) {
						writer.append(NullWritable.get(), adsdata);
					}

				}
				br.close();
				System.out.print(".");

				// Removing the written name from listFileprocess lets the next getMultipleFile
				// call reach the following slot.
				listFileprocess.remove(file);

			}
			writer.close();
			fs.close();

			logger.info("Files were process : " + fileInstep);
			// The backup time is the raw number from the last name in the group.
			detecnewfile.storeTimeBK(DateFileUtil.getNameLong(listFile
					.get(listFile.size() - 1)));
			logger.info("Back up file finish And Log history file finish: "
					+ logfile.getName());
			injectSuccess = true;

		} catch (FileNotFoundException e) {
			// Any I/O error returns false, and run then exits with status 1.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return injectSuccess;

	}

	public String getFileName(String filename) {
		// Example: "x/adx_1.dat" gives "adx_1.dat"; a name without '/' is returned whole.
		int lastindext = filename.lastIndexOf('/') + 1;
		String tmp = filename.substring(lastindext);
		return tmp;
	}

	public Path createFileNameToHdfs(String filename) {
		String tmp = getFileName(filename);
		// The output path is hdfsFolder/<yyyy_MM_dd>/logfile_at_HHh_mmp.seq for the slot's rounded
		// time.
		long namelong = MyDateUtil.roundDownMinutes(
				DateFileUtil.getNameLong(tmp), TIME_SESSION);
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
		// Finished slots are written in order until getMultipleFile returns null; then the method
		// returns.
		while (true) {

			List<String> newFilesstep = getMultipleFile();

			if (newFilesstep != null && newFilesstep.size() > 0) {
				boolean isInjectSuccess = injectData(newFilesstep);
				if (!isInjectSuccess) {
					logger.info("Proccess error......");
					System.exit(1);
				}
			} else {
				break;

			}

		}

	}

	public static void main(String[] args) {
		DOMConfigurator.configure("log4j.xml");

		// No options are read: each start processes whatever the detector reports as new.
		AdxEcommerLogInjectData adxEcommerLog = new AdxEcommerLogInjectData(HDFS_PARRENT_FOLDER);
		Thread thread = new Thread(adxEcommerLog);
		thread.start();

	}
}

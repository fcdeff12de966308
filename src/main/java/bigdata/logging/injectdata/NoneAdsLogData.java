/*
 * Copies local dat log files into block-compressed Hadoop sequence files, grouping them by file
 * time rounded with roundDownMinutes and TIME_SESSION. run takes the tracker's new files, sorts
 * them and loops. In each pass getMultipleFile picks the files that share the first file's window,
 * and injectData writes them to HDFS, removes them from the shared pending list and stores the
 * last file's time with the tracker. The loop stops once the pending files span a single window or
 * none remain.
 */
package bigdata.logging.injectdata;

import bigdata.hadoop.util.MyDateUtil;
import bigdata.logging.filepoller.DetectNewFile;
import bigdata.logging.filepoller.DetectNewFileUtil;

import com.zentalix.ads.model.AdsNoneAds;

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

public class NoneAdsLogData implements Runnable{
	private String hdfsFolder;	
	
	private DateFileUtil datefileutil ;
	private Configuration conf;
	private CompressionCodec codec;
	private DetectNewFile detecnewfile;
	private final String compressionCodec = "org.apache.hadoop.io.compress.DefaultCodec";
    private static final String HDFS_PARRENT_FOLDER = "Logging/noneAds";
    private final int TIME_SESSION = 10;
	private static final String folderLogging = "/glusterfs/ad-nonads/" ;
	private final String parrentFolder = folderLogging;	
	private String[] preLogfoder = new String[0];
	private static Logger logger = Logger.getLogger("NoneAds");
	/**
	 * Pending file names; run sorts them and injectData shrinks the list.
	 */
	private List<String> listFileprocess = new ArrayList<String>();
	
	public NoneAdsLogData(final String hdfsfolder){
		datefileutil =  new DateFileUtil();
		this.hdfsFolder = hdfsfolder;	
		conf = new Configuration();	
		preLogfoder = DetectNewFileUtil.getAllSubFolderContainData(parrentFolder);		
		try{
			// The tracker keeps its state in backupstates/noneads.txt and matches names ending in
			// dat under the parent folder and the subfolders listed above.
			detecnewfile = new DetectNewFile("backupstates/noneads.txt", ".*dat$", parrentFolder, this.preLogfoder);	
			codec = (CompressionCodec)ReflectionUtils.newInstance(conf.getClassByName(compressionCodec), conf);	
		}catch(ClassNotFoundException e){
			// A failure to load the codec class is only printed, and codec stays null.
			e.printStackTrace();			
		}			
	}
	/**
	 * Returns every file whose getNamelong time, once rounded, equals the first file's rounded
	 * time, or null when the list is empty or holds no other rounded time. Example: rounded times
	 * A, A, B return the first two files; A, A alone return null, so that window stays pending.
	 */
	public List<String> getMultipleFile(){
		boolean nextstep = false;
		boolean atFirst = true;
		long timeAtStep = 0;
		List<String> tmp = new ArrayList<String>();
		long tmptime ;
		for(String s : listFileprocess){
			tmptime = MyDateUtil.roundDownMinutes(this.detecnewfile.getNamelong(s), TIME_SESSION);
			if(atFirst){
				atFirst = false;
				timeAtStep = tmptime;
				tmp.add(s);
				continue;
			}
			if(tmptime ==  timeAtStep ){
				tmp.add(s);				
			}else{
				nextstep = true;
			}	
		}		
		if(nextstep){
			return tmp;
		}
		return null;
		
	}
	
	/**
	 * Writes each non-empty record of the files into one sequence file whose path follows the
	 * first file's window, and deletes any file already at that path. Returns true only after
	 * every file is written and the last file's time is stored; an IOException is printed and
	 * gives false. listFile must not be empty.
	 */
	private boolean injectData(List<String> listFile){
		boolean injectSuccess = false;
		try {				
			String nameSteplog = listFile.get(0);
			SequenceFile.Writer writer = null;
			Path logfile = createFileNameToHdfs(nameSteplog);			
			String fileInstep = "";
			FileSystem fs = FileSystem.get(conf);
			if (fs.exists(logfile)){
				logger.info("File "+logfile +" exist.Delete file .....");
				fs.delete(logfile,true);
			}			
			logger.info("Startting ... "+logfile);
			writer = SequenceFile.createWriter(fs, conf, logfile, NullWritable.class, AdsNoneAds.class, SequenceFile.CompressionType.BLOCK,codec);
			
			for(String s : listFile){	
				fileInstep += ","+s;
				String fullpath = this.detecnewfile.getFileInFolderLogByName(s);				
				BufferedReader br = new BufferedReader(new FileReader(new File(fullpath)));				
				String line  =  null;
				while((line = br.readLine()) != null){
					AdsNoneAds adsdata = new AdsNoneAds(line);
					if(!adsdata.isEmpty()){
						writer.append(NullWritable.get(), adsdata);
					}
					
				}
				br.close();
				System.out.print(".");
				// Removing the name lets the next getMultipleFile call reach the following window.
				this.listFileprocess.remove(s);
			}	
			writer.close();
			fs.close();			
			logger.info("Files were process : " +fileInstep);
			this.detecnewfile.storeTimeBK(DateFileUtil.getNameLong(listFile.get(listFile.size()-1)));
			logger.info("Back up file finish And Log history file finish: " + logfile.getName());	
			injectSuccess = true;
		} catch (FileNotFoundException e)
		{			
			e.printStackTrace();
		} catch (IOException e)
		{		
			e.printStackTrace();
		}
		return injectSuccess;
	}	
	public  String getFileName(String filename){
		int lastindext = filename.lastIndexOf('/')+1;
		String tmp = filename.substring(lastindext);	
		return tmp;
	}

	/**
	 * Builds hdfsFolder/<date folder>/<name> from the file's name time rounded with TIME_SESSION,
	 * so every file of one window gets the same target.
	 */
	public  Path createFileNameToHdfs(String filename){		
		String tmp = getFileName(filename);		
		long namelong = MyDateUtil.roundDownMinutes(DateFileUtil.getNameLong(tmp), TIME_SESSION);		
		String datefolder = DateFileUtil.getDateFolder(namelong);
		String fileName = DateFileUtil.getFilenamebyformat(namelong);
		return new Path(new Path(this.hdfsFolder), new Path(datefolder+"/"+fileName));
	}	
	
	@Override
	public void run() {		
		this.listFileprocess.clear();
		this.listFileprocess.addAll(this.detecnewfile.getAllNewFile());	
		Collections.sort(listFileprocess);		
		while(true){
			List<String> newFilesstep = getMultipleFile();
			if(newFilesstep == null || newFilesstep.size() <=0 ){
				break;
			}
			// One failed window ends the whole process with status 1.
			if(!injectData(newFilesstep)){
				logger.info("Proccess error......");
				System.exit(1);
			}			
		}		
	}
	public static void main(String[] args)
	{
		DOMConfigurator.configure("log4j.xml");
		NoneAdsLogData noneAdsLog = new  NoneAdsLogData(HDFS_PARRENT_FOLDER);
		Thread thread = new Thread(noneAdsLog);
		thread.start();		
	}
	
}

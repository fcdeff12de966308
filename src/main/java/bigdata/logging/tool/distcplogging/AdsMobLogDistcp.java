/*
 * Copies files newly found under the adsMoblog HDFS directory to another cluster. The constructor
 * builds a DetectNewFileHDFS from two FileTimeStore state files and hands it to
 * DistcpMultipleCluster, which runs distcp.sh once per file. main builds the job and runs one
 * pass.
 */
package bigdata.logging.tool.distcplogging;

import bigdata.hadoop.hdfsfile.DetectNewFile;
import bigdata.hadoop.hdfsfile.DetectNewFileHDFS;
import bigdata.hadoop.hdfsfile.FileTimeStore;

import java.io.IOException;
import java.text.ParseException;

import org.apache.hadoop.fs.Path;

public class AdsMobLogDistcp 
{
	/**
	 * Each of the three jobs has its own state file, so their progress is kept apart. This one is
	 * read through the one-argument FileTimeStore constructor.
	 */
	private final String adsMobLogTimestore="backupstates/adsmoblog.txt";
	private final String adsMobLogProcessstore="lasttimestore/distcp_adsmoblog.txt";
	private final Path pathAdsMobHdfs=new Path("/user/adtech/Logging/adsMoblog");
	private final String shellscript="distcp.sh";
	private DetectNewFile detectNewFile;
	private DistcpMultipleCluster distCp ;
	private String preSourceFolder="hftp://192.168.3.90:50070";
	private String preDestFolder="hdfs://192.168.3.146:8020";
	/**
	 * Used only for the process store, so the time it records has minute resolution.
	 */
	private final String timeProcessstoreformat="yyyy-MM-dd:HH-mm";
	/**
	 * Passed to distcp.sh as its first argument. The script runs with PROJECT_HOME as its working
	 * directory.
	 */
	private final String logScpDir="tmp/distcp/adsmob";
	private String PROJECT_HOME="/home/adtech/Project/AdsLoggingData";
	
	public AdsMobLogDistcp()
	{
		FileTimeStore processStore=new FileTimeStore(adsMobLogProcessstore,timeProcessstoreformat);
		FileTimeStore logStore=new FileTimeStore(adsMobLogTimestore);
		// The final detector argument is 5 here and in the web job, and 10 in the TVC job.
		detectNewFile=new DetectNewFileHDFS(pathAdsMobHdfs,logStore,processStore,5);
		distCp=new DistcpMultipleCluster(preSourceFolder,preDestFolder,detectNewFile,shellscript,logScpDir,PROJECT_HOME);
	}
	
	public void run()
	{
		// Failures are printed, not rethrown, so main returns normally. When a copy throws,
		// DistcpMultipleCluster.run never reaches storeTimesuccess.
		try {
			distCp.run();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
	public static void main(String[] args)
	{
		AdsMobLogDistcp adsmobdistcp=new AdsMobLogDistcp();
		adsmobdistcp.run();
	}
}

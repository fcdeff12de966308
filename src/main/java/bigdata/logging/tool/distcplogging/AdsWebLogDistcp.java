/*
 * Copies files newly found under the adsWeblog HDFS directory to another cluster by giving
 * DistcpMultipleCluster a DetectNewFileHDFS built from two FileTimeStore files. main runs one
 * pass.
 */
package bigdata.logging.tool.distcplogging;

import bigdata.hadoop.hdfsfile.DetectNewFile;
import bigdata.hadoop.hdfsfile.DetectNewFileHDFS;
import bigdata.hadoop.hdfsfile.FileTimeStore;

import java.io.IOException;
import java.text.ParseException;

import org.apache.hadoop.fs.Path;

public class AdsWebLogDistcp 
{
	/**
	 * DistcpMultipleClusterFixBug also uses this file and the process store file below.
	 */
	private final String adsWebLogTimestore="backupstates/adslog.txt";
	private final String adsWebLogProcessstore="lasttimestore/distcp_adsweblog.txt";
	private final Path pathadsWebHdfs=new Path("/user/adtech/Logging/adsWeblog");
	private final String shellscript="distcp.sh";
	private DetectNewFile detectNewFile;
	private DistcpMultipleCluster distCp ;
	private String preSourceFolder="hftp://192.168.3.90:50070";
	private String preDestFolder="hdfs://192.168.3.146:8020";
	private final String timeProcessstoreformat="yyyy-MM-dd:HH-mm";
	/**
	 * Becomes the first argument of distcp.sh, which runs from PROJECT_HOME.
	 */
	private final String logScpDir="tmp/distcp/adsweb";
	private String PROJECT_HOME="/home/adtech/Project/AdsLoggingData";
	
	public AdsWebLogDistcp()
	{
		FileTimeStore processStore=new FileTimeStore(adsWebLogProcessstore,timeProcessstoreformat);
		FileTimeStore logStore=new FileTimeStore(adsWebLogTimestore);
		// Last argument 5 matches the mob job. The TVC job uses 10.
		detectNewFile=new DetectNewFileHDFS(pathadsWebHdfs,logStore,processStore,5);
		distCp=new DistcpMultipleCluster(preSourceFolder,preDestFolder,detectNewFile,shellscript,logScpDir,PROJECT_HOME);
	}
	
	public void run()
	{
		// Errors are printed, not propagated, so the exit of main says nothing about success. A
		// failed copy leaves storeTimesuccess uncalled.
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
		AdsWebLogDistcp adswebdistcp=new AdsWebLogDistcp();
		adswebdistcp.run();
	}
}

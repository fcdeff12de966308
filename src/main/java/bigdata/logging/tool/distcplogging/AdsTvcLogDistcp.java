/*
 * Copies files newly found under the adsTvclog HDFS directory to another cluster. A
 * DetectNewFileHDFS, built from this job's own state files, is handed to DistcpMultipleCluster,
 * which runs distcp.sh for each new file. main performs a single pass.
 */
package bigdata.logging.tool.distcplogging;

import bigdata.hadoop.hdfsfile.DetectNewFile;
import bigdata.hadoop.hdfsfile.DetectNewFileHDFS;
import bigdata.hadoop.hdfsfile.FileTimeStore;

import java.io.IOException;
import java.text.ParseException;

import org.apache.hadoop.fs.Path;

public class AdsTvcLogDistcp 
{
	/**
	 * Separate from the mob and web state files, so this job's progress is tracked on its own.
	 */
	private final String adsTVCLogTimestore="backupstates/adstvclog.txt";
	private final String adsTVCLogProcessstore="lasttimestore/distcp_adstvclog.txt";
	private final Path pathadsTVCHdfs=new Path("/user/adtech/Logging/adsTvclog");
	private final String shellscript="distcp.sh";
	private DetectNewFile detectNewFile;
	private DistcpMultipleCluster distCp ;
	private final String preSourceFolder="hftp://192.168.3.90:50070";
	private final String preDestFolder="hdfs://192.168.3.146:8020";
	/**
	 * Applies only to the process store, giving it minute resolution.
	 */
	private final String timeProcessstoreformat="yyyy-MM-dd:HH-mm";
	/**
	 * Becomes the first argument of distcp.sh, ahead of the source and destination URLs.
	 */
	private final String logScpDir="tmp/distcp/adstvc";
	private String PROJECT_HOME="/home/adtech/Project/AdsLoggingData";
	
	public AdsTvcLogDistcp()
	{
		FileTimeStore processStore=new FileTimeStore(adsTVCLogProcessstore,timeProcessstoreformat);
		FileTimeStore logStore=new FileTimeStore(adsTVCLogTimestore);
		// Same wiring as the other two jobs, except the final detector argument is 10 rather than
		// 5.
		detectNewFile=new DetectNewFileHDFS(pathadsTVCHdfs,logStore,processStore,10);
		distCp=new DistcpMultipleCluster(preSourceFolder,preDestFolder,detectNewFile,shellscript,logScpDir,PROJECT_HOME);
	}
	
	public void run()
	{
		// IOException and ParseException are only printed, so main ends normally even after a
		// failed copy. In that case the success time is not stored.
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
		AdsTvcLogDistcp adstvcdistcp=new AdsTvcLogDistcp();
		adstvcdistcp.run();
	}

}

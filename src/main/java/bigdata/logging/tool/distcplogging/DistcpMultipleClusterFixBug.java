/*
 * Lists the files a DetectNewFileHDFS finds under the relative path Logging/adsWeblog, using the
 * same two state files as AdsWebLogDistcp. main builds the detector and calls run, which only
 * prints each path. distcpMultipleCluster copies each path in two hops through an intermediate
 * cluster, calling callShellScript for each hop.
 */
package bigdata.logging.tool.distcplogging;

import bigdata.hadoop.hdfsfile.DetectNewFile;
import bigdata.hadoop.hdfsfile.DetectNewFileHDFS;
import bigdata.hadoop.hdfsfile.FileTimeStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.util.List;

import org.apache.hadoop.fs.Path;

public class DistcpMultipleClusterFixBug 
{
	private final String adsWebLogTimestore="backupstates/adslog.txt";
	private final String adsWebLogProcessstore="lasttimestore/distcp_adsweblog.txt";
	/**
	 * Relative, unlike the absolute path in AdsWebLogDistcp. The roots below end at the user's
	 * home directory, and callShellScript appends the path to them.
	 */
	private final Path pathadsWebHdfs=new Path("Logging/adsWeblog");
	
	private String preSourceFolder="hftp://192.168.3.90:50070/user/adtech";
	/**
	 * The intermediate cluster is written through this address and read back through
	 * preMidSourceFolder.
	 */
	private String preMidDestFolder="hdfs://192.168.3.147:8020/user/adtech";
	private String preMidSourceFolder="hftp://192.168.3.147:50070/user/adtech";
	private String preDestFolder="hdfs://192.168.3.146:8020/user/adtech";

	private final String timeProcessstoreformat="yyyy-MM-dd:HH-mm";
	
	
	DetectNewFile detectNewFile;
	public DistcpMultipleClusterFixBug()
	{
		FileTimeStore processStore=new FileTimeStore(adsWebLogProcessstore,timeProcessstoreformat);
		FileTimeStore logStore=new FileTimeStore(adsWebLogTimestore);
		detectNewFile=new DetectNewFileHDFS(pathadsWebHdfs,logStore,processStore,5);
	}
	
	
	public void distcpMultipleCluster(List<Path> listPath,String src,String dest) throws IOException,
		ParseException
	{
		for(Path p:listPath)
		{
			// The order matters: the second call reads from the intermediate cluster what the
			// first call wrote there.
			callShellScript(preSourceFolder,preMidDestFolder,p);
			callShellScript(preMidSourceFolder,preDestFolder,p);
		}
	}
	
			
	/**
	 * Arguments go to the script as separate tokens, so paths are not split on spaces. The script
	 * gets only source and destination, with no log directory, and always runs from a fixed
	 * directory.
	 */
	public void callShellScript(String src,String dest,Path p) throws IOException
	{
		try
		{
			File wd=new File("/home/adtech/Project/AdsLoggingData");
			String[] arg={src+"/"+p.toString(),dest+"/"+p.toString()};
			Process process = new ProcessBuilder("/bin/sh", "shellscript/distcp.sh", arg[0], arg[1])
					.directory(wd).redirectErrorStream(true).start();
		    BufferedReader br = new BufferedReader(new InputStreamReader(
		    process.getInputStream()));
		    String s;
		    while ((s = br.readLine()) != null)
		    	System.out.println("line: " + s);
		    process.waitFor();	    
		    process.destroy();
		}catch(Exception e)
		{
			throw new IOException("distcp " + p + " failed", e);
		}
	}
	
		
	public void run() throws IOException, ParseException
	{	
		// storeTimesuccess is not called, so this pass does not mark anything as copied.
		List<Path> listPath= detectNewFile.getNewfile();
		for(Path p:listPath)
		{
			System.out.println(p);
		}
	}
	
	public static void main(String[] args)
	{
		DistcpMultipleClusterFixBug distcp=new DistcpMultipleClusterFixBug();
		try {
			distcp.run();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

}

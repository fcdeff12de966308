/*
 * Copies files between two clusters by running a shell script for each copy. run asks the shared
 * DetectNewFile for new paths and groups the file names by parent directory. It then copies each
 * file into an hour subfolder parsed from its name. It calls storeTimesuccess only after every
 * copy has returned. Source and destination URLs are built by putting the two roots in front of
 * the same relative directory.
 */
package bigdata.logging.tool.distcplogging;

import bigdata.hadoop.hdfsfile.DetectNewFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.hadoop.fs.Path;

public class DistcpMultipleCluster 
{
	private final String preSourceFolder;
	private final String preDestFolder;
	private final String shellScript;
	private final String PROJECT_HOME;
	private final String logScpDir;
	/**
	 * Supplied by the caller. run reads new files from it and records success on it.
	 */
	DetectNewFile detectNewFile;
	public DistcpMultipleCluster(String src,String dest,DetectNewFile detecNewFile,String shellScript,String logScpDir,String projectHome)
	{
		this.detectNewFile=detecNewFile;
		this.shellScript=shellScript;
		this.preSourceFolder=src;
		this.preDestFolder=dest;
		this.logScpDir=logScpDir;
		this.PROJECT_HOME=projectHome;
	}
	
	/**
	 * Leaves logScpDir and PROJECT_HOME empty. The whitespace split in distcp then drops the empty
	 * log directory, so the script receives src and dest as its first two arguments.
	 */
	public DistcpMultipleCluster(String src,String dest,DetectNewFile detecNewFile,String shellScript)
	{
		this.detectNewFile=detecNewFile;
		this.shellScript=shellScript;
		this.preSourceFolder=src;
		this.preDestFolder=dest;
		this.logScpDir="";
		this.PROJECT_HOME="";
	}
	
	
	/**
	 * Copies a whole directory's files in one script call. The sources are joined with spaces, and
	 * the destination is the directory with a trailing slash. An empty list still calls distcp,
	 * with an empty source.
	 */
	public void distcpMultipleFile(List<String> listSrc,String srcParrent,String destParrent) throws IOException,
		ParseException
	{
		String fullS="",fulldest=preDestFolder+"/"+destParrent+"/";
		
		if(listSrc.size()>0)
		{
			fullS=preSourceFolder+"/"+srcParrent+"/"+listSrc.get(0);	
		}
		
		for(int i=1;i<listSrc.size();i++)
		{
			fullS+=" "+preSourceFolder+"/"+srcParrent+"/"+listSrc.get(i);
		}
		distcp(fullS,fulldest);
	}
	
	public void distcpOneFile(List<String> listSrc,String srcParrent,String destParrent) throws IOException,
		ParseException
	{
		for(String s:listSrc)
		{
			// Example: "x_at_07h_1.log" in directory d goes to <dest>/d/dir_07h/x_at_07h_1.log.
			String hourFolder=parserHourFolder(s);
			String fullS=preSourceFolder+"/"+srcParrent+"/"+s;
			String fulldest=preDestFolder+"/"+destParrent+"/"+hourFolder+"/"+s;
			distcp(fullS,fulldest);
		}
	}
	
		
	public void distcp(String src,String dest) throws IOException
	{
		try
		{
			File wd=new File(PROJECT_HOME);
			System.out.println(src+"\t"+dest);
			// The command is built as one string and then split on whitespace, so a path
			// containing a space would turn into extra arguments.
			Process process = new ProcessBuilder(("/bin/sh shellscript/" + shellScript +" "+logScpDir+" "+ src+ " " + dest).split("\\s+"))
					.directory(wd).redirectErrorStream(true).start();
		    BufferedReader br = new BufferedReader(new InputStreamReader(
		    process.getInputStream()));
		    String s;
		    // Reading the merged output until EOF before waitFor keeps the child from blocking on
		    // a full pipe.
		    while ((s = br.readLine()) != null)
		    	System.out.println("line: " + s);
		    process.waitFor();	    
		    process.destroy();
		}catch(Exception e)
		{
			// Any failure, including interruption during waitFor, becomes an IOException that
			// names both ends.
			throw new IOException("distcp " + src + " to " + dest + " failed", e);
		}
	}
	
	/**
	 * Returns "dir_<text>h", where text lies between the first "at_" and the first "h_". For
	 * "x_at_07h_1.log" the indices are 2 and 7, so substring(5,7) gives "07" and the result is
	 * "dir_07h". Without "h_", or with "h_" first appearing before "at_", substring throws.
	 */
	public String parserHourFolder(String fileName)
	{	
		int firstIndext=fileName.indexOf("at_");
		int lastIndext=fileName.indexOf("h_");
		String hour=fileName.substring(firstIndext+3, lastIndext);
		String format="dir_%sh";
		return String.format(format, hour);
		
	}
	
	/**
	 * Keys are the string form of each parent path. Names keep their list order within a group,
	 * while HashMap gives no defined order between groups.
	 */
	public HashMap<String,List<String>> partFileByDate(List<Path> listPath)
	{
		HashMap<String,List<String>> hashMap=new HashMap<String,List<String>>();
		String parrentDir=null,fileName=null;
		for(Path p:listPath)
		{
			parrentDir=p.getParent().toString();
			fileName=p.getName();
			if(hashMap.containsKey(parrentDir))
			{
				List<String> tmpList=hashMap.get(parrentDir);
				tmpList.add(fileName);
				hashMap.put(parrentDir, tmpList);
			}else
			{
				List<String> tmpList=new ArrayList<String>();
				tmpList.add(fileName);
				hashMap.put(parrentDir, tmpList);
			}
		}
		return hashMap;
	}
	
	/**
	 * An IOException from any copy leaves the method before storeTimesuccess, so the stored time
	 * is not updated after a partial run.
	 */
	public void run() throws IOException, ParseException
	{
		//Get list file from detectNewFile
		List<Path> listPath= detectNewFile.getNewfile();
		HashMap<String,List<String>> hash=partFileByDate(listPath);
		Iterator<Map.Entry<String,List<String>>> i=hash.entrySet().iterator();
		while(i.hasNext())
		{
			Map.Entry<String,List<String>> me=i.next();
			String parrentDir=me.getKey();
			List<String> listfile=me.getValue();
			// The parent string serves as both the source and the destination directory, so files
			// keep their relative path on the destination cluster, with an added hour folder.
			distcpOneFile(listfile, parrentDir, parrentDir);
		}
		//If distcp finished then change timestore in DemtectNewFileObject to new value;
		detectNewFile.storeTimesuccess();
	}
	
	public static void main(String[] args)
	{
		
	}

}

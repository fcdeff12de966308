/*
 * Appends the given time value as one line to a marker file named filetohdfs-finish-<date folder>
 * in the parent folder given to the constructor, taking the date folder from that same value.
 */
package bigdata.logging.injectdata;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class LogFileFinish {
	private final String fileLogFormat = "filetohdfs-finish-%s";
	private DateFileUtil datefileutil = new DateFileUtil();	
	private String parrentfolder ;
	public LogFileFinish(String parrentfolder){
		this.parrentfolder = parrentfolder;
	}
	public void appendData(long namelong) throws IOException{
		String foldername = DateFileUtil.getDateFolder(namelong);	
		String filelogname = String.format(fileLogFormat, foldername);
		File f = new File(parrentfolder,filelogname);
		if(!f.exists()){
			f.createNewFile();
		}		
		// Append mode keeps the lines that earlier calls wrote.
		BufferedWriter bw = new BufferedWriter(new FileWriter(f,true));
		bw.append(namelong+"\n");
		bw.close();
		
	}
	
	
}

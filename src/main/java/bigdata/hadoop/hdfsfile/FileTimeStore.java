/*
 * Keeps one timestamp on the first line of a local file. It is stored either as raw epoch
 * milliseconds, when no pattern is given, or as text in a SimpleDateFormat pattern. The line is
 * read once, in the constructor. getTimeStore parses that cached line. storeTime overwrites the
 * file but does not update the cached line, so one instance keeps returning the time it first
 * read.
 */
package bigdata.hadoop.hdfsfile;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * this class store time in the same format in the fisrt row file*/
public class FileTimeStore {
	private String fileName;
	private String simpleDateFormat = null;
	private String line;
	public FileTimeStore(String fileName, String simpleDateFormat){
		this.fileName = fileName;
		this.simpleDateFormat = simpleDateFormat;
		// If the file cannot be read, the stack trace is printed and line stays null.
		line = readLineInFile();
	}
	
	public FileTimeStore(String fileName){
		this.fileName = fileName;
		line = readLineInFile();
	}
	
	private String readLineInFile(){
		String line = null;
		try {
			BufferedReader br = new BufferedReader(new FileReader(fileName));
			line = br.readLine();
			br.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return line;
	}
	/**return time stored in file*/
	public long getTimeStore() {		
        if (simpleDateFormat == null) {
                return Long.parseLong(line);
        }
        SimpleDateFormat simple = new SimpleDateFormat(simpleDateFormat);
        try {
				return simple.parse(line).getTime();
		} catch (ParseException e) {
			// A line that does not match the pattern becomes an unchecked exception naming both
			// the file and the line.
			throw new IllegalStateException("No time in " + fileName + ": " + line, e);
		}
	}

	public void storeTime(long time) {
		String line = null;
		if (simpleDateFormat == null) { // no format: store raw milliseconds
             line = time + "";
        }else{
        	SimpleDateFormat simple = new SimpleDateFormat(simpleDateFormat);
        	line = simple.format(new Date(time));
        }
		FileWriter bw;
		try {
			// FileWriter opens without append, so the new time replaces the whole file; a write
			// failure is wrapped in IllegalStateException.
			bw = new FileWriter(fileName);
			bw.write(line);
			bw.close();
		} catch (IOException e) {
			throw new IllegalStateException("Time not stored in " + fileName, e);
		}
		
	}

}

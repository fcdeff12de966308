/*
 * Static helpers that read a timestamp from the first line of a local file and write one back, as
 * epoch milliseconds or as text in a date pattern. A file must be read in the same form it was
 * written. Errors are passed on to the caller rather than caught.
 */
package bigdata.hadoop.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ReadTimeStore {

	public static long readTimeLongStore(String file) throws IOException {
		BufferedReader br = new BufferedReader(new FileReader(file));
		String line = br.readLine();
		br.close();
		// A file whose first line is not a plain number throws NumberFormatException.
		return Long.parseLong(line);
	}
	
	
	public static long readTimeLongStore(String file, String dateFormat) throws IOException, ParseException {
		BufferedReader br = new BufferedReader(new FileReader(file));
		String line = br.readLine();
		br.close();
		SimpleDateFormat simple = new SimpleDateFormat(dateFormat);
		
		// Precision is limited by the pattern: with a minute pattern, a time stored as 10:07:45
		// reads back as 10:07:00.
		return simple.parse(line).getTime();
	}
	
	public static void storeTimeBK(long time, String file, String dateFormat) throws IOException{
		SimpleDateFormat  simple = 
				new SimpleDateFormat(dateFormat);
		File f = new File(file);
		// Opens without append, replacing any earlier content of the file.
		FileWriter fw = new FileWriter(f);
		fw.write(simple.format(new Date(time)));
		fw.close();
	}
	
	public static void storeTimeBK(long time, String file) throws IOException{
		
		File f = new File(file);
		FileWriter fw = new FileWriter(f);
		fw.write(time+"");
		fw.close();
	}
}

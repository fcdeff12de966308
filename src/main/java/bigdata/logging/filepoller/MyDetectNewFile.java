/*
 * Contract shared by both detectors: extract a name's number, save and restore the threshold, list
 * new names, and resolve a name to its path.
 */
package bigdata.logging.filepoller;

import java.io.IOException;
import java.util.List;

public interface MyDetectNewFile {
	public long getNamelong(String filename);

	public void storeTimeBK(long time) throws IOException;

	public String getFileInFolderLogByName(String fname);

	public List<String> getAllNewFile();

	public void backupstate() throws IOException;
}

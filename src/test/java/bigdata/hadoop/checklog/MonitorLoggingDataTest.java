/*
 * Lays session files under local folders at chosen ages before now, runs
 * MonitorLoggingData.checkLog once and captures what it logs to the log4j logger named ERROR in a
 * StringWriter. The expected error lines are compared as an ordered list, so adding a watched
 * folder or rewording a message changes the expectation.
 */
package bigdata.hadoop.checklog;

import static bigdata.TestFolders.format;
import static org.junit.Assert.assertEquals;

import bigdata.TestFolders;
import bigdata.hadoop.util.MyDateUtil;

import java.io.StringWriter;
import java.util.Arrays;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.After;
import org.junit.Test;

public class MonitorLoggingDataTest {

	private final TestFolders folders = new TestFolders();

	@After
	public void remove() {
		folders.removeAll();
	}

	/** a session file of the folder, sessionsAgo sessions of that length before the current one */
	private void session(String folder, int minutes, int sessionsAgo) throws Exception {
		// Rounds now down to the session length, then steps back whole sessions; with 5-minute
		// sessions at 10:07 and sessionsAgo 2 this gives 10:05 minus 10 minutes, 09:55, so the
		// file is logfile_at_09h_55p.seq in that day's folder.
		long time = MyDateUtil.roundDownMinutes(System.currentTimeMillis(), minutes) - sessionsAgo * minutes * 60000L;
		folders.file(folder + "/" + format("yyyy_MM_dd", time), format("'logfile_at_'HH'h_'mm'p.seq'", time), "log");
	}

	@Test
	public void reportsExactlyTheFoldersWithoutRecentFiles() throws Exception {
		folders.folder("Logging");
		folders.folder("adsClickLog");
		session("Logging/adsWeblog", 5, 0);
		session("Logging/adsMoblog", 5, 2);
		session("Logging/adnlog", 5, 1);
		session("adsClickLog", 10, 0);
		session("Logging/noneAds", 10, 2);
		session("Logging/pageViewlogV1", 10, 6);
		StringWriter errors = new StringWriter();
		// SimpleLayout writes the level before each message, which is where the "ERROR - " at the
		// front of every expected line comes from.
		Logger.getLogger("ERROR").addAppender(new WriterAppender(new SimpleLayout(), errors));

		new MonitorLoggingData().checkLog();

		// Exactly these six lines, in this order, are expected; the captured text is split on the
		// platform line separator, so a trailing blank line would not appear as an element.
		assertEquals(Arrays.asList("ERROR - Error:Log adsTvclog", "ERROR - Error:Log adsPageViewLogV1",
				"ERROR - Error:Log pageview log version 2", "ERROR - Log cpc-sponser", "ERROR - Log Adn sponser",
				"ERROR - Log AdxEcommer"), Arrays.asList(errors.toString().split(System.lineSeparator())));
	}
}

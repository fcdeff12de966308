/*
 * Checks DetectNewFileHDFS, built over one output folder, two FileTimeStore files and a 5-minute
 * session length. The copied store holds a "yyyy-MM-dd:HH-mm" text and the injected store epoch
 * milliseconds. The detector is expected to list the sessions after the copied one, up to the
 * session holding the injected time.
 */
package bigdata.hadoop.hdfsfile;

import static bigdata.TestFolders.time;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import bigdata.TestFolders;

import java.util.Arrays;

import org.apache.hadoop.fs.Path;
import org.junit.After;
import org.junit.Test;

public class DetectNewFileHDFSTest {

	private final TestFolders folders = new TestFolders();

	@After
	public void remove() {
		folders.removeAll();
	}

	/**
	 * Rewrites both store files on each call, so a second detector in one test reads the new
	 * times.
	 */
	private DetectNewFileHDFS detect(String lastCopied, String lastInjected) throws Exception {
		folders.file("tmp", "copied.txt", lastCopied);
		folders.file("tmp", "injected.txt", String.valueOf(time(lastInjected)));
		return new DetectNewFileHDFS(new Path("Logging/adsWeblog"), new FileTimeStore("tmp/injected.txt"),
				new FileTimeStore("tmp/copied.txt", "yyyy-MM-dd:HH-mm"), 5);
	}

	@Test
	public void listsTheSessionsBetweenTheTwoStoredTimesAndStoresTheLast() throws Exception {
		// Copied 10:00 and injected 10:17:02 should give 10:05, 10:10 and 10:15; the copied
		// session itself is left out, and 10:17:02 rounds down to 10:15.
		DetectNewFileHDFS detect = detect("2026-03-05:10-00", "2026-03-05 10:17:02");
		assertEquals(Arrays.asList(new Path("Logging/adsWeblog/2026_03_05/logfile_at_10h_05p.seq"),
				new Path("Logging/adsWeblog/2026_03_05/logfile_at_10h_10p.seq"),
				new Path("Logging/adsWeblog/2026_03_05/logfile_at_10h_15p.seq")), detect.getNewfile());
		assertFalse(detect.isNewDate());
		// Writes the last listed session back to the copied store in that store's own pattern.
		detect.storeTimesuccess();
		assertEquals("2026-03-05:10-15", TestFolders.read("tmp/copied.txt"));

		// With the copied time already at the injected time's session, nothing is new.
		assertTrue(detect("2026-03-05:10-15", "2026-03-05 10:19:59").getNewfile().isEmpty());
	}

	@Test
	public void aSessionOfTheNextDayIsANewDate() throws Exception {
		// The only new session lies in the next day's folder, so isNewDate holds and
		// getPathLastDate names the day that was left.
		DetectNewFileHDFS detect = detect("2026-03-05:23-55", "2026-03-06 00:01:00");
		assertEquals(Arrays.asList(new Path("Logging/adsWeblog/2026_03_06/logfile_at_00h_00p.seq")), detect.getNewfile());
		assertTrue(detect.isNewDate());
		assertEquals(Arrays.asList(new Path("Logging/adsWeblog/2026_03_05")), detect.getPathLastDate());
	}

	@Test
	public void aStoredTimeOfAnotherFormatStopsTheDetection() throws Exception {
		try {
			// A copied time in another pattern must make the constructor throw
			// IllegalStateException rather than go on.
			detect("2026-03-05 10:00", "2026-03-05 10:17:02");
			fail("the copied time is no yyyy-MM-dd:HH-mm");
		} catch (IllegalStateException e) {
		}
	}
}

/*
 * Starts AdsWebLogDataByThread in a daemon thread over empty absolute input folders, then drops
 * files into the day folder and both load_success folders and waits for the day's finish marker.
 * The files fall at 10:00:01, 10:02 and 10:05:02; only the 10:00 session, with its two records, is
 * expected written, since the 10:05 session is the newest and waits for a later one.
 */
package bigdata.logging.injectdata;

import static bigdata.TestFolders.time;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import bigdata.TestFolders;

import com.zentalix.ads.model.AdsLogData;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class AdsWebLogDataByThreadTest {

	private static final String DATA = "/data/adcollector-data/";
	private static final String FINISHED = "/data/logging/adsweblog/filetohdfs-finish-2026_03_05";
	private final TestFolders folders = new TestFolders();

	@After
	public void remove() {
		folders.removeAll();
	}

	@Test
	public void injectsTheFilesThatAppearOnceALaterSessionShowsUp() throws Exception {
		folders.folder(DATA + "load_success_final/2026-03-05");
		folders.folder(DATA + "load_success_192");
		folders.folder(DATA + "load_success_148");
		folders.folder("/data/logging/adsweblog");
		folders.folder("Logging");
		// Backup at 0, so every file laid later counts as new.
		folders.file("backupstates", "adslog.txt", "0");
		AdsWebLogDataByThread injector = new AdsWebLogDataByThread(AdsWebLogDataByThread.HDS_PARRENT_FOLDER);
		Thread thread = new Thread(injector);
		thread.setDaemon(true);
		thread.start();

		long ten = time("2026-03-05 10:00:00");
		folders.file(DATA + "load_success_final/2026-03-05", "adv" + (ten + 1000) + ".dat", AdsWebLogDataTest.line(1, 11));
		folders.file(DATA + "load_success_192", "adv" + (ten + 120000) + ".dat", AdsWebLogDataTest.line(2, 12));
		folders.file(DATA + "load_success_148", "adv" + (ten + 302000) + ".dat", AdsWebLogDataTest.line(3, 13));

		// the poller looks every 20 seconds
		File finished = new File(FINISHED);
		// Waits up to 60 seconds; length() is 0 both while the marker is missing and while it is
		// empty.
		for (int i = 0; i < 120 && finished.length() == 0; i++) {
			Thread.sleep(500);
		}
		// The marker holds the start of the session that was injected.
		assertEquals(String.valueOf(ten), TestFolders.read(FINISHED));
		List<AdsLogData> records = TestFolders.values("Logging/adsWeblog/2026_03_05/logfile_at_10h_00p.seq", AdsLogData.class);
		assertEquals(2, records.size());
		assertEquals(2, records.get(1).getBannerId());
		// The backup holds the time in the last injected file's name, 10:02, not the 10:05:02 file
		// that was left.
		assertEquals(String.valueOf(ten + 120000), TestFolders.read("backupstates/adslog.txt"));
		assertFalse(new File("Logging/adsWeblog/2026_03_05/logfile_at_10h_05p.seq").exists());
	}
}

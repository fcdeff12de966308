/*
 * Lays a dated input tree of adv<millis>.dat files, a file that fails the pattern, two
 * load_success folders and a backup file holding 10:00, then checks three detectors: DetectNewFile
 * for a daily pass, DetectNewFileIntervalTime for a time window and DetectNewFileByThread for
 * repeated polling. Each file name carries its own epoch milliseconds, so a file is older or newer
 * than the backup by its name. The tests also fix the order of returned names, the lookup from a
 * name back to its folder, and that the backup file is not left open.
 */
package bigdata.logging.filepoller;

import static bigdata.TestFolders.time;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import bigdata.TestFolders;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DetectNewFileRulesTest {

	/**
	 * Ends with a slash because the expected paths append folder names to it directly.
	 */
	private static final String INPUT = "tmp/input/";
	private final TestFolders folders = new TestFolders();
	/**
	 * 10:00 on the test day in the default time zone; every file name and the backup time are
	 * offsets from it.
	 */
	private long ten;

	@Before
	public void lay() throws Exception {
		ten = time("2026-03-05 10:00:00");
		folders.folder("tmp");
		// 172800000 and 86400000 milliseconds are two days and one day.
		folders.file(INPUT + "2026-03-03", "adv" + (ten - 172800000L) + ".dat", "two days before");
		folders.file(INPUT + "2026-03-04", "adv" + (ten - 86400000L) + ".dat", "a day before");
		folders.file(INPUT + "2026-03-05", "adv" + ten + ".dat", "seen");
		folders.file(INPUT + "2026-03-05", "adv" + (ten + 1000) + ".dat", "new");
		folders.file(INPUT + "2026-03-05", "notes.txt", "no log");
		folders.file(INPUT + "load_success_192", "adv" + (ten + 2000) + ".dat", "new");
		// Laid but never passed to a detector as a watched folder, so its file must not be found.
		folders.file(INPUT + "load_success_final", "adv" + (ten + 3000) + ".dat", "not watched");
		// A file at exactly this time counts as already seen; only later names are new.
		folders.file("tmp", "backup.txt", String.valueOf(ten));
	}

	@After
	public void remove() {
		folders.removeAll();
	}

	/** the handles this process holds open on the file */
	private static int openHandles(String file) throws IOException {
		// Canonical paths on both sides so the relative test path can match the targets of the
		// descriptor links in /proc/self/fd, which exists on Linux.
		String path = new File(file).getCanonicalPath();
		int count = 0;
		for (File handle : new File("/proc/self/fd").listFiles()) {
			if (path.equals(handle.getCanonicalPath())) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void dailyDetectionTakesTheNewFilesOfTheNewestDatesAndTheLoadSuccessFolders() throws Exception {
		// Two subfolders holding data are expected; they become the extra folders the detector
		// watches.
		String[] loadSuccess = DetectNewFileUtil.getAllSubFolderContainData(INPUT);
		assertEquals(2, loadSuccess.length);
		DetectNewFile detect = new DetectNewFile("tmp/backup.txt", ".*dat$", INPUT, loadSuccess);
		// Only names after 10:00 come back: the 10:00 file counts as seen, notes.txt fails the
		// pattern and the unwatched final folder's file is absent.
		assertEquals(Arrays.asList("adv" + (ten + 1000) + ".dat", "adv" + (ten + 2000) + ".dat"), detect.getAllNewFile());
		// The detector must have closed the backup file once it read it.
		assertEquals(0, openHandles("tmp/backup.txt"));
		assertEquals(INPUT + "load_success_192/adv" + (ten + 2000) + ".dat", detect.getFileInFolderLogByName("adv" + (ten + 2000) + ".dat"));
		assertEquals(INPUT + "2026-03-05/adv" + (ten + 1000) + ".dat", detect.getFileInFolderLogByName("adv" + (ten + 1000) + ".dat"));

		// With the backup rewritten to 0, the same detector, read again on this call, should give
		// four names; the trailing 3 passed to the next constructor widens it to all five matching
		// files.
		folders.file("tmp", "backup.txt", "0");
		assertEquals(4, detect.getAllNewFile().size());
		assertEquals(5, new DetectNewFile("tmp/backup.txt", ".*dat$", INPUT, loadSuccess, 3).getAllNewFile().size());
		// with no pattern every name is taken
		assertEquals(5, new DetectNewFile("tmp/backup.txt", INPUT, new String[] { INPUT + "load_success_192" }, 3).getAllNewFile().size());
		// A name from an unwatched folder maps to no path.
		assertNull(detect.getFileInFolderLogByName("adv" + (ten + 3000) + ".dat"));
	}

	@Test
	public void intervalDetectionSkipsTheDaysWithoutFolder() throws Exception {
		// The window runs from three days before 10:00 to 10:00:01; the day three back has no
		// folder and is skipped, and the file at the end bound is listed.
		DetectNewFileIntervalTime detect = new DetectNewFileIntervalTime(INPUT, ".*dat$", ten - 3 * 86400000L, ten + 1000);
		assertEquals(Arrays.asList("adv" + (ten - 172800000L) + ".dat", "adv" + (ten - 86400000L) + ".dat", "adv" + ten + ".dat",
				"adv" + (ten + 1000) + ".dat"), detect.getAllNewFile());
	}

	/** a priority folder may be missing, and hold files of days older or newer than the watched date folders */
	@Test
	public void threadDetectionQueuesEachNewFileOnce() throws Exception {
		// A priority folder file older than the backup must not be queued.
		folders.file(INPUT + "load_success_192", "adv" + (ten - 172800000L + 5000) + ".dat", "seen, two days before");
		DetectNewFileByThread detect = new DetectNewFileByThread("tmp/backup.txt", ".*dat$", INPUT,
				new String[] { INPUT + "load_success_192/", INPUT + "load_success_148/" });
		// The second check with nothing new must not queue the same two files again.
		detect.backupstate();
		detect.checkNewFile();
		detect.checkNewFile();
		assertEquals(Arrays.asList("adv" + (ten + 1000) + ".dat", "adv" + (ten + 2000) + ".dat"), detect.getAllNewFile());

		folders.file(INPUT + "2026-03-05", "adv" + (ten + 4000) + ".dat", "newer");
		folders.file(INPUT + "load_success_192", "adv" + (ten + 86400000L) + ".dat", "next day, no date folder yet");
		// Rescans the folders before the next check; the next-day file in the priority folder
		// counts as new though its date folder does not exist.
		detect.initfileinfolder();
		detect.checkNewFile();
		assertEquals(Arrays.asList("adv" + (ten + 4000) + ".dat", "adv" + (ten + 86400000L) + ".dat"), detect.getAllNewFile());
		// A further rescan and check with nothing added must give an empty list, so each file is
		// handed out once.
		detect.initfileinfolder();
		detect.checkNewFile();
		assertEquals(Arrays.asList(), detect.getAllNewFile());
		// The lookup from a name to its folder still works after the file was handed out.
		assertEquals(INPUT + "load_success_192/adv" + (ten + 2000) + ".dat", detect.getFileInFolderLogByName("adv" + (ten + 2000) + ".dat"));
	}
}

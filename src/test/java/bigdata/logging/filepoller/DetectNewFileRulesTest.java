package bigdata.logging.filepoller;

import static bigdata.TestFolders.time;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import bigdata.TestFolders;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DetectNewFileRulesTest {

	private static final String INPUT = "tmp/input/";
	private final TestFolders folders = new TestFolders();
	private long ten;

	@Before
	public void lay() throws Exception {
		ten = time("2026-03-05 10:00:00");
		folders.folder("tmp");
		folders.file(INPUT + "2026-03-03", "adv" + (ten - 172800000L) + ".dat", "two days before");
		folders.file(INPUT + "2026-03-04", "adv" + (ten - 86400000L) + ".dat", "a day before");
		folders.file(INPUT + "2026-03-05", "adv" + ten + ".dat", "seen");
		folders.file(INPUT + "2026-03-05", "adv" + (ten + 1000) + ".dat", "new");
		folders.file(INPUT + "2026-03-05", "notes.txt", "no log");
		folders.file(INPUT + "load_success_192", "adv" + (ten + 2000) + ".dat", "new");
		folders.file(INPUT + "load_success_final", "adv" + (ten + 3000) + ".dat", "not watched");
		folders.file("tmp", "backup.txt", String.valueOf(ten));
	}

	@After
	public void remove() {
		folders.removeAll();
	}

	@Test
	public void dailyDetectionTakesTheNewFilesOfTheNewestDatesAndTheLoadSuccessFolders() throws Exception {
		String[] loadSuccess = DetectNewFileUtil.getAllSubFolderContainData(INPUT);
		assertEquals(2, loadSuccess.length);
		DetectNewFile detect = new DetectNewFile("tmp/backup.txt", ".*dat$", INPUT, loadSuccess);
		assertEquals(Arrays.asList("adv" + (ten + 1000) + ".dat", "adv" + (ten + 2000) + ".dat"), detect.getAllNewFile());
		assertEquals(INPUT + "load_success_192/adv" + (ten + 2000) + ".dat", detect.getFileInFolderLogByName("adv" + (ten + 2000) + ".dat"));
		assertEquals(INPUT + "2026-03-05/adv" + (ten + 1000) + ".dat", detect.getFileInFolderLogByName("adv" + (ten + 1000) + ".dat"));

		folders.file("tmp", "backup.txt", "0");
		assertEquals(4, detect.getAllNewFile().size());
		assertEquals(5, new DetectNewFile("tmp/backup.txt", ".*dat$", INPUT, loadSuccess, 3).getAllNewFile().size());
		assertNull(detect.getFileInFolderLogByName("adv" + (ten + 3000) + ".dat"));
	}

	@Test
	public void threadDetectionQueuesEachNewFileOnce() throws Exception {
		DetectNewFileByThread detect = new DetectNewFileByThread("tmp/backup.txt", ".*dat$", INPUT,
				new String[] { INPUT + "load_success_192/" });
		detect.backupstate();
		detect.checkNewFile();
		detect.checkNewFile();
		assertEquals(Arrays.asList("adv" + (ten + 1000) + ".dat", "adv" + (ten + 2000) + ".dat"), detect.getAllNewFile());

		folders.file(INPUT + "2026-03-05", "adv" + (ten + 4000) + ".dat", "newer");
		detect.initfileinfolder();
		detect.checkNewFile();
		assertEquals(Arrays.asList("adv" + (ten + 4000) + ".dat"), detect.getAllNewFile());
		assertEquals(INPUT + "load_success_192/adv" + (ten + 2000) + ".dat", detect.getFileInFolderLogByName("adv" + (ten + 2000) + ".dat"));
	}
}

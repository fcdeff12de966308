/*
 * Drives AdsWebLogData once in daily mode (-d) and once in region mode (-r) over an absolute input
 * day folder, writing SequenceFiles of AdsLogData under the local Logging folder. Daily mode is
 * expected to write each finished five-minute session, drop lines that do not parse, leave the
 * newest session for the next run and store the last injected file's time. Region mode is expected
 * to take only files inside the window and leave the backup alone. line and options are also used
 * by the other tests of this package.
 */
package bigdata.logging.injectdata;

import static bigdata.TestFolders.time;
import static bigdata.TestFolders.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import bigdata.TestFolders;

import com.zentalix.ads.model.AdsLogData;

import java.io.File;
import java.util.List;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AdsWebLogDataTest {

	private static final String DAY = "/glusterfs/ad-cpc/2026-03-05";
	private static final String OUT = "Logging/adsWeblog/2026_03_05/";
	private final TestFolders folders = new TestFolders();
	private long ten;

	@Before
	public void lay() throws Exception {
		ten = time("2026-03-05 10:00:00");
		folders.folder("Logging");
		// Backup at 0, so every laid file is newer than it.
		folders.file("backupstates", "adslog.txt", "0");
	}

	@After
	public void remove() {
		folders.removeAll();
	}

	/** an AdsLogData line of 25 columns */
	public static String line(int bannerId, long guid) {
		// bannerId lands in the eighth column and guid in the fifteenth; the first column is the
		// creation time.
		return "2026-03-05 10:00:01\t4\tChrome\t30.0\tWindows\t1\t5.1\t" + bannerId + "\t3405803796\tkenh14.vn\t/a.html\t1\t"
				+ "2026-03-01 08:00:00\t1\t" + guid + "\t16\t1\t2026\t7\t54\t0\t5\t8005\t1044032\t-1";
	}

	/** the options as commandRun parses them */
	static CommandLine options(String... args) throws Exception {
		Options options = new Options();
		// Mirrors the options commandRun accepts; if those change, this must follow.
		options.addOption(new Option("d", false, "log data daily"));
		options.addOption(new Option("r", true, "log data bettewn region time"));
		return new GnuParser().parse(options, args);
	}

	@Test
	public void dailyRunInjectsEachFinishedSessionAndStoresTheLastFile() throws Exception {
		// 10:05:02, in the second session; it is laid in load_success_192, so the daily run must
		// read that folder too.
		long second = ten + 5 * 60000 + 2000;
		// The short line between two good ones is expected to be dropped, leaving two records in
		// the first session.
		folders.file(DAY, "adv" + (ten + 1000) + ".dat", line(1, 11), "short line", line(2, 12));
		folders.file("/glusterfs/ad-cpc/load_success_192", "adv" + second + ".dat", line(3, 13));
		// 10:10:03 opens the newest session, which must not be written yet.
		folders.file(DAY, "adv" + (ten + 10 * 60000 + 3000) + ".dat", line(4, 14));

		AdsWebLogData injector = new AdsWebLogData(AdsWebLogData.HDS_PARRENT_FOLDER);
		injector.initDetectNewFile(options("-d"));
		injector.run();

		List<AdsLogData> first = values(OUT + "logfile_at_10h_00p.seq", AdsLogData.class);
		assertEquals(2, first.size());
		assertEquals(1, first.get(0).getBannerId());
		assertEquals(12, first.get(1).getGuid());
		// The first column's text is parsed into epoch milliseconds in the default time zone.
		assertEquals(time("2026-03-05 10:00:01"), first.get(0).getTime_create());
		List<AdsLogData> next = values(OUT + "logfile_at_10h_05p.seq", AdsLogData.class);
		assertEquals(1, next.size());
		assertEquals(3, next.get(0).getBannerId());
		assertFalse(new File(OUT + "logfile_at_10h_10p.seq").exists());
		// The backup now holds the 10:05:02 file's time, the last one injected.
		assertEquals(String.valueOf(second), TestFolders.read("backupstates/adslog.txt"));
	}

	@Test
	public void regionRunTakesOnlyTheFilesInsideTheWindow() throws Exception {
		// 09:59:04, before the window, so no 09:55 file is expected.
		folders.file(DAY, "adv" + (ten - 5 * 60000 + 4000) + ".dat", line(9, 19));
		folders.file(DAY, "adv" + (ten + 1000) + ".dat", line(1, 11));
		folders.file(DAY, "adv" + (ten + 5 * 60000 + 2000) + ".dat", line(2, 12));
		folders.file(DAY, "adv" + (ten + 10 * 60000 + 3000) + ".dat", line(3, 13));
		// 10:20, past the window's end.
		folders.file(DAY, "adv" + (ten + 20 * 60000) + ".dat", line(4, 14));

		AdsWebLogData injector = new AdsWebLogData(AdsWebLogData.HDS_PARRENT_FOLDER);
		// A window of 10:00 to 10:15; of the sessions inside it only 10:00 and 10:05 are expected
		// written, and 10:10 is expected absent.
		injector.initDetectNewFile(options("-r", "2026-03-05:10-00,2026-03-05:10-15"));
		injector.run();

		assertFalse(new File(OUT + "logfile_at_09h_55p.seq").exists());
		assertEquals(1, values(OUT + "logfile_at_10h_00p.seq", AdsLogData.class).get(0).getBannerId());
		assertEquals(2, values(OUT + "logfile_at_10h_05p.seq", AdsLogData.class).get(0).getBannerId());
		assertFalse(new File(OUT + "logfile_at_10h_10p.seq").exists());
		// A region run leaves the daily backup time as it was.
		assertEquals("0", TestFolders.read("backupstates/adslog.txt"));
	}
}

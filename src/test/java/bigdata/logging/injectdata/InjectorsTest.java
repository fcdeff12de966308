/*
 * Runs the same four-file scenario against each of ten injectors. Each row gives the input root,
 * file prefix, session length in minutes, backup file, output folder, Writable model, column
 * count, guid column, expected first-session guids and a factory for the injector. The files sit
 * on the model's own session grid; after one run the test reads the SequenceFiles back and checks
 * the guids, that no record comes back empty, that the newest session is not written and that the
 * backup holds the last injected file's time.
 */
package bigdata.logging.injectdata;

import static bigdata.TestFolders.format;
import static bigdata.TestFolders.time;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import bigdata.TestFolders;

import com.zentalix.ads.model.AdMobV2;
import com.zentalix.ads.model.AdsCpcSponsor;
import com.zentalix.ads.model.AdsMobileADN;
import com.zentalix.ads.model.AdsNoneAds;
import com.zentalix.ads.model.AdsTVClog;
import com.zentalix.ads.model.AdxEcommerceLogData;
import com.zentalix.ads.model.PageViewLogDataV2;
import com.zentalix.ads.model.PageViewMobile;
import com.zentalix.ads.model.RetargetingLog;
import com.zentalix.ads.model.pvlog;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.commons.cli.CommandLine;
import org.apache.hadoop.io.Writable;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameter;
import org.junit.runners.Parameterized.Parameters;

/**
 * Each of the other injectors, started as its main or commandRun starts it (-d where it has options), over
 * three sessions of its own length: the first two are written, the newest is left for the next run.
 */
@RunWith(Parameterized.class)
public class InjectorsTest {

	@Parameters(name = "{0}")
	public static Collection<Object[]> injectors() {
		// Each row's values follow the @Parameter indices 0 to 10 in order; the lambdas are cast
		// to Callable<Runnable> so a row holds a factory and the injector is built only inside the
		// test, after its files are laid.
		return Arrays.asList(new Object[][] {
			{ "AdsMobileLogData", "/glusterfs/ad-mobiles/", "adv", 5, "adsmoblog.txt", "Logging/adsMoblog", AdMobV2.class, 28, 14,
				Arrays.asList(1L, 0L, 2L, 3L), (Callable<Runnable>) () -> new AdsMobileLogData("Logging/adsMoblog") },
			{ "AdsTvcLogData", "/glusterfs/ad-tvc/", "adv", 5, "adstvclog.txt", "Logging/adsTvclog", AdsTVClog.class, 21, 13,
				Arrays.asList(1L, 2L, 3L), (Callable<Runnable>) () -> new AdsTvcLogData(AdsTvcLogData.HDFS_PARRENT_FOLDER) },
			{ "AdsCpcSponserLogData", "/glusterfs/ad-cpc-sponsor/", "adv", 10, "cpcsponser.txt", "Logging/adsCpcSponser",
				AdsCpcSponsor.class, 26, 14, Arrays.asList(1L, 2L, 3L),
				daily(AdsCpcSponserLogData.class, AdsCpcSponserLogData.HDS_PARRENT_FOLDER) },
			{ "AdsMobileADNLogData", "/glusterfs/ad-adn-mobile/", "adv", 10, "adn-mobile.txt", "Logging/Mobile-ADN",
				AdsMobileADN.class, 28, 14, Arrays.asList(1L, 2L, 3L),
				daily(AdsMobileADNLogData.class, AdsMobileADNLogData.HDS_PARRENT_FOLDER) },
			{ "AdsPageViewLogDataV1", "/glusterfs/ad-pt-v1/", "adv", 10, "pageviewv1.txt", "Logging/pageViewlogV1", pvlog.class,
				19, 13, Arrays.asList(1L, 2L, 3L),
				daily(AdsPageViewLogDataV1.class, AdsPageViewLogDataV1.HDS_PARRENT_FOLDER) },
			{ "AdsPageViewLogDataV2", "/glusterfs/ad-pt-v2/", "adv", 10, "pageviewv2.txt", "Logging/pageViewlogV2",
				PageViewLogDataV2.class, 23, 14, Arrays.asList(1L, 2L, 3L),
				daily(AdsPageViewLogDataV2.class, AdsPageViewLogDataV2.HDS_PARRENT_FOLDER) },
			{ "AdsPageViewMobileLogData", "/glusterfs/ad-pt-mobile/", "adv", 60, "pageviewmobile.txt", "Logging/pageViewMobile",
				PageViewMobile.class, 21, 13, Arrays.asList(1L, 2L, 3L),
				daily(AdsPageViewMobileLogData.class, AdsPageViewMobileLogData.HDS_PARRENT_FOLDER) },
			{ "AdsRetargetingLogData", "/glusterfs/ad-retarget/", "adv", 5, "retargetinglog.txt", "Logging/RetargetingLog",
				RetargetingLog.class, 15, 12, Arrays.asList(1L, 2L, 3L),
				daily(AdsRetargetingLogData.class, AdsRetargetingLogData.HDS_PARRENT_FOLDER) },
			{ "AdxEcommerLogInjectData", "/glusterfs/ad-adx-ecom/", "adx", 10, "adx-ecom.txt", "Logging/adx-ecommer",
				AdxEcommerceLogData.class, 27, 14, Arrays.asList(1L, 2L, 3L),
				(Callable<Runnable>) () -> new AdxEcommerLogInjectData(AdxEcommerLogInjectData.HDFS_PARRENT_FOLDER) },
			{ "NoneAdsLogData", "/glusterfs/ad-nonads/", "adv", 10, "noneads.txt", "Logging/noneAds", AdsNoneAds.class, 19, 13,
				Arrays.asList(1L, 2L, 3L), (Callable<Runnable>) () -> new NoneAdsLogData("Logging/noneAds") },
		});
	}

	/** the injector as commandRun makes it for -d */
	private static Callable<Runnable> daily(Class<? extends Runnable> type, String hdfsFolder) {
		// Construction is deferred until call(), so it happens after the test has laid its
		// folders.
		return () -> {
			// Needs a public constructor taking a String and a public
			// initDetectNewFile(CommandLine); if either is missing, the reflective call throws and
			// the row fails.
			Runnable injector = type.getConstructor(String.class).newInstance(hdfsFolder);
			type.getMethod("initDetectNewFile", CommandLine.class).invoke(injector, AdsWebLogDataTest.options("-d"));
			return injector;
		};
	}

	@Parameter(0) public String name;
	@Parameter(1) public String input;
	@Parameter(2) public String prefix;
	@Parameter(3) public int minutes;
	@Parameter(4) public String backup;
	@Parameter(5) public String output;
	@Parameter(6) public Class<? extends Writable> model;
	@Parameter(7) public int columns;
	/**
	 * A zero-based index into the cells of a line.
	 */
	@Parameter(8) public int guidColumn;
	/** the guids read back from the first session (AdMobV2 keeps the short line as a record of defaults) */
	@Parameter(9) public List<Long> firstSession;
	@Parameter(10) public Callable<Runnable> injector;

	private final TestFolders folders = new TestFolders();

	@After
	public void remove() {
		folders.removeAll();
	}

	/** a line of the model's columns with the guid in its column */
	private String line(long guid) {
		// Every cell is "1" so each numeric column parses; cell 0 holds the creation time and the
		// guid cell is then overwritten.
		String[] cells = new String[columns];
		Arrays.fill(cells, "1");
		cells[0] = "2026-03-05 10:00:01";
		cells[guidColumn] = String.valueOf(guid);
		return String.join("\t", cells);
	}

	private List<Long> guids(String file) throws Exception {
		Method guid = null;
		// Matched ignoring case so either spelling of the getter is found; if none matches, guid
		// stays null and the invoke below throws NullPointerException.
		for (Method method : model.getMethods()) {
			if (method.getName().equalsIgnoreCase("getGuid")) {
				guid = method;
			}
		}
		List<Long> guids = new ArrayList<Long>();
		for (Writable record : TestFolders.values(output + "/2026_03_05/" + file, model)) {
			// The cast needs the getter to return a long or Long.
			guids.add((Long) guid.invoke(record));
			// Fails on a record that was read back with no content.
			assertFalse("read back as an empty record", (Boolean) model.getMethod("isEmpty").invoke(record));
		}
		return guids;
	}

	@Test
	public void injectsEachFinishedSession() throws Exception {
		String day = input + "2026-03-05";
		long start = time("2026-03-05 10:00:00");
		// The session length in milliseconds; for 5 minutes that is 300000.
		long session = minutes * 60000L;
		long second = start + session + 2000;
		// The first file opens the first session, with a short line between two good ones.
		folders.file(day, prefix + (start + 1000) + ".dat", line(1), "short line", line(2));
		// One minute before the session ends, so this file still joins the first session and guid
		// 3 follows guids 1 and 2.
		folders.file(day, prefix + (start + session - 60000) + ".dat", line(3));
		// Two seconds into the second session; its time must end up in the backup.
		folders.file(day, prefix + second + ".dat", line(4));
		// Opens a third, newest session, which must be left for the next run.
		folders.file(day, prefix + (start + 2 * session + 3000) + ".dat", line(5));
		folders.folder("Logging");
		folders.file("backupstates", backup, "0");

		injector.call().run();

		assertEquals(firstSession, guids("logfile_at_10h_00p.seq"));
		// The second session's file is named from its start: 10h_05p for 5-minute sessions,
		// 10h_10p for 10, 11h_00p for 60.
		assertEquals(Arrays.asList(4L), guids(format("'logfile_at_'HH'h_'mm'p.seq'", start + session)));
		assertFalse(new File(output + "/2026_03_05/" + format("'logfile_at_'HH'h_'mm'p.seq'", start + 2 * session)).exists());
		// The backup must hold the second session's file time, the last one injected.
		assertEquals(String.valueOf(second), TestFolders.read("backupstates/" + backup));
	}
}

/*
 * Runs AdsWebLogDistcp and the copy helpers against real folders laid out by TestFolders. The
 * tests check which session files get copied, how the last copied time is stored, and how a script
 * that cannot start or that floods its error stream is handled. lay builds the shared input: four
 * session files five minutes apart, a last-time store and a backup state. Each test calls lay
 * before copying, and remove clears everything afterward.
 */
package bigdata.logging.tool.distcplogging;

import static bigdata.TestFolders.time;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeFalse;

import bigdata.TestFolders;

import java.io.File;
import java.io.IOException;

import org.apache.hadoop.fs.FileUtil;
import org.apache.hadoop.fs.Path;
import org.junit.After;
import org.junit.Test;

/** runs through shellscript/distcp.sh and the stand-in stubs/hadoop that the build puts on PATH */
public class AdsWebLogDistcpTest {

	/**
	 * Day folder the session files sit in; the tests expect the copies in its dir_10h subfolder.
	 */
	private static final String SOURCE = "/user/adtech/Logging/adsWeblog/2026_03_05/";
	private final TestFolders folders = new TestFolders();

	@After
	public void remove() {
		folders.removeAll();
	}

	private void lay() throws Exception {
		folders.folder("/user/adtech/Logging");
		for (String minutes : new String[] { "00", "05", "10", "15" }) {
			folders.file(SOURCE, "logfile_at_10h_" + minutes + "p.seq", "session " + minutes);
		}
		// The stored last time matches the 00 file, and the backup state time of 10:17:02 lies
		// after all four files.
		folders.file("lasttimestore", "distcp_adsweblog.txt", "2026-03-05:10-00");
		folders.file("backupstates", "adslog.txt", String.valueOf(time("2026-03-05 10:17:02")));
	}

	@Test
	public void copiesTheNewFilesUnderTheirHourFolderAndStoresTheLastTime() throws Exception {
		// basedir comes from the build's system properties. The link makes the project appear at
		// the fixed folder the copy code starts the script in.
		String project = System.getProperty("basedir");
		folders.link("/home/adtech/Project/AdsLoggingData", project);
		folders.folder(project + "/tmp/distcp/adsweb");
		lay();

		new AdsWebLogDistcp().run();

		File copied = new File(SOURCE + "dir_10h");
		// Three entries, for 05, 10 and 15, because the 00 file is not newer than the stored time.
		// The stored time then moves to the newest copied file.
		assertEquals(3, copied.list().length);
		assertEquals("session 05", TestFolders.read(SOURCE + "dir_10h/logfile_at_10h_05p.seq"));
		assertTrue(new File(copied, "logfile_at_10h_15p.seq").exists());
		assertEquals("2026-03-05:10-15", TestFolders.read("lasttimestore/distcp_adsweblog.txt"));
		assertTrue(TestFolders.read(project + "/tmp/distcp/adsweb/distcp.log").contains("logfile_at_10h_10p.seq"));

		// Running again after deleting the copy checks that nothing is copied twice. With the
		// stored time at 10-15 no file is new, so the hour folder is not recreated and the store
		// keeps its value.
		FileUtil.fullyDelete(copied);
		new AdsWebLogDistcp().run();
		assertFalse(copied.exists());
		assertEquals("2026-03-05:10-15", TestFolders.read("lasttimestore/distcp_adsweblog.txt"));
	}

	@Test
	public void aCopyThatCannotStartIsNoSuccess() throws Exception {
		// Skipped where the project folder exists, since this test needs the script to have no
		// folder to start in.
		assumeFalse(new File("/home/adtech/Project/AdsLoggingData").exists());
		lay();

		new AdsWebLogDistcp().run();
		// A copy that never starts leaves the stored time at 10-00, so the same files are tried
		// again on the next run.
		assertEquals("2026-03-05:10-00", TestFolders.read("lasttimestore/distcp_adsweblog.txt"));
		try {
			new DistcpMultipleClusterFixBug().callShellScript("/user/adtech", "/tmp", new Path("Logging"));
			fail("no project folder to start the script in");
		} catch (IOException e) {
		}
	}

	/** a copy script that writes much to its error stream */
	@Test(timeout = 60000)
	public void aScriptsErrorOutputDoesNotStopTheCopy() throws Exception {
		File project = folders.folder("tmp/flood");
		// The script sends 100000 bytes to its error stream. If that stream were not read, the
		// child process could block once the pipe buffer fills, and the 60-second timeout would
		// fail the test.
		folders.file("tmp/flood/shellscript", "distcp.sh", "head -c 100000 /dev/zero | tr '\\0' e >&2");
		folders.link("/home/adtech/Project/AdsLoggingData", project.getAbsolutePath());
		lay();

		new DistcpMultipleCluster("", "", null, "distcp.sh", "", "/home/adtech/Project/AdsLoggingData").distcp("a", "b");
		new DistcpMultipleClusterFixBug().callShellScript("/user/adtech", "/tmp", new Path("Logging"));
	}
}

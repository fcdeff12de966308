package bigdata.logging.tool.distcplogging;

import static bigdata.TestFolders.time;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import bigdata.TestFolders;

import java.io.File;

import org.apache.hadoop.fs.FileUtil;
import org.junit.After;
import org.junit.Test;

/** runs through shellscript/distcp.sh and the stand-in stubs/hadoop that the build puts on PATH */
public class AdsWebLogDistcpTest {

	private static final String SOURCE = "/user/adtech/Logging/adsWeblog/2026_03_05/";
	private final TestFolders folders = new TestFolders();

	@After
	public void remove() {
		folders.removeAll();
	}

	@Test
	public void copiesTheNewFilesUnderTheirHourFolderAndStoresTheLastTime() throws Exception {
		String project = System.getProperty("basedir");
		folders.link("/home/adtech/Project/AdsLoggingData", project);
		folders.folder(project + "/tmp/distcp/adsweb");
		folders.folder("/user/adtech/Logging");
		for (String minutes : new String[] { "00", "05", "10", "15" }) {
			folders.file(SOURCE, "logfile_at_10h_" + minutes + "p.seq", "session " + minutes);
		}
		folders.file("lasttimestore", "distcp_adsweblog.txt", "2026-03-05:10-00");
		folders.file("backupstates", "adslog.txt", String.valueOf(time("2026-03-05 10:17:02")));

		new AdsWebLogDistcp().run();

		File copied = new File(SOURCE + "dir_10h");
		assertEquals(3, copied.list().length);
		assertEquals("session 05", TestFolders.read(SOURCE + "dir_10h/logfile_at_10h_05p.seq"));
		assertTrue(new File(copied, "logfile_at_10h_15p.seq").exists());
		assertEquals("2026-03-05:10-15", TestFolders.read("lasttimestore/distcp_adsweblog.txt"));
		assertTrue(TestFolders.read(project + "/tmp/distcp/adsweb/distcp.log").contains("logfile_at_10h_10p.seq"));

		FileUtil.fullyDelete(copied);
		new AdsWebLogDistcp().run();
		assertFalse(copied.exists());
		assertEquals("2026-03-05:10-15", TestFolders.read("lasttimestore/distcp_adsweblog.txt"));
	}
}

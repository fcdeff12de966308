/*
 * Runs Monitor in a daemon thread over a day folder under an absolute data path, with a backup
 * file holding 10:00, and captures System.out. Each new .dat name must be printed exactly once
 * across polls, including one laid after the first two were printed. The waits add up to about
 * forty seconds.
 */
package bigdata.logging.filepoller;

import static bigdata.TestFolders.time;
import static org.junit.Assert.assertEquals;

import bigdata.TestFolders;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class MonitorTest {

	private static final String DAY = "/data/adcollector-data/load_success_final/2026-03-05";
	private final TestFolders folders = new TestFolders();
	private final PrintStream console = System.out;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	@After
	public void remove() {
		System.setOut(console);
		folders.removeAll();
	}

	private List<String> printedFiles() {
		List<String> files = new ArrayList<String>();
		// Only lines ending in .dat count as file names; any other output of Monitor is ignored.
		for (String line : printed.toString().split("\n")) {
			if (line.endsWith(".dat")) {
				files.add(line);
			}
		}
		return files;
	}

	@Test
	public void printsEachNewFileOnce() throws Exception {
		long ten = time("2026-03-05 10:00:00");
		folders.file(DAY, "adv" + ten + ".dat", "old");
		folders.file(DAY, "adv" + (ten + 1000) + ".dat", "new");
		folders.file(DAY, "adv" + (ten + 2000) + ".dat", "new");
		folders.file("backupstates", "adslog.txt", String.valueOf(ten));
		System.setOut(new PrintStream(printed, true));

		Thread thread = new Thread(new Monitor());
		// Daemon, so the polling thread does not keep the JVM alive once the tests end.
		thread.setDaemon(true);
		thread.start();
		for (int i = 0; i < 100 && printedFiles().size() < 2; i++) {
			Thread.sleep(100);
		}
		// a file laid now is found by the next look, 20 seconds on, which must not print the others again
		folders.file(DAY, "adv" + (ten + 3000) + ".dat", "new");
		for (int i = 0; i < 60 && printedFiles().size() < 3; i++) {
			Thread.sleep(500);
		}
		// A last pause gives a repeated print, if any, time to show before the list is compared.
		Thread.sleep(500);

		assertEquals(Arrays.asList("adv" + (ten + 1000) + ".dat", "adv" + (ten + 2000) + ".dat", "adv" + (ten + 3000) + ".dat"),
				printedFiles());
	}
}

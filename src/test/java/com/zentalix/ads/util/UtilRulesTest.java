/*
 * Checks small utility classes one rule at a time: Commander running a line through a shell, the
 * slot and sort packing codes, IpRange comparisons, and PersistentStatusTool saving and loading
 * properties. TestFolders makes the tmp folder, and removeAll deletes it after each test.
 */
package com.zentalix.ads.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import bigdata.TestFolders;

import org.junit.After;
import org.junit.Test;

public class UtilRulesTest {

	private final TestFolders folders = new TestFolders();

	@After
	public void remove() {
		folders.removeAll();
	}

	/** TestCommand's job, with a harmless command line that carries shell quotes */
	@Test
	public void commanderRunsTheLineThroughTheShellAndWaits() throws Exception {
		folders.folder("tmp");
		// The shell handles the quotes and redirection, so the file keeps both spaces between the
		// words. Reading the file right after execute relies on execute waiting for the command to
		// finish.
		Commander.getInstance().execute("echo \"one  two\" > tmp/commander.txt");
		assertEquals("one  two", TestFolders.read("tmp/commander.txt"));
	}

	@Test
	public void slotAndSortComeBackFromTheirCode() {
		// 5 << 10 is 5120, and adding 1000 gives 6120; decode splits that back into 5 and 1000
		// because 1000 fits the low ten bits. With a width of 4, 3 << 4 plus 2 gives 50.
		assertEquals((5 << 10) + 1000, SlotSortEncoder.encode(5, 1000));
		assertArrayEquals(new int[] { 5, 1000 }, SlotSortDecoder.decode(SlotSortEncoder.encode(5, 1000)));
		assertEquals((3 << 4) + 2, SlotSortEncoder.encode(3, 2, (byte) 4));
	}

	@Test
	public void ipRangesIntersectSeparateAndContain() {
		IpRange range = new IpRange(10, 20);
		// Intersection here means a partial overlap. Sharing the end point 10 counts, but a range
		// inside (12, 18) or wholly after (21, 30) does not.
		assertTrue(IpRange.isIntersection(range, new IpRange(15, 25)));
		assertTrue(IpRange.isIntersection(range, new IpRange(5, 10)));
		assertFalse(IpRange.isIntersection(range, new IpRange(12, 18)));
		assertFalse(IpRange.isIntersection(range, new IpRange(21, 30)));
		// Separation needs a gap: (21, 30) and (1, 9) are separate, while (20, 30), which touches
		// at 20, is not.
		assertTrue(IpRange.isSeparation(range, new IpRange(21, 30)));
		assertTrue(IpRange.isSeparation(range, new IpRange(1, 9)));
		assertFalse(IpRange.isSeparation(range, new IpRange(20, 30)));
		// contains is inclusive: an equal range is contained, but one reaching below 10 is not.
		assertTrue(range.contains(new IpRange(10, 20)));
		assertFalse(range.contains(new IpRange(9, 20)));
	}

	@Test
	public void persistentStatusComesBackFromItsFile() throws Exception {
		folders.folder("tmp");
		PersistentStatusTool status = new PersistentStatusTool();
		status.addStatus("last", "1772704801000");
		// persistentFile writes the status to a file, and a fresh instance reads it back through
		// loadStatus. A key that was never added gives null.
		status.persistentFile("tmp/status.properties");
		PersistentStatusTool loaded = new PersistentStatusTool();
		loaded.loadStatus("tmp/status.properties");
		assertEquals("1772704801000", loaded.getStatus("last"));
		assertEquals(null, loaded.getStatus("other"));
	}
}

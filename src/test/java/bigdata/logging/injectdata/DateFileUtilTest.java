/*
 * Pins the helpers that turn the epoch milliseconds in a log file's name into its output day
 * folder, hour folder and session file name, and the rounding of times to sessions, hours and
 * days. The sample time is 10:07:30 in the default time zone.
 */
package bigdata.logging.injectdata;

import static bigdata.TestFolders.time;
import static org.junit.Assert.assertEquals;

import bigdata.hadoop.util.MyDateUtil;

import org.junit.Test;

public class DateFileUtilTest {

	@Test
	public void sessionFilesAreNamedFromTheTimeInTheLogFileName() throws Exception {
		long time = time("2026-03-05 10:07:30");
		// The digits are read whatever the letters before them, adv or adx.
		assertEquals(time, DateFileUtil.getNameLong("adv" + time + ".dat"));
		assertEquals(time, DateFileUtil.getNameLong("adx" + time + ".dat"));
		// A name without digits gives 0.
		assertEquals(0, DateFileUtil.getNameLong("adv.dat"));
		assertEquals("2026_03_05", DateFileUtil.getDateFolder(time));
		assertEquals("logfile-10h", DateFileUtil.getHourFolder(time));
		// The file name keeps the unrounded minute, 07; rounding to a session happens apart from
		// it.
		assertEquals("logfile_at_10h_07p.seq", DateFileUtil.getFilenamebyformat(time));
	}

	@Test
	public void timesRoundToTheirSessionHourAndDay() throws Exception {
		long time = time("2026-03-05 10:07:30");
		// 10:07:30 rounds down to 10:05 for 5-minute sessions and to 10:00 for 10-minute ones.
		assertEquals(time("2026-03-05 10:05:00"), MyDateUtil.roundDownMinutes(time, 5));
		assertEquals(time("2026-03-05 10:00:00"), MyDateUtil.roundDownMinutes(time, 10));
		assertEquals(time("2026-03-05 10:00:00"), MyDateUtil.roundDownHourTime(time));
		assertEquals(time("2026-03-05 11:00:00"), MyDateUtil.roundUpHourTime(time));
		assertEquals(time("2026-03-05 00:00:00"), MyDateUtil.roundDownDateTime(time));
		assertEquals(time("2026-03-06 00:00:00"), MyDateUtil.roundUpDateTime(time));
		assertEquals(10, MyDateUtil.hourOfDate(time));
		assertEquals(7, MyDateUtil.minutesOfHour(time));
	}
}

/*
 * Runs the banner statistics job end to end on local folders. The test writes five web-log records
 * into a SequenceFile in the input hour folder and calls JobFequence.main with no arguments. It
 * then reads back four output types and compares each as a set of lines. TestFolders creates the
 * folders, and removeAll clears them after each test.
 */
package bigdata.logging.jobutil;

import static org.junit.Assert.assertEquals;

import bigdata.TestFolders;
import bigdata.logging.injectdata.AdsWebLogDataTest;

import com.zentalix.ads.model.AdsLogData;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.NullWritable;
import org.apache.hadoop.io.SequenceFile;
import org.junit.After;
import org.junit.Test;

public class JobFequenceTest {

	private final TestFolders folders = new TestFolders();

	@After
	public void remove() {
		folders.removeAll();
	}

	/**
	 * Starts from AdsWebLogDataTest.line for the banner and guid, then overrides domain, campaign
	 * and the click-or-view flag. The expected counts read that flag as 1 for a click and 0 for a
	 * view.
	 */
	private static AdsLogData record(int bannerId, long guid, String domain, String campaign, int clickorView) {
		AdsLogData record = new AdsLogData(AdsWebLogDataTest.line(bannerId, guid));
		record.setDomain(domain);
		record.setCampain(campaign);
		record.setClickorView(clickorView);
		return record;
	}

	/** "id guid clicks views type domain" of each output record of the type */
	private static Set<String> counts(String type) throws Exception {
		Set<String> counts = new HashSet<String>();
		// Using a set makes line order and duplicate lines irrelevant. listFiles gives null if the
		// folder does not exist, so a missing output fails here with a NullPointerException.
		for (File file : new File("Logging/tmpstatitis-1/" + type + "/2026_03_05/logfile-10h").listFiles()) {
			// Names starting with a dot are side files rather than records, so they are skipped.
			if (!file.getName().startsWith(".")) {
				for (StatisticsDataModel model : TestFolders.values(file.getPath(), StatisticsDataModel.class)) {
					counts.add(model.toString());
				}
			}
		}
		return counts;
	}

	@Test
	public void countsClicksAndViewsByBannerCampaignAndDomain() throws Exception {
		folders.folder("Logging");
		folders.folder("Logging/adsweblog/2012_12_06/logfile-01h");
		SequenceFile.Writer writer = SequenceFile.createWriter(new Configuration(),
				SequenceFile.Writer.file(new Path("Logging/adsweblog/2012_12_06/logfile-01h/logfile_at_10h_00p.seq")),
				SequenceFile.Writer.keyClass(NullWritable.class), SequenceFile.Writer.valueClass(AdsLogData.class));
		writer.append(NullWritable.get(), record(7, 100, "a.vn", "55", 0));
		writer.append(NullWritable.get(), record(7, 100, "a.vn", "55", 0));
		writer.append(NullWritable.get(), record(7, 100, "a.vn", "55", 1));
		writer.append(NullWritable.get(), record(7, 100, "b.vn", "55", 0));
		writer.append(NullWritable.get(), record(8, 200, "a.vn", "no number", 1));
		writer.close();

		JobFequence.main(new String[0]);

		// Banner 7 has three records with flag 0 and one with flag 1, giving clicks 1 and views 3.
		// The fifth number is the type: 1 for banner, 2 for domain-banner, 3 for campaign and 4
		// for domain-campaign. Banner lines carry no domain.
		assertEquals(new HashSet<String>(Arrays.asList("7 100 1 3 1  ", "8 200 1 0 1  ")), counts("adswebbanner"));
		// The domain rows split banner 7 into a.vn, with 1 click and 2 views, and b.vn, with 1
		// view.
		assertEquals(new HashSet<String>(Arrays.asList("7 100 1 2 2 a.vn", "7 100 0 1 2 b.vn", "8 200 1 0 2 a.vn")),
				counts("adswebdomainbanner"));
		// Campaign "no number" is counted under id 0, while "55" keeps banner 7's totals.
		assertEquals(new HashSet<String>(Arrays.asList("55 100 1 3 3  ", "0 200 1 0 3  ")), counts("adswebcamp"));
		assertEquals(new HashSet<String>(Arrays.asList("55 100 1 2 4 a.vn", "55 100 0 1 4 b.vn", "0 200 1 0 4 a.vn")),
				counts("adswebdomaincamp"));
	}
}

package com.zentalix.ads.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ModelRulesTest {

	private static String columns(int count, String value) {
		StringBuilder line = new StringBuilder("2026-03-05 10:00:01");
		for (int i = 1; i < count; i++) {
			line.append('\t').append(value);
		}
		return line.toString();
	}

	@Test
	public void aLineTooShortGivesAnEmptyRecord() {
		String line = columns(12, "1");
		assertTrue(new AdsLogData(line).isEmpty());
		assertTrue(new AdsCpcSponsor(line).isEmpty());
		assertTrue(new AdsMobileADN(line).isEmpty());
		assertTrue(new AdxEcommerceLogData(line).isEmpty());
		assertTrue(new ClickLog(line).isEmpty());
		assertTrue(new pvlog(line).isEmpty());
		assertTrue(new PageViewLogDataV2(line).isEmpty());
		assertTrue(new PageViewMobile(line).isEmpty());
		assertTrue(new RetargetingLog(line).isEmpty());
	}

	@Test
	public void aBlankOsCodeOfAdxEcommerceIsZero() {
		String[] cells = columns(27, "7").split("\t");
		cells[5] = " ";
		AdxEcommerceLogData data = new AdxEcommerceLogData(String.join("\t", cells));
		assertEquals(0, data.getOsCode());
		assertEquals(7, data.getBannerId());
	}

	@Test
	public void anUnparseableBrowseCodeOfAdMobV2IsMinusOne() {
		AdMobV2 data = new AdMobV2("2026-03-05 10:00:01\tSafari\tx\t3");
		assertEquals(-1, data.getBrowse_code());
		assertEquals(3, data.getOs_code());
		assertEquals(0, new AdMobV2("not a date").getTimecreate());
	}

	@Test
	public void aBadNumberElsewhereThrows() {
		String[] cells = columns(25, "1").split("\t");
		cells[7] = "banner";
		try {
			new AdsLogData(String.join("\t", cells));
			fail("bannerId is no number");
		} catch (NumberFormatException e) {
		}
		try {
			new AdMobV2("2026-03-05 10:00:01\t1\tx\tandroid");
			fail("os_code is no number");
		} catch (NumberFormatException e) {
		}
	}
}

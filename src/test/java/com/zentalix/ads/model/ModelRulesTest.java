/*
 * Checks the parsing rules the log models share. Lines with too few columns give empty records;
 * some bad cells become 0 or -1, while others throw NumberFormatException. Optional trailing
 * columns are read or defaulted, and toString keeps one column per input column. The class also
 * round-trips banner data through its byte form and checks a banner's active window. columns
 * builds every tab-separated test line.
 */
package com.zentalix.ads.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zentalix.ads.util.WrongByteArray;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Test;

public class ModelRulesTest {

	/**
	 * Gives a timestamp cell followed by count-1 copies of value, so columns(3, "7") has three
	 * cells. A cell's index after split matches its column.
	 */
	private static String columns(int count, String value) {
		StringBuilder line = new StringBuilder("2026-03-05 10:00:01");
		for (int i = 1; i < count; i++) {
			line.append('\t').append(value);
		}
		return line.toString();
	}

	@Test
	public void aLineTooShortGivesAnEmptyRecord() {
		// Twelve columns is fewer than each of these models needs, and each then reports isEmpty
		// instead of throwing.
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
		// A blank cell in column 5, the OS code, is read as 0, while the other columns still
		// parse, for example banner id 7.
		cells[5] = " ";
		AdxEcommerceLogData data = new AdxEcommerceLogData(String.join("\t", cells));
		assertEquals(0, data.getOsCode());
		assertEquals(7, data.getBannerId());
	}

	@Test
	public void anUnparseableBrowseCodeOfAdMobV2IsMinusOne() {
		// The browse code cell holds x and comes back as -1, while the OS code cell 3 parses
		// normally. A first column that is not a date gives timecreate 0.
		AdMobV2 data = new AdMobV2("2026-03-05 10:00:01\tSafari\tx\t3");
		assertEquals(-1, data.getBrowse_code());
		assertEquals(3, data.getOs_code());
		assertEquals(0, new AdMobV2("not a date").getTimecreate());
	}

	@Test
	public void aBadNumberElsewhereThrows() {
		String[] cells = columns(25, "1").split("\t");
		// Unlike the tolerant columns above, a non-numeric banner id in column 7 makes the
		// constructor throw NumberFormatException. A non-numeric OS code in AdMobV2 does the same.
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

	@Test
	public void bannersComeBackFromTheirBytes() throws Exception {
		BannerData banner = new BannerData(2);
		banner.setCampaignid(3);
		banner.setEndtime(5);
		banner.setCurrentImpress(8);
		banner.setCurUniqUser(9);
		banner.setStatus(12);
		// toByteArray and the byte-array constructor must agree on field order; each field that
		// was set is compared after the round trip.
		BannerData back = new BannerData(banner.toByteArray());
		assertEquals(3, back.getCampaignid());
		assertEquals(5, back.getEndtime());
		assertEquals(8, back.getCurrentImpress());
		assertEquals(12, back.getStatus());
		assertEquals(9, banner.getBannerDataFromByteArray(banner.toByteArray()).getCurUniqUser());
		// Empty bytes give null from getBannerDataFromByteArray, but a WrongByteArray from the
		// BannerAssocData constructor.
		assertNull(banner.getBannerDataFromByteArray(new byte[0]));

		BannerAssocData assoc = new BannerAssocData();
		assoc.setBannerid(7);
		assoc.setPriority(0.5f);
		assoc.setSort(4);
		assoc.setType_slot(2);
		BannerAssocData assocBack = new BannerAssocData(assoc.toByteArray());
		assertEquals(7, assocBack.getBannerid());
		// A delta of 0 works because 0.5 is exact in binary floating point.
		assertEquals(0.5f, assocBack.getPriority(), 0);
		assertEquals(4, assocBack.getSort());
		assertEquals(2, assocBack.getType_slot());
		try {
			new BannerAssocData(new byte[0]);
			fail("no bytes");
		} catch (WrongByteArray e) {
		}
	}

	@Test
	public void optionalAndEmptyLastColumnsKeepTheRecord() {
		// Twenty columns plus two extras: the extras become p1 and p2, and p4, which has no
		// column, defaults to "0".
		MobileLog mobile = new MobileLog(columns(20, "1") + "\t7\t8");
		assertEquals(7, mobile.getp1());
		assertEquals(8, mobile.getp2());
		assertEquals("0", mobile.getp4());

		// A trailing tab adds an empty 28th column. The record stays non-empty, and screen size is
		// the empty string.
		AdsMobileADN adn = new AdsMobileADN(columns(27, "1") + "\t");
		assertFalse(adn.isEmpty());
		assertEquals("", adn.getScreenSize());
	}

	@Test
	public void toStringGivesOneColumnForEachInputColumn() {
		String[] cells = columns(24, "1").split("\t");
		// Column 5 holds 5.1 and must come back as written, and column 19 must keep its place. A
		// class that dropped or reordered columns would fail here.
		cells[5] = "5.1";
		cells[19] = "19";
		String[] mobile = new MobileLog(String.join("\t", cells)).toString().split("\t");
		assertEquals(24, mobile.length);
		assertEquals("5.1", mobile[5]);
		assertEquals("19", mobile[19]);

		cells = columns(19, "1").split("\t");
		cells[5] = "6.1";
		String[] pv = new pvlog(String.join("\t", cells)).toString().split("\t");
		assertEquals(19, pv.length);
		assertEquals("6.1", pv[5]);
	}

	@Test
	public void anAdMobOfAShortLineOrNoLineIsWritten() throws Exception {
		DataOutputStream out = new DataOutputStream(new ByteArrayOutputStream());
		// A two-column line and the no-argument constructor leave most fields unset; the test
		// passes only if write does not throw for either.
		new AdMob("2026-03-05 10:00:01\t1").write(out);
		new AdMob().write(out);
	}

	@Test
	public void aBannerIsActiveOnlyBetweenItsSetTimes() {
		long now = System.currentTimeMillis();
		BannerData banner = new BannerData(2);
		// An end time a minute ago makes the banner done and inactive, with or without an explicit
		// now.
		banner.setEndtime(now - 60000);
		assertTrue(banner.isDone());
		assertFalse(banner.isActive());
		assertFalse(banner.isActive(now));
		// The test expects end time 0 to mean no end. Activity then depends only on the start
		// time: inactive before it, active after it.
		banner.setEndtime(0);
		banner.setStarttime(now + 60000);
		assertFalse(banner.isActive());
		banner.setStarttime(now - 60000);
		assertTrue(banner.isActive(now));
	}
}

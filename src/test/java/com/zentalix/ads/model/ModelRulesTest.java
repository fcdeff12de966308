package com.zentalix.ads.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zentalix.ads.util.WrongByteArray;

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

	@Test
	public void bannersComeBackFromTheirBytes() throws Exception {
		BannerData banner = new BannerData(2);
		banner.setCampaignid(3);
		banner.setEndtime(5);
		banner.setCurrentImpress(8);
		banner.setCurUniqUser(9);
		banner.setStatus(12);
		BannerData back = new BannerData(banner.toByteArray());
		assertEquals(3, back.getCampaignid());
		assertEquals(5, back.getEndtime());
		assertEquals(8, back.getCurrentImpress());
		assertEquals(12, back.getStatus());
		assertEquals(9, banner.getBannerDataFromByteArray(banner.toByteArray()).getCurUniqUser());
		assertNull(banner.getBannerDataFromByteArray(new byte[0]));

		BannerAssocData assoc = new BannerAssocData();
		assoc.setBannerid(7);
		assoc.setPriority(0.5f);
		assoc.setSort(4);
		assoc.setType_slot(2);
		BannerAssocData assocBack = new BannerAssocData(assoc.toByteArray());
		assertEquals(7, assocBack.getBannerid());
		assertEquals(0.5f, assocBack.getPriority(), 0);
		assertEquals(4, assocBack.getSort());
		assertEquals(2, assocBack.getType_slot());
		try {
			new BannerAssocData(new byte[0]);
			fail("no bytes");
		} catch (WrongByteArray e) {
		}
	}
}

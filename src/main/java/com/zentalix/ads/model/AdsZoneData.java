/*
 * Plain mutable holder for one ad zone's attributes and its banner list, with a getter and setter
 * per field. It does no parsing or serialization of its own.
 */
package com.zentalix.ads.model;

import java.util.List;

/*
 * Ad zone record together with the banners associated with it.
 */
public class AdsZoneData {

	int zoneid;
	int affiliateid;
	int zonetype;
	String category;
	int width;
	int height;
	String pricing;
	int slot;
	int deleted;
	int isSmallBiz;
	/**
	 * Stays null until setBanners is called. The setter keeps the caller's list reference and
	 * getBanners returns that same list, so changes made through either show up in this record.
	 */
	List<BannerAssocData> banners;

	public int getZoneid() {
		return zoneid;
	}

	public void setZoneid(int zoneid) {
		this.zoneid = zoneid;
	}

	public int getAffiliateid() {
		return affiliateid;
	}

	public void setAffiliateid(int affiliateid) {
		this.affiliateid = affiliateid;
	}

	public int getZonetype() {
		return zonetype;
	}

	public void setZonetype(int zonetype) {
		this.zonetype = zonetype;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getPricing() {
		return pricing;
	}

	public void setPricing(String pricing) {
		this.pricing = pricing;
	}

	public int getSlot() {
		return slot;
	}

	public void setSlot(int slot) {
		this.slot = slot;
	}

	public int getDeleted() {
		return deleted;
	}

	public void setDeleted(int deleted) {
		this.deleted = deleted;
	}

	public int getIsSmallBiz() {
		return isSmallBiz;
	}

	public void setIsSmallBiz(int isSmallBiz) {
		this.isSmallBiz = isSmallBiz;
	}

	public List<BannerAssocData> getBanners() {
		return banners;
	}

	public void setBanners(List<BannerAssocData> banners) {
		this.banners = banners;
	}
}

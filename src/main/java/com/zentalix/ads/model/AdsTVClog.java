/*
 * Holds one tab-separated log line as twenty-one typed fields and carries it through Hadoop as a
 * Writable. The String constructor splits a text line and assigns columns by position. write and
 * readFields move the same fields in one shared binary order, so both must change together. The
 * column layout differs from AdsNoneAds: here column 1 is the browser code and column 12 is the
 * cookie creation time. isEmpty reports whether a line or a stream actually filled the record.
 */
package com.zentalix.ads.model;

import com.zentalix.ads.util.StringUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import org.apache.hadoop.io.Writable;

public class AdsTVClog implements Writable {

	/**
	 * Turns false only when the constructor accepts a line or readFields runs. The flag is never
	 * serialized.
	 */
	private boolean isEmpty = true;

	long timecreate;
	int browserCode;
	String browserVer;
	int osCode;
	String osVer;
	int bannerid;
	long ip ;
	int geoId ;
	String domainName;
	String urlPath;
	String referral;
	int clickorview;
	long cookieCreate;
	long guid;
	int zoneid;
	long campaignid;
	int itemid;
	int pubid;
	int revenue_type;
	int eventid;
	int pi;
	public boolean isEmpty() {
		return isEmpty;
	}
	public AdsTVClog() {

	}

	public AdsTVClog(String data) {

		// Appending a tab and 0 stops String.split from dropping trailing empty columns. A
		// 20-column line becomes 21 pieces, with the 0 on index 20. A 21-column line becomes 22
		// pieces, and the extra piece reaches default and is ignored.
		data += "\t" + 0;

		String datas[] = data.split("\\t");
		// At least 20 pieces are needed after the append, so a raw line needs 19 columns. In that
		// case eventid comes from the appended 0. Anything shorter leaves all fields at their
		// defaults and isEmpty true.
		if (datas != null && datas.length > 19) {

			isEmpty = false;

			for (int i = 0; i < datas.length; i++) {

				String value = datas[i];
				// Every empty column, text ones included, is replaced by the text 0 before its
				// case runs.
				if (value == null ||value =="" || value.length() == 0){
					
					value ="0";
				}
				switch (i) {

				case 0:
					this.timecreate = StringUtil.DateStrtoLong(value);
					break;
				case 1:

					this.browserCode = StringUtil.IntStr(value);
					break;
				case 2:

					this.browserVer = value;
					break;
				case 3:

					this.osCode = StringUtil.IntStr(value);
					break;
				case 4:

					this.osVer = value;
					break;
				case 5:

					this.bannerid = StringUtil.IntStr(value);
					break;
				case 6:

					this.ip = StringUtil.LongStr(value);
					break;
				case 7:
					
					   // A column holding exactly one space passes the emptiness test above, so it
					   // is turned into 0 here before geoId is parsed. Any other whitespace
					   // reaches IntStr unchanged.
					   if(value.equals(" ")){
						   value = "0";
					   }
					this.geoId =StringUtil.IntStr(value);
					break;
				case 8:
					
					this.domainName = value;
					break;
				case 9:
					
					this.urlPath = value;
					break;
				case 10:
					
					this.referral = value;
					break;
				case 11:
					
					this.clickorview = StringUtil.IntStr(value);
					break;
				case 12:
					
					// Unlike AdsNoneAds, the cookie creation time is read from column 12 rather
					// than column 1.
					this.cookieCreate = StringUtil.DateStrtoLong(value);
					break;
				case 13:
					
					this.guid =StringUtil.LongStr(value);
					break;
				case 14:
					
					this.zoneid = StringUtil.IntStr(value);
					break;
				case 15:
					
					this.campaignid = StringUtil.LongStr(value);
					break;
				case 16:
					
					this.itemid = StringUtil.IntStr(value);
					break;
				case 17:
					
					this.pubid = StringUtil.IntStr(value);;
					break;
				case 18:
					
					this.revenue_type = StringUtil.IntStr(value);
					break;
				case 19:
					
					this.eventid = StringUtil.IntStr(value);
					break;
				// Column 20 is matched but its text is ignored, and pi is always set to 0. Only
				// setPi or readFields can give it another value.
				case 20:
					
					this.pi = 0;
					break;
				default:
					break;
				}

			}
		}

	}

	/**
	 * Mirrors write field for field and ends with pi as an int. The order and types must stay
	 * identical to write, or every later field is misread.
	 */
	@Override
	public void readFields(DataInput read) throws IOException {
		this.timecreate = read.readLong();
		this.browserCode = read.readInt();
		this.browserVer = read.readUTF();
		this.osCode = read.readInt();
		this.osVer = read.readUTF();
		this.bannerid = read.readInt();
		this.ip = read.readLong();
		this.geoId = read.readInt();
		this.domainName = read.readUTF();
		this.urlPath = read.readUTF();
		this.referral = read.readUTF();
		this.clickorview = read.readInt();
		this.cookieCreate = read.readLong();
		this.guid = read.readLong();
		this.zoneid = read.readInt();
		this.campaignid = read.readLong();
		this.itemid = read.readInt();
		this.pubid = read.readInt();
		this.revenue_type = read.readInt();
		this.eventid = read.readInt();
		this.pi = read.readInt();
		this.isEmpty = false;

	}

	/**
	 * isEmpty is not written, and readFields sets it to false, so the flag does not survive a
	 * round trip. Each writeUTF string is limited to 65535 encoded bytes.
	 */
	@Override
	public void write(DataOutput write) throws IOException {
		write.writeLong(this.timecreate);
		write.writeInt(this.browserCode);
		write.writeUTF(this.browserVer);
		write.writeInt(this.osCode);
		write.writeUTF(this.osVer);
		write.writeInt(this.bannerid);
		write.writeLong(ip);
		write.writeInt(geoId);
		write.writeUTF(this.domainName);
		write.writeUTF(this.urlPath);
		write.writeUTF(this.referral);
		write.writeInt(clickorview);
		write.writeLong(cookieCreate);
		write.writeLong(guid);
		write.writeInt(zoneid);
		write.writeLong(campaignid);
		write.writeInt(itemid);
		write.writeInt(pubid);
		write.writeInt(revenue_type);
		write.writeInt(eventid);
		write.writeInt(pi);
	}

	public long getTimecreate() {
		return timecreate;
	}

	public void setTimecreate(long timecreate) {
		this.timecreate = timecreate;
	}

	public int getBrowserCode() {
		return browserCode;
	}

	public void setBrowserCode(int browserCode) {
		this.browserCode = browserCode;
	}

	public String getBrowserVer() {
		return browserVer;
	}

	public String getOsVer() {
		return osVer;
	}

	public void setOsVer(String osVer) {
		this.osVer = osVer;
	}

	public void setBrowserVer(String browserVer) {
		this.browserVer = browserVer;
	}

	public int getOsCode() {
		return osCode;
	}

	public void setOsCode(int osCode) {
		this.osCode = osCode;
	}

	public int getBannerid() {
		return bannerid;
	}

	public void setBannerid(int bannerid) {
		this.bannerid = bannerid;
	}

	public long getIp() {
		return ip;
	}

	public void setIp(long ip) {
		this.ip = ip;
	}

	public int getGeoId() {
		return geoId;
	}

	public void setGeoId(int geoId) {
		this.geoId = geoId;
	}

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public String getUrlPath() {
		return urlPath;
	}

	public void setUrlPath(String urlPath) {
		this.urlPath = urlPath;
	}

	public String getReferral() {
		return referral;
	}

	public void setReferral(String referral) {
		this.referral = referral;
	}

	public int getClickorview() {
		return clickorview;
	}

	public void setClickorview(int clickorview) {
		this.clickorview = clickorview;
	}

	public long getCookieCreate() {
		return cookieCreate;
	}

	public void setCookieCreate(long cookieCreate) {
		this.cookieCreate = cookieCreate;
	}

	public long getGuid() {
		return guid;
	}

	public void setGuid(long guid) {
		this.guid = guid;
	}

	public int getZoneid() {
		return zoneid;
	}

	public void setZoneid(int zoneid) {
		this.zoneid = zoneid;
	}

	public long getCampaignid() {
		return campaignid;
	}

	public void setCampaignid(long campaignid) {
		this.campaignid = campaignid;
	}

	public int getItemid() {
		return itemid;
	}

	public void setItemid(int itemid) {
		this.itemid = itemid;
	}

	public int getPubid() {
		return pubid;
	}

	public void setPubid(int pubid) {
		this.pubid = pubid;
	}

	public int getRevenue_type() {
		return revenue_type;
	}

	public void setRevenue_type(int revenue_type) {
		this.revenue_type = revenue_type;
	}

	public int getEventid() {
		return eventid;
	}

	public void setEventid(int eventid) {
		this.eventid = eventid;
	}

	public int getPi() {
		return pi;
	}

	public void setPi(int pi) {
		this.pi = pi;
	}

	/**
	 * The sample has 21 columns, so the append makes 22 pieces. osVer prints XP, and referral
	 * prints the column-10 URL as given. Pi prints 0 even though column 20 holds 1, because the
	 * constructor never reads that column.
	 */
	public static void main(String[] args) {
		String line = "2012-09-14 23:59:52\t2\t14\t1\tXP\t159034\t3405832706\t50\tsite-two.example\t/musik/thi-sinh-nam-idol-hat-hit-da-deu-ngoc-trinh-20120914075922510.chn\thttp://cache.media.example/?key=KEY_PLACEHOLDER&pname=mediaplayer.swf&img=http://thumbs.media.example/site-two/L9DVw1wLluVcpmkOfooJZCOemKWnCx/2012/09/120914musikyasuy-02b31.jpg\t0\t2012-05-24 09:16:24\t13378257820346713\t2656\t1026834\t0\t-1\t9\t6\t1";
		AdsTVClog none = new AdsTVClog(line);
		System.out.println("the ip is " + none.getIp() + " Oscode "
				+ none.getOsCode() + " Pi is " + none.getPi() +" "+ none.getOsVer());
		System.out.println(none.getReferral());
	}
}

package com.zentalix.ads.model;

import com.zentalix.ads.util.StringUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import org.apache.hadoop.hbase.util.Bytes;
import org.apache.hadoop.io.Writable;

/**
 * Hadoop Writable for one tab-separated ad log line. The text constructor, toString, write and
 * readFields all list the same 22 values in the same order. Input columns 15 to 19 are never
 * stored.
 */
public class AdnLogData implements Writable {
	// VALUE RECORD
	private boolean isEmpty;
	private long timeCreate;
	private int browserCode;
	private String browserName;
	private String browserVer;
	private String osName;
	private int osCode;
	private String osVer;
	private int bannerId;
	private long ip;
	private String domain;
	private String path;
	// type =0:view type 1=click
	private int clickorView;
	private long cookieCreate;
	private int viewCount;
	private long guid;
	private int typeCode;
	private int geographic;
	private int zoneID;
	private String campain;
	private int channelID;
	/**
	 * Kept as text because the 32-digit transaction ids in the sample line are too large for a
	 * long.
	 */
	private String transactionId;
	private long bidId;

	/**
	 * True after the default constructor or after a rejected line; those records keep Java
	 * defaults, with every String null.
	 */
	public boolean isEmpty() {
		return isEmpty;
	}

	/**
	 * Hadoop creates an instance through this constructor before readFields fills it.
	 */
	public AdnLogData() {
		isEmpty = true;
	}

	public AdnLogData(String value) {
		// String.split drops trailing empty strings. A line whose last columns are blank therefore
		// gives fewer pieces and is rejected below, even when all its tabs are present.
		String[] splits = value.split("\\t");
		this.isEmpty = true;
		// Indexes up to 26 are read, so at least 27 columns are needed. A shorter line returns
		// with the record still empty. split never returns null.
		if (splits == null || splits.length <= 26) {
			return;
		}
		this.timeCreate = StringUtil.DateStrtoLong(splits[0]);
		this.browserCode = StringUtil.IntStr(splits[1]);
		this.browserName = splits[2];
		this.browserVer = splits[3];
		this.osName = splits[4];
		this.osCode = StringUtil.IntStr(splits[5]);
		this.osVer = splits[6];
		this.bannerId = StringUtil.IntStr(splits[7]);
		this.ip = StringUtil.LongStr(splits[8]);
		this.domain = splits[9];
		this.path = splits[10];
		this.clickorView = StringUtil.IntStr(splits[11]);
		this.cookieCreate = StringUtil.DateStrtoLong(splits[12]);
		this.viewCount = StringUtil.IntStr(splits[13]);
		this.guid = StringUtil.LongStr(splits[14]);
		// columns 15 to 19 are not used
		this.typeCode = StringUtil.IntStr(splits[20]);
		this.geographic = StringUtil.IntStr(splits[21]);
		this.zoneID = StringUtil.IntStr(splits[22]);
		this.campain = splits[23];
		this.channelID = StringUtil.IntStr(splits[24]);
		this.transactionId = splits[25];
		this.bidId = StringUtil.LongStr(splits[26]);
		// Set last, so isEmpty turns false only after every column has been assigned.
		isEmpty = false;
	}

	/**
	 * Returns value unchanged when it has at most one character and "0" otherwise: "7" stays "7",
	 * "12" becomes "0". A null value throws NullPointerException.
	 */
	public String cheatValue(String value) {
		if (value.length() > 1) {
			return "0";
		}
		return value;
	}

	@Override
	public String toString() {
		// Joins the 22 stored values with tabs, times as raw longs rather than date text and null
		// strings as "null". The output has 22 columns, fewer than the 27 the text constructor
		// needs, so parsing it again gives an empty record.
		StringBuffer strbf = new StringBuffer();
		strbf.append(timeCreate);
		strbf.append("\t");
		strbf.append(browserCode);
		strbf.append("\t");
		strbf.append(browserName);
		strbf.append("\t");
		strbf.append(browserVer);
		strbf.append("\t");
		strbf.append(osName);
		strbf.append("\t");
		strbf.append(osCode);
		strbf.append("\t");
		strbf.append(osVer);
		strbf.append("\t");
		strbf.append(bannerId);
		strbf.append("\t");
		strbf.append(ip);
		strbf.append("\t");
		strbf.append(domain);
		strbf.append("\t");
		strbf.append(path);
		strbf.append("\t");
		strbf.append(clickorView);
		strbf.append("\t");
		strbf.append(cookieCreate);
		strbf.append("\t");
		strbf.append(viewCount);
		strbf.append("\t");
		strbf.append(guid);
		strbf.append("\t");
		strbf.append(typeCode);
		strbf.append("\t");
		strbf.append(geographic);
		strbf.append("\t");
		strbf.append(zoneID);
		strbf.append("\t");
		strbf.append(campain);
		strbf.append("\t");
		strbf.append(channelID);
		strbf.append("\t");
		strbf.append(transactionId);
		strbf.append("\t");
		strbf.append(bidId);
		return strbf.toString();
	}

	public String getCampain() {
		return campain;
	}

	public void setCampain(String campain) {
		this.campain = campain;
	}

	public long getTimeCreate() {
		return timeCreate;
	}

	public int getBrowserCode() {
		return browserCode;
	}

	public String getBrowserName() {
		return browserName;
	}

	public String getBrowserVer() {
		return browserVer;
	}

	public String getOsName() {
		return osName;
	}

	public int getOsCode() {
		return osCode;
	}

	public String getOsVer() {
		return osVer;
	}

	public int getBannerId() {
		return bannerId;
	}

	public long getIp() {
		return ip;
	}

	public String getDomain() {
		return domain;
	}

	public String getPath() {
		return path;
	}

	/**
	 * Same value as getClickorView, returned as an int, not a boolean.
	 */
	public int isClickorView() {
		return clickorView;
	}

	public long getCookieCreate() {
		return cookieCreate;
	}

	public int getViewCount() {
		return viewCount;
	}

	public long getGuid() {
		return guid;
	}

	public int getGeographic() {
		return geographic;
	}

	public int getZoneID() {
		return zoneID;
	}

	public int getChannelID() {
		return channelID;
	}

	/**
	 * typeCode also backs getTypeCode, setTypeCode, getBytesLocation and setLocation, so a change
	 * through any of them shows in all.
	 */
	public int getTypeProduct() {
		return typeCode;
	}

	public void setTypeProduct(int typeProduct) {
		this.typeCode = typeProduct;
	}

	/**
	 * Bytes.toBytes gives 8 big-endian bytes for a long and 4 for an int, and the numeric getBytes
	 * methods below rely on this.
	 */
	public byte[] getBytesTimeCreate() {
		return Bytes.toBytes(timeCreate);
	}

	/**
	 * @param timeCreate
	 *            the timeCreate to set
	 */
	public void setTimeCreate(long timeCreate) {
		this.timeCreate = timeCreate;
	}

	/**
	 * @return the browserCode in byte to set qualifier to hbase
	 */
	public byte[] getBytesBrowserCode() {
		return Bytes.toBytes(browserCode);
	}

	/**
	 * @param browserCode
	 *            the browserCode to set
	 */
	public void setBrowserCode(int browserCode) {
		this.browserCode = browserCode;
	}

	/**
	 * @return the Browser Name in byte to set qualifier to hbase
	 */
	public byte[] getBytesBrowserName() {
		// String.getBytes uses the platform default charset. On an empty record the field is null
		// and this throws NullPointerException, as do the other String getBytes methods.
		return browserName.getBytes();
	}

	/**
	 * @param browserName
	 *            the browserName to set
	 */
	public void setBrowserName(String browserName) {
		this.browserName = browserName;
	}

	/**
	 * @return the Browser_ver in byte to set qualifier to hbase
	 */
	public byte[] getBytesBrowser_ver() {
		return browserVer.getBytes();
	}

	/**
	 * @param browserVer
	 *            the browserVer to set
	 */
	public void setBrowserVer(String browserVer) {
		this.browserVer = browserVer;
	}

	/**
	 * @return the OS Name byte to set qualifier to hbase
	 */
	public byte[] getBytesOsName() {
		return osName.getBytes();
	}

	/**
	 * @param osName
	 *            the osName to set
	 */
	public void setOsName(String osName) {
		this.osName = osName;
	}

	/**
	 * @return the OS Code byte to set qualifier to hbase
	 */
	public byte[] getBytesOsCode() {
		return Bytes.toBytes(osCode);
	}

	/**
	 * @param osCode
	 *            the osCode to set
	 */
	public void setOsCode(int osCode) {
		this.osCode = osCode;
	}

	/**
	 * @return the OS Ver byte to set qualifier to hbase
	 */
	public byte[] getBytesOsVer() {
		return osVer.getBytes();
	}

	/**
	 * @param osVer
	 *            the osVer to set
	 */
	public void setOsVer(String osVer) {
		this.osVer = osVer;
	}

	/**
	 * @return the Banner ID byte to set qualifier to hbase
	 */
	public byte[] getBytesBannerId() {
		return Bytes.toBytes(bannerId);
	}

	/**
	 * @param bannerId
	 *            the bannerId to set
	 */
	public void setBannerId(int bannerId) {
		this.bannerId = bannerId;
	}

	/**
	 * @return the IP byte to set qualifier to hbase
	 */
	public byte[] getBytesIp() {
		return Bytes.toBytes(ip);
	}

	/**
	 * @param ip
	 *            the ip to set
	 */
	public void setIp(long ip) {
		this.ip = ip;
	}

	/**
	 * @return the Domain byte to set qualifier to hbase
	 */
	public byte[] getBytesDomain() {
		return domain.getBytes();
	}

	/**
	 * @param domain
	 *            the domain to set
	 */
	public void setDomain(String domain) {
		this.domain = domain;
	}

	/**
	 * @return the Path byte to set qualifier to hbase
	 */
	public byte[] getBytesPath() {
		return path.getBytes();
	}

	/**
	 * @param path
	 *            the path to set
	 */
	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * @return the ClickView byte to set qualifier to hbase
	 */
	public byte[] getBytesClickorView() {
		return Bytes.toBytes(clickorView);
	}

	/**
	 * @param clickorView
	 *            the clickorView to set
	 */
	public void setClickorView(int clickorView) {
		this.clickorView = clickorView;
	}

	/**
	 * @return The Cookie create byte to set qualifier to hbase
	 */
	public byte[] getBytesCookieCreate() {
		return Bytes.toBytes(cookieCreate);
	}

	/**
	 * @param cookieCreate
	 *            the cookieCreate to set
	 */
	public void setCookieCreate(long cookieCreate) {
		this.cookieCreate = cookieCreate;
	}

	/**
	 * @return view count byte to set qualifier to hbase
	 */
	public byte[] getBytesViewCount() {
		return Bytes.toBytes(viewCount);
	}

	/**
	 * @param viewCount
	 *            the viewCount to set
	 */
	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	/**
	 * @return the Guid byte to set qualifier to hbase
	 */
	public byte[] getBytesGuid() {
		return Bytes.toBytes(guid);
	}

	/**
	 * @param guid
	 *            the guid to set
	 */
	public void setGuid(long guid) {
		this.guid = guid;
	}

	/**
	 * Encodes typeCode; there is no separate location field.
	 */
	public byte[] getBytesLocation() {
		return Bytes.toBytes(typeCode);
	}

	/**
	 * @param location
	 *            the location to set
	 */
	public void setLocation(int location) {
		this.typeCode = location;
	}

	/**
	 * @return the geographic byte to set qualifier to hbase
	 */
	public byte[] getBytesGeographic() {
		return Bytes.toBytes(geographic);
	}

	/**
	 * @param geographic
	 *            the geographic to set
	 */
	public void setGeographic(int geographic) {
		this.geographic = geographic;
	}

	public byte[] getBytesZoneID() {
		return Bytes.toBytes(zoneID);
	}

	/**
	 * @param zoneID
	 *            the zoneID to set
	 */
	public void setZoneID(int zoneID) {
		this.zoneID = zoneID;
	}

	/**
	 * @return the CampaignID byte to set qualifier to hbase
	 */
	public byte[] getBytesCampainID() {
		return campain.getBytes();
	}

	/**
	 * @param campainID
	 *            the campainID to set
	 */
	public void setCampainID(String campainID) {
		this.campain = campainID;
	}

	/**
	 * @return the ChannelID byte to set qualifier to hbase
	 */
	public byte[] getBytesChannelID() {
		return Bytes.toBytes(channelID);
	}

	/**
	 * @param channelID
	 *            the channelID to set
	 */
	public void setChannelID(int channelID) {
		this.channelID = channelID;
	}

	/**
	 * @return the typeCode
	 */
	public int getTypeCode() {
		return typeCode;
	}

	/**
	 * @param typeCode
	 *            the typeCode to set
	 */
	public void setTypeCode(int typeCode) {
		this.typeCode = typeCode;
	}

	/**
	 * @return the transactionId
	 */
	public String getTransactionId() {
		return transactionId;
	}

	/**
	 * @param transactionId
	 *            the transactionId to set
	 */
	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	/**
	 * @return the bidId
	 */
	public long getBidId() {
		return bidId;
	}

	/**
	 * @param bidId
	 *            the bidId to set
	 */
	public void setBidId(long bidId) {
		this.bidId = bidId;
	}

	/**
	 * @return the clickorView
	 */
	public int getClickorView() {
		return clickorView;
	}

	/**
	 * Must read in exactly the order write writes. Changing one side without the other shifts
	 * every later field.
	 */
	@Override
	public void readFields(DataInput in) throws IOException {
		timeCreate = in.readLong();
		browserCode = in.readInt();
		browserName = in.readUTF();
		browserVer = in.readUTF();
		osName = in.readUTF();
		osCode = in.readInt();
		osVer = in.readUTF();
		bannerId = in.readInt();
		ip = in.readLong();
		domain = in.readUTF();
		path = in.readUTF();
		clickorView = in.readInt();
		cookieCreate = in.readLong();
		viewCount = in.readInt();
		guid = in.readLong();
		typeCode = in.readInt();
		geographic = in.readInt();
		zoneID = in.readInt();
		campain = in.readUTF();
		channelID = in.readInt();
		transactionId = in.readUTF();
		bidId = in.readLong();
		// isEmpty is not in the stream, so any record read back is marked non-empty.
		isEmpty = false;
	}

	/**
	 * writeUTF throws NullPointerException on a null string, so all seven String fields must be
	 * set first. Each one is also limited to 65535 bytes of modified UTF-8.
	 */
	@Override
	public void write(DataOutput out) throws IOException {
		out.writeLong(timeCreate);
		out.writeInt(browserCode);
		out.writeUTF(browserName);
		out.writeUTF(browserVer);
		out.writeUTF(osName);
		out.writeInt(osCode);
		out.writeUTF(osVer);
		out.writeInt(bannerId);
		out.writeLong(ip);
		out.writeUTF(domain);
		out.writeUTF(path);
		out.writeInt(clickorView);
		out.writeLong(cookieCreate);
		out.writeInt(viewCount);
		out.writeLong(guid);
		out.writeInt(typeCode);
		out.writeInt(geographic);
		out.writeInt(zoneID);
		out.writeUTF(campain);
		out.writeInt(channelID);
		out.writeUTF(transactionId);
		out.writeLong(bidId);
	}

	/**
	 * Parses a 27-column sample line. Column 8 (3405832714) is larger than an int, which is why ip
	 * is a long. Column 20 ("12") feeds getTypeProduct and column 21 ("59") feeds getGeographic.
	 */
	public static void main(String[] args) {
		AdnLogData ads = new AdnLogData(
				"2014-05-30 10:34:40\t4\tChrome\t35.0.1916.\tWindows\t1\t5.1\t73\t3405832714\tnews.example\t/video/m-countdown-1min-1sec-never-ever-jiyeon-80319.chn\t0\t2014-04-23 06:43:09\t1\t1398210181906914741\t30\t5\t2014\t10\t34\t12\t59\t9987\t13\t-1\t14014208805961620312550898570830\t109519");
		System.out.println("Ip is " + ads.getIp());
		System.out.println("geographic is " + ads.getGeographic());
		System.out.println("type product is " + ads.getTypeProduct());
	}

}

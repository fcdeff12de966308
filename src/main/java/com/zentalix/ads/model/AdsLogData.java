/*
 * Holds one ad log record that arrives as a tab-separated line of at least 25 columns, keeps it in
 * typed fields, and carries it through Hadoop as a Writable. It is filled either by the string
 * constructor, which clears isEmpty only for long enough lines, or by readFields on an object made
 * with the no-arg constructor. write and readFields share one fixed field order, because the
 * stream holds no field names. toString prints that same order tab-separated, and the getBytes
 * methods return single fields in HBase byte form. The layout has no request id, so its records
 * are not interchangeable with AdsCpcSponsor records.
 */
package com.zentalix.ads.model;

import com.zentalix.ads.util.StringUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import org.apache.hadoop.hbase.util.Bytes;
import org.apache.hadoop.io.Writable;

public class AdsLogData implements Writable {
	
	/**
	 * True until a line has been parsed or a record read, so callers can skip lines the
	 * constructor could not map.
	 */
	private boolean isEmpty;
	private long time_create;
	private int browser_code;//id trinh duyet
	private String browser_name;//ten trinh duyet
	private String browser_ver;//phien ban cua trinh duyet
	private String os_name;// ten he dieu hanh
	private int os_code;//id os
	private String os_ver;//phien ban cua os
	private int bannerId;//id banner
	private long ip;//ip long
	private String domain;//domain
	private String path;//url 
	private int clickorView;//0 -click 1-view
	private long cookie_create;//thoi gian cua cookie
	private int viewCount;//so lan view, trong mot id
	private long guid;//id cookie
	private int isNewIndex;//0-new guid, 1-old guid
	private int geographic;// loai dia ban
	private int zoneID;//zone id
	private String campain;
	private int channelID;
	
	public boolean isEmpty() {
		return isEmpty;
	}
	
	public AdsLogData(){
		isEmpty = true;
	}
	
	public AdsLogData(String value){
		// Trailing empty columns are dropped by String.split, which can bring a line below the
		// 25-column minimum.
		String[] splits = value.split("\\t");
		this.isEmpty = true;
		// The highest index read below is 23, yet the check still requires 25 columns. A shorter
		// line leaves every field at its default and isEmpty true.
		if(splits!=null && splits.length >= 25){
			// Dates in columns 0 and 12 are converted to longs by StringUtil.DateStrtoLong. The
			// numeric columns are parsed with IntStr or LongStr, and the text columns are stored
			// unchanged.
			this.time_create = StringUtil.DateStrtoLong(splits[0]);
			this.browser_code = StringUtil.IntStr(splits[1]);
			this.browser_name = splits[2];
			this.browser_ver = splits[3];
			this.os_name = splits[4];
			this.os_code = StringUtil.IntStr(splits[5]);
			this.os_ver = splits[6];
			this.bannerId = StringUtil.IntStr(splits[7]);
			this.ip = StringUtil.LongStr(splits[8]);
			this.domain = splits[9];
			this.path = splits[10];
			this.clickorView = StringUtil.IntStr(splits[11]);
			this.cookie_create = StringUtil.DateStrtoLong(splits[12]);
			this.viewCount = StringUtil.IntStr(splits[13]);
			this.guid = StringUtil.LongStr(splits[14]);
			
			// Columns 15 to 19 are never read, so isNewIndex is taken from column 20.
			this.isNewIndex = StringUtil.IntStr(splits[20]);
			this.geographic = StringUtil.IntStr(splits[21]);
			this.zoneID = StringUtil.IntStr(splits[22]);
			this.campain = splits[23];
			// Every record built from a line gets channel -1, whatever its later columns hold.
			this.channelID =  -1;
			this.isEmpty = false;
		}
	}
	
	/**
	 * Returns the value as is when it has zero or one character and "0" otherwise. A null value
	 * throws NullPointerException.
	 */
	public String cheatValue(String value){
		if(value.length() > 1){
			return "0";
		}
		return value;
	}
	
	@Override
	public String toString(){
		// Prints the 20 data fields tab-separated in declaration order, with both dates as parsed
		// longs rather than date strings.
		StringBuffer strbf = new StringBuffer();
		strbf.append(this.time_create);
		strbf.append("\t");
		strbf.append(this.browser_code);
		strbf.append("\t");
		strbf.append(this.browser_name);
		strbf.append("\t");
		
		strbf.append(this.browser_ver);
		strbf.append("\t");
		strbf.append(this.os_name);
		strbf.append("\t");
		strbf.append(this.os_code);
		strbf.append("\t");
		strbf.append(this.os_ver);
		strbf.append("\t");
		
		strbf.append(this.bannerId);
		strbf.append("\t");
		strbf.append(this.ip);
		strbf.append("\t");
		strbf.append(this.domain);
		strbf.append("\t");
		
		strbf.append(this.path);
		strbf.append("\t");
		strbf.append(this.clickorView);
		strbf.append("\t");
		strbf.append(this.cookie_create);
		strbf.append("\t");
		
		strbf.append(this.viewCount);
		strbf.append("\t");		
		strbf.append(this.guid);
		strbf.append("\t");
		strbf.append(this.isNewIndex);
		strbf.append("\t");
		
		strbf.append(this.geographic);
		strbf.append("\t");
		strbf.append(this.zoneID);
		strbf.append("\t");
		strbf.append(this.campain);
		strbf.append("\t");
		
		// channelID ends the line with no trailing tab, and for line-built records it prints as
		// -1.
		strbf.append(this.channelID);		
		return strbf.toString();
	}

	
	
	public String getCampain() {
		return campain;
	}

	public void setCampain(String campain) {
		this.campain = campain;
	}

	public long getTime_create() {
		return time_create;
	}

	public int getBrowser_code() {
		return browser_code;
	}

	public String getBrowser_name() {
		return browser_name;
	}

	public String getBrowser_ver() {
		return browser_ver;
	}

	public String getOs_name() {
		return os_name;
	}

	public int getOs_code() {
		return os_code;
	}

	public String getOs_ver() {
		return os_ver;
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
	 * Returns the raw int, which the field comment documents as 0 for a click and 1 for a view.
	 */
	public int isClickorView() {
		return clickorView;
	}

	public long getCookie_create() {
		return cookie_create;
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

	public int getIsNewIndex() {
		return isNewIndex;
	}

	public void setIsNewIndex(int isNewIndex) {
		this.isNewIndex = isNewIndex;
	}

	/**
	 * Numeric getters return Bytes.toBytes output: 8 big-endian bytes for a long, 4 for an int.
	 * String getters use the platform default charset and fail on a null field.
	 */
	public byte[] getBytesTime_create() {
		return Bytes.toBytes(time_create);
	}

	public void setTime_create(long timeCreate) {
		this.time_create = timeCreate;
	}

	public byte[] getBytesBrowser_code() {
		return Bytes.toBytes(browser_code);
	}

	public void setBrowser_code(int browserCode) {
		this.browser_code = browserCode;
	}

	public byte[] getBytesBrowser_name() {
		return browser_name.getBytes();
	}

	public void setBrowser_name(String browserName) {
		this.browser_name = browserName;
	}

	public byte[] getBytesBrowser_ver() {
		return browser_ver.getBytes();
	}

	public void setBrowser_ver(String browserVer) {
		this.browser_ver = browserVer;
	}

	public byte[] getBytesOs_name() {
		return os_name.getBytes();
	}

	public void setOs_name(String osName) {
		this.os_name = osName;
	}

	public byte[] getBytesOs_code() {
		return Bytes.toBytes(os_code);
	}

	public void setOs_code(int osCode) {
		this.os_code = osCode;
	}

	public byte[] getBytesOs_ver() {
		return os_ver.getBytes();
	}

	public void setOs_ver(String osVer) {
		this.os_ver = osVer;
	}

	public byte[] getBytesBannerId() {
		return Bytes.toBytes(bannerId);
	}

	public void setBannerId(int bannerId) {
		this.bannerId = bannerId;
	}

	public byte[] getBytesIp() {
		return Bytes.toBytes(ip);
	}

	public void setIp(long ip) {
		this.ip = ip;
	}

	public byte[] getBytesDomain() {
		return domain.getBytes();
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public byte[] getBytesPath() {
		return path.getBytes();
	}

	public void setPath(String path) {
		this.path = path;
	}

	public byte[] getBytesClickorView() {
		return Bytes.toBytes(clickorView);
	}

	public void setClickorView(int clickorView) {
		this.clickorView = clickorView;
	}

	public byte[] getBytesCookie_create() {
		return Bytes.toBytes(cookie_create);
	}

	public void setCookie_create(long cookieCreate) {
		this.cookie_create = cookieCreate;
	}

	public byte[] getBytesViewCount() {
		return Bytes.toBytes(viewCount);
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	public byte[] getBytesGuid() {
		return Bytes.toBytes(guid);
	}

	public void setGuid(long guid) {
		this.guid = guid;
	}

	public byte[] getBytesNewIndex() {
		return Bytes.toBytes(isNewIndex);
	}

	/**
	 * Writes the same field as setIsNewIndex.
	 */
	public void setNewIndex(int isNewIndex) {
		this.isNewIndex = isNewIndex;
	}

	public byte[] getBytesGeographic() {
		return Bytes.toBytes(geographic);
	}

	public void setGeographic(int geographic) {
		this.geographic = geographic;
	}

	public byte[] getBytesZoneID() {
		return Bytes.toBytes(zoneID);
	}

	public void setZoneID(int zoneID) {
		this.zoneID = zoneID;
	}

	public byte[] getBytesCampainID() {
		return campain.getBytes();
	}

	/**
	 * Updates the same campain field as setCampain.
	 */
	public void setCampainID(String campainID) {
		this.campain = campainID;
	}

	public byte[] getBytesChannelID() {
		return Bytes.toBytes(channelID);
	}

	public void setChannelID(int channelID) {
		this.channelID = channelID;
	}

	@Override
	public void readFields(DataInput in) throws IOException {
		this.time_create = in.readLong();
		this.browser_code = in.readInt();
		this.browser_name = in.readUTF();
		
		this.browser_ver = in.readUTF();
		this.os_name = in.readUTF();
		this.os_code = in.readInt();
		this.os_ver = in.readUTF();
		
		this.bannerId = in.readInt();
		this.ip = in.readLong();
		this.domain = in.readUTF();
		
		this.path = in.readUTF();
		
		this.clickorView = in.readInt();
		this.cookie_create = in.readLong();		
		this.viewCount = in.readInt();
		
		this.guid = in.readLong();
		this.isNewIndex = in.readInt();
		this.geographic = in.readInt();		
		this.zoneID = in.readInt();
		
		this.campain = in.readUTF();		
		this.channelID = in.readInt();
		this.isEmpty = false;
	}

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeLong(time_create);
		out.writeInt(browser_code);
		out.writeUTF(browser_name);
		
		out.writeUTF(browser_ver);
		out.writeUTF(os_name);
		out.writeInt(os_code);
		out.writeUTF(os_ver);
		
		out.writeInt(bannerId);
		out.writeLong(ip);
		out.writeUTF(domain);
		
		out.writeUTF(path);
		
		out.writeInt(clickorView);
		out.writeLong(cookie_create);		
		out.writeInt(viewCount);
		
		out.writeLong(guid);
		out.writeInt(isNewIndex);
		out.writeInt(geographic);		
		out.writeInt(zoneID);
		
		out.writeUTF(campain);		
		out.writeInt(channelID);	
	}
	
	/**
	 * Parses a sample line and prints only the IP column after parsing.
	 */
	public static void main(String[] args) {
		AdsLogData ads = new AdsLogData("2014-01-16 07:54:27\t4\tChrome\t30.0.1599.\tWindows\t1\t5.1\t254616\t3405803796\ttinkinhdoanh.com.vn\t/kie-tien-trieu-moi-ngay-nho-cho-quang-cao-tren-cac-vi-tri-nhay-cam/6656.html\t1\t2014-01-15 12:50:49\t1\t13897650420204347\t16\t1\t2014\t7\t54\t-1\t5\t8005\t1044032\t-1\t103202 adv1389833656384.dat");
		System.out.println(ads.getIp());
	}
}

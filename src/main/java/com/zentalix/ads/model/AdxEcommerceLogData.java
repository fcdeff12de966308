/*
 * Holds one ad log record as 22 typed fields. It is built in one of two ways: by splitting a
 * tab-separated log line, or by Hadoop's Writable protocol. The String constructor maps fixed
 * column positions to fields and marks the record non-empty only when the line has at least 27
 * columns. write and readFields must keep one shared field order. toString emits the same 22
 * fields separated by tabs, and the getBytes methods turn single fields into byte arrays.
 */
package com.zentalix.ads.model;

import com.zentalix.ads.util.StringUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import org.apache.hadoop.hbase.util.Bytes;
import org.apache.hadoop.io.Writable;

public class AdxEcommerceLogData implements Writable{
	/**
	 * True until a long enough line or a binary record has been read; it is not part of the
	 * serialized form, so a record sent through write and readFields always arrives non-empty.
	 */
	private boolean isEmpty;
	private long timeCreate ;
	private int browserCode ;
	private String browserName;
	private String browserVer ;
	private String osName ;
	private int osCode ;
	private String osVer ;
	private int bannerId ;
	private long ip ;
	private String domain ;
	private String path ;
	private int clickorView ;
	private long cookieCreate;
	private int viewCount;
	private long guid ;
	private int typeCode ;
	private int geographic ;
	private int zoneID ;
	private String campain;
	private int channelID ;
	private String transactionId ;
	private long bidId ;
	
	
	public boolean isEmpty() {
		return isEmpty;
	}
	
	/**
	 * Leaves numbers at 0, strings null and isEmpty true; Hadoop creates Writable instances
	 * through this no-arg form before calling readFields.
	 */
	public AdxEcommerceLogData() {
		isEmpty = true;
	}
	public AdxEcommerceLogData(String value) {
		// split with a regex drops trailing empty strings, so a line whose last columns are empty
		// can yield fewer than 27 parts and the record stays empty.
		String[] splits = value.split("\\t");
		isEmpty = true;
		// columns 15-19 are not used
		if(splits!=null && splits.length>26)
		{
			this.timeCreate = StringUtil.DateStrtoLong(splits[0]);
			this.browserCode = StringUtil.IntStr(splits[1]);
			this.browserName = splits[2];
			this.browserVer = splits[3];
			this.osName = splits[4];
			// A column holding exactly one space gives osCode 0 without parsing; the sample line
			// in main has such a space in column 5.
			if(splits[5].equals(" "))
			{
				this.osCode = 0;
			}
			else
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
			// Indexes jump from 14 to 20 here, so typeCode comes from column 20 and bidId from
			// column 26, the last one read; any columns after 26 are ignored.
			this.typeCode = StringUtil.IntStr(splits[20]);
			this.geographic = StringUtil.IntStr(splits[21]);
			this.zoneID = StringUtil.IntStr(splits[22]);
			this.campain = splits[23];
			this.channelID = StringUtil.IntStr(splits[24]);
			this.transactionId = splits[25];
			this.bidId = StringUtil.LongStr(splits[26]);
			isEmpty = false;
		}
		
	}
	/**
	 * Keeps a value of length 0 or 1 as it is and replaces any longer one with "0": for example
	 * "7" stays "7" and "12" becomes "0"; a null argument throws NullPointerException.
	 */
	public String cheatValue(String value)
	{
		if(value.length()>1)
		{
			return "0";
		}
		else
			return value;
	}
	/**
	 * Joins the 22 fields with tabs in field order, leaving out isEmpty and columns 15-19, so
	 * typeCode follows guid directly; this text has only 22 columns, so passing it back to the
	 * String constructor gives an empty record.
	 */
	@Override
	public String toString() {
		StringBuffer strbf = new StringBuffer();
		strbf.append(timeCreate).append("\t").append(browserCode).append("\t")
		.append(browserName).append("\t").append(browserVer).append("\t")
		.append(osName).append("\t").append(osCode).append("\t").append(osVer)
		.append("\t").append(bannerId).append("\t").append(ip).append("\t")
		.append(domain).append("\t").append(path).append("\t")
		.append(clickorView).append("\t").append(cookieCreate).append("\t")
		.append(viewCount).append("\t").append(guid).append("\t")
		.append(typeCode).append("\t").append(geographic)
		.append("\t").append(zoneID).append("\t")
		.append(campain).append("\t").append(channelID).append("\t")
		.append(transactionId).append("\t").append(bidId);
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
	 * Reads the same field as getClickorView.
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
	 * getTypeProduct, getTypeCode and getBytesLocation all read typeCode, and setTypeProduct,
	 * setTypeCode and setLocation all write it.
	 */
	public int getTypeProduct()
	{
		return typeCode;
	}
	public void setTypeProduct(int typeProduct) {
		typeCode=typeProduct;
	}
	/**
	 * Numeric fields become big-endian arrays through HBase Bytes, 8 bytes for long fields and 4
	 * for int fields.
	 */
	public byte[] getBytesTimeCreate()
	{
		return Bytes.toBytes(timeCreate);
	}
	public void setTimeCreate(long timeCreate) {
		this.timeCreate = timeCreate;
	}
	public byte[] getBytesBrowserCode() {
		return Bytes.toBytes(browserCode);
	}

	public void setBrowserCode(int browserCode) {
		this.browserCode = browserCode;
	}

	/**
	 * String fields are encoded with the platform default charset and throw NullPointerException
	 * while the field is still null, as after the no-arg constructor or a short input line.
	 */
	public byte[] getBytesBrowserName() {
		return browserName.getBytes();
	}

	public void setBrowserName(String browserName) {
		this.browserName = browserName;
	}

	public byte[] getBytesBrowser_ver() {
		return browserVer.getBytes();
	}

	public void setBrowserVer(String browserVer) {
		this.browserVer = browserVer;
	}

	public byte[] getBytesOsName() {
		return osName.getBytes();
	}

	public void setOsName(String osName) {
		this.osName = osName;
	}

	public byte[] getBytesOsCode() {
		return Bytes.toBytes(osCode);
	}

	public void setOsCode(int osCode) {
		this.osCode = osCode;
	}

	public byte[] getBytesOsVer() {
		return osVer.getBytes();
	}

	public void setOsVer(String osVer) {
		this.osVer = osVer;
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

	public byte[] getBytesCookieCreate() {
		return Bytes.toBytes(cookieCreate);
	}

	public void setCookieCreate(long cookieCreate) {
		this.cookieCreate = cookieCreate;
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

	public byte[] getBytesLocation() {
		return Bytes.toBytes(typeCode);
	}

	public void setLocation(int location) {
		this.typeCode = location;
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
	 * Writes the same campain field as setCampain.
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

	public int getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(int typeCode) {
		this.typeCode = typeCode;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}
	public long getBidId() {
		return bidId;
	}

	public void setBidId(long bidId) {
		this.bidId = bidId;
	}

	public int getClickorView() {
		return clickorView;
	}
	/**
	 * Reads fields in exactly the order write emits them; changing either method alone shifts
	 * every later field. It marks the record non-empty even when every value read is zero.
	 */
	@Override
	public void readFields(DataInput in) throws IOException {
		this.timeCreate = in.readLong() ;
		this.browserCode = in.readInt() ;
		this.browserName = in.readUTF();
		this.browserVer = in.readUTF() ;
		this.osName = in.readUTF() ;
		this.osCode = in.readInt() ;
		this.osVer = in.readUTF() ;
		this.bannerId = in.readInt() ;
		this.ip = in.readLong() ;
		this.domain = in.readUTF() ;
		this.path = in.readUTF() ;
		this.clickorView = in.readInt() ;
		this.cookieCreate = in.readLong();
		this.viewCount = in.readInt();
		this.guid = in.readLong() ;
		this.typeCode = in.readInt() ;
		this.geographic = in.readInt() ;
		this.zoneID = in.readInt() ;
		this.campain = in.readUTF();
		this.channelID = in.readInt() ;
		this.transactionId = in.readUTF();
		this.bidId = in.readLong() ;
		this.isEmpty = false;
	}
	/**
	 * Longs take 8 bytes, ints 4, and strings get writeUTF's 2-byte length prefix. Every string
	 * field must be non-null and at most 65535 bytes in modified UTF-8, so a record left empty by
	 * the no-arg constructor cannot be written.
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
	 * Parses a 28-column sample line, which passes the length check, and prints the values read
	 * from columns 8, 21 and 20.
	 */
	public static void main(String[] args) {
		String str = "2015-01-13 20:02:26\t12\t \t0\t5\t \t \t23\t3405832714\tsoha.vn\t/giai-tri/nhiep-anh-gia-len-tieng-ve-doi-mat-ky-la-cua-ky-duyen-20150113070912141.htm\t0\t2015-01-07 22:27:06\t1\t1420644426190710095\t13\t1\t2015\t20\t2\t11\t5\t14765\t4\t-1\t142115414650445141281872090252605\t92462233\t1421153980187";
	    AdxEcommerceLogData ads = new AdxEcommerceLogData(str);
	    System.out.println("Ip is "+ads.getIp());
	    System.out.println("geographic is "+ads.getGeographic());
	    System.out.println("type product is "+ads.getTypeProduct());
	    
	}
}

/*
 * Holds one ad log record and moves it between three forms: a 25-field tab-separated text line
 * parsed by the String constructor, Hadoop's binary Writable stream through write and readFields,
 * and HBase cell bytes through the getBytes accessors. The isEmpty flag stays true after either
 * constructor unless the line parses, and readFields clears it, so callers check isEmpty() before
 * using the fields. write and readFields carry no field names, so both must keep the same field
 * order and types. toString emits the 20 stored fields tab-separated, with timestamps as numbers.
 */
package com.zentalix.ads.model;

import com.zentalix.ads.util.StringUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import org.apache.hadoop.hbase.util.Bytes;
import org.apache.hadoop.io.Writable;

public class AdsLogDataV2 implements Writable {
	/**
	 * False only after a successful text parse or a readFields call; write never serializes it.
	 */
	private boolean isEmpty;
	private long time_create;
	private int b_code;
	private String b_name;
	private String b_ver;
	private String os_name;
	private int os_code;
	private String os_ver;
	private int banner_id;
	private long ip;
	private String domain;
	private String path;
	private int isclick;
	private long cookie_create;
	private int view_count;
	private long guid;
	private int isNewIndex;
	private int geographic;
	private int zoneID;
	private String campainID;
	private int channelID;

	public boolean isEmpty() {
		return isEmpty;
	}

	/**
	 * Hadoop creates a Writable through its no-argument constructor before calling readFields, so
	 * every field starts at its Java default here.
	 */
	public AdsLogDataV2() {
		isEmpty = true;
	}

	public AdsLogDataV2(String value) {
		// value must not be null. String.split drops trailing empty strings, so a line whose last
		// field is empty yields 24 pieces and fails the check below, while empty fields in the
		// middle, such as an empty path, still count.
		String[] splits = value.split("\\t");
		isEmpty = true;
		// Only exactly 25 pieces are accepted; any other count returns early with every field at
		// its default and isEmpty still true.
		if (splits == null || splits.length != 25)
			return;
		// Times and numbers go through StringUtil converters; string fields are stored as given.
		time_create = StringUtil.DateStrtoLong(splits[0]);
		b_code = StringUtil.IntStr(splits[1]);
		b_name = splits[2];
		b_ver = splits[3];
		os_name = splits[4];
		os_code = StringUtil.IntStr(splits[5]);
		os_ver = splits[6];
		banner_id = StringUtil.IntStr(splits[7]);
		ip = StringUtil.LongStr(splits[8]);
		domain = splits[9];
		path = splits[10];
		isclick = StringUtil.IntStr(splits[11]);
		cookie_create = StringUtil.DateStrtoLong(splits[12]);
		view_count = StringUtil.IntStr(splits[13]);
		guid = StringUtil.LongStr(splits[14]);
		// Indices 15 through 19 are not read; the next stored field comes from index 20.
		isNewIndex = StringUtil.IntStr(splits[20]);
		geographic = StringUtil.IntStr(splits[21]);
		zoneID = StringUtil.IntStr(splits[22]);
		campainID = splits[23];
		channelID = StringUtil.IntStr(splits[24]);
		// Reached only when all 25 pieces were present and every conversion returned.
		isEmpty = false;
	}

	@Override
	public String toString() {
		// The result has 20 fields rather than 25 and holds times as numbers, so it cannot be fed
		// back into the String constructor; null strings appear as "null".
		StringBuffer strbf = new StringBuffer();
		strbf.append(time_create);
		strbf.append("\t");
		strbf.append(b_code);
		strbf.append("\t");
		strbf.append(b_name);
		strbf.append("\t");
		strbf.append(b_ver);
		strbf.append("\t");
		strbf.append(os_name);
		strbf.append("\t");
		strbf.append(os_code);
		strbf.append("\t");
		strbf.append(os_ver);
		strbf.append("\t");
		strbf.append(banner_id);
		strbf.append("\t");
		strbf.append(ip);
		strbf.append("\t");
		strbf.append(domain);
		strbf.append("\t");
		strbf.append(path);
		strbf.append("\t");
		strbf.append(isclick);
		strbf.append("\t");
		strbf.append(cookie_create);
		strbf.append("\t");
		strbf.append(view_count);
		strbf.append("\t");
		strbf.append(guid);
		strbf.append("\t");
		strbf.append(isNewIndex);
		strbf.append("\t");
		strbf.append(geographic);
		strbf.append("\t");
		strbf.append(zoneID);
		strbf.append("\t");
		strbf.append(campainID);
		strbf.append("\t");
		strbf.append(channelID);
		return strbf.toString();
	}

	/**
	 * getCampain, setCampain and setCampainID all read or write the same campainID field.
	 */
	public String getCampain() {
		return campainID;
	}

	public void setCampain(String campainID) {
		this.campainID = campainID;
	}

	/* *****************************************
	 * Getter
	 */
	public long getTime_create() {
		return time_create;
	}

	public int getBrowser_code() {
		return b_code;
	}

	public String getBrowser_name() {
		return b_name;
	}

	public String getBrowser_ver() {
		return b_ver;
	}

	/**
	 * @return the os_name
	 */
	public String getOs_name() {
		return os_name;
	}

	public int getOs_code() {
		return os_code;
	}

	public String getOs_ver() {
		return os_ver;
	}

	/**
	 * @return the banner_id
	 */
	public int getBannerId() {
		return banner_id;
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

	public int isClickorView() {
		return isclick;
	}

	public long getCookie_create() {
		return cookie_create;
	}

	/**
	 * @return the view_count
	 */
	public int getViewCount() {
		return view_count;
	}

	public long getGuid() {
		return guid;
	}

	public int getGeographic() {
		return this.geographic;
	}

	public int getZoneID() {
		return this.zoneID;
	}

	public int getChannelID() {
		return channelID;
	}

	/**
	 * Numeric accessors use HBase Bytes.toBytes, big-endian, 8 bytes for a long and 4 for an int.
	 * String accessors use String.getBytes with the platform default charset and throw
	 * NullPointerException when the field is null, as it is on an empty record.
	 */
	public byte[] getBytesTime_create() {
		return Bytes.toBytes(time_create);
	}

	public void setTime_create(long time_create) {
		this.time_create = time_create;
	}

	public byte[] getBytesBrowser_code() {
		return Bytes.toBytes(b_code);
	}

	public void setBrowser_code(int b_code) {
		this.b_code = b_code;
	}

	public byte[] getBytesBrowser_name() {
		return b_name.getBytes();
	}

	public void setBrowser_name(String b_name) {
		this.b_name = b_name;
	}

	public byte[] getBytesBrowser_ver() {
		return b_ver.getBytes();
	}

	public void setBrowser_ver(String b_ver) {
		this.b_ver = b_ver;
	}

	public byte[] getBytesOs_name() {
		return os_name.getBytes();
	}

	public void setOs_name(String os_name) {
		this.os_name = os_name;
	}

	public byte[] getBytesOs_code() {
		return Bytes.toBytes(os_code);
	}

	public void setOs_code(int os_code) {
		this.os_code = os_code;
	}

	public byte[] getBytesOs_ver() {
		return os_ver.getBytes();
	}

	/**
	 * @param os_ver
	 *            the os_ver to set
	 */
	public void setOs_ver(String os_ver) {
		this.os_ver = os_ver;
	}

	public byte[] getBytesBannerId() {
		return Bytes.toBytes(banner_id);
	}

	/**
	 * @param banner_id
	 *            the banner_id to set
	 */
	public void setBannerId(int banner_id) {
		this.banner_id = banner_id;
	}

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

	public byte[] getBytesClickorView() {
		return Bytes.toBytes(isclick);
	}

	/**
	 * @param isclick
	 *            the isclick to set
	 */
	public void setClickorView(int isclick) {
		this.isclick = isclick;
	}

	public byte[] getBytesCookie_create() {
		return Bytes.toBytes(cookie_create);
	}

	/**
	 * @param cookie_create
	 *            the cookie_create to set
	 */
	public void setCookie_create(long cookie_create) {
		this.cookie_create = cookie_create;
	}

	public byte[] getBytesViewCount() {
		return Bytes.toBytes(view_count);
	}

	/**
	 * @param view_count
	 *            the view_count to set
	 */
	public void setViewCount(int view_count) {
		this.view_count = view_count;
	}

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

	public byte[] getBytesNewIndex() {
		return Bytes.toBytes(this.isNewIndex);
	}

	public void setNewIndex(int isNewIndex) {
		this.isNewIndex = isNewIndex;
	}

	public byte[] getBytesGeographic() {
		return Bytes.toBytes(this.geographic);
	}

	public void setGeographic(int geographic) {
		this.geographic = geographic;
	}

	public byte[] getBytesZoneID() {
		return Bytes.toBytes(this.zoneID);
	}

	public void setZoneID(int zoneID) {
		this.zoneID = zoneID;
	}

	public byte[] getBytesCampainID() {
		return campainID.getBytes();
	}

	public void setCampainID(String campainID) {
		this.campainID = campainID;
	}

	public byte[] getBytesChannelID() {
		return Bytes.toBytes(this.channelID);
	}

	public void setChannelID(int channelID) {
		this.channelID = channelID;
	}

	@Override
	public void readFields(DataInput in) throws IOException {
		// Reads in exactly the order write emits, so a change to one method must be mirrored in
		// the other or every later field is misread. It sets isEmpty false whatever the object
		// held before.
		time_create = in.readLong();
		b_code = in.readInt();
		b_name = in.readUTF();
		b_ver = in.readUTF();
		os_name = in.readUTF();
		os_code = in.readInt();
		os_ver = in.readUTF();
		banner_id = in.readInt();
		ip = in.readLong();
		domain = in.readUTF();
		path = in.readUTF();
		isclick = in.readInt();
		cookie_create = in.readLong();
		view_count = in.readInt();
		guid = in.readLong();
		isNewIndex = in.readInt();
		geographic = in.readInt();
		zoneID = in.readInt();
		campainID = in.readUTF();
		channelID = in.readInt();
		isEmpty = false;
	}

	/**
	 * writeUTF throws NullPointerException for a null string, so a record left empty by the
	 * constructors cannot be written. It fails with UTFDataFormatException for a string over 65535
	 * encoded bytes.
	 */
	public void write(DataOutput out) throws IOException {
		out.writeLong(time_create);
		out.writeInt(b_code);
		out.writeUTF(b_name);
		out.writeUTF(b_ver);
		out.writeUTF(os_name);
		out.writeInt(os_code);
		out.writeUTF(os_ver);
		out.writeInt(banner_id);
		out.writeLong(ip);
		out.writeUTF(domain);
		out.writeUTF(path);
		out.writeInt(isclick);
		out.writeLong(cookie_create);
		out.writeInt(view_count);
		out.writeLong(guid);
		out.writeInt(isNewIndex);
		out.writeInt(geographic);
		out.writeInt(zoneID);
		out.writeUTF(campainID);
		out.writeInt(channelID);
	}

	/**
	 * Parses a sample of exactly 25 fields, whose empty path at index 10 survives split because
	 * later fields follow it, and prints the value parsed from index 8.
	 */
	public static void main(String[] args) {
		AdsLogDataV2 ads = new AdsLogDataV2(
				"2010-03-11 01:29:12\t1\tMSIE\t6.0\tWindows\t1\t5.1\t46965\t3405832714\tdantri.com.vn\t\t0\t2010-02-23 14:39:10\t1\t126691075985351193\t11\t3\t2010\t1\t29\t0\t-1\t-1\t477\t-1");
		System.out.println(ads.getIp());
	}
}

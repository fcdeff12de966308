/*
 * Holds one mobile ad log record of twenty required and four optional fields, parsed from a
 * tab-separated line or filled by Hadoop's Writable deserialization. The text constructor marks
 * the record non-empty only when at least twenty columns survive splitting, and fills absent
 * trailing columns p1 to p4 with zero values. toString, write and readFields all walk the fields
 * in the same declaration order, and the getBytes methods encode single fields through HBase's
 * Bytes helper.
 */
package com.zentalix.ads.model;

import com.zentalix.ads.util.StringUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import org.apache.hadoop.hbase.util.Bytes;
import org.apache.hadoop.io.Writable;

public class MobileLog implements Writable {
	private long timecreate;
	private long cookie_create;
	private int browser_code;
	private String browser_ver;
	private int os_code;
	private String os_ver;
	private int device_code;
	private long ip;
	private int locationId;
	private String domain;
	private String uri;
	private long guid;
	private long bannerid;
	private int clickorview;
	private int zoneid;
	private int fe;
	private int je;
	private int sw;
	private int sh;
	private int sc;
	private long p1;
	private long p2;
	private int p3;
	private String p4;

	/**
	 * Set false only by a successful text parse or by readFields; setters leave it alone and it is
	 * not serialized.
	 */
	private boolean isEmpty;

	public boolean isEmpty() {
		return this.isEmpty;
	}

	/**
	 * Leaves numbers at 0 and strings null; Hadoop creates instances this way before calling
	 * readFields, and write on such an instance fails on the null strings.
	 */
	public MobileLog() {
		this.isEmpty = true;
	}

	public MobileLog(String data) {
		this.isEmpty = true;
		// String.split removes trailing empty strings, so blank optional fields at the end of a
		// line do not count toward the length.
		String[] splits = data.split("\\t");

		// the first 20 fields are required, p1..p4 are optional
		if (splits != null && splits.length >= 20) {
			this.isEmpty = false;

			// Index i consumes columns 0 to 19 in order; the optional columns are then read by
			// fixed indexes 20 to 23 rather than through i.
			int i = 0;
			// timecreate and cookie_create share DateStrtoLong; the remaining numeric columns use
			// IntStr or LongStr per field.
			this.timecreate = StringUtil.DateStrtoLong(splits[i++]);
			this.cookie_create = StringUtil.DateStrtoLong(splits[i++]);
			this.browser_code = StringUtil.IntStr(splits[i++]);
			this.browser_ver = splits[i++];
			this.os_code = StringUtil.IntStr(splits[i++]);
			this.os_ver = splits[i++];

			this.device_code = StringUtil.IntStr(splits[i++]);
			this.ip = StringUtil.LongStr(splits[i++]);
			this.locationId = StringUtil.IntStr(splits[i++]);
			this.domain = splits[i++];
			this.uri = splits[i++];
			this.guid = StringUtil.LongStr(splits[i++]);
			this.bannerid = StringUtil.IntStr(splits[i++]);
			this.clickorview = StringUtil.IntStr(splits[i++]);
			this.zoneid = StringUtil.IntStr(splits[i++]);
			this.fe = StringUtil.IntStr(splits[i++]);
			this.je = StringUtil.IntStr(splits[i++]);
			this.sw = StringUtil.IntStr(splits[i++]);
			this.sh = StringUtil.IntStr(splits[i++]);
			this.sc = StringUtil.IntStr(splits[i++]);
			// Example: a line with 22 columns reads p1 and p2 from columns 20 and 21, sets p3 to 0
			// and p4 to the text 0. p4 ends non-null on every path, so getBytesp4 and write do not
			// fail on it.
			if (splits.length > 20) {
				this.p1 = StringUtil.LongStr(splits[20]);
				this.p2 = splits.length > 21 ? StringUtil.LongStr(splits[21]) : 0;
				this.p3 = splits.length > 22 ? StringUtil.IntStr(splits[22]) : 0;
				this.p4 = splits.length > 23 ? splits[23] : "0";
			} else {
				// With exactly twenty columns, the text 0 goes through the same converters that
				// real columns use.
				this.p1 = StringUtil.LongStr("0");
				this.p2 = StringUtil.LongStr("0");
				this.p3 = StringUtil.IntStr("0");
				this.p4 = "0";
			}
		}

	}

	/**
	 * Joins all 24 fields with tabs in the text constructor's column order, no trailing tab; the
	 * two times print as stored longs rather than date text.
	 */
	public String toString() {

		StringBuffer strbf = new StringBuffer();
		strbf.append(this.timecreate);
		strbf.append("\t");
		strbf.append(this.cookie_create);
		strbf.append("\t");
		strbf.append(this.browser_code);
		strbf.append("\t");
		strbf.append(this.browser_ver);
		strbf.append("\t");
		strbf.append(this.os_code);
		strbf.append("\t");
		strbf.append(this.os_ver);
		strbf.append("\t");
		strbf.append(this.device_code);
		strbf.append("\t");
		strbf.append(this.ip);
		strbf.append("\t");
		strbf.append(this.locationId);
		strbf.append("\t");
		strbf.append(this.domain);
		strbf.append("\t");
		strbf.append(this.uri);
		strbf.append("\t");
		strbf.append(this.guid);
		strbf.append("\t");
		strbf.append(this.bannerid);
		strbf.append("\t");
		strbf.append(this.clickorview);
		strbf.append("\t");
		strbf.append(this.zoneid);
		strbf.append("\t");
		strbf.append(this.fe);
		strbf.append("\t");
		strbf.append(this.je);
		strbf.append("\t");
		strbf.append(this.sw);
		strbf.append("\t");
		strbf.append(this.sh);
		strbf.append("\t");
		strbf.append(this.sc);
		strbf.append("\t");
		strbf.append(this.p1);
		strbf.append("\t");
		strbf.append(this.p2);
		strbf.append("\t");
		strbf.append(this.p3);
		strbf.append("\t");
		strbf.append(this.p4);

		return strbf.toString();
	}

	/**
	 * Plain accessors; an empty record returns 0 or null.
	 */
	public long gettimecreate() {
		return this.timecreate;
	}

	public long getcookie_create() {
		return this.cookie_create;
	}

	public int getbrowser_code() {
		return this.browser_code;
	}

	public String getbrowser_ver() {
		return this.browser_ver;
	}

	public int getos_code() {
		return this.os_code;
	}

	public String getos_ver() {
		return this.os_ver;
	}

	public int getdivice_code() {
		return this.device_code;
	}

	public long getip() {
		return this.ip;
	}

	public int getlocaltionId() {
		return this.locationId;
	}

	public String getdomain() {
		return this.domain;
	}

	public String geturi() {
		return this.uri;
	}

	public long getgiud() {
		return this.guid;
	}

	public long getbannerid() {
		return this.bannerid;
	}

	public int getclickoverview() {
		return this.clickorview;
	}

	public int getzonid() {
		return this.zoneid;
	}

	public int getfe() {
		return this.fe;
	}

	public int getje() {
		return this.je;
	}

	public int getsw() {
		return this.sw;
	}

	public int getsh() {
		return this.sh;
	}

	public int getsc() {
		return this.sc;
	}

	public long getp1() {
		return this.p1;
	}

	public long getp2() {
		return this.p2;
	}

	public int getp3() {
		return this.p3;
	}

	public String getp4() {
		return this.p4;
	}

	/**
	 * Numeric fields encode through Bytes.toBytes as big-endian bytes: eight for long fields, four
	 * for int fields such as device_code, locationId and zoneid.
	 */
	public byte[] getBytestimecreate() {
		return Bytes.toBytes(this.timecreate);
	}

	public byte[] getBytescookie_create() {
		return Bytes.toBytes(this.cookie_create);
	}

	public byte[] getBytesbrowser_code() {
		return Bytes.toBytes(this.browser_code);
	}

	/**
	 * String fields encode with the platform default charset via String.getBytes and throw
	 * NullPointerException while the field is null.
	 */
	public byte[] getBytesbrowser_ver() {
		return this.browser_ver.getBytes();
	}

	public byte[] getBytesos_code() {
		return Bytes.toBytes(this.os_code);
	}

	public byte[] getBytesos_ver() {
		return this.os_ver.getBytes();
	}

	public byte[] getBytesdivice_code() {
		return Bytes.toBytes(this.device_code);
	}

	public byte[] getBytesip() {
		return Bytes.toBytes(this.ip);
	}

	public byte[] getByteslocaltionId() {
		return Bytes.toBytes(this.locationId);
	}

	public byte[] getBytesdomain() {
		return this.domain.getBytes();
	}

	public byte[] getBytesuri() {
		return this.uri.getBytes();
	}

	public byte[] getBytesgiud() {
		return Bytes.toBytes(this.guid);
	}

	public byte[] getBytesbannerid() {
		return Bytes.toBytes(this.bannerid);
	}

	public byte[] getBytesclickoverview() {
		return Bytes.toBytes(this.clickorview);
	}

	public byte[] getByteszonid() {
		return Bytes.toBytes(this.zoneid);
	}

	public byte[] getBytesfe() {
		return Bytes.toBytes(this.fe);
	}

	public byte[] getBytesje() {
		return Bytes.toBytes(this.je);
	}

	public byte[] getBytessw() {
		return Bytes.toBytes(this.sw);
	}

	public byte[] getBytessh() {
		return Bytes.toBytes(this.sh);
	}

	public byte[] getBytessc() {
		return Bytes.toBytes(this.sc);
	}

	public byte[] getBytesp1() {
		return Bytes.toBytes(this.p1);
	}

	public byte[] getBytesp2() {
		return Bytes.toBytes(this.p2);
	}

	public byte[] getBytesp3() {
		return Bytes.toBytes(this.p3);
	}

	public byte[] getBytesp4() {
		return this.p4.getBytes();
	}

	/**
	 * Setters assign directly, with no validation, and do not clear isEmpty.
	 */
	public void settimecreate(long _timecreate) {
		this.timecreate = _timecreate;
	}

	public void setcookie_create(long _cookie_create) {
		this.cookie_create = _cookie_create;
	}

	public void setbrowser_code(int _browser_code) {
		this.browser_code = _browser_code;
	}

	public void setbrowser_ver(String _browser_ver) {
		this.browser_ver = _browser_ver;
	}

	public void setos_code(int _os_code) {
		this.os_code = _os_code;
	}

	public void setos_ver(String _os_ver) {
		this.os_ver = _os_ver;
	}

	public void setdivice_code(int _device_code) {
		this.device_code = _device_code;
	}

	public void settip(long _ip) {
		this.ip = _ip;
	}

	public void setlocaltionId(int _locationId) {
		this.locationId = _locationId;
	}

	public void setdomain(String _domain) {
		this.domain = _domain;
	}

	public void seturi(String _uri) {
		this.uri = _uri;
	}

	public void setgiud(long _guid) {
		this.guid = _guid;
	}

	public void setbannerid(long _bannerid) {
		this.bannerid = _bannerid;
	}

	public void setclickoverview(int _clickorview) {
		this.clickorview = _clickorview;
	}

	public void setzonid(int _zoneid) {
		this.zoneid = _zoneid;
	}

	public void setfe(int _fe) {
		this.fe = _fe;
	}

	public void setje(int _je) {
		this.je = _je;
	}

	public void setsw(int _sw) {
		this.sw = _sw;
	}

	public void setsh(int _sh) {
		this.sh = _sh;
	}

	public void setsc(int _sc) {
		this.sc = _sc;
	}

	public void setp1(long _p1) {
		this.p1 = _p1;
	}

	public void setp2(long _p2) {
		this.p2 = _p2;
	}

	public void setp3(int _p3) {
		this.p3 = _p3;
	}

	public void setp4(String _p4) {
		this.p4 = _p4;
	}

	/**
	 * Must read in exactly the order write emits: 8-byte longs, 4-byte ints and length-prefixed
	 * modified UTF-8 strings; a mismatch shifts every later field.
	 */
	@Override
	public void readFields(DataInput in) throws IOException {
		this.timecreate = in.readLong();
		this.cookie_create = in.readLong();
		this.browser_code = in.readInt();
		this.browser_ver = in.readUTF();
		this.os_code = in.readInt();
		this.os_ver = in.readUTF();
		this.device_code = in.readInt();
		this.ip = in.readLong();
		this.locationId = in.readInt();
		this.domain = in.readUTF();
		this.uri = in.readUTF();
		this.guid = in.readLong();
		this.bannerid = in.readLong();
		this.clickorview = in.readInt();
		this.zoneid = in.readInt();
		this.fe = in.readInt();
		this.je = in.readInt();
		this.sw = in.readInt();
		this.sh = in.readInt();
		this.sc = in.readInt();
		this.p1 = in.readLong();
		this.p2 = in.readLong();
		this.p3 = in.readInt();
		this.p4 = in.readUTF();
		// Once the stream has been read, the record reports non-empty.
		this.isEmpty = false;
	}

	/**
	 * writeUTF throws NullPointerException on a null string and UTFDataFormatException past 65535
	 * encoded bytes, so browser_ver, os_ver, domain, uri and p4 must be set first; a successful
	 * text parse sets all of them.
	 */
	@Override
	public void write(DataOutput out) throws IOException {
		out.writeLong(this.timecreate);
		out.writeLong(this.cookie_create);
		out.writeInt(this.browser_code);
		out.writeUTF(this.browser_ver);
		out.writeInt(this.os_code);
		out.writeUTF(this.os_ver);
		out.writeInt(this.device_code);
		out.writeLong(this.ip);
		out.writeInt(this.locationId);
		out.writeUTF(this.domain);
		out.writeUTF(this.uri);
		out.writeLong(this.guid);
		out.writeLong(this.bannerid);
		out.writeInt(this.clickorview);
		out.writeInt(this.zoneid);
		out.writeInt(this.fe);
		out.writeInt(this.je);
		out.writeInt(this.sw);
		out.writeInt(this.sh);
		out.writeInt(this.sc);
		out.writeLong(this.p1);
		out.writeLong(this.p2);
		out.writeInt(this.p3);
		out.writeUTF(this.p4);
	}

	/**
	 * Parses a sample line and prints its banner id and ip, or the text Emtry when the parse
	 * leaves the record empty.
	 */
	public static void main(String args[]) {
		// The sample holds twenty filled columns followed by four tabs; split drops the trailing
		// empty strings, leaving length 20, so parsing succeeds and p1 to p4 take their defaults.
		MobileLog mobilog = new MobileLog(
				"2012-04-04 17:46:50\t2012-04-04 17:46:50\t3\t9.80\t10\tUnknown\t0\t3405803786\t-1\tm.news.example\t/c119/s119-582112/video-rung-dong-youtube-thu-ve-hon-10-ty.htm\t1333536412000000001\t60\t0\t1\t-1\t0\t320\t171\t4\t\t\t\t");
		if (mobilog.isEmpty()) {
			System.out.println("Emtry");
			return;
		}
		System.out.println(mobilog.getbannerid());
		System.out.println("Ip is " + mobilog.getip());

	}

}

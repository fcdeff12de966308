package com.zentalix.ads.model;

import com.zentalix.ads.util.StringUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.hadoop.hbase.util.Bytes;
import org.apache.hadoop.io.Writable;

public class pvlog implements Writable {

	/**
	 * True for records built by the no-argument constructor, for lines with fewer than 19 fields,
	 * and for local-file URLs; readFields always clears it, and it is not part of the serialized
	 * form.
	 */
	private boolean isEmpty;

	public boolean isEmpty() {
		return isEmpty;
	}

	public pvlog() {
		// Hadoop uses this to create an instance before readFields fills it; the string fields
		// stay null until then.
		this.isEmpty = true;
	}

	public pvlog(String data) {
		// String.split drops trailing empty strings, so a line whose last columns are blank yields
		// fewer elements: 19 columns with an empty geographical value give 18 elements, and the
		// record stays empty. Columns past the 19th are ignored.
		String[] splits = data.split("\\t");
		isEmpty = true;
		if (splits == null || splits.length < 19)
			return;

		// Cleared before parsing, so the record counts as non-empty unless the URL check below
		// flags it again.
		this.isEmpty = false;
		// The index order here is the column order of the input line and matches the numbered
		// field comments below.
		timecreate = StringUtil.DateStrtoLong(splits[0]);
		cookie_create = StringUtil.DateStrtoLong(splits[1]);
		browser_code = StringUtil.IntStr(splits[2]);
		browser_ver = splits[3];
		os_code = StringUtil.IntStr(splits[4]);
		os_ver = splits[5];
		ip = StringUtil.LongStr(splits[6]);
		localId = StringUtil.IntStr(splits[7]);
		domain = splits[8];
		siteId = StringUtil.LongStr(splits[9]);
		channelId = StringUtil.LongStr(splits[10]);
		url = splits[11];
		referer = splits[12];
		guid = StringUtil.LongStr(splits[13]);
		flashver = splits[14];
		je = StringUtil.IntStr(splits[15]);
		sr =  StringUtil.LongStr(splits[16]);
		sc = StringUtil.IntStr(splits[17]);
		geographical = StringUtil.IntStr(splits[18]);
		
		// The parsed fields stay set even when the URL check marks the record empty.
		if(CheckURLLocalRespon(this.url)==true){ 
			isEmpty = true;
		}		
	}

	 public boolean CheckURLLocalRespon(String url){
		 
		 // A null URL counts as local, so it also marks the record empty.
		 if (url == null)
			 return true;
		 
		 Pattern p = Pattern.compile("^file://.*");
		 Matcher m = p.matcher(url);
		 return m.matches();
	 }
	
	@Override
	public String toString() {
		// Output follows the input column order, but time and numeric columns come out as the
		// parsed long or int values rather than the original text, and null strings print as
		// "null".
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
		strbf.append(this.ip);
		strbf.append("\t");
		strbf.append(this.localId);
		strbf.append("\t");
		strbf.append(this.domain);
		strbf.append("\t");
		strbf.append(this.siteId);
		strbf.append("\t");
		strbf.append(this.channelId);
		strbf.append("\t");
		strbf.append(this.url);
		strbf.append("\t");
		strbf.append(this.referer);
		strbf.append("\t");
		strbf.append(this.guid);
		strbf.append("\t");
		strbf.append(this.flashver);
		strbf.append("\t");
		strbf.append(this.je);
		strbf.append("\t");
		strbf.append(this.sr);
		strbf.append("\t");
		strbf.append(this.sc);
		strbf.append("\t");
		strbf.append(this.geographical);
		return strbf.toString();
	}

	// 1. TimeCreate
	private long timecreate;

	// 2. CookieCreateDate
	private long cookie_create;

	// 3. BrowserCode
	private int browser_code;

	// 4. BrowserVer
	private String browser_ver;

	// 5. OSCode
	private int os_code;

	// 6. OSVer
	private String os_ver;

	// 7. IP
	private  long ip;

	// 8. LocalID
	private int localId;

	// 9. Domain
	private String domain;

	// 10. SiteID
	private long siteId;

	// 11. ChannelID
	private long channelId;

	// 12. Url
	private String url;

	// 13. Referer
	private String referer;

	// 14. GUID
	private long guid;

	// 15. FlashVer
	private String flashver;

	// 16. JE
	private int je;

	// 17. SR
	private long sr;

	// 18. SC
	private int sc;

	// 19. Geographical
	private int geographical;

	// getter methods
	public long gettimecreate() {
		return timecreate;
	}

	public long getcookie_create() {
		return cookie_create;
	}

	public int getbrowser_code() {
		return browser_code;
	}

	public String getbrowser_ver() {
		return browser_ver;
	}

	public int getos_code() {
		return os_code;
	}

	public String getos_ver() {
		return os_ver;
	}

	public long getip() {
		return ip;
	}

	public int getlocalId() {
		return localId;
	}

	public String getdomain() {
		return domain;
	}

	public long getsiteId() {
		return siteId;
	}

	public long getchannnelId() {
		return channelId;
	}

	public String geturl() {
		return url;
	}

	public String getreferer() {
		return referer;
	}

	public long getguid() {
		return guid;
	}

	public String getflashver() {
		return flashver;
	}

	public int getje() {
		return je;
	}

	public long getsr() {
		return sr;
	}

	public int getsc() {
		return sc;
	}

	public int getgeographical() {
		return geographical;
	}

	// setter methods
	public void settimecreate(long _timecreate) {
		this.timecreate = _timecreate;
	}

	public void setcookie_create(long _cookiecreate) {
		this.cookie_create = _cookiecreate;
	}

	public void setbrowser_code(int _browsercode) {
		this.browser_code = _browsercode;
	}

	public void setbrowser_ver(String _browserver) {
		this.browser_ver = _browserver;
	}

	public void setos_code(int _oscode) {
		this.os_code = _oscode;
	}

	public void setos_ver(String _osver) {
		this.os_ver = _osver;
	}

	public void setip(long _ip) {
		this.ip = _ip;
	}

	public void setlocalId(int _localId) {
		this.localId = _localId;
	}

	public void setdomain(String _domain) {
		this.domain = _domain;
	}

	/**
	 * Takes an int and widens it into the long field; setchannelId and setsr do the same.
	 */
	public void setsiteId(int _siteId) {
		this.siteId = _siteId;
	}

	public void setchannelId(int _channelId) {
		this.channelId = _channelId;
	}

	public void seturl(String _url) {
		this.url = _url;
	}

	public void setreferer(String _referer) {
		this.referer = _referer;
	}

	public void setguid(long _guid) {
		this.guid = _guid;
	}

	public void setflashver(String _flashver) {
		this.flashver = _flashver;
	}

	public void setje(int _je) {
		this.je = _je;
	}

	public void setsr(int _sr) {
		this.sr = _sr;
	}

	public void setsc(int _sc) {
		this.sc = _sc;
	}

	public void setgeographical(int _geographical) {
		this.geographical = _geographical;
	}

	//To get byte of Parameter
	public byte[] getBytestimecreate() {
		// Bytes.toBytes gives big-endian arrays of 8 bytes for long fields and 4 bytes for int
		// fields. The string getters below use String.getBytes with the platform default charset
		// and throw NullPointerException when the string is null.
		return Bytes.toBytes(this.timecreate);
	}

	public byte[] getBytescookie_create() {
		return Bytes.toBytes(this.cookie_create);
	}

	public byte[] getBytesbrowser_code() {
		return Bytes.toBytes(this.browser_code);
	}

	public byte[] getBytesbrowser_ver() {
		return this.browser_ver.getBytes();
	}

	public byte[] getBytesos_code() {
		return Bytes.toBytes(this.os_code);
	}

	public byte[] getBytesos_ver() {
		return this.os_ver.getBytes();
	}

	public byte[] getBytesip() {
		return Bytes.toBytes(this.ip);
	}

	public byte[] getByteslocalId() {
		return Bytes.toBytes(this.localId);
	}

	public byte[] getBytesdomain() {
		return this.domain.getBytes();
	}

	public byte[] getBytessiteId() {
		return Bytes.toBytes(this.siteId);
	}

	public byte[] getByteschannnelId() {
		return Bytes.toBytes(this.channelId);
	}

	public byte[] getBytesurl() {
		return this.url.getBytes();
	}

	public byte[] getBytesreferer() {
		return this.referer.getBytes();
	}

	public byte[] getBytesguid() {
		return Bytes.toBytes(this.guid);
	}

	public byte[] getBytesflashver() {
		return this.flashver.getBytes();
	}

	public byte[] getBytesje() {
		return Bytes.toBytes(this.je);
	}

	public byte[] getBytessr() {
		return Bytes.toBytes(this.sr);
	}

	public byte[] getBytessc() {
		return Bytes.toBytes(this.sc);
	}

	public byte[] getBytesgeographical() {
		return Bytes.toBytes(this.geographical);
	}



	@Override
	public void readFields(DataInput in) throws IOException {
		// Reads fields in exactly the order write uses, so any field added or moved must change
		// both methods together.
		this.timecreate = in.readLong();
		this.cookie_create = in.readLong();
		this.browser_code = in.readInt();
		this.browser_ver = in.readUTF();
		this.os_code = in.readInt();
		this.os_ver = in.readUTF();
		this.ip = in.readLong();
		this.localId = in.readInt();
		this.domain = in.readUTF();
		this.siteId = in.readLong();
		this.channelId = in.readLong();
		this.url = in.readUTF();
		this.referer = in.readUTF();
		this.guid = in.readLong();
		this.flashver = in.readUTF();
		this.je = in.readInt();
		this.sr = in.readLong();
		this.sc = in.readInt();
		this.geographical = in.readInt();
		// A deserialized record always counts as non-empty, because isEmpty itself is not in the
		// stream.
		this.isEmpty = false;
	}

	@Override
	public void write(DataOutput out) throws IOException {
		// writeUTF throws NullPointerException for a null string, so a record from the no-argument
		// constructor cannot be written until all six string fields are set. A string over 65535
		// encoded bytes raises UTFDataFormatException.
		out.writeLong(this.timecreate);
		out.writeLong(this.cookie_create);
		out.writeInt(this.browser_code);
		out.writeUTF(this.browser_ver);
		out.writeInt(this.os_code);
		out.writeUTF(this.os_ver);
		out.writeLong(this.ip);
		out.writeInt(this.localId);
		out.writeUTF(this.domain);
		out.writeLong(this.siteId);
		out.writeLong(this.channelId);
		out.writeUTF(this.url);
		out.writeUTF(this.referer);
		out.writeLong(this.guid);
		out.writeUTF(this.flashver);
		out.writeInt(this.je);
		out.writeLong(this.sr);
		out.writeInt(this.sc);
		out.writeInt(this.geographical);
	}

	public static void main(String[] args) {
		System.out.println(Integer.MAX_VALUE);
		pvlog plog = new pvlog(
				"2011-10-25 23:57:16\t2011-10-25 23:57:11\t1\t9.0\t1\t6.1\t2065386063\t4\t \t-1\t-1\tfile:///F:/t\u00c3\u201e\u00c6\u2019ng%20t\u00c3\u00a1\u00c2\u00bb\u00e2\u20ac\u02dcc/8%20ca\u00c3\u0152\u00ef\u00bf\u00bdch%20\u00c3\u201e\u00e2\u20ac\u02dc\u00c3\u2020\u00c2\u00a1n%20gia\u00c3\u0152\u00e2\u20ac\u00b0n%20t\u00c3\u201e\u00c6\u2019ng%20t\u00c3\u0192\u00c2\u00b4\u00c3\u0152\u00ef\u00bf\u00bdc%20Windows%207%20-%20Th\u00c3\u00a1\u00c2\u00bb\u00c2\u00a7%20thu\u00c3\u00a1\u00c2\u00ba\u00c2\u00adt%20-%20D\u00c3\u0192\u00c2\u00a2n%20tr\u00c3\u0192\u00c2\u00ad.mht\t\t1319561832065386063\t11.0.1\t0\t1366768\t24\t0");
		if(plog.isEmpty())
		{
			System.out.println("Is emtry");
			return ;
		}
		System.out.println(plog.getje());
		System.out.println(plog.getsc());
		System.out.println(plog.getsr());
		System.out.println(plog.toString());
		System.out.println(plog.getgeographical());
	}

}

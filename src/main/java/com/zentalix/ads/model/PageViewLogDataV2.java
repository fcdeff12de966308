/*
 * Holds one page-view log record parsed from a tab-separated line and carries it through Hadoop as
 * a Writable. The string constructor fills every field from 23 columns, or leaves the record
 * marked empty when fewer arrive. write and readFields send the same 23 fields in one fixed binary
 * order, so the two must always change together. toString joins the fields back with tabs, and
 * main runs the parser on a sample line.
 */
package com.zentalix.ads.model;

import com.zentalix.ads.util.StringUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import org.apache.hadoop.io.Writable;

public class PageViewLogDataV2 implements Writable {
	/**
	 * True until the string constructor finds enough columns or readFields loads a record; write
	 * does not send it, so a record read back is always marked non-empty.
	 */
	private boolean isEmpty;
	private long timeCreate;
	private long cookieCreate;
	private int browserCode;
	private String browserVer;
	private int osCode;
	private String osVer;
	private long ip;
	private int locationId;
	private String domain;
	private int siteId;
	private long urlcrc;
	private String url;
	private String referer;// referer url day la nguon trafic
	private String refhost;
	private long guid;
	private int tp;
	private String flashver;
	private int je;
	private int sr;
	private int sc;
	private long sessionId;
	private long pageId;
	private String p2;

	public boolean isEmpty() {
		return isEmpty;
	}

	/**
	 * Empty record for Hadoop to fill through readFields; every String field stays null until
	 * then.
	 */
	public PageViewLogDataV2() {
		isEmpty = true;
	}

	/**
	 * Splits on single tab characters and needs at least 23 columns, since p2 comes from index 22;
	 * with fewer the record stays empty and every field keeps its default. String.split drops
	 * trailing empty strings, so a line of 23 columns whose last one, p2, is blank yields only 22
	 * tokens and an empty record.
	 */
	public PageViewLogDataV2(String value) {
		String[] splits = value.split("\\t");
		isEmpty = true;
		if (splits != null && splits.length > 22) {
			isEmpty = false;
			// Both timestamps go through StringUtil.DateStrtoLong, so the record holds numbers
			// rather than the date text; the numeric columns use IntStr and LongStr the same way.
			this.timeCreate = StringUtil.DateStrtoLong(splits[0]);
			this.cookieCreate = StringUtil.DateStrtoLong(splits[1]);
			this.browserCode = StringUtil.IntStr(splits[2]);
			this.browserVer = splits[3];
			this.osCode = StringUtil.IntStr(splits[4]);
			this.osVer = splits[5];
			this.ip = StringUtil.LongStr(splits[6]);
			this.locationId = StringUtil.IntStr(splits[7]);
			this.domain = splits[8];
			this.siteId = StringUtil.IntStr(splits[9]);
			this.urlcrc = StringUtil.LongStr(splits[10]);
			this.url = splits[11];
			this.referer = splits[12];
			this.refhost = splits[13];
			this.guid = StringUtil.LongStr(splits[14]);
			this.tp = StringUtil.IntStr(splits[15]);
			this.flashver = splits[16];
			this.je = StringUtil.IntStr(splits[17]);
			this.sr = StringUtil.IntStr(splits[18]);
			this.sc = StringUtil.IntStr(splits[19]);
			this.sessionId = StringUtil.LongStr(splits[20]);
			this.pageId = StringUtil.LongStr(splits[21]);
			this.p2 = splits[22];
		}
	}

	/**
	 * Returns "0" for any value longer than one character and the value itself otherwise, e.g.
	 * "12" gives "0", "7" gives "7" and "" gives ""; a null value throws NullPointerException at
	 * length().
	 */
	public String cheatValue(String value) {
		if (value.length() > 1)
			return "0";
		else
			return value;
	}

	/**
	 * Writes the 23 fields tab-separated in the constructor's column order, but the two timestamps
	 * come out as their long values, not as date text; a null String field prints as "null".
	 */
	public String toString() {
		StringBuffer strbf = new StringBuffer();
		strbf.append(timeCreate);
		strbf.append("\t");
		strbf.append(cookieCreate);
		strbf.append("\t");
		strbf.append(browserCode);
		strbf.append("\t");
		strbf.append(browserVer);
		strbf.append("\t");
		strbf.append(osCode);
		strbf.append("\t");
		strbf.append(osVer);
		strbf.append("\t");
		strbf.append(ip);
		strbf.append("\t");
		strbf.append(locationId);
		strbf.append("\t");
		strbf.append(domain);
		strbf.append("\t");
		strbf.append(siteId);
		strbf.append("\t");
		strbf.append(urlcrc);
		strbf.append("\t");
		strbf.append(url);
		strbf.append("\t");
		strbf.append(referer);
		strbf.append("\t");
		strbf.append(refhost);
		strbf.append("\t");
		strbf.append(guid);
		strbf.append("\t");
		strbf.append(tp);
		strbf.append("\t");
		strbf.append(flashver);
		strbf.append("\t");
		strbf.append(je);
		strbf.append("\t");
		strbf.append(sr);
		strbf.append("\t");
		strbf.append(sc);
		strbf.append("\t");
		strbf.append(sessionId);
		strbf.append("\t");
		strbf.append(pageId);
		strbf.append("\t");
		strbf.append(p2);
		return strbf.toString();
	}

	/**
	 * Reads the fields in exactly the order write sends them; a change to the order or type of one
	 * field in either method must be made in the other, or every later field is read from the
	 * wrong bytes.
	 */
	@Override
	public void readFields(DataInput in) throws IOException {
		timeCreate = in.readLong();
		cookieCreate = in.readLong();
		browserCode = in.readInt();
		browserVer = in.readUTF();
		osCode = in.readInt();
		osVer = in.readUTF();
		ip = in.readLong();
		locationId = in.readInt();
		domain = in.readUTF();
		siteId = in.readInt();
		urlcrc = in.readLong();
		url = in.readUTF();
		referer = in.readUTF();
		refhost = in.readUTF();
		guid = in.readLong();
		tp = in.readInt();
		flashver = in.readUTF();
		je = in.readInt();
		sr = in.readInt();
		sc = in.readInt();
		sessionId = in.readLong();
		pageId = in.readLong();
		p2 = in.readUTF();
		isEmpty = false;

	}

	/**
	 * writeUTF stores each string behind a two-byte length, so a string whose modified UTF-8 form
	 * passes 65535 bytes, such as a very long url or referer, makes the call throw
	 * UTFDataFormatException.
	 */
	@Override
	public void write(DataOutput out) throws IOException {
		out.writeLong(timeCreate);
		out.writeLong(cookieCreate);
		out.writeInt(browserCode);
		out.writeUTF(browserVer);
		out.writeInt(osCode);
		out.writeUTF(osVer);
		out.writeLong(ip);
		out.writeInt(locationId);
		out.writeUTF(domain);
		out.writeInt(siteId);
		out.writeLong(urlcrc);
		out.writeUTF(url);
		out.writeUTF(referer);
		out.writeUTF(refhost);
		out.writeLong(guid);
		out.writeInt(tp);
		out.writeUTF(flashver);
		out.writeInt(je);
		out.writeInt(sr);
		out.writeInt(sc);
		out.writeLong(sessionId);
		out.writeLong(pageId);
		out.writeUTF(p2);
	}
	
	public long getTimeCreate() {
		return timeCreate;
	}

	public long getCookieCreate() {
		return cookieCreate;
	}

	public int getBrowserCode() {
		return browserCode;
	}

	public String getBrowserVer() {
		return browserVer;
	}

	public int getOsCode() {
		return osCode;
	}

	public String getOsVer() {
		return osVer;
	}

	public long getIp() {
		return ip;
	}

	public int getLocaltionId() {
		return locationId;
	}

	public String getDomain() {
		return domain;
	}

	public int getSiteId() {
		return siteId;
	}

	public long getUrlcrc() {
		return urlcrc;
	}

	public String getUrl() {
		return url;
	}

	public String getReferer() {
		return referer;
	}

	public String getRefhost() {
		return refhost;
	}

	public long getGuid() {
		return guid;
	}

	public int getTp() {
		return tp;
	}

	public String getFlashver() {
		return flashver;
	}

	public int getJe() {
		return je;
	}

	public int getSr() {
		return sr;
	}

	public int getSc() {
		return sc;
	}


	public long getSessionId() {
		return sessionId;
	}

	public long getPageId() {
		return pageId;
	}

	public String getP2() {
		return p2;
	}

	/**
	 * Parses a sample line of exactly 23 columns, which passes the length check, and prints it
	 * back through toString.
	 */
	public static void main(String[] args) {
		
		
		
		PageViewLogDataV2 ads=new PageViewLogDataV2("2013-01-17 23:52:46\t2012-12-28 16:43:39\t5\t23.0.1271.\t1\tWINDOWS_7\t1908290936\t1\tnews-site.example\t25\t2043925204\t/\thttp://news-site.example/blog/chet-nguoi-vi-me-hinh-thuc-20130116112445381.htm\tnews-site.example\t1356687811908291040\t40\t11.5.r31\t1\t1366768\t32\t2615998866\t0\t25");
		System.out.println(ads.toString());
	}

}

/*
 * Holds one mobile page-view record parsed from a tab-separated line and carries it between Hadoop
 * tasks as a Writable. The string constructor reads 21 columns into typed fields, or marks the
 * record empty when fewer arrive. write and readFields exchange the same 21 fields in one fixed
 * binary order, so both must change together. toString renders the fields tab-joined, and main
 * parses and prints a sample line.
 */
package com.zentalix.ads.model;

import com.zentalix.ads.util.StringUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.regex.Pattern;

import org.apache.hadoop.io.Writable;

public class PageViewMobile implements Writable {
	private long timeCreate;
	private long cookieCreate;
	private int browserCode;
	private String browserVer;
	private int osCode;
	private String osVer;
	private long ip;
	private int locId;
	private String domain;
	private int siteId;
	private int cId;
	private String path;
	private String referer;// referer url day la nguon trafic
	private long guid;
	private String flashVer;
	private String  jre;
	private String sr;
	private String sc;
	private int geo;
	private String devCode;
	private String requestId;
	/**
	 * Package-private, so main and other classes in this package read it directly; readFields sets
	 * it to false and write does not send it.
	 */
	boolean isEmpty;
	/**
	 * Splits on single tab characters; Pattern.split drops trailing empty strings, while empty
	 * columns in the middle are kept as empty tokens.
	 */
	private final Pattern seperator = Pattern.compile("[\t]");

	public PageViewMobile() {
		isEmpty = true;
	}

	/**
	 * Worked case from main: the sample has 22 tab-separated pieces, the last one empty after the
	 * final tab, so split returns 21 tokens and the record is filled; the blank referer at index
	 * 12 stays as an empty string because it is not trailing.
	 */
	public PageViewMobile(String s) {
		String[] tokens = seperator.split(s);
		isEmpty = true;
		// requestId is read from tokens[20], so 21 tokens are needed
		if (tokens.length < 21) {
			isEmpty = true;
		} else {
			// Timestamps and numeric columns go through StringUtil, while jre, sr, sc and devCode
			// are kept as the raw column strings.
			this.timeCreate = StringUtil.DateStrtoLong(tokens[0]);
			this.cookieCreate = StringUtil.DateStrtoLong(tokens[1]);
			this.browserCode = StringUtil.IntStr(tokens[2]);
			this.browserVer = tokens[3];
			this.osCode = StringUtil.IntStr(tokens[4]);
			this.osVer = tokens[5];
			this.ip = StringUtil.LongStr(tokens[6]);
			this.locId = StringUtil.IntStr(tokens[7]);
			this.domain = tokens[8];
			this.siteId = StringUtil.IntStr(tokens[9]);

			this.cId = StringUtil.IntStr(tokens[10]);
			this.path = tokens[11];
			this.referer = tokens[12];// referer
			this.guid = StringUtil.LongStr(tokens[13]);
			this.flashVer = tokens[14];
			this.jre=tokens[15];
			this.sr=tokens[16];
			this.sc=tokens[17];
			this.geo = StringUtil.IntStr(tokens[18]);
			this.devCode=tokens[19];
			this.requestId=tokens[20];
			isEmpty = false;
		}
	}

	/**
	 * Must mirror write field for field and type for type; reading a long where an int was written
	 * shifts every later field.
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
		locId = in.readInt();
		domain = in.readUTF();
		siteId = in.readInt();
		cId = in.readInt();
		path = in.readUTF();
		referer = in.readUTF();// referer
		guid = in.readLong();
		flashVer = in.readUTF();
		jre= in.readUTF();
		sr= in.readUTF();
		sc= in.readUTF();
		geo=in.readInt();
		devCode= in.readUTF();
		requestId= in.readUTF();
		isEmpty = false;
		
		
	}

	/**
	 * Each string goes out with writeUTF, whose two-byte length prefix limits its encoded form to
	 * 65535 bytes.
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
		out.writeInt(locId);
		out.writeUTF(domain);
		out.writeInt(siteId);
		out.writeInt(cId);
		out.writeUTF(path);
		out.writeUTF(referer);
		out.writeLong(guid);
		out.writeUTF(flashVer);
		out.writeUTF(jre);
		out.writeUTF(sr);
		out.writeUTF(sc);
		out.writeInt(geo);
		out.writeUTF(devCode);
		out.writeUTF(requestId);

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

	public int getLocId() {
		return locId;
	}

	public String getDomain() {
		return domain;
	}

	public int getSiteId() {
		return siteId;
	}

	public int getcId() {
		return cId;
	}

	public String getPath() {
		return path;
	}

	public String getReferer() {
		return referer;
	}

	public long getGuid() {
		return guid;
	}

	public String getFlashVer() {
		return flashVer;
	}

	public String getJre() {
		return jre;
	}

	public String getSr() {
		return sr;
	}

	public String getSc() {
		return sc;
	}

	public int getGeo() {
		return geo;
	}

	public String getDevCode() {
		return devCode;
	}

	public String getRequestId() {
		return requestId;
	}

	public boolean isEmpty() {
		return isEmpty;
	}

	/**
	 * Starts with a single space before timeCreate, so the first output column is a space plus the
	 * number; the rest are tab-joined in constructor order, with the timestamps as longs.
	 */
	public String toString() {
		StringBuilder ret = new StringBuilder();
		ret.append(" ");
		ret.append(timeCreate);
		ret.append("\t");
		ret.append(cookieCreate);
		ret.append("\t");
		ret.append(browserCode);
		ret.append("\t");
		ret.append(browserVer);
		ret.append("\t");
		ret.append(osCode);
		ret.append("\t");
		ret.append(osVer);
		ret.append("\t");
		ret.append(ip);
		ret.append("\t");
		ret.append(locId);
		ret.append("\t");
		ret.append(domain);
		ret.append("\t");
		ret.append(siteId);
		ret.append("\t");
		ret.append(cId);
		ret.append("\t");
		ret.append(path);
		ret.append("\t");
		ret.append(referer);
		ret.append("\t");
		ret.append(guid);
		ret.append("\t");
		ret.append(flashVer);
		ret.append("\t");
		ret.append(jre);
		ret.append("\t");
		ret.append(sr);
		ret.append("\t");
		ret.append(sc);
		ret.append("\t");
		ret.append(geo);
		ret.append("\t");
		ret.append(devCode);
		ret.append("\t");
		ret.append(requestId);

		return ret.toString();
	}

	/**
	 * Prints the guid and the full record only when the 21-token check passes, which this sample
	 * meets exactly.
	 */
	public static void main(String[] arg) {
		String s = "2013-07-24 00:15:22\t2013-02-19 16:08:38\t7\t5.1\t5\tMAC_OS_X_IPHONE\t2041655491\t101\tm.news-portal.example\t184\t406\t/\t\t1361264912041655497\t0.0.0\t0\t320480\t32\t0\t2_5.0_ _3_10_5.1\t620313745970960276778714\t";
		PageViewMobile pageViewMobile = new PageViewMobile(s);
		if (!pageViewMobile.isEmpty) {
			System.out.println(pageViewMobile.getGuid());
			System.out.println(pageViewMobile.toString());
		}
	}

}

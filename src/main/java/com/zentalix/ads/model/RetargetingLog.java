/*
 * Holds one retargeting log record parsed from a tab-separated line and carries it through Hadoop
 * as a Writable. The string constructor needs 14 columns and takes an optional fifteenth as the
 * tracking code id. write and readFields exchange 15 fields in one fixed binary order, so both
 * must change together. Setters let later code replace the time, domain, path, guid and tracking
 * code id after parsing, and toString renders the record tab-joined.
 */
package com.zentalix.ads.model;

import com.zentalix.ads.util.StringUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.regex.Pattern;

import org.apache.hadoop.io.Writable;

public class RetargetingLog implements Writable {
	/**
	 * Every field starts at 0 or the empty string, so an unfilled record has no null strings and
	 * trackingCodeId stays 0 when its column is absent.
	 */
	private long timeCreate = 0;
	private long cookieCreate = 0;
	private int browserCode = 0;
	private String browserName = "";
	private String browserVer = "";
	private String osName = "";
	private int osCode = 0;
	private String osVer = "";
	private long ip = 0;
	private String domain = "";
	private String path = "";
	private String refer = "";
	private long guid = 0;
	private String requestId = "";
	private long trackingCodeId = 0;
	

	private final Pattern seperator = Pattern.compile("[\t]");

	/**
	 * Public and also returned by isEmpty(); readFields sets it to false and write does not send
	 * it.
	 */
	public boolean isEmpty = false;

	// default cstr
	public RetargetingLog() {
		isEmpty = true;
	}

	/**
	 * Needs at least 14 tokens because requestId comes from index 13; with fewer, every field
	 * keeps its initial value and the record is empty. Trailing empty columns are dropped by
	 * Pattern.split before this count is taken.
	 */
	public RetargetingLog(String data) {
		String[] tokens = seperator.split(data);
		if (tokens.length > 13) {
			isEmpty = false;
			this.timeCreate = StringUtil.DateStrtoLong(tokens[0]);
			this.cookieCreate = StringUtil.DateStrtoLong(tokens[1]);
			this.browserCode = StringUtil.IntStr(tokens[2]);
			this.browserName = tokens[3];
			this.browserVer = tokens[4];
			this.osName = tokens[5];
			this.osCode = StringUtil.IntStr(tokens[6]);
			this.osVer = tokens[7];
			this.ip = StringUtil.LongStr(tokens[8]);
			this.domain = tokens[9];
			this.path = tokens[10];
			this.refer = tokens[11];// referer
			this.guid = StringUtil.LongStr(tokens[12]);
			this.requestId = tokens[13];
			// the tracking code id column may be missing
			if (tokens.length > 14) {
				// Unlike the other numeric columns this uses Long.parseLong, which throws
				// NumberFormatException on text that is not a whole number; in main's sample
				// tokens[14] is "308", giving 308, and the "-1" at index 15 is ignored.
				this.trackingCodeId = Long.parseLong(tokens[14]);
			}
		} else {
			this.isEmpty = true;
		}
	}

	/**
	 * Reads the 15 fields in write's exact order; the tracking code id is always read last, so the
	 * input must come from this class's write.
	 */
	@Override
	public void readFields(DataInput in) throws IOException {
		timeCreate = in.readLong();
		cookieCreate = in.readLong();
		browserCode = in.readInt();
		browserName = in.readUTF();
		browserVer = in.readUTF();
		osName = in.readUTF();
		osCode = in.readInt();
		osVer = in.readUTF();
		ip = in.readLong();
		domain = in.readUTF();
		path = in.readUTF();
		refer = in.readUTF();// referer
		guid = in.readLong();
		requestId = in.readUTF();
		trackingCodeId = in.readLong();
		isEmpty = false;
	}

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeLong(timeCreate);
		out.writeLong(cookieCreate);
		out.writeInt(browserCode);
		out.writeUTF(browserName);
		out.writeUTF(browserVer);
		out.writeUTF(osName);
		out.writeInt(osCode);
		out.writeUTF(osVer);
		out.writeLong(ip);
		out.writeUTF(domain);
		out.writeUTF(path);
		out.writeUTF(refer);// referer
		out.writeLong(guid);
		out.writeUTF(requestId);
		out.writeLong(trackingCodeId);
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

	public long getIp() {
		return ip;
	}

	public String getDomain() {
		return domain;
	}

	public String getPath() {
		return path;
	}

	public String getRefer() {
		return refer;
	}

	public long getGuid() {
		return guid;
	}

	public String getRequestId() {
		return requestId;
	}

	public Pattern getSeperator() {
		return seperator;
	}

	public long getTrackingCodeId() {
		return trackingCodeId;
	}

	public void setTrackingCodeId(long trackingCodeId) {
		this.trackingCodeId = trackingCodeId;
	}

	public boolean isEmpty() {
		return isEmpty;
	}

	public void setTimeCreate(long timeCreate) {
		this.timeCreate = timeCreate;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setGuid(long guid) {
		this.guid = guid;
	}

	/**
	 * Begins with a single space, then the 15 fields tab-joined in constructor order, with the
	 * timestamps as longs and trackingCodeId last.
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
		ret.append(browserName);
		ret.append("\t");
		ret.append(browserVer);
		ret.append("\t");
		ret.append(osName);
		ret.append("\t");
		ret.append(osCode);
		ret.append("\t");
		ret.append(osVer);
		ret.append("\t");
		ret.append(ip);
		ret.append("\t");
		ret.append(domain);
		ret.append("\t");
		ret.append(path);
		ret.append("\t");
		ret.append(refer);
		ret.append("\t");
		ret.append(guid);
		ret.append("\t");
		ret.append(requestId);
		ret.append("\t");
		ret.append(trackingCodeId);

		return ret.toString();
	}

	/**
	 * The sample splits into 16 tokens once its trailing empty column is dropped, so the record is
	 * filled and the tracking code id prints as 308.
	 */
	public static void main(String[] args) {
		String inputline = "2014-10-25 17:01:21\t2014-09-23 15:10:02\t4\tChrome\t38.0.2125.\tMacOS\t3\tx\t1953468324\tshop-retail.example\t/\t-1\t1411459802195346610\t14142312811157668171240529134888\t308\t-1\t";
		RetargetingLog trackingSiteRetargeting = new RetargetingLog(inputline);
		System.out.println(trackingSiteRetargeting.toString());
		System.out.println("The tracking code Id is "
				+ trackingSiteRetargeting.getTrackingCodeId());
	}

}

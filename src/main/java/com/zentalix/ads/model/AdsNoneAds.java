/*
 * Holds one tab-separated log record of nineteen columns as typed fields and carries it through
 * Hadoop as a Writable. A record is filled in one of two ways: the String constructor splits a
 * text line and converts each column by its position, or readFields rebuilds the record from the
 * binary form that write produces. write and readFields share one fixed field order, so a field
 * change must be made in both at the same place. isEmpty tells callers whether either path
 * actually filled the record.
 */
package com.zentalix.ads.model;

import com.zentalix.ads.util.StringUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import org.apache.hadoop.io.Writable;

public class AdsNoneAds implements Writable {
	
	/**
	 * Starts true and turns false only when the constructor accepts a line or readFields runs.
	 * write does not emit it, so a record read back always reports false.
	 */
	private boolean isEmpty = true;
	long timecreate ;
	long cookie_create ;
	int browse_code ;
	String browser_ver;
	int os_code ;
	String os_ver;
	long ip;
	int locationId ;
	String domain;
	int siteId ;
	int channelId ;
	String url ;
	String referer ;
	long guid;
	String flasher ;
	String je ;
	long sr ;
	int sc ;
	int geoid ;
	
	public boolean isEmpty() {
		return isEmpty;
	}
	public AdsNoneAds() {
		
	}
	public AdsNoneAds (String data) { 
		
		// Appending a tab and 0 keeps trailing empty columns, which String.split would otherwise
		// drop, and adds one extra piece. A full 19-column line yields 20 pieces, and the extra 0
		// falls to default. An 18-column line yields 19 pieces, and the 0 becomes geoid.
		data +="\t" + 0;
		
		String datas[] = data.split("\\t");
		// At least 19 pieces are needed after the append, so the raw line must have at least 18
		// columns. A shorter line leaves every field at its default of 0 or null, and isEmpty
		// stays true.
		if (datas != null && datas.length > 18) {
			
			isEmpty = false;
			for (int i = 0; i < datas.length ; i++) {
				
				String value = datas[i];
				// An empty column becomes the text 0 before conversion. Numeric fields therefore
				// parse 0, and text fields such as domain or url also hold 0 rather than an empty
				// string.
				if (value == null ||value =="" || value.length() == 0){
					
					value ="0";
				}
				// The column index alone picks the target field, so columns must arrive in exactly
				// this order. Columns 0 and 1 go through DateStrtoLong, numbers go through IntStr
				// or LongStr, and text is stored as given.
				switch (i) {
				
				case 0:  
					   this.timecreate = StringUtil.DateStrtoLong(value);
					   break;
				case 1:  
					   this.cookie_create = StringUtil.DateStrtoLong(value);;
					   break;          
				case 2:
					 
					 this.browse_code = StringUtil.IntStr(value) ;
					break;
				case 3:
					 
					this.browser_ver = value;
					break;
				case 4:
					
					this.os_code = StringUtil.IntStr(value);
					break;
				case  5:
					
					this.os_ver = value;
					break;
				case 6:
					
					this.ip =StringUtil.LongStr(value);
					break;
				case 7:
					
					this.locationId =  StringUtil.IntStr(value);
					break;
				case 8:
					
					this.domain = value;
					break;
				case 9:
					
					this.siteId = StringUtil.IntStr(value);
					break;
				case 10:
					
					this.channelId =  StringUtil.IntStr(value);;;
					break;
				case 11:
					
					this.url = value;
					break;
				case 12:
					
					this.referer = value;
					break;
				case 13:
					
					this.guid = StringUtil.LongStr(value);
					break;
				case 14:
					
					this.flasher  = value;
					break;
				case 15:
					
					this.je = value;
					break;
				case 16:
					
					this.sr =StringUtil.LongStr(value);
					break;
				case 17:
					
					this.sc = StringUtil.IntStr(value);;
					break;
				case 18:
					
					this.geoid = StringUtil.IntStr(value);;
					
					break;
				default:
					break;
				}
					
				
				
			}
		}
		
		
		
	}
	

	
	/**
	 * Reads the fields with the same order and types that write uses. A mismatch in either would
	 * shift every later field. Each call overwrites all nineteen fields, so an instance can be
	 * reused.
	 */
	@Override
	public void readFields(DataInput read) throws IOException {

		
		 this.timecreate = read.readLong() ;
		 this.cookie_create = read.readLong() ;
		 this.browse_code = read.readInt() ;
		 this.browser_ver = read.readUTF();
		 this.os_code = read.readInt() ;
		 this.os_ver = read.readUTF();
		 this.ip = read.readLong();
		 this.locationId = read.readInt() ;
		 this.domain = read.readUTF();
		 this.siteId = read.readInt() ;
		 this.channelId = read.readInt() ;
		 this.url = read.readUTF();
		 this.referer = read.readUTF();
		 this.guid = read.readLong();
		 this.flasher  = read.readUTF();
		 this.je = read.readUTF();
		 this.sr =read.readLong();
		 this.sc = read.readInt();
		 this.geoid = read.readInt();
		 this.isEmpty = false;
		 
	}
	/**
	 * Strings go out through writeUTF, whose modified UTF-8 form limits each one to 65535 encoded
	 * bytes.
	 */
	@Override
	public void write(DataOutput write) throws IOException {
		
		write.writeLong(timecreate);
		write.writeLong(cookie_create);
		write.writeInt(browse_code);
		write.writeUTF(browser_ver);
		write.writeInt(os_code);
		write.writeUTF(os_ver);
		write.writeLong(ip);
		write.writeInt(locationId);
		write.writeUTF(domain);
		write.writeInt(siteId);
		write.writeInt(channelId);
		write.writeUTF(url);
		write.writeUTF(referer);
		write.writeLong(guid);
		write.writeUTF(flasher);
		write.writeUTF(je);
		write.writeLong(sr);
		write.writeInt(sc);
		write.writeInt(geoid);
		
		
	}
	public long getTimecreate() {
		return timecreate;
	}
	public long getCookie_create() {
		return cookie_create;
	}
	public int getBrowse_code() {
		return browse_code;
	}
	public String getBrowser_ver() {
		return browser_ver;
	}
	public int getOs_code() {
		return os_code;
	}
	public String getOs_ver() {
		return os_ver;
	}
	public long getIp() {
		return ip;
	}
	public int getLocationId() {
		return locationId;
	}
	public String getDomain() {
		return domain;
	}
	public int getSiteId() {
		return siteId;
	}
	public int getChannelId() {
		return channelId;
	}
	public String getUrl() {
		return url;
	}
	public String getReferer() {
		return referer;
	}
	public long getGuid() {
		return guid;
	}
	public String getFlasher() {
		return flasher;
	}
	public String getJe() {
		return je;
	}
	public long getSr() {
		return sr;
	}
	public int getSc() {
		return sc;
	}
	public int getGeoid() {
		return geoid;
	}
	public void setTimecreate(long timecreate) {
		this.timecreate = timecreate;
	}
	public void setCookie_create(long cookie_create) {
		this.cookie_create = cookie_create;
	}
	public void setBrowse_code(int browse_code) {
		this.browse_code = browse_code;
	}
	public void setBrowser_ver(String browser_ver) {
		this.browser_ver = browser_ver;
	}
	public void setOs_code(int os_code) {
		this.os_code = os_code;
	}
	public void setOs_ver(String os_ver) {
		this.os_ver = os_ver;
	}
	public void setIp(long ip) {
		this.ip = ip;
	}
	public void setLocationId(int locationId) {
		this.locationId = locationId;
	}
	public void setDomain(String domain) {
		this.domain = domain;
	}
	public void setSiteId(int siteId) {
		this.siteId = siteId;
	}
	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setReferer(String referer) {
		this.referer = referer;
	}
	public void setGuid(long guid) {
		this.guid = guid;
	}
	public void setFlasher(String flasher) {
		this.flasher = flasher;
	}
	public void setJe(String je) {
		this.je = je;
	}
	public void setSr(long sr) {
		this.sr = sr;
	}
	public void setSc(int sc) {
		this.sc = sc;
	}
	public void setGeoid(int geoid) {
		this.geoid = geoid;
	}
	@Override
	public String toString() {
		return "AdsNoneAds [timecreate=" + timecreate + ", cookie_create="
				+ cookie_create + ", browse_code=" + browse_code
				+ ", browser_ver=" + browser_ver + ", os_code=" + os_code
				+ ", os_ver=" + os_ver + ", ip=" + ip + ", locationId="
				+ locationId + ", domain=" + domain + ", siteId=" + siteId
				+ ", channelId=" + channelId + ", url=" + url + ", referer="
				+ referer + ", guid=" + guid + ", flasher=" + flasher + ", je="
				+ je + ", sr=" + sr + ", sc=" + sc + ", geoid=" + geoid + "]";
	}
  
	
	  
	/**
	 * The sample has 19 columns and splits into 20 pieces. Column 14 is stored unchanged, so
	 * flasher prints 10.3.r183, and ip comes from column 6 through StringUtil.LongStr.
	 */
	public static void main(String[] args) {
		String line = "2012-09-07 00:02:44\t2012-04-08 01:25:11\t13\t3.6.3\t1\tWINDOWS_7\t3405832705\t4\tsite-one.example\t21\t94\t/20120906063456811CA31/dragon-capital-mat-19-trieu-usd-trong-thang-8.chn\thttp://site-one.example/\t133382311712069881\t10.3.r183\t1\t1366768\t24\t0";
		AdsNoneAds none = new AdsNoneAds(line);
		System.out.println("the ip is "+ none.getIp()+" flash is " +none.getFlasher());
		
		
		
		
	}
}

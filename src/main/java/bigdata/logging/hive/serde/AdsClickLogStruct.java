/*
 * Holds one click-log record as a flat set of typed columns for Hive. The constructor copies every
 * value out of a parsed ClickLog, the getter and setter pairs read or replace single values, and
 * toString joins them with tabs in declaration order. AdsClickLogWritableDeserializer wraps each
 * incoming ClickLog in this class and builds a reflection-based ObjectInspector from it, so the
 * fields declared here, with their types and order, are what Hive reads as columns.
 */
package bigdata.logging.hive.serde;

import com.zentalix.ads.model.ClickLog;

public class AdsClickLogStruct {
	/**
	 * Field declaration order is both the column order Hive sees through the reflection inspector
	 * and the order toString writes, so reorder, rename or retype fields only together with the
	 * table schema.
	 */
	private long timecreate;
	private int browser_code;
	private String browser_name;
	private String browser_ver;
	private String os_name;
	private int os_code;
	private String os_ver;
	private long bannerid;
	private long ip;
	private String domain;
	private String url_path;
	private long cookie_create;
	private long guid;
	private long geographical;
	private long zoneid;
	private String campaign;
	private long channelid;
    
	/**
	 * Copies all 17 values at construction with no parsing or checks, so whatever the ClickLog
	 * getters return, including a null string, is stored as is; a null data argument throws
	 * NullPointerException on the first call.
	 */
	public AdsClickLogStruct(ClickLog data){
		timecreate = data.gettimecreate();
		browser_code = data.getbrowser_code();
		browser_name = data.getbrowser_name();
		browser_ver = data.getbrowser_ver();
		os_name = data.getos_name();
		os_code = data.getos_code();
		os_ver	= data.getos_ver();
		bannerid = data.getbannerid();
		ip = data.getip();
		domain = data.getdomain();
		url_path = data.geturl_path();
		cookie_create = data.getcookie_create();
		guid = data.getguid();
		geographical = data.getgeographical();
		zoneid = data.getzoneid();
		campaign = data.getcampaign();
		channelid = data.getchannelid();
	}
		
	/**
	 * Plain accessors; the reflection inspector reads the fields themselves, so these methods do
	 * not change what Hive sees.
	 */
	public long getTimecreate() {
		return timecreate;
	}
	public void setTimecreate(long timecreate) {
		this.timecreate = timecreate;
	}
	public int getBrowser_code() {
		return browser_code;
	}
	public void setBrowser_code(int browser_code) {
		this.browser_code = browser_code;
	}
	public String getBrowser_name() {
		return browser_name;
	}
	public void setBrowser_name(String browser_name) {
		this.browser_name = browser_name;
	}
	public String getBrowser_ver() {
		return browser_ver;
	}
	public void setBrowser_ver(String browser_ver) {
		this.browser_ver = browser_ver;
	}
	public String getOs_name() {
		return os_name;
	}
	public void setOs_name(String os_name) {
		this.os_name = os_name;
	}
	public int getOs_code() {
		return os_code;
	}
	public void setOs_code(int os_code) {
		this.os_code = os_code;
	}
	public String getOs_ver() {
		return os_ver;
	}
	public void setOs_ver(String os_ver) {
		this.os_ver = os_ver;
	}
	public long getBannerid() {
		return bannerid;
	}
	public void setBannerid(long bannerid) {
		this.bannerid = bannerid;
	}
	public long getIp() {
		return ip;
	}
	public void setIp(long ip) {
		this.ip = ip;
	}
	public String getDomain() {
		return domain;
	}
	public void setDomain(String domain) {
		this.domain = domain;
	}
	public String getUrl_path() {
		return url_path;
	}
	public void setUrl_path(String url_path) {
		this.url_path = url_path;
	}
	public long getCookie_create() {
		return cookie_create;
	}
	public void setCookie_create(long cookie_create) {
		this.cookie_create = cookie_create;
	}
	public long getGuid() {
		return guid;
	}
	public void setGuid(long guid) {
		this.guid = guid;
	}
	public long getGeographical() {
		return geographical;
	}
	public void setGeographical(long geographical) {
		this.geographical = geographical;
	}
	public long getZoneid() {
		return zoneid;
	}
	public void setZoneid(long zoneid) {
		this.zoneid = zoneid;
	}
	public String getCampaign() {
		return campaign;
	}
	public void setCampaign(String campaign) {
		this.campaign = campaign;
	}
	public long getChannelid() {
		return channelid;
	}
	public void setChannelid(long channelid) {
		this.channelid = channelid;
	}
	
	/**
	 * Writes the 17 values separated by tabs with no trailing tab; StringBuilder writes a null
	 * String field as the text null.
	 */
	public String toString(){
		StringBuilder builder = new StringBuilder();
		
		builder.append(" ");
		builder.append(timecreate);
		builder.append("\t");
	
		builder.append(browser_code);
		builder.append("\t");
		builder.append(browser_name);
		builder.append("\t");
		builder.append(browser_ver);
		builder.append("\t");
		
		builder.append(os_name);
		builder.append("\t");
		builder.append(os_code);
		builder.append("\t");
		builder.append(os_ver);
		builder.append("\t");
		builder.append(bannerid);
		builder.append("\t");
		builder.append(ip);
		builder.append("\t");
		builder.append(domain);
		builder.append("\t");
		builder.append(url_path);
		builder.append("\t");
		builder.append(cookie_create);
		builder.append("\t");
		builder.append(guid);
		builder.append("\t");
		builder.append(geographical);
		builder.append("\t");
		builder.append(zoneid);
		builder.append("\t");
		builder.append(campaign);
		builder.append("\t");
		builder.append(channelid);
	
		return builder.toString();	
	}
	/**
	 * Manual check: parses one tab-separated sample line into a ClickLog, prints its bannerid,
	 * then prints the struct built from it so the two can be compared by eye.
	 */
	public static void main(String args[]){
		String data = "2013-04-22 00:01:12\t5\tSafari\t7534.48.3\tMacOS\t3\tx\t200697\t1908085046\tdantri.com.vn\t/phap-luat/dung-oto-lam-la-chan-2-nhom-con-do-vai-dan-vao-nhau-721807.htm\t2013-03-05 20:57:56\t1362491871908084814\t-1\t3459\t1033831\t-1";

		
		// All parsing of the line happens in the ClickLog constructor; this class only copies the
		// values it produced.
		ClickLog clicLog = new ClickLog(data);
		System.out.println(clicLog.getbannerid());
        AdsClickLogStruct adsClickLogStruct = new AdsClickLogStruct(clicLog);
        System.out.println(adsClickLogStruct.toString());

	}
}

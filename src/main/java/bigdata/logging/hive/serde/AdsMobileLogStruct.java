/*
 * Holds one mobile ad record as 28 typed fields for Hive. The constructor copies every value out
 * of a parsed AdMobV2, the accessor pairs read and replace single fields, and toString joins all
 * 28 with tabs in declaration order. AdsMobLogWritableDeserializer builds a reflection
 * ObjectInspector from this class, so the declared fields, their types and their order make up the
 * column layout Hive reads; changing any of them changes the table's view of the data.
 */
package bigdata.logging.hive.serde;

import com.zentalix.ads.model.AdMobV2;

public class AdsMobileLogStruct {
	/**
	 * Declaration order is both the column order seen through reflection and the toString order;
	 * keep the two consistent with the table schema when editing.
	 */
	private  long timecreate;
	private  int browse_code;
	private  String browser_ver;
	private  int os_code;
	private  String os_ver;
	private  String device_code;
	private  int bannerid;
	private  long ip;
	private  int geoid;
	private  String domain;
	private  String uri;	
	private  String refer;
	private  int clickorview;
	private  long cookie_create;
	private  long guid;
	private  long appid;
	/**
	 * The constructor always assigns sdk_ver, p1 and p4 from AdMobV2, so these empty-string
	 * initializers never survive into a built struct.
	 */
	private  String sdk_ver = "";
	private  int zoneid;
	private  int campaignid;
	private  int fe;
	private  int je;
	private  int sw;
	private  int sh;
	private  int sc;
	private  String p1 = "";
	private  long p2;
	private  int p3;
	private  String p4= "";
	
	/**
	 * Straight field-by-field copy with no parsing or validation; each AdMobV2 getter's type must
	 * stay assignable to its field, so retyping a field here has to follow those getters. A null
	 * data argument throws NullPointerException on the first call.
	 */
	public AdsMobileLogStruct(AdMobV2 data) {
		this.timecreate = data.getTimecreate();
		this.browse_code = data.getBrowse_code(); 
		this.browser_ver = data.getBrowser_ver();  
		this.os_code = data.getOs_code(); 
		this.os_ver = data.getOs_ver();
		this.device_code = data.getDevice_code(); 
		this.bannerid = data.getBannerid();  
		this.ip = data.getIp(); 
		this.geoid = data.getGeoid();
		this.domain = data.getDomain(); 
		this.uri = data.getUri(); 
		this.refer = data.getRefer();  	
		this.clickorview = data.getClickorview(); 
		this.cookie_create = data.getCookie_create(); 
		this.guid = data.getGuid();  
		this.appid = data.getAppid(); 
		this.sdk_ver = data.getSdk_ver();
		this.zoneid = data.getZoneid(); 
		this.campaignid = data.getCampaignid(); 
		this.fe = data.getFe(); 
		this.je = data.getJe();  
		this.sw = data.getSw();  
		this.sh =  data.getSh();  
		this.sc = data.getSc(); 
		this.p1 = data.getP1();  
		this.p2 =  data.getP2(); 
		this.p3 =  data.getP3(); 
		this.p4 =  data.getP4();
	}

	/**
	 * Simple accessors; the reflection inspector reads the fields themselves rather than going
	 * through these methods.
	 */
	public long getTimecreate() {
		return timecreate;
	}

	public void setTimecreate(long timecreate) {
		this.timecreate = timecreate;
	}

	public int getBrowse_code() {
		return browse_code;
	}

	public void setBrowse_code(int browse_code) {
		this.browse_code = browse_code;
	}

	public String getBrowser_ver() {
		return browser_ver;
	}

	public void setBrowser_ver(String browser_ver) {
		this.browser_ver = browser_ver;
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

	public String getDevice_code() {
		return device_code;
	}

	public void setDevice_code(String device_code) {
		this.device_code = device_code;
	}

	public int getBannerid() {
		return bannerid;
	}

	public void setBannerid(int bannerid) {
		this.bannerid = bannerid;
	}

	public long getIp() {
		return ip;
	}

	public void setIp(long ip) {
		this.ip = ip;
	}

	public int getGeoid() {
		return geoid;
	}

	public void setGeoid(int geoid) {
		this.geoid = geoid;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getRefer() {
		return refer;
	}

	public void setRefer(String refer) {
		this.refer = refer;
	}

	public int getClickorview() {
		return clickorview;
	}

	public void setClickorview(int clickorview) {
		this.clickorview = clickorview;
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

	public long getAppid() {
		return appid;
	}

	public void setAppid(long appid) {
		this.appid = appid;
	}

	public String getSdk_ver() {
		return sdk_ver;
	}

	public void setSdk_ver(String sdk_ver) {
		this.sdk_ver = sdk_ver;
	}

	public int getZoneid() {
		return zoneid;
	}

	public void setZoneid(int zoneid) {
		this.zoneid = zoneid;
	}

	public int getCampaignid() {
		return campaignid;
	}

	public void setCampaignid(int campaignid) {
		this.campaignid = campaignid;
	}

	public int getFe() {
		return fe;
	}

	public void setFe(int fe) {
		this.fe = fe;
	}

	public int getJe() {
		return je;
	}

	public void setJe(int je) {
		this.je = je;
	}

	public int getSw() {
		return sw;
	}

	public void setSw(int sw) {
		this.sw = sw;
	}

	public int getSh() {
		return sh;
	}

	public void setSh(int sh) {
		this.sh = sh;
	}

	public int getSc() {
		return sc;
	}

	public void setSc(int sc) {
		this.sc = sc;
	}

	public String getP1() {
		return p1;
	}

	public void setP1(String p1) {
		this.p1 = p1;
	}

	public long getP2() {
		return p2;
	}

	public void setP2(long p2) {
		this.p2 = p2;
	}

	public int getP3() {
		return p3;
	}

	public void setP3(int p3) {
		this.p3 = p3;
	}

	public String getP4() {
		return p4;
	}

	public void setP4(String p4) {
		this.p4 = p4;
	}

	/**
	 * Emits the 28 values tab-separated with no leading or trailing tab; StringBuilder writes a
	 * null String field as the text null, and sdk_ver, p1 and p4 appear as empty columns only when
	 * AdMobV2 returned empty strings for them.
	 */
	public String toString(){
		StringBuilder builder = new StringBuilder();
		
		builder.append(timecreate);
		builder.append("\t");
	
		builder.append(browse_code);
		builder.append("\t");
		builder.append(browser_ver);
		builder.append("\t");
		
		builder.append(os_code);
		builder.append("\t");
		builder.append(os_ver);
		builder.append("\t");
		builder.append(device_code);
		builder.append("\t");
		builder.append(bannerid);
		builder.append("\t");
		builder.append(ip);
		builder.append("\t");
		builder.append(geoid);
		builder.append("\t");
		builder.append(domain);
		builder.append("\t");
		builder.append(uri);
		builder.append("\t");
		builder.append(refer);
		builder.append("\t");
		builder.append(clickorview);
		builder.append("\t");
		builder.append(cookie_create);
		builder.append("\t");
		builder.append(guid);
		builder.append("\t");
		builder.append(appid);
		builder.append("\t");
		builder.append(sdk_ver);
		builder.append("\t");
		builder.append(zoneid);
		builder.append("\t");
		builder.append(campaignid);
		builder.append("\t");
		builder.append(fe);
		builder.append("\t");
		builder.append(je);
		builder.append("\t");
		builder.append(sw);
		builder.append("\t");
		builder.append(sh);
		builder.append("\t");
		builder.append(sc);
		builder.append("\t");
		builder.append(p1);
		builder.append("\t");
		builder.append(p2);
		builder.append("\t");
		builder.append(p3);
		builder.append("\t");
		builder.append(p4);

		return builder.toString();	
	}
	
	/**
	 * Manual check: builds an AdMobV2 from one tab-separated sample line, prints it, then prints
	 * the struct copied from it so both renderings can be compared.
	 */
	public static void main(String args[]){
		// The sample line has empty columns, several of them at the end, so it shows how the
		// AdMobV2 parser handles blank values.
		AdMobV2 ads = new AdMobV2("2012-07-25 23:59:49\t3\t9\t8\tUnk\t\t144322\t2365590120\t0\tm.kenh14.vn\t/c0/s1-20120725010946723/duong-mich-chinh-day-ao-o-giua-san-bay.htm\thttp://m.kenh14.vn/c0/s1-20120725010946723/duong-mich-chinh-day-ao-o-giua-san-bay.htm\t0\t167727707-11-06 09:14:29\t1341319177\t2830\t1024393\t0\t0\t470\t601\t4\t\t\t\t");
		
		System.out.println(ads.toString());

	      // The struct adds no parsing of its own; it only copies what AdMobV2 parsed.
	      AdsMobileLogStruct adsMobileLogStruct = new AdsMobileLogStruct(ads);
	      System.out.println(adsMobileLogStruct.toString());

	}
}

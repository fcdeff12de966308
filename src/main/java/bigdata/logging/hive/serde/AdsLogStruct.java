/*
 * Represents one ad log row for Hive as 20 public typed fields, filled either from a parsed
 * AdsLogData or directly from a tab-separated line. The line constructor reads fixed positions 0
 * to 14 and 21 to 24, and leaves the struct at its defaults unless the line splits into exactly 25
 * pieces. toString writes the fields back out tab-separated in declaration order.
 */
package bigdata.logging.hive.serde;

import com.zentalix.ads.model.AdsLogData;
import com.zentalix.ads.util.StringUtil;

public class AdsLogStruct {
	/**
	 * The trailing numbers give each field's position in the line read by the String constructor;
	 * productId has no position there.
	 */
	public long time_create; //0
	public int browser_code;  //1
	public String browser_name;  //2
	public String browser_ver;  //3
	public String os_name;  //4
	public int os_code;  //5
	public String os_ver;  //6
	public int bannerId; //7
	public long ip;  //8
	public String domain; //9
	public String path;  //10
	public int clickorView; //11
	public long cookie_create; //12
	public int viewCount; //13
	public long guid;      //14
	public int geographic;  //21
	public int zoneID;   //22
	public String campain; //23
	public int channelID;  //24
	public int productId;
	
	/**
	 * productId comes from getIsNewIndex; every other field copies the AdsLogData getter of
	 * matching name without any check.
	 */
	public AdsLogStruct(AdsLogData data){
		time_create = data.getTime_create();
		browser_code = data.getBrowser_code();
		browser_name = data.getBrowser_name();
		browser_ver = data.getBrowser_ver();
		os_name = data.getOs_name();
		os_code = data.getOs_code();
		os_ver	= data.getOs_ver();
		bannerId = data.getBannerId();
		ip = data.getIp();
		domain = data.getDomain();
		path = data.getPath();
		clickorView = data.isClickorView();
		cookie_create = data.getCookie_create();
		viewCount = data.getViewCount();
		guid = data.getGuid();
		productId = data.getIsNewIndex();
		geographic = data.getGeographic();
		zoneID = data.getZoneID();
		campain = data.getCampain();
		channelID = data.getChannelID();
	}
	public AdsLogStruct(String value){
		// String.split drops trailing empty pieces, so a line whose last columns are empty yields
		// fewer than 25 pieces and is not read at all; for example, a 25-column line with an empty
		// channel column splits into 24.
		String[] splits = value.split("\\t");
		System.out.println(value);
		
		// On any other count every field keeps its Java default (0 or null). Pieces 15 to 20 are
		// ignored, and productId is never set here, so it stays 0.
		if(splits!=null && splits.length == 25){
			this.time_create = StringUtil.DateStrtoLong(splits[0]);
			this.browser_code = StringUtil.IntStr(splits[1]);
			this.browser_name = splits[2];
			this.browser_ver = splits[3];
			this.os_name = splits[4];
			this.os_code = StringUtil.IntStr(splits[5]);
			this.os_ver	= splits[6];
			this.bannerId = StringUtil.IntStr(splits[7]);
			this.ip = StringUtil.LongStr(splits[8]);
			this.domain = splits[9];
			this.path = splits[10];
			this.clickorView = StringUtil.IntStr(splits[11]);
			this.cookie_create = StringUtil.DateStrtoLong(splits[12]);
			this.viewCount = StringUtil.IntStr(splits[13]);
			this.guid = StringUtil.LongStr(splits[14]);
			this.geographic = StringUtil.IntStr(splits[21]);
			this.zoneID = StringUtil.IntStr(splits[22]);
			this.campain = splits[23];	
			 // The channel passes through cheatValue first: "7" is parsed as 7, while "12" becomes
			 // "0" and channelID is parsed from "0".
			 String tmpchannel = cheatValue( splits[24]);
			 this.channelID = StringUtil.IntStr(tmpchannel);
			
		}
	}
	
	// Values longer than one character are replaced by "0"
	public String cheatValue(String value){
		
		if (value.length() > 1)
			return "0";
		return value;
	}
	/**
	 * Order matches field declaration, with productId last and no trailing tab.
	 */
	public String toString(){
		StringBuffer strbf = new StringBuffer();
		strbf.append(time_create);
		strbf.append("\t");
		strbf.append(browser_code);
		strbf.append("\t");
		strbf.append(browser_name);
		strbf.append("\t");
		strbf.append(browser_ver);
		strbf.append("\t");
		strbf.append(os_name);
		strbf.append("\t");
		strbf.append(os_code);
		strbf.append("\t");
		strbf.append(os_ver);
		strbf.append("\t");
		strbf.append(bannerId);
		strbf.append("\t");
		strbf.append(ip);
		strbf.append("\t");
		strbf.append(domain);
		strbf.append("\t");
		strbf.append(path);
		strbf.append("\t");
		strbf.append(clickorView);
		strbf.append("\t");
		strbf.append(cookie_create);
		strbf.append("\t");
		strbf.append(viewCount);
		strbf.append("\t");
		strbf.append(guid);
		strbf.append("\t");
		strbf.append(geographic);
		strbf.append("\t");
		strbf.append(zoneID);
		strbf.append("\t");
		strbf.append(campain);
		strbf.append("\t");
		strbf.append(channelID);
		strbf.append("\t");
		strbf.append(productId);
		return strbf.toString();
		
	}
}

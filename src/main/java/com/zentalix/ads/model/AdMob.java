package com.zentalix.ads.model;

import com.zentalix.ads.util.StringUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import org.apache.hadoop.io.Writable;

/**
 * A tab-separated record that is also a Hadoop Writable. Columns 0 to 27 map in order to the
 * fields below. write and readFields use the same field order, with no length prefix or version
 * tag.
 */
public class AdMob implements Writable {
	
	 /**
	  * Starts true and is cleared by the parsing constructor or by readFields. write does not
	  * store it, so a record read back through readFields is never empty.
	  */
	 private boolean isEmpty=true;
		
		public boolean isEmpty(){
			return isEmpty;
		}
	  long timecreate;
	    int browse_code;
	    /**
	     * String fields keep these initial values only when their column lies past the end of the
	     * line. A blank column inside the line gives the text "0" instead.
	     */
	    String browser_ver = "empty";
	    int os_code;
	    String os_ver = "empty";
	    int device_code;
	    int bannerid;
	    long ip;
	    int geoid;
	    String domain = "empty";
	    String uri = "empty";
	    String refer = "empty";
	    int clickorview;
	    long cookie_create;
	    long guid;
	    long appid;
	    String sdk_ver = "";
	    int zoneid;
	    int campaignid;
	    int fe;
	    int je;
	    int sw;
	    int sh;
	    int sc;
	    long p1;
	    long p2;
	    int p3;
	    String p4 = "";
	    
    /**
     * Leaves isEmpty true and every field at its initial value until readFields fills them.
     */
    public AdMob() {
	}
    
    /**
     * Columns after index 27 are ignored. Trailing columns missing from the line keep their
     * initial values.
     */
    public AdMob (String line) {
        
     // String.split drops trailing empty strings, so blank columns at the end would vanish. For
     // example, "a\t\t" splits to [a], while "a\t\t\t0" splits to [a, "", "", 0]. The added "0"
     // lands one index past the last real column. With 28 columns that is index 28, which matches
     // no case. On a shorter line it sets the next field to "0".
     line+="\t"+"0";
        String[] splits = line.split("\\t");
        // split never returns null, so every line, even an empty one, clears isEmpty.
        if(splits!=null){
        	isEmpty=false;
        for(int i=0;i<splits.length;i++){
            String str = splits[i];
            // Blank columns become "0" before conversion, so numeric fields read 0 and string
            // fields hold "0".
            if(str==null || str=="" || str.length()==0)
                str="0";
            switch(i){
                case 0: this.timecreate = StringUtil.DateStrtoLong(str);
                    break;
                case 1: this.browse_code = StringUtil.IntStr(str);
                	
                    break;
                case 2: this.browser_ver = str;
                    break;
                case 3: this.os_code = StringUtil.IntStr(str);
                    break;
                case 4: this.os_ver = str;
                    break;
                case 5: this.device_code = StringUtil.IntStr(str);
                    break;
                case 6: this.bannerid = StringUtil.IntStr(str);
                    break;
                case 7: this.ip = StringUtil.LongStr(str);
                    break;
                case 8: this.geoid = StringUtil.IntStr(str);
                    break;
                case 9: this.domain = str;
                    break;
                case 10: this.uri = str;
                    break;
                case 11: this.refer = str;
                    break;
                case 12: this.clickorview = StringUtil.IntStr(str);
                    break;
                case 13: this.cookie_create = StringUtil.DateStrtoLong(str);
                    break;
                case 14: this.guid = StringUtil.LongStr(str);
                    break;
                case 15: this.appid = StringUtil.LongStr(str);
                    break;
                case 16: this.sdk_ver = str;
                    break;
                case 17: this.zoneid = StringUtil.IntStr(str);
                    break;
                case 18: this.campaignid = StringUtil.IntStr(str);
                    break;
                case 19: this.fe = StringUtil.IntStr(str);
                    break;
                case 20: this.je = StringUtil.IntStr(str);
                    break;
                case 21: this.sw = StringUtil.IntStr(str);
                    break;
                case 22: this.sh = StringUtil.IntStr(str);
                    break;
                case 23: this.sc = StringUtil.IntStr(str);
                    break;
                case 24: this.p1 = StringUtil.LongStr(str);
                    break;
                case 25: this.p2 = StringUtil.LongStr(str);
                    break;
                case 26: this.p3 = StringUtil.IntStr(str);
                    break;
                case 27: this.p4 = str;
                    break;
                
            } 
            
        }
        }
    }

    /**
     * Must read exactly the types and order that write emits. Changing only one side shifts every
     * later field.
     */
    @Override
    public void readFields(DataInput read) throws IOException {
        // Every field is overwritten, so a reused instance keeps nothing from its previous record.
        this.timecreate =  read.readLong();
        this.browse_code = read.readInt();
        this.browser_ver=read.readUTF();
        this.os_code=read.readInt();
        this.os_ver=read.readUTF();
        this.device_code=read.readInt();
        this.bannerid=read.readInt();
        this.ip=read.readLong();
        this.geoid=read.readInt();
        this.domain=read.readUTF();//10
        this.uri=read.readUTF();
        this.refer=read.readUTF();
        this.clickorview=read.readInt();
        this.cookie_create=read.readLong();
        this.guid=read.readLong();
        this.appid=read.readLong();
        this.sdk_ver =read.readUTF();
        this.zoneid =read.readInt();
        this.campaignid =read.readInt();
        this.fe =read.readInt();
        this.je =read.readInt();
        this.sw =read.readInt();
        this.sh =read.readInt();
        this.sc =read.readInt();
        this.p1 =read.readLong();
        this.p2 =read.readLong();
        this.p3 =read.readInt();
        this.p4 =read.readUTF();
        this.isEmpty = false;
       
    }

    /**
     * writeUTF throws NullPointerException on a null string and UTFDataFormatException above 65535
     * encoded bytes. Every String field must stay within those limits, and the setters do not
     * check this.
     */
    @Override
    public void write(DataOutput write) throws IOException {
        write.writeLong(this.timecreate);
        write.writeInt(this.browse_code);
        write.writeUTF(this.browser_ver);
        write.writeInt(this.os_code);
        write.writeUTF(this.os_ver);
        // device_code is an int here but UTF text in AdMobV2, so bytes written by one class cannot
        // be read by the other.
        write.writeInt(this.device_code);
        write.writeInt(this.bannerid);
        write.writeLong(this.ip);
        write.writeInt(this.geoid);
        write.writeUTF(this.domain);//10
        write.writeUTF(this.uri);
        write.writeUTF(this.refer);
        write.writeInt(this.clickorview);
        write.writeLong(this.cookie_create);
        write.writeLong(this.guid);
        write.writeLong(this.appid);
        write.writeUTF(this.sdk_ver);
        write.writeInt(this.zoneid);
        write.writeInt(this.campaignid);
        write.writeInt(this.fe);
        write.writeInt(this.je);
        write.writeInt(this.sw);
        write.writeInt(this.sh);
        write.writeInt(this.sc);
        // p1 is a long here but UTF text in AdMobV2.
        write.writeLong(this.p1);
        write.writeLong(this.p2);
        write.writeInt(this.p3);
        write.writeUTF(this.p4);
    }

	/**
	 * @return the timecreate
	 */
	public long getTimecreate() {
		return timecreate;
	}

	/**
	 * @param timecreate the timecreate to set
	 */
	public void setTimecreate(long timecreate) {
		this.timecreate = timecreate;
	}

	/**
	 * @return the browse_code
	 */
	public int getBrowse_code() {
		return browse_code;
	}

	/**
	 * @param browse_code the browse_code to set
	 */
	public void setBrowse_code(int browse_code) {
		this.browse_code = browse_code;
	}

	/**
	 * @return the browser_ver
	 */
	public String getBrowser_ver() {
		return browser_ver;
	}

	/**
	 * @param browser_ver the browser_ver to set
	 */
	public void setBrowser_ver(String browser_ver) {
		this.browser_ver = browser_ver;
	}

	/**
	 * @return the os_code
	 */
	public int getOs_code() {
		return os_code;
	}

	/**
	 * @param os_code the os_code to set
	 */
	public void setOs_code(int os_code) {
		this.os_code = os_code;
	}

	/**
	 * @return the os_ver
	 */
	public String getOs_ver() {
		return os_ver;
	}

	/**
	 * @param os_ver the os_ver to set
	 */
	public void setOs_ver(String os_ver) {
		this.os_ver = os_ver;
	}

	/**
	 * @return the device_code
	 */
	public int getDevice_code() {
		return device_code;
	}

	/**
	 * @param device_code the device_code to set
	 */
	public void setDevice_code(int device_code) {
		this.device_code = device_code;
	}

	/**
	 * @return the bannerid
	 */
	public int getBannerid() {
		return bannerid;
	}

	/**
	 * @param bannerid the bannerid to set
	 */
	public void setBannerid(int bannerid) {
		this.bannerid = bannerid;
	}

	/**
	 * @return the ip
	 */
	public long getIp() {
		return ip;
	}

	/**
	 * @param ip the ip to set
	 */
	public void setIp(long ip) {
		this.ip = ip;
	}

	/**
	 * @return the geoid
	 */
	public int getGeoid() {
		return geoid;
	}

	/**
	 * @param geoid the geoid to set
	 */
	public void setGeoid(int geoid) {
		this.geoid = geoid;
	}

	/**
	 * @return the domain
	 */
	public String getDomain() {
		return domain;
	}

	/**
	 * @param domain the domain to set
	 */
	public void setDomain(String domain) {
		this.domain = domain;
	}

	/**
	 * @return the uri
	 */
	public String getUri() {
		return uri;
	}

	/**
	 * @param uri the uri to set
	 */
	public void setUri(String uri) {
		this.uri = uri;
	}

	/**
	 * @return the clickorview
	 */
	public int getClickorview() {
		return clickorview;
	}

	/**
	 * @param clickorview the clickorview to set
	 */
	public void setClickorview(int clickorview) {
		this.clickorview = clickorview;
	}

	/**
	 * @return the cookie_create
	 */
	public long getCookie_create() {
		return cookie_create;
	}

	/**
	 * @param cookie_create the cookie_create to set
	 */
	public void setCookie_create(long cookie_create) {
		this.cookie_create = cookie_create;
	}

	/**
	 * @return the guid
	 */
	public long getGuid() {
		return guid;
	}

	/**
	 * @param guid the guid to set
	 */
	public void setGuid(long guid) {
		this.guid = guid;
	}

	/**
	 * @return the appid
	 */
	public long getAppid() {
		return appid;
	}

	/**
	 * @param appid the appid to set
	 */
	public void setAppid(long appid) {
		this.appid = appid;
	}

	/**
	 * @return the sdk_ver
	 */
	public String getSdk_ver() {
		return sdk_ver;
	}

	/**
	 * @param sdk_ver the sdk_ver to set
	 */
	public void setSdk_ver(String sdk_ver) {
		this.sdk_ver = sdk_ver;
	}

	/**
	 * @return the zoneid
	 */
	public int getZoneid() {
		return zoneid;
	}

	/**
	 * @param zoneid the zoneid to set
	 */
	public void setZoneid(int zoneid) {
		this.zoneid = zoneid;
	}

	/**
	 * @return the campaignid
	 */
	public int getCampaignid() {
		return campaignid;
	}

	public String getRefer() {
		return refer;
	}

	public void setRefer(String refer) {
		this.refer = refer;
	}

	/**
	 * @param campaignid the campaignid to set
	 */
	public void setCampaignid(int campaignid) {
		this.campaignid = campaignid;
	}

	/**
	 * @return the fe
	 */
	public int getFe() {
		return fe;
	}

	/**
	 * @param fe the fe to set
	 */
	public void setFe(int fe) {
		this.fe = fe;
	}

	/**
	 * @return the je
	 */
	public int getJe() {
		return je;
	}

	/**
	 * @param je the je to set
	 */
	public void setJe(int je) {
		this.je = je;
	}

	/**
	 * @return the sw
	 */
	public int getSw() {
		return sw;
	}

	/**
	 * @param sw the sw to set
	 */
	public void setSw(int sw) {
		this.sw = sw;
	}

	/**
	 * @return the sh
	 */
	public int getSh() {
		return sh;
	}

	/**
	 * @param sh the sh to set
	 */
	public void setSh(int sh) {
		this.sh = sh;
	}

	/**
	 * @return the sc
	 */
	public int getSc() {
		return sc;
	}

	/**
	 * @param sc the sc to set
	 */
	public void setSc(int sc) {
		this.sc = sc;
	}

	/**
	 * @return the p1
	 */
	public long getP1() {
		return p1;
	}

	/**
	 * @param p1 the p1 to set
	 */
	public void setP1(long p1) {
		this.p1 = p1;
	}

	/**
	 * @return the p2
	 */
	public long getP2() {
		return p2;
	}

	/**
	 * @param p2 the p2 to set
	 */
	public void setP2(long p2) {
		this.p2 = p2;
	}

	/**
	 * @return the p3
	 */
	public int getP3() {
		return p3;
	}

	/**
	 * @param p3 the p3 to set
	 */
	public void setP3(int p3) {
		this.p3 = p3;
	}

	/**
	 * @return the p4
	 */
	public String getP4() {
		return p4;
	}

	/**
	 * @param p4 the p4 to set
	 */
	public void setP4(String p4) {
		this.p4 = p4;
	}

	@Override
	public String toString() {
		return "AdMob [timecreate=" + timecreate + ", browse_code="
				+ browse_code + ", browser_ver=" + browser_ver
				+ ", os_code=" + os_code + ", os_ver=" + os_ver
				+ ", device_code=" + device_code + ", bannerid=" + bannerid
				+ ", ip=" + ip + ", geoid=" + geoid + ", domain=" + domain
				+ ", uri=" + uri + ", refer=" + refer + ", clickorview="
				+ clickorview + ", cookie_create=" + cookie_create + ", guid="
				+ guid + ", appid=" + appid + ", sdk_ver=" + sdk_ver
				+ ", zoneid=" + zoneid + ", campaignid=" + campaignid + ", fe="
				+ fe + ", je=" + je + ", sw=" + sw + ", sh=" + sh + ", sc=" + sc 
				+ ", p1=" + p1 + ", p2=" + p2 + ", p3=" + p3 + ", p4="	+ p4 + "]";
	} 
	
	
    public static void main(String[] args) {
        // The value 3405832714 is above the int maximum of 2147483647, which is why ip is parsed
        // as a long. Column 5 is blank, so device_code becomes 0. The four trailing tabs leave
        // columns 22 to 25 blank, and the added "0" falls on index 26, so p4 keeps "".
        String adval="2012-07-25 23:59:49\t3\t9\t8\tUnk\t\t144322\t3405832714\t0\tm.news.example\t/c0/s1-20120725010946723/sample-article.htm\thttp://m.news.example/c0/s1-20120725010946723/sample-article.htm\t0\t167727707-11-06 09:14:29\t1341319177\t2830\t1024393\t0\t0\t470\t601\t4\t\t\t\t";
        AdMob ads= new AdMob(adval);
        System.out.println("the ip is " + ads.getIp());
    }


}

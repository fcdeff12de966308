/*
 * Holds one click record of seventeen fields, filled either by splitting a tab-separated text line
 * or by Hadoop's Writable deserialization. A record built from too short a line, or by the
 * no-argument constructor, stays flagged empty and keeps Java default field values, so callers
 * check isEmpty before reading. Values leave the object three ways: toString joins them back with
 * tabs, the getBytes methods encode single fields through HBase's Bytes helper, and write streams
 * every field in a fixed order that readFields must mirror.
 */
package com.zentalix.ads.model;

import com.zentalix.ads.util.StringUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import org.apache.hadoop.hbase.util.Bytes;
import org.apache.hadoop.io.Writable;

public class ClickLog implements Writable {
	
	/**
	 * Becomes false only when a constructor parses a full line or readFields completes; it is not
	 * part of the serialized form.
	 */
	private boolean isEmpty;
	public boolean isEmpty() {
		return this.isEmpty;
	}

	/**
	 * Leaves numbers at 0 and strings null; Hadoop needs this no-argument form to create the
	 * object before calling readFields.
	 */
	public ClickLog() {
		this.isEmpty = true;
	}
	public ClickLog(String data) {
		// String.split drops trailing empty strings, so a line whose last columns are blank yields
		// fewer pieces and, below seventeen, the record stays empty. Columns past the seventeenth
		// are ignored.
		String[] splits = data.split("\\t");
		this.isEmpty = true;

		if(splits != null && splits.length >= 17) {
			isEmpty = false;
			// Index i walks columns 0 to 16, one per field, so inserting a field here shifts every
			// later column and must be matched in toString, write and readFields.
			int i = 0;
			// Both time columns go through DateStrtoLong; the other numeric columns use LongStr or
			// IntStr to match the field's width.
			this.timecreate = StringUtil.DateStrtoLong(splits[i++]);
			this.browser_code = StringUtil.IntStr(splits[i++]);
			this.browser_name = splits[i++];
			this.browser_ver = splits[i++];
			this.os_name = splits[i++];
			this.os_code = StringUtil.IntStr(splits[i++]);
			this.os_ver = splits[i++];
			this.bannerid = StringUtil.LongStr(splits[i++]);
			this.ip = StringUtil.LongStr(splits[i++]);
			this.domain = splits[i++];
			this.url_path = splits[i++];
			this.cookie_create = StringUtil.DateStrtoLong(splits[i++]);
			this.guid = StringUtil.LongStr(splits[i++]);
			this.geographical = StringUtil.LongStr(splits[i++]);
			this.zoneid = StringUtil.LongStr(splits[i++]);
			this.campaign = splits[i++];
			this.channelid = StringUtil.LongStr(splits[i++]);
		}
	}
	/**
	 * Emits the seventeen fields in constructor column order with no trailing tab; times appear as
	 * their stored long values, not as the date text the constructor read.
	 */
	public String toString(){
		StringBuffer strbf = new StringBuffer();
		strbf.append(this.timecreate);strbf.append("\t");
		strbf.append(this.browser_code);strbf.append("\t");
		strbf.append(this.browser_name);strbf.append("\t");
		strbf.append(this.browser_ver);strbf.append("\t");
		strbf.append(this.os_name);strbf.append("\t");
		strbf.append(this.os_code);strbf.append("\t");
		strbf.append(this.os_ver);strbf.append("\t");
		strbf.append(this.bannerid);strbf.append("\t");
		strbf.append(this.ip);strbf.append("\t");
		strbf.append(this.domain);strbf.append("\t");
		strbf.append(this.url_path);strbf.append("\t");
		strbf.append(this.cookie_create);strbf.append("\t");
		strbf.append(this.guid);strbf.append("\t");
		strbf.append(this.geographical);strbf.append("\t");
		strbf.append(this.zoneid);strbf.append("\t");
		strbf.append(this.campaign);strbf.append("\t");
		strbf.append(this.channelid);

		return strbf.toString();
	}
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
	
	public long gettimecreate(){
		return this.timecreate;
	}
	
	public int getbrowser_code(){
		return this.browser_code;
	}
	public String getbrowser_name(){
		return this.browser_name;
	}
	public String getbrowser_ver(){
		return this.browser_ver;
	}	
	public String getos_name(){
		return this.os_name;
	}
	public int getos_code(){
		return this.os_code;
	}
	public String getos_ver(){
		return this.os_ver;
	}
	public long getbannerid(){
		return this.bannerid;
	}
	public long getip(){
		return this.ip;
	}
	public String getdomain(){
		return this.domain;
	}
	public String geturl_path(){
		return this.url_path;
	}
	public long getcookie_create(){
		return this.cookie_create;
	}
	public long getguid(){
		return this.guid;
	}
	public long getgeographical(){
		return this.geographical;
	}
	public long getzoneid(){
		return this.zoneid;
	}
	public String getcampaign(){
		return this.campaign;
	}
	public long getchannelid(){
		return this.channelid;
	}
	
	/**
	 * Setters assign directly and do not touch isEmpty, so a default-built object filled through
	 * setters still reports empty.
	 */
	public void settimecreate(long _timecreate){
		this.timecreate = _timecreate;
	}
	
	public void setbrowser_code(int _browser_code){
		this.browser_code = _browser_code;
	}
	public void setbrowser_name(String _browser_name){
		this.browser_name = _browser_name;
	}
	public void setbrowser_ver(String _browser_ver){
		this.browser_ver = _browser_ver;
	}	
	public void setos_name(String _os_name){
		this.os_name = _os_name;
	}
	public void setos_code(int _os_code){
		this.os_code = _os_code;
	}
	public void setos_ver(String _os_ver){
		this.os_ver = _os_ver;
	}
	public void setbannerid(long _bannerid){
		this.bannerid = _bannerid;
	}
	public void setip(long _ip){
		this.ip = _ip;
	}
	public void setdomain(String _domain){
		this.domain = _domain;
	}
	public void seturl_path(String _url_path){
		this.url_path = _url_path;
	}
	public void setcookie_create(long _cookie_create){
		this.cookie_create = _cookie_create;
	}
	public void setguid(long _guid){
		this.guid = _guid;
	}
	public void setgeographical(long _georaphical){
		this.geographical = _georaphical;
	}
	public void setzoneid(long _zoneid){
		this.zoneid = _zoneid;
	}
	public void setcampaign(String _campaign){
		this.campaign = _campaign;
	}
	public void setchannelid(long _channelid){
		this.channelid = _channelid;
	}
	
	/**
	 * Bytes.toBytes gives big-endian bytes, eight for a long field and four for an int field.
	 */
	public byte[] getBytestimecreate(){
		return Bytes.toBytes(this.timecreate);
	}
	
	public byte[] getBytesbrowser_code(){
		return Bytes.toBytes(this.browser_code);
	}
	/**
	 * String fields encode with the platform default charset via String.getBytes and throw
	 * NullPointerException while the field is still null.
	 */
	public byte[] getBytesbrowser_name(){
		return this.browser_name.getBytes();
	}
	public byte[] getBytesbrowser_ver(){
		return this.browser_ver.getBytes();
	}	
	public byte[] getBytesos_name(){
		return this.os_name.getBytes();
	}
	public byte[] getBytesos_code(){
		return Bytes.toBytes(this.os_code);
	}
	public byte[] getBytesos_ver(){
		return this.os_ver.getBytes();
	}
	public byte[] getBytesbannerid(){
		return Bytes.toBytes(this.bannerid);
	}
	public byte[] getBytesip(){
		return Bytes.toBytes(this.ip);
	}
	public byte[] getBytesdomain(){
		return this.domain.getBytes();
	}
	public byte[] getBytesurl_path(){
		return this.url_path.getBytes();
	}
	public byte[] getBytescookie_create(){
		return Bytes.toBytes(this.cookie_create);
	}
	public byte[] getBytesguid(){
		return Bytes.toBytes(this.guid);
	}
	public byte[] getBytesgeographical(){
		return Bytes.toBytes(this.geographical);
	}
	public byte[] getByteszoneid(){
		return Bytes.toBytes(this.zoneid);
	}
	public byte[] getBytescampaign(){
		return this.campaign.getBytes();
	}
	public byte[] getByteschannelid(){
		return Bytes.toBytes(this.channelid);
	}
	
	/**
	 * Reads in exactly the order write emits: 8-byte longs, 4-byte ints and length-prefixed
	 * modified UTF-8 strings; a mismatch in either method shifts every later field.
	 */
	@Override
	public void readFields(DataInput out) throws IOException {
		this.timecreate = out.readLong();
		this.browser_code = out.readInt();
		this.browser_name = out.readUTF();
		this.browser_ver = out.readUTF();
		this.os_name = out.readUTF();
		this.os_code = out.readInt();
		this.os_ver = out.readUTF();
		this.bannerid = out.readLong();
		this.ip = out.readLong();
		this.domain = out.readUTF();
		this.url_path = out.readUTF();
		this.cookie_create = out.readLong();
		this.guid = out.readLong();
		this.geographical = out.readLong();
		this.zoneid = out.readLong();
		this.campaign = out.readUTF();
		this.channelid = out.readLong();
		// Once the stream has been read, the record reports non-empty.
		this.isEmpty = false;
	}

	/**
	 * writeUTF throws NullPointerException on a null string and UTFDataFormatException past 65535
	 * encoded bytes, so all six string fields must be set before serialization.
	 */
	@Override
	public void write(DataOutput in) throws IOException {
		in.writeLong(this.timecreate);
		in.writeInt(this.browser_code);
		in.writeUTF(this.browser_name);
		in.writeUTF(this.browser_ver);
		in.writeUTF(this.os_name);
		in.writeInt(this.os_code);
		in.writeUTF(this.os_ver);
		in.writeLong(this.bannerid);
		in.writeLong(this.ip);
		in.writeUTF(this.domain);
		in.writeUTF(this.url_path);
		in.writeLong(this.cookie_create);
		in.writeLong(this.guid);
		in.writeLong(this.geographical);
		in.writeLong(this.zoneid);
		in.writeUTF(this.campaign);
		in.writeLong(this.channelid);
	}
	
	public static void main(String args[]){
	}

}

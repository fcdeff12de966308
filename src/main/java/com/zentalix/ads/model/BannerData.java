/*
 * Keeps a banner's schedule, its impression and unique-user limits and counters, and its status.
 * It converts these to and from a byte array through Object streams. toByteArray, the byte-array
 * constructor and getBannerDataFromByteArray share one field order. The time checks treat 0 in
 * starttime or endtime as no limit, and isDone also writes DONE_BANNER into status.
 */
package com.zentalix.ads.model;

import com.zentalix.ads.util.WrongByteArray;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class BannerData implements Comparable<BannerData>{
	/**
	 * Status codes; a new banner's status starts at 0, the value of ENABLE_BANNER.
	 */
	public static final int ENABLE_BANNER = 0;
	public static final int DISABLE_BANNER = 1;
	public static final int DONE_BANNER = 100;
	
	int id=0;
	int campaignid=0;
	/**
	 * Compared with System.currentTimeMillis(), so these are milliseconds since the epoch; 0
	 * leaves that side of the schedule open.
	 */
	long starttime = 0;
	long endtime = 0;
	int maxImpress = 0;
	int maxUniqUser = 0;
	long currentImpress = 0;
	long curUniqUser = 0;
	int arrangedImpress = 0;
	int arrangedUniqUser = 0;
	int status = 0;


	
	/**
	 * The payload is 60 bytes, seven ints and four longs, after the stream header; oo.close()
	 * flushes the buffered data into bo before toByteArray reads it, and main prints that array's
	 * length.
	 */
	public byte[] toByteArray() throws IOException
	{
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		ObjectOutputStream oo = new ObjectOutputStream (bo);
		
		oo.writeInt(id);
		oo.writeInt(campaignid);
		oo.writeLong(starttime);
		oo.writeLong(endtime);
		oo.writeInt(maxImpress);
		oo.writeInt(maxUniqUser);
		oo.writeLong(currentImpress);
		oo.writeLong(curUniqUser);
		oo.writeInt(arrangedImpress);
		oo.writeInt(arrangedUniqUser);
		oo.writeInt(status);
		
		bo.close();
		oo.close();
		
		return bo.toByteArray();
	}
	/**
	 * Throws WrongByteArray on null or empty input; bytes that are truncated or not made by
	 * toByteArray fail with an IOException.
	 */
	public BannerData (byte[] bin) throws WrongByteArray, IOException
	{
		if(bin==null || bin.length == 0)
		{
			throw new WrongByteArray ("Illegal byte array !");
		}
		ByteArrayInputStream bi= new ByteArrayInputStream(bin);
		ObjectInputStream oi = new ObjectInputStream(bi);
		
		setId(oi.readInt());
		setCampaignid(oi.readInt());
		setStarttime(oi.readLong());
		setEndtime(oi.readLong());
		setMaxImpress(oi.readInt());
		setMaxUniqUser(oi.readInt());
		this.currentImpress = oi.readLong();
		setCurUniqUser(oi.readLong());
		setArrangedImpress(oi.readInt());
		setArrangedUniqUser(oi.readInt());
		setStatus(oi.readInt());
		
		bi.close();
		oi.close();

	}
	/**
	 * Ignores this and fills a new banner; unlike the byte-array constructor, it returns null for
	 * null or empty input instead of throwing.
	 */
	public BannerData getBannerDataFromByteArray(byte[] bin) throws IOException
	{
		if(bin==null || bin.length == 0)
		{
			return null;
		}
		BannerData banner = new BannerData();
		
		
		ByteArrayInputStream bi= new ByteArrayInputStream(bin);
		ObjectInputStream oi = new ObjectInputStream(bi);
		
		banner.setId(oi.readInt());
		banner.setCampaignid(oi.readInt());
		banner.setStarttime(oi.readLong());
		banner.setEndtime(oi.readLong());
		banner.setMaxImpress(oi.readInt());
		banner.setMaxUniqUser(oi.readInt());
		banner.currentImpress = oi.readLong();
		banner.setCurUniqUser(oi.readLong());
		banner.setArrangedImpress(oi.readInt());
		banner.setArrangedUniqUser(oi.readInt());
		banner.setStatus(oi.readInt());
		
		oi.close();
		bi.close();
		
		return banner;
	}
	public BannerData(){

	}
	public BannerData(int bannerid)
	{
		this.id=bannerid;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getCampaignid() {
		return campaignid;
	}
	public void setCampaignid(int campaignid) {
		this.campaignid = campaignid;
	}
	public long getStarttime() {
		return starttime;
	}
	public void setStarttime(long starttime) {
		this.starttime = starttime;
	}
	public long getEndtime() {
		return endtime;
	}
	public void setEndtime(long endtime) {
		this.endtime = endtime;
	}
	public int getMaxImpress() {
		return maxImpress;
	}
	public void setMaxImpress(int maxImpress) {
		this.maxImpress = maxImpress;
	}
	public int getMaxUniqUser() {
		return maxUniqUser;
	}
	public void setMaxUniqUser(int maxUniqUser) {
		this.maxUniqUser = maxUniqUser;
	}	
	public long getCurrentImpress() {
		return currentImpress;
	}
	/**
	 * Takes an int and widens it, so counts above Integer.MAX_VALUE are reached only through
	 * increateCurrentImpress or deserialization.
	 */
	public void setCurrentImpress(int currentImpress) {
		this.currentImpress = currentImpress;
	}
	public void increateCurrentImpress(int value)
	{
		this.currentImpress +=value;
	}
	public long getCurUniqUser() {
		return curUniqUser;
	}
	public void setCurUniqUser(long curUniqUser) {
		this.curUniqUser = curUniqUser;
	}
	public void increateCurUniqUser(int value)
	{
		this.curUniqUser += value;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	/**
	 * A banner is done once endtime is set and the current time has reached it. With endtime 5, as
	 * in main, that moment is long past, so the call returns true and sets status to DONE_BANNER.
	 * A banner with endtime 0 is never done, and a false result leaves status unchanged.
	 */
	public boolean isDone(){
		boolean flag = false;
		if(endtime != 0 && System.currentTimeMillis() >= endtime){
			flag = true;
		}
		if(flag == true)
		{
			this.status = DONE_BANNER;
			return true;
		}
		return false;
	}
	/**
	 * Both bounds are inclusive; with starttime and endtime both 0, any moment counts as active.
	 */
	public boolean isActive(){
		boolean flag = false;
		if((System.currentTimeMillis()<= endtime || endtime == 0)
				&& (System.currentTimeMillis() >= starttime || starttime == 0)){
			flag = true;
		}		
		return flag;		
	}
	/**
	 * A time of 0 means now. With starttime 4 and endtime 5, time 5 is active and time 6 is not.
	 */
	public boolean isActive(long time){
		if(time==0)
		{
			return isActive();
		}
		boolean flag = false;
		if((time<= endtime || endtime == 0)
				&& (time >= starttime || starttime == 0)){
			flag = true;
		}		
		return flag;		
	}
	public int getArrangedImpress() {
		return arrangedImpress;
	}
	public void setArrangedImpress(int arrangedImpress) {
		this.arrangedImpress = arrangedImpress;
	}
	public int getArrangedUniqUser() {
		return arrangedUniqUser;
	}
	public void setArrangedUniqUser(int arrangedUniqUser) {
		this.arrangedUniqUser = arrangedUniqUser;
	}

	/**
	 * Returns 0 for every pair, so all banners compare equal and a stable sort keeps their
	 * existing order.
	 */
	@Override
	public int compareTo(BannerData other) {
		return 0;
	}
	/**
	 * Round-trips a banner whose fields are set to 2 through 12, then prints the byte length and
	 * each restored field.
	 */
	public static void main(String[] args) throws WrongByteArray, IOException {
		BannerData banner = new BannerData();
		banner.setId(2);
		banner.setCampaignid(3);
		banner.setStarttime(4);
		banner.setEndtime(5);
		
		banner.setMaxImpress(6);
		banner.setMaxUniqUser(7);
		banner.setCurrentImpress(8);
		banner.setCurUniqUser(9);
		banner.setArrangedImpress(10);
		banner.setArrangedUniqUser(11);
		banner.setStatus(12);
		System.out.println(banner.toByteArray().length);
		BannerData banner2 = new BannerData(banner.toByteArray());
		System.out.println(banner2.getId());
		System.out.println(banner2.getCampaignid());
		System.out.println(banner2.getStarttime());
		System.out.println(banner2.getEndtime());
		System.out.println(banner2.getMaxImpress());
		System.out.println(banner2.getMaxUniqUser());
		System.out.println(banner2.getCurrentImpress());
		System.out.println(banner2.getCurUniqUser());
		System.out.println(banner2.getArrangedImpress());
		System.out.println(banner2.getArrangedUniqUser());
		System.out.println(banner2.getStatus());
	}

}

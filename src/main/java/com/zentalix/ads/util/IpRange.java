/*
 * Holds an inclusive range of int addresses and compares ranges. hasIp checks bounds inclusively,
 * contains needs both ends inside, isSeparation finds ranges with no overlap, and isIntersection
 * finds partial overlap only.
 */
package com.zentalix.ads.util;

public class IpRange {
	private int startRange;
	private int  endRange;
	
	public IpRange(int start, int end) {
		this.startRange = start;
		this.endRange = end;
	}

	public int getStartRange() {
		return startRange;
	}

	public void setStartRange(int startRange) {
		this.startRange = startRange;
	}

	public int getEndRange() {
		return endRange;
	}

	public void setEndRange(int endRange) {
		this.endRange = endRange;
	}
	
	public static boolean isIntersection(IpRange range1, IpRange range2) {
		// True only when one end of range2 lies inside range1 and the other lies outside it:
		// [1,10] with [5,20] gives true, but [1,10] with [2,3] or with [1,10] gives false.
		if (range1.hasIp(range2.startRange) && range2.endRange > range1.endRange 
		  || range1.hasIp(range2.endRange) &&  range2.startRange < range1.startRange) 
					return true;
		else 
			return false;
	}
	
	public static boolean isSeparation(IpRange range1, IpRange range2){
		if(range2.startRange > range1.endRange || range2.endRange < range1.startRange)
			return true;
		return false;
	}
	
	public boolean contains(IpRange destRange) {
		if (hasIp(destRange.startRange) && hasIp(destRange.endRange))
			return true;
		else 
			return false;
	}
	
	public boolean hasIp(int ip) {
		if (startRange <= ip && endRange >= ip)
			return true;
		else 
			return false;
	}
	
}

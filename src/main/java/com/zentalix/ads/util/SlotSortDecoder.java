/*
 * Reverses SlotSortEncoder.encode: for example, 3075 gives slot 3 (3075>>10) and sort 3
 * (3075^3072).
 */
package com.zentalix.ads.util;

public class SlotSortDecoder {
	public static int[] decode(int code) {
		int[] decodeInt = new int[2];
		decodeInt[0] = code >> SlotSortEncoder.DEFAULT_FACTOR;
		decodeInt[1] = code ^ (decodeInt[0] << SlotSortEncoder.DEFAULT_FACTOR);
		return decodeInt;
	}
}

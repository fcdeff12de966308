/*
 * Packs slot above the low ten bits and adds sort, so slot 3 and sort 3 give 3075.
 */
package com.zentalix.ads.util;

public class SlotSortEncoder {

	public static final byte DEFAULT_FACTOR = 10;

	public static int encode(int slot, int sort) {
		return (slot << DEFAULT_FACTOR) + sort;
	}

	public static int encode(int high, int low, byte factor) {
		return (high << factor) + low;
	}

}

package com.zentalix.ads.util;

public class SlotSortEncoder {

	public static final byte DEFAULT_FACTOR = 10;

	public static int encode(int slot, int sort) {
		int ss = (slot << DEFAULT_FACTOR) + sort;

		return ss;
	}

	public static int encode(int high, int low, byte factor) {
		int ss = (high << factor) + low;

		return ss;
	}

}

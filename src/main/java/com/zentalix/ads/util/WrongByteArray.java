/*
 * Checked exception with an optional message, which callers must catch or declare.
 */
package com.zentalix.ads.util;

/**
 * 不合法的字节数组
 */
public class WrongByteArray extends Exception {

	public WrongByteArray() {
		super();
	}

	public WrongByteArray(final String message) {
		super(message);
	}
}

/*
 * Checked exception carrying an optional message; the no-argument form leaves it null.
 */
package com.zentalix.ads.util;

public class NotSupportedException extends Exception {
	public NotSupportedException() {
		
	}
	
	public NotSupportedException(String msg) {
		super(msg);
	}

}

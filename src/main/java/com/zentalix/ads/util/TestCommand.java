/*
 * Entry point that passes one date-setting shell command string to
 * Commander.getInstance().execute.
 */
package com.zentalix.ads.util;

import java.io.IOException;

public class TestCommand {
	
	public static void main(String[] args) throws IOException,
			InterruptedException {
		Commander commander=Commander.getInstance();
		commander.execute("date +%y%m%d -s \"20100501\"");
	}

}

package com.zentalix.ads.util;

import java.io.IOException;

public class Commander {

	private static Commander instance = null;

	public static synchronized Commander getInstance() {
		if (instance == null) {
			instance = new Commander();
		}
		return instance;
	}

	private Commander() {

	}

	/** runs the command line through /bin/sh, shows its output and errors and waits for it to end */
	public void execute(String command) throws IOException, InterruptedException {
		Process process = new ProcessBuilder("/bin/sh", "-c", command).inheritIO().start();
		process.waitFor();
	}
}

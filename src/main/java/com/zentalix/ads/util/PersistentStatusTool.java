/*
 * Holds string status entries in one in-memory Properties object that is loaded from and stored to
 * a file path. addStatus and getStatus touch memory only, so changes reach disk only through
 * persistentFile.
 */
package com.zentalix.ads.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class PersistentStatusTool {
	private Properties	prop;

	public PersistentStatusTool() {
		this.prop = new Properties();
	}

	public void persistentFile(String path) throws Exception {
		FileOutputStream output = new FileOutputStream(path);
		try {
			this.prop.store(output, null);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			output.flush();
			output.close();
		}
	}

	public void loadStatus(String path) throws IOException {

		FileInputStream input = new FileInputStream(path);
		try {
			// Merges into the current entries, so keys from the file replace the same keys already
			// held.
			this.prop.load(input);
		} finally {
			input.close();
		}
	}

	public String getStatus(String key) {
		return this.prop.getProperty(key);
	}

	public void addStatus(String key, String value) throws IOException {
		this.prop.setProperty(key, value);
	}

}

/*
 * Old-API JobConf that copies a Configuration and locates the jar through this class.
 */
package com.zentalix.ads.util;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.mapred.JobConf;

public class AdBaseJobConf extends JobConf {

	public AdBaseJobConf(Configuration conf) {
		super(conf, AdBaseJobConf.class);
	}

}

/*
 * A MapReduce Job that locates its jar through its own runtime class; main builds one from a fresh
 * project Configuration and prints the class.
 */
package com.zentalix.ads.util;

import java.io.IOException;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.mapreduce.Job;

public class AdBaseJob extends Job {

	public AdBaseJob(Configuration conf) throws IOException {
		super(conf);
		// getClass() returns the runtime class, so a subclass's jar is used.
		setJarByClass(getClass());
	}

	public AdBaseJob(Configuration conf, String jobName) throws IOException {
		super(conf, jobName);
		setJarByClass(getClass());
	}

	public void test() {
		System.out.println(AdBaseJob.class);
	}

	public static void main(String[] args) throws IOException {
		AdBaseJob instance = new AdBaseJob(AdBaseConfiguration.create());
		instance.test();
	}

}

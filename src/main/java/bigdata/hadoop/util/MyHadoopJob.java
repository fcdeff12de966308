/*
 * Holds a Hadoop Configuration and builds one mapreduce Job from it, adding a failed-map-task
 * limit and, optionally, a queue name. The job is created on the first getJobBase call and reused
 * on later calls, which only reset its jar class and name. Settings therefore belong in conf
 * before that first call.
 */
package bigdata.hadoop.util;

import java.io.IOException;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.mapreduce.Job;

public class MyHadoopJob {
	
	private Configuration conf = new Configuration();
	Job job = null;
	public void setConfig(Configuration myconf){conf = myconf;}
	/**
	 * The value "local" for the job tracker makes the job run in local mode.
	 */
	public void setDebug() {conf.set("mapred.job.tracker", "local");}
	
	public void setQueueName(String queuename) {conf.set("mapred.job.queue.name", queuename);}
	public void set(String name, String value){ conf.set(name, value);}
	public void setInt(String name, int value){ conf.setInt(name, value);}
	
	
	/**
	 * Percentage of map tasks allowed to fail before the job fails.
	 */
	public final int MAXFAIL = 10; /** max percent of failed map tasks */
	public void setMaxFailMap() {
		// Written under both the newer and the older property name, so either one read by the
		// framework sees 10.
		conf.set("mapreduce.map.failures.maxpercent", String.valueOf(MAXFAIL));
		conf.set("mapred.max.map.failures.percent", String.valueOf(MAXFAIL));
	}
	
	
	
	@SuppressWarnings("deprecation")
	public Job getJobBase (Class<?> jarClass, String jobname, String queuename) throws IOException{
		setMaxFailMap();
		setQueueName(queuename);
		// The job is built only on the first call; later calls return the same instance.
		if ( job == null)	job = new Job(conf);
		job.setJarByClass(jarClass);
		job.setJobName(jobname);
		return job;
	}
	
	
	@SuppressWarnings("deprecation")
	public Job getJobBase (Class<?> jarClass, String jobname) throws IOException{
		setMaxFailMap();
		if ( job == null)	job = new Job(conf);
		job.setJarByClass(jarClass);
		job.setJobName(jobname);
		return job;
	}
	
	
	
	
}

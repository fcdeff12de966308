/*
 * Holds the property names, date patterns and time constant shared by the ad jobs, and builds
 * Hadoop Configuration objects that load the project resource files and set the allowed
 * map-failure percentage. getInstance caches one such object for callers that want to share it,
 * while create returns a fresh one each time. The other static helpers change a given
 * Configuration in place, so they are called after create and before a job is submitted.
 */
package com.zentalix.ads.util;

import org.apache.hadoop.conf.Configuration;

public class AdBaseConfiguration {

	/**
	 * Each key is looked up in a Configuration; its value comes from the XML resources loaded by
	 * create or from code that sets it.
	 */
	public static final String UPLOAD_TO_HDFS_BY_MINUTE = "vn.zentalix.upload.hdfs.delaytime";
	/**
	 * SimpleDateFormat pattern with quoted literals: 07:15 formats as "logfile_at_07h_15p.seq".
	 */
	public static final String FILE_NAME_DATE_BY_QUATER_PATTERN = "'logfile_at_'HH'h_'mm'p.seq'";
	public static final String GUIID_COUNTER_DELAYTIME = "guid.counter.filter.delaytime";
	public static final String GUIID_COUNTER_FILECONF = "guid.counter.path.fileconf";
	public static final String CPM_TEST_CPM_NUMBER = "com.zentalix.ads.cpm.testtool.cpm";
	public static final String CPM_TEST_CPM_TIME = "com.zentalix.ads.cpm.testtool.time";
	public static final String CPM_TEST_CPM_IMPRESS_FACTOR = "com.zentalix.ads.cpm.testtool.percen";
	public static final String CPM_TEST_CPM_USER_FACTOR = "com.zentalix.ads.cpm.testtool.ratio";
	public static final String CPM_TEST_CMP_FREQUENCE = "com.zentalix.ads.cpm.testtool.frequence";
	public static final String CPM_TEST_TIMESTART = "com.zentalix.ads.cpm.testtool.timestart";
	public static final String CPM_TEST_MYSQL_DBNAME = "com.zentalix.ads.cpm.testtool.dbName";
	public static final String SCHEDULER_MAX_USER_IMPR="adbase.cpm.schedule.maxUserImpression";
	public static final String SCHEDULER_MIN_WINDOW="adbase.cpm.schedule.minWindow";
	public static final String SCHEDULER_MAX_WINDOW="adbase.cpm.schedule.maxWindow";
	public static final String SCHEDULER_MIN_WINDOW_COST="adbase.cpm.schedule.minWindowCost";
	public static final String SCHEDULER_MAX_WINDOW_COST="adbase.cpm.schedule.maxWindowCost";
	public static final String SCHEDULER_WEIGHT_TIME="adbase.cpm.schedule.weightTime";
	public static final String SCHEDULER_WEIGHT_SUCCESS="adbase.cpm.schedule.weightSuccess";
	public static final String IP2LOCATION_HEART_BEAT = "vn.zentalix.ip2location.heartbeat";
	public static final String IP2LOCATION_THRESHOLD = "vn.zentalix.ip2location.threshold";
	public static final String IP2LOCATION_MIN_SAMPLE = "vn.zentalix.ip2location.minSample";
	public static final String IP2LOCATION_MYSQL_DRIVER = "vn.zentalix.mysql.ip2location.driver";
	public static final String IP2LOCATION_MYSQL_HOST = "vn.zentalix.mysql.ip2location.host";
	public static final String IP2LOCATION_MYSQL_DBNAME = "vn.zentalix.mysql.ip2location.dbName";
	public static final String IP2LOCATION_MYSQL_GUIID_DBNAME = "vn.zentalix.mysql.ip2location.guiId.dbName";
	public static final String IP2LOCATION_MYSQL_USER = "vn.zentalix.mysql.ip2location.user";
	public static final String IP2LOCATION_MYSQL_PASS = "vn.zentalix.mysql.ip2location.password";
	public static final String ADBASE_HOME = "vn.zentalix.adbase.home";
	public static final String JS_REDIS_HOST = "vn.zentalix.ads.redis.host";
	public static final String JS_REDIS_PORT = "vn.zentalix.ads.redis.port";
	public static final String JS_REDIS_DATABASE = "vn.zentalix.ads.redis.database";
	public static final String JS_REDIS_PASS = "vn.zentalix.ads.redis.password";
	public static final String ADBASE_MYSQL_HOST = "com.mysql.jdbc.host";
	public static final String ADBASE_MYSQL_DBNAME = "com.mysql.jdbc.database";
	public static final String ADBASE_MYSQL_USER = "com.mysql.jdbc.user";
	public static final String ADBASE_MYSQL_PASS = "com.mysql.jdbc.password";
	public static final String ADBASE_SEQFILE_THREADS = "vn.zentalix.ads.seqfile.numThreads";
	
	
	/**
	 * Matches date strings such as "2011-10-25 23:57:16".
	 */
	public static final String DEFAULT_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";
	private static final String KEY = AdBaseConfiguration.class.getName();
	public static final String IPDRIVER_TIMESTART = "vn.zentalix.ads.tool.IplocationDriver.timeStart";
	public static final String IPDIRVER_TOTALDAY = "vn.zentalix.ads.tool.IplocationDriver.totalDay";
	public static final String AUTO_INSERT_DB = "vn.zentalix.ads.tool.IplocationDriver.autoInsertDb";
	/**
	 * Used with FILE_NAME_DATE_PATTERN, and the same as the first half of FILE_PATH_DATE_PATTERN.
	 */
	public static final String DIR_DATE_PATTERN = "yyyy_MM_dd";
	public static final String FILE_NAME_DATE_PATTERN = "'logfile_at_'HH'h.seq'";
	public static final String IP2LOCATION_MIN_GUIID_SAMPLE = "com.zentalix.ip2location.minGuiIdSample";
	public static final String IP2LOCATION_GUIID_THRESHOLD = "vn.zentalix.ip2location.guiIdThreshold";
	public static final String IP2LOCATION_UPDATE_GUIID = "com.zentalix.ip2location.updateGuiId";
	public static final String IP2LOCATION_TURN_ON_C1 = "com.zentalix.ip2location.turnOnC1";
	public static final String IP2LOCATION_NGOCND_LEVEL = "com.zentalix.ip2location.ngocnd.level";
	public static final String IP2LOCATION_DATABASE_FILE = "com.zentalix.ip2location.databaseFile";
	
	public static final String IP2LOCATION_MEMCACHED_SERVER_LIST = "com.zentalix.ip2location.memcached_servers";
	public static final String IP2LOCATION_MEMCACHED_SERVER_WEIGHT = "com.zentalix.ip2location.memcached_weights";
	
	/**
	 * Joins the directory and hourly file patterns, so 2011-10-25 at 23:00 formats as
	 * "2011_10_25/logfile_at_23h.seq".
	 */
	public static final String FILE_PATH_DATE_PATTERN="yyyy_MM_dd/'logfile_at_'HH'h.seq'";
	/**
	 * Milliseconds in a day: 24 × 60 × 60 × 1000.
	 */
	public static final long ONE_DAY_TIME = 86400000;

	private static Configuration instance = null;

	public static Configuration getInstance() {
		// The first call builds and stores the object. Later calls return that same instance, so
		// changes made by one caller are visible to all others.
		if (instance == null) {
			instance = create();
		}
		return instance;
	}

	/**
	 * Not instantiable; all members are static.
	 */
	private AdBaseConfiguration() {

	}

	public static Configuration create() {
		// A new Configuration loads Hadoop's default resources first, then the two project files
		// added below.
		Configuration conf = new Configuration();
		addAdBaseResources(conf);
		// Lets a job tolerate up to half of its map tasks failing.
		setFailureMapPercent(conf, 50);

		return conf;
	}

	// just for Debug
	public static void setDebug(Configuration conf) {
		// Makes the old MapReduce API run the job in-process instead of on a cluster.
		conf.set("mapred.job.tracker", "local");
	}

	private static Configuration addAdBaseResources(Configuration conf) {

		// Order matters: a key in adbase-site.xml overrides the same key in adbase-default.xml
		// unless that key is marked final.
		conf.addResource("adbase-default.xml");
		conf.addResource("adbase-site.xml");
		return conf;
	}

	/*
	 * This configuration is set map output using snappy compress
	 */
	public static void setCompressMapOutputWithSnappy(Configuration conf) {
		// Uses the older property names.
		conf.set("mapred.compress.map.output", "true");
		conf.set("mapred.map.output.compression.codec",
				"org.apache.hadoop.io.compress.SnappyCodec");
	}

	public static void setFailureMapPercent(Configuration conf, int percent) {
		// Out-of-range values fall back to 10 instead of being clamped, so 150 becomes 10, not
		// 100.
		if (percent > 100 || percent < 0)
			percent = 10;
		// Sets both the newer and the older property name so either API reads the same limit.
		conf.set("mapreduce.map.failures.maxpercent", String.valueOf(percent));
		conf.set("mapred.max.map.failures.percent", String.valueOf(percent));
	}

}

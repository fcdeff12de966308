/*
 * Counts views and clicks with a Hadoop MapReduce job over ad log sequence files. The mapper turns
 * each record into four keys: banner, banner with domain, campaign, and campaign with domain. Each
 * key carries the user guid and the creation time rounded by roundDownHourTime, and each is
 * emitted with the record's click-or-view flag. The reducer tallies the flags per key, and the
 * output format files each result under a folder for its key type, then its date and hour folders.
 * run wires these classes into a JobConf over the paths given to setInputAdsweblog.
 */
package bigdata.logging.jobutil;

import bigdata.hadoop.util.MyDateUtil;
import bigdata.logging.injectdata.DateFileUtil;

import com.zentalix.ads.model.AdsLogData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.IntWritable;
import org.apache.hadoop.io.NullWritable;
import org.apache.hadoop.mapred.FileOutputFormat;
import org.apache.hadoop.mapred.JobClient;
import org.apache.hadoop.mapred.JobConf;
import org.apache.hadoop.mapred.MapReduceBase;
import org.apache.hadoop.mapred.Mapper;
import org.apache.hadoop.mapred.OutputCollector;
import org.apache.hadoop.mapred.Reducer;
import org.apache.hadoop.mapred.Reporter;
import org.apache.hadoop.mapred.RunningJob;
import org.apache.hadoop.mapred.SequenceFileInputFormat;
import org.apache.hadoop.mapred.lib.MultipleInputs;
import org.apache.hadoop.mapred.lib.MultipleSequenceFileOutputFormat;
import org.apache.hadoop.util.Tool;
import org.apache.hadoop.util.ToolRunner;

public class JobFequence extends Configuration implements Tool
{

	/**
	 * Domain for keys not split by domain. It must be non-null because StatisticsDataModel writes
	 * the domain with writeUTF, which rejects null.
	 */
	public static final String DOMAIN_DEFAULT = " ";
	public static final long GUID_DEFAULT = 0;
	/**
	 * Type codes stored in StatisticsDataModel.typedata; each one selects the output folder named
	 * beside it.
	 */
	public static final int ADSWEB_BANNER = 1;
	public static final String ADSWEB_BANNER_FOLDER = "adswebbanner";

	public static final int ADSWEB_DOMAIN_BANNER = 2;
	public static final String ADSWEB_DOMAIN_BANNER_FOLDER = "adswebdomainbanner";

	public static final int ADSWEB_CAMP = 3;
	public static final String ADSWEB_CAMP_FOLDER = "adswebcamp";

	public static final int ADSWEB_DOMAIN_CAMP = 4;
	public static final String ADSWEB_DOMAIN_CAMP_FOLDER = "adswebdomaincamp";

	public static class AdsWebMapper extends MapReduceBase implements Mapper<NullWritable, AdsLogData, StatisticsDataModel, IntWritable>
	{

		int bannerid;
		int campaignid;
		String domain;
		long guid;
		long hourround;

		StatisticsDataModel bannermodel = new StatisticsDataModel();
		StatisticsDataModel campaignmodel = new StatisticsDataModel();
		StatisticsDataModel bannerdomainnmodel = new StatisticsDataModel();
		StatisticsDataModel campdomainnmodel = new StatisticsDataModel();
		IntWritable clickview = new IntWritable();

		@Override
		public void map(NullWritable key, AdsLogData value, OutputCollector<StatisticsDataModel, IntWritable> output, Reporter report)
				throws IOException
		{
			bannerid = value.getBannerId();
			try
			{
				campaignid = Integer.parseInt(value.getCampain());
			}
			catch (NumberFormatException e)
			{
				// A campaign value that is not a valid integer is counted under id 0.
				campaignid = 0;
			}
			domain = value.getDomain();			
			guid = value.getGuid();
			hourround = MyDateUtil.roundDownHourTime(value.getTime_create());			
			// The flag passes through unchanged; the reducer reads 0 as a view and any other value
			// as a click.
			clickview.set(value.isClickorView());
			
			bannermodel.setId(bannerid);
			bannermodel.setGuid(guid);
			// Non-domain keys share DOMAIN_DEFAULT, so records that differ only in domain are
			// counted together.
			bannermodel.setDomain(DOMAIN_DEFAULT);
			bannermodel.setTypedata(ADSWEB_BANNER);
			bannermodel.setHourround(hourround);
			output.collect(bannermodel, clickview);

			bannerdomainnmodel.setId(bannerid);
			bannerdomainnmodel.setGuid(guid);
			bannerdomainnmodel.setDomain(domain);
			bannerdomainnmodel.setTypedata(ADSWEB_DOMAIN_BANNER);
			bannerdomainnmodel.setHourround(hourround);
			output.collect(bannerdomainnmodel, clickview);
			
			campaignmodel.setId(campaignid);
			campaignmodel.setGuid(guid);
			campaignmodel.setDomain(DOMAIN_DEFAULT);
			campaignmodel.setTypedata(ADSWEB_CAMP);
			campaignmodel.setHourround(hourround);
			output.collect(campaignmodel, clickview);

			campdomainnmodel.setId(campaignid);
			campdomainnmodel.setGuid(guid);
			campdomainnmodel.setDomain(domain);
			campdomainnmodel.setTypedata(ADSWEB_DOMAIN_CAMP);
			campdomainnmodel.setHourround(hourround);
			output.collect(campdomainnmodel, clickview);
		}
	}

	public static class ReducerClass extends MapReduceBase implements
			Reducer<StatisticsDataModel, IntWritable, NullWritable, StatisticsDataModel>
	{

		/**
		 * Counts each value of 0 as a view and any other value as a click, stores both totals on
		 * the key and emits it. Example: values 0, 1, 0 give numberview 2 and numberclick 1.
		 */
		@Override
		public void reduce(StatisticsDataModel key, Iterator<IntWritable> values, OutputCollector<NullWritable, StatisticsDataModel> output,
				Reporter report) throws IOException
		{
			int totalclick = 0;
			int totalview = 0;
			while (values.hasNext())
			{
				int clickorview = values.next().get();
				if (clickorview==0)
				{
					totalview +=1;
				}else{
					totalclick +=1;
				}
			}
			key.setNumberclick(totalclick);
			key.setNumberview(totalview);
			output.collect(NullWritable.get(), key);
		}
	}

	static class StationNameMultipleSequenceFileOutputFormat extends MultipleSequenceFileOutputFormat<NullWritable, StatisticsDataModel>
	{
		DateFileUtil datefileutil = new DateFileUtil();

		/**
		 * Returns type folder/date folder/hour folder/current milliseconds, relative to the job's
		 * output path; a type outside 1 to 4 yields null. The clock is read on each call, so
		 * records handled at different milliseconds get different file names.
		 */
		protected String generateFileNameForKeyValue(NullWritable key, StatisticsDataModel value, String name)
		{
			String datefolder = DateFileUtil.getDateFolder(value.getHourround());
			String hourfolder = DateFileUtil.getHourFolder(value.getHourround());
			long currentime = System.currentTimeMillis();
			String result = null;
			switch(value.getTypedata()){
				case ADSWEB_BANNER:
					result = ADSWEB_BANNER_FOLDER+"/"+datefolder+"/"+hourfolder+"/"+ currentime ;
					break;
				case ADSWEB_DOMAIN_BANNER:
					result = ADSWEB_DOMAIN_BANNER_FOLDER+"/"+datefolder+"/"+hourfolder+"/"+ currentime;
					break;
				case ADSWEB_CAMP:
					result = ADSWEB_CAMP_FOLDER+"/"+datefolder+"/"+hourfolder+"/"+ currentime;
					break;
				case ADSWEB_DOMAIN_CAMP:
					result = ADSWEB_DOMAIN_CAMP_FOLDER+"/"+datefolder+"/"+hourfolder+"/"+ currentime;
					break;		
				default:
					break;
			}			
			return result;
		}
	}

	/**
	 * ToolRunner sets this before calling run, and run reads it directly.
	 */
	private Configuration conf;

	public Configuration getConf()
	{
		return conf;
	}

	public void setConf(Configuration conf)
	{
		this.conf = conf;
	}

	/**
	 * Folders of sequence files; each one is added with AdsWebMapper as its mapper.
	 */
	List<Path> listAdsweblog = new ArrayList<Path>();

	public void setInputAdsweblog(List<Path> listPath)
	{
		listAdsweblog = listPath;
	}

	@SuppressWarnings("deprecation")
	@Override
	public int run(String[] args) throws Exception
	{
		// Sets the queue and lets up to 10 percent of map tasks fail without failing the job,
		// under both property names.
		conf.set("mapred.job.queue.name", "hadoop");
		conf.set("mapreduce.map.failures.maxpercent", String.valueOf(10));
		conf.set("mapred.max.map.failures.percent", String.valueOf(10));
		JobConf job = new JobConf(conf);
		job.setJarByClass(this.getClass());
		job.setJobName("statistics");
		for (Path p : listAdsweblog)
		{
			MultipleInputs.addInputPath(job, p, SequenceFileInputFormat.class, AdsWebMapper.class);
		}
		FileOutputFormat.setOutputPath(job, new Path("Logging/tmpstatitis-1"));
		job.setReducerClass(ReducerClass.class);
		job.setOutputFormat(StationNameMultipleSequenceFileOutputFormat.class);
		job.setMapOutputKeyClass(StatisticsDataModel.class);
		job.setMapOutputValueClass(IntWritable.class);
		job.setOutputKeyClass(NullWritable.class);
		job.setOutputValueClass(StatisticsDataModel.class);
		
		// runJob submits the job and blocks until it ends; run then returns 1 if the job is
		// complete and 0 otherwise.
		RunningJob rjob = JobClient.runJob(job);
		rjob.waitForCompletion();
		return rjob.isComplete() ? 1 : 0;
	}

	public static void main(String[] args)
	{
		Configuration conf = new Configuration();
		// Runs the job once over one fixed hour folder; any exception is only printed.
		JobFequence job = new JobFequence();
		List<Path> input = new ArrayList<Path>();
		input.add(new Path("Logging/adsweblog/2012_12_06/logfile-01h/"));
		job.setInputAdsweblog(input);
		try
		{
			ToolRunner.run(conf, job, null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}

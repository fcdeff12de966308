/*
 * Moves mobile page-view log files from a local folder into block-compressed Hadoop SequenceFiles,
 * writing one HDFS file per time session. commandRun reads the -d or -r option and
 * initDetectNewFile picks the detector that lists new files. run then keeps asking getMultipleFile
 * for the earliest session and hands each batch to injectData. The pending list listFileprocess is
 * shared: getMultipleFile only reads it, while injectData removes each file it writes, and that is
 * what lets the loop advance. The newest session in the list is never written in a run, and the
 * detector's backup state moves forward after each written batch.
 */
package bigdata.logging.injectdata;

import bigdata.hadoop.util.MyDateUtil;
import bigdata.logging.filepoller.DetectNewFile;
import bigdata.logging.filepoller.DetectNewFileIntervalTime;
import bigdata.logging.filepoller.MyDetectNewFile;

import com.zentalix.ads.model.PageViewMobile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.NullWritable;
import org.apache.hadoop.io.SequenceFile;
import org.apache.hadoop.io.compress.CompressionCodec;
import org.apache.hadoop.util.ReflectionUtils;
import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;

public class AdsPageViewMobileLogData implements Runnable{
    private String hdfsFolder;
    private DateFileUtil datefileutil;
    private Configuration conf;
    private CompressionCodec codec;
    /**
     * Set only by initDetectNewFile, yet run, getMultipleFile and injectData all call it, so
     * initDetectNewFile must run before the thread is started.
     */
    private MyDetectNewFile detecnewfile;
    /**
     * Names of files still waiting to be written: run fills and sorts it, getMultipleFile groups
     * it, and injectData empties it one file at a time.
     */
    private List<String> listFileprocess = new ArrayList<String>();
    public String[] preLogfoder = null;
    public static final String HDS_PARRENT_FOLDER = "Logging/pageViewMobile";
    public final String parrentFolder = "/glusterfs/ad-pt-mobile/";
    public final String finalFolder = "/glusterfs/ad-pt-mobile/";
    /**
     * State file given to DetectNewFile in daily mode; injectData moves it forward through
     * storeTimeBK after each batch.
     */
    public final String finishFileName = "backupstates/pageviewmobile.txt";
    public final String compressionCodec = "org.apache.hadoop.io.compress.DefaultCodec";    
    /**
     * Session width passed to MyDateUtil.roundDownMinutes; files whose rounded name times are
     * equal go into one HDFS file.
     */
    public final int TIME_IN_SESSION = 60;
    public static Logger logger = Logger.getLogger("Batch");

    public AdsPageViewMobileLogData(String hdfsfolder) {
        datefileutil = new DateFileUtil();
        hdfsFolder = hdfsfolder;
        conf = new Configuration();
        try {
            // The codec class is looked up by name and built through ReflectionUtils so that it
            // receives conf; if the lookup fails, the trace is printed and codec stays null.
            codec = (CompressionCodec) ReflectionUtils.newInstance(conf.getClassByName(compressionCodec), conf);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
    
    public void initDetectNewFile(CommandLine line){
        // -d and -r are checked one after the other, so when both are given, the interval detector
        // from -r replaces the daily one.
        if (line.hasOption("d")) {
            System.out.println("Run daily");
            detecnewfile = new DetectNewFile(finishFileName, ".*dat$", finalFolder);
        }
        if (line.hasOption("r")) {
            String value = line.getOptionValue("r");
            // A comma separates the start from the stop time, e.g.
            // 2012-01-01:12-14,2012-01-03:12-14; text after a second comma is ignored.
            String[] split = value.split(",");
            System.out.println("Log data : "+value);
            SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd:HH-mm");
            try {
                long timeStart = simple.parse(split[0]).getTime();
                long timeStop = simple.parse(split[1]).getTime();       
                detecnewfile = new DetectNewFileIntervalTime(finalFolder, ".*dat$", timeStart, timeStop);
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
        }        
    }
    
    // Collects the files of the earliest session; returns null while no later session exists yet
    private List<String> getMultipleFile(){
        boolean nextstep = false;        
        boolean atFirst = true;
        long timeAtStep = 0;
        // The group is built from the first name in sorted order.
        Collections.sort(listFileprocess);
        List<String> tmp = new ArrayList<String>();
        for(String s : listFileprocess){
            // Each name's detector time is rounded with TIME_IN_SESSION. Files with the same key
            // as the first join the group; any other key only records that a later session exists.
            long tmptime = MyDateUtil.roundDownMinutes(detecnewfile.getNamelong(s), TIME_IN_SESSION);
            if(atFirst){                
                atFirst = false;
                timeAtStep = tmptime;
                tmp.add(s);
                continue;
            }
            if(tmptime == timeAtStep){
                tmp.add(s);
            }
            else{
                nextstep = true;
            }                
        }
        // With keys A, A, B this returns the two A files and leaves B for later. With keys A, A it
        // returns null, so the newest session waits. An empty list also gives null.
        if(nextstep)
            return tmp;
        else
            return null;
                    
    }
    
        
    //Bước 2: Inject data vào Hadoop
    private boolean injectData(List<String> listFile) {
        boolean injectSuccess = false;
        try {
            String nameSteplog = listFile.get(0);
            SequenceFile.Writer writer = null;
            // Every file of a session maps to the same HDFS path, here derived from the first
            // file's name.
            Path logfile = createFileNameToHdfs(nameSteplog);
            FileSystem fs;
            String fileInstep = "";
            fs = FileSystem.get(conf);
            // An existing file at that path is deleted, so rerunning a session rewrites its HDFS
            // file from the current local files.
            if (fs.exists(logfile)) {//xoa file
                logger.info("File " + logfile + " exist.Delete file .....");
                fs.delete(logfile, true);
            }
            logger.info("Startting ... " + logfile);
            // Records get NullWritable keys and PageViewMobile values and are block-compressed
            // with the codec built in the constructor.
            writer = SequenceFile.createWriter(fs, conf, logfile, NullWritable.class,
                    PageViewMobile.class, SequenceFile.CompressionType.BLOCK, codec);
            for (String s : listFile) {
                // Used only for the log line below; it starts with a comma, e.g. ",a.dat,b.dat".
                fileInstep +=','+s;
                String fullpath = detecnewfile.getFileInFolderLogByName(s);
                BufferedReader br = new BufferedReader(new FileReader(new File(fullpath)));
                String line = null;
                while ((line = br.readLine()) != null) {
                    PageViewMobile adsdata = new PageViewMobile(line);
                    // Lines that parse to an empty record are dropped.
                    if (!adsdata.isEmpty()) {
                        writer.append(NullWritable.get(), adsdata);
                    }
                }
                br.close();
                System.out.print(".");
                // Removing the file shrinks listFileprocess so the next getMultipleFile call
                // reaches the next session. The loop walks listFile, so the list being changed is
                // not the one being iterated.
                listFileprocess.remove(s);
            }
            writer.close();
            fs.close();
                    
            logger.info("Files were process : "+fileInstep);        
            // The backup time comes from the batch's last file and is stored only after the writer
            // has closed, so an earlier I/O error leaves the stored state unchanged.
            detecnewfile.storeTimeBK(DateFileUtil.getNameLong(listFile.get(listFile.size()-1)));
            logger.info("Back up file finish And Log history file finish: " + logfile.getName());                    
            injectSuccess = true;
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return injectSuccess;
    }
    
    /**
     * Returns the text after the last '/', or the whole string when there is none; e.g.
     * "logs/x.dat" gives "x.dat".
     */
    public String getFileName(String filename){
        int lastindext = filename.lastIndexOf('/') + 1;
        String tmp = filename.substring(lastindext);
        return tmp;
        
    }
    
    //Bước 1: tạo tên file trên hdfs
    public Path createFileNameToHdfs(String filename){
        String tmp = getFileName(filename);        
        long namelong = MyDateUtil.roundDownMinutes(DateFileUtil.getNameLong(tmp), TIME_IN_SESSION);
        String datefolder = DateFileUtil.getDateFolder(namelong);
        String fileName = DateFileUtil.getFilenamebyformat(namelong);
        // Builds hdfsFolder/dateFolder/fileName, with both parts taken from the rounded session
        // time.
        return new Path(new Path(hdfsFolder), new Path(datefolder + "/" + fileName));
    }

    @Override
    public void run() {
        listFileprocess.clear();
        // Clearing and then reloading means each run starts from the detector's current list of
        // new files.
        listFileprocess.addAll(detecnewfile.getAllNewFile());  
        Collections.sort(listFileprocess);
        while(true){
            List<String> newFilesstep = getMultipleFile();
            if(newFilesstep==null || newFilesstep.size()<=0)
                break;
            if(!injectData(newFilesstep)){
                logger.info("Proccess error......");
                // A failed batch ends the whole JVM with status 1, so later sessions are not tried
                // and the stored state stays at the last good batch.
                System.exit(1);
            }
        }  
    }
    
    public static void main(String[] args) {
        // Logging is configured from log4j.xml in the working directory before anything logs.
        DOMConfigurator.configure("log4j.xml");
        commandRun(args);
    }   
      
    
    public static void commandRun(String[] args){
        Option help = new Option("help", "help logging data");
        Option version = new Option("version", "2.0 log fie log");        
        Option normal = new Option("d", false, "log data daily");
        Option region = new Option("r", true, "log data bettewn region time example 2012-01-01:12-14,2012-01-03:12-14,");
        Options options = new Options();
        options.addOption(help);
        options.addOption(version);
        options.addOption(normal);
        options.addOption(region);
        CommandLineParser parser = new GnuParser();
        CommandLine line;
        try {
            line = parser.parse(options, args);
            // Work starts only with -d or -r; any other input, including -help and -version,
            // prints usage.
            if (line.hasOption("d") || line.hasOption("r")) {
                AdsPageViewMobileLogData pageviewMobileLog = new AdsPageViewMobileLogData(HDS_PARRENT_FOLDER);
                pageviewMobileLog.initDetectNewFile(line);
                Thread thread = new Thread(pageviewMobileLog);
                // The worker runs on a new thread that inherits main's non-daemon status, so the
                // JVM stays up until run ends even after main returns.
                thread.start();
                
            } else {                
                HelpFormatter formatter = new HelpFormatter();
                formatter.printHelp("pageview mobile data", options);                
            }
        } catch (org.apache.commons.cli.ParseException exp) {
            // A parse error prints the reason and starts no work.
            System.err.println("Parsing failed.  Reason: " + exp.getMessage() + ".Usage -help");
        }        
    }
    
}

/*
 * Writes ad TVC log files from a local folder into block-compressed Hadoop SequenceFiles of
 * AdsTVClog records, one HDFS file per session of TIME_SESSION. There are no options: the
 * constructor always builds a DetectNewFile over the subfolders that hold data, and main starts
 * run on its own thread. run loads the new files, then getMultipleFile picks the earliest session
 * and injectData writes it, removes its files from listFileprocess and advances the backup state.
 * The newest session is held back, and a failed batch exits the process.
 */
package bigdata.logging.injectdata;

import bigdata.hadoop.util.MyDateUtil;
import bigdata.logging.filepoller.DetectNewFile;
import bigdata.logging.filepoller.DetectNewFileUtil;

import com.zentalix.ads.model.AdsTVClog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.NullWritable;
import org.apache.hadoop.io.SequenceFile;
import org.apache.hadoop.io.compress.CompressionCodec;
import org.apache.hadoop.util.ReflectionUtils;
import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;

public class AdsTvcLogData implements Runnable {

    private String hdfsFolder;
    private DateFileUtil datefileutil;
    private Configuration conf;
    private CompressionCodec codec;
    /**
     * Created in the constructor and used for file times, full paths, the new-file list and the
     * stored backup time.
     */
    private DetectNewFile detecnewfile;
    private final String compressionCodec = "org.apache.hadoop.io.compress.DefaultCodec";
    public static final String HDFS_PARRENT_FOLDER = "Logging/adsTvclog";
    public static final String folderLogging = "/glusterfs/ad-tvc/";
    public final String parrentFolder = "/glusterfs/ad-tvc/";
    /**
     * Rounding width for session keys; files with equal rounded times share one HDFS file.
     */
    public final int TIME_SESSION = 5;
    /**
     * State file read by the detector and advanced through storeTimeBK after each batch.
     */
    private final String fileBackup = "backupstates/adstvclog.txt";
    public String[] preLogfoder = new String[0];
    private static Logger logger = Logger.getLogger("TvcLog");
    /**
     * Pending file names shared by run, getMultipleFile and injectData.
     */
    public List<String> listFileprocess = new ArrayList<String>();

    public AdsTvcLogData(String hdfsfolder) {
        datefileutil = new DateFileUtil();
        hdfsFolder = hdfsfolder;
        // The subfolders are listed once, here, and handed to the detector, so folders added later
        // are not seen by this instance.
        preLogfoder = DetectNewFileUtil.getAllSubFolderContainData(parrentFolder);
        conf = new Configuration();
        try {
            // Only names matching ad.*dat$ are picked up. The detector is built before the codec
            // lookup, so it is set even if that lookup fails.
            detecnewfile = new DetectNewFile(fileBackup, "ad.*dat$", parrentFolder, preLogfoder);
            // Built by reflection so the codec receives conf; codec stays null if the class is not
            // found.
            codec = (CompressionCodec) ReflectionUtils.newInstance(conf.getClassByName(compressionCodec), conf);
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    // Collects the files of the earliest session; returns null while no later session exists yet
    private List<String> getMultipleFile() {
        boolean nextstep = false;
        boolean atFirst = true;
        long timeAtStep = 0;
        // The group is seeded from the first name in sorted order.
        Collections.sort(listFileprocess);
        List<String> tmp = new ArrayList<String>();
        for (String s : listFileprocess) {
            // Each name's detector time is rounded with TIME_SESSION. Equal keys join the first
            // file's group; any other key marks that a later session exists.
            long tmptime = MyDateUtil.roundDownMinutes(detecnewfile.getNamelong(s), TIME_SESSION);
            if (atFirst) {
                atFirst = false;
                timeAtStep = tmptime;
                tmp.add(s);
                continue;
            }
            if (tmptime == timeAtStep) {
                tmp.add(s);
            } else {
                nextstep = true;
            }
        }
        // Keys A, A, B return the A files; keys A, A or no files return null, so the newest
        // session waits for another run.
        if (nextstep) {
            return tmp;
        } else {
            return null;
        }

    }

    //Bước 2: Inject data vào Hadoop
    private boolean injectData(List<String> listFile) {
        boolean injectSuccess = false;
        try {
            String nameSteplog = listFile.get(0);
            SequenceFile.Writer writer = null;
            // Output path comes from the first file; the whole session shares it.
            Path logfile = createFileNameToHdfs(nameSteplog);
            FileSystem fs;
            String fileInstep = "";
            fs = FileSystem.get(conf);
            // Earlier output for the session is removed so it is rewritten from the current files.
            if (fs.exists(logfile)) {//xoa file
                logger.info("File " + logfile + " exist.Delete file .....");
                fs.delete(logfile, true);
            }
            logger.info("Startting ... " + logfile);
            // Writes NullWritable keys and AdsTVClog values, block-compressed.
            writer = SequenceFile.createWriter(fs, conf, logfile, NullWritable.class,
                    AdsTVClog.class, SequenceFile.CompressionType.BLOCK, codec);
            for (String s : listFile) {
                fileInstep += ','+s;
                String fullpath = detecnewfile.getFileInFolderLogByName(s);
                BufferedReader br = new BufferedReader(new FileReader(new File(fullpath)));
                String line = null;
                while ((line = br.readLine()) != null) {
                    AdsTVClog adsdata = new AdsTVClog(line);
                    // Lines that parse to an empty record are skipped.
                    if (!adsdata.isEmpty()) {
                        writer.append(NullWritable.get(), adsdata);
                    }
                }
                br.close();
                System.out.print(".");
                // Removing the file lets the next grouping call move on to the next session.
                listFileprocess.remove(s);
            }
            writer.close();
            fs.close();
            
            logger.info("Files were process : "+fileInstep);        
            // Stored only after the output closes, from the last file's name time.
            detecnewfile.storeTimeBK(DateFileUtil.getNameLong(listFile.get(listFile.size()-1)));
            logger.info("Back up file finish And Log history file finish: " + logfile.getName());                    
            injectSuccess = true;
            return injectSuccess;
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return injectSuccess;
    }
    
    public String getFileName(String filename){
        int lastindext = filename.lastIndexOf('/') + 1;
        String tmp = filename.substring(lastindext);
        return tmp;
        
    }
    
    //Bước 1: tạo tên file trên hdfs
    public Path createFileNameToHdfs(String filename){
        String tmp = getFileName(filename);
        long namelong = MyDateUtil.roundDownMinutes(DateFileUtil.getNameLong(tmp), TIME_SESSION);
        String datefolder = DateFileUtil.getDateFolder(namelong);
        String fileName = DateFileUtil.getFilenamebyformat(namelong);
        // Path is hdfsFolder/dateFolder/fileName from the rounded session time.
        return new Path(new Path(hdfsFolder), new Path(datefolder + "/" + fileName));
    }

    @Override
    public void run() {
        // Each run starts from the detector's current list of new files.
        listFileprocess.clear();
        listFileprocess.addAll(detecnewfile.getAllNewFile());  
        Collections.sort(listFileprocess);
        while(true){
            List<String> newFilesstep = getMultipleFile();
            if(newFilesstep==null || newFilesstep.size()<=0)
                break;
            if(!injectData(newFilesstep)){
                // The first failed batch ends the JVM with status 1.
                logger.info("Proccess error......");
                System.exit(1);
            }
        }
    }

    public static void main(String[] args) {
        DOMConfigurator.configure("log4j.xml");
        // Always runs in the detector's incremental mode into HDFS_PARRENT_FOLDER.
        AdsTvcLogData adstvclog = new AdsTvcLogData(HDFS_PARRENT_FOLDER);
        Thread thread = new Thread(adstvclog);
        thread.start();
    }
}

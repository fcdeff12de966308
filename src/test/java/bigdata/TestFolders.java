package bigdata;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileUtil;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.NullWritable;
import org.apache.hadoop.io.SequenceFile;
import org.apache.hadoop.io.Writable;
import org.apache.hadoop.util.ReflectionUtils;

/** Lays the folders and files a test needs and removes what it made. */
public class TestFolders {

	/**
	 * Paths this instance made, in the order it made them.
	 */
	private final List<File> made = new ArrayList<File>();

	/** the folder, made with its missing parents; the topmost one made is removed later */
	public File folder(String path) {
		File folder = new File(path);
		File top = null;
		// Walks up to the highest ancestor not yet on disk, so only folders this call creates are
		// removed later, never ones that were already there.
		for (File f = folder.getAbsoluteFile(); f != null && !f.exists(); f = f.getParentFile()) {
			top = f;
		}
		folder.mkdirs();
		if (top != null) {
			made.add(top);
		}
		return folder;
	}

	/** a file of these lines in the folder, made if missing */
	public File file(String folder, String name, String... lines) throws IOException {
		File file = new File(folder(folder), name);
		// An existing file is overwritten and, being recorded, is deleted with the rest.
		FileWriter writer = new FileWriter(file);
		for (String line : lines) {
			writer.write(line + "\n");
		}
		writer.close();
		made.add(file);
		return file;
	}

	/** a link to the target where no file stands at that path yet */
	public void link(String path, String target) throws IOException {
		File link = new File(path);
		// An existing path is left as it is and not recorded, so it outlives the test.
		if (!link.exists()) {
			folder(link.getParent());
			java.nio.file.Files.createSymbolicLink(link.toPath(), new File(target).toPath());
			made.add(link);
		}
	}

	public void removeAll() {
		// Newest first, so files and links go before the folders that hold them.
		for (int i = made.size() - 1; i >= 0; i--) {
			FileUtil.fullyDelete(made.get(i));
		}
		made.clear();
	}

	/** epoch milliseconds of "yyyy-MM-dd HH:mm:ss" in the default time zone */
	public static long time(String text) throws ParseException {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
	}

	public static String format(String pattern, long time) {
		return new SimpleDateFormat(pattern).format(time);
	}

	/** the values of a SequenceFile of NullWritable keys */
	public static <T extends Writable> List<T> values(String file, Class<T> type) throws IOException {
		Configuration conf = new Configuration();
		SequenceFile.Reader reader = new SequenceFile.Reader(conf, SequenceFile.Reader.file(new Path(file)));
		List<T> values = new ArrayList<T>();
		T value = ReflectionUtils.newInstance(type, conf);
		// A new instance for each record, since the reader fills the value in place; reusing one
		// would leave the list holding the same object many times.
		while (reader.next(NullWritable.get(), value)) {
			values.add(value);
			value = ReflectionUtils.newInstance(type, conf);
		}
		reader.close();
		return values;
	}

	public static String read(String file) throws IOException {
		// Trimmed, so the newline that file() writes after each line drops off.
		return new String(java.nio.file.Files.readAllBytes(new File(file).toPath())).trim();
	}
}

// Does Hive's part for a deserializer of bigdata.logging.hive.serde (Hive 3.1 itself does not start on
// Java 17): creates it, initializes it with the table's properties, hands it each value of a SequenceFile
// and prints each row's columns by name through its StructObjectInspector. After the build:
//   java -cp "target/classes:target/lib/*" examples/HiveSerDeExample.java <deserializer class> <sequence file>

import java.util.Properties;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.hive.serde2.Deserializer;
import org.apache.hadoop.hive.serde2.objectinspector.StructField;
import org.apache.hadoop.hive.serde2.objectinspector.StructObjectInspector;
import org.apache.hadoop.io.SequenceFile;
import org.apache.hadoop.io.Writable;
import org.apache.hadoop.util.ReflectionUtils;

public class HiveSerDeExample {

	public static void main(String[] args) throws Exception {
		Configuration conf = new Configuration();
		Deserializer deserializer = (Deserializer) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		Properties table = new Properties();
		table.setProperty("serialization.lib", args[0]);
		deserializer.initialize(conf, table);
		StructObjectInspector inspector = (StructObjectInspector) deserializer.getObjectInspector();

		SequenceFile.Reader reader = new SequenceFile.Reader(conf, SequenceFile.Reader.file(new Path(args[1])));
		Writable key = (Writable) ReflectionUtils.newInstance(reader.getKeyClass(), conf);
		Writable value = (Writable) ReflectionUtils.newInstance(reader.getValueClass(), conf);
		int rows = 0;
		while (reader.next(key, value)) {
			Object row = deserializer.deserialize(value);
			System.out.println("row " + (++rows));
			for (StructField field : inspector.getAllStructFieldRefs()) {
				System.out.println("  " + field.getFieldName() + " = " + inspector.getStructFieldData(row, field));
			}
		}
		reader.close();
	}
}

/*
 * Hive deserializer that wraps each AdsLogData record in an AdsLogStruct, whose public fields
 * define the columns through a reflection ObjectInspector. initialize must be called before
 * getObjectInspector, which otherwise returns null. Any Writable that is not AdsLogData
 * deserializes to null.
 */
package bigdata.logging.hive.serde;

import com.zentalix.ads.model.AdsLogData;

import java.util.Properties;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.hive.serde2.Deserializer;
import org.apache.hadoop.hive.serde2.SerDeException;
import org.apache.hadoop.hive.serde2.SerDeStats;
import org.apache.hadoop.hive.serde2.objectinspector.ObjectInspector;
import org.apache.hadoop.hive.serde2.objectinspector.ObjectInspectorFactory;
import org.apache.hadoop.io.Writable;

public class AdsLogWritableDeserializer implements Deserializer {
	
	
	/**
	 * Built once in initialize from AdsLogStruct's fields and reused for every row.
	 */
	private ObjectInspector cachedObjectInspector;
	
	public AdsLogWritableDeserializer() {

	}

	public String toString() {
		return "S3ZemantaDeserializer[]";
	}

	@Override
	public Object deserialize(Writable field) throws SerDeException {
        AdsLogStruct adslogStruct = null;
        if(field instanceof AdsLogData){
        	adslogStruct = new AdsLogStruct((AdsLogData)field);
        }
        return adslogStruct;
	}

	@Override
	public ObjectInspector getObjectInspector() throws SerDeException {
		return cachedObjectInspector;
	}

	@Override
	public SerDeStats getSerDeStats() {
		// No statistics are provided; Hive receives null.
		return null;
	}

	@Override
	public void initialize(Configuration conf, Properties tbl)
			throws SerDeException {
		cachedObjectInspector =  ObjectInspectorFactory.getReflectionObjectInspector(AdsLogStruct.class,
				ObjectInspectorFactory.ObjectInspectorOptions.JAVA);
		
	}
	 
    /**
     * Empty entry point; running the class does nothing.
     */
    public static void main(String[] args) {
    }

}

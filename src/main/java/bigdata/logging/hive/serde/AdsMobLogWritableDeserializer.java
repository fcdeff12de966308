/*
 * Hive deserializer for mobile ad records: each AdMobV2 Writable is copied into an
 * AdsMobileLogStruct, whose private fields the reflection ObjectInspector exposes as columns. Call
 * initialize before getObjectInspector, which returns null until then. Records of any other
 * Writable type come back as null.
 */
package bigdata.logging.hive.serde;

import com.zentalix.ads.model.AdMobV2;

import java.util.Properties;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.hive.serde2.Deserializer;
import org.apache.hadoop.hive.serde2.SerDeException;
import org.apache.hadoop.hive.serde2.SerDeStats;
import org.apache.hadoop.hive.serde2.objectinspector.ObjectInspector;
import org.apache.hadoop.hive.serde2.objectinspector.ObjectInspectorFactory;
import org.apache.hadoop.io.Writable;

public class AdsMobLogWritableDeserializer implements Deserializer {
	
	
	/**
	 * Set in initialize from AdsMobileLogStruct and shared by all rows deserialized afterwards.
	 */
	private ObjectInspector cachedObjectInspector;
	
	public AdsMobLogWritableDeserializer() {

	}

	public String toString() {
		return "S3ZemantaDeserializer[]";
	}

	@Override
	public Object deserialize(Writable field) throws SerDeException {
        AdsMobileLogStruct adsMoblogStruct = null;
        if(field instanceof AdMobV2){
        	adsMoblogStruct = new AdsMobileLogStruct((AdMobV2)field);
        }
        return adsMoblogStruct;
	}

	@Override
	public ObjectInspector getObjectInspector() throws SerDeException {
		return cachedObjectInspector;
	}

	@Override
	public SerDeStats getSerDeStats() {
		// No statistics are tracked; Hive receives null.
		return null;
	}

	@Override
	public void initialize(Configuration conf, Properties tbl)
			throws SerDeException {
		cachedObjectInspector =  ObjectInspectorFactory.getReflectionObjectInspector(AdsMobileLogStruct.class,
				ObjectInspectorFactory.ObjectInspectorOptions.JAVA);
		
	}
	 
    /**
     * Empty entry point; running the class does nothing.
     */
    public static void main(String[] args) {
    }

}

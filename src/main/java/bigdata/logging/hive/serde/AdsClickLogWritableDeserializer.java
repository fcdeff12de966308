/*
 * Hive deserializer that turns each ClickLog record into an AdsClickLogStruct. initialize must run
 * first: it builds the reflection ObjectInspector that getObjectInspector returns, and until then
 * that call yields null. deserialize wraps a matching record and returns null for any other
 * Writable, so such rows reach Hive as null.
 */
package bigdata.logging.hive.serde;

import com.zentalix.ads.model.ClickLog;

import java.util.Properties;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.hive.serde2.Deserializer;
import org.apache.hadoop.hive.serde2.SerDeException;
import org.apache.hadoop.hive.serde2.SerDeStats;
import org.apache.hadoop.hive.serde2.objectinspector.ObjectInspector;
import org.apache.hadoop.hive.serde2.objectinspector.ObjectInspectorFactory;
import org.apache.hadoop.io.Writable;

public class AdsClickLogWritableDeserializer implements Deserializer {
	
	
	/**
	 * Set only by initialize and shared by every later row; it describes AdsClickLogStruct's
	 * fields.
	 */
	private ObjectInspector cachedObjectInspector;
	
	public AdsClickLogWritableDeserializer() {

	}

	public String toString() {
		return "S3ZemantaDeserializer[]";
	}

	@Override
	public Object deserialize(Writable field) throws SerDeException {
        AdsClickLogStruct adsClickLogStruct = null;
        if(field instanceof ClickLog){
        	adsClickLogStruct = new AdsClickLogStruct((ClickLog)field);
        }
        return adsClickLogStruct;
	}

	@Override
	public ObjectInspector getObjectInspector() throws SerDeException {
		return cachedObjectInspector;
	}

	/**
	 * No statistics are gathered; Hive receives null.
	 */
	@Override
	public SerDeStats getSerDeStats() {
		return null;
	}

	@Override
	public void initialize(Configuration conf, Properties tbl)
			throws SerDeException {
		cachedObjectInspector =  ObjectInspectorFactory.getReflectionObjectInspector(AdsClickLogStruct.class,
				ObjectInspectorFactory.ObjectInspectorOptions.JAVA);
		
	}




}

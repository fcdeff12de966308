/*
 * Feeds one record of each model type to its Hive deserializer and reads single columns back by
 * name through the StructObjectInspector, as Hive itself would. The assertions also fix each
 * column's Java type, since assertEquals compares a boxed Integer, Long or String. Each test then
 * hands the deserializer a Writable of another type and expects null, not an exception.
 */
package bigdata.logging.hive.serde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zentalix.ads.model.AdMobV2;
import com.zentalix.ads.model.AdsLogData;
import com.zentalix.ads.model.ClickLog;

import java.util.Properties;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.hive.serde2.Deserializer;
import org.apache.hadoop.hive.serde2.objectinspector.StructObjectInspector;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.io.Writable;
import org.junit.Test;

public class WritableDeserializerTest {

	/** the column of the record's row, read through the deserializer's inspector as Hive reads it */
	private static Object column(Deserializer deserializer, Writable record, String name) throws Exception {
		// Empty table properties, so these deserializers must not need any; this runs again for
		// every column read, so repeated initialization must be harmless.
		deserializer.initialize(new Configuration(), new Properties());
		StructObjectInspector inspector = (StructObjectInspector) deserializer.getObjectInspector();
		Object row = deserializer.deserialize(record);
		return inspector.getStructFieldData(row, inspector.getStructFieldRef(name));
	}

	@Test
	public void adsLogRowsHoldTheStructColumns() throws Exception {
		// 25 tab-separated fields; bannerId is the eighth, guid the fifteenth, productId the
		// twenty-first and channelID the last.
		AdsLogData record = new AdsLogData("2026-03-05 10:00:01\t4\tChrome\t30.0\tWindows\t1\t5.1\t254616\t3405803796\t"
				+ "kenh14.vn\t/a.html\t1\t2026-03-01 08:00:00\t1\t13897650420204347\t16\t1\t2026\t7\t54\t3\t5\t8005\t1044032\t-1");
		AdsLogWritableDeserializer deserializer = new AdsLogWritableDeserializer();
		// The int literal boxes to Integer, so this fails if bannerId comes back as a Long.
		assertEquals(254616, column(deserializer, record, "bannerId"));
		assertEquals("kenh14.vn", column(deserializer, record, "domain"));
		// The guid is too large for an int, so this column must be a Long.
		assertEquals(13897650420204347L, column(deserializer, record, "guid"));
		assertEquals(3, column(deserializer, record, "productId"));
		assertEquals(-1, column(deserializer, record, "channelID"));
		// A Text instead of an AdsLogData gives null.
		assertNull(deserializer.deserialize(new Text("not a record")));
	}

	@Test
	public void adMobRowsHoldTheStructColumns() throws Exception {
		AdMobV2 record = new AdMobV2("2026-03-05 10:00:01\t3\t9\t8\tUnk\tiphone\t144322\t2365590120\t0\tm.kenh14.vn\t"
				+ "/c0/a.htm\thttp://m.kenh14.vn/\t0\t2026-03-01 09:14:29\t1341319177\t2830");
		AdsMobLogWritableDeserializer deserializer = new AdsMobLogWritableDeserializer();
		assertEquals("iphone", column(deserializer, record, "device_code"));
		assertEquals("http://m.kenh14.vn/", column(deserializer, record, "refer"));
		// Here the id column is a Long, not an Integer.
		assertEquals(2830L, column(deserializer, record, "appid"));
		assertNull(deserializer.deserialize(new AdsLogData()));
	}

	@Test
	public void clickLogRowsHoldTheStructColumns() throws Exception {
		ClickLog record = new ClickLog("2013-04-22 00:01:12\t5\tSafari\t7534.48.3\tMacOS\t3\tx\t200697\t1908085046\t"
				+ "dantri.com.vn\t/phap-luat.htm\t2013-03-05 20:57:56\t1362491871908084814\t-1\t3459\t1033831\t-1");
		AdsClickLogWritableDeserializer deserializer = new AdsClickLogWritableDeserializer();
		// In the click log the banner id is a Long and the campaign a String, unlike the web log's
		// int columns.
		assertEquals(200697L, column(deserializer, record, "bannerid"));
		assertEquals("/phap-luat.htm", column(deserializer, record, "url_path"));
		assertEquals("1033831", column(deserializer, record, "campaign"));
		// An AdMobV2 is the wrong type for the click deserializer and gives null.
		assertNull(deserializer.deserialize(new AdMobV2()));
	}
}

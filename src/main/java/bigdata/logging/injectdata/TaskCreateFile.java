/*
 * Implements the raw Callable type with a call that does no work and returns null.
 */
package bigdata.logging.injectdata;

import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public class TaskCreateFile implements Callable{

	private static Logger logger = Logger.getLogger("Batch");
	@Override
	public Object call() throws Exception {
		return null;
	}
}

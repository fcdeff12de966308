/*
 * Starts a DetectNewFileByThread poller on its own thread and, from a second thread, prints the
 * newly queued file names every 100 milliseconds.
 */
package bigdata.logging.filepoller;

import java.util.List;

import org.apache.log4j.xml.DOMConfigurator;

public class Monitor implements Runnable {

	private DetectNewFileByThread detecnewfile;

	public Monitor() {

		// The arguments are the backup file, the name pattern (names ending in dat) and the parent
		// folder.
		detecnewfile = new DetectNewFileByThread("backupstates/adslog.txt", ".*dat$", "/data/adcollector-data/load_success_final/");
		Thread thread = new Thread(detecnewfile);
		thread.start();
		
	}

	@Override
	public void run() {
		while (true) {
			List<String> ls = detecnewfile.getAllNewFile();
			for (String s : ls) {
				System.out.println(s);
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public static void main(String[] args) {

		// Log4j is configured from log4j.xml before any thread starts.
		DOMConfigurator.configure("log4j.xml");
		Monitor monitor = new Monitor();
		Thread thread = new Thread(monitor);
		thread.start();
	}

}

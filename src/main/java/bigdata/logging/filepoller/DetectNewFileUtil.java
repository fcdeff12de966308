/*
 * Builds folder arrays for the detectors' priority-folder lists. Each result starts with the given
 * folder, followed by its immediate subdirectories filtered by name. The first method keeps names
 * containing load_success but not load_success_final, and the second keeps names not containing
 * load_success.
 */
package bigdata.logging.filepoller;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DetectNewFileUtil {

	public static String[] getAllSubFolderContainData(String folder) {
		List<String> result = new ArrayList<String>();
		result.add(folder);
		File f = new File(folder);
		// listFiles gives no fixed order, so the subfolder order may vary between calls.
		for (File tmpf : f.listFiles()) {
			if (tmpf.isDirectory()) {
				if (tmpf.getName().contains("load_success")
						&& !tmpf.getName().contains("load_success_final")) {
					result.add(tmpf.getPath());
				}
			}
		}

		String[] array = new String[result.size()];
		int i = 0;
		for (String s : result) {
			array[i] = s;
			i++;
		}

		return array;
	}

	public static String[] getAllSubFolderContainDataV2(String folder) {
		List<String> result = new ArrayList<String>();
		result.add(folder);
		File f = new File(folder);
		for (File tmpf : f.listFiles()) {
			if (tmpf.isDirectory()) {
				if (!tmpf.getName().contains("load_success")
						&& !tmpf.getName().contains("load_success_final")) {
					result.add(tmpf.getPath());
				}
			}
		}

		String[] array = new String[result.size()];
		int i = 0;
		for (String s : result) {
			array[i] = s;
			i++;
		}

		return array;
	}
}

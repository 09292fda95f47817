/*
 * Builds a zip archive with the external zip command in two runs inside srcPath. The first run
 * adds META-INF and its MANIFEST.MF, and the second adds everything else.
 */
package com.solviza.coreserv.fileutil;

import java.io.File;
import java.io.IOException;

public class InfoZipSimpleZipUtil implements SimpleZipUtil {

	public void zip(String targetName, String srcPath) throws IOException {
		String addManifest = "zip -r9X " + targetName + " META-INF META-INF"
				+ File.separator + "MANIFEST.MF";
		int result = JavaExec.runIt(addManifest, null, new File(srcPath));
		if (result != 0) {
			// error occurred
			throw new IOException("Error creating zip file '" + targetName
					+ "' from the path '" + srcPath
					+ "'. Return code from zipper (info-zip)=" + result);
		}
		// The -x list stops the second run from adding the manifest directory and file again.
		String addRest = "zip -r9X " + targetName + " . -x META-INF"
				+ " META-INF" + File.separator + "MANIFEST.MF";
		result = JavaExec.runIt(addRest, null, new File(srcPath));
		if (result != 0) {
			// error occurred
			throw new IOException("Error creating zip file '" + targetName
					+ "' from the path '" + srcPath
					+ "'. Return code from zipper (info-zip)=" + result);
		}
	}

}

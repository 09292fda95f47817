/*
 * Declares one operation that zips a source path into a named target file.
 */
package com.solviza.coreserv.fileutil;

import java.io.IOException;

public interface SimpleZipUtil {

	public void zip(String targetName, String srcPath) throws IOException;
	
}

/*
 * Implements SimpleZipUtil by passing both arguments straight to JarUtil.jar.
 */
package com.solviza.coreserv.fileutil;

import java.io.IOException;

public class InternalSimpleZipUtil implements SimpleZipUtil {

	/**
	 * Delegates to JarUtil
	 */
	public void zip(String targetName, String srcPath) throws IOException {
		JarUtil.jar(targetName, srcPath);
	}

}

/*
 * Writes a .cvsignore file listing names to ignore, then a batch file whose svn command copies
 * that list into svn:ignore, so the batch file needs .cvsignore beside it and must run from that
 * directory.
 */
package com.bralatro.jumpdesktop.platform.core.util;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class SourceControlManagementIgnoreFileFactory {

	public static void createNewCVSIgnoreFile(File directoryToCreateIn, List<String> filesToIgnore) throws IOException {
		// A null or nonexistent directory, or a null list, skips writing without error; otherwise
		// any existing .cvsignore is replaced.
		if (directoryToCreateIn != null && directoryToCreateIn.exists() && filesToIgnore != null) {
			File cvsIgnoreFile = new File(directoryToCreateIn, ".cvsignore");
			FileUtils.writeLines(cvsIgnoreFile, null, filesToIgnore);
		}
	}

	public static void createSVNIgnoreBatchFileFromCVSIgnoreFile(File directoryToCreateIn) throws IOException {
		String svnIgnoreCommand = "svn propset svn:ignore -F .cvsignore .";
		File svnIgnoreBatchFile = new File(directoryToCreateIn, "svnIgnore.bat");
		// A null encoding makes FileUtils use the platform default charset.
		FileUtils.writeStringToFile(svnIgnoreBatchFile, svnIgnoreCommand, (String) null);
	}

}

/*
 * Takes two module directories and, for each of their "copy" and "inject" subdirectories, makes
 * sure the directory exists, wraps it as a root Package and calls merge on the first module's
 * Package with the second's. Run from the command line, the two paths come from the arguments.
 */
package com.bralatro.javasource.manipulation;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;

import com.bralatro.javasource.entities.Package;

public class SourceManipulator {
	static Logger logger = Logger.getLogger(SourceManipulator.class);

	public static void main(String[] args) {
		// Needs at least two arguments, else indexing throws.
		mergeModules(args[0], args[1]);
	}

	/**
	 * Merges the modules given as parameters.
	 */
	public static void mergeModules(String modulePath, String moduleToMergeInPath) {
		try {
			// copy
			String copyPath = modulePath + File.separator + "copy";
			// Runs before building the Package, so the directory is there; "mods/a" gives
			// "mods/a/copy" on Unix.
			checkModules(copyPath);
			String copyToMergeInPath = moduleToMergeInPath + File.separator
					+ "copy";
			checkModules(copyToMergeInPath);
			Package copy = new Package(null, copyPath, "");
			Package copyToMergeIn = new Package(null, copyToMergeInPath, "");
			copy.merge(copyToMergeIn);

			// inject
			String injectPath = modulePath + File.separator + "inject";
			checkModules(injectPath);
			String injectToMergeInPath = moduleToMergeInPath + File.separator
					+ "inject";
			checkModules(injectToMergeInPath);
			Package inject = new Package(null, injectPath, "");
			Package injectToMergeIn = new Package(null, injectToMergeInPath, "");
			inject.merge(injectToMergeIn);
			
		} catch (IOException e) {
			logger.error("Error merging modules.", e);
			// Callers get an unchecked exception; the cause is only logged.
			throw new RuntimeException();
		}
	}

	private static void checkModules(String path) {
		File file = new File(path);
		// mkdirs also creates missing parents; an existing directory passes unchanged.
		if (!file.exists())
			file.mkdirs();
		else if (file.isFile())
			throw new RuntimeException(
					"Merge modules: The arguments should be directories. "
							+ file + " is a file.");
	}
	
	
}

/*
 * Holds the source folder and class path that the parser is configured from, as a process-wide
 * singleton. It also lists the .java files that FileCache loads.
 */
package com.bralatro.jal.astsrcdom;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The project being woven: its source folder and the class path (J2ME and application libraries)
 * the sources are resolved against. One instance per weaver process.
 */
public class ProjectHelper {

	private static ProjectHelper instance;

	private String sourceDir;
	/**
	 * Absolute paths in insertion order; the set drops duplicates.
	 */
	private Set<String> classpath = new LinkedHashSet<String>();

	public static synchronized ProjectHelper getInstance() {
		if (instance == null)
			instance = new ProjectHelper();
		return instance;
	}

	public static synchronized void resetInstance() {
		instance = null;
	}

	public void setSourceDir(String sourceDir) {
		this.sourceDir = sourceDir;
	}

	public String getSourceDir() {
		return sourceDir;
	}

	/**
	 * Adds jars or class folders; entries already present or missing on disk are skipped.
	 */
	public void addToClasspath(String[] paths) {
		for (String path : paths) {
			// Entries are trimmed and made absolute, so " lib/a.jar " and the absolute form of
			// lib/a.jar count as one.
			if (path != null && path.trim().length() > 0 && new File(path.trim()).exists())
				classpath.add(new File(path.trim()).getAbsolutePath());
		}
	}

	public String[] getClasspath() {
		return classpath.toArray(new String[classpath.size()]);
	}

	/**
	 * Parses the source folder again, dropping edits not yet saved.
	 */
	public void refresh() {
		FileCache.getInstance().load(this);
	}

	/**
	 * All .java files under the source folder.
	 */
	public List<String> getSourceFiles() {
		List<String> files = new ArrayList<String>();
		// Without a source folder the list is empty, so a load parses nothing.
		if (sourceDir != null)
			collect(new File(sourceDir), files);
		return files;
	}

	private static void collect(File dir, List<String> files) {
		File[] list = dir.listFiles();
		// listFiles gives null for a non-folder or a read failure; such folders are skipped
		// silently.
		if (list == null)
			return;
		for (File f : list) {
			// Files appear in listFiles order, which is not sorted here.
			if (f.isDirectory())
				collect(f, files);
			else if (f.getName().endsWith(".java"))
				files.add(f.getAbsolutePath());
		}
	}
}

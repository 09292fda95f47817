/*
 * Path helpers that test containment and build relative paths on canonical paths, plus reading a
 * Windows drive letter. All of them go through getCanonicalPath, which turns a null file or an
 * unresolvable path into JumpValidationException. Because canonical paths are used, ".." segments
 * and symbolic links are resolved before any comparison.
 */
package com.bralatro.jump.common.core.utils;

import com.bralatro.jump.common.core.exceptions.JumpValidationException;

import java.io.File;
import java.io.IOException;

public class JumpCommonCoreFileUtils {

	/**
	 * True when file is the directory itself or lies anywhere below it (compared by canonical path).
	 */
	public static boolean directoryOrSubdirectoryContainsFile(File directory, File file) throws JumpValidationException {
		String dirPath = getCanonicalPath(directory);
		String filePath = getCanonicalPath(file);
		// Ending both paths with a separator keeps /a/bc from counting as inside /a/b: "/a/bc/"
		// does not start with "/a/b/", while "/a/b/c/" does. A root such as "/" already ends with
		// one.
		if (!dirPath.endsWith(File.separator)) {
			dirPath = dirPath + File.separator;
		}
		// The file path also gets a separator, so the directory itself matches: "/a/b/" starts
		// with "/a/b/".
		return (filePath + File.separator).startsWith(dirPath);
	}

	/**
	 * The path of child relative to parent ("" for parent itself); a child outside parent gives its
	 * absolute path.
	 */
	public static String getRelativeChildFilepath(File parent, File child) throws JumpValidationException {
		// Outside the parent, the child's absolute path is returned as is, not its canonical path.
		if (!directoryOrSubdirectoryContainsFile(parent, child)) {
			return child.getAbsolutePath();
		}
		String parentPath = getCanonicalPath(parent);
		String childPath = getCanonicalPath(child);
		// Containment already holds, so a path that is equal or shorter can only be the parent
		// itself.
		if (childPath.length() <= parentPath.length()) {
			return "";
		}
		// Skips the separator after the parent unless the parent path already ends with one, as a
		// root does. For example, parent C:\wtk and child C:\wtk\bin\emulator.exe give
		// bin\emulator.exe.
		int start = parentPath.endsWith(File.separator) ? parentPath.length() : parentPath.length() + 1;
		return childPath.substring(start);
	}

	/**
	 * The drive letter of the file's absolute path (e.g. 'C' for C:\wtk).
	 */
	public static char getFileDriveLetter(File file) throws JumpValidationException {
		String path = getCanonicalPath(file);
		// Only a path in the form "X:..." is accepted, so a Unix path such as /usr/bin throws.
		if (path.length() < 2 || path.charAt(1) != ':' || !Character.isLetter(path.charAt(0))) {
			throw new JumpValidationException("The file [" + path + "] has no drive letter");
		}
		return path.charAt(0);
	}

	private static String getCanonicalPath(File file) throws JumpValidationException {
		if (file == null) {
			throw new JumpValidationException("The file cannot be null");
		}
		try {
			// Resolving a canonical path may touch the file system, but the file does not have to
			// exist.
			return file.getCanonicalPath();
		} catch (IOException e) {
			throw new JumpValidationException("The path of [" + file + "] cannot be resolved", e);
		}
	}
}

/*
 * File helpers that strip a file name down to its base, read a whole file into memory, and parse a
 * JAD descriptor into an attribute map that keeps the file's order.
 */
package com.bralatro.eclipse.core.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public class FileUtils {

	/**
	 * The file name without its directory and extension ("emulator" for /wtk/bin/emulator.exe).
	 */
	public static String getBaseFilename(File file) {
		String name = file.getName();
		// Only the last dot counts, and dot > 0 keeps names that start with a dot whole: "a.b.c"
		// gives "a.b" and ".project" stays ".project".
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}

	public static byte[] loadFileAsBytes(File file) throws IOException {
		return Files.readAllBytes(file.toPath());
	}

	/**
	 * The attributes of a JAD file ("Name: value" lines, UTF-8), by name in file order.
	 */
	public static Map<String, String> loadJadFile(File jadFile) throws IOException {
		// The LinkedHashMap keeps attributes in file order; a repeated name keeps its first
		// position but takes the last value.
		Map<String, String> attributes = new LinkedHashMap<String, String>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(jadFile), StandardCharsets.UTF_8));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				int colon = line.indexOf(':');
				// Lines with no colon, or with a colon as the first character, are skipped. Only
				// the first colon splits, so "URL: a:b" gives the value "a:b".
				if (colon > 0) {
					attributes.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
				}
			}
		} finally {
			// Closing in finally releases the file handle even when a read fails.
			reader.close();
		}
		return attributes;
	}
}

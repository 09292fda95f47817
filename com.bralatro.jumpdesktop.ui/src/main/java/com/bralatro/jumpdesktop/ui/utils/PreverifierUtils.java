/*
 * Builds and runs the preverify command line for one input folder and reads its merged output in
 * full. It then waits for the exit code, logs the output and turns a non-zero exit into an
 * IOException.
 */
package com.bralatro.jumpdesktop.ui.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import org.apache.log4j.Logger;

/**
 * Runs the toolkit's CLDC preverifier (the "preverify" program of its folder) over compiled classes.
 */
public class PreverifierUtils {

	private static final Logger LOGGER = Logger.getLogger(PreverifierUtils.class);

	private final File _preverifierDir;

	private final String _classPath;

	public PreverifierUtils(File preverifierDir, String classPath) {
		_preverifierDir = preverifierDir;
		_classPath = classPath;
	}

	/**
	 * Preverifies the classes below inputDir into outputDir; fails when the preverifier does.
	 */
	public void preverify(File inputDir, File outputDir) throws IOException {
		// A backslash separator marks Windows, where the program carries the .exe suffix.
		File program = new File(_preverifierDir, File.separatorChar == '\\' ? "preverify.exe" : "preverify");
		ProcessBuilder builder = new ProcessBuilder(program.getPath(), "-classpath", _classPath, "-d",
				outputDir.getPath(), inputDir.getPath());
		// Merging stderr into stdout leaves one stream to drain, so the process cannot stall on an
		// unread error pipe.
		builder.redirectErrorStream(true);
		Process process = builder.start();
		String output;
		try (InputStream in = process.getInputStream()) {
			output = new String(in.readAllBytes(), Charset.defaultCharset());
		}
		int exit;
		try {
			exit = process.waitFor();
		} catch (InterruptedException e) {
			// The interrupt flag is restored before the failure is reported as an IOException.
			Thread.currentThread().interrupt();
			throw new IOException("preverify interrupted", e);
		}
		if (output.length() > 0) {
			LOGGER.info(output);
		}
		if (exit != 0) {
			throw new IOException("preverify exited with " + exit + ": " + output);
		}
	}
}

/*
 * Maps the numeric stream type onto the inherited gobbler's name and log level: 1 gives ERROR at
 * error level, and any other value, not only 0, gives OUTPUT at info level.
 */
package com.bralatro.jumpdesktop.ui.emulate.utils;

import java.io.InputStream;

import org.apache.log4j.Level;

/**
 * Drains one output stream of a started process into the log (and so into the Jump console), so
 * the process never blocks on a full pipe: coreserv's gobbler. Type 0 is stdout (info), 1 is
 * stderr (error).
 */
public class StreamGobbler extends com.solviza.coreserv.fileutil.StreamGobbler {

	public StreamGobbler(InputStream in, int type) {
		super(in, type == 1 ? "ERROR" : "OUTPUT", type == 1 ? Level.ERROR : Level.INFO);
	}
}

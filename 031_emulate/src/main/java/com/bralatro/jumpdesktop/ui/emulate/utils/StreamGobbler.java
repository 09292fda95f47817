package com.bralatro.jumpdesktop.ui.emulate.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.log4j.Logger;

/**
 * Drains one output stream of a started process line by line into the log (and so into the Jump
 * console), so the process never blocks on a full pipe. Type 0 is stdout (info), 1 is stderr
 * (error).
 */
public class StreamGobbler extends Thread {

	static Logger logger = Logger.getLogger(StreamGobbler.class);

	private final InputStream _in;
	private final int _type;

	public StreamGobbler(InputStream in, int type) {
		super("StreamGobbler-" + type);
		setDaemon(true);
		_in = in;
		_type = type;
	}

	@Override
	public void run() {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(_in));
			String line;
			while ((line = reader.readLine()) != null) {
				if (_type == 1) {
					logger.error(line);
				} else {
					logger.info(line);
				}
			}
		} catch (IOException e) {
			// the process has ended and closed the stream
		}
	}
}

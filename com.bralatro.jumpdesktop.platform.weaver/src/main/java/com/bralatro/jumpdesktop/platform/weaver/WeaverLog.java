/*
 * Collects log4j events into two parallel lists, one of message texts and one of severity codes,
 * where index i in each describes the same event. A Weaver registers it on the root logger and
 * clears it at the start of each weave. Callers read the captured results through the two getters.
 */
package com.bralatro.jumpdesktop.platform.weaver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.spi.LoggingEvent;

public class WeaverLog extends AppenderSkeleton implements Serializable {

	private static final long serialVersionUID = 284598647893218L;

	private List<String> msgs = new ArrayList<String>();

	private List<Integer> levels = new ArrayList<Integer>();

	/**
	 * Records the message and maps the log4j level to a severity code.
	 * 
	 * @see AppenderSkeleton#append(LoggingEvent)
	 */
	public void append(LoggingEvent event) {
		// ERROR and FATAL map to 0, WARN to 1, INFO to 2 and DEBUG to 4. Any other level keeps its
		// raw log4j integer.
		int level = event.getLevel().toInt();

		if (level == Level.DEBUG_INT) // 10000
		{
			level = 4;

		} else if (level == Level.ERROR_INT) // 40000
		{
			level = 0;

		} else if (level == Level.FATAL_INT)// 50000
		{
			level = 0;

		} else if (level == Level.WARN_INT) // 30000
		{
			level = 1;

		} else if (level == Level.INFO_INT)// 20000
		{
			level = 2;
		}

		// Both lists grow together on every event, which keeps their indices aligned.
		msgs.add(event.getMessage().toString());
		levels.add(level);
	}

	/**
	 * @see AppenderSkeleton#close()
	 */
	public void close() {
	}

	/**
	 * @see AppenderSkeleton#requiresLayout()
	 */
	public boolean requiresLayout() {
		// No layout is needed because the raw message text is stored.
		return false;
	}

	public void clear() {
		msgs.clear();
		levels.clear();
	}

	public List<String> getLogMessages() {
		return msgs;
	}

	public List<Integer> getLogLevels() {
		return levels;
	}
}

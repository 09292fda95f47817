/*
 * Captures the AbstractAspectEngine logger's output in a string to check that its static error and
 * warn helpers print a given trace only once.
 */
package com.bralatro.jumpdesktop.platform.sdk.jumplets;

import static org.junit.Assert.assertEquals;

import java.io.StringWriter;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

public class AbstractAspectEngineTest {

	/** Each logged throwable's trace is logged once, not again with every later entry. */
	@Test
	public void eachTraceIsLoggedOnce() {
		StringWriter log = new StringWriter();
		WriterAppender appender = new WriterAppender(new SimpleLayout(), log);
		Logger.getLogger(AbstractAspectEngine.class).addAppender(appender);
		try {
			AbstractAspectEngine.error("weaving failed", new IllegalStateException("first"));
			AbstractAspectEngine.warn("weaving failed", new IllegalStateException("second"));
		} finally {
			// Removed in finally so the appender does not stay on the shared logger.
			Logger.getLogger(AbstractAspectEngine.class).removeAppender(appender);
		}
		// A split with limit -1 keeps trailing empty parts, so the number of pieces minus one is
		// how often the first trace appears.
		assertEquals(1, log.toString().split("IllegalStateException: first", -1).length - 1);
	}
}

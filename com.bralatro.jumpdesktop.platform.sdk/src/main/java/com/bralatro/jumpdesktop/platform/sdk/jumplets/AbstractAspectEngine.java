/*
 * Base class for aspect engines, with empty pre- and post-execute hooks, named-argument storage
 * and static log4j logging helpers. Arguments are looked up first in the jump context's properties
 * and then in a local map, so a context property always overrides a locally added argument. Each
 * logging overload that takes a Throwable renders the stack trace into one shared static buffer
 * and logs the message and the trace as two entries at the same level.
 */
package com.bralatro.jumpdesktop.platform.sdk.jumplets;

import com.bralatro.jal.exceptions.AdjustException;
import com.bralatro.jal.pointcut.IAdjustment;
import com.bralatro.jumpdesktop.platform.internal.base.jumplets.JumpletArgs;
import com.bralatro.jumpdesktop.platform.sdk.IJumpContext;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

import org.apache.log4j.Logger;
import org.apache.log4j.Priority;

public abstract class AbstractAspectEngine implements IAspectEngine {
	/**
	 * Arguments by name; getArgs also writes into this map whenever it builds an argument from a
	 * context property.
	 */
	private HashMap<String, IJumpletArgs> args = new HashMap<String, IJumpletArgs>();
	private IJumpContext jumpContext;
	/**
	 * Writer pair shared by every Throwable overload below; the buffer is emptied before each use
	 * so only the current trace is logged.
	 */
	private static StringWriter stringWriter = new StringWriter();
	private static PrintWriter printWriter = new PrintWriter(stringWriter);
	private static Logger logger = Logger.getLogger(AbstractAspectEngine.class);
	
	public void preExecute(IAdjustment adj) throws AdjustException {

	}

	public void postExecute(IAdjustment adj) throws AdjustException {

	}
	
	
	/**
	 * Retrieves and argument by the given argument name
	 * @param key
	 * @return IJumpletArg
	 */
	public IJumpletArgs getArgs(String key) {
		
		// A context property wins and replaces any stored entry under the same key; without a
		// context or such a property, the stored entry, possibly null, is returned.
		if (this.getJumpContext() != null && getJumpContext().getJumpProperty(key) != null) {
			String value = getJumpContext().getJumpProperty(key);
			JumpletArgs arg = new JumpletArgs(key,value);
			args.put(key, arg);
			return arg;
		}
		return args.get(key);
	}
	
	public HashMap<String, IJumpletArgs> getArgsMap() {
		return args;
	}
	
	public void addArgs(String key, IJumpletArgs value) {
		this.args.put(key, value);
	}
	
	public IJumpContext getJumpContext() {
		return this.jumpContext;
	}
	/**
	 * Convenience method for checking whether the given argument value is not empty, 
	 * @param key
	 * @return
	 */	
	public boolean isNonEmptyArg(String key) {
		IJumpletArgs jumpletArg = getArgs(key);
		if (jumpletArg == null) {//check for null in case the method is calle before validateArgs - but should be anyway
			return false;
		}
		String arg = jumpletArg.getValue();
		// Whitespace-only values count as empty, e.g. "  " trims to "" and yields false.
		if (arg == null || arg.trim().equals("")) return false;
		return true;
	}
	
	public void setJumpContext(IJumpContext jumpContext) {
		this.jumpContext = jumpContext;
	}
	
	/**
	 * Logs a Message with the given logging level. 
	 * The priority levels supported are error, debug, info and warn
	 */
	private static void log(String msg, Priority msgLevel) {
		logger.log(msgLevel,msg);
	}
	
	public static void error(Object message) {
		log(message.toString(),Priority.ERROR);
	}
	
	public static void error(Object message, Throwable t) {	
		// Clearing the buffer first stops an earlier trace from being logged again together with
		// this one.
		stringWriter.getBuffer().setLength(0);
		t.printStackTrace(printWriter);
		printWriter.flush();
		error(message);
		error(stringWriter.toString());		
	}
	
	public static void debug(Object message) {
		log(message.toString(),Priority.DEBUG);
	}
	
	public static void debug(Object message, Throwable t) {
		stringWriter.getBuffer().setLength(0);
		t.printStackTrace(printWriter);
		printWriter.flush();
		debug(message);
		debug(stringWriter.toString());
	}
	
	public static void info(Object message) {
		log(message.toString(),Priority.INFO);
	}
	
	public static void info(Object message, Throwable t) {
		stringWriter.getBuffer().setLength(0);
		t.printStackTrace(printWriter);
		printWriter.flush();
		info(message);
		info(stringWriter.toString());
	}
	
	public static void warn(Object message) {
		log(message.toString(),Priority.WARN);
	}
	
	public static void warn(Object message, Throwable t) {
		stringWriter.getBuffer().setLength(0);
		t.printStackTrace(printWriter);
		printWriter.flush();
		warn(message);
		warn(stringWriter.toString());
	}
		
	
}

/*
 * Declares an interface with two operations on a log chosen by name: fetching its entries and
 * clearing it.
 */
package com.bralatro.service.logging;

import java.util.List;

public interface RemoteLoggingService {
	public List fetchLog(String logName);
	
	public boolean clearLog(String logName);
}

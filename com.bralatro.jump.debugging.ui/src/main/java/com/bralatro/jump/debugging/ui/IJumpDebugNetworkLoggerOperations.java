package com.bralatro.jump.debugging.ui;

import com.bralatro.jump.common.core.exceptions.JumpBaseException;
import com.bralatro.jump.debugging.ui.networklogging.NetworkLogEntry;

import java.util.List;

/**
 * This interface provides access to a network logging repository.
 * - Used by the tools within this plug-in to retrieve or delete the log records
 *
 */
public interface IJumpDebugNetworkLoggerOperations {

	/**
	 * Retrieves the logged entries
	 * @return a list of log entries, empty if no log entries are returned
	 * @throws JumpBaseException
	 */
	public List<NetworkLogEntry> getLog () throws JumpBaseException;
	
	/**
	 * Removes the logged entries from the repository, after which the tools can empty their own
	 * view of the log.
	 */
	public void clearLog () throws JumpBaseException;
}

/*
 * Implements the network logger operations by calling a remote logging service for the current
 * organization and user, read from the service preferences. Fetched strings are wrapped as entries
 * numbered from 1, and a missing service is reported as a JumpBaseException.
 */
package com.bralatro.jump.debugging.ui.networklogging.impl;

import com.bralatro.common.service.preference.ServicePreferencePlugin;
import com.bralatro.jump.common.core.exceptions.JumpBaseException;
import com.bralatro.jump.debugging.ui.IJumpDebugNetworkLoggerOperations;
import com.bralatro.jump.debugging.ui.networklogging.NetworkLogEntry;
import com.bralatro.service.logging.RemoteLoggingService;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * The default implementation of logging operations, which simply calls back to a web service
 *
 */
public class JumpDebugNetworkLoggerOperations implements IJumpDebugNetworkLoggerOperations {
	
	public static final Logger LOGGER = Logger.getLogger(JumpDebugNetworkLoggerOperations.class);
	
	private RemoteLoggingService _service;
	
	public JumpDebugNetworkLoggerOperations (RemoteLoggingService service) {
		_service = service;
	}
	
	/**
	 * Removes log messages from the repository
	 */
	public void clearLog () throws JumpBaseException {
		
		// The user key is read before the service check, so it is looked up even when the call
		// then fails.
		String currentUser =
				ServicePreferencePlugin.getServicePreference().getOrganizationAndUsername();
		
		if (_service == null) {
			throw new JumpBaseException("The logging service instance is not instantiated");
		}
		_service.clearLog(currentUser);
	}
	
	
	/**
	 * Fetches the log messages from the shared repository
	 */
	public List<NetworkLogEntry> getLog () throws JumpBaseException {
		
		String currentUser =
				ServicePreferencePlugin.getServicePreference().getOrganizationAndUsername();
		
		if (_service == null) {
			throw new JumpBaseException("The logging service instance is not instantiated");
		}
		
		List response = _service.fetchLog(currentUser);
		
		// A null response is treated as empty, giving an empty list rather than null.
		int count = (response == null) ? 0 : response.size();
		ArrayList<NetworkLogEntry> list = new ArrayList<NetworkLogEntry>(count);
		
		for (int i = 0; i < count; i++) {
			// Indexes are 1-based, so a response of three strings gives entries 1, 2 and 3. Each
			// element is cast to String.
			list.add(new NetworkLogEntry (i + 1, (String) response.get(i)));
		}
		
		return list;
	}
}

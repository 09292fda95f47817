/*
 * Holds one remote log line with its 1-based position. Equality compares only the messages, so two
 * entries with the same text at different indexes are equal.
 */
package com.bralatro.jump.debugging.ui.networklogging;

import org.apache.commons.lang.StringUtils;

public class NetworkLogEntry {
	
	public int _index;
	public String _message;
	
	public NetworkLogEntry (int index, String message) {
		_index = index;
		_message = message;
	}
	
	// Entries are equal when their messages are equal
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof NetworkLogEntry)) {
			return false;
		}
		return StringUtils.equals(_message, ((NetworkLogEntry) obj)._message);
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// A null message prints as an empty string.
		if (StringUtils.isEmpty(_message)) {
			return "";
		}
		return _message;
	}
}

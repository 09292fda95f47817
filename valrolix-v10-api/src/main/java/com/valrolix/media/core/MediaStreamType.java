package com.valrolix.media.core;

import java.util.Vector;

/**
 * Media Stream Type class.
 */
public class MediaStreamType {

	/**
	 * <code>MediaStreamType</code> constructor.
	 *
	 * @param _protoName the protocol name.
	 * @param _type the stream type.
	 */
	MediaStreamType(String _protoName, int _type) {
	}

	/**
	 * Get protocol name.
	 *
	 * @return the protocol name.
	 */
	public String getProtocolName() {
		// Null, because the protocol name given to the constructor is not kept.
		return null;
	}

	/**
	 * Get type from protocol.
	 *
	 * @param _protoName the protocol name.
	 * @return the {@link MediaStreamType} specified by protocol name.
	 */
	public static MediaStreamType getFromProtocol(String _protoName) {
		// Null for any protocol name, supported or not.
		return null;
	}

	/**
	 * Get supported protocols.
	 *
	 * @return supported protocols as vector.
	 */
	final static public Vector getSupportedProtocols() {
		// Null rather than an empty Vector, so check before enumerating.
		return null;
	}
}

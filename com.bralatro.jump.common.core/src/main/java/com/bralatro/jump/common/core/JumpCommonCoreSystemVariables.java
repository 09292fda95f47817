/*
 * Lazily caches the machine MAC address for the rest of the process; it is sent as a cookie value
 * on service requests.
 */
package com.bralatro.jump.common.core;

import com.bralatro.jump.common.core.utils.JumpCommonCoreSystemUtils;

import java.io.IOException;

public class JumpCommonCoreSystemVariables {

	private static String machineMACAddress = null;

	/**
	 * Computes the machine MAC address once and caches it; an empty string
	 * is cached when no address could be found.
	 */
	public static String getMachineMACAddress() throws IOException {
		if (machineMACAddress == null) {
			// If the lookup throws, the field stays null and the next call tries again.
			machineMACAddress = JumpCommonCoreSystemUtils.computeMachineMACAddress();
			if (machineMACAddress == null) {
				machineMACAddress = "";
			}
		}
		return machineMACAddress;
	}

}

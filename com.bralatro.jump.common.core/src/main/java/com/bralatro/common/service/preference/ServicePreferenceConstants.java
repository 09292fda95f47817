/*
 * Keys under which the service URL, credentials, organization and proxy settings are stored as
 * preferences.
 */
package com.bralatro.common.service.preference;

/**
 * Constant definitions for service preferences
 */
public class ServicePreferenceConstants {

	public static final String PREF_SERVICE_URL = "service.url.pref";

	public static final String PREF_USERNAME = "service.username.pref";

	public static final String PREF_PASSWORD = "service.password.pref";

	public static final String PREF_ORGANIZATION = "service.organization.pref";
	
	/**
	 * Unlike the four keys above, the proxy keys carry no .pref suffix, so they must be used
	 * exactly as written.
	 */
	public static final String PREF_PROXY_ON = "service.proxy.on";
	
	public static final String PREF_PROXY_HOST = "service.proxy.host";
	
	public static final String PREF_PROXY_PORT = "service.proxy.port";
}

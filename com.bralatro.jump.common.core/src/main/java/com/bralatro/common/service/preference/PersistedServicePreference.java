/*
 * The service preference as read from and written to the plug-in preferences, with a check for
 * missing credentials.
 */
package com.bralatro.common.service.preference;

/**
 * The service preference kept in the preferences of the common core plug-in
 * (see ServicePreferencePlugin).
 */
public class PersistedServicePreference extends ServicePreference {

	public PersistedServicePreference(String serviceUrl, String username, String organization, String password,
			boolean proxyOn, String proxyHost, Integer proxyPort) {
		super(serviceUrl, username, organization, password, proxyOn, proxyHost, proxyPort);
	}

	/**
	 * True while the organization, user name or password is not given.
	 */
	public boolean emptyCredentials() {
		// Empty means null or zero length, so a password of only spaces counts as given.
		return isEmpty(getOrganization()) || isEmpty(getUsername()) || isEmpty(getPassword());
	}

	private static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}
}

/*
 * Holds the string keys under which the OTA settings are kept in the plug-in's preference store.
 * The initializer sets defaults and the preference page reads and writes values under these same
 * keys.
 */
package com.bralatro.common.ui.ota.preferences;

/**
 * Constant definitions for plug-in preferences
 */
public class OTAPreferenceConstants {
	public static final String PREF_OTA_PROMPT = "OTAPromptPref";
	public static final String PREF_OTA_SHOW_VIEW = "OTAShowView";
	public static final String PREF_OTA_SERVICE_URL = "OTAServiceUrlPref";
	public static final String PREF_OTA_USERNAME = "OTAUsernamePref";
	public static final String PREF_OTA_PASSWORD = "OTAPasswordPref";
	/**
	 * The stored key is OTAAppnamePref, so values saved earlier are found only while this string
	 * stays the same.
	 */
	public static final String PREF_OTA_ASSETNAME = "OTAAppnamePref";
	public static final String PREF_OTA_CONFIRM_OVERWRITE = "OTAConfirmOverwritePref";
	public static final String PREF_OTA_PROMPT_LOCALIZED = "OTAPromptLocalizedPref";
	public static final String PREF_OTA_PROXY_ON = "OTAProxyOn";
	public static final String PREF_OTA_PROXY_HOST = "OTAProxyHost";
	public static final String PREF_OTA_PROXY_PORT = "OTAProxyPort";
}

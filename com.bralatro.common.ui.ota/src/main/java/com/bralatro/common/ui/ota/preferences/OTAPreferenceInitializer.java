/*
 * Registers default values for the OTA preferences. The store falls back to these defaults until a
 * user saves a value on the preference page. Keys given no default here, such as username,
 * password, asset name and the proxy settings, fall back to the store's built-in empty string or
 * false.
 */
package com.bralatro.common.ui.ota.preferences;

import com.bralatro.common.ui.ota.UIOTAPlugin;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Class used to initialize default preference values.
 */
public class OTAPreferenceInitializer extends AbstractPreferenceInitializer {

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer#initializeDefaultPreferences()
	 */
	public void initializeDefaultPreferences() {
		IPreferenceStore store = UIOTAPlugin.getDefault()
					.getPreferenceStore();
		// Booleans are set as the text "true" or "false". The store's getBoolean parses that text,
		// so the prompt defaults to on.
		store.setDefault(OTAPreferenceConstants.PREF_OTA_PROMPT, "true");
		store.setDefault(OTAPreferenceConstants.PREF_OTA_SERVICE_URL, "http://127.0.0.1:8090/remoting/OtaService"); 
		store.setDefault(OTAPreferenceConstants.PREF_OTA_SHOW_VIEW, "false");
		store.setDefault(OTAPreferenceConstants.PREF_OTA_CONFIRM_OVERWRITE, "true"); // 上書きする前にconfirmがあるかどうか
		store.setDefault(OTAPreferenceConstants.PREF_OTA_PROMPT_LOCALIZED, "true");
	}
}

/*
 * Activator that holds the single service preference object of the running platform.
 * getServicePreference reads the stored values once, decrypting the password, and caches the
 * object. Callers change that cached object and then call savePreferencesToFileSystem, which
 * writes every field back with the password encrypted again. Service proxies are built from the
 * same cached preference. Listeners are created from the extension point on each call. The static
 * methods all go through the instance the constructor sets, so they need the bundle to be active.
 */
package com.bralatro.common.service.preference;

import com.bralatro.common.encryption.JumpCommonCoreEncryptionManager;
import com.bralatro.common.service.preference.listeners.IServicePreferenceEventListener;
import com.bralatro.jump.common.core.utils.JumpCommonCoreSpringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Preferences;
import org.osgi.framework.BundleContext;

/**
 * Activator of the bundle com.bralatro.jump.common.core. Keeps the service preference (server URL,
 * credentials, proxy) in the plug-in preferences, the password encrypted; defaults come from the
 * bundle's preferences.ini.
 */
public class ServicePreferencePlugin extends Plugin {

	public static final String PLUGIN_ID = "com.bralatro.jump.common.core";

	/**
	 * Full id of the extension point that contributes IServicePreferenceEventListener classes.
	 */
	public static final String EVENT_LISTENERS_EXTENSION_POINT = PLUGIN_ID + ".servicePreferenceEventListeners";

	/**
	 * Set when the framework creates the activator, and cleared in stop.
	 */
	private static ServicePreferencePlugin plugin;

	/**
	 * Null until the first getServicePreference call, and the same object from then on.
	 */
	private PersistedServicePreference _servicePreference;

	public ServicePreferencePlugin() {
		plugin = this;
	}

	public void stop(BundleContext context) throws Exception {
		// Cleared before super.stop, so static calls from this point on find no instance.
		plugin = null;
		super.stop(context);
	}

	public static ServicePreferencePlugin getDefault() {
		return plugin;
	}

	public static PersistedServicePreference getServicePreference() {
		ServicePreferencePlugin instance = getDefault();
		// The object is built only once, so stored values changed elsewhere afterwards are not
		// read again.
		if (instance._servicePreference == null) {
			Preferences prefs = instance.getPluginPreferences();
			// An empty stored password skips decryption, which would reject it, and stays empty. A
			// stored value not in encrypted form makes defaultDecryptString throw
			// IllegalArgumentException out of this method.
			String password = prefs.getString(ServicePreferenceConstants.PREF_PASSWORD);
			instance._servicePreference = new PersistedServicePreference(
					prefs.getString(ServicePreferenceConstants.PREF_SERVICE_URL),
					prefs.getString(ServicePreferenceConstants.PREF_USERNAME),
					prefs.getString(ServicePreferenceConstants.PREF_ORGANIZATION),
					password.length() == 0 ? "" : JumpCommonCoreEncryptionManager.defaultDecryptString(password),
					prefs.getBoolean(ServicePreferenceConstants.PREF_PROXY_ON),
					prefs.getString(ServicePreferenceConstants.PREF_PROXY_HOST),
					prefs.getInt(ServicePreferenceConstants.PREF_PROXY_PORT));
		}
		return instance._servicePreference;
	}

	public static void savePreferencesToFileSystem() throws IOException {
		// Saves the cached object, first creating it from storage if nothing has read it yet.
		PersistedServicePreference pref = getServicePreference();
		Preferences prefs = getDefault().getPluginPreferences();
		prefs.setValue(ServicePreferenceConstants.PREF_SERVICE_URL, nonNull(pref.getServiceUrl()));
		prefs.setValue(ServicePreferenceConstants.PREF_USERNAME, nonNull(pref.getUsername()));
		prefs.setValue(ServicePreferenceConstants.PREF_ORGANIZATION, nonNull(pref.getOrganization()));
		// Every save stores a new cipher text because the IV is random. A null password encrypts
		// to null and is stored as "".
		prefs.setValue(ServicePreferenceConstants.PREF_PASSWORD,
				nonNull(JumpCommonCoreEncryptionManager.defaultEncryptString(pref.getPassword())));
		prefs.setValue(ServicePreferenceConstants.PREF_PROXY_ON, pref.isProxyOn());
		prefs.setValue(ServicePreferenceConstants.PREF_PROXY_HOST, nonNull(pref.getProxyHost()));
		// A null port is stored as 0.
		prefs.setValue(ServicePreferenceConstants.PREF_PROXY_PORT, pref.getProxyPort() == null ? 0 : pref.getProxyPort());
		// Writes the plug-in preferences out; the values set above are only in memory until this
		// call.
		getDefault().savePluginPreferences();
	}

	public static Object getServiceProxy(String uri, Class serviceClass) throws IOException {
		// Uses the service URL and credentials currently held in the cached preference.
		return JumpCommonCoreSpringUtils.getServiceProxy(getServicePreference(), uri, serviceClass);
	}

	/**
	 * A service at another base address than the preference's service URL, with the preference's credentials.
	 */
	public static Object getServiceProxy(String baseURI, String uri, Class serviceClass) throws IOException {
		return JumpCommonCoreSpringUtils.getServiceProxy(getServicePreference(), baseURI, uri, serviceClass);
	}

	/**
	 * The listeners contributed to the extension point, in registry order.
	 */
	public List<IServicePreferenceEventListener> getServicePreferenceEventListeners() {
		List<IServicePreferenceEventListener> listeners = new ArrayList<IServicePreferenceEventListener>();
		// Listener instances are created afresh on every call, and nothing is cached.
		IConfigurationElement[] elements = Platform.getExtensionRegistry().getConfigurationElementsFor(EVENT_LISTENERS_EXTENSION_POINT);
		for (IConfigurationElement element : elements) {
			try {
				Object listener = element.createExecutableExtension("class");
				// Contributions of any other type are dropped without notice.
				if (listener instanceof IServicePreferenceEventListener) {
					listeners.add((IServicePreferenceEventListener) listener);
				}
			} catch (CoreException e) {
				// A class that fails to load or construct is logged and skipped, so one bad
				// contribution does not hide the rest.
				getLog().log(e.getStatus());
			}
		}
		return listeners;
	}

	private static String nonNull(String value) {
		// setValue is given "" in place of null.
		return value == null ? "" : value;
	}
}

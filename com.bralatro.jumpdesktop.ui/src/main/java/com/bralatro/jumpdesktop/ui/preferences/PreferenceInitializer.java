/*
 * initializeDefaultPreferences writes the built-in defaults first and then lays the bundled ones
 * over them, so bundled values win. getDefaultBundledPreferencesByBundleID rereads
 * install.properties on every call and keeps one bundle's keys, and other plug-ins can call it
 * with their own ids. bundledPreferencesJustLoaded records the first take-over in the workspace
 * through a flag and caches its answer for the session.
 */
package com.bralatro.jumpdesktop.ui.preferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.core.runtime.preferences.DefaultScope;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.service.prefs.BackingStoreException;

import com.bralatro.jumpdesktop.platform.internal.base.IJumpEnvironmentConstants;
import com.bralatro.jumpdesktop.ui.JumpDesktopUIPlugin;

/**
 * Defaults of the main UI plug-in. The install may bundle preferences: install.properties in the
 * install folder, keys "<bundle id>.prefs.<preference key>"; each plug-in takes its own as defaults.
 */
public class PreferenceInitializer extends AbstractPreferenceInitializer {

	public static final String INSTALL_PROPERTIES = "install.properties";

	/**
	 * For bundle "com.x", the key "com.x.prefs.foo" becomes "foo".
	 */
	public static final String PREFS_INFIX = ".prefs.";

	/**
	 * Its default is 5, and it can be edited on the root preference page.
	 */
	public static final String PREF_PREV_JUMPED_MAX_ENTRIES = "jump.prevJumpedMaxEntries.name";

	/** Set in the workspace once the bundled preferences have been taken over. */
	public static final String PREF_BUNDLED_PREFERENCES_LOADED = "jump.bundledPreferencesLoaded";

	/**
	 * Null until the first query. After that the answer is fixed for the session, even though the
	 * workspace flag is set by then.
	 */
	private static Boolean _bundledPreferencesJustLoaded;

	@Override
	public void initializeDefaultPreferences() {
		IEclipsePreferences defaults = DefaultScope.INSTANCE.getNode(JumpDesktopUIPlugin.PLUGIN_ID);
		// Built-in defaults are written before the bundled ones, so a bundled entry with the same
		// key replaces them.
		defaults.putInt(PREF_PREV_JUMPED_MAX_ENTRIES, 5);
		defaults.put(IJumpEnvironmentConstants.CORE_PREF_JUMP_J2ME_WTKROOT, "");
		for (Map.Entry<Object, Object> entry : getDefaultBundledPreferencesByBundleID(JumpDesktopUIPlugin.PLUGIN_ID).entrySet()) {
			// Values are stored as strings; the typed getters of the store parse them when read.
			defaults.put((String) entry.getKey(), (String) entry.getValue());
		}
	}

	/**
	 * True in the session that first took the bundled preferences over into this workspace.
	 */
	public static synchronized boolean bundledPreferencesJustLoaded() {
		if (_bundledPreferencesJustLoaded == null) {
			IEclipsePreferences workspace = InstanceScope.INSTANCE.getNode(JumpDesktopUIPlugin.PLUGIN_ID);
			// True only when the workspace flag is missing or false. The flag is then set so the
			// next session gets false.
			_bundledPreferencesJustLoaded = !workspace.getBoolean(PREF_BUNDLED_PREFERENCES_LOADED, false);
			if (_bundledPreferencesJustLoaded) {
				workspace.putBoolean(PREF_BUNDLED_PREFERENCES_LOADED, true);
				try {
					// Persists the flag at once. If the flush fails it is logged, and the answer
					// is still true for this session.
					workspace.flush();
				} catch (BackingStoreException e) {
					JumpDesktopUIPlugin.printToErrorLog(JumpDesktopUIPlugin.getDefault().getBundle(), e, e.getMessage());
				}
			}
		}
		return _bundledPreferencesJustLoaded;
	}

	/**
	 * The bundled preferences of one bundle, keys without the "<bundle id>.prefs." prefix; empty
	 * when the install bundles none.
	 */
	public static Properties getDefaultBundledPreferencesByBundleID(String bundleId) {
		Properties bundle = new Properties();
		String prefix = bundleId + PREFS_INFIX;
		for (Map.Entry<Object, Object> entry : loadInstallProperties().entrySet()) {
			String key = (String) entry.getKey();
			// The prefix ends in ".prefs.", so for bundle "com.a.ui" the key "com.a.uix.prefs.k"
			// does not match.
			if (key.startsWith(prefix)) {
				bundle.put(key.substring(prefix.length()), entry.getValue());
			}
		}
		return bundle;
	}

	static Properties loadInstallProperties() {
		Properties properties = new Properties();
		// Without an install location the result is empty and no file is read.
		if (Platform.getInstallLocation() == null) {
			return properties;
		}
		try {
			// toFileURL turns the install location URL into a local file path before it is joined
			// with the file name.
			File root = new File(FileLocator.toFileURL(Platform.getInstallLocation().getURL()).getFile());
			File file = new File(root, INSTALL_PROPERTIES);
			if (file.isFile()) {
				InputStream in = new FileInputStream(file);
				try {
					properties.load(in);
				} finally {
					// The stream is closed even when loading fails part-way.
					in.close();
				}
			}
		} catch (IOException e) {
			JumpDesktopUIPlugin.printToErrorLog(JumpDesktopUIPlugin.getDefault().getBundle(), e, e.getMessage());
		}
		return properties;
	}
}

/*
 * Looks up launch-delegate texts through the plug-in's default instance, falling back to the key
 * when no instance exists, and fills in placeholders.
 */
package com.bralatro.jumpdesktop.ui.emulate;

import java.text.MessageFormat;

/**
 * Texts of the launch delegate, read from the plug-in's message bundle
 * DebugEmulatorPluginResources by their plain keys.
 */
public class DebugEmulatorStrings {

	/**
	 * Returns the key itself when the bundle or the key is missing.
	 */
	public static String getString(String key) {
		EclipseEmulatorDebugPlugin plugin = EclipseEmulatorDebugPlugin.getDefault();
		return plugin == null ? key : plugin.getResourceBundleString(key);
	}

	/**
	 * The text with its {0}, {1}... filled from args.
	 */
	public static String getString(String key, Object[] args) {
		// For a text "Port {0}" and args {8000}, MessageFormat gives "Port 8,000", since it
		// formats numbers with grouping.
		return MessageFormat.format(getString(key), args);
	}
}

/*
 * Activator of the form-field library plug-in. It looks up messages in one bundle, loaded when the
 * class is first used, and formats them with MessageFormat.
 */
package com.bralatro.eclipse.ui;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The activator of the form-field library plug-in; holds its message bundle.
 */
public class UIPlugin extends AbstractUIPlugin {

	/**
	 * Loaded in a static initializer, so a missing bundle fails class initialization rather than a
	 * single lookup.
	 */
	private static final ResourceBundle RESOURCES = ResourceBundle.getBundle("com.bralatro.eclipse.ui.messages");

	/**
	 * The key itself when the message bundle lacks it.
	 */
	public static String getResourceString(String key) {
		try {
			return RESOURCES.getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}

	public static String getResourceString(String key, Object[] args) {
		// A missing key falls back to the key itself, which MessageFormat then uses as the
		// pattern.
		return MessageFormat.format(getResourceString(key), args);
	}
}

package com.bralatro.eclipse.ui;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator of the form-field library plug-in; holds its message bundle.
 */
public class UIPlugin extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "com.bralatro.eclipse.ui";

	private static final ResourceBundle RESOURCES = ResourceBundle.getBundle("com.bralatro.eclipse.ui.messages");

	private static UIPlugin _plugin;

	public UIPlugin() {
		_plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		_plugin = null;
		super.stop(context);
	}

	public static UIPlugin getDefault() {
		return _plugin;
	}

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
		return MessageFormat.format(getResourceString(key), args);
	}
}

package com.bralatro.jumpdesktop.ui;

import org.osgi.framework.BundleContext;

import com.bralatro.jumpdesktop.ui.utils.AbstractJumpProjectPlugin;

/**
 * The activator of the Jump Desktop main UI plug-in.
 */
public class JumpDesktopUIPlugin extends AbstractJumpProjectPlugin {

	public static final String PLUGIN_ID = "com.bralatro.jumpdesktop.ui";

	private static JumpDesktopUIPlugin _plugin;

	public JumpDesktopUIPlugin() {
		_plugin = this;
		_pluginId = PLUGIN_ID;
		setResourceBundle("com.bralatro.jumpdesktop.ui.messages");
	}

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		_plugin = null;
		super.stop(context);
	}

	public static JumpDesktopUIPlugin getDefault() {
		return _plugin;
	}

	public static String getResourceString(Class<?> clazz, String key) {
		return _plugin.getResourceBundleString(clazz, key);
	}

	public MessageConsoleAppender getMessageConsoleAppender() {
		return MessageConsoleAppender.getAppender();
	}
}

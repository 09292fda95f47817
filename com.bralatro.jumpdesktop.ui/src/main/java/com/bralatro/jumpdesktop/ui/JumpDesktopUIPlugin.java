/*
 * Acts as the bundle activator and as the static entry point for the rest of the UI. The
 * constructor publishes the instance in a static field, and the static helpers reach the Jump
 * platform, Jump projects, jumplet properties and the shared console appender through it. The
 * platform comes from the platform core plug-in, set up with this bundle's preferences. Project
 * lookups and jumplet properties both go through that platform, so all of them work only while the
 * bundle is active.
 */
package com.bralatro.jumpdesktop.ui;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.Preferences;
import org.osgi.framework.BundleContext;

import com.bralatro.jumpdesktop.platform.core.JumpPlatformEclipsePlugin;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpPlatform;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpProject;
import com.bralatro.jumpdesktop.platform.internal.base.exceptions.JumpProjectOpenException;

import com.bralatro.jumpdesktop.ui.utils.AbstractJumpProjectPlugin;

/**
 * The activator of the Jump Desktop main UI plug-in.
 */
public class JumpDesktopUIPlugin extends AbstractJumpProjectPlugin {

	public static final String PLUGIN_ID = "com.bralatro.jumpdesktop.ui";

	/**
	 * Set in the constructor and cleared in stop. The static helpers dereference it, so calling
	 * them outside that window throws NullPointerException.
	 */
	private static JumpDesktopUIPlugin _plugin;

	public JumpDesktopUIPlugin() {
		_plugin = this;
		_pluginId = PLUGIN_ID;
		setResourceBundle("com.bralatro.jumpdesktop.ui.messages");
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		// Cleared before the superclass stops the bundle, so getDefault returns null from this
		// point on.
		_plugin = null;
		super.stop(context);
	}

	public static JumpDesktopUIPlugin getDefault() {
		return _plugin;
	}

	public static String getResourceString(Class<?> clazz, String key) {
		return _plugin.getResourceBundleString(clazz, key);
	}

	/**
	 * The Jump platform, set up from this plug-in's preferences on first use.
	 */
	public static IJumpPlatform getJumpPlatform() {
		return JumpPlatformEclipsePlugin.getDefault().getJumpPlatform(_plugin.getPluginPreferences(), false);
	}

	/**
	 * The Jump project kept in the folder of an Eclipse project.
	 */
	public static IJumpProject getJumpProject(IProject project) throws JddUiException {
		try {
			return getJumpPlatform().openJumpProject(project.getLocation().toFile());
		} catch (JumpProjectOpenException e) {
			throw new JddUiException(JddUiException.JUMP_UI_TRY_EXCEPTION, e);
		}
	}

	/**
	 * The properties of the Jump environment jumplets run with (e.g. "Preverifier Dir").
	 */
	public static Map<String, String> getJumpletProperties() {
		Map<String, String> properties = new HashMap<String, String>();
		Preferences preferences = getJumpPlatform().getJumpEnvironment().getJumpProperties();
		for (String name : preferences.propertyNames()) {
			properties.put(name, preferences.getString(name));
		}
		return properties;
	}

	public MessageConsoleAppender getMessageConsoleAppender() {
		return MessageConsoleAppender.getAppender();
	}
}

package com.bralatro.jump.debugging.ui;

import com.bralatro.common.service.preference.ServicePreferencePlugin;
import com.bralatro.jump.common.ui.AbstractJumpCommonUIPlugin;
import com.bralatro.jump.debugging.ui.networklogging.impl.JumpDebugNetworkLoggerOperations;
import com.bralatro.service.logging.RemoteLoggingService;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.osgi.framework.BundleContext;

/**
 * The plug-in class of the debugging UI.
 * 
 * This class provides:
 *  - The plug-in ID
 *  - Resources for UI
 *  - Access to the network logger operations
 *
 */
public class JumpDebugPlugin extends AbstractJumpCommonUIPlugin {

	// The shared instance.
	private static JumpDebugPlugin _plugin;
	
	// The plug-in ID
	public static final String PLUGIN_ID = "com.bralatro.jump.debugging.ui";
	
	// The job family of the debugging jobs
	public static final String DEBUG_JOB_FAMILY = "Debug";
	
	/**
	 * The network logger controller
	 */
	private JumpDebugNetworkLoggerOperations _networkLoggerOperations;
		
	/**
	 * The shared instance is set here, so getDefault returns this plug-in as soon as it is
	 * constructed, even before start runs.
	 */
	public JumpDebugPlugin() {
		super();
		setResourceBundle("com.bralatro.jump.debugging.ui.messages");
		_pluginId = PLUGIN_ID;
		_plugin = this;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		// Cleared before the superclass stops, so the static helpers that go through getDefault
		// cannot be used after stop.
		_plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance.
	 */
	public static JumpDebugPlugin getDefault() {
		return _plugin;
	}
	
	/**
	 * Returns the string from the plug-in's resource bundle,
	 * or 'key' if not found.
	 * 
	 * @param clazz The parent class which contains the resource key
	 * @param key The key of the string
	 * @return
	 */
	public static String getResourceString(Class<? extends Object> clazz, String key) {
		// Keys are prefixed with the class's simple name, e.g. key "name" for class Foo looks up
		// "Foo.name".
		return getDefault().getResourceBundleString(clazz.getSimpleName() + "." + key);
	}

	/**
	 * Returns the string from the plug-in's resource bundle with the given arguments,
	 * or 'key' if not found.
	 * 
	 * @param clazz The parent class which contains the resource key
	 * @param key The key of the string
	 * @param arg The argument of the string
	 * @return
	 */
	public static String getResourceString(Class<? extends Object> clazz, String key, Object arg) {
		// Wraps the single argument in a one-element array for the array overload.
		return _plugin.getResourceString(clazz, key, new Object[] {arg});
	}
	
	/**
	 * Returns the string from the plug-in's resource bundle with the given arguments,
	 * or 'key' if not found.
	 * @param key
	 * @param args
	 * @return
	 */
	public static String getResourceString(String key, Object[] args) {
		ResourceBundle bundle = JumpDebugPlugin.getDefault().getResourceBundle();
		try {
			// A missing bundle or key yields the key itself instead of an exception; the arguments
			// fill placeholders such as {0}.
			return (bundle == null) ? key : MessageFormat.format(bundle.getString(key), args);
		} catch (MissingResourceException e) {
			return key;
		}
	}

	/**
	 * Creates the remote logging service proxy from the configured URIs and
	 * the network logger operations which use it.
	 * 
	 * @throws IOException 
	 */
	public void createNewServiceSession () throws IOException {
		
		// Both URIs are read from this plug-in's resource bundle under class-prefixed keys.
		// Calling this again replaces the operations object, and anyone still holding the old one
		// keeps using the old proxy.
		RemoteLoggingService service = 
				(RemoteLoggingService) ServicePreferencePlugin.getServiceProxy (
						this.getResourceBundleString(getClass(), "loggingService.baseURI"),
						this.getResourceBundleString(getClass(), "loggingService.uri"), 
						RemoteLoggingService.class);	
		
		_networkLoggerOperations = new JumpDebugNetworkLoggerOperations(service);
	}
	
	/**
	 * @return the network logger operations, or null if no service session was created
	 */
	public JumpDebugNetworkLoggerOperations getNetworkLoggerOperations() {
		return _networkLoggerOperations;
	}
}

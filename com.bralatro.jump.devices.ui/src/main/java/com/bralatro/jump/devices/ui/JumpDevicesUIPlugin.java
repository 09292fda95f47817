/*
 * Runs as the bundle's plugin object and keeps its single instance and a devices cache manager in
 * static fields, which other code reaches through static getters. The constructor registers the
 * message bundle and publishes the instance, and stop clears it. A cache manager exists only after
 * createNewServiceSession has run, and each run replaces the previous one.
 */
package com.bralatro.jump.devices.ui;

import com.solviza.coreserv.jumpng.service.IDeviceService;
import com.bralatro.common.service.preference.ServicePreferencePlugin;
import com.bralatro.jump.common.ui.AbstractJumpCommonUIPlugin;
import com.bralatro.jump.devices.core.IJumpDevicesMainOperations;
import com.bralatro.jump.devices.core.JumpDevicesMainOperations;
import com.bralatro.jump.devices.core.cache.IJumpDevicesCacheManager;
import com.bralatro.jump.devices.core.cache.JumpDevicesCacheManager;
import com.bralatro.jump.devices.core.properties.IJumpDevicesPropertiesOperations;
import com.bralatro.jump.devices.core.properties.JumpDevicesPropertiesOperations;

import java.io.IOException;

import org.osgi.framework.BundleContext;

/**
 * The application plugin class. The Singleton pattern is used to maintain a
 * single instance.
 */
public class JumpDevicesUIPlugin extends AbstractJumpCommonUIPlugin {

	public static final String PLUGIN_ID = "com.bralatro.jump.devices.ui";

	// The shared instance.
	private static JumpDevicesUIPlugin _plugin;
	/**
	 * Stays null until createNewServiceSession runs, and is then shared by every caller of
	 * getCacheManager.
	 */
	private static IJumpDevicesCacheManager _cacheManager;

	public JumpDevicesUIPlugin() {
		super();
		setResourceBundle(PLUGIN_ID + ".messages");
		// Set during construction, so the static lookups work before start is called.
		_plugin = this;
	}

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		// After this, getDefault returns null and getResourceString throws a NullPointerException,
		// while the cache manager stays in place.
		_plugin = null;
		super.stop(context);
	}

	public static String getResourceString(
			Class<? extends Object> clazz, String key) {
		return _plugin.getResourceBundleString(clazz, key);
	}

	public void createNewServiceSession() throws IOException {
		// The service address is read from the "devices.uri" key of this plugin's message bundle.
		IDeviceService mainService = (IDeviceService) ServicePreferencePlugin
				.getServiceProxy(getResourceBundleString(getClass(),
						"devices.uri"), IDeviceService.class);
		IJumpDevicesMainOperations mainOperations = new JumpDevicesMainOperations(
				mainService);
		IJumpDevicesPropertiesOperations propertiesOperations = new JumpDevicesPropertiesOperations(
				mainService);
		// Both operations objects share the one service proxy, and assigning the static field
		// discards any earlier cache manager.
		_cacheManager = new JumpDevicesCacheManager(mainOperations,
				propertiesOperations);
	}

	/**
	 * Returns the shared instance.
	 */
	public static JumpDevicesUIPlugin getDefault() {
		return _plugin;
	}

	public static IJumpDevicesCacheManager getCacheManager() {
		return _cacheManager;
	}

}

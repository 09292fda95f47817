/*
 * Holds the launch configuration type id and the attribute keys that are shared by implementing
 * this interface, as EmulatorDebugShortcut does.
 */
package com.bralatro.jumpdesktop.ui.emulate.launching;

public interface ILaunchConstants {

	/**
	 * getEmulatorConfigType looks up this id in the launch manager, and Eclipse returns null when
	 * no type is registered under it.
	 */
	public static final String LAUNCH_CONFIG_TYPE = "com.bralatro.jumpdesktop.ui.emulate.emulatorLaunchConfigurationType";
	/**
	 * Same string as the literal that EmulatorDebugShortcut writes with the value false.
	 */
	public static final String DO_OTA = "eclipseme.do_ota";
	public static final String EMULATED_CLASSPATH = "eclipseme.emulated_classpath";
	public static final String VERBOSITY_OPTIONS = "eclipseme.verbosity_options";	
	public static final String USE_PROJECT_DEVICE = "eclipseme.use_project_device";
	public static final String EMULATED_DEVICE = "eclipseme.emulated_device";
	public static final String EMULATED_DEVICE_GROUP = "eclipseme.emulated_device_group";
	public static final String APP_DESCRIPTOR = "eclipseme.app_descriptor";
	public static final String EMULATED_SRC_PATH = "eclipseme.emulated_src_path";
	public static final String EMULATED_MIDLET_CLASSES = "eclipseme.emulated_midlet_classes";
	public static final String EMULATED_PROPERTY_FILE = "eclipseme.emulated_property_file";
	public static final String EMULATED_JADFILE = "eclipseme.emulated_jadfile";
	public static final String EMULATED_SCRIPT = "eclipseme.emulated_script";
	public static final String EMULATED_CLASS = "eclipseme.emulated_class";
	public static final String HEAP_SIZE = "eclipseme.heap_size";
	public static final String SECURITY_DOMAIN = "eclipseme.security_domain";
	/**
	 * This is an attribute value, not a key.
	 */
	public static final String NO_SECURITY_DOMAIN = "None";
	public static final String LAUNCH_PARAMS = "eclipseme.launch_params";
	/**
	 * Stored by EmulatorDebugShortcut as the toolkit name, or as an empty string when no emulator
	 * is configured.
	 */
	public static final String EMULATED_GROUP = "eclipseme.emulated_group";

}

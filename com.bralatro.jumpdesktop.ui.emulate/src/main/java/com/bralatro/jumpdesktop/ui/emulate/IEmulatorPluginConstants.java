/*
 * Shared keys and identifiers for the emulate plugin: preference-store keys, system property
 * names, nature, builder and classpath container IDs, extension point names, status codes, icon
 * paths, preference page IDs, file extensions and one persistent property name. Every field is a
 * compile-time constant or, for the QualifiedName, an interface field, which is implicitly static
 * and final. Preference keys must stay stable once released, because values already stored under
 * an old key would no longer be found.
 */
package com.bralatro.jumpdesktop.ui.emulate;

import java.io.File;

import org.eclipse.core.runtime.QualifiedName;

/**
 * Constants for EclipseME plugin.
 *
 */
public interface IEmulatorPluginConstants {

	/**
	 * Several IDs below begin with this same text but are written as separate literals, so
	 * changing the plugin ID does not update them.
	 */
	public static final String PLUGIN_ID = "com.bralatro.jumpdesktop.ui.emulate"; //$NON-NLS-1$

	// preference keys
	public static final String PREF_DEPLOYMENT_DIR = "deployment_dir";
	public static final String PREF_VERIFIED_DIR = "verified_dir";

	/**
	 * A boolean flag key paired with the directory key on the next line; the directory key is
	 * meant to be read together with its flag.
	 */
	public static final String PREF_USE_RESOURCES_DIR = "use_resources_dir";
	public static final String PREF_RESOURCES_DIR = "resources_dir";

	public static final String PREF_FORCE_JAVA11 = "force_java11";

	/**
	 * Four OTA server keys that share the "ota_" prefix in their stored names.
	 */
	public static final String PREF_OTA_SERVER_START_AT_START = "ota_start_at_start";
	public static final String PREF_OTA_PORT_DEFINED = "ota_port_defined";
	public static final String PREF_OTA_PORT = "ota_port";
	public static final String PREF_OTA_AUTODEPLOY = "ota_autodeploy";

	public static final String PREF_OBFUSCATION_USE_PROJECT = "obfuscate_use_project";
	public static final String PREF_PROGUARD_DIR = "proguard_dir";
	public static final String PREF_PROGUARD_USE_SPECIFIED = "proguard_use_specified";
	public static final String PREF_PROGUARD_OPTIONS = "proguard_options";
	public static final String PREF_PROGUARD_KEEP = "proguard_keep";

	public static final String PREF_PKG_USE_PROJECT = "pkg_use_project";
	public static final String PREF_PKG_AUTOVERSION = "pkg_autoversion";
	public static final String PREF_PKG_EXCLUDED_PROPS = "pkg_excluded_props";

	/**
	 * Keys with the "preverify_" prefix; the next group holds short strings rather than snake_case
	 * keys.
	 */
	public static final String PREF_PREVERIFY_USE_PROJECT = "preverify_use_project";
	public static final String PREF_PREVERIFY_CONFIG_LOCATION = "preverify_config_location";
	public static final String PREF_PREVERIFY_CONFIG_VALUE = "preverify_config_value";
	public static final String PREF_PREVERIFY_BUILT_IN = "preverify_use_built_in";

	/**
	 * Short value strings grouped under the PREF_PREVERIFY_CONFIG_LOCATION name; unlike the keys
	 * around them, they are not named like stored key names.
	 */
	public static final String PREF_PREVERIFY_CONFIG_LOCATION_JAD = "jad";
	public static final String PREF_PREVERIFY_CONFIG_LOCATION_PLATFORM = "platform";
	public static final String PREF_PREVERIFY_CONFIG_LOCATION_SPECIFIED	= "specified";

	public static final String PREF_WTK_ROOT = "wtk_root";
	public static final String PREF_ANTENNA_JAR ="antenna_jar";
	public static final String PREF_RMTDBG_DELAY = "rmt_debug_delay";
	public static final String PREF_AUTO_LAUNCH_MIGRATION = "auto_launch_migration";

	// PROPERTIES
	/**
	 * Show command line that was used for the emulator launch
	 */
	public static final String PROP_DUMP_LAUNCH = "eclipseme.dump.launch";

	/** Show some messages from preverification routines */
	public static final String PROP_LOG_PREVERIFICATION = "eclipseme.log.preverification";

	/** Forward obfuscation output to the console */
	public static final String PROP_LOG_OBFUSCATION_STDOUT = "eclipseme.log.obfuscation";

	/** Name of the midlet superclass */
	public static final String MIDLET_SUPERCLASS = "javax.microedition.midlet.MIDlet";

	/** Name of the proguard jar */
	public static final String PROGUARD_JAR = "proguard.jar";

	/** Natures */
	public static final String J2ME_NATURE_ID = "com.bralatro.jumpdesktop.ui.emulate.nature"; //$NON-NLS-1$
	/**
	 * Nature IDs are fully qualified by the plugin ID text, while the extension point names below
	 * are bare local names.
	 */
	public static final String J2ME_PREPROCESSED_NATURE_ID = "com.bralatro.jumpdesktop.ui.emulate.preprocessedNature"; //$NON-NLS-1$
	public static final String J2ME_PREPROCESSING_NATURE_ID = "com.bralatro.jumpdesktop.ui.emulate.preprocessingNature"; //$NON-NLS-1$

	/** Builders */
	public static final String J2ME_PREVERIFIER_ID = "com.bralatro.jumpdesktop.ui.emulate.preverifier"; //$NON-NLS-1$
	/**
	 * Builder ID, written in the same fully qualified form as the nature IDs.
	 */
	public static final String J2ME_PREPROCESSOR_ID = "com.bralatro.jumpdesktop.ui.emulate.preprocessor"; //$NON-NLS-1$

	/** Classpath Container */
	public static final String J2ME_PREPROCESSED_CONTAINER = "com.bralatro.jumpdesktop.ui.emulate.PP_CONTAINER"; //$NON-NLS-1$

	/** Extension points raw data types */
	public static final String J2ME_TOOLKIT_TYPES_ID = "wirelessToolkitTypes"; //$NON-NLS-1$
	/**
	 * Local extension point names, with no plugin prefix.
	 */
	public static final String J2ME_CONFIGURATIONS_ID = "configurations"; //$NON-NLS-1$
	public static final String J2ME_PROFILES_ID = "profiles"; //$NON-NLS-1$

	/** Some error codes */
	public static final int ERR_OTA_NO_MIDLETS = 100;
	/**
	 * Error codes 100 to 102 and the informational code 103 use one numbering, so a new code must
	 * avoid all four values.
	 */
	public static final int ERR_OBFUSCATION_ERRORS = 101;
	public static final int ERR_COULD_NOT_FIND_JAR_TOOL = 102;

	// informational codes
	public static final int INFO_NEED_SIGNATURE_PASSWORDS = 103;

	// WTK project related keys

	/** WTK specific prefix for toolkit identification in the preference store */
	public static final String PREF_PREFIX_EMULATOR_TOOLKITS = "_preference.prefix._emulator.toolkits.";

	/** WTK specific prefix for emulator identification in the preference store */
	public static final String PREF_PREFIX_EMULATORS = "_preference.prefix._emulators.";

	// Resources

	/** Base path for image resources */
	public static final String ICONS_BASE = "/icons-cache/";

	/** Edit glyph image resource */
	public static final String ICON_EDIT = ICONS_BASE + "edit.png";

	/** Import glyph image resource */
	public static final String ICON_IMPORT = ICONS_BASE + "script_add.png";

	// Preference Page IDs
	public static final String JUMP_PREFERENCE_PAGE_ID =
			"com.bralatro.jumpdesktop.ui.preferences.pages.JumpPreferencePage";
	/**
	 * Preference page IDs live under a different package prefix from this plugin's ID.
	 */
	public static final String EMULATORS_PREFERENCE_PAGE_ID =
			"com.bralatro.jumpdesktop.ui.preferences.EmulatorsPreferencePage";
	public static final String EMULATOR_TOOLKITS_PREFERENCE_PAGE_ID =
			"com.bralatro.jumpdesktop.ui.preferences.EmulatorsToolkitsPreferencePage";

    /**
     * Includes the leading dot, so it can be appended directly to a name;
     * JumpEmulator.getBatchFilename builds names that way.
     */
    public static final String BATCH_FILE_EXTENSION_PART = ".bat";
    /**
     * Extension constants come in two forms: without the dot (JAR_EXTENSION, JAD_EXTENSION) for
     * comparing extensions, and with the dot (the _PART forms) for appending to names.
     */
    public static final String JAR_EXTENSION = "jar"; //$NON-NLS-1$
	public static final String JAD_EXTENSION = "jad"; //$NON-NLS-1$
	public static final String JAR_EXTENSION_PART = ".jar";
	public static final String JAD_EXTENSION_PART = ".jad";
    /**
     * Built with File.separator, so it is "dist\debug_jar" on Windows and "dist/debug_jar"
     * elsewhere; it is relative and resolves against whatever base path the caller joins it to.
     */
    public static final String DEBUG_DIR = "dist"+File.separator+"debug_jar"; //$NON-NLS-1$
	/**
	 * Ends with a dot, so an identifier can be appended to it to form a full configuration key.
	 */
	public static final String EMULATOR_CONFIG_PREFIX = "com.bralatro.jumpdesktop.ui.emulate.emulator."; //$NON-NLS-1$
	
    /**
     * Emulator keys that start with "default.", unlike the plain snake_case preference keys above.
     */
    public static final String PREF_EMULATOR_EXECUTABLE_RELATIVE_PATH = "default.executableRelativePath";
    public static final String PREF_EMULATOR_ARGUMENTS = "default.arguments";

    /**
     * Has no final modifier, but as an interface field it is still public static final and cannot
     * be reassigned; its qualifier is PLUGIN_ID.
     */
    public static QualifiedName PPK_EMULATOR_SCRIPT = new QualifiedName(PLUGIN_ID, "emulator-script");
}

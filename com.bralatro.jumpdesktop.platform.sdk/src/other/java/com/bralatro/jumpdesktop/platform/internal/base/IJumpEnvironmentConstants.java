/*
 * Collects the shared names the platform modules agree on: preference keys, Ant property names,
 * directory and file names, classpath identifiers, JAD and J2ME Polish keys, and a few numeric
 * defaults. The interface holds only constants, which are implicitly public, static and final, so
 * any class that implements it can use them unqualified. The String and int values are
 * compile-time constants and get copied into every class that reads them, so changing one means
 * recompiling those callers. The two Integer defaults and the path built from File.separator are
 * instead computed when this interface is initialised. Related names share a prefix such as
 * CORE_PREF_, ANT_PROPERTY_, JUMP_PROCESS_ or CLASSPATH_ID_.
 */
package com.bralatro.jumpdesktop.platform.internal.base;

import java.io.File;

/**
 * Some constants that can be used from all platform modules.
 */
public interface IJumpEnvironmentConstants {

			
	/**
	 * The value ends with a dot so a suffix can be appended directly; for example, appending
	 * "home" gives "jump.environment.home".
	 */
	public static final String JUMP_ENV_INSTALL_PREF_PREFIX = "jump.environment.";

	/**
	 * The extension has no leading dot, so a caller building a file name must add one itself:
	 * "name" + "." + this gives "name.jfm".
	 */
	public static final String JUMP_TARGET_CONFIG_EXTENSION = "jfm";
	
	public static final String JUMP_TARGET_CONFIG_DEFAULT_CATEGORY = "Default";

	/** The directories where the jars to be loaded by the ant task are located */
	public static final String ANT_LIBS_DIR 				= "jump.ant.libdirs";
	public static final String ANT_BUILD_FILE_NAME 			= "build.xml";
	/**
	 * This is a bare file name with a different value from JUMP_PLATFORM_ANT_FILE_TEMPLATE below,
	 * which is a path under config/. Keep the two apart when locating a template.
	 */
	public static final String ANT_TEMPALTE_FILE_NAME 		= "ManhattanJumpAntEmptyTemplate.xml";

	/**
	 * The three engine type identifiers are distinct, case-sensitive strings, so an equals check
	 * against differently cased text such as "EclipseAnt" does not match.
	 */
	public static final String JUMP_ENGINE_TYPE_ANT			= "ant";
	public static final String JUMP_ENGINE_TYPE_ECLIPSE_ANT	= "eclipseAnt";
	public static final String JUMP_ENGINE_TYPE_DEBUG		= "debugAnt";

	/**
	 * These three are lookup keys, not values. Code that stores an object under one of them must
	 * read it back with the identical string.
	 */
	public static final String JUMP_CONTEXT_KEY				= "jump.context";
	public static final String JUMP_SERVICE_KEY	            = "jump.service";
	public static final String JUMPLET_EXEC_CONTROL_KEY     = "jumplet.exec.control";
	
	public static final String JUMP_WEAVER_CLIENT			= "jump.weaver.client";//The name of the J2ME weaver client jar
	
	/**
	 * Fields with the CORE_PREF_ prefix hold preference names only. The defaults that exist for
	 * some of them are the CORE_PREF_DEFAULT_ fields further down.
	 */
	public static final String CORE_PREF_JUMP_ENGINE				= "jump.engine";
	public static final String CORE_PREF_JUMP_SDK_CLASSPATH_ANT		= "jump.sdk.classpath.ant";
	public static final String CORE_PREF_JUMP_SDK_CLASSPATH_LIB		= "jump.sdk.classpath.lib";
	public static final String CORE_PREF_JUMP_SDK_CLASSPATH_TIRAXML	= "jump.sdk.classpath.tiraxml";
	public static final String CORE_PREF_JUMP_SDK_CLASSPATH_XMLBEANS= "jump.sdk.classpath.xmlbeans";
	public static final String CORE_PREF_JUMP_J2ME_WTKROOT			= "jump.j2me.wtkRoot";
	public static final String CORE_PREF_JUMP_FILTER_DIR			= "jump.filter.dir";
	public static final String CORE_PREF_JUMP_FILTER_FILE			= "jump.filter.file";
	public static final String CORE_PREF_JUMP_EVENT_MANAGER_USE_THREAD= "jump.eventManager.useThread";
	public static final String CORE_PREF_JDK_HOME                   = "jump.jdk.home";
	public static final String CORE_PREF_JUMP_APP_SRC_STRUCTURE     = "jump.app.src_structure";
	public static final String CORE_PREF_JUMP_APP_RES_STRUCTURE     = "jump.app.res_structure";
	public static final String CORE_PREF_JUMP_SDK_VERSION           = "jump.sdk.version";
	public static final String CORE_PREF_JUMP_PLATFORM_VERSION		= "jump.platform.version";
	public static final String CORE_PREF_JUMP_CLEAR_CONSOLE			= "jump.platform.clearConsole";
	public static final String CORE_PREF_JUMP_STOP_ON_FIRST_ERROR	= "jump.platform.stopOnFirstError";
	public static final String CORE_PREF_JUMP_CONSOLE_VERBOSITY		= "jump.platform.consoleVerbosity";
	public static final String CORE_PREF_JUMP_OPEN_JUMP_DONE_DIALOG	= "jump.platform.openJumpDoneDialog";
	public static final String CORE_PREF_JUMP_WEAVER_TIMEOUT        = "jump.weaver.timeout";
	public static final String CORE_PREF_JUMP_WEAVER_PORT           = "jump.weaver.port";
	public static final String CORE_PREF_JUMP_WEAVER_MAX_HEAP	    = "jump.weaver.maxHeap";
	/**
	 * Unlike its neighbours, this key has no "jump." prefix, so it sits outside the dotted
	 * namespace the other core preferences share.
	 */
	public static final String CORE_PREF_JUMP_J2ME_POLISH_HOME		= "j2mepolish.home";
	/**
	 * This is declared as Integer rather than int, so it is not a compile-time constant. It is
	 * boxed at class initialisation and cannot serve as a switch case label. Comparing it with ==
	 * against another Integer tests identity: 300 lies outside the -128 to 127 range that
	 * Integer.valueOf must cache, so two boxed 300 values may be different objects. Use equals, or
	 * unbox it.
	 */
	public static final Integer CORE_PREF_DEFAULT_JUMP_WEAVER_TIMEOUT = 300;	//weaver timeout
	/**
	 * This has the same Integer boxing rules as the timeout above. The value 20080 is within the
	 * valid TCP port range of 0 to 65535.
	 */
	public static final Integer CORE_PREF_DEFAULT_JUMP_WEAVER_PORT  = 20080;    //weaver server port
	/**
	 * The value is a String with a unit suffix, not a number, so callers must handle it as text or
	 * parse the suffix themselves.
	 */
	public static final String CORE_PREF_DEFAULT_JUMP_MAX_HEAP	    = "512m";   //512M default max heap space
	
	public static final String JUMP_PROJECT_FILE_NAME				= "jump.project";
	public static final String JUMP_PROJECT_WEAVED_SRC_DIR			= "weaved-src";
	/**
	 * This concatenation uses a literal forward slash and stays a compile-time constant, giving
	 * "weaved-src/bin" on every platform.
	 */
	public static final String JUMP_PROJECT_WEAVED_SRC_BIN_DIR		= JUMP_PROJECT_WEAVED_SRC_DIR + "/bin";
	public static final String JUMP_PROJECT_RESOURCE_DIR			= "resources";
	public static final String JUMP_PROJECT_DIST_DIR				= "dist";
	/**
	 * File.separator is fixed per platform at runtime, so this yields "dist/quick_jar" on
	 * Unix-like systems and "dist\quick_jar" on Windows. Because File.separator is not a constant
	 * variable, the field is computed at interface initialisation rather than inlined into
	 * callers.
	 */
	public static final String JUMP_PROJECT_QUICK_EMULATE_JADJAR_DIR= JUMP_PROJECT_DIST_DIR+File.separator+"quick_jar";

	public static final String JUMPLET_PROJECT_FILE_NAME			= "jumplet.project";
	public static final String JUMPLET_PROJECT_TEMPLATE_ROOT        = "jumpletProjectTemplate";
	/**
	 * Each copy path is a relative path under copy/ written with forward slashes, for example
	 * "copy/lib-inject". Java's File accepts '/' on Windows as well.
	 */
	public static final String JUMPLET_COPY_SOURCE					= "copy/src";
	public static final String JUMPLET_COPY_RESOURCES				= "copy/resources";
	public static final String JUMPLET_COPY_LIB						= "copy/lib";
	public static final String JUMPLET_COPY_LIB_INJECT				= "copy/lib-inject";


	/**
	 * These directory names are single path segments with no separators, so they can be joined
	 * onto any parent directory.
	 */
	public static final String JUMP_PROCESS_DEVICE_INFO_DIR			= "devices-info";
    public static final String JUMP_PROCESS_ANT_DIR                 = "ant";
	public static final String JUMP_PROCESS_ROOT_DIR				= "jump";
	public static final String JUMP_PROCESS_RESOURCE_CONTEXT_DIR	= "resourceContext";
	public static final String JUMP_PROCESS_SOURCE_CONTEXT_DIR		= "sourceContext";
	public static final String JUMP_PROCESS_BYTECODE_CONTEXT_DIR	= "bytecodeContext";
	public static final String JUMP_PROCESS_PACKAGING_CONTEXT_DIR	= "packagingContext";
	
	/**
	 * The name carries no extension. Any suffix must be added where the file is created or looked
	 * up.
	 */
	public static final String JUMPLET_EXECUTION_CONTROL_FILE_NAME                  = "JumpletExecutionControl";
	
    /**
     * Unlike the dotted ANT_PROPERTY_ values, this property's value is the constant's own
     * upper-case name.
     */
    public static final String ANT_PROPERTY_JUMP_EXEC_CONTROL_FILE_PATH = "ANT_PROPERTY_JUMP_EXEC_CONTROL_FILE_PATH";
    
	public static final String JUMP_PLATFORM_ENVIRONMENT			= "config/jump.environment";
	public static final String JUMP_PLATFORM_ANT_FILE_TEMPLATE		= "config/ViperJumpAntEmptyTemplate.xml";
	public static final String JUMP_PLATFORM_JAD_TEMPLATE			= "config/jad_template.jad";

	public static final String JUMP_PLATFORM_ANT_DIR				= "tiraant";
	public static final String JUMP_PLATFORM_XML_LIBS_DIR			= "xmllibs";
	public static final String JUMP_PLATFORM_XMLBEANS_LIBS_DIR		= "xmlbeans";
	public static final String JUMP_PLATFORM_SDK_DIR				= "paltformsdk";
	public static final String JUMP_PLATFORM_CORE_DIR				= "paltformcore";
	/**
	 * The two values are dotted keys rather than path segments. The Ant property names paired with
	 * them are JUMPLET_CACHE_HOME and JUMPLET_RESULTS_CACHE_HOME, further down.
	 */
	public static final String JUMP_PLATFORM_JUMPLET_CACHE_DIR      = "jumplet.cache.dir";
	public static final String JUMP_PLATFORM_JUMPLET_RESULTS_CACHE_DIR  = "jumplet.results.cache.dir";
	
	public static final String JUMP_JAL_JAR_FILE				= "jump.jal.jar";
	public static final String JUMP_JAL_LIBS					= "jump.jal.libs";

	public static final String JUMP_SDK_JAR_FILE				= "jump.sdk.jar";
	public static final String JUMP_SERVICE_JAR_FILE			= "jump.service.client.jar";

	public static final String JUMP_PLATFORM_CORE_JAR_FILE		= "jump.core.jar";
	public static final String JUMP_COMMON_CORE_JAR_FILE		= "jump.common.core.jar";
	public static final String JUMP_PLATFORM_CORE_LIBS			= "jump.core.libs";
	public static final String JUMP_PLATFORM_COMPATIBILITY_JAR_FILE		= "jump.compatibility.jar";

	public static final String JUMP_REPO_CORE_JAR_FILE			= "jump.repo.core.jar";
	public static final String JUMP_REPO_CORE_LIBS			    = "jump.repo.core.lib";

	public static final String JUMP_DEVICE_DEFAULT_DEVICE_PROPERTY_FILE_NAME 	= "device.property";
    public static final String JUMP_DEVICE_CACHE_DIR                            = "device.cache.dir";

	
	public static final String ANT_PROPERTY_ECLIPSE_HOME			= "ECLIPSE_HOME";
	/**
	 * The constant name and its value differ: the Ant property this refers to is JUMP_HOME.
	 */
	public static final String ANT_PROPERTY_ECLIPSE_PLUGINS_HOME	= "JUMP_HOME";
	public static final String ANT_PROPERTY_JUMP_PLATFORM_SDK_HOME	= "JUMP_PLATFORM_SDK_HOME";
	public static final String ANT_PROPERTY_JUMP_PLATFORM_SERVICES_HOME	= "JUMP_PLATFORM_SERVICES_HOME";
	public static final String ANT_PROPERTY_JUMP_PLATFORM_CORE_HOME	= "JUMP_PLATFORM_CORE_HOME";
	public static final String ANT_PROPERTY_JUMP_COMMON_CORE_HOME	= "JUMP_COMMON_CORE_HOME";
	public static final String ANT_PROPERTY_JUMP_REPO_CORE_HOME     = "JUMP_REPO_CORE_HOME";
	public static final String ANT_PROPERTY_JUMP_PLATFORM_PLUGIN_HOME= "JUMP_PLATFORM_PLUGIN_HOME";
	public static final String ANT_PROPERTY_JUMP_JAL_HOME			= "JUMP_JAL_HOME";
	public static final String ANT_PROPERTY_JUMP_COMPATIBILITY_HOME	= "JUMP_COMPATIBILITY_HOME";
	public static final String ANT_PROPERTY_JUMP_JUMPLET_CACHE      = "JUMPLET_CACHE_HOME";
	public static final String ANT_PROPERTY_JUMP_JUMPLET_RESULTS_CACHE= "JUMPLET_RESULTS_CACHE_HOME";
	public static final String ANT_PROPERTY_J2ME_LIB				= "J2ME_LIB";
	public static final String ANT_PROPERTY_WTK_HOME				= "wtk.home";
	public static final String ANT_PROPERTY_JDK_HOME				= "JDK_HOME";
	public static final String ANT_PROPERTY_JUMP_PLUGIN_CLASSPATH	= "JumpPlatform.Plugin.classpath";
	public static final String ANT_PROPERTY_JUMP_FINAL_CLASSPATH	= "JumpPlatform.jump.finalClassPath";
	/**
	 * The value equals JUMP_PROPERTIES_JUMP_FILE_NAME. Since both are compile-time constants, they
	 * are interned, and == between them is true as well as equals.
	 */
	public static final String ANT_PROPERTY_FILE_NAME               = "jump.properties";
	public static final String ANT_PROPERTY_JUMP_PLATFORM_VERSION  = "jumpdesktop.platform.version";
	public static final String ANT_PROPERTY_JUMP_USERNAME   		= "jumpdesktop.platform.userName";
	public static final String ANT_PROPERTY_JUMP_ORGANIZATION		= "jumpdesktop.platform.organization";
	public static final String ANT_PROPERTY_JUMP_LICENSE_KEY  		= "jump.license.key";
	public static final String ANT_PROPERTY_APP_NAME				= "jumpdesktop.appName";
	public static final String ANT_PROPERTY_APP_FRIENDLY_NAME		= "jumpdesktop.appFriendlyName";
	public static final String ANT_PROPERTY_REF_DEVICE_ID			= "jumpdesktop.referenceDeviceId";
	public static final String ANT_PROPERTY_TARGET_DEVICE_ID		= "jumpdesktop.targetDeviceId";
	public static final String ANT_PROPERTY_REF_DEVICE_NAME			= "jumpdesktop.referenceDeviceName";
	public static final String ANT_PROPERTY_TARGET_DEVICE_NAME		= "jumpdesktop.targetDeviceName";
	public static final String ANT_PROPERTY_APP_PROJECT_ROOT    	= "jumpdesktop.appProjectRoot";
	public static final String ANT_PROPERTY_JUMP_ROOT_DIR    		= "jumpdesktop.jumpRootDir";
	public static final String ANT_PROPERTY_ORIGINAL_JAD_FILE	    = "jumpdesktop.originalJadFile";
	public static final String ANT_PROPERTY_ORIGINAL_SRC_DIR	    = "jumpdesktop.originalSrcDirectory";
	public static final String ANT_PROPERTY_ORIGINAL_RES_DIR	    = "jumpdesktop.originalResDirectory";
	public static final String ANT_PROPERTY_WEAVED_SRC_DIR			= "jumpdesktop.weavedSrcDirectory";
	public static final String ANT_PROPERTY_RESOURCES_DIR			= "jumpdesktop.resourcesDirectory";
	public static final String ANT_PROPERTY_TARGET_DIST_DIR			= "jumpdesktop.targetDistDirectory";
	public static final String ANT_PROPERTY_JAD_FILE				= "jumpdesktop.jadFile";
	public static final String ANT_PROPERTY_JAR_FILE				= "jumpdesktop.jarFile";
	public static final String ANT_PROPERTY_WTK_CLDC				= "wtk.cldc.version";
	public static final String ANT_PROPERTY_WTK_MIDP				= "wtk.midp.version";
	/**
	 * This Ant property name pairs with the core preference key "jump.platform.stopOnFirstError".
	 * The two strings differ, so one cannot be used to look up the other.
	 */
	public static final String ANT_PROPERTY_STOP_ON_FIRST_ERROR     = "jumpdesktop.stopOnFirstError";
	public static final String ANT_PROPERTY_JUMP_SERVER_URL         = "jumpdesktop.jumpServerURL";
	/**
	 * The weaver port, timeout and max-heap Ant properties mirror the three CORE_PREF_JUMP_WEAVER_
	 * keys under different names; their defaults are the CORE_PREF_DEFAULT_ fields.
	 */
	public static final String ANT_PROPERTY_JUMP_WEAVER_PORT		= "jumpdesktop.jumpWeaverPort";
	public static final String ANT_PROPERTY_JUMP_WEAVER_TIMEOUT		= "jumpdesktop.jumpWeaverTimeout";
	public static final String ANT_PROPERTY_JUMP_WEAVER_MAX_HEAP	= "jumpdesktop.jumpWeaverMaxHeap";
	public static final String ANT_PROPERTY_REF_DEV_PROP_FILE       = "jumpdesktop.refDevicePropFile";
	public static final String ANT_PROPERTY_TAR_DEV_PROP_FILE       = "jumpdesktop.tarDevicePropFile";
	public static final String ANT_PROPERTY_J2ME_DEBUG_ON           = "jumpdesktop.j2meDebugOn";
	/**
	 * These three proxy keys use the "jump." prefix rather than "jumpdesktop.", unlike most
	 * ANT_PROPERTY_ names around them.
	 */
	public static final String ANT_PROPERTY_JUMP_PROXY_ON	        = "jump.proxy.on";
	public static final String ANT_PROPERTY_JUMP_PROXY_URL	        = "jump.proxy.url";
	public static final String ANT_PROPERTY_JUMP_PROXY_PORT	        = "jump.proxy.port";
	public static final String ANT_PROPERTY_JUMP_REFERENCED_JUMPLETS= "jumpdesktop.referencedJumplets";
	
	public static final String ASPECTS_ENGINE_CLASS                 = "AE_";
	
	/*
	 * These are the key names of the preference values in the Platform Plugin.
	 * These are used by all pieces and must be updated accordingly.
	 */
	public static final String PREF_NAME_JUMP_REPOSITORY_SERVICE_URL= "jump.repository.url";
	public static final String PREF_EMULATOR_FOLDER                 = "jump.emulator.folder";
	public static final String PREF_NAME_JUMP_SERVICES_VALIDATED	= "jump.services.validated";
	public static final String PREF_NAME_JUMP_SERVICES_VALID		= "jump.services.valid";
	public static final String KNOWN_INFO_BRALATRO_COMPANY_NAME	= "examplecorp";
	public static final String KNOWN_INFO_BRALATRO_LICENSE_KEY	= "<LICENSE_KEY>";
	
	public static final String PREF_NAME_JUMPLET_CACHE_OVERWRITE	= "jump.cache.overwrite";
	/**
	 * The three cache-overwrite values are lowercase words matched as exact strings, so "Always"
	 * is not recognised as the first.
	 */
	public static final String JUMPLET_CACHE_OVERWRITE_ALWAYS		= "always";
	public static final String JUMPLET_CACHE_OVERWRITE_NEVER		= "never";
	public static final String JUMPLET_CACHE_OVERWRITE_ASK			= "ask";
	
    public static final String PREF_SAVE_ON_JUMP	                = "jumpdesktop.saveonjump";
	public static final String PREF_TRANSFORM_PROPERTIES_VIEW_EDITOR_LINKING	= "jumpdesktop.transformProperties.link";
    /**
     * This is the only primitive int in the interface, so unlike the Integer defaults it is
     * inlined into callers at compile time.
     */
    public static final int    NUM_PREF_COLORS                      = 5;
	public static final String PREF_COLOR_PREFIX                    = "jumpdesktop.color";
	public static final String PREF_COLOR_DISABLED                  = "jumpdesktop.nocolor";

	public static final String PREF_AVS_PROMPT						= "avs.prompt";
	public static final String PREF_JUMP_SERVICE_TIMEOUT			= "jump.service.timeout";
	
	/**
	 * Each string is spelled as a MIDP descriptor attribute name, and these names are
	 * case-sensitive when matched in a JAD file.
	 */
	public static final String JAD_ENTRY_MICROEDITION_CONFIGURATION  = "MicroEdition-Configuration";
    public static final String JAD_ENTRY_MICROEDITION_PROFILE       = "MicroEdition-Profile";
    public static final String JAD_ENTRY_MIDLET_JAR_URL             = "MIDlet-Jar-URL";
    
	/**
	 * The device property names use mixed case ("MIDPVersion"), so they must be matched exactly as
	 * written.
	 */
	public static final String DEVICE_PROPERTY_CONFIGURATION        = "Configuration";
    public static final String DEVICE_PROPERTY_MIDPVERSION          = "MIDPVersion";

    public static final String CVS_IGNORE_FILE_NAME                 = ".cvsignore";
    public static final String SVN_IGNORE_BATCH_FILE_NAME           = "svnIgnore.bat";
	
    /**
     * The five properties file names are all distinct, so each set of properties loads from its
     * own file in the same directory without overwriting another.
     */
    public static final String JUMP_PROPERTIES_JUMP_FILE_NAME       = "jump.properties";
    public static final String JUMP_PROPERTIES_JUMP_BUILD_SYSTEM_FILE_NAME       = "jump.buildserver.properties";
    public static final String JUMP_PROPERTIES_USER_DEFINED_FILE_NAME = "build.properties";
    public static final String JUMP_PROPERTIES_PLATFORM_FILE_NAME   = "jumpPlatform.properties";
    public static final String JUMP_PROPERTIES_APP_FILE_NAME        = "app.properties";

    /**
     * Every classpath id begins with "JumpPlatform.", as do the two ANT_PROPERTY_JUMP_*_CLASSPATH
     * names above. Any reference to an id must repeat the full string.
     */
    public static final String CLASSPATH_ID_DEFAULT                 = "JumpPlatform.default.classpath"; //file
    public static final String CLASSPATH_ID_ENGINE                  = "JumpPlatform.classpath";         //engine
    public static final String CLASSPATH_ID_SDK                     = "JumpPlatform.sdk.classpath";     //sdk
    public static final String CLASSPATH_ID_APP                		= "JumpPlatform.app.reference.classpath";   //app
    public static final String CLASSPATH_ID_JUMPLET                 = "JumpPlatform.jumplet.classpath"; //jumplet
    public static final String CLASSPATH_ID_JUMPLET_J2ME            = "JumpPlatform.jumplet.j2me.classpath"; //jumplet-j2me
    public static final String CLASSPATH_ID_JUMPLET_J2ME_INJECT     = "JumpPlatform.jumplet.j2me.inject.classpath"; //jumplet-j2me inject jars
    public static final String CLASSPATH_ID_SERVICES                = "JumpPlatform.services.classpath";//services
    
    public static final String JUMP_ENHANCED_FEATURES               = "jump.enhanced.features";
    
    public static final String PREF_JAL_INLINE_CONFIRMATION         = "jump.jal.inline.confirm";
    public static final String PREF_JAL_QUICK_CONFIRMATION          = "jump.jal.quick.confirm";

    //Keys needed for j2me_polish build.
    public static final String J2MEPOLISH_PROPERTY_FILE_NAME        = "j2me_polish.properties";
    /**
     * The J2ME Polish key values are short capitalised words with no prefix, so they only stay
     * distinct within their own properties file.
     */
    public static final String J2MEPOLISH_BASE_DIR                  = "BaseDirectory";
    public static final String J2MEPOLISH_WORKING_DIRECTORY         = "WorkingDirectory";
    public static final String J2MEPOLISH_DEVICE                    = "Device";
    public static final String J2MEPOLISH_JADFILE                   = "JADFile";
    public static final String J2MEPOLISH_BUILDFILE                 = "BuildFile";
    public static final String J2MEPOLISH_LOCALE                    = "Locale";
    public static final String J2MEPOLISH_ANTTARGET                 = "AntTarget";
    public static final String J2MEPOLISH_APPNAME                   = "AppName";
    public static final String J2MEPOLISH_POLISH_TARGET             = "PolishTarget";
    /**
     * This is a file name, not a key, unlike the other J2MEPOLISH_ fields in this group.
     */
    public static final String J2MEPOLISH_JUMP_BUILDFILE_NAME 		= "build-jump.xml";
    
    /**
     * The value contains a space. Written as a key in a .properties file, it must be escaped as
     * "Preverifier\ Dir", or the space ends the key.
     */
    public static final String JUMPLET_PROP_PREVERIFY_DIR   = "Preverifier Dir";
	
}

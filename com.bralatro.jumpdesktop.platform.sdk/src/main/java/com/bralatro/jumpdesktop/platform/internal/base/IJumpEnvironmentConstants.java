/*
 * Holds, as fields of one interface, the fixed keys and values shared across the platform:
 * preference keys with a few defaults, Ant property names, file and directory names, project
 * layout paths, JAD attribute names and classpath entry identifiers. Interface fields are
 * implicitly public, static and final, so any class can read them by qualified name or by
 * implementing the interface, and no instance or state is involved. A few constants are built from
 * others, such as the weaved bin path, the quick-jar path and the process root directory, and so
 * change when their source changes. Java inlines compile-time constants into the classes that read
 * them, so after a String or int value is edited, every reader must be rebuilt to see it. The
 * three Integer defaults and the File.separator-based path are not compile-time constants and are
 * read at run time instead.
 */
package com.bralatro.jumpdesktop.platform.internal.base;

import java.io.File;

/**
 * Base interface for constants used in JUMP.
 */

@SuppressWarnings("javadoc")
public interface IJumpEnvironmentConstants {

    /**
     * The trailing dot is part of the prefix, so a full key is formed by appending a bare name:
     * the prefix plus "home" gives "jump.environment.home".
     */
    public static final String      JUMP_ENV_INSTALL_PREF_PREFIX          = "jump.environment.";
    /** The extension used for saving a Jump target configuration */
    public static final String      JUMP_TARGET_CONFIG_EXTENSION          = "jfm";

    public static final String      JUMP_TARGET_CONFIG_DEFAULT_CATEGORY   = "Default";

    /**
     * This is a key whose value lists Ant library directories, whereas the build file names after
     * it are used as they stand.
     */
    public static final String      ANT_LIBS_DIR                          = "jump.ant.libdirs";
    public static final String      ANT_BUILD_FILE_NAME                   = "build.xml";

    /**
     * This name is distinct from build.xml, so the clean-jumplet build file can sit in the same
     * directory as the regular build file without replacing it.
     */
    public static final String      ANT_CLEAN_JUMPLET_BUILD_FILE_NAME     = "build-clean-jumplet.xml";

    public static final String      ANT_TEMPALTE_FILE_NAME                = "ManhattanJumpAntEmptyTemplate.xml";

    /**
     * The three engine types are values, not keys, and are written in lowercase and camel case, so
     * any stored choice must match their case exactly to equal one of them.
     */
    public static final String      JUMP_ENGINE_TYPE_ANT                  = "ant";
    public static final String      JUMP_ENGINE_TYPE_ECLIPSE_ANT          = "eclipseAnt";
    public static final String      JUMP_ENGINE_TYPE_DEBUG                = "debugAnt";

    // Jump context variable key
    public static final String      JUMP_CONTEXT_KEY                      = "jump.context";

    public static final String      JUMP_SERVICE_KEY                      = "jump.service";

    /**
     * This holds Ant's ${basedir} placeholder literally, so it becomes a real path only where Ant
     * expands it; it then names a directory beside the base directory, one level up, rather than
     * inside it.
     */
    public static final String      CLEAN_JUMPLET_BASELINE_TMP_DIR        = "${basedir}/../tmp-baseline";
    /**
     * This pairs with the baseline directory above: both sit one level above the base directory
     * under different names, so a baseline tree and a current tree can exist at the same time.
     */
    public static final String      CLEAN_JUMPLET_CURRENT_TMP_DIR         = "${basedir}/../tmp-current";

    /** Jumplet execution control string key */
    public static final String      JUMPLET_EXEC_CONTROL_KEY              = "jumplet.exec.control";

    public static final String      JUMP_WEAVER_CLIENT                    = "jump.weaver.client";

    /**
     * Jump Engine Preference Constants definitions.
     * 
     * These are various settings that control the building, launching and
     * execution of JUMP jumplets
     */
    public static final String      CORE_PREF_JUMP_ENGINE                 = "jump.engine";
    /**
     * The four classpath keys share the stem jump.sdk.classpath. and differ only in their last
     * word; the stem is written into each value rather than taken from a prefix constant.
     */
    public static final String      CORE_PREF_JUMP_SDK_CLASSPATH_ANT      = "jump.sdk.classpath.ant";
    public static final String      CORE_PREF_JUMP_SDK_CLASSPATH_LIB      = "jump.sdk.classpath.lib";
    public static final String      CORE_PREF_JUMP_SDK_CLASSPATH_TIRAXML  = "jump.sdk.classpath.tiraxml";
    public static final String      CORE_PREF_JUMP_SDK_CLASSPATH_XMLBEANS = "jump.sdk.classpath.xmlbeans";
    public static final String      CORE_PREF_JUMP_J2ME_WTKROOT           = "jump.j2me.wtkRoot";
    public static final String      CORE_PREF_JUMP_FILTER_DIR             = "jump.filter.dir";
    public static final String      CORE_PREF_JUMP_FILTER_FILE            = "jump.filter.file";
    public static final String      CORE_PREF_JUMP_EVENT_MANAGER_USE_THREAD = "jump.eventManager.useThread";
    public static final String      CORE_PREF_JDK_HOME                    = "jump.jdk.home";
    /**
     * Unlike its neighbours, this key has no jump. prefix, so any filter on that prefix would miss
     * it; its default value is CORE_PREF_DEFAULT_DEVICE_CACHE_TTL.
     */
    public static final String      CORE_PREF_DEVICE_CACHE_TTL            = "device.cache.ttl";
    /**
     * This is a boxed Integer rather than an int, so it is not a compile-time constant and is read
     * at run time; the code gives the value 4 no unit.
     */
    public static final Integer     CORE_PREF_DEFAULT_DEVICE_CACHE_TTL    = 4;
    public static final String      CORE_PREF_JUMP_APP_SRC_STRUCTURE      = "jump.app.src_structure";
    public static final String      CORE_PREF_JUMP_APP_RES_STRUCTURE      = "jump.app.res_structure";
    public static final String      CORE_PREF_JUMP_SDK_VERSION            = "jump.sdk.version";
    public static final String      CORE_PREF_JUMP_PLATFORM_VERSION       = "jump.platform.version";
    public static final String      CORE_PREF_JUMP_CLEAR_CONSOLE          = "jump.platform.clearConsole";
    public static final String      CORE_PREF_JUMP_STOP_ON_FIRST_ERROR    = "jump.platform.stopOnFirstError";
    public static final String      CORE_PREF_JUMP_CONSOLE_VERBOSITY      = "jump.platform.consoleVerbosity";
    public static final String      CORE_PREF_JUMP_OPEN_JUMP_DONE_DIALOG  = "jump.platform.openJumpDoneDialog";

    /**
     * The timeout, port and heap preference keys pair with the three defaults below, and the same
     * settings have separate Ant property names (ANT_PROPERTY_JUMP_WEAVER_*), so the preference
     * key and the Ant name for each setting differ.
     */
    public static final String      CORE_PREF_JUMP_WEAVER_TIMEOUT         = "jump.weaver.timeout";
    public static final String      CORE_PREF_JUMP_WEAVER_PORT            = "jump.weaver.port";
    public static final String      CORE_PREF_JUMP_WEAVER_MAX_HEAP        = "jump.weaver.maxHeap";
    /**
     * This key also lacks the jump. prefix that most preference keys here carry.
     */
    public static final String      CORE_PREF_JUMP_J2ME_POLISH_HOME       = "j2mepolish.home";
    public static final Integer     CORE_PREF_DEFAULT_JUMP_WEAVER_TIMEOUT = 300;
    /**
     * The value 20080 lies inside the TCP port range of 0 to 65535. Because it is above 127, it
     * falls outside the Integer cache, so two boxed Integers holding it may differ under ==;
     * compare them with equals or unbox them first, and the same applies to the timeout default of
     * 300.
     */
    public static final Integer     CORE_PREF_DEFAULT_JUMP_WEAVER_PORT    = 20080;
    /**
     * This default is kept as a String, unlike the other two weaver defaults, so the unit letter
     * stays attached to the number: "512m" rather than 512.
     */
    public static final String      CORE_PREF_DEFAULT_JUMP_MAX_HEAP       = "512m";

    /**
     * Jump Project Constants definitions.
     * 
     * Jump projects require that the elements of the project have a structure
     * and these constants define those conventions that are then honored during
     * build, test, execute and distribution phases
     */

    public static final String      JUMP_PROJECT_FILE_NAME                = "jump.project";
    public static final String      JUMP_META_XML_FILE_NAME               = "jump.meta.xml";
    public static final String      JUMP_PROJECT_WEAVED_SRC_DIR           = "weaved-src";
    /**
     * It is built from the weaved source directory name with a forward slash and gives
     * "weaved-src/bin" on every operating system.
     */
    public static final String      JUMP_PROJECT_WEAVED_SRC_BIN_DIR       = JUMP_PROJECT_WEAVED_SRC_DIR + "/bin";
    public static final String      JUMP_PROJECT_RESOURCE_DIR             = "resources";
    public static final String      JUMP_PROJECT_DIST_DIR                 = "dist";
    /**
     * This value uses File.separator, so it is "dist\quick_jar" on Windows and "dist/quick_jar"
     * elsewhere. Since File.separator is set at run time, this field is not a compile-time
     * constant and is not inlined into the classes that read it.
     */
    public static final String      JUMP_PROJECT_QUICK_EMULATE_JADJAR_DIR = JUMP_PROJECT_DIST_DIR + File.separator + "quick_jar";

    /**
     * Jumplet Project Constants definitions.
     * 
     * Jumplet elements require specific structure and these constants define
     * those conventions.
     */

    public static final String      JUMPLET_PROJECT_FILE_NAME             = "jumplet.project";
    public static final String      JUMPLET_PROJECT_TEMPLATE_ROOT         = "jumpletProjectTemplate";
    /**
     * The copy/ paths always use forward slashes, unlike the quick-jar directory above, and each
     * one names a subfolder of copy: src, resources, lib and lib-inject.
     */
    public static final String      JUMPLET_COPY_SOURCE                   = "copy/src";
    public static final String      JUMPLET_COPY_RESOURCES                = "copy/resources";
    public static final String      JUMPLET_COPY_LIB                      = "copy/lib";
    public static final String      JUMPLET_COPY_LIB_INJECT               = "copy/lib-inject";

    /**
     * Temporary dir for collecting device information while running
     */
    public static final String      JUMP_PROCESS_DEVICE_INFO_DIR          = "devices-info";
    public static final String      JUMP_PROCESS_ANT_DIR                  = "ant";
    /**
     * This reuses the context key, so the root directory is named "jump.context", and changing
     * JUMP_CONTEXT_KEY renames this directory as well.
     */
    public static final String      JUMP_PROCESS_ROOT_DIR                 = JUMP_CONTEXT_KEY;
    public static final String      JUMP_PROCESS_RESOURCE_CONTEXT_DIR     = "resourceContext";
    public static final String      JUMP_PROCESS_SOURCE_CONTEXT_DIR       = "sourceContext";
    public static final String      JUMP_PROCESS_BYTECODE_CONTEXT_DIR     = "bytecodeContext";
    public static final String      JUMP_PROCESS_PACKAGING_CONTEXT_DIR     = "packagingContext";

    /**
     * This file controls the execution of the Jumplet script execution. Setting
     * a flag in this file can stop the execution of the entire execution
     */
    public static final String      JUMPLET_EXECUTION_CONTROL_FILE_NAME   = "JumpletExecutionControl";
    /**
     * The value equals the constant's own name, so the Ant property name is
     * ANT_PROPERTY_JUMP_EXEC_CONTROL_FILE_PATH, all in capitals.
     */
    public static final String      ANT_PROPERTY_JUMP_EXEC_CONTROL_FILE_PATH = "ANT_PROPERTY_JUMP_EXEC_CONTROL_FILE_PATH";

    /*
     * The location of the Jump Environment property file.
     */
    public static final String      JUMP_PLATFORM_ENVIRONMENT             = "config/jump.environment";

    /**
     * The config/ paths are relative and use forward slashes, so they resolve against whatever
     * directory the reading code joins them to.
     */
    public static final String      JUMP_PLATFORM_ANT_FILE_TEMPLATE       = "config/ViperJumpAntEmptyTemplate.xml";

    public static final String      JUMP_PLATFORM_CLEAN_JUMPLET_ANT_FILE_TEMPLATE   = "config/CleanJumpletAntEmptyTemplate.xml";

    public static final String      JUMP_PLATFORM_JAD_TEMPLATE            = "config/jad_template.jad";

    public static final String      JUMP_PLATFORM_ANT_DIR                 = "tiraant";

    public static final String      JUMP_PLATFORM_XML_LIBS_DIR            = "xmllibs";
    public static final String      JUMP_PLATFORM_XMLBEANS_LIBS_DIR       = "xmlbeans";

    public static final String      JUMP_PLATFORM_SDK_DIR                 = "paltformsdk";

    public static final String      JUMP_PLATFORM_CORE_DIR                = "paltformcore";

    /**
     * These two are keys, not directory names; their Ant property counterparts are
     * JUMPLET_CACHE_HOME and JUMPLET_RESULTS_CACHE_HOME, defined further down.
     */
    public static final String      JUMP_PLATFORM_JUMPLET_CACHE_DIR    = "jumplet.cache.dir";
    public static final String      JUMP_PLATFORM_JUMPLET_RESULTS_CACHE_DIR    = "jumplet.results.cache.dir";

    public static final String      JUMP_JAL_JAR_FILE                     = "jump.jal.jar";
    public static final String      JUMP_JAL_LIBS                         = "jump.jal.libs";

    public static final String      JUMP_SDK_JAR_FILE                     = "jump.sdk.jar";
    public static final String      JUMP_SERVICE_JAR_FILE                 = "jump.service.client.jar";

    public static final String      JUMP_PLATFORM_CORE_JAR_FILE           = "jump.core.jar";

    public static final String      JUMP_COMMON_CORE_JAR_FILE             = "jump.common.core.jar";

    public static final String      JUMP_PLATFORM_CORE_LIBS               = "jump.core.libs";

    public static final String      JUMP_PLATFORM_COMPATIBILITY_JAR_FILE  = "jump.compatibility.jar";

    public static final String      JUMP_REPO_CORE_JAR_FILE               = "jump.repo.core.jar";
    /**
     * This key ends in .lib, whereas the other library keys end in .libs, so a lookup must use
     * exactly this text.
     */
    public static final String      JUMP_REPO_CORE_LIBS                   = "jump.repo.core.lib";

    /**
     * Default device information values used when an emulator is not found
     * during initial configuration or when a different default is preferred
     */

    public static final String      JUMP_DEVICE_DEFAULT_DEVICE_PROPERTY_FILE_NAME = "device.property";
    public static final String      JUMP_DEVICE_CACHE_DIR                 = "device.cache.dir";

    /**
     * These constants are 'ant' properties used in the build Jumplets and
     * applications (not this 'engine').
     */
    public static final String      ANT_PROPERTY_ECLIPSE_HOME             = "ECLIPSE_HOME";
    /**
     * The value is JUMP_HOME, which does not follow the constant's name, so searching the code by
     * this value turns up a different word than the constant name suggests.
     */
    public static final String      ANT_PROPERTY_ECLIPSE_PLUGINS_HOME     = "JUMP_HOME";
    public static final String      ANT_PROPERTY_JUMP_PLATFORM_SDK_HOME   = "JUMP_PLATFORM_SDK_HOME";
    public static final String      ANT_PROPERTY_JUMP_PLATFORM_SERVICES_HOME = "JUMP_PLATFORM_SERVICES_HOME";
    public static final String      ANT_PROPERTY_JUMP_PLATFORM_CORE_HOME = "JUMP_PLATFORM_CORE_HOME";
    public static final String      ANT_PROPERTY_JUMP_COMMON_CORE_HOME   = "JUMP_COMMON_CORE_HOME";
    public static final String      ANT_PROPERTY_JUMP_REPO_CORE_HOME      = "JUMP_REPO_CORE_HOME";
    public static final String      ANT_PROPERTY_JUMP_PLATFORM_PLUGIN_HOME = "JUMP_PLATFORM_PLUGIN_HOME";
    public static final String      ANT_PROPERTY_JUMP_JAL_HOME            = "JUMP_JAL_HOME";
    public static final String      ANT_PROPERTY_JUMP_COMPATIBILITY_HOME  = "JUMP_COMPATIBILITY_HOME";
    public static final String      ANT_PROPERTY_JUMP_JUMPLET_CACHE   = "JUMPLET_CACHE_HOME";
    public static final String      ANT_PROPERTY_JUMP_JUMPLET_RESULTS_CACHE   = "JUMPLET_RESULTS_CACHE_HOME";
    public static final String      ANT_PROPERTY_J2ME_LIB                 = "J2ME_LIB";
    public static final String      ANT_PROPERTY_WTK_HOME                 = "wtk.home";
    public static final String      ANT_PROPERTY_JDK_HOME                 = "JDK_HOME";
    /**
     * Both classpath properties share the JumpPlatform. stem used by the CLASSPATH_ID_ identifiers
     * below, but these name Ant properties rather than classpath entries.
     */
    public static final String      ANT_PROPERTY_JUMP_PLUGIN_CLASSPATH    = "JumpPlatform.Plugin.classpath";
    public static final String      ANT_PROPERTY_JUMP_FINAL_CLASSPATH     = "JumpPlatform.jump.finalClassPath";

    /**
     * This has the same text as JUMP_PROPERTIES_JUMP_FILE_NAME, but the two are separate
     * constants, so editing one leaves the other at "jump.properties".
     */
    public static final String      ANT_PROPERTY_FILE_NAME                = "jump.properties";
    public static final String      ANT_PROPERTY_JUMP_PLATFORM_VERSION    = "jumpdesktop.platform.version";
    public static final String      ANT_PROPERTY_JUMP_USERNAME            = "jumpdesktop.platform.userName";
    public static final String      ANT_PROPERTY_JUMP_ORGANIZATION        = "jumpdesktop.platform.organization";
    public static final String      ANT_PROPERTY_JUMP_LICENSE_KEY         = "jump.license.key";

    public static final String      ANT_PROPERTY_APP_NAME                 = "jumpdesktop.appName";
    public static final String      ANT_PROPERTY_APP_FRIENDLY_NAME        = "jumpdesktop.appFriendlyName";
    public static final String      ANT_PROPERTY_REF_DEVICE_ID            = "jumpdesktop.referenceDeviceId";
    public static final String      ANT_PROPERTY_TARGET_DEVICE_ID         = "jumpdesktop.targetDeviceId";
    public static final String      ANT_PROPERTY_REF_DEVICE_NAME          = "jumpdesktop.referenceDeviceName";
    public static final String      ANT_PROPERTY_TARGET_DEVICE_NAME       = "jumpdesktop.targetDeviceName";
    public static final String      ANT_PROPERTY_APP_PROJECT_ROOT         = "jumpdesktop.appProjectRoot";
    public static final String      ANT_PROPERTY_JUMP_ROOT_DIR            = "jumpdesktop.jumpRootDir";
    public static final String      ANT_PROPERTY_CLEAN_JUMPLET_BASELINE_JUMP_ROOT_DIR = "jumpdesktop.baselineJumpRootDir";
    public static final String      ANT_PROPERTY_CLEAN_JUMPLET_CURRENT_JUMP_ROOT_DIR  = "jumpdesktop.currentJumpRootDir";
    public static final String      ANT_PROPERTY_ORIGINAL_JAD_FILE        = "jumpdesktop.originalJadFile";
    public static final String      ANT_PROPERTY_ORIGINAL_SRC_DIR         = "jumpdesktop.originalSrcDirectory";
    public static final String      ANT_PROPERTY_ORIGINAL_RES_DIR         = "jumpdesktop.originalResDirectory";

    public static final String      ANT_PROPERTY_WEAVED_SRC_DIR           = "jumpdesktop.weavedSrcDirectory";
    public static final String      ANT_PROPERTY_RESOURCES_DIR            = "jumpdesktop.resourcesDirectory";
    public static final String      ANT_PROPERTY_TARGET_DIST_DIR          = "jumpdesktop.targetDistDirectory";
    public static final String      ANT_PROPERTY_JAD_FILE                 = "jumpdesktop.jadFile";
    public static final String      ANT_PROPERTY_JAR_FILE                 = "jumpdesktop.jarFile";

    public static final String      ANT_PROPERTY_WTK_CLDC                 = "wtk.cldc.version";
    public static final String      ANT_PROPERTY_WTK_MIDP                 = "wtk.midp.version";

    /**
     * This is the Ant-side name for the stop-on-first-error setting: the preference key is
     * jump.platform.stopOnFirstError, while this value is jumpdesktop.stopOnFirstError.
     */
    public static final String      ANT_PROPERTY_STOP_ON_FIRST_ERROR      = "jumpdesktop.stopOnFirstError";

    public static final String      ANT_PROPERTY_JUMP_SERVER_URL          = "jumpdesktop.jumpServerURL";
    public static final String      ANT_PROPERTY_JUMP_WEAVER_PORT         = "jumpdesktop.jumpWeaverPort";
    public static final String      ANT_PROPERTY_JUMP_WEAVER_TIMEOUT      = "jumpdesktop.jumpWeaverTimeout";
    public static final String      ANT_PROPERTY_JUMP_WEAVER_MAX_HEAP     = "jumpdesktop.jumpWeaverMaxHeap";

    public static final String      ANT_PROPERTY_REF_DEV_PROP_FILE        = "jumpdesktop.refDevicePropFile";
    public static final String      ANT_PROPERTY_TAR_DEV_PROP_FILE        = "jumpdesktop.tarDevicePropFile";

    public static final String      ANT_PROPERTY_J2ME_DEBUG_ON            = "jumpdesktop.j2meDebugOn";

    /**
     * The three proxy keys use the jump.proxy. form rather than jumpdesktop., so code that gathers
     * properties by the jumpdesktop. prefix would not include them.
     */
    public static final String      ANT_PROPERTY_JUMP_PROXY_ON            = "jump.proxy.on";
    public static final String      ANT_PROPERTY_JUMP_PROXY_URL           = "jump.proxy.url";
    public static final String      ANT_PROPERTY_JUMP_PROXY_PORT          = "jump.proxy.port";

    public static final String      ANT_PROPERTY_JUMP_REFERENCED_JUMPLETS = "jumpdesktop.referencedJumplets";

    /**
     * This is only a three-character fragment ending in an underscore, not a complete class name.
     */
    public static final String      ASPECTS_ENGINE_CLASS                  = "AE_";

    public static final String      PREF_NAME_JUMP_REPOSITORY_SERVICE_URL = "jump.repository.url";

    public static final String      PREF_EMULATOR_FOLDER                  = "jump.emulator.folder";
    public static final String      PREF_EMULATOR_ALWAYS_GENERIC          = "jump.emulator.alwaysGeneric";
    public static final String      PREF_EMULATOR_PROMPT                  = "jump.emulator.prompt";

    /**
     * Preferences recording whether the JUMP services have been validated and
     * whether they are valid.
     */
    public static final String      PREF_NAME_JUMP_SERVICES_VALIDATED     = "jump.services.validated";
    /**
     * Validation having run and its result are kept under two keys, so the valid flag by itself
     * does not show whether any check has taken place.
     */
    public static final String      PREF_NAME_JUMP_SERVICES_VALID         = "jump.services.valid";

    public static final String      KNOWN_INFO_BRALATRO_COMPANY_NAME  = "examplecorp";
    public static final String      KNOWN_INFO_BRALATRO_LICENSE_KEY   = "LICENSE_KEY_PLACEHOLDER";

    /**
     * Preference controlling whether the Jumplet cache is overwritten: always,
     * never, or after asking the user.
     */
    public static final String      PREF_NAME_JUMPLET_CACHE_OVERWRITE  = "jump.cache.overwrite";
    /**
     * These are the only three values defined for PREF_NAME_JUMPLET_CACHE_OVERWRITE, all in
     * lowercase; a stored value that matches none of them equals no constant here.
     */
    public static final String      JUMPLET_CACHE_OVERWRITE_ALWAYS     = "always";
    public static final String      JUMPLET_CACHE_OVERWRITE_NEVER      = "never";
    public static final String      JUMPLET_CACHE_OVERWRITE_ASK        = "ask";

    public static final String      PREF_SAVE_ON_JUMP                     = "jumpdesktop.saveonjump";

    /**
     * This is the only primitive int field here, and it is a count, not a key; PREF_COLOR_PREFIX
     * below has no trailing dot, unlike JUMP_ENV_INSTALL_PREF_PREFIX.
     */
    public static final int         NUM_PREF_COLORS                       = 5;
    public static final String      PREF_COLOR_PREFIX                     = "jumpdesktop.color";
    /**
     * This value does not start with PREF_COLOR_PREFIX, because "jumpdesktop.nocolor" is not
     * "jumpdesktop.color" followed by more text, so a prefix match on color keys will not catch
     * it.
     */
    public static final String      PREF_COLOR_DISABLED                   = "jumpdesktop.nocolor";

    public static final String      PREF_AVS_PROMPT                       = "avs.prompt";

    public static final String      PREF_JUMP_SERVICE_TIMEOUT             = "jump.service.timeout";

    /**
     * These are JAD attribute names from the MIDP descriptor format, whose names are
     * case-sensitive, so the exact capitals and hyphens must be kept.
     */
    public static final String      JAD_ENTRY_MICROEDITION_CONFIGURATION  = "MicroEdition-Configuration";
    public static final String      JAD_ENTRY_MICROEDITION_PROFILE        = "MicroEdition-Profile";
    public static final String      JAD_ENTRY_MIDLET_JAR_URL              = "MIDlet-Jar-URL";

    public static final String      DEVICE_PROPERTY_CONFIGURATION         = "Configuration";
    public static final String      DEVICE_PROPERTY_MIDPVERSION           = "MIDPVersion";

    /** CVS constants * */
    public static final String      CVS_IGNORE_FILE_NAME                  = ".cvsignore";

    /** SVN constants * */
    public static final String      SVN_IGNORE_BATCH_FILE_NAME            = "svnIgnore.bat";

    /** All the potential properties files that can be used for a Jumplet */
    public static final String      JUMP_PROPERTIES_JUMP_FILE_NAME        = "jump.properties";
    /**
     * The six properties file names differ only by file name, and jump.properties appears both
     * here and as ANT_PROPERTY_FILE_NAME.
     */
    public static final String      JUMP_PROPERTIES_JUMP2_FILE_NAME       = "jump2.properties";
    public static final String      JUMP_PROPERTIES_JUMP_BUILD_SYSTEM_FILE_NAME = "jump.buildserver.properties";
    public static final String      JUMP_PROPERTIES_USER_DEFINED_FILE_NAME = "build.properties";
    public static final String      JUMP_PROPERTIES_PLATFORM_FILE_NAME    = "jumpPlatform.properties";
    public static final String      JUMP_PROPERTIES_APP_FILE_NAME         = "app.properties";

    /**
     * Identifiers of the classpath entries (CPEs) defined in the .classpath
     * file of Jump application, services and platform projects.
     */
    public static final String      CLASSPATH_ID_DEFAULT                  = "JumpPlatform.default.classpath";
    /**
     * Every identifier shares the JumpPlatform. stem and must match as a whole string, so entries
     * that differ only by a trailing part, such as the j2me and j2me.inject classpaths, stay
     * distinct.
     */
    public static final String      CLASSPATH_ID_ENGINE                   = "JumpPlatform.classpath";
    public static final String      CLASSPATH_ID_SDK                      = "JumpPlatform.sdk.classpath";
    public static final String      CLASSPATH_ID_APP                      = "JumpPlatform.app.reference.classpath";
    public static final String      CLASSPATH_ID_JUMPLET                  = "JumpPlatform.jumplet.classpath";
    public static final String      CLASSPATH_ID_JUMPLET_J2ME             = "JumpPlatform.jumplet.j2me.classpath";
    public static final String      CLASSPATH_ID_JUMPLET_J2ME_INJECT      = "JumpPlatform.jumplet.j2me.inject.classpath";
    public static final String      CLASSPATH_ID_SERVICES                 = "JumpPlatform.services.classpath";

    /** This name space key use for add-ons * */
    public static final String      JUMP_ENHANCED_FEATURES                = "jump.enhanced.features";

    public static final String      PREF_JAL_INLINE_CONFIRMATION          = "jump.jal.inline.confirm";
    public static final String      PREF_JAL_QUICK_CONFIRMATION           = "jump.jal.quick.confirm";

    /**
     * Only this constant and J2MEPOLISH_JUMP_BUILDFILE_NAME are file names; the constants between
     * them are plain capitalized words with no dots.
     */
    public static final String      J2MEPOLISH_PROPERTY_FILE_NAME         = "j2me_polish.properties";
    public static final String      J2MEPOLISH_BASE_DIR                   = "BaseDirectory";
    public static final String      J2MEPOLISH_WORKING_DIRECTORY          = "WorkingDirectory";
    public static final String      J2MEPOLISH_DEVICE                     = "Device";
    public static final String      J2MEPOLISH_JADFILE                    = "JADFile";
    public static final String      J2MEPOLISH_BUILDFILE                  = "BuildFile";
    public static final String      J2MEPOLISH_LOCALE                     = "Locale";
    public static final String      J2MEPOLISH_ANTTARGET                  = "AntTarget";
    public static final String      J2MEPOLISH_APPNAME                    = "AppName";
    public static final String      J2MEPOLISH_POLISH_TARGET              = "PolishTarget";
    public static final String      J2MEPOLISH_JUMP_BUILDFILE_NAME        = "build-jump.xml";

    /**
     * This key contains a space. When it is written through java.util.Properties, the space is
     * escaped automatically, but a hand-written properties line would need "Preverifier\ Dir", or
     * the key would end at the space.
     */
    public static final String      JUMPLET_PROP_PREVERIFY_DIR            = "Preverifier Dir";

}

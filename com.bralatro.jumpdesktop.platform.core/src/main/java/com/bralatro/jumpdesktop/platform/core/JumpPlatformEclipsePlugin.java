/*
 * Plug-in activator that builds the Jump platform on first request and keeps that single instance.
 * getJumpPlatform calls initPlugin, which resolves the install folders of several bundles to
 * files, loads default environment properties, seeds the given Preferences with defaults through
 * initPreferences, and wraps those preferences in a JumpEnvironmentAsEclipsePreferences. The cache
 * and results managers are built from directory paths read back from that environment, so
 * initPreferences must run before them. The finished platform is handed to the resource manager
 * and then passed through JumpPlatformFactory.setJumpEngine, whose return value is what callers
 * receive.
 */
package com.bralatro.jumpdesktop.platform.core;

import com.bralatro.jump.common.core.exceptions.JumpBaseException;
import com.bralatro.jump.devices.core.cache.JumpDevicesCacheManager;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpEnvironment;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpPlatform;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpWorkspace;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpletCacheManager;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpletExecutionResultsManager;
import com.bralatro.jumpdesktop.platform.internal.base.JumpletExecutionResultsManager;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Preferences;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class JumpPlatformEclipsePlugin extends Plugin
{
    // The plug-in ID
    public static final String PLUGIN_ID = "com.bralatro.jumpdesktop.platform";

    /**
     * Resolves to the user's home folder followed by .bralatro and jump, joined with the platform
     * file separator, and is evaluated once at class load.
     */
    public static final String TIRA_CACHE_DIR = System.getProperty("user.home") + File.separator + ".bralatro" + File.separator + "jump";

    /**
     * Set by the constructor and cleared in stop, so getDefault returns null before construction
     * and after the bundle stops.
     */
    private static JumpPlatformEclipsePlugin plugin;

    private IJumpPlatform jumpPlatform = null;
    private ResourceBundle _resourceBundle = null;

    /**
     * The constructor
     */
    public JumpPlatformEclipsePlugin()
    {
        super();
        plugin = this;
        try
        {
            // Messages are always read for Locale.US through this class's loader; a missing bundle
            // leaves the field null rather than failing construction.
            _resourceBundle = ResourceBundle.getBundle("com.bralatro.jumpdesktop.platform.core.messages", Locale.US, getClass().getClassLoader());
        }
        catch (MissingResourceException e)
        {
            e.printStackTrace();
            _resourceBundle = null;
        }

    }

    @Override
    public void start(BundleContext context) throws Exception
    {
        super.start(context);
    }

    @Override
    public void stop(BundleContext context) throws Exception
    {
        plugin = null;
        super.stop(context);
    }

    /**
     * Returns the shared instance
     *
     * @return the shared instance
     */
    public static JumpPlatformEclipsePlugin getDefault()
    {
        return plugin;
    }

    public IJumpPlatform getJumpPlatform(Preferences preferences, boolean reload)
    {
        // With reload true the platform is rebuilt on every call; otherwise it is built only the
        // first time, and the preferences argument is ignored once an instance exists. If a
        // rebuild fails, the RuntimeException from initPlugin propagates and the earlier instance
        // stays in the field.
        if (reload)
        {
            initPlugin(preferences);
        }
        else
        {
            if (jumpPlatform == null)
                initPlugin(preferences);
        }

        return jumpPlatform;
    }

    private void initPlugin(Preferences preferences)
    {
        IJumpWorkspace workspace = JumpPlatformFactory.createNewWorkspace(ResourcesPlugin.getWorkspace().getRoot().getLocation().toFile());

        IJumpEnvironment jumpEnv = null;

        JumpPlatformResourceManager jumpPlatformResourceManager = null;
        IJumpletCacheManager jumpletCacheManager = null;
        IJumpletExecutionResultsManager jumpletExecutionResultsManager = null;

        // Each URL points at the root of a bundle; FileLocator.toFileURL below turns it into a
        // local file URL so the roots can be passed on as File objects.
        URL sdkRootURL = FileLocator.find(Platform.getBundle("com.bralatro.jumpdesktop.platform.sdk"), new Path("/"), null);
        URL compatibilityRootURL = FileLocator.find(Platform.getBundle("com.bralatro.jumpdesktop.platform.compatibility"), new Path("/"), null);
        URL coreRootURL = FileLocator.find(Platform.getBundle("com.bralatro.jumpdesktop.platform.core"), new Path("/"), null);
        URL jumpCommonCoreRootURL = FileLocator.find(Platform.getBundle("com.bralatro.jump.common.core"), new Path("/"), null);

        URL jumpRepositoryCoreRootDirectoryURL = FileLocator.find(Platform.getBundle("com.bralatro.jump.repository.core"), new Path("/"), null);

        URL pluginRootURL = FileLocator.find(getBundle(), new Path("/"), null);
        URL jalRootURL = FileLocator.find(Platform.getBundle("com.bralatro.common.jal"), new Path("/"), null);
        URL eclipseRootURL = Platform.getInstallLocation().getURL();

        try
        {
            File sdkRoot = new File(FileLocator.toFileURL(sdkRootURL).getFile());
            File coreRoot = new File(FileLocator.toFileURL(coreRootURL).getFile());
            File jumpCommonCoreRoot = new File(FileLocator.toFileURL(jumpCommonCoreRootURL).getFile());
            File pluginRoot = new File(FileLocator.toFileURL(pluginRootURL).getFile());
            File jalRoot = new File(FileLocator.toFileURL(jalRootURL).getFile());
            File eclipseRoot = new File(FileLocator.toFileURL(eclipseRootURL).getFile());
            File compatibilityRoot = new File(FileLocator.toFileURL(compatibilityRootURL).getFile());
            File jumpRepositoryCoreRootDirectory = new File(FileLocator.toFileURL(jumpRepositoryCoreRootDirectoryURL).getFile());

            jumpPlatformResourceManager = new JumpPlatformResourceManager(
                    sdkRoot, coreRoot, jumpCommonCoreRoot, pluginRoot, eclipseRoot, jalRoot, compatibilityRoot, jumpRepositoryCoreRootDirectory);

            // initialize Properties from file
            Properties properties = JumpPlatformFactory.loadDefaultEnvironmentPropertiesFromFile(jumpPlatformResourceManager.getJumpEnvironmentFile());

            // Only runtime exceptions are swallowed here. An IOException from initPreferences,
            // such as a cache folder that cannot be created, reaches the outer catch, leaves
            // jumpEnv null and ends in the RuntimeException below.
            try
            {
                initPreferences(preferences,
                        properties,
                        jumpPlatformResourceManager);
            }
            catch (RuntimeException e)
            {
                // only log the exception and continue initialization
                e.printStackTrace();
            }

            // environment backed by the Eclipse preferences, falling back to the defaults set above
            jumpEnv = new JumpEnvironmentAsEclipsePreferences(preferences);

            // getProperty returns the value stored by the user if there is one, otherwise the
            // default that initPreferences set from the created cache folder.
            File cacheRoot = new File(jumpEnv.getProperty("jumplet.cache.dir"));
            jumpletCacheManager = new JumpletCacheManagerFileSystem(cacheRoot);

            File jumpletExecResulsCacheRoot = new File(jumpEnv.getProperty("jumplet.results.cache.dir"));
            jumpletExecutionResultsManager = new JumpletExecutionResultsManager(jumpletExecResulsCacheRoot);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (JumpBaseException e)
        {
            e.printStackTrace();
        }

        // Any step that failed leaves one of these references null, so initialization either
        // produces a complete platform or throws; the old jumpPlatform is not overwritten on
        // failure.
        if (jumpEnv != null && workspace != null && jumpPlatformResourceManager != null &&
                jumpletCacheManager != null && jumpletExecutionResultsManager != null)
        {
            IJumpPlatform platform = JumpPlatformFactory.createJumpPlatform(
                    jumpEnv, workspace, jumpPlatformResourceManager, jumpletCacheManager, jumpletExecutionResultsManager);

            // The resource manager gets the platform before setJumpEngine runs, and the field
            // stores setJumpEngine's return value instead.
            jumpPlatformResourceManager.setJumpPlatform(platform);

            jumpPlatform = JumpPlatformFactory.setJumpEngine(platform);
        }
        else
        {
            throw new RuntimeException("Failed to initialize JumpPlatform");
        }
    }

    /**
     * Seeds only default values, so preferences the user has already stored take precedence.
     * Defaults from the properties file go first; the platform version and the two cache folder
     * defaults are set afterwards and replace file entries with the same keys.
     */
    private void initPreferences(Preferences preferences, Properties defaultProperties, JumpPlatformResourceManager jumpPlatformResourceManager) throws IOException
    {
        Set<Object> keys = defaultProperties.keySet();
        for (Object key : keys)
        {
            preferences.setDefault(key.toString(), defaultProperties.getProperty(key.toString()));
        }

        Bundle platformCoreBundle = Platform.getBundle("com.bralatro.jumpdesktop.platform.core");
        // For a Bundle-Version header like 1.4.0.qualifier this stores 1.4.0.
        String platformCoreVersionString = getCorrectVersion(platformCoreBundle.getHeaders().get("Bundle-Version").toString());
        preferences.setDefault("jump.platform.version", platformCoreVersionString);

        // create jumplets cache directory
        File dirForJumpCache = new File(JumpDevicesCacheManager.TIRA_CACHE_DIR);
        File jumpletsCachePath = new File(dirForJumpCache, "jumplets-cache");
        // mkdirs can fail without throwing, so existence is checked again and a missing folder
        // becomes an IOException.
        if (!jumpletsCachePath.exists())
            jumpletsCachePath.mkdirs();

        if (!jumpletsCachePath.exists())
            throw new IOException("Jumplets Cache could not be created");

        // create jumplets_results cache directory
        File jumpletExecutionResultsCachePath = new File(dirForJumpCache, "jumplets-results-cache");
        if (!jumpletExecutionResultsCachePath.exists())
            jumpletExecutionResultsCachePath.mkdirs();

        if (!jumpletExecutionResultsCachePath.exists())
            throw new IOException("Jumplet Execution Results Cache could not be created");

        /*
         * JDK
         */
        String javaHome;

        // Let's check if JAVA_HOME is set, if so, let's use it
        javaHome = System.getenv("JAVA_HOME");
        // JAVA_HOME wins over JDK_HOME, which is read only when JAVA_HOME is absent; either one is
        // used only when the properties file left jump.jdk.home empty or unset.
        if (javaHome != null)
        {
            String defaultString = preferences.getDefaultString("jump.jdk.home");
            if (defaultString == null || defaultString.length() < 1)
                preferences.setDefault("jump.jdk.home", javaHome);
        }
        else
        {
            // Let's check if JDK_HOME is set, if so, let's use it
            javaHome = System.getenv("JDK_HOME");
            if (javaHome != null)
            {
                String defaultString = preferences.getDefaultString("jump.jdk.home");
                if (defaultString == null || defaultString.length() < 1)
                    preferences.setDefault("jump.jdk.home", javaHome);
            }
        }

        /*
         * WTK_HOME
         */
        String javaBinHome;

        // Let's check if WTK_HOME is set, if so, let's use it
        javaBinHome = System.getenv("WTK_HOME");
        // The same rule applies to the wireless toolkit root: the environment value is used only
        // if no non-empty default came from the file.
        if (javaBinHome != null)
        {
            String defaultString = preferences.getDefaultString("jump.j2me.wtkRoot");
            if (defaultString == null || defaultString.length() < 1)
                preferences.setDefault("jump.j2me.wtkRoot", javaBinHome);
        }

        // These overwrite any cache directory defaults from the properties file, so the
        // environment resolves them to the folders created above unless the user stored other
        // values.
        preferences.setDefault("jumplet.cache.dir", jumpletsCachePath.getAbsolutePath());
        preferences.setDefault("jumplet.results.cache.dir", jumpletExecutionResultsCachePath.getAbsolutePath());
    }

    public IJumpPlatform getJumpPlatform()
    {
        return jumpPlatform;
    }

    /**
     * Keeps only the first three dot-separated parts of a bundle version.
     */
    private String getCorrectVersion(String bundleVersion)
    {
        StringBuilder ret = new StringBuilder();

        if (bundleVersion != null)
        {
            String[] strings = bundleVersion.split("\\.");

            // Three or more parts keep just the first three, so 2.1.0.build gives 2.1.0; shorter
            // strings such as 2.1 are copied unchanged, and null yields an empty string.
            if (strings.length >= 3)
            {
                ret.append(strings[0]).append('.');
                ret.append(strings[1]).append('.');
                ret.append(strings[2]);
            }
            else
            {
                ret.append(bundleVersion);
            }
        }
        return ret.toString();
    }
}

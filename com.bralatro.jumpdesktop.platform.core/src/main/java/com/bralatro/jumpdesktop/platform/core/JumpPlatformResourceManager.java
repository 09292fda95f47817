/*
 * Resolves the locations of an installation's directories and configuration files, and turns them,
 * together with environment settings, into property sets for the build engine. The root
 * directories are fixed at construction. Most file getters build a new path under the SDK root's
 * "config" folder on each call, while two template files are resolved once in the constructor.
 * getJumpPlatformProperties and populateBuildProperties read the environment through the platform,
 * so setJumpPlatform must be called before either of them.
 */
package com.bralatro.jumpdesktop.platform.core;

import com.bralatro.jumpdesktop.platform.core.util.PathUtil;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpPlatform;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpPlatformResourceManager;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

public class JumpPlatformResourceManager implements IJumpPlatformResourceManager {

    /**
     * Stays null until setJumpPlatform is called; only the two property-building methods
     * dereference it.
     */
    private IJumpPlatform jumpPlatform = null;
    
    private File sdkDir = null;
    private File coreDir = null;
    private File pluginDir = null;
    private File eclipseDir = null;
    private File eclipsePluginsDir = null;
    private File jalDir = null ;
    private File targetConfigTemplateFile = null;
    private File compatibilityDir = null;
    private File jumpCommonCoreRoot;
    private File jumpRepositoryCoreRootDirectory = null;
    
    private File jadFileTemplate = null;

    public JumpPlatformResourceManager(File jumpSdkRootDir,
            File jumpPlatformCoreRootDirectory, File jumpCommonCoreRoot, File jumpPlatformPluginRootDirectory,
            File eclipseRootDirectory, File jalPluginRootDirectory, File jumpCompatibilityRootDirectory,
            File jumpRepositoryCoreRootDirectory) {

        this.sdkDir = jumpSdkRootDir;
        this.coreDir = jumpPlatformCoreRootDirectory;
        this.pluginDir = jumpPlatformPluginRootDirectory;
        this.eclipseDir = eclipseRootDirectory;
        this.jalDir = jalPluginRootDirectory;
        this.compatibilityDir = jumpCompatibilityRootDirectory;
        // Resolved once against the SDK root; for example, an SDK root of /sdk gives
        // /sdk/config/jumpConfigSample.xml.
        this.targetConfigTemplateFile = new File(jumpSdkRootDir, "config"+ File.separator +"jumpConfigSample.xml");
        // The Eclipse plugins directory is always the "plugins" child of the Eclipse root, and it
        // serves as the base for the JUMP_HOME-relative values below.
        this.eclipsePluginsDir = new File(eclipseRootDirectory, "plugins");
        
        this.jumpCommonCoreRoot = jumpCommonCoreRoot;
        this.jumpRepositoryCoreRootDirectory = jumpRepositoryCoreRootDirectory;
        
        this.jadFileTemplate = new File(sdkDir, "config"+ File.separator +"jad_template.jad"); 
    }

    public void setJumpPlatform(IJumpPlatform jumpPlatform) {
        this.jumpPlatform = jumpPlatform;
    }

    /**
     * Builds a java.io.File path only; nothing checks that the template exists, so a missing file
     * surfaces only when a caller opens it.
     */
    public File getAntTemplateFile() throws IOException {
        return new File(sdkDir, "config"+ File.separator +"ViperJumpAntEmptyTemplate.xml");
    }

    public File getCleanJumpletAntTemplateFile() throws IOException {
        return new File(sdkDir, "config"+ File.separator +"CleanJumpletAntEmptyTemplate.xml");
    }

    public File getDeviceList() throws IOException {
        return new File(sdkDir, "config"+ File.separator +"device_list_production.txt");
    }

    public File getSampleTransformationPropertiesFile() throws IOException {
        return new File(sdkDir, "config"+ File.separator +"transformPropertiesSample.xml");
    }

    public File getJumpEnvironmentFile() throws IOException {
        return new File(sdkDir, "config"+ File.separator +"jump.environment");
    }

    public File getNewJumpletTemplateRootDirectory() throws IOException {
        return new File(sdkDir, "jumpletProjectTemplate");
    }

    public File getTargetConfigTemplateFile() throws IOException {
        return targetConfigTemplateFile;
    }

    /**
     * The alias is inserted verbatim into the file name; for example, alias "dev1" gives
     * <sdk>/config/jumpConfigSample_dev1.xml.
     */
    public File getDeviceConfigFile(String deviceAlias) throws IOException {
        return new File(sdkDir, "config"+ File.separator +"jumpConfigSample_" + deviceAlias + ".xml");
    }

    public File getJumpPlatformCoreRootDirectory() throws IOException {
        return coreDir;
    }

    public File getJumpPlatformSDKRootDirectory() throws IOException {
        return sdkDir;
    }

    public File getJumpPlatformPluginRootDirectory() throws IOException {
        return pluginDir;
    }

    public File getEclipseRootDirectory() throws IOException {
        return eclipseDir;
    }

    public File getJALPluginRootDirectory() throws IOException {
        return jalDir;
    }

    public File getEclipsePluginsDir() {
        return eclipsePluginsDir;
    }

    /**
     * Returns a fresh Properties on each call. The home directories are converted with
     * PathUtil.convertToAntContainerValue, using the name JUMP_HOME and the plugins directory, the
     * same name that populateBuildProperties binds to that directory's absolute path. Because
     * Properties rejects null values, any environment property read here without a null check must
     * be set, or put throws NullPointerException.
     */
    public Properties getJumpPlatformProperties() throws IOException {
        Properties engineProperties = new Properties();
        engineProperties.put("ECLIPSE_HOME", getEclipseRootDirectory().getAbsolutePath());
        engineProperties.put("JUMP_PLATFORM_SDK_HOME", PathUtil.convertToAntContainerValue("JUMP_HOME", getEclipsePluginsDir(), getJumpPlatformSDKRootDirectory()));
        engineProperties.put("JUMP_COMPATIBILITY_HOME", PathUtil.convertToAntContainerValue("JUMP_HOME", getEclipsePluginsDir(), getJumpCompatibilityRootDirectory()));
        engineProperties.put("JUMP_PLATFORM_CORE_HOME", PathUtil.convertToAntContainerValue("JUMP_HOME", getEclipsePluginsDir(), getJumpPlatformCoreRootDirectory()));
        engineProperties.put("JUMP_COMMON_CORE_HOME", PathUtil.convertToAntContainerValue("JUMP_HOME", getEclipsePluginsDir(), getJumpCommonCoreRootDirectory()));
        engineProperties.put("JUMP_PLATFORM_PLUGIN_HOME", PathUtil.convertToAntContainerValue("JUMP_HOME", getEclipsePluginsDir(), getJumpPlatformPluginRootDirectory()));
        engineProperties.put("JUMP_JAL_HOME", PathUtil.convertToAntContainerValue("JUMP_HOME", getEclipsePluginsDir(), getJALPluginRootDirectory()));
        engineProperties.put("JUMP_REPO_CORE_HOME", PathUtil.convertToAntContainerValue("JUMP_HOME", getEclipsePluginsDir(), getJumpRepositoryCoreRootDirectory()));
        // The cache directories are made absolute, so a relative value in the environment resolves
        // against the JVM's working directory at the time of this call.
        engineProperties.put("JUMPLET_CACHE_HOME", new File(jumpPlatform.getJumpEnvironment().getProperty("jumplet.cache.dir")).getAbsolutePath());
        engineProperties.put("JUMPLET_RESULTS_CACHE_HOME", new File(jumpPlatform.getJumpEnvironment().getProperty("jumplet.results.cache.dir")).getAbsolutePath());
        engineProperties.put("jumpdesktop.stopOnFirstError", jumpPlatform.getJumpEnvironment().getProperty("jump.platform.stopOnFirstError"));
        engineProperties.put("jumpdesktop.jumpWeaverPort", jumpPlatform.getJumpEnvironment().getProperty("jump.weaver.port"));
        engineProperties.put("jumpdesktop.jumpWeaverTimeout", jumpPlatform.getJumpEnvironment().getProperty("jump.weaver.timeout"));
        engineProperties.put("jumpdesktop.jumpWeaverTimeout", jumpPlatform.getJumpEnvironment().getProperty("jump.weaver.timeout"));
        engineProperties.put("jumpdesktop.jumpWeaverMaxHeap", jumpPlatform.getJumpEnvironment().getProperty("jump.weaver.maxHeap"));
        engineProperties.put("jumpdesktop.jumpServerURL", jumpPlatform.getJumpEnvironment().getProperty("service.url.pref"));
        String proxyOn = jumpPlatform.getJumpEnvironment().getProperty("service.proxy.on");
        // Only this key is guarded, so an absent "service.proxy.on" simply leaves "jump.proxy.on"
        // out instead of failing on a null put.
        if (proxyOn != null) {
            engineProperties.put("jump.proxy.on", proxyOn);
        }
        // Boolean.parseBoolean is true only for "true" in any letter case; for example, "TRUE"
        // adds the proxy host and port, while "yes" or a null value adds neither.
        if( Boolean.parseBoolean(proxyOn)){
            engineProperties.put("jump.proxy.url", jumpPlatform.getJumpEnvironment().getProperty("service.proxy.host"));
            engineProperties.put("jump.proxy.port", jumpPlatform.getJumpEnvironment().getProperty("service.proxy.port"));
        }
        engineProperties.put("jumpdesktop.platform.version", jumpPlatform.getJumpEnvironment().getProperty("jump.platform.version"));
        // The debug flag is always written as "true", regardless of the environment.
        engineProperties.put("jumpdesktop.j2meDebugOn", "true");
        return engineProperties;
    }

    /**
     * Writes into the caller's Properties, overwriting any existing values under these keys.
     * JUMP_HOME is the absolute path of the Eclipse plugins directory, which the
     * JUMP_HOME-relative values from getJumpPlatformProperties depend on.
     */
    public void populateBuildProperties(Properties buildProperties) throws IOException {
          buildProperties.put("JUMP_HOME", getEclipsePluginsDir().getAbsolutePath());
          buildProperties.put("JDK_HOME", jumpPlatform.getJumpEnvironment().getProperty("jump.jdk.home"));
          buildProperties.put("wtk.home", jumpPlatform.getJumpEnvironment().getProperty("jump.j2me.wtkRoot"));
          buildProperties.put("jumpdesktop.platform.userName", jumpPlatform.getJumpEnvironment().getProperty("service.username.pref"));
          buildProperties.put("jumpdesktop.platform.organization", jumpPlatform.getJumpEnvironment().getProperty("service.organization.pref"));
          String pwd = jumpPlatform.getJumpEnvironment().getProperty("service.password.pref");
          buildProperties.put("jump.license.key", pwd);
    }

    public File getJumpCommonCoreRootDirectory() throws IOException {
        return jumpCommonCoreRoot;
    }

  public File getJumpCompatibilityRootDirectory() throws IOException {
      return compatibilityDir;
  }

    public File getJumpRepositoryCoreRootDirectory() throws IOException {
        return jumpRepositoryCoreRootDirectory;
    }

    public File getJadFileTemplate() {
        return this.jadFileTemplate;
    }

}

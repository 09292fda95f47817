package com.bralatro.jumpdesktop.ui.emulate;

import com.bralatro.eclipse.core.IPluginContext;
import com.bralatro.jump.common.ui.AbstractJumpCommonUIPlugin;
import com.bralatro.jump.common.ui.preferences.pages.AbstractJumpListPreferencePage;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpPlatform;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpProject;
import com.bralatro.jumpdesktop.platform.internal.base.devices.Device;
import com.bralatro.jumpdesktop.ui.JumpDesktopUIPlugin;
import com.bralatro.jumpdesktop.ui.MessageConsoleAppender;
import com.bralatro.jumpdesktop.ui.emulate.observers.EmulateActionObserver;
import com.bralatro.jumpdesktop.ui.observables.JumpObservablesManager;
import com.bralatro.jumpdesktop.ui.utils.ValidationUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Preferences;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleEvent;
import org.osgi.framework.SynchronousBundleListener;

/**
 * The main plugin class to be used in the desktop.
 */
public class EclipseEmulatorDebugPlugin extends AbstractJumpCommonUIPlugin implements IPluginContext, IEmulatorPluginConstants, SynchronousBundleListener {
	//The shared instance.
	private static EclipseEmulatorDebugPlugin plugin;
	
	/**
	 * The constructor.
	 */
	public EclipseEmulatorDebugPlugin() {
		super();
		// Set here so getDefault and the static helpers work as soon as the plugin is constructed.
		plugin = this;
		this.setPluginId("com.bralatro.jumpdesktop.ui.emulate");
		this.setResourceBundle("com.bralatro.jumpdesktop.ui.emulate.DebugEmulatorPluginResources");
		//add Log4J console appender
		Logger.getRootLogger().addAppender(MessageConsoleAppender.getAppender());
		// Each construction adds another observer to the shared observable.
		JumpObservablesManager.getInstance().getProcessFinishedObservable().addObserver(new EmulateActionObserver());
	}

	/**
	 * Returns the current active shell.
	 * @return the shell of the active workbench window
	 */
	public static Shell getActiveWindowShell() {
		EclipseEmulatorDebugPlugin plugin = EclipseEmulatorDebugPlugin.getDefault();
		// Must be called on the UI thread while a workbench window is active. Otherwise there is
		// no active window and getShell fails.
		IWorkbenchWindow activeWindow = plugin.getWorkbench().getActiveWorkbenchWindow();
		return activeWindow.getShell();
	}
	
	/**
	 * Returns the shared instance.
	 */
	public static EclipseEmulatorDebugPlugin getDefault() {
		return plugin;
	}
	
	public static IJumpPlatform getJumpPlatform() {
		return JumpDesktopUIPlugin.getJumpPlatform();
	}
	
    /**
     * Returns an IJumpProject for the give IProject.
     * @param project is the IProject
     * @return the IJumpProject
     * @throws Exception if an error occurred while creating it
     */
    public static IJumpProject getJumpProject(IProject project) throws Exception {
        return JumpDesktopUIPlugin.getJumpProject(project);
    }
 
    /**
     * Returns the list of the available Sun Toolkit Installs.
     * @return the list of the available Sun Toolkit Installs.
     */
	public static Map<String, String> getEmulatorToolkits() {
		Preferences prefs = getDefault().getPluginPreferences();
		Map<String, String> toolkits = new HashMap<String, String>();
		for (String propertyName : prefs.propertyNames()) {
			// The prefix is stripped to form the map key, so
			// "_preference.prefix._emulator.toolkits.WTK25" is stored under "WTK25".
			if (propertyName.startsWith("_preference.prefix._emulator.toolkits.")) {
				toolkits.put(propertyName.substring("_preference.prefix._emulator.toolkits.".length()), 
						     AbstractJumpListPreferencePage.removePrefix(prefs.getString(propertyName)));
			}
		}
		return toolkits;
	}
		
    /**
     * Returns the plugin preferences.
     * @return the plugin preferences.
     */
    public static Preferences getPreferences() {
        return getDefault().getPluginPreferences();
    }
    
    /**
     * Returns the base path used by the Jump Emulator to write the emulator
     * configuration files.
     * @param shell is the active Shell
     * @return the config file path
     */
	public static File getEmulatorConfigurationParent(Shell shell) {
        String emulatorConfigurationPath = getDefault().getPreferenceStore().getString("jump.emulator.folder");
        // Returns null when the preference is empty or the folder does not exist on disk.
        if ((null != emulatorConfigurationPath) && (emulatorConfigurationPath.length() > 0)) {
        	File file = new File(emulatorConfigurationPath);
        	if (file.exists()) {
        		return file;
        	}
        }
		return null;
	}

    /**
     * Returns the message console appender for this plugin.
     * @return not null
     */
    public static MessageConsoleAppender getMessageConsoleAppender() {
        return JumpDesktopUIPlugin.getDefault().getMessageConsoleAppender();
    }
    
	@Override
	public void start(BundleContext context) throws Exception {
		// Registered before super.start so this synchronous listener is already in place when this
		// bundle's STARTED event fires, which is what triggers fixEmulatorConfig.
		context.addBundleListener(this);
		super.start(context);
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		super.stop(context);
	}

	@Override
	public void bundleChanged(BundleEvent event) {
		try {
			Bundle bundle = event.getBundle();
			// The listener receives events for every bundle, so anything not about this plugin's
			// own bundle is ignored.
			if (!bundle.equals(this.getBundle())) {
				return;
			}
			switch (event.getType()) {
				case BundleEvent.STARTED: 
					this.fixEmulatorConfig();
					break;
				default:
			}		
		} catch (Exception e) {
			// Exceptions are printed and never propagate out of the bundle event dispatch.
			e.printStackTrace();
		}	
	}

	public File getInstallationPath() {
		try {
			// An empty path resolves to the bundle root. If it cannot be turned into a file URL,
			// the working directory is used instead.
			URL u = FileLocator.find(this.getBundle(), new Path(""), null);
			return new File(FileLocator.toFileURL(u).getFile());
		} catch (IOException e) {
			return new File(System.getProperty("user.dir"));
		}
	}

	protected void fixEmulatorConfig() {
		Properties installProperties = this.loadInstallProperties();
		// The script is rewritten only when the image was copied on this run. An image already in
		// the WTK means the fix ran before, so both steps are skipped.
		if (this.fixEmulatorImageFile(installProperties)) {
			this.fixEmulatorScriptFile(installProperties);
		}
	}

	protected boolean fixEmulatorImageFile(Properties properties) {
		File wtkHome = this.getWTKHome(properties);
        if ((wtkHome != null) && (wtkHome.exists())) {
    		//Check to see if the image file already exists
        	File destTiraImageFile = new File(wtkHome, "wtklib/devices/DefaultColorPhone/Tira_Emu_Final.jpg");
    		if (destTiraImageFile.exists()) {
    			return false;
    		}
    		//copy the image file into the WTK
        	File sourceTiraImageFile = new File(this.getInstallationPath(), "Tira_Emu_Final.jpg");
    		try {
    			FileUtils.copyFile(sourceTiraImageFile, destTiraImageFile);
    			return true;
    		} catch (Throwable t) {
    			this.logError("Could not copy emulation image file to WTK folder.", t);
    			return false;
    		}
        }
        return false;
	}

	protected boolean fixEmulatorScriptFile(Properties properties) {
        File wtkHome = this.getWTKHome(properties);
        if ((wtkHome != null) && (wtkHome.exists())) {
            String emulatorFolderPath = this.getEmulatorFolderPath(properties);
            if (emulatorFolderPath == null) {
            	return false;
            }
            Device genericDevice = new Device("100", "Generic", null, null);
            JumpEmulator genericEmulator = new JumpEmulator(genericDevice, 
            											  	wtkHome,
            											  	"bin\\emulator.exe", 
            											  	"-classpath %2;%4 -Xdescriptor:%1 -Xdevice:DefaultColorPhone -Xprefs:%5");
            //does the generic emulator bat exists? 
            if (!genericEmulator.batchFileExists(emulatorFolderPath)) {
            	return false;
            }
            try {
            	genericEmulator.writeToBatchFile(emulatorFolderPath);
            	return true;
            } catch (Throwable t) {
    			this.logError("Could not fix Generic.bat emulator script file.", t);
    			return false;
            }
        }
        return false;
	}

	protected Properties loadInstallProperties() {
		Properties properties = new Properties();
		FileInputStream in = null; 
		try {
			// install.properties is read from the Eclipse install root. If it is missing or
			// unreadable, an empty or partly filled Properties is returned rather than an
			// exception.
			URL eclipseRootURL = Platform.getInstallLocation().getURL();
			File eclipseRoot = new File(FileLocator.toFileURL(eclipseRootURL).getFile());
			File propertiesFile = new File(eclipseRoot, "install.properties");
			in = new FileInputStream(propertiesFile);
	        properties.load(in);
	        // Set to null after closing so the finally block does not close the stream a second
	        // time.
	        in.close();
	        in = null;
		} catch (Throwable t) {
			//ignored: whatever was loaded so far is returned
		} finally {
			// Reached only when loading failed after the stream was opened.
			if (in != null) {
				try { in.close(); } catch (Throwable t) {  }
			}
		}
		return properties;
	}
	
	protected String getEmulatorFolderPath(Properties properties) {
		if (properties == null) {
			return null;
		}
		return properties.getProperty("com.bralatro.jumpdesktop.ui.emulate.prefs.jump.emulator.folder");
	}
	
    /**
     * Returns the Sun WTK home folder from the install properties, or null if it's not set.
     * @return the Sun WTK home folder, or null if it's not set.
     */
	protected File getWTKHome(Properties properties) {
		if (properties == null) {
			return null;
		}
        String sunWtkHomePath = properties.getProperty("com.bralatro.jumpdesktop.ui.prefs.jump.j2me.wtkRoot");
        // A null or empty WTK root yields null, and callers then skip the emulator fix.
        if (ValidationUtils.isEmpty(sunWtkHomePath)) {
            return null;
        }
        return new File(sunWtkHomePath);
	}
	
}

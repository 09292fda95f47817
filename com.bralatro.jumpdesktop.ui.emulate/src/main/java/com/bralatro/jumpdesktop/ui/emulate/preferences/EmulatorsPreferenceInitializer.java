/*
 * Sets up default preferences for the emulator plugin and, after a bundled-preferences load,
 * registers a default emulator. initDefaults copies the bundled properties into the plugin's
 * preference defaults; initializePreferences then reads them back. initializePreferences checks,
 * or creates, the emulator folder, resolves the WTK root and checks that its emulator executable
 * exists. It stops with a logged warning at the first problem. Only when bundled preferences were
 * just loaded does it reset the path preferences and add a JumpEmulator to the shared
 * EmulatorConfiguration, then store that configuration.
 */
package com.bralatro.jumpdesktop.ui.emulate.preferences;

import com.bralatro.jump.common.ui.jobs.JumpCommonUIProgressMonitorAdapter;
import com.bralatro.jump.devices.core.cache.IJumpDevicesCacheManager;
import com.bralatro.jump.devices.core.exceptions.DeviceException;
import com.bralatro.jump.devices.ui.JumpDevicesUIPlugin;
import com.bralatro.jumpdesktop.platform.internal.base.devices.Device;
import com.bralatro.jumpdesktop.ui.JumpDesktopUIPlugin;
import com.bralatro.jumpdesktop.ui.emulate.EclipseEmulatorDebugPlugin;
import com.bralatro.jumpdesktop.ui.emulate.EmulatorConfiguration;
import com.bralatro.jumpdesktop.ui.emulate.IEmulatorPluginConstants;
import com.bralatro.jumpdesktop.ui.emulate.JumpEmulator;
import com.bralatro.jumpdesktop.ui.preferences.PreferenceInitializer;
import com.bralatro.jumpdesktop.ui.utils.ValidationUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.io.FilenameUtils;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Preferences;
import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;

/**
 * Class used to initialize default preference values.
 */
public class EmulatorsPreferenceInitializer extends AbstractPreferenceInitializer implements IEmulatorPluginConstants {

	@Override
	public void initializeDefaultPreferences() { 
		initDefaults();
		
		// the defaults must be set first, since the initialization reads them
		initializePreferences();
		
	} 
	
	/**
	 * Add DEFAULT preferences.
	 */
	public static void initDefaults(){
		
		//get plugin's preference store
		Preferences emulatorPrefs = EclipseEmulatorDebugPlugin.getDefault().getPluginPreferences();
		
		// May be null, in which case no defaults are set. Each key and value is cast to String, so
		// a non-String entry throws ClassCastException.
		Properties bundledInstallPreferences = PreferenceInitializer.getDefaultBundledPreferencesByBundleID(EclipseEmulatorDebugPlugin.getDefault().getPluginId());
		if (bundledInstallPreferences != null){
			for ( Map.Entry<?, ?> entry : bundledInstallPreferences.entrySet()){
				emulatorPrefs.setDefault((String)entry.getKey(), (String)entry.getValue());
			}
		}
	}            
	
	/**
	 * Store the configuration in persistent Preference mode.
	 */
	private static void initializePreferences() {
		//get plugin's preference store
		Preferences emulatorPrefs = EclipseEmulatorDebugPlugin.getDefault().getPluginPreferences();

		//get root preference store
		Preferences rootPrefs = JumpDesktopUIPlugin.getDefault().getPluginPreferences();

		// A stored value wins; an empty one falls back to the default that initDefaults just set.
		String emulatorFolderPath = emulatorPrefs.getString ("jump.emulator.folder");
		if (ValidationUtils.isEmpty(emulatorFolderPath)){
			emulatorFolderPath = emulatorPrefs.getDefaultString("jump.emulator.folder");
		}

		//if default is also null, no need to continue
		if (ValidationUtils.isEmpty(emulatorFolderPath)){
			EclipseEmulatorDebugPlugin.printWarningToErrorLog(EclipseEmulatorDebugPlugin.getDefault().getBundle(), new IllegalArgumentException(),
					EclipseEmulatorDebugPlugin.getDefault().getResourceBundleString(EmulatorsPreferenceInitializer.class, "noDefault.error"));
			return;
		}
		
		File emulatorFolder = new File (emulatorFolderPath);
		//if path doesn't exist, try to create dir
		if (!emulatorFolder.exists()){
			try {
				// A false result from mkdirs is turned into an exception so that it reaches the
				// same warning and early return as a thrown error.
				if (!emulatorFolder.mkdirs() )		//only logs if dir doesn't exist, but cannot be created
					throw new Exception();
			} catch (Exception e) {
				EclipseEmulatorDebugPlugin.printWarningToErrorLog(EclipseEmulatorDebugPlugin.getDefault().getBundle(), e,
						EclipseEmulatorDebugPlugin.getDefault().getResourceBundleString(EmulatorsPreferenceInitializer.class, "defaultCreation.error"));
				return;
			}
		} else {
			//the default config folder is a file
			if (!emulatorFolder.isDirectory()){
				EclipseEmulatorDebugPlugin.printWarningToErrorLog(EclipseEmulatorDebugPlugin.getDefault().getBundle(), new IllegalArgumentException(),
						EclipseEmulatorDebugPlugin.getDefault().getResourceBundleString(EmulatorsPreferenceInitializer.class, "configFolderIsFile.error"));
				return;
			}
		}  
		
		//if bundled preferences were just loaded, reset the paths to their defaults and register the default emulator
		boolean needsGenericInitialization = PreferenceInitializer.bundledPreferencesJustLoaded();
		
		//get WTK Folder
		String sunWtkHomePath = rootPrefs.getString("jump.j2me.wtkRoot");

		if (ValidationUtils.isEmpty(sunWtkHomePath)){
			sunWtkHomePath = rootPrefs.getDefaultString("jump.j2me.wtkRoot");
		}
		
		if(needsGenericInitialization){
			rootPrefs.setToDefault("jump.j2me.wtkRoot");
			// toolkit key is the folder name in upper case, whitespace replaced by '_', wrapped in braces
			String name = FilenameUtils.getBaseName(sunWtkHomePath);
			name = "{" + name.trim().toUpperCase().replaceAll("\\s", "_") + "}";
			// C:\tools\WTK2.5.2 gives base name WTK2.5, because getBaseName drops the last
			// extension. The stored key is then ..._emulator.toolkits.{WTK2.5}.
			emulatorPrefs.setValue("_preference.prefix._emulator.toolkits." + name, sunWtkHomePath);
		}
	
		File sunWtkFolder = new File(sunWtkHomePath);
		// A missing WTK folder stops here, so no emulator is registered even when generic
		// initialization was requested.
		if(!sunWtkFolder.exists()){
			EclipseEmulatorDebugPlugin.printWarningToErrorLog(EclipseEmulatorDebugPlugin.getDefault().getBundle(), new FileNotFoundException(sunWtkHomePath),
					EclipseEmulatorDebugPlugin.getDefault().getResourceBundleString(EmulatorsPreferenceInitializer.class, "sunWtkDefault.error"));
			return;
		}

		String executableRelativePath = emulatorPrefs.getDefaultString("default.executableRelativePath");			
		if(ValidationUtils.isEmpty(executableRelativePath)){
			// Used when the bundled defaults give no relative path. It is resolved against the WTK
			// folder, e.g. C:\WTK\bin\emulator.exe.
			executableRelativePath = "bin\\emulator.exe";
		}
		
		// The executable must exist under the WTK folder; otherwise the warning reports its
		// absolute path and initialization stops.
		if (ValidationUtils.isEmpty(executableRelativePath) || (!new File(sunWtkFolder, executableRelativePath).exists())){
			EclipseEmulatorDebugPlugin.printWarningToErrorLog(EclipseEmulatorDebugPlugin.getDefault().getBundle(), new FileNotFoundException(new File(sunWtkFolder, executableRelativePath).getAbsolutePath()),
					EclipseEmulatorDebugPlugin.getDefault().getResourceBundleString(EmulatorsPreferenceInitializer.class, "defaultExecutableMissing.error"));			
			return;
		}
		
		if(needsGenericInitialization){
			rootPrefs.setToDefault("jump.j2me.wtkRoot");
		}
		
		// Passed to the JumpEmulator as read, even when empty.
		String executableArguments = emulatorPrefs.getDefaultString("default.arguments");			
		
		if(needsGenericInitialization){
			emulatorPrefs.setToDefault("jump.emulator.folder");
	
			IJumpDevicesCacheManager deviceManager = JumpDevicesUIPlugin.getCacheManager();
			Device device;
			try {
				// The lookup uses a no-op progress monitor. A DeviceException logs a warning and
				// returns before any emulator is added.
				device = deviceManager.getDeviceByID("100", new JumpCommonUIProgressMonitorAdapter(new NullProgressMonitor()));
			} catch (DeviceException e) {
				EclipseEmulatorDebugPlugin.printWarningToErrorLog(EclipseEmulatorDebugPlugin.getDefault().getBundle(), e,
						EclipseEmulatorDebugPlugin.getDefault().getResourceBundleString(EmulatorsPreferenceInitializer.class, "deviceService.error"));
				return;
			}
	
			// Combines the device, the WTK folder, the relative executable path and the default
			// arguments checked above.
			JumpEmulator jumpEmulator = new JumpEmulator(device, sunWtkFolder, executableRelativePath, executableArguments);
			
			EmulatorConfiguration emulatorConfiguration = EmulatorConfiguration.getInstance();
			emulatorConfiguration.addJumpEmulator(jumpEmulator);
			
			// Persisting after the add writes the new emulator into the plugin preferences
			// together with the existing configuration.
			emulatorConfiguration.storeEmulatorConfigurationToPreferences();
		}
	}
}

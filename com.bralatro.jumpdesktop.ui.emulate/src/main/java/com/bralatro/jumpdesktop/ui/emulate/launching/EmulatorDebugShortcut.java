/*
 * Builds, saves and starts a debug launch configuration for a target build folder. launch(IFolder)
 * first stores the folder in _targetBuildFolder, and createConfiguration reads it from there, so
 * that order must hold. The configuration collects the emulator script, the weaved source path,
 * the JAR plus the generic classpath, the property file, the JAD path and the device names.
 * launch(Object[]) maps each selected file to its parent folder. The ISelection and editor entry
 * points do nothing. Failures are reported through message dialogs.
 */
package com.bralatro.jumpdesktop.ui.emulate.launching;

import com.bralatro.jump.common.ui.utils.JumpCommonUIMessageUtils;
import com.bralatro.jumpdesktop.platform.core.util.WorkspaceUtils;
import com.bralatro.jumpdesktop.platform.internal.base.ITargetBuild;
import com.bralatro.jumpdesktop.platform.internal.base.devices.Device;
import com.bralatro.jumpdesktop.ui.emulate.EclipseEmulatorDebugPlugin;
import com.bralatro.jumpdesktop.ui.emulate.EmulatorConfiguration;
import com.bralatro.jumpdesktop.ui.emulate.IEmulatorPluginConstants;
import com.bralatro.jumpdesktop.ui.emulate.JumpEmulator;
import com.bralatro.jumpdesktop.ui.emulate.utils.EmulatorUtils;
import com.bralatro.jumpdesktop.ui.utils.JumpUtils;
import com.bralatro.jumpdesktop.ui.utils.ValidationUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.StringTokenizer;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.debug.ui.IDebugUIConstants;
import org.eclipse.debug.ui.ILaunchShortcut;
import org.eclipse.jdt.launching.IJavaLaunchConfigurationConstants;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorPart;

public class EmulatorDebugShortcut implements ILaunchShortcut, ILaunchConstants 
{
	/**
	 * Passed to EmulatorUtils.getEmulatorScript when the target folder has no stored script
	 * property.
	 */
	private File _emulatorConfigurationContainer;
	/**
	 * Overwritten on each launch(IFolder) call, so it always refers to the folder of the latest
	 * launch.
	 */
	private IFolder _targetBuildFolder;

	public EmulatorDebugShortcut (File emulatorConfigurationContainer) 
	{
		_emulatorConfigurationContainer = emulatorConfigurationContainer;
	}
  
	/**
	 * Notification from the IDE that a "Run As" action has been invoked on this LaunchShortcut.
	 * Parameter selection is the selection object from the Resources/Package viewer
	 */
	public void launch(ISelection selection, String mode) { /* do nothing */}

	public void launch(IEditorPart editor, String mode) { /* do nothing */ }

	/*
	 * Returns the last token of the last "MIDlet-1" line in the JAD file
	 */
	private static String findAppName(File jadFile)
	{
		// Stays null when no line matches or reading fails, because every exception is swallowed
		// below.
		String appName = null;

		try 
		{
			BufferedReader reader = new BufferedReader(new FileReader(jadFile));
			String line = null;

			while ((line = reader.readLine ()) != null)
			{
				// Any line containing the text matches, not only lines that start with it, and a
				// later match overrides an earlier one.
				if ((line.contains("MIDlet-1")))
				{
					// Splits on spaces and commas and keeps the last token. For example,
					// "MIDlet-1: Demo, /icon.png, com.x.Demo" gives "com.x.Demo".
					StringTokenizer tok = new StringTokenizer (line, " ,");
				
					while ((tok.hasMoreTokens())) 
					{
						appName = tok.nextToken();
					}		
				}	
			}
		}
		catch (Exception ex)
		{
			//TODO: Log error
		}		

		return appName;
	}

	private ILaunchConfiguration createConfiguration (EmulatorUtils.JadJarPair jadJar) 
	{
		// An invalid pair yields no configuration, and the caller treats that as an initialization
		// error.
		if (!jadJar.isValid())
		{
			return null;
		}

		ILaunchConfiguration config=null;

		try 
		{
			ILaunchConfigurationType configType = getEmulatorConfigType ();
			String appName = findAppName (jadJar.getJadFile());
			// The location of the folder's "weaved-src" subfolder becomes the EMULATED_SRC_PATH
			// attribute.
			IResource weavedSourceFolder=_targetBuildFolder.getFolder ("weaved-src");
			IPath srcPath=weavedSourceFolder.getLocation();
			ITargetBuild targetBuild = 
					(ITargetBuild)JumpUtils.getRelatedJumpEntity (_targetBuildFolder);
			String script = _targetBuildFolder.
					getPersistentProperty (IEmulatorPluginConstants.PPK_EMULATOR_SCRIPT);
			
			// A script stored on the folder wins. Otherwise one is derived from the target device,
			// and if that also fails, null is returned.
			if (script == null)
			{
				script = EmulatorUtils.getEmulatorScript (
							targetBuild.getTargetDevice ().getDevice(),
							_emulatorConfigurationContainer);
				
				if (script == null)
				{
					return null;
				}
			}
			
			String classesPath = jadJar.getJarFile().getAbsolutePath();
			//>>> Get classpath items from 'Jumplet' sub-projects, sub-project build folders and property file
			Object[] result = EmulatorUtils.prepareGenericInfo (_targetBuildFolder);
			// Element 0 of the generic info is the extra classpath, appended after the JAR with
			// the platform separator. For example, "/b/app.jar" plus "/lib/x.jar" gives
			// "/b/app.jar:/lib/x.jar" on Unix.
			if (!ValidationUtils.isEmpty ((String)result [0]))
			{
				classesPath += File.pathSeparator + (String)result [0];
			}
			
			// Element 1 is the device property file, and its absolute path is stored as a string.
			File propertyFileWithFullPath = (File)result [1];
			String propertyFile = 
				propertyFileWithFullPath.getAbsolutePath ();			
			//<<<
			IFile weavedSourceProjectDescriptorFile = _targetBuildFolder.getFolder ("weaved-src").getFile (".project");
			IProjectDescription weavedSourceProjectDescription = 
					WorkspaceUtils.getWorkspace().loadProjectDescription (weavedSourceProjectDescriptorFile.getLocation ());
			String projectName = weavedSourceProjectDescription.getName ();
			String launchConfigName = appName;
			// In the Eclipse API, a null container stores the configuration locally in the
			// workspace metadata. The app name serves both as the configuration name and as
			// EMULATED_CLASS.
			ILaunchConfigurationWorkingCopy wc = configType.newInstance (null, launchConfigName);
			wc.setAttribute (EMULATED_SCRIPT, script);
			wc.setAttribute (EMULATED_SRC_PATH, srcPath.toPortableString ());
			wc.setAttribute (EMULATED_CLASS, appName);
			wc.setAttribute (EMULATED_MIDLET_CLASSES, classesPath);
			wc.setAttribute (EMULATED_PROPERTY_FILE, propertyFile);
			wc.setAttribute (EMULATED_JADFILE, jadJar.getJadFile ().getAbsolutePath ());

			//TODO Check that these attributes are actually needed
			Device device = targetBuild.getTargetDevice ().getDevice();
			wc.setAttribute (EMULATED_DEVICE, device.getFriendlyName ());
			JumpEmulator je = 
					EmulatorConfiguration.getInstance ().getJumpEmulator (device.getDeviceId ());
			// An empty group name is stored when no JumpEmulator is configured for the device id.
			wc.setAttribute (EMULATED_GROUP, je == null ? "" : je.getToolkit ().getName ());

			wc.setAttribute (IJavaLaunchConfigurationConstants.ATTR_PROJECT_NAME, projectName);
			//TODO Find the exact meaning of this
			wc.setAttribute ("eclipseme.do_ota", false);
	
			//TODO Is this still needed?
			DebugUITools.setLaunchPerspective (
				configType, "run", "perspective_default");
			DebugUITools.setLaunchPerspective (
				configType, "debug", IDebugUIConstants.ID_DEBUG_PERSPECTIVE);
			
			// Any CoreException before or during the save leaves config null.
			config = wc.doSave();
		} 
		catch (CoreException e) 
		{
			//TODO Show error
		}
		  
		return config;
	}

	private static ILaunchConfigurationType getEmulatorConfigType() 
	{
		ILaunchManager lm=DebugPlugin.getDefault().getLaunchManager();
		return lm.getLaunchConfigurationType(LAUNCH_CONFIG_TYPE);
	}

	/**
	 * Shows the "error.nojar" information dialog when no valid debug JAD/JAR pair is found.
	 */
	public void launch (IFolder targetFolder, String mode) 
	{
		_targetBuildFolder = targetFolder;
		
		EmulatorUtils.JadJarPair jadJar = EmulatorUtils.getDebugJadJarPair (
				_targetBuildFolder);

		if (jadJar.isValid())
		{
			ILaunchConfiguration config = createConfiguration (jadJar);
			if (config == null)
			{
				JumpCommonUIMessageUtils.openError (
						EclipseEmulatorDebugPlugin.getDefault (), getClass (), 
						"initializeLaunchConfig.error");
				
				return;
			}
			
			// The launch gets no progress monitor. Any exception from it is both shown in a dialog
			// and written to the error log.
			try
			{
				//Launch debug session
				config.launch (mode, null);
			}
			catch (Exception e)
			{
				JumpCommonUIMessageUtils.openError (
						EclipseEmulatorDebugPlugin.getDefault (), getClass (), 
						"launchConfig.error");
				EclipseEmulatorDebugPlugin.printToErrorLog (
						EclipseEmulatorDebugPlugin.getDefault ().getBundle (),
						e, EclipseEmulatorDebugPlugin.getDefault ().
								getResourceBundleString (getClass (), 
								"launchConfig.error.message"));
			}
		}
		else
		{
			JumpCommonUIMessageUtils.openInformation (
				EclipseEmulatorDebugPlugin.getDefault (), getClass (), "error.nojar");
		}	  
	}

	/**
	 * A selection that is neither a file nor a folder leaves targetBuildFolder null. A file is
	 * assumed to sit directly in a folder, because its parent is cast to IFolder.
	 */
	void launch (Object[] selections, String mode) 
	{
		for (Object selection : selections)
		{
			IFolder targetBuildFolder = null;

			if (selection instanceof IFile)
			{
				targetBuildFolder = 
					(IFolder)IFile.class.cast (selection).getParent ();
			}
			else if (selection instanceof IFolder)
			{
				targetBuildFolder = IFolder.class.cast (selection);
			}
			launch (targetBuildFolder, mode);
		}
	}
}

/*
 * Starts an emulator run for a target folder. It picks the quick or the target JAD/JAR pair, then
 * chooses the emulator script, taking the folder's stored property first and deriving one from the
 * target device otherwise. It fills an EmulatorInfo and schedules a LaunchEmulatorJob in the
 * background. For a generic emulator script, the generic classpath and property file replace the
 * JAR path, and the Jumplets classpath from jump/jump.properties is prefixed.
 * getTargetFolderFromSelection walks up the resource parents to find the target folder.
 */
package com.bralatro.jumpdesktop.ui.emulate.launching;

import com.bralatro.jump.common.ui.utils.JumpCommonUIMessageUtils;
import com.bralatro.jumpdesktop.platform.core.util.WorkspaceUtils;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpPlatform;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpProject;
import com.bralatro.jumpdesktop.platform.internal.base.ITargetBuild;
import com.bralatro.jumpdesktop.platform.internal.base.devices.Device;
import com.bralatro.jumpdesktop.ui.emulate.EclipseEmulatorDebugPlugin;
import com.bralatro.jumpdesktop.ui.emulate.IEmulatorPluginConstants;
import com.bralatro.jumpdesktop.ui.emulate.internal.model.EmulatorInfo;
import com.bralatro.jumpdesktop.ui.emulate.jobs.LaunchEmulatorJob;
import com.bralatro.jumpdesktop.ui.emulate.utils.EmulatorUtils;
import com.bralatro.jumpdesktop.ui.utils.JumpUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

public class EmulatorRunner 
{
	/**
	 * Key matched at the start of a line in jump.properties.
	 */
	public static String CLASSPATH_ID_JUMPLET_J2ME = "JumpPlatform.jumplet.j2me.classpath";
	
	private File _emulatorConfigContainer;
	
	public EmulatorRunner (File emulatorConfigContainer)
	{
		_emulatorConfigContainer = emulatorConfigContainer;
	}

	public void runEmulator(IJumpPlatform jumpPlatform, IJumpProject jumpProject, IFolder targetFolder,boolean quick)
	{	
		if(targetFolder==null){
			JumpCommonUIMessageUtils.openError (
					EclipseEmulatorDebugPlugin.getDefault (), getClass (), 
					"targetFolder.error");
			return;
		}
		EmulatorUtils.JadJarPair jadJar=null;
		// Quick mode selects the quick JAD/JAR pair, and otherwise the target pair is used.
		if(quick){
			jadJar = EmulatorUtils.getQuickJadJarPair (
					targetFolder);
		}else{
			jadJar = EmulatorUtils.getTargetJadJarPair (
					targetFolder);
		}
		//Check
    	if (!jadJar.isValid())
    	{
    		JumpCommonUIMessageUtils.openError (
    				EclipseEmulatorDebugPlugin.getDefault (), getClass (), 
    				"jadJar.error");
    		
			return;
    	}
		
		//Determine target device - Default value
		Device targetDevice = null;
		ITargetBuild targetBuild = 
				(ITargetBuild)JumpUtils.getRelatedJumpEntity (
						targetFolder);
		// The device stays null without a target build or target device, and getEmulatorScript
		// then receives a null device.
		if ((targetBuild != null) && (targetBuild.getTargetDevice () != null))
		{
			targetDevice = targetBuild.getTargetDevice ().
					getDevice ();
		}
		
		//Get previously used Emulator script
		String emulatorScript = null;
		// A CoreException is ignored, which leaves the script null so it is derived from the
		// device.
		try 
		{
			emulatorScript = targetFolder.
					getPersistentProperty (IEmulatorPluginConstants.PPK_EMULATOR_SCRIPT);
		} 
		catch (CoreException e) 
		{
			// do nothing
		}
		
		//If still no script, determine it from the target device

		if (emulatorScript == null)
		{
			emulatorScript = EmulatorUtils.getEmulatorScript (
					targetDevice,
					_emulatorConfigContainer);
			
			// No script means a silent return, with no dialog.
			if (emulatorScript == null)
			{
				return;
			}
		}			
    	
    	String classesPath = jadJar.getJarFile().getAbsolutePath();
    	//>>> Get classpath items from 'Jumplet' sub-projects, sub-project build folders and property file
    	EmulatorInfo info = new EmulatorInfo ();
    	info._script= emulatorScript;
    	info._jadFile = jadJar.getJadFile ();
    	info._jarFile = jadJar.getJarFile ();
    	// This is the JAR's absolute path, and it stays the classpath unless the generic branch
    	// below replaces it.
    	info._classpath = classesPath == null ? "" : classesPath;
    	//Check Emulator script type to see if it's a generic Jump emulator script
    	if (EmulatorUtils.isGenericEmulatorScriptFile (emulatorScript))
    	{
    		// For a generic script, this overwrites the JAR path set above.
    		Object[] result = EmulatorUtils.prepareGenericInfo (targetFolder);
    		//Use the generic classpath items
    		info._classpath = (String)result [0]; 
       		//Device properties file
    		info._propertyFile = (File)result [1];
    		
    		//Add Jumplets' JARs
    		String jumpletsClasspath = getJumpletsClasspath (targetFolder.getLocation ().toFile ());
    		if (jumpletsClasspath != null)
    		{
    			// The two parts are joined with no separator. For example, "a.jar;" + "b.jar"
    			// gives "a.jar;b.jar".
    			info._classpath = jumpletsClasspath + info._classpath;
    		}
    	}
    	//<<<
    	//Run emulator
    	LaunchEmulatorJob job = new LaunchEmulatorJob (info);
    	// Returns at once, and the emulator runs on the job's own thread.
    	job.schedule ();
	}

	/**
	 * Returns the text after the first "=" on the first line that starts with the key. For
	 * example, "JumpPlatform.jumplet.j2me.classpath=/x/a.jar:" gives "/x/a.jar:". Spaces are not
	 * trimmed. The result is null if the file is missing or unreadable or has no matching line.
	 */
	public String getJumpletsClasspath (File targetFolder)
	{
		//Get classpath defined in '<target-folder>/jump/jump.properties'
		//and find Jumplets classpath

		String classPath = null;
		File jumpProperties = new File (
			targetFolder, "jump" + File.separator + "jump.properties");

		try 
		{
			BufferedReader in = new BufferedReader (new FileReader (jumpProperties));
			String line = null;

			while ((line = in.readLine ()) != null)
			{
				if (line.startsWith (CLASSPATH_ID_JUMPLET_J2ME))
				{
					classPath = line.substring (line.indexOf ("=") + 1);
					break;
				}
			}
		}
		catch (Exception ex)
		{
			//Log exception
		}

		return classPath;
	}

	/**
	 * Starts with the resource itself and returns the first resource, walking up to the root, that
	 * WorkspaceUtils accepts as a Jump target folder. That resource is cast to IFolder, and null
	 * is returned if none matches.
	 */
	public static IFolder getTargetFolderFromSelection (IResource selectedResource)
	{
		IResource parent = selectedResource;
		
		do
		{
			if (WorkspaceUtils.isJumpTargetFolder (parent))
			{
				return (IFolder)parent;
			}
			parent = parent.getParent ();
		}
		while (parent != null);
		
		return null;
	}
}

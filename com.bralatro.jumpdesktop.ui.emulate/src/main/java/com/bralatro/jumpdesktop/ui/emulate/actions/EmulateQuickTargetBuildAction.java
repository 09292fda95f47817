/*
 * Quick emulation of a target build that has already been packaged. Instead of rebuilding, it
 * unpacks the existing JAR, overlays freshly preverified classes from the weaved-src project's bin
 * folder, repacks the JAR and JAD into a quick-emulate folder, and then starts the emulator.
 * emulate() calls checkIfAlreadyJumped, which loads _targetJadJarPair and reports an error if the
 * pair is incomplete. It then calls createQuickJumpJadJar, which clears that field on a
 * CoreException, and launches EmulatorRunner only while the field is still set. The two static
 * helpers turn a Java project's resolved classpath into the path-separated string the preverifier
 * needs.
 */
package com.bralatro.jumpdesktop.ui.emulate.actions;

import com.solviza.coreserv.fileutil.JarUtil;
import com.bralatro.jump.common.ui.AbstractJumpCommonUIPlugin;
import com.bralatro.jump.common.ui.utils.JumpCommonUIMessageUtils;
import com.bralatro.jumpdesktop.platform.core.util.WorkspaceUtils;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpEnvironment;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpPlatform;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpProject;
import com.bralatro.jumpdesktop.platform.sdk.IJadFile;
import com.bralatro.jumpdesktop.platform.sdk.JadFile;
import com.bralatro.jumpdesktop.ui.JddUiException;
import com.bralatro.jumpdesktop.ui.JumpDesktopUIPlugin;
import com.bralatro.jumpdesktop.ui.emulate.EclipseEmulatorDebugPlugin;
import com.bralatro.jumpdesktop.ui.emulate.launching.EmulatorRunner;
import com.bralatro.jumpdesktop.ui.emulate.utils.EmulatorUtils;
import com.bralatro.jumpdesktop.ui.utils.PreverifierUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;

public class EmulateQuickTargetBuildAction 
	extends EmulateTargetBuildAction {
	
	/**
	 * Shared state between steps: set by checkIfAlreadyJumped, nulled by createQuickJumpJadJar
	 * after a CoreException, and read by emulate() to decide whether to launch.
	 */
	private EmulatorUtils.JadJarPair _targetJadJarPair = null;
	
    public EmulateQuickTargetBuildAction(IFolder targetFolder) {
    	this(targetFolder, null);
    }

    /**
     * index may be null, which gives the unindexed action.
     */
    public EmulateQuickTargetBuildAction(IFolder targetFolder, Integer index) {
        super(targetFolder, index);
    }

	@Override
	protected void emulate() {
        if(_targetFolder != null) {
        	/*
        	 * Make sure the quick emulate folder exists.
        	 */
            File quickJarDir = new File(
            					_targetFolder.getLocation().toOSString(), 
            					IJumpEnvironment.JUMP_PROJECT_QUICK_EMULATE_JADJAR_DIR);
            // mkdirs does nothing when the folder already exists, so repeated runs reuse it.
            quickJarDir.mkdirs();
        	
        	boolean alreadyJumped = checkIfAlreadyJumped();
            if(alreadyJumped) {
            	createQuickJumpJadJar(quickJarDir.toString());
            	// Null only after a CoreException; an IOException during packaging is reported but
            	// leaves the pair set, so the emulator is still launched.
            	if(_targetJadJarPair == null) {
            		return;
            	}
            	
	        	// Emulate
	            EmulatorRunner emulatorRunner = new EmulatorRunner(
	            		EclipseEmulatorDebugPlugin.getEmulatorConfigurationParent(
	            				AbstractJumpCommonUIPlugin.getActiveWorkbenchShell()));
	            IJumpPlatform jumpplatform = EclipseEmulatorDebugPlugin.getJumpPlatform();
		        try {
					IJumpProject jumpProject = JumpDesktopUIPlugin.getJumpProject(_targetFolder.getProject());
					// Failures from the runner are passed to handleException instead of
					// propagating out of the action.
					emulatorRunner.runEmulator(
							jumpplatform, 
							jumpProject, 
							_targetFolder, 
							true);
				} catch (JddUiException e) {
					handleException(e);
				}
            }
        }
	}
	
	private boolean checkIfAlreadyJumped() {
                
        // Verify that .jad or .jar files are not missing.
    	_targetJadJarPair = EmulatorUtils.getTargetJadJarPair(_targetFolder);
    	// Fails when either the .jad or the .jar is missing; emulate() then stops without
    	// packaging anything.
    	if(!_targetJadJarPair.isValid()) {
    		JumpCommonUIMessageUtils.openError(
    				EclipseEmulatorDebugPlugin.getDefault(), 
    				this.getClass(), 
    				"nojump.error");
    		return false;
    	}
    	
    	return true;
	}
	
	private void createQuickJumpJadJar(String quickJarDir) {
		try {
			IResource resource;
			// weaved-src holds its own .project descriptor; its name selects the workspace project
			// whose classpath is used, and its bin subfolder supplies the compiled classes.
			resource = _targetFolder.getFolder("weaved-src");
			
			IPath srcPath = resource.getLocation();
			IFile weavedSourceProjectDescriptorFile =
					_targetFolder.getFolder("weaved-src").getFile(".project");
			
			IProjectDescription weavedSourceProjectDescription =
					WorkspaceUtils.getWorkspace().loadProjectDescription(
							weavedSourceProjectDescriptorFile.getLocation());
			String projectName = weavedSourceProjectDescription.getName();
			// Looked up by name only, so the weaved project must be present in the workspace under
			// the name in its descriptor.
			IProject project = WorkspaceUtils.findProject(projectName);
			IJavaProject javaProject = JavaCore.create(project);
			
			// Create classpath from all the jars.
			String classPathsAsPathSeparatedString = 
					EmulateQuickTargetBuildAction
						.getClassPathsAsPathSeparatedString(
								EmulateQuickTargetBuildAction.getRawAbsoluteClassPathEntries(javaProject));
			
	    	EmulatorUtils.JadJarPair jadJarPair = 
	    			EmulatorUtils.getTargetJadJarPair(_targetFolder);
	    	
			// Scratch folders under jump.context/packagingContext of the target folder; the "/"
			// mixed with File.separator is also accepted as a separator on Windows.
			File quickJarInput = new File(
					_targetFolder.getLocation().toOSString(),
					File.separator+"jump.context" +File.separator+ "packagingContext" +"/quickJarInput");
			File quickJarPrevOutput = new File(
					_targetFolder.getLocation().toOSString(),
					File.separator+"jump.context" +File.separator+ "packagingContext" +"/quickJarPrevOutput");
	    	
			try {
				// Leftovers from an earlier run are cleared first; deletion failures are ignored
				// and mkdirs reuses whatever remains.
				try {
					FileUtils.deleteDirectory(quickJarInput);
				} catch (IOException e) {}
				try {
					FileUtils.deleteDirectory(quickJarPrevOutput);
				} catch (IOException e) {}
				quickJarInput.mkdirs();
				quickJarPrevOutput.mkdirs();
				
		    	// The original JAR is unpacked so that resources and the manifest are kept; only
		    	// class files are replaced by the overlay below.
		    	JarUtil.unJar(jadJarPair.getJarFile().toString(), 
		    				quickJarInput.toString());
				File binDir = srcPath.append("bin").toFile();
				
		    	String preverDirString =
						JumpDesktopUIPlugin.getJumpletProperties().get("Preverifier Dir");
				File preverifierDir = new File(preverDirString);
				
				PreverifierUtils preverifierUtils = 
						new PreverifierUtils(preverifierDir, classPathsAsPathSeparatedString);
				preverifierUtils.preverify(
						binDir, 
						quickJarPrevOutput);
				
				// Copy into place.
				FileUtils.copyDirectory(
						quickJarPrevOutput,
						quickJarInput);
				
				// The new JAR keeps the original file name but is written into the quick-emulate
				// folder.
				String jarPath = quickJarDir+File.separator+jadJarPair.getJarFile().getName();
				JarUtil.jar(
						jarPath,
						quickJarInput.toString());
				File quickJadFile = new File(quickJarDir, jadJarPair.getJadFile().getName());
				FileUtils.copyFile(
						jadJarPair.getJadFile(), 
						quickJadFile);
				IJadFile jadFile = JadFile.openJadFile(quickJadFile);
				// The JAD is copied beside the new JAR and its MIDlet-Jar-Size is set to the size
				// of the repacked JAR, then written back over the copy.
				jadFile.addEntry("MIDlet-Jar-Size", ""+jadFile.jarSize(jarPath));
				jadFile.write(jadFile.getJadFilePointer().getAbsolutePath());
			} catch (IOException e) {
				handleException(new JddUiException(JddUiException.JUMP_UI_TRY_EXCEPTION, e));
			} finally {
				// The unpacked input is always removed; quickJarPrevOutput stays until the next
				// run clears it.
				try {
					FileUtils.deleteDirectory(quickJarInput);
				} catch (IOException e) {}
			}
		} catch (CoreException e) {
			handleException(new JddUiException(JddUiException.JUMP_UI_TRY_EXCEPTION, e));
			// Only a CoreException clears the pair; an IOException does not.
			_targetJadJarPair = null;
		}
	}

	/**
	 * Unresolved classpath variables are skipped (the true flag). Entry paths are used as file
	 * system paths, libraries also resolved through the workspace when they name a workspace resource, and
	 * only those existing on disk are kept.
	 */
	public static List<File> getRawAbsoluteClassPathEntries(IJavaProject javaProject) 
	throws JavaModelException {
		ArrayList<File> classPaths = new ArrayList<File>();
		IClasspathEntry [] classpathEntries = javaProject.getResolvedClasspath(true);
		javaProject.getProject().getLocation();
		for (IClasspathEntry entry: classpathEntries) {
			IPath path = entry.getPath();
			File pathFile = path.toFile();
			// Entries found on disk as-is are kept directly. Other entry kinds whose path only
			// exists inside the workspace, such as a source folder like /proj/src, are dropped
			// unless that path also exists on the file system.
			if(!pathFile.exists() && entry.getEntryKind() == IClasspathEntry.CPE_LIBRARY) {
				IResource member = WorkspaceUtils.getWorkspace().getRoot().findMember(path);
				if(member != null && member.getLocation() != null) {
					pathFile = member.getLocation().toFile();
				}
			}
			if(pathFile.exists()) {
				classPaths.add(pathFile);
			}
		}
		return classPaths;
	}
	
	/**
	 * Joins absolute paths with File.pathSeparator: [C:\a.jar, C:\b.jar] becomes
	 * "C:\a.jar;C:\b.jar" on Windows, and ":" is used elsewhere; an empty list gives an empty
	 * string.
	 */
	public static String getClassPathsAsPathSeparatedString(List<File> classPaths) {
		StringBuilder sb = new StringBuilder();
		boolean first = true;
		for (File file: classPaths) {
			if(!first) {
				sb.append(File.pathSeparator);
			}
			first = false;
			sb.append(file.getAbsolutePath());
		}
		return sb.toString();
	}
	
}

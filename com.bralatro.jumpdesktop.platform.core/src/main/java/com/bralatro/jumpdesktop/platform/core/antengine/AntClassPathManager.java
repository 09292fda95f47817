package com.bralatro.jumpdesktop.platform.core.antengine;

import com.bralatro.jump.common.core.exceptions.JumpBaseException;
import com.bralatro.jumpdesktop.platform.internal.base.ITargetBuild;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaModelException;

public class AntClassPathManager {

	public AntClassPathManager() {
	}
	
	/**
	 * Get the Java Build Path entries for this project in raw format (e.g. could
	 * be relative or absolute path, entry could represent folder or single
	 * files). Child directories are not followed.
	 * 
	 * @param javaProject
	 * @return the class path entries as files
	 * @throws JumpBaseException
	 */
	public static List<File> getRawAbsoluteClassPathEntries(IJavaProject javaProject)
			throws JumpBaseException {
		ArrayList<File> classPaths = new ArrayList<File>();
		try {
			// include JRE
			IClasspathEntry[] classpathEntries = javaProject.getResolvedClasspath(false);

			// An entry that neither exists on disk nor matches a workspace member is dropped
			// silently, so the result can be shorter than the resolved classpath.
			for (IClasspathEntry entry : classpathEntries) {
				// Supports library locations that begin with
				// workspace-relative
				// path fragments (e.g. /projectX/someFolder) and absolute
				// path
				// fragments (e.g. C:\someFolder).
				IPath path = entry.getPath();

				// Get File for this entry
				File pathFile = path.toFile();

				// Check for File existence.
				if (pathFile.exists()) {
					// Absolute path fragment already exists as a disk
					// file/folder.
					classPaths.add(pathFile);
				} else {
					// No File at absolute path; try eclipse resource at
					// workspace-relative location.
					IResource resource = ResourcesPlugin.getWorkspace().getRoot().findMember(path);

					if (resource != null) {
						// The member's project-relative part is appended to its owning project's
						// location, e.g. /projectX/someFolder becomes <projectX
						// location>/someFolder.
						File newPathFile = resource.getProject().getLocation().append(resource.getProjectRelativePath())
								.toFile();
						classPaths.add(newPathFile);
					}

				}
			}
		} catch (JavaModelException e) {
			e.printStackTrace();
			// Wrapped so callers only ever handle JumpBaseException.
			throw new JumpBaseException(e);
		}

		return classPaths;
	}
	
	/**
	 * Reads JumpPlatform.jump.finalClassPath from jump.properties in the target build's ant
	 * directory. A missing file, a read error and an absent key all raise the same exception,
	 * whose message tells the user to jump first.
	 */
	public static String getEmulatorClassPath(ITargetBuild targetBuild )  throws JumpBaseException
	{
		Properties jumpProperties = new Properties();
		
		File rootDir = targetBuild.getAntDirectory();
		File jumpPropertyFile = new File(rootDir,"jump.properties");
		 // Load properties from the jump property file in the ant directory
        try (BufferedInputStream buffInput = new BufferedInputStream(
            new FileInputStream(jumpPropertyFile)))
        {  
            jumpProperties.load(buffInput);  
          
        }  
        catch (FileNotFoundException e)  
        {  
        	throw new JumpBaseException("Failed to get emulator classpath, must jump before emulating.");  
        }  
      
        catch(IOException e) 
        {  
        	throw new JumpBaseException("Failed to get emulator classpath, must jump before emulating.");  
        } 
        String finalClasspath = jumpProperties.getProperty("JumpPlatform.jump.finalClassPath");
        // getProperty returns null only when the key is absent.
        if (finalClasspath == null){
        	throw new JumpBaseException("Failed to get emulator classpath, must jump before emulating.");  
        }
        
        
        
		return finalClasspath;
	}

}

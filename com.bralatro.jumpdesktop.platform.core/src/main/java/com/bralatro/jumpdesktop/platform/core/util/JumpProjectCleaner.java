/*
 * Walks a project directory four levels deep and deletes generated output from each target folder.
 * The root counts only if it holds a jump.project file. Below it, each subdirectory is a reference
 * device, each of its subdirectories a reference label, and each label subdirectory holding
 * target.config.jfm a target folder. The progress monitor shows the current name at each level.
 * One StringBuilder holds the path prefix, which setLength cuts back before each sibling is
 * appended.
 */
package com.bralatro.jumpdesktop.platform.core.util;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;

public class JumpProjectCleaner {
	
	/**
	 * Paths relative to a target folder; a directory among them is deleted with its whole
	 * contents.
	 */
	public static final String[] TARGET_DELETE_LIST = new String[] {"jump.context", "weaved-src/bin"};
	static Logger logger = Logger.getLogger(JumpProjectCleaner.class);
	
	public static void cleanProject(File jumpProjectRoot, IProgressMonitor progressMonitor) {
		// A null monitor is replaced so the setTaskName calls below need no null checks.
		if (progressMonitor == null)
			progressMonitor = new NullProgressMonitor();

		StringBuilder name = new StringBuilder();
		
		if (isValidJumpProject(jumpProjectRoot)) {
			progressMonitor.setTaskName("Cleaning Project Root - " + jumpProjectRoot.getName());
			name.append(jumpProjectRoot.getName()).append('/');
			int rootLength = name.length();

			cleanProjectRoot(jumpProjectRoot);
			File[] referenceDevices = jumpProjectRoot.listFiles();
			for (int i=0;i<referenceDevices.length;i++)
				if (referenceDevices[i].isDirectory()) {
					
					
					progressMonitor.setTaskName("Cleaning Reference Devices - " + referenceDevices[i].getName());
					// Truncating to the saved length drops the previous sibling's segment, so
					// "proj/devA/" becomes "proj/" before "devB/" is added.
					name.setLength(rootLength);
					name.append(referenceDevices[i].getName()).append('/');					
					int deviceLength = name.length();
					
					cleanReferenceDevice(referenceDevices[i]);
					
					File[] referenceLabels = referenceDevices[i].listFiles();
					for (int j=0;j<referenceLabels.length;j++)
						if (referenceLabels[j].isDirectory()) {
							
							progressMonitor.setTaskName("Cleaning Reference Labels - " + referenceLabels[j].getName());
							name.setLength(deviceLength);
							name.append(referenceLabels[j].getName()).append('/');
							int labelLength = name.length();

							cleanReferenceLabel(referenceLabels[j]);
							
							File[] targets = referenceLabels[j].listFiles();
							for (int k=0;k<targets.length;k++) {
								// Only subdirectories containing target.config.jfm are cleaned;
								// other label subdirectories are ignored.
								if (targets[k].isDirectory() && isTargetFolder(targets[k])) {
									
									name.setLength(labelLength);
									name.append(targets[k].getName());
									
									progressMonitor.setTaskName("Cleaning Target Folder - " + name.toString());
									
									cleanTargetFolder(targets[k]);
								}
							}							
						}
				}
		}		
	}

	private static void cleanProjectRoot(File folder) {
		
	}
	
	private static void cleanReferenceDevice(File folder) {
		
	}
	
	private static void cleanReferenceLabel(File folder) {
		
	}
	
	private static void cleanTargetFolder(File targetFolder) {
		// A missing entry is skipped, and a failed delete is only printed, so the remaining
		// entries are still tried.
		for (int i=0;i<TARGET_DELETE_LIST.length;i++) {
			File fileToDelete = new File(targetFolder, TARGET_DELETE_LIST[i]);
			if (fileToDelete.exists()) {
				if (fileToDelete.isDirectory()) {
					try {
						FileUtils.forceDelete(fileToDelete);
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					try {
						FileUtils.forceDelete(fileToDelete);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * True only when the folder exists and contains target.config.jfm.
	 */
	public static boolean isTargetFolder(File targetFolder) {
		boolean ret = false;
		if (targetFolder.exists()) {
			File configFile = new File(targetFolder, "target.config.jfm");
			if (!configFile.exists())
				return false;
			else
				ret = true;
		}
		return ret;
	}	
	
	/**
	 * True only when the directory exists and contains a jump.project file.
	 */
	public static boolean isValidJumpProject(File jumpProjectRoot) {
		boolean ret = false;
		if (jumpProjectRoot.exists()) {
			File dotProjectFile = new File(jumpProjectRoot, "jump.project");
			if (!dotProjectFile.exists())
				return false;
			else
				ret = true;
		}
		return ret;
	}


	public static void main(String[] args) {
		cleanProject(new File("D:\\dev\\manhattan\\runtime-EclipseApplication\\email_jump"), new NullProgressMonitor());
	}
}

package com.bralatro.jumpdesktop.platform.core;

import com.solviza.coreserv.fileutil.FileUtil;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpWorkspace;

import java.io.File;

import org.apache.log4j.Logger;

/**
 *
 * Represents a directory where JUMP can create files
 *
 */
public class JumpWorkspace implements IJumpWorkspace {

	static Logger logger = Logger.getLogger(JumpWorkspace.class);

	private File workspaceDir;

	public JumpWorkspace(File workspaceDir) {
		this.workspaceDir = workspaceDir;
		
		// The directory is created as soon as the workspace is built, so callers can write into it
		// right away. mkdir creates only the last path level, so the parent must already exist.
		makeWorkspace();
	}

	@Override
	public File getWorkspaceDirectory() {
		return workspaceDir;
	}

	// Maybe instead of checking if dir exists and create, we could just create it always and get back if the dir already existed.
	// For Java, just checking does not eliminate the issue since some other process can create the same dir right after we
	// checked that it does not yet exist.
	// Also, if we check for existence, then create, that's one more access to disk. Can be avoided.
	public void makeWorkspace() {
		if(! workspaceDir.exists()) {
			logger.debug("Workspace directory does not exist");
			
			// A false result, such as when the parent is missing, is not logged or raised. Callers
			// still get a workspace whose directory may not exist.
			if(workspaceDir.mkdir()) {
				logger.debug("Workspace directory created");
			}
		}
	}
	
	public void clearWorkspace() {
		FileUtil.deleteDir(workspaceDir.getAbsolutePath());
	}
}

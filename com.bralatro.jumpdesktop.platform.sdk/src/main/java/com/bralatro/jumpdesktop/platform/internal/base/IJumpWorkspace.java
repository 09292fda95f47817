/*
 * Single accessor for the directory that holds the platform's Jump projects.
 */
package com.bralatro.jumpdesktop.platform.internal.base;

import java.io.File;

/**
 * The directory where the platform keeps its Jump projects.
 */
public interface IJumpWorkspace {

	public File getWorkspaceDirectory();
}

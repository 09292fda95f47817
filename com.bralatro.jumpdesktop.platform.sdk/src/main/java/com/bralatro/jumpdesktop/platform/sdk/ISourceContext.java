/*
 * Exposes the source directory and, separately, the JAD file that the transformed application
 * targets.
 */
package com.bralatro.jumpdesktop.platform.sdk;

import java.io.File;

/**
 * The sources (and target JAD) of the application being jumped.
 */
public interface ISourceContext {

	public File getSourceCodeContextDir();

	public IJadFile getTargetJadFile();
}

/*
 * Exposes one directory: where the jumped application's resources lie.
 */
package com.bralatro.jumpdesktop.platform.sdk;

import java.io.File;

/**
 * The resources of the application being jumped.
 */
public interface IResourceContext {

	public File getResourceContextDir();
}

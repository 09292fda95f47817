/*
 * Exposes one directory: where the jumped application's packaging output lies.
 */
package com.bralatro.jumpdesktop.platform.sdk;

import java.io.File;

/**
 * The packaging (JAR/JAD) directory of the application being jumped.
 */
public interface IPackagingContext {

	public File getPackagingContextDir();
}

/*
 * Exposes one directory: where the jumped application's compiled classes lie.
 */
package com.bralatro.jumpdesktop.platform.sdk;

import java.io.File;

/**
 * The compiled classes of the application being jumped.
 */
public interface IBytecodeContext {

	public File getByteCodeContextDir();
}

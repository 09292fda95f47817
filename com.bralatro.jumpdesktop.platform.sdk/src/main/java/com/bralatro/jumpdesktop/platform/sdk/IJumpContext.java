/*
 * Read-only view of a jump: string properties by key, the root and dist directories, and the
 * monitor that records jumplet results.
 */
package com.bralatro.jumpdesktop.platform.sdk;

import com.bralatro.jumpdesktop.platform.internal.base.IJumpStatusMonitor;

import java.io.File;

/**
 * The context of one jump, shared by its tasks and jumplets (Ant reference "jump.context").
 */
public interface IJumpContext {

	public String getJumpProperty(String key);

	public File getJumpRootDir();

	public File getDistDir();

	public IJumpStatusMonitor getJumpStatusMonitor();
}

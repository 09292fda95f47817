/*
 * Progress and cancellation callbacks that core operations report through without depending on the
 * Eclipse runtime.
 */
package com.bralatro.jump.common.core;

/**
 * Progress monitor handed to the Jump core operations, free of the Eclipse runtime.
 */
public interface IJumpCommonCoreProgressMonitor {

	public void beginTask(String name, int totalWork);

	public void subTask(String name);

	public void done();

	public boolean isCanceled();
}

/*
 * Adapts an Eclipse IProgressMonitor to the core IJumpCommonCoreProgressMonitor by forwarding each
 * call unchanged. Core code can then report progress and poll for cancellation without depending
 * on Eclipse runtime types.
 */
package com.bralatro.jump.common.ui.jobs;

import org.eclipse.core.runtime.IProgressMonitor;

import com.bralatro.jump.common.core.IJumpCommonCoreProgressMonitor;

/**
 * Hands an Eclipse progress monitor to the Jump core operations.
 */
public class JumpCommonUIProgressMonitorAdapter implements IJumpCommonCoreProgressMonitor {

	private IProgressMonitor _monitor;

	public JumpCommonUIProgressMonitorAdapter(IProgressMonitor monitor) {
		_monitor = monitor;
	}

	public void beginTask(String name, int totalWork) {
		_monitor.beginTask(name, totalWork);
	}

	public void subTask(String name) {
		_monitor.subTask(name);
	}

	public void done() {
		_monitor.done();
	}

	public boolean isCanceled() {
		return _monitor.isCanceled();
	}
}

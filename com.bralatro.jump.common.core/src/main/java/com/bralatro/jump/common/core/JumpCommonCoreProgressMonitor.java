/*
 * No-op monitor: every report is ignored and isCanceled is always false, so any operation given it
 * runs to the end.
 */
package com.bralatro.jump.common.core;

/**
 * Monitor for callers that show no progress and never cancel.
 */
public class JumpCommonCoreProgressMonitor implements IJumpCommonCoreProgressMonitor {

	public void beginTask(String name, int totalWork) {
	}

	public void subTask(String name) {
	}

	public void done() {
	}

	public boolean isCanceled() {
		return false;
	}
}

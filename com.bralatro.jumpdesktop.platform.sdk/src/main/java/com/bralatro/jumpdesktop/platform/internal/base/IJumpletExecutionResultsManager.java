/*
 * Bookkeeping for cached jumplet results. Most methods take the same key: project title, reference
 * id, target id, jumplet id and revision.
 */
package com.bralatro.jumpdesktop.platform.internal.base;

import com.bralatro.jump.common.core.exceptions.JumpBaseException;

import java.io.File;

/**
 * Keeps the results of jumplet executions, per project title, reference, target and jumplet
 * revision, so an unchanged jumplet can be taken from the cache.
 */
public interface IJumpletExecutionResultsManager {

	public boolean isJumpletResultsValid(String title, String refId, String targetId, String jumpletId, String revision);

	public void setJumpletResultsOutOfDate(String title, String refId, String targetId, String jumpletId, String revision);

	/**
	 * A shorter form that marks results out of date by jumplet id and revision alone.
	 */
	public void setJumpletResultsOutOfDate(String jumpletId, String revision);

	/**
	 * Returns, as a string path, where the cached results for one full key are kept.
	 */
	public String getResultsCacheLocation(String title, String refId, String targetId, String jumpletId, String revision);

	public File getControlFile(String title, String refId, String targetId);

	/**
	 * Whether the jumplet changed since its last run is asked separately from whether its cached
	 * results are valid.
	 */
	public boolean isJumpletModifiedSinceLastExecution(String title, String refId, String targetId, String jumpletId, String revision);

	/**
	 * Clearing the cache can fail with a checked JumpBaseException.
	 */
	public void cleanCache() throws JumpBaseException;
}

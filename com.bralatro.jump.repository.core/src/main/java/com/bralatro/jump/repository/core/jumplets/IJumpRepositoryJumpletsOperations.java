package com.bralatro.jump.repository.core.jumplets;

import java.io.File;

import com.bralatro.jump.repository.core.exceptions.JumpRepositoryServiceException;

/**
 * Jumplet operations on the remote repository.
 */
public interface IJumpRepositoryJumpletsOperations {

	/**
	 * Checks a jumplet revision out of the repository into the cache: its files end up in
	 * <code>cacheDir/jumpletId/revision</code>.
	 */
	public void downloadJumpletToCache(File cacheDir, String jumpletId, String revision)
			throws JumpRepositoryServiceException;
}

/*
 * Checks that deleting a jumplet's only cached revision leaves it with no latest revision, so the
 * lookup throws JumpBaseException.
 */
package com.bralatro.jumpdesktop.platform.core;

import com.bralatro.jump.common.core.exceptions.JumpBaseException;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

public class JumpletCacheManagerFileSystemTest {

	/** After its only revision is deleted, a jumplet has no latest revision: the declared error. */
	@Test(expected = JumpBaseException.class)
	public void noLatestRevisionAfterTheOnlyOneIsDeleted() throws Exception {
		File cache = new File("target/jumplet-cache-test").getAbsoluteFile();
		FileUtils.deleteDirectory(cache);
		// The cache is laid out as <id>/<revision>, so this creates jumplet stamp with revision 1;
		// the directory is deleted first so that an earlier run leaves nothing behind.
		new File(cache, "stamp/1").mkdirs();
		JumpletCacheManagerFileSystem cacheManager = new JumpletCacheManagerFileSystem(cache);
		cacheManager.deleteJumplet("stamp", "1");
		cacheManager.getJumpletLatestRevisionNumber("stamp");
	}
}

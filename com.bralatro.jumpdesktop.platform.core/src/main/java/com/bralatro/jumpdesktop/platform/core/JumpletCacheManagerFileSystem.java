/*
 * Maps jumplet ids and revision folder names onto directories under one cache root, laid out as
 * root/id/revision. A revision folder either holds the jumplet itself (jar, lib, build.xml) or
 * only a .local file whose text is the absolute path of a directory elsewhere. The lookups follow
 * that link unless called with useLocalPaths false. The "ForAnt" variants build path strings that
 * start with an Ant property placeholder for the container, or give absolute paths when the
 * revision is a shortcut. Other methods create or repoint shortcuts, delete revisions or whole
 * jumplets, prune the cache and mark a revision out of date with a marker file; all state lives on
 * disk, so every call reads the file system afresh.
 */
package com.bralatro.jumpdesktop.platform.core;

import com.bralatro.jump.common.core.exceptions.JumpBaseException;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpletCacheManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Set;

import org.apache.commons.io.FileUtils;

// Examples of root path:
// /a/b/jumplet_cache/caesar_college_jumplet_id/js553
// /a/b/jumplet_local/caesar_college_jumplet_id/js553/caesar_college_jumplet_id.jar
public class JumpletCacheManagerFileSystem implements IJumpletCacheManager {

	/**
	 * Base for every path built here; it is not checked or created by this class.
	 */
	private File jumpletCacheRoot = null;

	private static final String LOCAL_LINK_FILE_NAME = ".local";
	private static final String OUT_OF_DATE_FILE_NAME = ".outofdate";

	/**
	 * Only stores the root, so lookups throw JumpBaseException until the expected folders exist on
	 * disk.
	 */
	public JumpletCacheManagerFileSystem(File jumpletCacheRoot)
			throws JumpBaseException {
		this.jumpletCacheRoot = jumpletCacheRoot;
	}

	@Override
	public File getJumpletRootDirectory(String jumpletId, String revisionFolderId)
			throws JumpBaseException {

		File jumpletRoot = new File(this.jumpletCacheRoot, jumpletId);

		// A null revision is rejected here, before it can reach new File(parent, null), which
		// would throw NullPointerException instead of JumpBaseException.
		if (!jumpletRoot.exists() || revisionFolderId == null || revisionFolderId.isEmpty()) {
			throw new JumpBaseException(
					"cannot find Jumplet root directory for " + jumpletId + " and revision " + revisionFolderId);
		}

		File jumpletRevisionRoot = new File(jumpletRoot, revisionFolderId);

		if (!jumpletRevisionRoot.exists()) {
			throw new JumpBaseException(
					"cannot find Jumplet root directory for " + jumpletId + " and revision " + revisionFolderId);
		}

		// Check for .local
		File localLinkFile = new File(jumpletRevisionRoot, LOCAL_LINK_FILE_NAME);

		// The link target replaces the revision path as a whole and is not checked for existence;
		// e.g. a .local holding /home/dev/calc makes the lookup for calc/4 return /home/dev/calc.
		if(localLinkFile.exists()) {
			try {
				// A null charset makes commons-io use the platform default, matching how the link
				// file is written below.
				String linkString = FileUtils.readFileToString(localLinkFile, (Charset)null);
				jumpletRevisionRoot = new File(linkString);
			} catch (IOException e) {
				throw new JumpBaseException("unable to open .local file for " + jumpletId + " and revision " +
						revisionFolderId);
			}
		}

		return jumpletRevisionRoot;
	}

	// Without local paths the .local link is not followed
	@Override
	public File getJumpletRootDirectory(String jumpletId, String revisionFolderId, boolean useLocalPaths)
				throws JumpBaseException {
		// With local paths this is exactly the two-argument lookup; otherwise the cache's own
		// revision folder is returned, even when it holds only a .local file.
		if(useLocalPaths) {
			return getJumpletRootDirectory(jumpletId, revisionFolderId);
		}

		File jumpletRoot = new File(this.jumpletCacheRoot, jumpletId);
		File jumpletRevisionRoot = new File(jumpletRoot, revisionFolderId);

		if ((!jumpletRoot.exists()) || (!jumpletRevisionRoot.exists())) {
			throw new JumpBaseException(
					"cannot find Jumplet root directory for " + jumpletId + " and revision " + revisionFolderId);
		}

		return jumpletRevisionRoot;
	}

	public String getJumpletRootDirectoryForAnt(String antContainer, String jumpletId, String revisionId)
			throws JumpBaseException {
		File jumpletRoot = new File(this.jumpletCacheRoot, jumpletId);
		File jumpletRevisionRoot = new File(jumpletRoot, revisionId);

		StringBuilder rootDir = new StringBuilder();

		if ((!jumpletRoot.exists()) || (!jumpletRevisionRoot.exists())) {
			throw new JumpBaseException(
					"cannot find Jumplet root directory for " + jumpletId + " and revision " + revisionId);
		}

		// Check for .local
		File localLinkFile = new File(jumpletRevisionRoot, LOCAL_LINK_FILE_NAME);

		// A shortcut lies outside the Ant container, so its resolved absolute path is used instead
		// of a placeholder.
		if(localLinkFile.exists()) {
			try {
				String linkString = FileUtils.readFileToString(localLinkFile, (Charset)null);
				jumpletRevisionRoot = new File(linkString);

				rootDir.append(jumpletRevisionRoot.getAbsolutePath());
			} catch (IOException e) {
				throw new JumpBaseException("unable to open .local file for " + jumpletId + " and revision " +
						revisionId);
			}
		}
		else {
			// E.g. antContainer "cache.dir", id "calc", revision "4" gives "${cache.dir}/calc/4".
			rootDir.append( "${" ).append(antContainer).append( "}" )
					.append( "/" ).append(jumpletId).append( "/" ).append(revisionId);
		}

		return rootDir.toString();
	}

	@Override
	public File getJumpletLatestRevisionRootDirectory(String jumpletId) throws JumpBaseException {
		// The highest-numbered revision is resolved with .local links followed.
		return getJumpletRootDirectory(jumpletId, getJumpletLatestRevisionNumber(jumpletId));
	}

	public File getJumpletLatestRevisionRootDirectory(String jumpletId, boolean useLocalPaths) throws JumpBaseException {
		return getJumpletRootDirectory(jumpletId, getJumpletLatestRevisionNumber(jumpletId), useLocalPaths);
	}

	@Override
	public String getJumpletLatestRevisionNumber(String jumpletId) throws JumpBaseException {
		File jumpletRoot = new File(this.jumpletCacheRoot, jumpletId);

		if (!jumpletRoot.exists())
			throw new JumpBaseException("cannot find Jumplet root directory for " + jumpletId);

		// Every entry under the jumplet folder is taken as a revision name; an entry that does not
		// parse as an integer makes the sort throw NumberFormatException.
		String[] jumpletRevisionFolderNames = jumpletRoot.list();

		if (jumpletRevisionFolderNames == null || jumpletRevisionFolderNames.length == 0)
			throw new JumpBaseException("cannot find any revision of Jumplet " + jumpletId);

		// Sorted numerically, not as text: ["2","10","7"] becomes ["10","7","2"], so "10" is
		// returned where a text sort would pick "7".
		Arrays.sort(jumpletRevisionFolderNames, JUMPLET_REVISION_DESC_COMPARATOR);

		return jumpletRevisionFolderNames[0];
	}
	
	private static Comparator<String> JUMPLET_REVISION_DESC_COMPARATOR = new Comparator<String>() {

		@Override
		public int compare(String o1, String o2) {
			// Descending order comes from subtracting the first value from the second.
			int o1Val = Integer.valueOf(o1);
			int o2Val = Integer.valueOf(o2);

			// Want to sort in reverse
			return o2Val - o1Val;
		}

	};

	@Override
	public File getJumpletClassPathEntry(String jumpletId, String revisionId) throws JumpBaseException {
		// Check for .local first
		File jumpletRoot = getJumpletRootDirectory(jumpletId, revisionId);
		// The jar is expected to be named after the id; its existence is not checked.
		File jumplet = new File(jumpletRoot, jumpletId + ".jar");

		return jumplet;
	}

	@Override
	public File getJumpletClassPathEntry(String jumpletId, String revisionId, boolean useLocalPaths) throws JumpBaseException {
		// Check for .local first
		File jumpletRoot = getJumpletRootDirectory(jumpletId, revisionId, useLocalPaths);
		File jumplet = new File(jumpletRoot, jumpletId + ".jar");

		return jumplet;
	}

	public String getJumpletClassPathEntryForAnt(String antContainer, String jumpletId, String revisionId)
			throws JumpBaseException {

		// Shortcuts are tested first because their jar sits outside the container and has no
		// placeholder form.
		boolean isLocal = isJumpletShortcut(jumpletId, revisionId);

		if(isLocal) {
			// If it is local then we do not have antContainer. Such Jumplet is totally arbitrary. Just give it an
			// absolute path
			return getJumpletClassPathEntry(jumpletId, revisionId).getAbsolutePath();
		}

		File jumpletRoot = new File(this.jumpletCacheRoot, jumpletId);
		File jumpletRevisionRoot = new File(jumpletRoot, revisionId);

		if ((!jumpletRoot.exists()) || (!jumpletRevisionRoot.exists())) {
			throw new JumpBaseException(
					"cannot find Jumplet root directory for " + jumpletId + " and revision " + revisionId);
		}

		// E.g. container "c", id "calc", revision "4" gives "${c}/calc/4/calc.jar".
		return "${" + antContainer + "}" + "/" + jumpletId + "/" + revisionId + "/" + jumpletId + ".jar";
	}

	@Override
	public File getJumpletLibDirectory(String jumpletId, String revisionId) throws JumpBaseException {
		// Check for .local first
		File jumpletRoot = getJumpletRootDirectory(jumpletId, revisionId);
		File jumpletLibDir = new File(jumpletRoot, "lib");
		// Null here tells callers the jumplet has no lib folder, so they must handle a null
		// result.
		if(! jumpletLibDir.exists()) {
			jumpletLibDir = null;
		}
		
		return jumpletLibDir;
	}

	@Override
	public File getJumpletLibDirectory(String jumpletId, String revisionId, boolean useLocalPaths) throws JumpBaseException {
		// Check for .local first
		File jumpletRoot = getJumpletRootDirectory(jumpletId, revisionId, useLocalPaths);
		// This variant returns the lib path whether or not the folder exists.
		File jumpletLibDir = new File(jumpletRoot, "lib");

		return jumpletLibDir;
	}

	public String getJumpletLibDirectoryForAnt(String antContainer, String jumpletId, String revisionId)
			throws JumpBaseException {
		// Check for .local first
		File jumpletRoot = getJumpletRootDirectory(jumpletId, revisionId);
		File jumpletLibDir = new File(jumpletRoot, "lib");

		// Existence is tested on the resolved root, possibly the link target, while the returned
		// string comes from the Ant form; null means no lib folder.
		if(jumpletLibDir.exists()) {
			return getJumpletRootDirectoryForAnt(antContainer, jumpletId, revisionId) + "/" + "lib";
		}
		else {
			return null;
		}

	}

	public File getBuildFile(String jumpletId, String revisionId) throws JumpBaseException {
		// Check for .local first
		File jumpletRoot = getJumpletRootDirectory(jumpletId, revisionId);
		// The build file path is returned without checking it exists.
		File buildFile = new File(jumpletRoot, "build.xml");

		return buildFile;
	}

	public File getBuildFile(String jumpletId, String revisionId, boolean useLocalPaths) throws JumpBaseException {
		// Check for .local first
		File jumpletRoot = getJumpletRootDirectory(jumpletId, revisionId, useLocalPaths);
		File buildFile = new File(jumpletRoot, "build.xml");

		return buildFile;
	}


	@Override
	public File getJumpletCacheRoot() {
		return this.jumpletCacheRoot;
	}

	/**
	 * Adds a jumplet to the cache as a shortcut: the revision folder only holds a .local file
	 * pointing to the actual jumplet location.
	 * @param jumpletId Jumplet id
	 * @param revisionFolderId Revision id
	 * @param actualJumpletRoot Actual jumplet location
	 * @throws JumpBaseException
	 * @throws IOException
	 */
	@Override
	public void addJumpletToCacheAsShortcut(String jumpletId, String revisionFolderId, File actualJumpletRoot)
			throws JumpBaseException, IOException {

		File jumpletRoot = new File(this.jumpletCacheRoot, jumpletId);
		File jumpletRevisionRoot = new File(jumpletRoot, revisionFolderId);

		// Only an existing revision folder blocks the add; other revisions of the same id may
		// already be present.
		if (jumpletRoot.exists() && jumpletRevisionRoot.exists()) {
			throw new JumpBaseException(
					"another Jumplet with the same id already exists for " + jumpletId + " and revision " + revisionFolderId);
		}


		// Creates the id and revision folders as needed.
		FileUtils.forceMkdir(jumpletRevisionRoot);

		// Create LOCAL_LINK_FILE_NAME
		File localLinkFile = new File(jumpletRevisionRoot, LOCAL_LINK_FILE_NAME);

		// The path is stored absolute so following the link does not depend on the working
		// directory.
		FileUtils.writeStringToFile(localLinkFile, actualJumpletRoot.getAbsolutePath(), (Charset)null);
	}

	/**
	 * Update jumplet root shortcut to point to a different source location.
	 *
	 * @param jumpletId
	 * @param revisionFolderId
	 * @param actualJumpletRoot
	 * @throws IOException
	 */
	public void updateJumpletCacheShortcut(String jumpletId, String revisionFolderId, File actualJumpletRoot) throws IOException {

		File jumpletRoot = new File(this.jumpletCacheRoot, jumpletId);
		File jumpletRevisionRoot = new File(jumpletRoot, revisionFolderId);

		File localLinkFile = new File(jumpletRevisionRoot, LOCAL_LINK_FILE_NAME);

		// Only an existing link is rewritten; a normal revision or a missing folder is left as is,
		// with no error.
		if(localLinkFile.exists()) {
			FileUtils.writeStringToFile(localLinkFile, actualJumpletRoot.getAbsolutePath(), (Charset)null);
		}
	}


	/**
	 * Tests whether this instance jumpletId+revision points to a shortcut, i.e. locally.
	 * This is known by having a local file placed in it (.local)
	 *
	 * @param jumpletId The Jumplet id
	 * @param revisionFolderId
	 * @return
	 */
	@Override
	public boolean isJumpletShortcut(String jumpletId, String revisionFolderId) {

		File jumpletRoot = new File(this.jumpletCacheRoot, jumpletId);
		File jumpletRevisionRoot = new File(jumpletRoot, revisionFolderId);

		// Check for .local
		File localLinkFile = new File(jumpletRevisionRoot, LOCAL_LINK_FILE_NAME);

		// Only the presence of the link file counts; its content is not read.
		return localLinkFile.exists();
	}


	public void deleteJumplet(String id, String revision) throws JumpBaseException {
		// The revision folder is deleted without following .local, so for a shortcut only the
		// cache folder and its link file go, not the target.
		File jumpletRootDirectory =
				new File(
					getJumpletCacheRoot(),
					id + File.separator + revision);

		// A missing revision is a no-op, so repeated deletes do not fail.
		if (!jumpletRootDirectory.exists())
			return;

		try {
			FileUtils.forceDelete(jumpletRootDirectory);
		} catch (IOException e) {
			e.printStackTrace();
			throw new JumpBaseException("deletion of Jumplet " + id + "." + revision + " failed");
		}

	}

	public void deleteJumpletCompletely(String id) throws JumpBaseException {
		File jumpletRootDirectory =
				new File(
					getJumpletCacheRoot(),
					id);

		// A missing jumplet is a no-op; otherwise all its revisions are removed.
		if (!jumpletRootDirectory.exists())
			return;

		try {
			FileUtils.forceDelete(jumpletRootDirectory);
		} catch (IOException e) {
			throw new JumpBaseException("deletion of Jumplet " + id + " failed");
		}
	}


	public boolean cleanCache(Set<String> jumpletsToKeep) {
		File cacheRoot = getJumpletCacheRoot();

		// With nothing to keep, the cache root folder itself is deleted, so later lookups fail
		// until it is created again.
		if (jumpletsToKeep == null || jumpletsToKeep.isEmpty()) {
			try {
				FileUtils.forceDelete(cacheRoot);
				return true;
			} catch (Throwable error) {
				return false;
			}
		}

		File[] children = cacheRoot.listFiles();
		if (children == null || children.length == 0) {
			return true;
		}

		boolean failure = false;

		// Names are compared with top-level folder names, i.e. jumplet ids, so every revision of a
		// kept jumplet stays.
		for (File child : children) {
			// Let's keep the Jumplets which were given in 'jumpletsToKeep'
			if (jumpletsToKeep != null && jumpletsToKeep.contains(child.getName()))
				continue;

			// A failed delete is recorded and the loop continues, so one undeletable folder does
			// not stop the rest; the result is false if any failed.
			try {
				FileUtils.forceDelete(child);
			} catch (Throwable error) {
				failure = true;
			}
		}

		return !failure;
	}

	public boolean isJumpletOutOfDate(String jumpletId, String revision) throws JumpBaseException {
		// Resolved through .local, so for a shortcut the marker is looked up in the linked
		// directory.
		File rootDir = getJumpletRootDirectory(jumpletId, revision);

		File outOfDateFile = new File(rootDir, OUT_OF_DATE_FILE_NAME);

		boolean exists = outOfDateFile.exists();

		return exists;
	}

	public void setJumpletOutOfDate(String jumpletId, String revision, boolean isOutOfDate)
			throws JumpBaseException {

		File rootDir = getJumpletRootDirectory(jumpletId, revision);

		File outOfDateFile = new File(rootDir, OUT_OF_DATE_FILE_NAME);

		if(isOutOfDate) {
			try {
				// This just creates a file and writes arbitrary data in it
				FileUtils.writeStringToFile(outOfDateFile, (new Date()).toString(), (Charset)null);
			} catch (IOException e) {
				throw new JumpBaseException(e);
			}
		}
		else {
			// Unmark
			try {
				// commons-io forceDelete throws when the file is missing, so unmarking a revision
				// that is not marked raises JumpBaseException.
				FileUtils.forceDelete(outOfDateFile);
			} catch (IOException e) {
				throw new JumpBaseException(e);
			}
		}
	}



}

/*
 * Moves jumplet revisions between a local cache folder and the remote repository as zip archives
 * held in memory. A download fetches the archive bytes and unpacks them into
 * cacheDir/jumpletId/revision. An upload zips that same folder, checks it in and returns the
 * revision the service assigns. Search and issue lookups go straight to the service. Every
 * failure, I/O failures included, is rethrown as JumpRepositoryServiceException.
 */
package com.bralatro.jump.repository.core.jumplets;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import com.bralatro.jump.repository.core.exceptions.JumpRepositoryServiceException;
import com.solviza.coreserv.repository.model.Issue;
import com.solviza.coreserv.repository.model.Jumplet;
import com.solviza.coreserv.repository.service.JumpRepositoryService;

/**
 * Jumplet operations over the remote repository service.
 */
public class JumpRepositoryJumpletsOperations implements IJumpRepositoryJumpletsOperations {

	private JumpRepositoryService _service;

	public JumpRepositoryJumpletsOperations(JumpRepositoryService service) {
		_service = service;
	}

	@Override
	public void downloadJumpletToCache(File cacheDir, String jumpletId, String revision)
			throws JumpRepositoryServiceException {
		File target = new File(cacheDir, jumpletId + File.separator + revision);
		try {
			byte[] archive = _service.getJumpletArchive(jumpletId, revision);
			// The whole archive is held in memory before unpacking starts. A refused entry stops
			// extraction, and files already written stay in place.
			extract(new ByteArrayInputStream(archive), target);
		} catch (Exception e) {
			throw new JumpRepositoryServiceException(e);
		}
	}

	@Override
	public String uploadJumpletFromCache(File cacheDir, String jumpletId, String revision, boolean newVersion,
			String comment, boolean isPrivate) throws JumpRepositoryServiceException {
		File source = new File(cacheDir, jumpletId + File.separator + revision);
		try {
			ByteArrayOutputStream archive = new ByteArrayOutputStream();
			// The zip stream must be closed before toByteArray so that the archive's trailing
			// directory gets written; try-with-resources closes it first.
			try (ZipOutputStream zip = new ZipOutputStream(archive)) {
				pack(zip, source, "");
			}
			return _service.checkInJumplet(jumpletId, revision, archive.toByteArray(), newVersion, comment, isPrivate)
					.getRevision();
		} catch (Exception e) {
			throw new JumpRepositoryServiceException(e);
		}
	}

	@Override
	public Jumplet[] searchJumpletByIssue(String issueRepositoryId) throws JumpRepositoryServiceException {
		try {
			return _service.getJumpletsOfIssue(issueRepositoryId);
		} catch (Exception e) {
			throw new JumpRepositoryServiceException(e);
		}
	}

	@Override
	public Issue[] getIssues(String[] issueRepositoryIds) throws JumpRepositoryServiceException {
		try {
			return _service.getIssues(Arrays.asList(issueRepositoryIds));
		} catch (Exception e) {
			throw new JumpRepositoryServiceException(e);
		}
	}

	/**
	 * The folder's files; at its top, the workspace's own files (".project", ".settings") stay out.
	 */
	private static void pack(ZipOutputStream zip, File folder, String path) throws IOException {
		File[] files = folder.listFiles();
		if (files == null) {
			throw new IOException("No jumplet folder " + folder);
		}
		for (File file : files) {
			// Only top-level names that start with a dot are skipped. For source/.project and
			// source/src/.keep, the first stays out and the second is packed as src/.keep.
			if (path.isEmpty() && file.getName().startsWith(".")) {
				continue;
			}
			if (file.isDirectory()) {
				// Entry names use forward slashes whatever the platform separator is. Folders get
				// no entry of their own, so an empty folder is left out.
				pack(zip, file, path + file.getName() + "/");
			} else {
				zip.putNextEntry(new ZipEntry(path + file.getName()));
				zip.write(Files.readAllBytes(file.toPath()));
				zip.closeEntry();
			}
		}
	}

	private static void extract(InputStream archive, File target) throws IOException {
		try (ZipInputStream zip = new ZipInputStream(archive)) {
			byte[] buffer = new byte[8192];
			for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
				File file = new File(target, entry.getName());
				// Each entry is checked against the target's canonical path, and the appended
				// separator stops a sibling folder from passing the prefix test. With root
				// /c/j1/3, the path /c/j1/3b/f starts with /c/j1/3 but not with /c/j1/3/, so it is
				// refused. An entry ../x resolves to /c/j1/x and is refused too.
				String root = target.getCanonicalPath();
				String path = file.getCanonicalPath();
				if (!path.equals(root) && !path.startsWith(root + File.separator)) {
					throw new IOException("Jumplet archive entry outside target folder: " + entry.getName());
				}
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				// An archive may list a file without entries for its folders, so the parent
				// folders are created here.
				file.getParentFile().mkdirs();
				try (OutputStream out = new FileOutputStream(file)) {
					for (int n; (n = zip.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
					}
				}
			}
		}
	}
}

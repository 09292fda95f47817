/*
 * Describes a reference source of type JUMP whose files all derive from one layout: project root /
 * reference alias / version / target alias. The jad file, the single "weaved-src" source directory
 * and the resources directory are computed from that root. setReferenceSourceRootDirectory
 * rebuilds the same layout under a new project root. The build class path is kept separately and
 * is null until set.
 */
package com.bralatro.jumpdesktop.platform.core;

import com.bralatro.jumpdesktop.platform.internal.base.IReferenceSource;
import com.bralatro.jumpdesktop.platform.internal.base.devices.TargetDevice;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class JumpProjectLink implements IReferenceSource {
	private File rootDir;
	private File projectRootDir;
	private File jadFile;
	private List<File> srcDirs;
	private File resDir;
	private String id;
	private String version;
	private String targetAlias;
	private List<File> buildClassPathEntries = null;
	private String referenceAlias;
	private TargetDevice targetDevice;

	public JumpProjectLink(File projectRootDir, String appId,
			String refAlias, String jumpVersion, String targetAlias, String jadRelPath) {
		this.srcDirs = new ArrayList<File>();
		this.projectRootDir = projectRootDir;
		this.id = appId;
		this.version = jumpVersion;
		this.targetAlias = targetAlias;
		this.referenceAlias = refAlias;
		
		// For example, project root /p, alias "r", version "2.0" and target "t" give /p/r/2.0/t,
		// and a jadRelPath of "app.jad" gives /p/r/2.0/t/dist/app.jad.
		rootDir = new File(projectRootDir, referenceAlias+File.separator+jumpVersion + File.separator + targetAlias);
		jadFile = new File(rootDir, "dist" + File.separator + jadRelPath);
		srcDirs.add(new File(rootDir, "weaved-src"));
		resDir = new File(rootDir, "resources");
	}
	
	public JumpProjectLink(File projectRootDir, String appId,
			String refAlias, String jumpVersion, String targetAlias, String jadRelPath, TargetDevice targetDevice) {
		this(projectRootDir, appId, refAlias, jumpVersion, targetAlias, jadRelPath);
		this.targetDevice = targetDevice;
	}
	
	public ReferenceSourceType getReferenceSourceType() {
		return ReferenceSourceType.JUMP;
	}

	public String getId() {
		return id;
	}
	public void setId(String newId) {
		//do nothing
	}
	public String getReferenceAlias() {
		return referenceAlias;
	}

	public String getTargetAlias() {
		return targetAlias;
	}

	public String getVersion() {
		return version;
	}

	public File getJadFile() {
		return jadFile;
	}

	public File getResourceDirectory() {
		return resDir;
	}

	/**
	 * toArray returns a new array, so changing it does not alter the stored list.
	 */
	public File[] getSourceDirectories() {
		return srcDirs.toArray(new File[srcDirs.size()]);
	}

	public File getReferenceSourceRootDirectory() {
		return rootDir;
	}

	public List<File> getBuildClassPathEntries() {
		return buildClassPathEntries;
	}

	public void setBuildClassPathEntries(List<File> buildClassPathEntries) {
		this.buildClassPathEntries = buildClassPathEntries;
	}

	public TargetDevice getTargetDevice() {
		return targetDevice;
	}

	public void setReferenceSourceRootDirectory(File referenceSourceRootDirectory) {
		this.projectRootDir = referenceSourceRootDirectory;
		this.rootDir = new File(referenceSourceRootDirectory, referenceAlias+File.separator+version + File.separator + targetAlias);
		// Only the current jad file's name is kept when rebasing, so it always lands directly
		// under the new root's dist folder.
		this.jadFile = new File(rootDir, "dist" + File.separator + jadFile.getName());
		// Clearing first leaves exactly one source directory after rebasing, instead of adding a
		// second one.
		srcDirs.clear();
		srcDirs.add(new File(rootDir, "weaved-src"));
		resDir = new File(rootDir, "resources");		
	}

	public File getProjectRootDir() {
		return projectRootDir;
	}

}

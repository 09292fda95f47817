package com.bralatro.jumpdesktop.platform.core;

import com.bralatro.jumpdesktop.platform.internal.base.IReferenceSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Eclipse project Information
 * 
 */

public class EclipseProjectLink implements IReferenceSource {

	private File rootDir = null;
	private String id = null;
	private File jadFile = null;
	private List<File> srcDirs = new ArrayList<File>();
	private File resDir = null;
	private List<File> buildClassPathEntries = null;

	/**
	 * A non checking constructor to provide a no-checking replica of an
	 * EclipseProjectLink. Used in creating non-checking replicas of
	 * ProjectModels when rebuilding jump project.
	 * 
	 * @param eclipseProjectId
	 *            - unique ID of the referenced ECLIPSE project
	 * @param jadFilePath
	 *            - path to the jad file of the referenced project
	 * @param srcDirPath
	 *            - path to the project source directory
	 * @param resDirPath
	 *            - path to the project resource directory
	 */
	static public EclipseProjectLink getUncheckedEclipseProjectLink(
			String rootDir, String eclipseProjectId, String jadFilePath,
			String srcDirPath, String resDirPath) {
		// No existence checks are made here, and only one source directory is kept. The root
		// directory stays null when null is passed. The other three paths go straight into File
		// constructors, so none may be null.
		EclipseProjectLink epl = new EclipseProjectLink();

		if (rootDir != null)
			epl.rootDir = new File(rootDir);

		epl.id = eclipseProjectId;
		epl.jadFile = new File(jadFilePath);
		epl.srcDirs.add(new File(srcDirPath));
		epl.resDir = new File(resDirPath);

		return epl;
	}

	/**
	 * A plain constructor - does nothing. It is only being used to
	 * getUncheckedProject
	 */
	private EclipseProjectLink() {
	}

	/**
	 * Constructor. Calling this method would validate existence of the
	 * reference.
	 * 
	 * @param eclipseProjectId
	 *            ID of reference project, from project properties file
	 * @param jadFilePath
	 *            Path to jad file, from project properties file
	 * @param srcDirPath
	 *            Path to source directory, from project properties file
	 * @param resDirPath
	 *            Path to resource directory, from project properties file
	 * @throws FileNotFoundException
	 *             if any of the reference resources do not exist.
	 */
	public EclipseProjectLink(String rootDirPath, String eclipseProjectId,
			String jadFilePath, String[] srcDirPaths, String resDirPath)
			throws FileNotFoundException {

		// The id is set before any path checks, so it is also used in the exception messages
		// below.
		id = eclipseProjectId;

		if (rootDirPath != null)
			rootDir = new File(rootDirPath);

		// With no usable root directory, every path is taken exactly as given and is never
		// resolved against the root.
		if (rootDirPath == null || rootDirPath.length() == 0
				|| !(new File(rootDirPath).exists())) {
			// cannot be found; reference has to be accessible using full paths
            jadFile = new File(jadFilePath);
            for (String srcDirPath : srcDirPaths) {
                srcDirs.add(new File(srcDirPath));
            }
			resDir = new File(resDirPath);

		} else { // ok, build it
			// check if relative path produces an existing file
			jadFile = new File(jadFilePath);
			// A path is first tried as given, either absolute or relative to the working
			// directory. Only if nothing exists there is it resolved against the root directory.
			if (!jadFile.exists()) {
				jadFile = new File(rootDir, jadFilePath);
			}

			// the same applies for each of the source directories
			for (String srcDirPath : srcDirPaths) {
                srcDirs.add(new File(srcDirPath));
            }
			// Source directories are resolved as a group. If any one is missing, all of them are
			// rebuilt against the root, including those that already existed as given.
			if (!allSrcDirsExist()) { // add with full path
				srcDirs.clear();
				for (String srcDirPath : srcDirPaths) {
					// add correct full path
					srcDirs.add(new File(rootDir, srcDirPath));
				}
			}

			// check if relative path produces an existing file
			resDir = new File(resDirPath);
			if (!resDir.exists()) {
				// see if the full path exists
				resDir = new File(rootDir, resDirPath);
			}
		}

		// check if everything exists
		checkIfProjectResourcesExist(eclipseProjectId);
	}

	/**
	 * Verifies that the reference project exists, i.e. that there are actual
	 * files corresponding to resource descriptors.
	 * 
	 * @param eclipseProjectId
	 * @throws FileNotFoundException
	 */
	private void checkIfProjectResourcesExist(String eclipseProjectId)
			throws FileNotFoundException {

		String msg = " for reference project " + eclipseProjectId;
		msg += " does not exit";

		// Checks run in the order JAD file, source directories, resource directory. The first one
		// missing throws, so later ones are not reported.
		if (!jadFile.exists())
	    throw new FileNotFoundException("The JAD file " + jadFile + msg);
		
		if (!allSrcDirsExist())
	    throw new FileNotFoundException("One or more of the source directories "
	        + msg);
		
		if (!resDir.exists())
	    throw new FileNotFoundException("The resource directory "
	        + resDir + msg);
	}

	/**
	 * Verifies whether all source directories associated with the reference
	 * project exist. A bare "." path is treated as not existing.
	 * 
	 * @return true if all source directories exist; false otherwise
	 */
	private boolean allSrcDirsExist() {
		// An empty list counts as all existing. A path of exactly "." counts as missing even
		// though it exists, so such a source directory is always resolved against the root and
		// then checked there.
		for (File srcDir : srcDirs) {
			if (!srcDir.exists() || srcDir.getPath().equals("."))
				return false;
		}
		return true;
	}

	/**
	 * @see com.bralatro.jumpdesktop.platform.internal.base.IReferenceSource#
	 *      getReferenceSourceType()
	 */
	public ReferenceSourceType getReferenceSourceType() {
		return ReferenceSourceType.ECLIPSE;
	}

	/**
	 * @see com.bralatro.jumpdesktop.platform.internal.base.IReferenceSource#getId()
	 */
	public String getId() {
		return id;
	}

	/**
	 * @see com.bralatro.jumpdesktop.platform.internal.base.IReferenceSource#getJadFile()
	 */
	public File getJadFile() {
		return jadFile;
	}

	/**
	 * @see com.bralatro.jumpdesktop.platform.internal.base.IReferenceSource#getResourceDirectory
	 *      ()
	 */
	public File getResourceDirectory() {
		return resDir;
	}

	/**
	 * @see com.bralatro.jumpdesktop.platform.internal.base.IReferenceSource#getSourceDirectories
	 *      ()
	 */
	public File[] getSourceDirectories() {
		// Returns a newly allocated array on each call, so changing its elements does not change
		// this link's list.
		return srcDirs.toArray(new File[srcDirs.size()]);
	}

	/**
	 * @see com.bralatro.jumpdesktop.platform.internal.base.IReferenceSource#getReferenceSourceRootDirectory
	 *      ()
	 */
	public File getReferenceSourceRootDirectory() {
		return rootDir;
	}

	/**
	 * @param referenceSourceRootDirectory
	 *            the referenceSourceRootDirectory to set
	 */
	public void setReferenceSourceRootDirectory(File referenceSourceRootDirectory) {
		// Only the stored root changes. JAD, source and resource files already resolved are not
		// recomputed.
		this.rootDir = referenceSourceRootDirectory;
	}

	public void setBuildClassPathEntries(List<File> buildClassPathEntries) {
		this.buildClassPathEntries = buildClassPathEntries;
	}

	public List<File> getBuildClassPathEntries() {
		return buildClassPathEntries;
	}

	public void setId(String id) {
		this.id = id;
	}

}

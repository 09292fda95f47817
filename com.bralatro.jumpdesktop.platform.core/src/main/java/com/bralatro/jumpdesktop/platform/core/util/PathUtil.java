package com.bralatro.jumpdesktop.platform.core.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * This class offers utility methods for paths.
 */
public class PathUtil {

	/**
	 * Returns a path - if possible - to the other path relative to the path whose 
	 * anchour/container is antContainerValue.<br>
	 * <br>
	 * <b>Example:</b><br>
	 * Suppose we have the following:<br>
	 * antContainerName = J2ME_SDK_HOME<br>
	 * antContainerValue = C:\WTK205<br>
	 * valueToConvert = C:\WTK205\MyApps\common.jar<br>
	 * <br>
	 * we would get: ${J2ME_SDK_HOME}/MyApps/common.jar
	 * 
	 * @throws IOException
	 */
	public static String convertToAntContainerValue(String antContainerName, File antContainerValue, File valueToConvert) throws IOException {
		// Canonical forms resolve "." and ".." segments, so the prefix test compares normalized
		// paths.
		String pathToSerachFor = antContainerValue.getCanonicalPath();
		String searchPath = valueToConvert.getCanonicalPath();
		if (searchPath.startsWith(pathToSerachFor)) {
			String path = searchPath.substring(pathToSerachFor.length());
			// Ant references use '/'. The leftover keeps its leading separator, e.g.
			// "\MyApps\common.jar" becomes "/MyApps/common.jar".
			path = path.replace('\\', '/');
			return "${" + antContainerName + "}" + path;
		} else {
			// The fallback is the absolute path, not the canonical one.
			return valueToConvert.getAbsolutePath();
		}
	}

	/**
	 * Returns true of both files are in the same drive - focuts on the drive letter
	 * only.
	 */
	public static boolean isBothInSameDrive(File file1, File file2) {
		boolean ret = false;
		
		try {
			String canonicalPath1 = file1.getCanonicalPath();
			String canonicalPath2 = file2.getCanonicalPath();
			// Only the first character is compared. That is the drive letter on Windows, and for
			// paths starting with '/' it always matches.
			ret = (canonicalPath1.charAt(0) == canonicalPath2.charAt(0));
		} catch (IOException e) {
			// A canonicalization failure reports different drives, so getRelativePath falls back
			// to the absolute path.
			e.printStackTrace();
		}
		
		return ret;
	}
	
	public static boolean isPathRelative(String path) {
		if (path == null) {
			throw new RuntimeException("Path cannot be null");
		}
		
		File file = new File(path);
		
		return !file.isAbsolute();
	}	
	
	/**
	 * Is theFile is anywhere in the folder file system.
	 */
	public static boolean isFileContainedInFolder(File folder, File theFile) {
		boolean ret = false;
		try {
			String canonicalPathFolder = folder.getCanonicalPath();
			String canonicalPathTheFile = theFile.getCanonicalPath();
			// This is a plain string-prefix test on canonical paths.
			ret = canonicalPathTheFile.startsWith(canonicalPathFolder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return ret;
	}

	
	/**
	 * Returns a relative path from fromDir to toPathFile. This function works-correctly
	 * only if both paths are under the same root.
	 */
	public static String getRelativePath(File fromDir, File toPathFile) {
		//If both are in different drive there is no point in doing a relative path, return
		//the absolute path.
		if (!isBothInSameDrive(fromDir, toPathFile)) {
			return toPathFile.getAbsolutePath();
		}
		
		//Start the same directory?
		if (fromDir.equals(toPathFile)) {
			// File.equals compares path strings, so "." is returned only for identical paths, not
			// for equivalent spellings.
			return ".";
		}
		
		List<String> finalPath = new ArrayList<String>();

		// Each list runs from leaf to root. For C:\a\b it is b, a, then the root.
		List<String> baseDirPathList = getPathList(fromDir);
		List<String> pathFilePathList = getPathList(toPathFile);
		
		//Skip common elements
		int baseDirIndex = baseDirPathList.size() - 1;
		int pathFileIndex = pathFilePathList.size() - 1;
		for (; baseDirIndex >= 0 && pathFileIndex >= 0; baseDirIndex--, pathFileIndex--) {
			String m = baseDirPathList.get(baseDirIndex);
			String n = pathFilePathList.get(pathFileIndex);
			if (!m.equals(n)) {
				break;
			}
		}

		//Filling ".." in relation to "baseDir path" - to match the common element
		for (int i = baseDirIndex; i >= 0; --i) {
			finalPath.add("..");
		}

		//Filling final path
		for (int i = pathFileIndex; i >= 0; --i) {
			finalPath.add(pathFilePathList.get(i));
		}

		StringBuilder sb = new StringBuilder();
		boolean first = true;
		for (int i = 0; i < finalPath.size(); ++i) {
			if (!first) {
				sb.append(File.separatorChar);
			}
			first = false;
			sb.append(finalPath.get(i));
		}

		String retVal = sb.toString();

		return retVal;
	}

	
	
	/**
	 * Returns a relative path defined by pathFile related to baseDir only if both paths are contained
	 * in containerDir (a 3rd path). It works only when "from" paths are relative BUT containerDir is
	 * absolute. In case both from and to are absolute then use getRelativePath(File, File).
	 */
	public static String getRelativePath(File containerDir, File baseDir, File pathFile) {
		// These are absolute, not canonical, paths, so ".." segments are not resolved before the
		// prefix checks.
		String containerDirString = containerDir.getAbsolutePath();
		String basedDirString = baseDir.getAbsolutePath();
		String pathFileString = pathFile.getAbsolutePath();
		
		if (pathFileString.startsWith(containerDirString) 
				&& basedDirString.startsWith(containerDirString)) {
			return getRelativePath(baseDir, pathFile);
		} else {
			return null;
		}
	}

	private static List<String> getPathList(File path) {
		List<String> list = new ArrayList<>();
		try {
		String parent;
		for (File currentFile = path.getCanonicalFile(); currentFile != null; currentFile = currentFile.getParentFile()) {
			parent = currentFile.getName();
			list.add(parent);
		}
		}  catch (IOException e) {
			e.printStackTrace();
			// On failure the caller receives null instead of a list.
			list = null;
		}
		return list;
	}
	

	public static void main(String[] args) {
		File root = new File("D:\\dev\\services-apps\\sampleclient\\sampleproduct\\reference\\ref_nokias60midp2");
		File path = new File("D:\\dev\\manhattan\\runtime-EclipseApplication\\RoadRunner_jump");
		System.out.println(getRelativePath(root, path));
		
		System.out.println(isBothInSameDrive(root, path));
		
		File.listRoots();
	}
	
	

}

/*
 * Static helpers for file and directory work, plus wrappers that build command lines for external
 * tools. The copy, delete and collect methods walk directory trees recursively through
 * File.listFiles, and GeneralFileFilter decides which entries each level sees. copyDir,
 * filterFiles and the filtered deleteDir pass the same filter arguments down every level. Each
 * tool wrapper (compiler, preverifier, archivers, image tools) builds one command string, runs it
 * through JavaExec.runIt and turns any nonzero return into an IOException. preverify chains these
 * steps, copying class files into temporary directories before the external run and copying the
 * result out afterwards.
 */
package com.solviza.coreserv.fileutil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Utility class to do simple file operations.
 */
public class FileUtil {

	/**
	 * Shared log4j logger, used for warnings by the delete methods and for debug output by
	 * execTool and getPathToJDK.
	 */
	public static Logger logger = Logger.getLogger(FileUtil.class);

	/**
	 * Returns a File under baseDir named prefix_<millis>_<0..99999>, for example
	 * job_<millis>_4821. The name did not exist when checked, but the file itself is never
	 * created. On a clash the method sleeps so the clock moves on, then retries with
	 * prefix_<millis> only, without the random part.
	 */
	public static File buildUniqueFilename(File baseDir, String prefix) {
		File file = new File(baseDir, prefix + "_"
				+ System.currentTimeMillis() + "_"
				+ (int) (Math.random() * 100000));
		while (file.exists()) {
			// (long)(10 * random) is 0..9, so the delay is 1 to 10 ms.
			long delay = 1 + (long) (10 * Math.random());
			try {
				Thread.sleep(delay);
			} catch (Throwable t) {
			}
			file = new File(baseDir, prefix + "_" + System.currentTimeMillis());
		}
		return file;
	}

	/**
	 * Copies a file from one place to another.
	 */
	public static void copy(String srcFile, String destFile) throws IOException {
		// Delegates to bufferedCopy with its default 1024-byte chunk; FileOutputStream creates the
		// destination or overwrites it.
		bufferedCopy(srcFile, destFile);
	}

	/**
	 * Moves a file from one place to another by copying it and deleting the
	 * source afterwards.
	 */
	public static void move(String srcFile, String destFile) throws IOException {
		// Copies one byte at a time through unbuffered streams and closes both in finally, even
		// when the copy throws; only then is the source deleted. An exception during the copy
		// skips the delete. The delete result is ignored, so a failed delete leaves both files in
		// place without any error.
		File inputFile = new File(srcFile);
		File outputFile = new File(destFile);
		FileInputStream in = null; // declare here so we can close it in a
		// finally
		FileOutputStream out = null;
		try {
			in = new FileInputStream(inputFile);
			out = new FileOutputStream(outputFile);
			int c;
			while ((c = in.read()) != -1) {
				out.write(c);
			}
		} finally {
			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.close();
			}
		}
		inputFile.delete();
	}

	/**
	 * Copies a file from one place to another. This method uses buffered
	 * streams.
	 */
	public static void bufferedCopy(String srcFile, String destFile)
			throws IOException {
		// 1024 is the default chunk size for the byte buffer.
		bufferedCopy(srcFile, destFile, 1024);
	}

	/**
	 * Copies a file from one place to another. This method uses buffered
	 * streams with a buffer of the given size.
	 */
	public static void bufferedCopy(String srcFile, String destFile,
			int byteSize) throws IOException {
		// Reads up to byteSize bytes per call and writes exactly the count read, so the last
		// partial chunk is not padded. For example, a 2500-byte file read in full 1024-byte chunks
		// is written as 1024, 1024 and 452 bytes.
		File inputFile = new File(srcFile);
		File outputFile = new File(destFile);
		BufferedInputStream in = null; // declare here so we can close it in a
		// finally
		BufferedOutputStream out = null;
		try {
			in = new BufferedInputStream(new FileInputStream(inputFile));
			out = new BufferedOutputStream(new FileOutputStream(outputFile));
			byte[] buf = new byte[byteSize];
			int c;
			while ((c = in.read(buf)) != -1) {
				out.write(buf, 0, c);
			}
		} finally {
			// Closing in finally keeps file handles from staying open when the loop throws;
			// closing the BufferedOutputStream also flushes its remaining buffered bytes.
			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.close();
			}
		}
	}

	/**
	 * Deletes a directory in the filesystem. If it encounters another directory
	 * it recurses down until it finds a file to remove.
	 */
	public static void deleteDir(String dirName) {
		// Depth-first: children are removed before the directory itself. listFiles returns null
		// when dirName is not a listable directory; the loop is then skipped and only the final
		// delete is tried. Failed file deletes are logged, but a failed subdirectory delete or a
		// failed final delete is not reported.
		File dir = new File(dirName);
		File files[] = dir.listFiles();

		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					deleteDir(files[i].toString());
				} else {
					if (!files[i].delete())
						logger.warn("Unable to delete file: "
								+ files[i].toString());
				}
			}
		}
		dir.delete();
	}

	/**
	 * Extension-based FileFilter: with include true it keeps entries whose extension is listed in
	 * types, and with include false it keeps all the rest. Directories always pass unless
	 * dirFilter is set. With dirFilter set, a directory is first matched against types by its full
	 * name, ignoring case.
	 */
	public static class GeneralFileFilter implements FileFilter {
		/**
		 * Extensions without the dot. The check compares them case-sensitively with the lowercased
		 * extension, so entries must be lowercase to match. With dirFilter set they also serve as
		 * directory names.
		 */
		private String types[];

		/**
		 * True means a match is accepted; false means a match is rejected and everything else is
		 * accepted.
		 */
		private boolean include;

		/**
		 * False by default (two-argument constructor), so directories always pass and recursive
		 * walks can descend into them.
		 */
		private boolean dirFilter = false;

		public GeneralFileFilter(String types[], boolean include) {
			this.types = types;
			this.include = include;
		}

		public GeneralFileFilter(String types[], boolean include,
				boolean dirFilter) {
			this.types = types;
			this.include = include;
			this.dirFilter = dirFilter;
		}

		/**
		 * Example with types {"class"}, include true and dirFilter false: directory "com" gives
		 * true, "A.CLASS" gives extension "class" and true, "A.java" gives false, and "README" has
		 * no dot, so its extension is null and the result is false.
		 */
		public boolean accept(File f) {
			String s = f.getName();
			int i;
			if (f.isDirectory() && !dirFilter) {
				return true;
			} else if (f.isDirectory() && dirFilter) {
				// A directory whose name matches no type falls through to the extension check. A
				// name like "build" has no extension and so gets !include, which means that with
				// include true only listed directories are kept.
				for (i = 0; i < types.length; i++) {
					if ((types[i].toUpperCase()).equals(s.toUpperCase())) {
						return include;
					}
				}
			}
			String ext = null;
			i = s.lastIndexOf('.');

			// With no dot, or only a trailing dot ("name."), ext stays null; no type equals null,
			// so such names get !include.
			if (i >= 0 && i < s.length() - 1) {
				ext = s.substring(i + 1).toLowerCase();
			}
			for (i = 0; i < types.length; i++) {
				if (types[i].equals(ext)) {
					return include;
				}
			}

			return !include;
		}
	}

	/**
	 * Deletes a directory in the filesystem. If it encounters another directory
	 * it recurses down until it finds a file to remove.
	 */
	public static boolean deleteDir(String dirName, String filter[],
			boolean include) {
		// Deletes only entries the filter accepts; directories always pass (dirFilter false) and
		// are recursed into. With filter {"tmp"} and include true, the tree is cleared of .tmp
		// files while other files stay. Returns false if any delete failed; each failure is logged
		// and deletion carries on past it.
		boolean result = true;
		File dir = new File(dirName);
		File files[] = dir.listFiles(new GeneralFileFilter(filter, include));
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				if (!deleteDir(files[i].toString(), filter, include)) {
					logger.warn("Cannot delete directory: "
							+ (files[i].toString()));
					result = false;
				}
			} else {
				if (!files[i].delete()) {
					logger.warn("Cannot delete file: " + (files[i].toString()));
					result = false;
				}
			}
		}
		// Delete this directory only if it is empty
		if (dir.listFiles().length == 0) {
			// The directory is re-listed first, so one that still holds unmatched files is kept
			// without counting as a failure.
			if (!dir.delete()) {
				logger.warn("Cannot delete directory: " + dir.toString());
				result = false;
			}
		}
		return result;
	}

	/**
	 * Deletes the files matching the given file types from the directory.
	 */
	public static boolean deleteDir(String dirName, String filter[]) {

		// With include true, the listed extensions are the ones deleted.
		return deleteDir(dirName, filter, true);
	}

	/**
	 * Rebuilds the destination path and filename and copies the file. The
	 * destination path must already be set. Does not check to ensure a
	 * legitimate filename.
	 */
	public static void copyFile(String src, String destPath, String dest)
			throws IOException {
		// dest is split on the separator. Every part but the last is created with mkdir, one level
		// at a time under destPath, and the last part is the file name. Example: destPath "/out"
		// and dest "a/b/c.txt" create /out/a and /out/a/b, then copy to /out/a/b/c.txt. mkdir
		// results are ignored, and destPath itself must already exist for the chain to work.
		StringTokenizer st = new StringTokenizer(dest, File.separator);
		String partialPath = destPath;
		while (st.hasMoreTokens()) {
			partialPath += File.separator + st.nextToken();
			if (st.hasMoreTokens()) {
				File newDir = new File(partialPath);
				newDir.mkdir();
			} else {
				copy(src, partialPath);
			}
		}
	}

	/**
	 * Copies a directory structure from one place in the filesystem to another.
	 * Allows filtering of certain file types; directories are not filtered.
	 */
	public static void copyDir(String srcDir, String destDir, String filter[],
			boolean include) throws IOException {
		// dirFilter false: directories are never filtered, so the whole tree is walked and only
		// files are filtered by extension.
		copyDir(srcDir, destDir, filter, include, false);
	}

	/**
	 * Copies a directory structure from one place in the filesystem to another.
	 * Allows filtering of certain files types, and includes filtering of
	 * directories.
	 */
	public static void copyDirWithFilter(String srcDir, String destDir,
			String filter[], boolean include) throws IOException {
		// dirFilter true: directories are also matched by name, so with include true only
		// directories whose names are listed are descended into.
		copyDir(srcDir, destDir, filter, include, true);
	}

	/**
	 * Copies a directory structure from one place in the filesystem to another.
	 * This method can filter files out, as well as directories.
	 */
	public static void copyDir(String srcDir, String destDir, String filter[],
			boolean include, boolean dirFilter) throws IOException {
		// Creates dest and its parents if needed, creates each accepted subdirectory and recurses
		// into it, and copies each accepted file. Each level deletes its own destination if that
		// ends up empty, so subtrees with no copied files leave no directories behind. This
		// applies to destDir too, even if it existed before the call.
		File src = new File(srcDir);
		File dest = new File(destDir);
		if (!dest.exists()) {
			dest.mkdirs();
		}

		File files[] = src.listFiles(new GeneralFileFilter(filter, include,
				dirFilter));
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				File newDir = new File(destDir + File.separator
						+ files[i].getName());
				newDir.mkdir();
				copyDir(srcDir + File.separator + files[i].getName(), newDir
						.toString(), filter, include, dirFilter);

			} else {
				copy(srcDir + File.separator + files[i].getName(), destDir
						+ File.separator + files[i].getName());
			}
		}
		if (dest.listFiles().length == 0) {
			dest.delete();
		}
	}

	/**
	 * Searches the directory structure for directories that contain no files.
	 * If any of these are found, the path is removed from the structure.
	 */
	public static void deleteEmptyDirs(String srcDir) {
		// Empty child directories are deleted directly and non-empty ones are recursed into.
		// Because every call ends by deleting its own directory when empty, nested empty
		// directories collapse from the bottom up. Example: srcDir/a/b with b empty deletes b,
		// then a, then srcDir if nothing else is left. Files are never deleted.
		File dir = new File(srcDir);
		File files[] = dir.listFiles();
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				if (files[i].list().length == 0) {
					files[i].delete();
				} else {
					deleteEmptyDirs(files[i].getAbsolutePath());
				}
			}
		}
		if (dir.listFiles().length == 0) {
			dir.delete();
		}
	}

	/**
	 * Generic method to run a command line executable. This does not do any
	 * parsing, and assumes that the command has been formed correctly. It
	 * executes in the "initDir" directory.
	 */
	public static void execTool(String commandLine, String initDir,
			String toolName) throws IOException {
		// A null or empty command line is rejected before anything runs.
		if (commandLine == null || commandLine.length() == 0) {
			throw new IllegalArgumentException(
					"There must be a command line to execute.");
		}
		int ret = 0;
		logger.debug("Executing command: " + commandLine);
		// initDir, when given, becomes the working directory; otherwise null is passed. A nonzero
		// return becomes an IOException naming toolName, or the command line when toolName is
		// null.
		if ((ret = JavaExec.runIt(commandLine, null, (initDir != null) ? new File(
				initDir)
				: null, true)) != 0) {
			throw new IOException("Error running tool "
					+ ((toolName != null) ? toolName : commandLine)
					+ " returned: " + ret);
		}
	}

	public static void preverify(String initDir, String outputDir,
			String preverifyCmd, String midpLib) throws IOException {
		// Defaults to allowing floating point, so no -nofp flag is added.
		preverify(initDir, outputDir, preverifyCmd, midpLib, false);
	}

	/**
	 * Generic method to off device preverify java class object files. Copies
	 * the class files to a temporary directory, preverifies them into a second
	 * temporary directory and copies the result to the output directory.
	 */
	public static void preverify(String initDir, String outputDir,
			String preverifyCmd, String midpLib, boolean noFloatingPoint)
			throws IOException {
		// The order of steps matters. Only .class files are copied into initDir.tmpdir, and the
		// tool writes its output into outputDir.tmpdir2. The result is then copied, class files
		// only, into outputDir, and both temporary trees are deleted. If the tool fails, the
		// IOException is thrown before cleanup, so the temporary directories remain.
		copyDir(initDir, initDir + ".tmpdir", new String[] { "class" }, true);
		File tmpOutDir = new File(outputDir + ".tmpdir2");
		if (!tmpOutDir.exists()) {
			tmpOutDir.mkdirs();
		}
		// Each path is quoted so that spaces survive. midpLib may list entries with ';', which is
		// replaced by the platform path separator: "a.jar;b.jar" becomes "a.jar:b.jar" on
		// Unix-like systems and stays unchanged on Windows.
		String execString = "\"" + preverifyCmd
				+ "\"" + " -nofinalize -nonative "
				+ (noFloatingPoint ? "-nofp " : "") + "-classpath " + "\""
				+ midpLib.replace(';', File.pathSeparatorChar) + "\"" + " -d "
				+ "\"" + outputDir + ".tmpdir2" + "\"" + " " + "\""
				+ initDir + ".tmpdir" + "\"";
		if (JavaExec.runIt(execString, null, null, false) != 0) {
			throw new IOException("Error running the preverifier");
		}
		// Copy all the preverified code back to the correct directory
		copyDir(outputDir + ".tmpdir2", outputDir, new String[] { "class" },
				true);
		deleteDir(initDir + ".tmpdir");
		deleteDir(outputDir + ".tmpdir2");
	}

	/**
	 * Adds every file below rootDirPath to files, depth-first; with dirs true, each directory is
	 * added after its contents. A missing root adds nothing. Example: root/a/x.txt with dirs true
	 * adds root/a/x.txt and then root/a.
	 */
	public static void getAllFiles(String rootDirPath, boolean dirs,
			Collection files) throws IOException {
		File lFiles[];
		File rootDir = new File(rootDirPath);
		if (rootDir.exists()) {
			lFiles = rootDir.listFiles();
		} else {
			return;
		}
		for (int i = 0; i < lFiles.length; i++) {
			if (lFiles[i].isDirectory()) {
				getAllFiles(lFiles[i].toString(), dirs, files);
				if (dirs) {
					files.add(lFiles[i]);
				}
			} else {
				files.add(lFiles[i]);
			}
		}
	}

	public static void filterFiles(String rootDirPath, String filter[],
			boolean dirs, Collection files) throws IOException {
		// include defaults to true, so only the listed extensions are collected.
		filterFiles(rootDirPath, filter, dirs, files, true);
	}

	public static void filterFiles(String rootDirPath, String filter[],
			boolean dirs, Collection files, boolean include)
			throws IOException {
		// Directories are not filtered, so every subdirectory is walked.
		filterFiles(rootDirPath, filter, dirs, false, files, include);
	}

	/**
	 * Same walk as getAllFiles, but each level is listed through GeneralFileFilter. With
	 * filterDirs true, a directory the filter rejects is neither walked nor added.
	 */
	public static void filterFiles(String rootDirPath, String filter[],
			boolean dirs, boolean filterDirs, Collection files, boolean include)
			throws IOException {
		File lFiles[];
		File rootDir = new File(rootDirPath);
		if (rootDir.exists()) {
			lFiles = rootDir.listFiles(new GeneralFileFilter(filter, include,
					filterDirs));
		} else {
			return;
		}
		for (int i = 0; i < lFiles.length; i++) {
			if (lFiles[i].isDirectory()) {
				filterFiles(lFiles[i].toString(), filter, dirs, filterDirs,
						files, include);
				if (dirs) {
					files.add(lFiles[i]);
				}
			} else {
				files.add(lFiles[i]);
			}
		}
	}

	/**
	 * Returns the name of the found classes with correct package in front of
	 * the class name. So the files
	 * rootDir/com/example/Main.class rootDir/com/example/Utility.class rootDir/Base.class
	 * return [com.example.Main, com.example.Utility, Base]
	 * 
	 * @param basePackage
	 * @param rootDir
	 * @param files
	 * @throws IOException
	 */
	public static void filterClassFileNames(String basePackage, File rootDir,
			Collection files) throws IOException {
		// The package prefix grows with each directory descended: an empty basePackage becomes the
		// directory name, otherwise a '.' and the name are appended. Each file name is cut at its
		// last ".class". Trace: rootDir/com/example/Main.class with basePackage "" passes "com",
		// then "com.example", and adds "com.example.Main".
		File lFiles[];
		if (rootDir.exists()) {
			lFiles = rootDir
					.listFiles(new GeneralFileFilter(new String[] { "class" },
							true));
		} else {
			return;
		}
		for (int i = 0; i < lFiles.length; i++) {
			if (lFiles[i].isDirectory()) {
				filterClassFileNames(basePackage.length() == 0 ? lFiles[i]
						.getName() : basePackage + "." + lFiles[i].getName(),
						lFiles[i], files);
			} else {
				String filename = lFiles[i].getName();

				files
						.add(basePackage.length() == 0 ? filename.substring(0,
								filename.lastIndexOf(".class")) : basePackage
								+ "."
								+ filename.substring(0, filename
										.lastIndexOf(".class")));

			}
		}
	}

	/**
	 * Converts a PNG file to an indexed PNG file with a palette of 256 colors.
	 * 
	 * @param filepath
	 *            The complete path to the PNG file to convert
	 * @param pngCmd
	 *            The string path to the png command line tool.
	 * @throws IOException
	 */
	public static void convertToIndexedPNG(String filepath, String pngCmd)
			throws IOException {
		// 256 is the default palette size.
		convertToIndexedPNG(filepath, pngCmd, 256);
	}

	/**
	 * Converts a PNG file to an indexed PNG file. The colors are "folded"
	 * together into a smaller number of colors.
	 * 
	 * @param filepath
	 *            The complete path to the PNG file to convert
	 * @param pngCmd
	 *            The string path to the png command line tool.
	 * @param colorNum
	 *            The number of colors in the color palette.
	 * @throws IOException
	 */
	public static void convertToIndexedPNG(String filepath, String pngCmd,
			int colorNum) throws IOException {
		// os.name must equal "Linux" exactly. On Linux the command writes to filepath + ".tmp",
		// then the original is deleted and the temp file renamed over it; neither the delete nor
		// the rename result is checked. Other systems use the collection variant with -force.
		if (System.getProperty("os.name").equals("Linux")) {
			// On Linux the tool writes to a temp file which then replaces the
			// original
			String unixCmd = pngCmd + " " + colorNum + " " + filepath + " "
					+ filepath + ".tmp";
			if (JavaExec.runIt(unixCmd, null, null, true) != 0) {
				throw new IOException(
						"Image conversion failed: "
								+ filepath);
			}
			File f1 = new File(filepath);
			File f2 = new File(filepath + ".tmp");
			f1.delete();
			f2.renameTo(f1);
		} else {
			convertToIndexedPNG(Collections.singleton(filepath), pngCmd,
					colorNum);
		}
	}

	public static void convertToIndexedPNG(Collection filePaths, String pngCmd,
			int colorNum) throws IOException {
		// All paths go into one command, separated by spaces and unquoted, so a single run covers
		// the whole collection. Example: colorNum 64 with a.png and b.png gives "<pngCmd> -force
		// 64 a.png b.png ".
		String command = pngCmd + " -force " + colorNum + " ";
		Iterator i = filePaths.iterator();
		while (i.hasNext()) {
			command += i.next().toString() + " ";
		}

		if (JavaExec.runIt(command, null, null, true) != 0) {
			throw new IOException("Image conversion failed: "
					+ filePaths);
		}
	}

	/**
	 * Optimizes PNG images using the given command line tool.
	 * 
	 * @param filepath
	 * @param pngCmd
	 * @throws IOException
	 */
	public static void optimizePNG(String filepath, String pngCmd)
			throws IOException {
		// Wraps the single path in a one-element collection.
		optimizePNG(Collections.singleton(filepath), pngCmd);
	}

	/**
	 * Optimizes PNG images using the given command line tool.
	 * 
	 * @param filePaths
	 * @param pngCmd
	 * @throws IOException
	 */
	public static void optimizePNG(Collection filePaths, String pngCmd)
			throws IOException {
		// The tool path is quoted, the flags are fixed, and the file paths are appended unquoted,
		// each followed by a space. The exception reports the nonzero return code.
		String execString = "\"" + pngCmd
				+ "\""
				+ " -zc1-9 -zm1-9 -zs0-3 -f0-5 -q ";
		Iterator i = filePaths.iterator();
		while (i.hasNext()) {
			execString += i.next().toString() + " ";
		}
		int rtn = JavaExec.runIt(execString, null, null, false);
		if (rtn != 0) {
			throw new IOException("Image optimization failed with code "
					+ rtn);
		}
	}

	public static void makeBlackBerryCOD(String jadFile, String jarFile,
			String lib, String rapcCmd, String targetDir) throws IOException {
		// Runs the given tool in targetDir with lib as its import argument, followed by the jad
		// and jar files; a nonzero return becomes an IOException.
		String execString = "\"" + rapcCmd + "\"" + " -quiet import=\""
				+ lib + "\" -midlet " + jadFile + " " + jarFile;
		int rtn = JavaExec.runIt(execString, null, new File(targetDir));
		if (rtn != 0)
			throw new IOException("Blackberry COD file generation failed");
	}

	/*
	 * Converts a class package &quot;com.example&quot; to a path
	 * &quot;com/example&quot; and prepends it to the resource name passed in.
	 */
	public static String addResourcePathToPackagePath(Class clazz,
			String resourceName) {
		// Add the package name as a virtual path for the resource
		if (!resourceName.startsWith("/")) {
			// A missing leading slash is inserted between package path and name, and an existing
			// one is kept. For a class in com.example, "img.png" and "/img.png" both give
			// "com/example/img.png". For a class with no package, both give "/img.png".
			return FileUtil.classPackageAsResourcePath(clazz) + "/"
					+ resourceName;
		} else {
			return FileUtil.classPackageAsResourcePath(clazz) + resourceName;
		}
	}

	/**
	 * Converts the package path for the class to a resource path. Therefore
	 * &quot;com.example&quot; becomes &quot;com/example&quot;.
	 * 
	 * @param clazz
	 *            get the package path off this class
	 * @return converts the path to a resource path
	 */
	public static String classPackageAsResourcePath(Class clazz) {
		// A null class, or one with no package, gives the empty string.
		if (clazz == null || clazz.getPackage() == null) {
			return "";
		}
		return clazz.getPackage().getName().replace('.', '/');
	}

	/**
	 * Zips the contents of the folder srcPath to the jarName. This is a generic
	 * method that zips any path to the jarName supplied. The zip command line
	 * utility must exist in the path.
	 * 
	 * @param jarName
	 *            the complete path to the file name for the zip
	 * @param srcPath
	 *            the contents of this folder will be copied to the zip
	 * @throws IOException
	 */
	public static void zip(String jarName, String srcPath) throws IOException {
		// Runs in srcPath and archives ".", so entry names are relative to srcPath.
		String execString = "zip -r9X \"" + jarName + "\"" + " .";
		if (JavaExec.runIt(execString, null, new File(srcPath)) != 0) {
			throw new IOException("Error creating the new jar file " + jarName
					+ " from the path " + srcPath
					+ ". Scroll-up the server log file to see StreamGobbler output.");
		}
	}

	/**
	 * Zips the given files of the folder srcPath to the jarName using the given
	 * options. The zip command line utility must exist in the path.
	 * 
	 * @param jarName
	 *            the complete path to the file name for the zip
	 * @param srcPath
	 *            the folder the zip command is run in
	 * @throws IOException
	 */
	public static void zip(String jarName, String srcPath, String options,
			String files) throws IOException {
		// options and files are inserted verbatim, so several names or patterns can be passed in
		// one space-separated string; only jarName is quoted.
		String execString = "zip " + options + " " + "\"" + jarName + "\""
				+ " " + files;
		if (JavaExec.runIt(execString, null, new File(srcPath)) != 0) {
			throw new IOException("Error creating the new jar file " + jarName
					+ " from the path " + srcPath
					+ ". Scroll-up the server log file to see StreamGobbler output.");
		}
	}

	public static void zipUsing7Zip(String targetName, String srcPath,
			String zipCmd) throws IOException {
		// Passes empty options.
		zipUsing7Zip(targetName, srcPath, zipCmd, "");
	}

	/**
	 * Creates a zip archive of the contents of srcPath using 7-Zip with maximum
	 * compression. An existing target file is deleted first.
	 * 
	 * @param targetName
	 * @param srcPath
	 * @param zipCmd
	 * @param options
	 * @throws IOException
	 */
  public static void zipUsing7Zip(String targetName, String srcPath, String zipCmd, String options) throws IOException {
    // The target is deleted first, so entries from an older archive at that path are not carried
    // over. The command runs with srcPath as working directory, and options are appended last.
    String execString =
        "\"" + zipCmd + "\" a -tzip \"" + targetName + "\" -mx=9 -mpass=3 -mfb=64 -r" + " " + options;
    File file = new File(targetName);
    file.delete();
    int result = JavaExec.runIt(execString, null, new File(srcPath), false, Level.INFO);
    if (result != 0) {
      // error occurred
      throw new IOException("Error creating zip file '" + targetName
                                + "' from the path '" + srcPath + "'. Return code from zipper (info-zip)=" + result);
    }
  }

  /**
   * Stores the contents of srcPath in a zip archive using 7-Zip without compression.
   * @param targetName
   * @param srcPath
   * @param zipCmd
   * @param options
   * @throws IOException
   */
  public static void zipUsing7ZipMinCompress(String targetName, String srcPath, String zipCmd, String options) throws IOException {
    // Differs from zipUsing7Zip only in -mx=0 and -mpass=1; the target is likewise deleted before
    // the run.
    String execString =
        "\"" + zipCmd + "\" a -tzip \"" + targetName + "\" -mx=0 -mpass=1 -mfb=64 -r" + " " + options;
    File file = new File(targetName);
    file.delete();
    int result = JavaExec.runIt(execString, null, new File(srcPath), false, Level.INFO);
    if (result != 0) {
      // error occurred
      throw new IOException("Error creating zip file '" + targetName
                                + "' from the path '" + srcPath + "'. Return code from zipper (info-zip)=" + result);
    }
  }

  public static void unzipUsing7Zip(String jarName, String destDir, String zipCmd, String options) throws IOException {
    // The -o switch is joined to the quoted destDir with no space, and options come last. No
    // working directory is passed.
    String execString =
        "\"" + zipCmd + "\" x -tzip \"" + jarName + "\" -o\"" + destDir + "\" -y " + options;
    int result = JavaExec.runIt(execString, null, null, false);
    if (result != 0) {
      // error occurred
      throw new IOException("Error unzipping file '" + jarName
                                + "' to the path '" + destDir + "'. Return code from zipper (info-zip)=" + result);
    }
  }
  
  /**
	 * Compiles the java files in baseDir contained in fileName.
	 * 
	 * @param baseDir
	 *            path to source java files. Note that only the files supplied
	 *            will be compiled, not any dependent files.
	 * @param fileName
	 *            the name of the files to compile
	 * @param classpath
	 *            the string classpath for compiling. Don't forget to append the
	 *            destination to the classpath.
	 * @param outputDir
	 *            where to drop the compiled file
	 * @throws IOException
	 */
	public static void compile(String baseDir, String fileName,
			String classpath, String outputDir) throws IOException {
		// Both -source and -target default to "5".
		compile(baseDir, fileName, classpath, outputDir, "5", "5");
	}

	/**
	 * Compiles the java files in baseDir contained in fileName. Java source is
	 * assumed to be compatible with the sourceVersion and the class
	 * targetVersion is matched.
	 * 
	 * @param baseDir
	 *            path to source java files. Note that only the files supplied
	 *            will be compiled, not any dependent files.
	 * @param fileName
	 *            the name of the files to compile
	 * @param classpath
	 *            the string classpath for compiling. Don't forget to append the
	 *            destination to the classpath.
	 * @param outputDir
	 *            where to drop the compiled file
	 * @param sourceVersion
	 *            value passed to javac -source
	 * @param targetVersion
	 *            value passed to javac -target
	 * @throws IOException
	 */
	public static void compile(String baseDir, String fileName,
			String classpath, String outputDir, String sourceVersion,
			String targetVersion) throws IOException {
		String execString = null;
		boolean useCLI = false;

		// javac.exe is used unless os.name is exactly "Linux". The command runs in baseDir, so
		// fileName is resolved relative to it. classpath and outputDir are quoted but fileName is
		// not, so several space-separated names may be given.
		String command = "javac.exe";
		if (System.getProperty("os.name").equals("Linux")) {
			command = "javac";
		}

		execString = "\"" + getPathToJDK() + File.separator + command
				+ "\"" + " -source " + sourceVersion + " -target "
				+ targetVersion + " -cp " + "\"" + classpath + "\"" + " -d "
				+ "\"" + outputDir + "\"" + " " + fileName;
		useCLI = false;

		if (JavaExec.runIt(execString, null, new File(baseDir), useCLI) != 0) {
			throw new IOException("Error compiling in " + baseDir + " :"
					+ execString);
		}
	}

	private static String getPathToJDK() {
		// try to determine where the jdk is
		logger.debug("jdk_home=" + System.getenv("jdk_home"));
		// Tries three bin directories in turn and returns the last one tried, even if it does not
		// exist. First comes $jdk_home/bin. Next is the parent of java.home plus bin, so
		// ".../jdk/jre" gives ".../jdk/bin". Last is java.home with "jre" replaced by "jdk", plus
		// bin. An unset jdk_home concatenates to "null" + separator + "bin", which normally fails
		// the exists check and falls through.
		File javac = new File(System.getenv("jdk_home") + File.separator
				+ "bin");
		if (!javac.exists()) {
			// now use java home
			javac = new File(new File(System.getProperty("java.home"))
					.getParentFile()
					+ File.separator + "bin");
			if (!javac.exists()) {
				// try jre to jdk replacement
				javac = new File(System.getProperty("java.home").replace("jre", "jdk")
						+ File.separator + "bin");
			}
		}
		return javac.toString();
	}

	/**
	 * Decompiles the class files from the inputPath to the output path using
	 * the supplied decompiler command.
	 * 
	 * @param decompileCmd
	 * @param inputPath
	 * @param outputPath
	 * @throws IOException
	 */
	public static void decompile(String decompileCmd, String inputPath, String outputPath)
			throws IOException {
		String execString = "\"" + decompileCmd
				+ "\" -o -r -sjava -d \"" + outputPath + "\" " + inputPath
				+ File.separator + "**/*.class";
		if (JavaExec.runIt(execString, null, new File(inputPath), false,
				Level.INFO) != 0) {
			throw new IOException(
					"Error decompiling the file from " + inputPath);
		}
	}

	/**
	 * Searches the directory recursively for a file with the given name.
	 * 
	 * @param dir
	 * @param filename
	 * @return true if a file with that name exists below dir
	 */
	public static boolean existsInDir(File dir, String filename) {
		// Depth-first search that compares exact file names and returns at the first match;
		// directory names themselves never match.
		File[] list = dir.listFiles();

		for (int i = 0; i < list.length; i++) {
			if (list[i].isDirectory()) {
				if (existsInDir(list[i], filename))
					return true;
			} else {
				if (filename.equals(list[i].getName()))
					return true;
			}
		}

		return false;
	}

	/**
	 * Creates any non-existing directory within the given path. Every element
	 * after the first one is created as a directory. The delimiting directory
	 * separator is determined through the File.separator functionality.
	 * 
	 * @param absPath
	 * @return true directory structure is created / already exists, false if
	 *         failes
	 */
	public static boolean createDirs(String absPath) {
		// The first path element is only the starting point and is never created; a leading
		// separator is put back because StringTokenizer drops it. Each further element is created
		// with mkdir if missing and checked with exists afterwards; the method returns false at
		// the first one still missing. Example: "/a/b/c" starts at "/a", then creates "/a/b" and
		// "/a/b/c" as needed.
		StringTokenizer st = new StringTokenizer(absPath, File.separator, false);
		// keep a leading separator so absolute paths stay absolute
		String curPath = (absPath.startsWith(File.separator) ? File.separator : "")
				+ st.nextToken();
		while (st.hasMoreElements()) {
			curPath += File.separator + st.nextToken();
			File curFile = new File(curPath);
			if (!(new File(curPath).exists())) {
				curFile.mkdir();
				if (!(new File(curPath).exists())) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Filters the provided filenames with the provided regular filter
	 * expression. The filter supports regular wildcards like '*','**', and '?'.
	 * The filesystems separation symbol is ignored and replaced with '/'in order
	 * to keep the filter expression separation symbol consistent. The separator
	 * is changed back to the filesystems default one before the matching file
	 * names are returned.
	 * 
	 * @param filter
	 * @param filenames
	 * @return the matching file names
	 */
	public static String[] filterFileNames(String filter, String[] filenames) {
		Set filteredFileNames = new HashSet();

		// ==> '**' is used to match multiple directories
		// ==> '?' is used to match exactly one single character
		// ==> '*'is used to match any string element within a directory

		// First: Convert ** into a temporary placeholder
		String regularExpressionFilter = filter.replaceAll("\\*\\*",
				"tira_double_star_placeholder");
		// Secondly: Replace the ? with a '.'
		regularExpressionFilter = regularExpressionFilter.replaceAll("\\?", ".");
		// Thirdly: Define the wildcard filter for a simple '*'
		regularExpressionFilter = regularExpressionFilter.replaceAll("\\*",
				"(?:\\\\w|\\\\s|\\\\.|\\\\-)*");
		// Lastly: Replace temp placeholder with actual regexp
		regularExpressionFilter = regularExpressionFilter.replaceAll(
				"tira_double_star_placeholder", "(?:\\\\w|\\\\s|\\\\.|/|\\\\-)*");

		for (int i = 0; i < filenames.length; i++) {
			// Names are matched with '/' as separator and turned back to the platform separator in
			// the result. The HashSet drops duplicates and gives no particular order.
			String filename = filenames[i].replace(File.separatorChar, '/');
			if (filename.matches(regularExpressionFilter)) {
				filteredFileNames.add(filename.replace('/', File.separatorChar));
			}
		}

		return (String[]) filteredFileNames.toArray(new String[0]);
	}

	/**
	 * Filters the provided filenames with the provided regular filter
	 * expressions. The filter supports regular wildcards like '*','**', and '?'.
	 * The filesystems separation symbol is ignored and replaced with '/'in order
	 * to keep the filter expression separation symbol consistent. The separator
	 * is changed back to the filesystems default one before the matching file
	 * names are returned.
	 * 
	 * @param filter
	 *            list of regular expressions used for filtering
	 * @param filenames
	 *            filenames to filter
	 * @return the file names matching any of the filters
	 */
	public static String[] filterFileNames(List filter, String[] filenames) {
		// Returns the union of matches over all filters, so a name matched by several filters
		// appears once; each list element is cast to String.
		Set filteredFileNames = new HashSet();

		Iterator i = filter.iterator();
		while (i.hasNext()) {
			String[] files = filterFileNames((String) i.next(), filenames);
			if (files != null) {
				for (int k = 0; k < files.length; k++) {
					filteredFileNames.add(files[k]);
				}
			}
		}

		return (String[]) filteredFileNames.toArray(new String[0]);
	}
}

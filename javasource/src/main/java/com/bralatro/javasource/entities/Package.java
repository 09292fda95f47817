/*
 * Mirrors a directory tree of Java sources as nested Package objects, each mapping full dotted
 * class names to SourceFile objects. The constructor scans the whole directory recursively when
 * the object is created. merge flattens both trees into maps by class name. For each class in the
 * merge tree, it either reads, merges and writes the matching base file, or copies the file into
 * the base directories when the base has no such class.
 */
package com.bralatro.javasource.entities;

import com.solviza.coreserv.fileutil.FileUtil;
import com.bralatro.javasource.jjt.ParseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class Package {
	static Logger logger = Logger.getLogger(Package.class);
	private Package parent;
	private String name;
	private String path;
	private Map sourceFiles;
	private List packages;
	
	public Package(Package parent, String path, String packageName) throws IOException {
		sourceFiles = new HashMap();
		packages = new ArrayList();
		this.parent = parent;
		name = packageName;
		this.path = path;
		File packagePath = new File(path);
		File[] fileList = packagePath.listFiles(new FileUtil.GeneralFileFilter(new String[]{"java"}, true));
		for (int i = 0; i < fileList.length; i++) {
			File file = fileList[i];
			if (file.isDirectory()){
				// An empty parent name gives no leading dot: "" plus "com" is "com", then "com"
				// plus "tira" is "com.solviza".
				Package p = new Package(this, file.toString(), name + (name.length() > 0 ? "." : "") + file.getName());
				packages.add(p);
			} else {
				SourceFile s;
				try {
					// Any failure while building a SourceFile is rethrown unchecked with the file
					// path, so one bad file aborts the whole scan.
					s = new SourceFile(file.toString(), name);
				} catch (Exception e) {
					throw new RuntimeException("Error creating source file for " + file.toString(), e);
				}
				// Dropping the last five characters removes the ".java" ending. For example,
				// package com.x and file Foo.java give the key com.x.Foo.
				sourceFiles.put(name + '.' + file.getName().substring(0, file.getName().length() - 5), s);
			}
		} 
	}
	
	/**
	 * Fills the given map with this package's files and those of every subpackage, children first.
	 * Keys are full dotted names, so files in different packages get different keys.
	 */
	public void getAllSourceFiles(Map localSourceFiles){
		for (Iterator iter = packages.iterator(); iter.hasNext();){
			Package pack = (Package) iter.next();
			pack.getAllSourceFiles(localSourceFiles);
		}
		localSourceFiles.putAll(sourceFiles);
	}

	public void merge(Package mergePackage){
		try {
			Map basePackageSourceFiles = new HashMap();
			this.getAllSourceFiles(basePackageSourceFiles);
			Map mergePackageSourceFiles = new HashMap();
			mergePackage.getAllSourceFiles(mergePackageSourceFiles);
			// Files are parsed only here, just before merging, and only when the class exists on
			// both sides.
			for (Iterator sourceFileIterator = mergePackageSourceFiles.keySet().iterator(); sourceFileIterator.hasNext();){
				String sourceFileName = (String) sourceFileIterator.next();
				logger.info("Merging with source file: " + sourceFileName);
				SourceFile baseSourceFile = (SourceFile) basePackageSourceFiles.get(sourceFileName);
				SourceFile mergeSourceFile = (SourceFile) mergePackageSourceFiles.get(sourceFileName);
				if (basePackageSourceFiles.containsKey(sourceFileName)){
					try {
						baseSourceFile.read();
						mergeSourceFile.read();
						baseSourceFile.merge(mergeSourceFile);
						baseSourceFile.write();
					} catch (ParseException e1) {
						logger.error("Error parsing the java source file: " + e1);
					}
				} else {
					// The package is the key up to its last dot, turned into directories below
					// this package's path. For example, key com.x.Foo creates path/com/x and
					// copies mergePath/com/x/Foo.java to path/com/x/Foo.java, so the dotted keys
					// must mirror the directories below both roots.
					String sourcePackage = sourceFileName.substring(0, sourceFileName.lastIndexOf("."));
					File packagePath = new File(path + File.separator + sourcePackage.replace('.', File.separatorChar));
					packagePath.mkdirs();
					copy(mergePackage.getPath() + File.separator + sourceFileName.replace('.', File.separatorChar) + ".java", path + File.separator + sourceFileName.replace('.', File.separatorChar) + ".java", 1024);
				}
			}
		} catch (IOException e) {
			// An IOException anywhere in the loop ends the whole merge as an unchecked exception.
			throw new RuntimeException(e);
		}
	}

	private String getPath() {
		return path;
	}

	/**
     * Copies the content of one file into another.
	 *
     * @param srcFile    Source file
     * @param destFile   Destination file
     * @param bufferSize Size of the copy buffer in bytes
     * @exception IOException In case of any problem
	 */
	public static void copy(String srcFile, String destFile, int bufferSize) throws IOException {
	// Open input and output files
		File inputFile = new File (srcFile);
		File outputFile = new File (destFile);

		FileInputStream in = new FileInputStream(inputFile);
		FileOutputStream out = new FileOutputStream(outputFile);
		
		byte[] buf = new byte[bufferSize];
		int c;
		// read returns the number of bytes actually read, and -1 only at end of file. Only c bytes
		// are written because the last read may fill just part of the buffer: a 2500-byte file
		// with a 1024 buffer is copied as 1024, 1024 and 452.
		while ((c = in.read(buf)) != -1) {
			out.write(buf, 0, c);
		}
		in.close();
		out.close();
	} 
}

package com.bralatro.jumpdesktop.platform.internal.base.util;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;

public class FileUtil {

	/**
	 * Method to filter files by extension, recursively.
	 * Only files whose extension matches the filter are returned.
	 * @param rootDirPath Root directory containing files
	 * @param filter      File extensions to accept
	 * @param dirs        include dirs in result file list
	 * @param files       Files matching the criteria
	 */
	public static void filterFiles(String rootDirPath, String filter[], boolean dirs, Collection files) throws IOException {
		// include is true here, so files whose extension is in filter are collected.
		filterFiles(rootDirPath, filter, dirs, files, true);
	}

	
	/**
	 * Method to filter files by name.
	 * filter filter by file ext
	 * dirs include dirs in result file list
	 * pass <code>include</code> - true to include or false to exclude files
	 */
	public static void filterFiles(String rootDirPath, String filter[], boolean dirs, Collection files, boolean include) throws IOException {
		// Directory names are not tested against filter here, so every subdirectory is descended
		// into.
		filterFiles(rootDirPath, filter, dirs, false, files, include);
	}
	
	/**
	 * Method to filter files by name.
	 * filter filter by file ext
	 * dirs include dirs in result file list
	 * filterDirs also match directory names against the filter
	 * pass <code>include</code> - true to include or false to exclude files
	 */
	public static void filterFiles(String rootDirPath, String filter[], boolean dirs, boolean filterDirs, Collection files, boolean include) throws IOException {
		// rootDirPath must name a directory: for an existing plain file listFiles returns null and
		// the loop below throws NullPointerException.
		File rootDir = new File(rootDirPath);
		
		// Only proceed if the root exists
		if (rootDir.exists()) {
			File lFiles[] = rootDir.listFiles(new GeneralFileFilter(filter, include, filterDirs));
			
			// add files
			for (int i = 0; i < lFiles.length; i++) {
				// A directory is recursed into before it is added, so with dirs set it lands in
				// the collection after all of its contents.
				if (lFiles[i].isDirectory()) {
					// Iterate over dirs
					filterFiles(lFiles[i].toString(), filter, dirs, filterDirs, files, include);
					if (dirs) {
						files.add(lFiles[i]);
					}
				} else {
					files.add(lFiles[i]);
				}
			}
		} // Do nothing, file doesn't exist
	}	

	
    /**
     * A class to be used as a file selection filter. Example of use:
     * JFileChooser odialog = new JFileChooser(); String[] imageFilter =
     * {"jpg", "gif"}; FileFilter filter = new
     * FileUtil.GeneralFileFilter(imageFilter, true);
     * oDialog.setFileFilter(filter);
     *
     */
    public static class GeneralFileFilter implements FileFilter {

        private String[] types;
        private boolean include;
        private boolean dirFilter = false;

        /**
         * Constructor taking file extesnsions
         * 
         * @param types
         *            Array of strings with the file extensions
         * @param include
         *            if param is set to <code>true</code> then the request
         *            is to accept files that match the filter or if the param
         *            is set to <code>false</code> then the request is to
         *            reject files that match the filter.
         */
        public GeneralFileFilter(String[] types, boolean include) {
            this.types = types;
            this.include = include;
        }
        
        /**
         * Constructor taking dir filter
         * 
         * @param types
         *            Array of strings with the file extensions or dir names
         * @param include
         *            if param is set to <code>true</code> then the request
         *            is to accept files that match the filter or if the param
         *            is set to <code>false</code> then the request is to
         *            reject files that match the filter.
         * @param dirFilter
         * 			  if param is <code>true</code> filter by dirs. Otherwise just by file extention
         */
        public GeneralFileFilter(String[] types, boolean include, boolean dirFilter) {
            this.types = types;
            this.include = include;
            this.dirFilter = dirFilter;
        }

        /**
         * Accepts or rejects the file based on the file extension (or directory name) as the constructor indicated.
         * 
         * @param f
         *            The file object with all its properties.
         * @return <code>true</code> if the file must be accepted and
         *         <code>false</code> otherwise.
         */
        public boolean accept(File f) {
            // With dirFilter off, every directory is accepted whatever include says. With it on,
            // directory names are compared case-insensitively with types, and a directory that
            // matches none falls through to the extension test like a file.
            String ext = null;
            String s = f.getName();

            // check dirs
    		if (f.isDirectory() && !dirFilter) {
    			return true;
    		} else if (f.isDirectory() && dirFilter) {
                for (int j = 0; j < types.length; j++) {
                    if (types[j].toUpperCase().equals(s.toUpperCase())) {
                        return include;
                    }
                }
			}    	
            
            // The extension is the text after the last dot, lowercased: "Pic.JPG" gives "jpg" and
            // "a.tar.gz" gives "gz". "name" or "name." has no extension, which never matches, so
            // the result is !include.
            int i = s.lastIndexOf('.');

            // get file extention
            if (i >= 0 && i < s.length() - 1) {
                ext = s.substring(i + 1).toLowerCase();
            }

            for (int j = 0; j < types.length; j++) {
                // ext is lowercased but types entries are not, so an entry like "JPG" never
                // matches; a null entry throws NullPointerException.
                if (types[j].equals(ext)) {
                    return include;
                }
            }
            
            return !include;
        }

    }	
	
	/**
	 * The outcome is only printed to standard output; the caller gets no result.
	 */
	public static void deleteFile(File file) {
	     // Delete the file.
	     if (!file.delete()) {
	    	 System.out.println("Failed to delete file: " + file.getAbsolutePath());
			} else {
				System.out.println("Sucess at delete file: " + file.getAbsolutePath());				
			}
			    
	} 
	
	/**
	 * Contents go first because File.delete removes only empty directories. For a missing path or
	 * a plain file listFiles returns null, so only the final delete runs, and its failure is not
	 * reported.
	 */
	public static void deleteDirDeep (String dirName) {
		File dir = new File(dirName);

		File files[] = dir.listFiles(); 
		
        // delete all contained files and subdirectories
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                	deleteDirDeep(files[i].toString());
                } else {
                	if (!files[i].delete()) {
                		System.out.println("Unable to delete file: " + files[i].toString());
            		}
                }
            } 
        }
        
        // delete dir
        dir.delete();
	}
	
	/**
	 * Collects the fully qualified names of all class files found below a folder
	 * @param basePackage package name of the root folder
	 * @param rootDir   folder to search
	 * @param files     class names found
	 */
	public static void filterClassFileNames(String basePackage, File rootDir, Collection<String> files) throws IOException {
		// Only proceed if the root exists
		if (rootDir.exists()) {
			// Directories pass this filter, so the whole tree is walked; each level appends its
			// directory name to the package. For root/com/x/Foo.class with basePackage "" the
			// result is "com.x.Foo". Like filterFiles, rootDir must be a directory.
			File lFiles[] = rootDir.listFiles(new GeneralFileFilter(new String[] {"class"}, true));
			
			// add files
			for (int i = 0; i < lFiles.length; i++) {
				if (lFiles[i].isDirectory()) {
					// Iterate over dirs
					filterClassFileNames(basePackage.length() == 0 ? lFiles[i].getName() : basePackage + "." + lFiles[i].getName(), lFiles[i], files);
				} else {
					String filename = lFiles[i].getName();
					// The ".class" suffix is cut off, leaving the simple class name joined to the
					// package.
					files.add(basePackage.length() == 0 ? (filename.substring(0, filename.lastIndexOf(".class"))) : (basePackage + "." + filename.substring(0, filename.lastIndexOf(".class"))));
				}
			}
		} // Do nothing, file doesn't exist
	}
	

	/**
     * Closes an output stream supressing any ecxeptions
     * @param out OutputStream
     */
    public static void closeQuietly(OutputStream out) {
       // A null stream is ignored and an IOException from close is swallowed, so this can run in a
       // finally block without hiding an earlier exception.
       if (null != out) {
           try {
               out.close();
           } catch (IOException e) {
               // Supress
           }
       }
    }

    /**
     * Closes an input stream supressing any ecxeptions
     * @param is InputStream
     */    
    public static void closeQuietly(InputStream is) {
       if (null != is) {
           try {
               is.close();
           } catch (IOException e) {
               // Supress
           }
       }
    }	
}

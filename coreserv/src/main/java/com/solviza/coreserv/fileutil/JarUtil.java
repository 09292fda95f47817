package com.solviza.coreserv.fileutil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.log4j.Logger;

/**
 * Simple Jar file utility class
 */
public class JarUtil {

	private static final int READ_BUF_SIZE = 8096;
	static Logger logger = Logger.getLogger(JarUtil.class);
        
	/** creates a Jar-file from the files contained under some directory subtrees.
	 @param jarName
	 the name of the jar-file
	 @param srcPath
	 the directory path from which the files are collected.
	*/
	public static void jar(String jarName, String srcPath) throws IOException
	{
		JarFileWriter jfw = new JarFileWriter();
		
		jfw.setName(jarName);
		
		File srcDir = new File(srcPath).getCanonicalFile();
		if (!srcDir.isDirectory())
		{
			throw new IOException("Specified source path to jar is not a directory");
		}

		// Collects every non-directory file beneath srcDir, at any depth.
		List matching = recurseApply("*", srcDir);
		
		Iterator it = matching.iterator();
		while (it.hasNext())
		{
			File f = (File) it.next();
			// Names are stored relative to srcDir, so the archive does not contain the srcDir
			// prefix.
			jfw.addFile(f.getPath(), srcDir.getPath());
		}

		jfw.create();
	}
	
	/** uncompresses the contents of a Jar file to some target directory.
	@param in
	the input stream to the jar-file
	@param destPath
	the directory path to which the files of the jar-file shall be extracted.
	 */
	public static void unJar(InputStream in, String destPath) throws IOException
	{
		BufferedOutputStream dest=null;
		BufferedInputStream is = null;
		ZipEntry entry;
		int count;
		ZipInputStream zipIn = null;
		try {
			zipIn = new ZipInputStream(in);
			byte data[] = new byte[READ_BUF_SIZE];

			while((entry = zipIn.getNextEntry()) != null) {
				String pathname = entry.getName();
				boolean endsInSlash = pathname.endsWith("/");

				// reject entries that would be written outside the target directory
				String destCanon = new File(destPath).getCanonicalPath();
				// The entry must resolve to the target itself or to a path under it plus a
				// separator. The separator keeps "/out" from matching "/outside". Names like
				// "../x" throw before anything is written for them.
				String entryCanon = new File(destPath, pathname).getCanonicalPath();
				if (!entryCanon.equals(destCanon) && !entryCanon.startsWith(destCanon + File.separator)) {
					throw new IOException("Zip entry outside of target directory: " + pathname);
				}
				
				String compound = destPath;
				StringTokenizer st = new StringTokenizer(pathname, "/");
				while (st.hasMoreTokens())
				{
					String element = st.nextToken();
					compound += File.separator + element;
					
					// Every name component but the last, or all of them when the name ends in '/',
					// is a directory. mkdir makes one level at a time, which works because
					// components arrive outermost first.
					if (st.hasMoreTokens() || endsInSlash)
					{
						// must be directory
						new File(compound).mkdir();
					}
					else
					{
						// it is a file
						is = new BufferedInputStream(zipIn); 
						FileOutputStream fos = new FileOutputStream(destPath+File.separator+entry.getName());
						dest = new BufferedOutputStream(fos, READ_BUF_SIZE); 
						while ((count = is.read(data, 0, READ_BUF_SIZE)) != -1) { 
							dest.write(data, 0, count);
						}
						dest.flush();
						dest.close(); 
					}
				}
			} 		// while
		}
		finally {
			if (zipIn != null) {
				// Closing the ZipInputStream also closes the caller's stream.
				try { zipIn.close(); } catch (Throwable t) {}
			}
		}
	}
	
	/** uncompresses the contents of a Jar file to some target directory.
	@param jarName
	the pathname of the jar-file
	@param destPath
	the directory path to which the files of the jar-file shall be extracted.
	 */
	public static void unJar(String jarName, String destPath) throws IOException
	{
		FileInputStream fin=null;
		try {
			fin = new FileInputStream(jarName);
			unJar(fin, destPath);
		}
		finally {
			if (fin != null)
				fin.close();
		}
	}


	
	/** helper routine for jar-method
	 */
	private static List recurseApply(String glob, File src)
	{
		List result = new LinkedList();

		// listFiles returns null when src is not a readable directory. jar checks that srcDir is a
		// directory first.
		File[] match = src.listFiles(new FileFilter(){
						public boolean accept(File pathname)
						{
							return true;
						}
					});
		
		for (int i=0; i < match.length; ++i)
		{
			File f = match[i];
			
			if (!f.isDirectory())
				result.add(f);
			else
			{
				// call recursive
				List submatch = recurseApply(glob, f);
				result.addAll(submatch);
			}
		} // for all contents under src-directory

		return result;
	}
}

/*
 * Collects the URLs that make up the engine class path in three sets: library jars, plain folders
 * and jumplet folders. The library set starts with the JDK tools.jar when the compiler classes are
 * not already loadable. Each add method checks that its file exists before turning it into a URL,
 * and getURLs joins the three sets into one array. A separate static helper appends URLs to the
 * system class loader by reflection.
 */
package com.bralatro.jumpdesktop.platform.core;

import com.bralatro.jump.common.core.exceptions.JumpBaseException;
import com.bralatro.jumpdesktop.platform.internal.base.exceptions.JumpBaseRuntimeException;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * 
 * Java Class Path Manager 
 *
 */
public class JumpEngineClasspathManager {
	static Logger logger = Logger.getLogger(JumpEngineClasspathManager.class);

	/**
	 * Sets keep entries free of duplicates, so adding the same file twice yields one URL; order
	 * within each set is not insertion order.
	 */
	private Set<URL> directories = null;
	private Set<URL> jumpletDirectories = null;
	private Set<URL> libs = null;
	private boolean dirty = false;

	/**
	 * Parameter signature used to look up URLClassLoader.addURL(URL) by reflection.
	 */
	private static final Class[] URL_PARAMS = { URL.class };

	/**
	 * Constructor
	 */
	public JumpEngineClasspathManager() {
		

		this.directories = new HashSet<URL>();
		this.jumpletDirectories = new HashSet<URL>();
		this.libs = new HashSet<URL>();
		// Any failure locating tools.jar is only logged, including the runtime exception thrown
		// when the platform is not initialized, so construction still succeeds.
		try {
			File toolsJar = getToolsJar();
			if (toolsJar != null)
				this.libs.add(toolsJar.toURL());
		} catch (Exception e) {
			logger.error("Error getting tools.jar URL", e);
		}

	}

	/**
	 * Get the Java tools.jar
	 * 
	 * @return
	 */
	private File getToolsJar() {
		boolean toolsJarAvailable = false;

		// Probing for the javac entry classes tells whether the running VM already has the
		// compiler on its class path; finding either name means no jar is added.
		try {
			Class.forName("com.sun.tools.javac.Main");
			toolsJarAvailable = true;
		} catch (Exception e) {
		}
		if (!toolsJarAvailable) {
			try {
				Class.forName("sun.tools.javac.Main");
				toolsJarAvailable = true;
			} catch (Exception e) {
			}
		}

		if (toolsJarAvailable) { // tools jar is already loaded in your
									// classpath
			// you are running JDK here, no need to continue
			return null;
		} else {
			if (JumpPlatform.getDefault() != null) {
				String javaHome = JumpPlatform.getDefault().getJumpEnvironment().getProperty("jump.jdk.home");
				if (javaHome == null) {
					logger.error("JDK Home is not specified in environment settings, tools.jar cannot be found");
					return null;
				}
				// Strips a trailing jre directory so the path points at the JDK root:
				// "/opt/jdk/jre" loses its last four characters and becomes "/opt/jdk", so the jar
				// is looked for at "/opt/jdk/lib/tools.jar".
				if (javaHome.toLowerCase(Locale.US).endsWith("jre")) {
					javaHome = javaHome.substring(0, javaHome.length() - 4);
				}
				File toolsJar = new File(javaHome + "/lib/tools.jar");
				if (!toolsJar.exists()) {
					logger.error("Unable to locate tools.jar. Expected to find it in " + toolsJar.getPath());
					return null;
				}
				return toolsJar;
			} else {
				throw new JumpBaseRuntimeException("Jump Platform is not initialized");
			}
		}
	}

	/**
	 * @param directory
	 */
	public void addJarsFromDirectory(File directory) {
		if (directory == null || !directory.exists()) {
			throw new JumpBaseRuntimeException("directory cannot be null and must exist");
		}

		// Only direct children whose names end in .jar are taken, without searching
		// subdirectories, and each match then passes through addJarFile's own checks.
		File[] files = directory.listFiles(new FilenameFilter() {
	        public boolean accept(File dir, String name) {
	            return (name.endsWith(".jar"));
	        }
	    });
		        
		for (File file : files) {
			addJarFile(file);
		}
	}

	/**
	 * @param jarFile
	 */
	public void addJarFile(File jarFile) {
		if (jarFile == null || !jarFile.exists()) {
			throw new JumpBaseRuntimeException("jarFile cannot be null and must exist");
		}

		if (!jarFile.getName().endsWith(".jar")) {
			throw new JumpBaseRuntimeException("jar File is not valid");
		}

		try {
			this.libs.add(jarFile.toURL());
			dirty = true;
		} catch (MalformedURLException e) {
			logger.error("Error getting jar URL", e);
			throw new JumpBaseRuntimeException("Error getting jar URL", e);
		}
	}

	/**
	 * Add a folder as directory repository
	 * 
	 * @param folder
	 */
	public void addFolder(File folder) {
		if (folder == null || !folder.exists()) {
			throw new JumpBaseRuntimeException("folder cannot be null and must exist");
		}

		try {
			this.directories.add(folder.toURL());
			dirty = true;
		} catch (MalformedURLException e) {
			logger.error("Error getting folder URL", e);
			throw new JumpBaseRuntimeException("Error getting folder URL", e);
		}
	}

	public void addJumpletDirectory(File folder) {
		if (folder == null || !folder.exists()) {
			throw new JumpBaseRuntimeException("folder cannot be null and must exist");
		}

		try {
			this.jumpletDirectories.add(folder.toURL());
			dirty = true;
		} catch (MalformedURLException e) {
			logger.error("Error getting folder URL", e);
			throw new JumpBaseRuntimeException("Error getting folder URL", e);
		}
	}

	/**
	 * Replaces the set rather than clearing it, dropping every jumplet folder while library and
	 * folder entries stay.
	 */
	public void resetJumpletDirectories() {
		this.jumpletDirectories = new HashSet<URL>();
		dirty = true;
	}

	/**
	 * Get a list with the Jars and directories
	 * 
	 * @return list with URL files
	 */
	public URL[] getURLs() {
		URL[] externalUrls = new URL[libs.size()];
		URL[] dirUrls = new URL[directories.size()];
		URL[] jumpletUrls = new URL[jumpletDirectories.size()];
		libs.toArray(externalUrls);
		directories.toArray(dirUrls);
		jumpletDirectories.toArray(jumpletUrls);
		// The result lists libraries, then folders, then jumplet folders; with 2 jars, 1 folder
		// and 1 jumplet folder the array has length 4, with the jars at indices 0 and 1.
		URL[] urls = new URL[externalUrls.length + dirUrls.length + jumpletUrls.length];
		System.arraycopy(externalUrls, 0, urls, 0, externalUrls.length);
		System.arraycopy(dirUrls, 0, urls, externalUrls.length, dirUrls.length);
		System.arraycopy(jumpletUrls, 0, urls, externalUrls.length + dirUrls.length, jumpletUrls.length);
		return urls;
	}

	/**
	 * Add URLs to the System Class Path
	 * 
	 * @param urls
	 * @throws JumpBaseException
	 */
	public static void addURLsToSystemClassPath(URL[] urls) throws JumpBaseException {
		// The cast sits outside the try, so a system loader that is not a URLClassLoader raises
		// ClassCastException instead of JumpBaseException.
		URLClassLoader sysloader = (URLClassLoader) ClassLoader.getSystemClassLoader();
		Class sysclass = URLClassLoader.class;
		try {
			// addURL is protected in URLClassLoader, hence the reflective lookup and the
			// setAccessible call before it is invoked once for each URL.
			Method method = sysclass.getDeclaredMethod("addURL", URL_PARAMS);
			method.setAccessible(true);
			for (URL url : urls) {
				method.invoke(sysloader, new Object[] { url });
			}
		} catch (Throwable t) {
			throw new JumpBaseException("Error, could not add URL to system classloader");
		}
	}
}

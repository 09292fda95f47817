package com.bralatro.jumpdesktop.platform.core;

import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Jump Engine, Class Loader
 * 
 */
public class JumpEngineClassLoader extends URLClassLoader {
	static Logger logger = Logger.getLogger(JumpEngineClassLoader.class);

	private ClassLoader pluginClassLoader = null;
	private boolean usePluginLoaders = false;
	private boolean pluginFirst = false;
	private Set<String> mustUsePluginLoader = null;

	/**
	 * Constructor with parameters
	 * 
	 * @param urls
	 * @param pluginClassLoader
	 * @param usePluginLoaders
	 * @param pluginFirst
	 */
	public JumpEngineClassLoader(URL[] urls, ClassLoader pluginClassLoader,
			boolean usePluginLoaders, boolean pluginFirst) {
		// The parent is the system class loader, and standard delegation asks the parent first.
		// findClass below therefore runs only for classes the system class path cannot supply.
		super(urls, ClassLoader.getSystemClassLoader());
		this.pluginClassLoader = pluginClassLoader;
		this.usePluginLoaders = usePluginLoaders;
		this.pluginFirst = pluginFirst;
		this.mustUsePluginLoader = new HashSet<String>();
	}

	/***
	 * Return: a. Class object from Jump Plugin Required Classes b. Class Object
	 * from plugin mechanism
	 */
	protected Class<?> findClass(String name) throws ClassNotFoundException {
		Class<?> clazz = null;

		// Classes under a registered prefix go to the plugin loader first, even when
		// usePluginLoaders is false. If that fails, the normal order below still applies.
		if (mustUsePluginLoader(name)) {
			clazz = findClassFromPlugins(name);
			if (clazz != null)
				return clazz;
		}

		if (!pluginFirst) {
			// by default the jump engine URLs are searched first, then the plugin

			clazz = findClassFromURLs(name);

			if (clazz != null)
				return clazz;

			if (usePluginLoaders) {
				clazz = findClassFromPlugins(name);
				if (clazz != null)
					return clazz;
			}

			throw new ClassNotFoundException(name);
		} else {
			// plugin jars load first

			if (usePluginLoaders) {
				clazz = findClassFromPlugins(name);

				if (clazz != null)
					return clazz;
			}

			clazz = findClassFromURLs(name);

			if (clazz != null)
				return clazz;

			throw new ClassNotFoundException(name);
		}
	}

	/**
	 * Check if a CLASS is from URL
	 * 
	 * @param name
	 * @return
	 */

	protected Class findClassFromURLs(String name) {

		try {
			return super.findClass(name);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	/**
	 * Check if a CLASS is from Plugin Classloader
	 * 
	 * @param name
	 * @return
	 */

	protected Class findClassFromPlugins(String name) {
		try {
			// The plugin class loader must be non-null whenever it is reached, either through
			// usePluginLoaders or through a registered prefix.
			return pluginClassLoader.loadClass(name);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	/***
	 * Override findLibrary
	 */
	protected String findLibrary(String libname) {
		return super.findLibrary(libname);
	}

	@Override
	protected synchronized Class<?> loadClass(String name, boolean resolve)
			throws ClassNotFoundException {
		Class<?> clazz = null;
		try {
			clazz = super.loadClass(name, resolve);
			printClassLoaderInformation(clazz);
		} catch (ClassNotFoundException e) {
			// The original exception is kept as the cause, with the class name as the message.
			throw new ClassNotFoundException(name, e);
		}
		return clazz;
	}

	private void printClassLoaderInformation(Class<?> clazz) {
	}

	/***
	 * Add Package To use plugin set
	 * 
	 * @param packageName
	 */
	public void addPackageToMustUsePluginSet(String packageName) {
		this.mustUsePluginLoader.add(packageName);
	}

	/***
	 * Check if there is a must use plugin loader
	 * 
	 * @param className
	 * @return
	 */
	private boolean mustUsePluginLoader(String className) {
		for (String pckg : this.mustUsePluginLoader) {
			// This is a plain string prefix test, so "com.foo" also matches "com.foobar.X".
			if (className.startsWith(pckg))
				return true;
		}

		return false;
	}

	/***
	 * findResource
	 */
	public URL findResource(String name) {
		return super.findResource(name);
	}

	/***
	 * findResources
	 */
	public Enumeration<URL> findResources(String name) throws IOException {
		return super.findResources(name);
	}

}

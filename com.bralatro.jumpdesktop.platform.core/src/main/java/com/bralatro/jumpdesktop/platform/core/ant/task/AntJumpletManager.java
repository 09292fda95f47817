/*
 * Locates, builds and wires one jumplet and its declared dependencies into an Ant project, asking
 * the cache manager for each jumplet's root, class path entry and lib directory. The root
 * directory, the runtime jar list and the J2ME jar list are each computed once per instance and
 * then reused. buildJumplet runs the jumplet's build and appends its jar and lib jars to the
 * shared JumpPlatform.jumplet.classpath reference. addLibsFromCopyLibToJ2MEAntClasspath appends
 * the copy/lib and copy/lib-inject jars to the J2ME references, creating any that are not yet set.
 */
package com.bralatro.jumpdesktop.platform.core.ant.task;

import com.bralatro.jump.common.core.exceptions.JumpBaseException;
import com.bralatro.jump.repository.core.jumplets.IJumpRepositoryJumpletsOperations;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpletCacheManager;
import com.bralatro.jumpdesktop.platform.internal.base.TiraAbstractAntTask;
import com.bralatro.jumpdesktop.platform.internal.base.exceptions.JumpBaseRuntimeException;
import com.bralatro.jumpdesktop.platform.internal.base.jumplets.IJumpletDependency;
import com.bralatro.jumpdesktop.platform.sdk.exceptions.JumpProcessException;

import java.io.File;
import java.io.FilenameFilter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.tools.ant.taskdefs.Ant;
import org.apache.tools.ant.types.FileSet;
import org.apache.tools.ant.types.Path;

public class AntJumpletManager {
	
	private String _jumpletId = null;
	private String _jumpletRevision = null;
	private String _jumpletName = null;
	/**
	 * Only the values are read and the keys are ignored; the map must be non-null before either
	 * dependency list is requested.
	 */
	private HashMap<String,IJumpletDependency> _deps = null;
	private TiraAbstractAntTask _tiraAbstractAntTask = null;
	private File _jumpletRootDirectory = null;
	private IJumpletCacheManager _jumpletCacheManager = null;
	/**
	 * Cached results: null means not yet computed, and once set they are not refreshed.
	 */
	private File[] _jumpletRuntimeJarDependencies = null;
	private LibWrapper[] _jumpletJ2MEJarDependencies = null;
	private IJumpRepositoryJumpletsOperations _jumpletsOperations = null; 
	
	public AntJumpletManager(String jumpletId, String jumpletRevision, String jumpletName, HashMap<String,IJumpletDependency> deps, TiraAbstractAntTask tiraAbstractAntTask, IJumpletCacheManager jumpletCacheManager, IJumpRepositoryJumpletsOperations jumpletsOperations){
		this._jumpletId = jumpletId;
		this._jumpletRevision = jumpletRevision;
		this._jumpletName = jumpletName;
		this._deps = deps;
		this._tiraAbstractAntTask = tiraAbstractAntTask;
		this._jumpletCacheManager = jumpletCacheManager;
		this._jumpletsOperations = jumpletsOperations;
	}
	
	/**
	 * Keeps entries whose names end in jar or zip. The test is case-sensitive and needs no dot, so
	 * "foo.jar" and "ajar" both pass. Returns null when libRoot is null or missing, and
	 * File.listFiles also returns null when the path is not a directory or cannot be read.
	 */
	public File[] getLibContents(File libRoot) {
		File[] libs = null;
		if(libRoot!=null && libRoot.exists()){
			libs = libRoot.listFiles(new FilenameFilter(){
				public boolean accept(File dir, String name) {
					if(!name.endsWith("jar") && !name.endsWith("zip")){
						return false;
					}
					return true;
				}
				
			});
		}
		return libs;
	}
	
	/**
	 * Builds the J2ME list once: the jumplet's copy/lib jars, then its copy/lib-inject jars marked
	 * for injection, then the same two folders of each dependency in HashMap iteration order.
	 * Missing folders add nothing.
	 */
	public LibWrapper[] getJumpletJ2MEJarDependencies(){
		
		if(_jumpletJ2MEJarDependencies == null){
			List<LibWrapper> dependentJars = new ArrayList<LibWrapper>();

			File jumpletRoot = getJumpletRootDirectory();
			File copyLibDir = new File(jumpletRoot, "copy/lib");
			dependentJars.addAll(getLibContentsAsLibWrapper(copyLibDir, false));
			
			File copyLibInjectDir = new File(jumpletRoot, "copy/lib-inject");
			dependentJars.addAll(getLibContentsAsLibWrapper(copyLibInjectDir, true));
			
			for(Map.Entry<String, IJumpletDependency> dep : _deps.entrySet()){
				String jumpletId = dep.getValue().getJumpletId();
				String jumpletRevision = dep.getValue().getJumpletRevision();
				File jumpletCopyLibDir = null;
				File jumpletCopyLibInjectDir = null;
				try {
					// If this lookup throws, both folders stay null and the dependency adds
					// nothing, so the rest of the list is still built.
					jumpletRoot =  _jumpletCacheManager.getJumpletRootDirectory(jumpletId, jumpletRevision);
					jumpletCopyLibDir = new File(jumpletRoot, "copy/lib");
					jumpletCopyLibInjectDir = new File(jumpletRoot, "copy/lib-inject");
				} catch (JumpBaseException e1) {
					e1.printStackTrace();
				}
				dependentJars.addAll(getLibContentsAsLibWrapper(jumpletCopyLibDir, false));
				dependentJars.addAll(getLibContentsAsLibWrapper(jumpletCopyLibInjectDir, true));
			}

			// toArray with an empty array allocates one of the right size, so the cached result is
			// never null, only possibly empty.
			LibWrapper[] retFiles = new LibWrapper[]{};
			_jumpletJ2MEJarDependencies = dependentJars.toArray(retFiles);
		}
		return _jumpletJ2MEJarDependencies;

	}
	
	/**
	 * Wraps each jar in dir with the given inject flag; a null or missing dir gives an empty list
	 * rather than null.
	 */
	private List<LibWrapper> getLibContentsAsLibWrapper(File dir, boolean inject){
		List<LibWrapper> libList = new ArrayList<LibWrapper>();
		File[] jars = getLibContents(dir);
		if(jars!=null){
			for(File file:jars){
				libList.add(new LibWrapper(file, inject));
			}
			return libList;
		}else{
			return libList;
		}
	}
	
	/**
	 * Builds the runtime jar list once, in this order: this jumplet's class path entry, its lib
	 * jars, and then each dependency's class path entry and lib jars. Lookup failures are printed
	 * and skipped, so a broken dependency shortens the list instead of aborting it.
	 */
	public File[] getJumpletRuntimeJarDependencies(){
		
		if(_jumpletRuntimeJarDependencies == null){
			List<File> dependentJumplets = new ArrayList<File>();
	
			//Get current jumplet class path entry
			File jumpletClassPathEntry = null;
			try {
				jumpletClassPathEntry =  _jumpletCacheManager.getJumpletClassPathEntry(_jumpletId, _jumpletRevision);
			} catch (JumpBaseException e1) {
				e1.printStackTrace();
			}
			if(jumpletClassPathEntry!=null){
				dependentJumplets.add(jumpletClassPathEntry);
			}
			
			//Get current jumplet lib content
			File libRoot = null;
			try {
				libRoot = _jumpletCacheManager.getJumpletLibDirectory(_jumpletId, _jumpletRevision);
			} catch (JumpBaseException e) {
				e.printStackTrace();
			}
			File[] libs = getLibContents(libRoot);
			if(libs!=null){
				dependentJumplets.addAll(Arrays.asList(libs));
			}
			
			//go through all of the dependency
			for(Map.Entry<String, IJumpletDependency> dep : _deps.entrySet()){
				//Get the jumplet class path entry
				String jumpletId = dep.getValue().getJumpletId();
				String jumpletRevision = dep.getValue().getJumpletRevision();
				try {
					File jumpletJar =  _jumpletCacheManager.getJumpletClassPathEntry(jumpletId, jumpletRevision);
					dependentJumplets.add(jumpletJar);
				} catch (JumpBaseException e1) {
					e1.printStackTrace();
				}
				//Get the jumplet lib content
				File dLibRoot = null;
				try {
					dLibRoot = _jumpletCacheManager.getJumpletLibDirectory(jumpletId, jumpletRevision);
				} catch (JumpBaseException e) {
					e.printStackTrace();
				}
				File[] dLibs = getLibContents(dLibRoot);
				if(dLibs!=null){
					dependentJumplets.addAll(Arrays.asList(dLibs));
				}
			}
	
			File[] retFiles = new File[]{};
			_jumpletRuntimeJarDependencies = dependentJumplets.toArray(retFiles);
		}
		
		return _jumpletRuntimeJarDependencies;
	}

	/**
	 * Resolves the root on first use and caches it. Unlike the jar-list lookups, a failure is
	 * reported on the task and rethrown as JumpProcessException, so buildJumplet stops there.
	 */
	public File getJumpletRootDirectory(){
		
		if(_jumpletRootDirectory==null){
			
			try {
				_jumpletRootDirectory = _jumpletCacheManager.getJumpletRootDirectory(_jumpletId, _jumpletRevision);
			} catch (JumpBaseException e) {
				_tiraAbstractAntTask.error("Failed to get root for " + _jumpletName);
				throw new JumpProcessException("Failed to get root for " + _jumpletName, e);
			}
		}
		return _jumpletRootDirectory;
	}
	
	/**
	 * True only when the class path entry resolves and that file exists; a lookup failure is
	 * printed and gives false.
	 */
	public boolean isJumpletCompiled(){
		
		File jumpletJar;
		try {
			jumpletJar = _jumpletCacheManager.getJumpletClassPathEntry(_jumpletId, _jumpletRevision);
			return jumpletJar.exists();
		} catch (JumpBaseException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Each call creates a new URLClassLoader over the cached runtime jars in list order, with this
	 * class's loader as parent; standard delegation lets parent classes win.
	 */
	public ClassLoader getJumpletRuntimeClassLoader() throws MalformedURLException{

		URL[] urls=null;
		File[] jumpletDependentJars = getJumpletRuntimeJarDependencies();
		
		if(jumpletDependentJars!=null){
			urls = new URL[jumpletDependentJars.length];
			int urlIndex = 0;
			for(File jar:jumpletDependentJars){
				urls[urlIndex++] = jar.toURI().toURL();
			}
		}
		
		return new URLClassLoader(urls, getClass().getClassLoader());
	}
	
	/**
	 * Treats the jumplet as missing when its root cannot be resolved or has no build.xml, and then
	 * throws through handleJumpletDoesNotExists. The root is looked up directly here, not through
	 * the cached getJumpletRootDirectory.
	 */
	public void checkIfJumpletExists(){
		
		boolean doesNotExists = false;
		File jumpletRootDirectory=null;
		try {
			jumpletRootDirectory = _jumpletCacheManager.getJumpletRootDirectory(_jumpletId, _jumpletRevision);
		} catch (JumpBaseException e) {
			doesNotExists=true;
		}
		
		if(!doesNotExists){
			try{
				File buildFile = new File(jumpletRootDirectory, "build.xml");
				
				if(!buildFile.exists()){
					doesNotExists = true;
				}
			}catch(RuntimeException e){
				//Continue
			}
		}
		
		if(doesNotExists){
			handleJumpletDoesNotExists();
		}
		
	}

	/**
	 * Always throws; with name Demo, id abc and revision 3 the message is "Failed to find jumplet
	 * : Demo [abc rev 3]".
	 */
	public void handleJumpletDoesNotExists(){
		throw new JumpBaseRuntimeException("Failed to find jumplet : " + _jumpletName + " [" + _jumpletId + " rev " + _jumpletRevision +"]");
	}
	
	/**
	 * Runs the jumplet's build in its root directory, then records the results on the shared
	 * classpath reference. Each call appends new elements.
	 */
	public void buildJumplet(){
		
		Ant compileTask = new Ant();
		compileTask.setProject(_tiraAbstractAntTask.getProject());
		compileTask.setTaskName(_tiraAbstractAntTask.getTaskName());
		// inheritAll and inheritRefs pass this project's properties and references to the jumplet
		// build; with only a directory set, Ant runs the build.xml found there.
		compileTask.setInheritAll(true);
		compileTask.setInheritRefs(true);

		File jumpletRootDirectory = getJumpletRootDirectory();
		
		compileTask.setDir(jumpletRootDirectory);
		compileTask.execute();
		
		// The reference is shared by every jumplet built in this project: the first call creates
		// and registers the Path, and later calls append to it.
		Object reference = _tiraAbstractAntTask.getProject().getReference("JumpPlatform.jumplet.classpath");
		Path jumpletClassPath = null;
		if(reference == null){
			jumpletClassPath = new Path(_tiraAbstractAntTask.getProject());
			_tiraAbstractAntTask.getProject().addReference("JumpPlatform.jumplet.classpath", jumpletClassPath);
		}else{
			jumpletClassPath = (Path)reference;
		}
		
		Path.PathElement pathElement = jumpletClassPath.createPathElement();

		
		File jumpletClassPathEntry = null;
		try {
			jumpletClassPathEntry = _jumpletCacheManager.getJumpletClassPathEntry(_jumpletId, _jumpletRevision);
			// A plain RuntimeException is not a JumpBaseException, so it escapes the catch below
			// and stops the method when the build produced no jar.
			if(!jumpletClassPathEntry.exists()){
				throw new RuntimeException("Unexpected error: Jumplet jar ("+ jumpletClassPathEntry +") does not exist.");
			}
		} catch (JumpBaseException e) {
			e.printStackTrace();
		}
		pathElement.setLocation(jumpletClassPathEntry);

		
		File libDir = null;
		try {
			libDir = _jumpletCacheManager.getJumpletLibDirectory(_jumpletId, _jumpletRevision);
			if(libDir != null && !libDir.isDirectory()){
				throw new RuntimeException("Unexpected error: directory expected for the jumplet/lib path.");
			}
		} catch (JumpBaseException e) {
			e.printStackTrace();
		}
		
		// Lib jars go in as a fileset matching *.jar and *.zip in the lib folder, not as a fixed
		// list of files.
		if(libDir != null){
			FileSet libFiles = new FileSet();
			libFiles.setDir(libDir);
			libFiles.setIncludes("*.jar,*.zip");
			jumpletClassPath.addFileset(libFiles);
		}
		
	}
	

	/**
	 * Appends every J2ME jar to JumpPlatform.jumplet.j2me.classpath, and the inject-flagged ones
	 * also to JumpPlatform.jumplet.j2me.inject.classpath, creating either reference on first use.
	 * AntClassPathUtil reads the first reference back as a string.
	 */
	public void addLibsFromCopyLibToJ2MEAntClasspath(){
		
		Object referenceCompiler = _tiraAbstractAntTask.getProject().getReference("JumpPlatform.jumplet.j2me.classpath");
		Path jumpletJ2MEClassPath = null;
		if(referenceCompiler == null){
			jumpletJ2MEClassPath = new Path(_tiraAbstractAntTask.getProject());
			_tiraAbstractAntTask.getProject().addReference("JumpPlatform.jumplet.j2me.classpath", jumpletJ2MEClassPath);
		}else{
			jumpletJ2MEClassPath = (Path)referenceCompiler;
		}

		Object referenceInject = _tiraAbstractAntTask.getProject().getReference("JumpPlatform.jumplet.j2me.inject.classpath");
		Path jumpletJ2MEInjectClassPath = null;
		if(referenceInject == null){
			jumpletJ2MEInjectClassPath = new Path(_tiraAbstractAntTask.getProject());
			_tiraAbstractAntTask.getProject().addReference("JumpPlatform.jumplet.j2me.inject.classpath", jumpletJ2MEInjectClassPath);
		}else{
			jumpletJ2MEInjectClassPath = (Path)referenceInject;
		}
		
		LibWrapper[] jumpletJ2MEJarDependencies = getJumpletJ2MEJarDependencies();
		
		for(LibWrapper file:jumpletJ2MEJarDependencies){
			Path.PathElement j2MEClassPathElement = jumpletJ2MEClassPath.createPathElement();
			j2MEClassPathElement.setLocation(file.getLib());
			
			if(file.isInject()){
				Path.PathElement j2MEInjectClassPathElement = jumpletJ2MEInjectClassPath.createPathElement();
				j2MEInjectClassPathElement.setLocation(file.getLib());
			}
			
		}
		
		
		
	}
	
	
	/**
	 * Pairs a jar with a flag that is true when it came from a copy/lib-inject folder and false
	 * when it came from copy/lib.
	 */
	private static class LibWrapper {
		private File lib = null;
		private boolean inject = false;
		
		public LibWrapper(File lib, boolean inject) {
			super();
			this.lib = lib;
			this.inject = inject;
		}

		public File getLib() {
			return lib;
		}
		
		public boolean isInject() {
			return inject;
		}
		

	}
	
	/**
	 * Joins absolute paths with the platform path separator, so two files become
	 * "/c/a.jar:/c/b.jar" on Unix-like systems; null or empty input gives an empty string.
	 */
	public static String getFilesAsPathSepartedString(File[] files){
		StringBuilder paths = new StringBuilder();
		boolean first = true;
		if(files!=null){
			for(File file:files){
				if(!first){
					paths.append(File.pathSeparatorChar);
				}
				paths.append(file.getAbsolutePath());
				first = false;
			}
		}
		return paths.toString();
	}

	public static String getFilesAsPathSepartedString(LibWrapper[] files){
		StringBuilder paths = new StringBuilder();
		boolean first = true;
		if(files!=null){
			for(LibWrapper file:files){
				if(!first){
					paths.append(File.pathSeparatorChar);
				}
				paths.append(file.getLib().getAbsolutePath());
				first = false;
			}
		}
		return paths.toString();
	}
	

	private void downloadJumpletToCache(IJumpRepositoryJumpletsOperations jumpletsOperations, String jumpletId, String jumpletRevision) throws Exception{
		jumpletsOperations.downloadJumpletToCache(_jumpletCacheManager.getJumpletCacheRoot(), jumpletId, jumpletRevision);
	}

}

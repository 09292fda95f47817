/*
 * Holds the state shared across a transformation run: the original and target JAD files, the JAR,
 * the resource, source, bytecode and packaging working directories, the output directories, a
 * string property map, the transformation property sets and the error-handling settings. It
 * implements IJumpContext, IResourceContext, ISourceContext, IBytecodeContext and
 * IPackagingContext, so code typed against any one of these receives this same object, and
 * getResourceContext returns this. Most fields are public and also have setters, so they can be
 * written either way.
 */
package com.bralatro.jumpdesktop.platform.sdk;

import com.bralatro.jumpdesktop.platform.internal.base.IJumpStatusMonitor;
import com.bralatro.jumpdesktop.platform.sdk.devices.ITransformationProperties;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class JumpContext implements IJumpContext, IResourceContext, ISourceContext, IBytecodeContext,
	IPackagingContext, Serializable {

	private static final long serialVersionUID = -2987815547685752704L;

	public static String _CONTEXT_KEY = "_PythonTransformationContext";

	public IJadFile originalJadFile;

	public IJadFile targetJadFile;

	public File jarFile;

	public String jumpId;

	public File jumpRootDir;

	/**
	 * This is an ordered list, and entry 0 is what the deprecated single-directory getter returns.
	 * The constructor starts it empty, and setOriginalSourceDirs replaces the whole list.
	 */
	public List<File> originalSourceDirs;

	public File originalResourceDir;

	public File resourceContextDir;

	public File sourceCodeContextDir;

	public File byteCodeContextDir;

	public File packagingContextDir;

	public File distDir;

	public File resourcesDir;

	private Map<String, String> properties;
	
	private ITransformationProperties targetTransformProperties;
	
	private List<ITransformationProperties> relatedTargetTransformProperties;
	
	private ITransformationProperties referenceTransformProperties;
	
	/**
	 * This stays true until setStopOnFirstError changes it.
	 */
	private boolean stopOnFirstError = true;
	
	private IJumpStatusMonitor jumpStatusMonitor;


	/**
	 * The constructor keeps the given map itself rather than a copy, so getJumpProperty and
	 * setJumpProperty read and write the caller's map. A null map makes both of those calls throw
	 * NullPointerException.
	 */
	public JumpContext(Map<String, String> properties) {
		this.properties = properties;
		this.originalSourceDirs = new ArrayList<>();
	}
	
	@Override
	public IJadFile getTargetJadFile() {
		return this.targetJadFile;
	}

	@Override
	public File getResourceContextDir() {
		return resourceContextDir;
	}

	public void setResourceContextDir(File jumpDir) {
		this.resourceContextDir = jumpDir;
	}
	
	@Override
	public File getByteCodeContextDir() {
		return byteCodeContextDir;
	}

	public void setByteCodeContextDir(File byteCodeContextDir) {
		this.byteCodeContextDir = byteCodeContextDir;
	}

	@Override
	public File getPackagingContextDir() {
		return packagingContextDir;
	}

	public void setPackagingContextDir(File packagingContextDir) {
		this.packagingContextDir = packagingContextDir;
	}

	@Override
	public File getSourceCodeContextDir() {
		return sourceCodeContextDir;
	}

	public void setSourceCodeContextDir(File sourceCodeContextDir) {
		this.sourceCodeContextDir = sourceCodeContextDir;
	}
	
	@Override
	public IResourceContext getResourceContext() {
		return this;
	}

	@Override
	public File getDistDir() {
		return distDir;
	}

	public void setDistDir(File distDir) {
		this.distDir = distDir;
	}

	@Override
	public String getJumpId() {
		return jumpId;
	}

	public void setJumpId(String jumpId) {
		this.jumpId = jumpId;
	}

	@Override
	public File getJumpRootDir() {
		return jumpRootDir;
	}

	public void setJumpRootDir(File jumpRootDir) {
		this.jumpRootDir = jumpRootDir;
	}

	@Override
	public String toString() {
		// The string shows only the root directory. For example, a root of /tmp/j gives
		// "JumpContext [/tmp/j]", and an unset root gives "JumpContext [null]".
		return new StringBuilder("JumpContext [").append(jumpRootDir).append("]").toString();
	}

	@Override
	public String getJumpProperty(String key) {
		return properties.get(key);
	}

	@Override
	public void setJumpProperty(String key, String value) {
		properties.put(key, value);
	}

	public IJadFile getOriginalJadFile() {
		return originalJadFile;
	}

	public void setOriginalJadFile(IJadFile originalJadFile) {
		this.originalJadFile = originalJadFile;
	}
	
	public void setTargetJadFile(IJadFile targetJadFile) {
		this.targetJadFile = targetJadFile;
	}

	public File getOriginalResourceDir() {
		return originalResourceDir;
	}

	public void setOriginalResourceDir(File originalResourceDir) {
		this.originalResourceDir = originalResourceDir;
	}

	@Override
	@Deprecated
	public File getOriginalSourceDir() {
		// This returns the first listed directory, or null when the list is empty, as it is after
		// construction or after setOriginalSourceDirs is given an empty array.
		if (originalSourceDirs.size() > 0) {
			return originalSourceDirs.get(0);
		}
		return null;
	}
	
	@Deprecated
	public void setOriginalSourceDir(File originalSourceDir) {
		// Clearing first leaves exactly this one directory in the list, so getOriginalSourceDir
		// returns it. A null argument is stored as a null entry.
		originalSourceDirs.clear();
		originalSourceDirs.add(originalSourceDir);
	}
	
	public IJumpStatusMonitor getJumpStatusMonitor() {
		return jumpStatusMonitor;
	}

	public void setJumpStatusMonitor(IJumpStatusMonitor jumpStatusMonitor) {
		this.jumpStatusMonitor = jumpStatusMonitor;
	}

	public boolean isStopOnFirstError() {
		return stopOnFirstError;
	}

	public void setStopOnFirstError(boolean stopOnFirstError) {
		this.stopOnFirstError = stopOnFirstError;
	}
	
	public ITransformationProperties getTargetProperties() {
		return this.targetTransformProperties;
	}
	
	/**
	 * This is null until setRelatedTargetTransformProperties is called. The stored list itself is
	 * returned, so changes made through it are seen by this context.
	 */
	public List<ITransformationProperties> getRelatedTargetProperties() {
		return this.relatedTargetTransformProperties;
	}
	
	public ITransformationProperties getReferenceProperties() {
		return this.referenceTransformProperties;
	}
	
	/**
	 * This replaces the whole map that getJumpProperty and setJumpProperty work on.
	 */
	public void setJumpProperties(Map<String, String> properties) {
		this.properties = properties;
	}

	public Map<String, String> getJumpProperties() {
		return this.properties;
	}

	public void setTargetTransformProperties(ITransformationProperties transformProperties) {
		this.targetTransformProperties = transformProperties;
	}

	public void setReferenceTransformProperties(ITransformationProperties transformProperties) {
		this.referenceTransformProperties = transformProperties;
	}
	
	public void setRelatedTargetTransformProperties(List<ITransformationProperties> relatedTargetTransformProperties) {
		this.relatedTargetTransformProperties = relatedTargetTransformProperties;
	}
	
	public File getResourcesDir() {
		return resourcesDir;
	}

	public void setResourcesDir(File resourceDir) {
		this.resourcesDir = resourceDir;
	}
	
	public File[] getOriginalSourceDirs() {
		// This returns a new array sized to the list, so writing into the array leaves the
		// context's list unchanged.
		return originalSourceDirs.toArray(new File[originalSourceDirs.size()]);
	}
	
	public void addOriginalSourceDir(File f) {
		originalSourceDirs.add(f);
	}
	
	public void setOriginalSourceDirs(File[] files) {
		// The array is copied into a new ArrayList because Arrays.asList alone is fixed-size and
		// addOriginalSourceDir must still be able to add to it. Later changes to the passed array
		// are not reflected here.
		originalSourceDirs = new ArrayList<>(Arrays.asList(files));
	}
}

/*
 * Carries the state of a single jump between its stages: the original and target JAD files, the
 * JAR, the jump id and root, the source, resource, bytecode, packaging and output directories, and
 * a string property map. It also holds transformation properties for the target, related and
 * reference platforms, the phase flags and a status monitor. One object implements all five
 * context interfaces, and getResourceContext hands back that same instance, so a value set through
 * one view is seen through every other. The accessors do no checking.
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

/**
 * Contains information about the current Jump context.
 */
public class JumpContext implements IJumpContext, IResourceContext, ISourceContext, IBytecodeContext, IPackagingContext, Serializable {
	/**
	 * Serializing the context also serializes every non-transient field, so the JAD files,
	 * transformation properties and status monitor placed here must be serializable objects, or
	 * writing fails with NotSerializableException.
	 */
	private static final long serialVersionUID = -2987815547685752704L;
	
	public static String _CONTEXT_KEY = "_PythonTransformationContext";

	/**
	 * The public fields below are the same storage the accessors use, so writing a field directly
	 * and calling its setter have the same effect.
	 */
	public IJadFile originalJadFile;
	public IJadFile targetJadFile;
	public File jarFile;
	public String jumpId;
	public File jumpRootDir;
	public List<File> originalSourceDirs;
	public File originalResourceDir;
	public File resourceContextDir;
	public File sourceCodeContextDir;
	public File byteCodeContextDir;
	public File packagingContextDir;
	public File distDir;
	public File resourcesDir;
	
	/**
	 * The constructor keeps the caller's map itself, so setJumpProperty writes into that map and
	 * the caller sees the change; a null map makes both property methods throw
	 * NullPointerException.
	 */
	private Map<String, String> properties;
	
	/** The transformation properties of the platform we wanna convert to */
	private ITransformationProperties targetTransformProperties;
	
	/** The transformation properties of the related platforms we may need to reference */
	private List<ITransformationProperties> relatedTargetTransformProperties;
	
	/** The transformation properties of the platform we need to reference */
	private ITransformationProperties referenceTransformProperties;
	
	/** Internal flag to invoke the pre-execute phase */
	private boolean _invokePreExecute;
	
	/** Internal flag to invoke the execute phase */
	private boolean _invokeExecute;
	
	/** Internal flag to invoke the post-execute phase */
	private boolean _invokePostExecute;
	
	/** Stop transformations if error happens */
	private boolean stopOnFirstError = true;

	/** Monitor used to report the jump's status */
	private IJumpStatusMonitor jumpStatusMonitor;
	
	public JumpContext(Map<String, String> properties) {
		this.properties = properties;
		// Starts empty, so getOriginalSourceDir returns null until a directory is added.
		originalSourceDirs = new ArrayList<File>();
	}

	public IJadFile getTargetJadFile() {
		return targetJadFile;
	}
	
	public File getResourceContextDir() {
		return resourceContextDir;
	}

	public void setResourceContextDir(File jumpDir) {
		this.resourceContextDir = jumpDir;
	}

	public File getByteCodeContextDir() {
		return byteCodeContextDir;
	}

	public void setByteCodeContextDir(File byteCodeContextDir) {
		this.byteCodeContextDir = byteCodeContextDir;
	}

	public File getPackagingContextDir() {
		return packagingContextDir;
	}

	public void setPackagingContextDir(File packagingContextDir) {
		this.packagingContextDir = packagingContextDir;
	}

	public File getSourceCodeContextDir() {
		return sourceCodeContextDir;
	}

	public void setSourceCodeContextDir(File sourceCodeContextDir) {
		this.sourceCodeContextDir = sourceCodeContextDir;
	}

	public IResourceContext getResourceContext() {
		// No separate object: the resource view is this same context.
		return this;
	}

	public File getDistDir() {
		return distDir;
	}

	public void setDistDir(File distDir) {
		this.distDir = distDir;
	}

	public String getJumpId() {
		return jumpId;
	}

	public void setJumpId(String jumpId) {
		this.jumpId = jumpId;
	}

	public File getJumpRootDir() {
		return jumpRootDir;
	}

	public void setJumpRootDir(File jumpRootDir) {
		this.jumpRootDir = jumpRootDir;
	}

	public String toString() {
		// Only the root directory is shown, for example JumpContext [null] before setJumpRootDir
		// is called.
		return "JumpContext [" + jumpRootDir + "]";
	}

	public String getJumpProperty(String key) {
		return properties.get(key);
	}
	
	public void setJumpProperty(String key, String value) {
		this.properties.put(key, value);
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

	/**
	 * @deprecated Implementations should move to get array
	 */
	@Deprecated
	public File getOriginalSourceDir() {
		// With several source dirs only the first is returned, for example [src, gen] gives src.
		if (originalSourceDirs.size() > 0) {
			return originalSourceDirs.get(0);
		} else {
			return null;
		}
	}

	/**
	 * @deprecated Implementations should move to get array
	 */
	@Deprecated
	public void setOriginalSourceDir(File originalSourceDir) {
		// Replaces the whole list: [src, gen] followed by setOriginalSourceDir(lib) leaves just
		// [lib].
		originalSourceDirs.clear();
		originalSourceDirs.add(originalSourceDir);
	}
	
	public IJumpStatusMonitor getJumpStatusMonitor() {
		return this.jumpStatusMonitor;
	}
	
	public void setJumpStatusMonitor(IJumpStatusMonitor jumpStatusMonitor) {
		this.jumpStatusMonitor = jumpStatusMonitor;
	}

	/**
	 * Stop transformations if any error occurred
	 */
	public boolean isStopOnFirstError() {
		// Defaults to true when never set.
		return stopOnFirstError;
	}

	public void setStopOnFirstError(boolean stopOnFirstError) {
		this.stopOnFirstError = stopOnFirstError;
	}

	public ITransformationProperties getTargetProperties() {
		return targetTransformProperties;
	}

	public List<ITransformationProperties> getRelatedTargetProperties() {
		// Null until setRelatedTargetTransformProperties is called; the list is stored and
		// returned as given, not copied.
		return relatedTargetTransformProperties;
	}

	public ITransformationProperties getReferenceProperties() {
		return referenceTransformProperties;
	}

	public void setJumpProperties(Map<String, String> properties) {
		this.properties = properties;
	}

	public Map<String, String> getJumpProperties() {
		return properties;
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
		// Returns a new array, so changing it does not change the context's list.
		return originalSourceDirs.toArray(new File[originalSourceDirs.size()]);
	}
	
	public void addOriginalSourceDir(File f) {
		// There is no duplicate check, so adding the same dir twice lists it twice.
		originalSourceDirs.add(f);
	}

	public void setOriginalSourceDirs(File[] files) {
		// Arrays.asList alone gives a fixed-size list on which the later clear and add calls would
		// throw UnsupportedOperationException, so it is copied into an ArrayList; a null array
		// throws NullPointerException.
		this.originalSourceDirs = new ArrayList<File>(Arrays.asList(files));
	}

	public boolean shouldInvokePreExecute() {
		// False until set, like the other two phase flags.
		return _invokePreExecute;
	}

	public void setInvokePreExecute(boolean invokePreExecute) {
		this._invokePreExecute = invokePreExecute;
	}

	public boolean shouldInvokeExecute() {
		return _invokeExecute;
	}

	public void setInvokeExecute(boolean invokeExecute) {
		this._invokeExecute = invokeExecute;
	}

	public boolean shouldInvokePostExecute() {
		return _invokePostExecute;
	}

	public void setInvokePostExecute(boolean invokePostExecute) {
		this._invokePostExecute = invokePostExecute;
	}
}

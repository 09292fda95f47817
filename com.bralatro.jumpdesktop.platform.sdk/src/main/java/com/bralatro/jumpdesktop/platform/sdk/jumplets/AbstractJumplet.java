/*
 * Ant task base for jumplets: it collects arguments and dependencies from nested elements, checks
 * required arguments and, for source jumplets, hands a WeaveRequest to a weaver reached over cajo
 * on localhost. Arguments are read through getArgs, where a property in the jump context (the Ant
 * project reference "jump.context") overrides the local value. After a weave, the returned
 * properties replace the context's properties, and the weaver's buffered log messages are replayed
 * into the Ant log. doJumpletCopy merges the jumplet's copy/src tree into the source context
 * directory and copies copy/resources into the resource context directory, setting the weaver
 * refresh flag on the way.
 */
package com.bralatro.jumpdesktop.platform.sdk.jumplets;

import com.bralatro.jumpdesktop.platform.internal.base.TiraAbstractAntTask;
import com.bralatro.jumpdesktop.platform.internal.base.jumplets.IJumplet;
import com.bralatro.jumpdesktop.platform.internal.base.jumplets.IJumpletDependency;
import com.bralatro.jumpdesktop.platform.internal.base.jumplets.JumpletArgs;
import com.bralatro.jumpdesktop.platform.internal.base.jumplets.JumpletDependency;
import com.bralatro.jumpdesktop.platform.internal.base.jumplets.weave.WeaveRequest;
import com.bralatro.jumpdesktop.platform.internal.base.util.JumpContextUtil;
import com.bralatro.jumpdesktop.platform.sdk.IJumpContext;
import com.bralatro.jumpdesktop.platform.sdk.IResourceContext;
import com.bralatro.jumpdesktop.platform.sdk.ISourceContext;
import com.bralatro.jumpdesktop.platform.sdk.JumpContext;
import com.bralatro.jumpdesktop.platform.sdk.exceptions.JumpProcessException;

import gnu.cajo.invoke.Remote;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DirectoryScanner;
import org.apache.tools.ant.types.FileSet;

/**
 * Abstract Jumplet class providing all the basic functionality needed for a
 * Jumplet to run.
 */
public abstract class AbstractJumplet extends TiraAbstractAntTask implements
		IJumplet {

	private boolean doIt = false;

	protected String jumpletId = null;

	protected String jumpletName = null;

	private JumpletType jumpletType = null;

	// the arguments for the Jumplet
	private HashMap<String, IJumpletArgs> args = new HashMap<String, IJumpletArgs>();

	/**
	 * Dependencies keyed by jumplet id; a second dependency with the same id replaces the first.
	 */
	private HashMap<String, IJumpletDependency> deps = new HashMap<String, IJumpletDependency>();

	public final static String LINE = "------------------------------------------------------------";

	private File jumpletJarPath;

	private String jumpletClassName;

	private String aspectEngineClass;

	private File jumpletDirectory;

	private String jumpletJ2MELibs;

	private String jumpletDependentLibs;

	/**
	 * Set by doJumpletCopy to whether any copy source file matched, then passed along in the
	 * WeaveRequest.
	 */
	private boolean sendWeaverRefresh;

	public final void init() throws BuildException {
		
	}

	/**
	 * Keyed by argument name, so a repeated name replaces the earlier argument.
	 */
	public final void addConfiguredArg(JumpletArgs arg) {
		this.args.put(arg.getName(), arg);
	}

	/**
	 * Replaces the whole map; later addConfiguredArg calls write into the map passed in here.
	 */
	public void setArgs(HashMap<String, IJumpletArgs> args) {
		this.args = args;
	}

	public final void addConfiguredDep(JumpletDependency dep) {
		this.deps.put(dep.getJumpletId(), dep);
	}

	public void setDeps(HashMap<String, IJumpletDependency> deps) {
		this.deps = deps;
	}

	public String getJumpletId() {
		return this.jumpletId;
	}

	public final void setJumpletJ2MELibs(String jumpletJ2MELibs) {
		this.jumpletJ2MELibs = jumpletJ2MELibs;
	}
	
	public final void setJumpletDependentLibs(String jumpletDependentLibs) {
		this.jumpletDependentLibs = jumpletDependentLibs;
	}

	public boolean isSendWeaverRefresh() {
		return sendWeaverRefresh;
	}

	public void setSendWeaverRefresh(boolean sendWeaverRefresh) {
		this.sendWeaverRefresh = sendWeaverRefresh;
	}

	/**
	 * Convenience method for checking whether the given argument value is not
	 * empty
	 * 
	 * @param key
	 * @return
	 */
	public boolean isNonEmptyArg(String key) {

		IJumpletArgs jumpletArg = getArgs(key);
		if (jumpletArg == null) {// check for null in case the method is calle
									// before validateArgs - but should be
									// anyway
			return false;
		}
		String arg = jumpletArg.getValue();
		// A whitespace-only value such as " " counts as empty.
		if (arg == null || arg.trim().equals(""))
			return false;
		return true;
	}

	public boolean getCheckBoxValue(String key) {
		// Only the exact string "true" gives true; "TRUE" or " true" give false.
		return getArgs(key).getValue().equals("true");
	}

	public String getJumpletName() {
		return this.jumpletName;
	}

	public void setDoIt(boolean doIt) {
		this.doIt = doIt;
	}

	public void setJumpletClassName(String jumpletClassName) {
		this.jumpletClassName = jumpletClassName;
	}

	public void setJumpletJarPath(File jumpletJarPath) {
		this.jumpletJarPath = jumpletJarPath;
	}

	public boolean isDoIt() {
		return this.doIt;
	}

	public String getJumpletClassName() {
		return jumpletClassName;
	}

	public File getJumpletJarPath() {
		return jumpletJarPath;
	}

	public JumpletType getJumpletType() {
		return this.jumpletType;
	}

	public File getJumpletDirectory() {
		return jumpletDirectory;
	}

	public void setJumpletDirectory(File jumpletDirectory) {
		this.jumpletDirectory = jumpletDirectory;
	}

	public String getJumpletDependentLibs() {
		return jumpletDependentLibs;
	}

	public String getJumpletJ2MELibs() {
		return jumpletJ2MELibs;
	}

	/**
	 * Retrieves and argument by the given argument name
	 * 
	 * @param key
	 * @return IJumpletArg
	 */
	public IJumpletArgs getArgs(String key) {

		// A context property overrides and overwrites the stored argument, so getArgumentsAsMap
		// later sends the context value to the weaver.
		if (this.getJumpContext() != null
				&& getJumpContext().getJumpProperty(key) != null) {
			String value = getJumpContext().getJumpProperty(key);
			JumpletArgs arg = new JumpletArgs(key, value);
			args.put(key, arg);
			return arg;
		}
		return args.get(key);
	}

	public IJumpContext getJumpContext() {
		// Null when the project holds no "jump.context" reference, in which case getArgs uses only
		// the local map.
		return (IJumpContext) getProject().getReference("jump.context");
	}

	/**
	 * The method executed by Ant when the 'execute' target is called and the
	 * class is used
	 */
	public final void execute() throws BuildException {

	}

	/**
	 * This is an internal method, used to validate args. Sub classes should not
	 * use/call this, but they may use getArgs method Each Jumplet can retrieve
	 * arguments using the getArgs ... method, which in turn retrieves an
	 * argument by the given name
	 * 
	 * @throws JumpProcessException
	 */
	public final void internalValidateArgs() throws JumpProcessException {

		// getArgs may put into args inside this loop, but only under a key that already exists,
		// which replaces the value without changing the HashMap's structure, so the iteration can
		// go on.
		for (String key : args.keySet()) {
			IJumpletArgs arg = getArgs(key);
			if (arg == null) {
				continue;
			}

			// The first required argument that is missing or blank after trimming stops validation
			// with an exception that names it.
			if (arg.isRequired() && !isNonEmptyArg(key)) {
				throw new JumpProcessException("Value for required argument '"
						+ arg.getName() + "', was not provided.");
			}
		}
	}

	/**
	 * Prints the arguments for this Jumplet
	 */
	public final void printArgs() {
		Set<String> argKeys = args.keySet();

		info("args:");
		for (String key : argKeys) {
			// Each argument is logged through its toString.
			info(args.get(key));
		}
	}

	public void setJumpletId(String jumpletId) {
		this.jumpletId = jumpletId;
	}

	public void setJumpletName(String jumpletName) {
		this.jumpletName = jumpletName;
	}

	public void setAspectEngineClass(String aspectEngineClass) {
		this.aspectEngineClass = aspectEngineClass;
	}

	/**
	 * Serializes the Jump Context into an object called jump.context inside the
	 * root jump dir
	 */
	private void serializeContext() {
		debug("Serializing Jump Context");

		File jumpContextObj = new File(getJumpContext().getJumpRootDir(),
				"jump.context");

		try {
			JumpContextUtil.serializeJumpContextToFile(getJumpContext(),
					jumpContextObj);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * The cast succeeds exactly when this object is a SourceJumplet, so this gives the same answer
	 * as an instanceof test.
	 */
	public final boolean isSourceJumplet() {
		boolean returnVal = true;
		try {
			SourceJumplet jumplet = (SourceJumplet) this;
		} catch (ClassCastException e) {
			returnVal = false;
		}
		return returnVal;		
	}
	
	public final void executeSourceJumplet() throws Exception {

			// All three values are needed to build the weave request, so they are checked before
			// the weaver is contacted.
			if (this.jumpletClassName == null) {
				throw new JumpProcessException("Must provide source Jumplet class name");
			}
			if (this.aspectEngineClass == null) {
				throw new JumpProcessException("Must provide aspect class name");
			}			

			if (this.jumpletJarPath == null) {
				throw new JumpProcessException("Must provide source Jumplet jar");
			}
						
			// The jump context must also implement ISourceContext, or this cast throws
			// ClassCastException.
			File srcDir = ((ISourceContext) this.getJumpContext())
					.getSourceCodeContextDir();
			
			WeaveRequest weaveRequest = 
				new WeaveRequest(srcDir.getAbsolutePath(),
					this.jumpletJarPath.getAbsolutePath(),
					this.jumpletClassName, this.aspectEngineClass,
					this.jumpletDependentLibs, this.jumpletJ2MELibs,
					getArgumentsAsMap(), this.getJumpContext(), sendWeaverRefresh);

			// hand the request to the remote weaver
			handleCajoProtocol(weaveRequest);
	}
	
	private final void handleCajoProtocol(WeaveRequest weaveRequest) throws Exception {
		// The port comes from an Ant project property; Integer.parseInt throws
		// NumberFormatException if it is missing or not a number.
		int port = Integer.parseInt(getProject().getProperty("jumpdesktop.jumpWeaverPort"));
		Object object =
		Remote.getItem("//localhost:" + port + "/jumpWeaver");
		try {
			// The weave call returns the updated jump properties, which replace those of the
			// request's context; that context must be a JumpContext.
			Map<String,String> jumpProperties=
			(Map<String,String>) Remote.invoke(object, "weave",
					weaveRequest);
			((JumpContext) 
				weaveRequest.getJumpContext()).setJumpProperties(jumpProperties);
		} finally {
			// Log messages are fetched even when weave throws, and that exception still propagates
			// afterwards; any failure here is only printed so it does not hide it.
			try {
				List<String> msgs = (List<String>) Remote.invoke(object, "getLogMessages",null);
				List<Integer> levels = (List<Integer>) Remote.invoke(object, "getLogLevels",null);
				// Messages and levels are parallel lists, and the loop stops at the shorter one;
				// e.g. 3 messages with 2 levels log only the first 2.
				for (int i = 0; i < msgs.size() && i < levels.size(); i++) {
					log(msgs.get(i), levels.get(i));
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private final Map<String, String> getArgumentsAsMap() {
		Map<String, String> map = new HashMap<String, String>();
		for (String key : args.keySet()) {			
			// Flattens each argument to its string value for the weave request.
			map.put(key, args.get(key).getValue());
		}
		return map;
	}

	/**
	 * Returns the live map, so changes made by a subclass affect validation and the weave request.
	 */
	protected final Map<String, IJumpletArgs> getArgumentsMap() {
		return this.args;
	}

	/**
	 * Copies file content of the copy dir inside the Jumplet dir
	 * @throws JumpProcessException
	 */
	public final void doJumpletCopy() throws JumpProcessException {
		
		// merge all source content into the source code directory
		debug("Copying contents of Jumplet copy directory");		
		// The source copy tree sits under the jumplet directory; without it the source merge and
		// the refresh-flag update are skipped.
		File copySrcDir = new File(this.getJumpletDirectory(), "copy/src");
		if (copySrcDir.exists()) {
			FileSet fileSet = new FileSet();
			fileSet.setDir(copySrcDir);
			fileSet = updateSourceCopyFileSet(fileSet);
			DirectoryScanner dirScan = fileSet.getDirectoryScanner(getProject());			
			sendWeaverRefresh = dirScan.getIncludedFilesCount() > 0; 		
			
			try {
				// Both package trees are rooted with an empty name; the copy tree is merged into
				// the source context directory, and an IOException is logged rather than thrown.
				com.bralatro.javasource.entities.Package baseCopyPackage = new com.bralatro.javasource.entities.Package(null, ((ISourceContext)this.getJumpContext()).getSourceCodeContextDir().getAbsolutePath(), "");
				com.bralatro.javasource.entities.Package mergeCopyPackage = new com.bralatro.javasource.entities.Package(null, copySrcDir.getAbsolutePath(),"");
				baseCopyPackage.merge(mergeCopyPackage);
			} catch (IOException e) {				
				e.printStackTrace();
				error(e.getMessage());				
			}
		}						

		// copy all resource content to resource directory
		File copyResDir = new File(this.getJumpletDirectory(), "copy/resources");
		// The fileset is built even when copy/resources does not exist, but it is only used when
		// the directory exists.
		FileSet fileSet = new FileSet();
		fileSet.setDir(copyResDir);
		fileSet = updateResourceCopyFileSet(fileSet);
		if (copyResDir.exists()) {
			// Copies the files matched by the resource fileset into the resource context
			// directory; the context must implement IResourceContext.
			copyDirectory(((IResourceContext)this.getJumpContext()).getResourceContextDir(), fileSet, true);
		}		
	}

	/*
	 * Returns a file set for source copy
	 */
	protected FileSet updateSourceCopyFileSet(FileSet fileSet) {
		// Subclasses can override this to change which source files count for the refresh flag.
		fileSet.setIncludes("**/*.java");
		return fileSet;
	}
	
	/*
	 * Returns a file set pattern for resource copy
	 */
	protected FileSet updateResourceCopyFileSet(FileSet fileSet) {
		fileSet.setIncludes("**/*.*");
		return fileSet;		
	}

	public final void printJumpProperty() {
		JumpContext jc = (JumpContext) (getProject()
				.getReference("jump.context"));
		// Logs each jump property as "key= value", looking up each value by its key.
		Iterator it = jc.getJumpProperties().keySet().iterator();
		Map<String, String> jp = jc.getJumpProperties();
		while (it.hasNext()) {
			String keyValue = (String) it.next();
			info(keyValue + "= " + jp.get(keyValue));
		}
	}

	public final void printJumpPropertyKeys() {
		JumpContext jc = (JumpContext) (getProject()
				.getReference("jump.context"));
		// Logs only the property names, one per line.
		Iterator it = jc.getJumpProperties().keySet().iterator();
		while (it.hasNext()) {
			String keyValue = (String) it.next();
			info(keyValue);
		}
	}

}

/*
 * Loads a jumplet's aspect engine from its jar and runs it against a source tree through an
 * ASTAdjustment bound to that directory. The engine's preExecute, execute and postExecute run in
 * order, then the edits are saved. Each weave's recorded source changes are merged into a map that
 * persists across weaves until resetInstance. The singletons ASTAdjustment, FileCache and
 * ProjectHelper are shared state, so weaves must not overlap. A captured log and a last-weave
 * timestamp let remote callers follow progress.
 */
package com.bralatro.jumpdesktop.platform.weaver;

import com.bralatro.jal.astpointcutimpl.ASTAdjustment;
import com.bralatro.jal.astsrcdom.FileCache;
import com.bralatro.jal.astsrcdom.ProjectHelper;
import com.bralatro.jal.exceptions.AdjustException;
import com.bralatro.jal.model.WeavedSourceChange;
import com.bralatro.jal.pointcut.IAdjustment;
import com.bralatro.jal.utilimpl.WeavedSourceChangesUtils;
import com.bralatro.jumpdesktop.platform.internal.base.jumplets.JumpletArgs;
import com.bralatro.jumpdesktop.platform.internal.base.jumplets.weave.IWeaverRequest;
import com.bralatro.jumpdesktop.platform.internal.base.jumplets.weave.JumpWeaverException;
import com.bralatro.jumpdesktop.platform.internal.base.jumplets.weave.PartialWeavingRequest;
import com.bralatro.jumpdesktop.platform.internal.base.jumplets.weave.WeaveRequest;
import com.bralatro.jumpdesktop.platform.sdk.IJumpContext;
import com.bralatro.jumpdesktop.platform.sdk.JumpContext;
import com.bralatro.jumpdesktop.platform.sdk.exceptions.JumpProcessException;
import com.bralatro.jumpdesktop.platform.sdk.jumplets.AbstractAspectEngine;
import com.bralatro.jumpdesktop.platform.sdk.jumplets.IAspectEngine;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class Weaver {

	public final String ASPECT_ENGINE_CLASSNAME_FRAGMENT = "aspects.AspectEngine";

	private static final String ARG_INVOKE_PRE_EXECUTE = "invokePreExecute";
	private static final String ARG_INVOKE_EXECUTE = "invokeExecute";
	private static final String ARG_INVOKE_POST_EXECUTE = "invokePostExecute";

	/**
	 * Used to capture log messages inside the weaver
	 */
	private WeaverLog weaverLog;
	/**
	 * Written only by synchronized setInWeave and read by synchronized getLastWeave, so a polling
	 * thread sees consistent values.
	 */
	private boolean inWeave;
	private long lastWeave;
	/**
	 * Set by resetInstance, added to the classpath once at the start of the next weave or partial
	 * weave, then dropped.
	 */
	private String targetClasspath = null;

	/**
	 * Holds the Java source changes weaved by jumplets
	 */
	private Map<String, List<WeavedSourceChange>> _weavedSourceChanges;

	public Weaver() {
		this.weaverLog = new WeaverLog();
		// Each instance registers its own appender on the root logger, so every message logged
		// anywhere during a weave is captured, not only the weaver's own.
		Logger.getRootLogger().addAppender(weaverLog);

		this.inWeave = false;
		this.lastWeave = 0L;

		this._weavedSourceChanges = new HashMap<String, List<WeavedSourceChange>>();
	}

	/**
	 * Weaves the sources described by the request.
	 * 
	 * @throws AdjustException
	 */
	public Map<String, String> weave(final WeaveRequest request)
			throws JumpWeaverException, JumpProcessException, AdjustException {

		// A null request is rejected before inWeave is set, so the timestamp is untouched.
		if (request == null) {
			throw new JumpWeaverException("The weave request is invalid");
		}

		// Get request params
		String srcDir = request.getSrcDir();
		String jarPath = request.getJarPath();
		String jumpletClass = request.getJumpletClass();
		String aspectEngineClass = request.getAspectEngineClass();
		String jumpletDependentJar = request.getJumpletDependentJars();
		String j2meLibs = request.getJ2meLibs();
		Map<String, String> arguments = request.getArguments();
		IJumpContext context = request.getJumpContext();
		boolean needRefresh = request.isNeedRefresh();

		System.out.println("Weave request: ");
		System.out.println("srcDir: " + srcDir);
		System.out.println("jarPath: " + jarPath);
		System.out.println("jumpletClass: " + jumpletClass);
		System.out.println("aspectEngineClass: " + aspectEngineClass);
		System.out.println("jumpletDependentJar: " + jumpletDependentJar);
		System.out.println("j2meLibs: " + j2meLibs);

		// The finally block records the end time even when weaving throws, so getLastWeave always
		// stops reporting the current time.
		setInWeave(true);
		try {
			return weave(srcDir, jarPath, jumpletClass, aspectEngineClass,
					jumpletDependentJar, j2meLibs, arguments, context,
					needRefresh);
		} finally {
			setInWeave(false);
		}
	}

	public Object process(IWeaverRequest aWeaverRequest)
			throws JumpWeaverException, JumpProcessException, AdjustException {

		// Only PartialWeavingRequest is handled; any other request is ignored, and null is always
		// returned.
		if (aWeaverRequest instanceof PartialWeavingRequest) {

			setInWeave(true);
			try {
				executePartialWeaving((PartialWeavingRequest) aWeaverRequest);
			} finally {
				setInWeave(false);
			}
		}

		return null;
	}

	/**
	 * Prepares shared state for a source tree without running any engine: it clears the log,
	 * resets the file cache, binds ASTAdjustment to srcDir, extends the classpath and optionally
	 * refreshes.
	 */
	private void executePartialWeaving(final PartialWeavingRequest request)
			throws JumpProcessException, JumpWeaverException {

		// Get request params
		String srcDir = request.getSrcDir();
		String j2meLibs = request.getJ2meLibs();
		boolean needRefresh = request.isNeedRefresh();

		if (!new File(srcDir).isDirectory()) {
			throw new JumpWeaverException(
					"Please provide a valid directory path for <src_dir>");
		}

		try {
			this.weaverLog.clear();
			FileCache.resetInstance();
			ASTAdjustment.getInstance(srcDir);

			// A pending target classpath is applied before the J2ME libs and consumed only once.
			if (this.targetClasspath != null) {
				addLibsToClasspath(this.targetClasspath);
				this.targetClasspath = null;
			}

			addLibsToClasspath(j2meLibs);

			if (needRefresh) {
				ProjectHelper.getInstance().refresh();
			}
		} catch (JumpProcessException e) {
			// JumpProcessException keeps its type; every other failure is wrapped in
			// JumpWeaverException.
			throw e;
		} catch (Exception e) {
			// Nest the exception into a JumpWeaverException
			throw new JumpWeaverException(e);
		}
	}

	/**
	 * @param srcDir
	 * @param jarPath
	 * @param jumpletClass
	 * @param jumpletArgs
	 * 
	 * @throws AdjustException
	 */
	private Map<String, String> weave(String srcDir, String jarPath,
			String jumpletClass, String aspectEngineClass,
			String jumpletDependentJars, String j2meLibs,
			Map<String, String> jumpletArgs, IJumpContext context,
			boolean needRefresh) throws JumpWeaverException,
			JumpProcessException, AdjustException {

		// Validation comes first, so a missing directory or jar fails before any class loading.
		validateArgs(srcDir, jarPath);

		IAspectEngine engine = loadAspectEngine(aspectEngineClass, jarPath,
				jumpletDependentJars);

		if (engine == null) {
			throw new JumpWeaverException(
					"The engine or the jumplet are null");
		}

		// ----- Now handle the properties that are specific for this weaver
		// Arguments may be passed to the aspect engine but these are specific
		// for the weaver implementation
		boolean invokePreExecute = true;
		boolean invokeExecute = true;
		boolean invokePostExecute = true;

		// If any one of the three flags is present, all three are removed and parsed, and a
		// missing one becomes false because Boolean.parseBoolean(null) is false. Passing only
		// invokeExecute=true therefore skips preExecute and postExecute. Removing them keeps the
		// flags from reaching the engine.
		if (jumpletArgs != null
				&& (jumpletArgs.containsKey(ARG_INVOKE_PRE_EXECUTE)
				|| jumpletArgs.containsKey(ARG_INVOKE_EXECUTE)
				|| jumpletArgs.containsKey(ARG_INVOKE_POST_EXECUTE))) {
			invokePreExecute = Boolean.parseBoolean(jumpletArgs
					.remove(ARG_INVOKE_PRE_EXECUTE));
			invokeExecute = Boolean.parseBoolean(jumpletArgs
					.remove(ARG_INVOKE_EXECUTE));
			invokePostExecute = Boolean.parseBoolean(jumpletArgs
					.remove(ARG_INVOKE_POST_EXECUTE));
		}

		// Each remaining entry is wrapped in a JumpletArgs under its own name. The engine must
		// extend AbstractAspectEngine for these calls.
		if (jumpletArgs != null) {
			for (String key : jumpletArgs.keySet()) {
				JumpletArgs args = new JumpletArgs();
				args.setName(key);
				args.setValue(jumpletArgs.get(key));

				// All other arguments are sent to the aspect engine
				((AbstractAspectEngine) engine)
						.addArgs(key, args);
			}
		}
		// -----
		
		((AbstractAspectEngine) engine).setJumpContext(context);

		try {
			this.weaverLog.clear();
			// Changes left from a previous weave are cleared so that only this jumplet's changes
			// are merged below.
			IAdjustment adj = ASTAdjustment.getInstance(srcDir);
			((ASTAdjustment) adj).clearWeavedSourceChanges();

			if (this.targetClasspath != null) {
				addLibsToClasspath(this.targetClasspath);
				this.targetClasspath = null;
			}

			// Add weaver libs to classpath
			addLibsToClasspath(j2meLibs);

			if (needRefresh) {
				ProjectHelper.getInstance().refresh();
			}

			// Invoke the aspect engine methods only if the property is set
			if (invokePreExecute) {
				engine.preExecute(adj);
			}
			if (invokeExecute) {
				engine.execute(adj);
			}
			if (invokePostExecute) {
				engine.postExecute(adj);
			}

			// If anything was weaved so far then save all changes to files
			adj.saveAll();

			// Merge the source changes weaved by this jumplet into the
			// accumulated map
			WeavedSourceChangesUtils.mergeWeavedSourceChanges(
					((ASTAdjustment) adj).getWeavedSourceChanges(),
					this._weavedSourceChanges);

			// The changes are now held in _weavedSourceChanges
			((ASTAdjustment) adj).getWeavedSourceChanges().clear();
			
			// The AST rewrites are discarded once saved, so the next weave starts from the written
			// files.
			FileCache.getInstance().clearASTRewrites();
			
			// Returns the properties of the request's context, which must be a JumpContext.
			return ((JumpContext) context).getJumpProperties();

		} catch (JumpProcessException e) {
			// JumpProcessException and AdjustException keep their type; anything else is wrapped.
			throw e;
		} catch (AdjustException e) {
			throw e;
		} catch (Exception e) {
			// Nest the exception into a JumpWeaverException
			throw new JumpWeaverException(e);
		}
	}

	/**
	 * Splits on the platform path separator, ":" or ";". A null or empty string adds nothing.
	 */
	private void addLibsToClasspath(String j2meLibs) {
		if (j2meLibs != null && j2meLibs.length() > 0) {
			String[] libPaths = j2meLibs.split(File.pathSeparator);

			if (libPaths != null && libPaths.length > 0) {
				ProjectHelper.getInstance().addToClasspath(libPaths);
			}
		}
	}

	/**
	 * Resets the shared singletons and the accumulated changes. The new classpath waits until the
	 * next weave or partial weave.
	 */
	public void resetInstance(String targetClasspath) {
		ASTAdjustment.resetInstance();

		ProjectHelper.resetInstance();

		_weavedSourceChanges.clear();
		this.targetClasspath = targetClasspath;
	}

	/**
	 * Returns the appender's own list, which is cleared at the start of each weave.
	 */
	public List<String> getLogMessages() {
		return this.weaverLog.getLogMessages();
	}

	public List<Integer> getLogLevels() {
		return this.weaverLog.getLogLevels();
	}

	private synchronized void setInWeave(boolean inWeave) {
		this.inWeave = inWeave;
		this.lastWeave = System.currentTimeMillis();
	}

	public synchronized long getLastWeave() {
		// Returning the current time while weaving makes the value change on every poll.
		if (this.inWeave) { // While weaving, report the current time
			return System.currentTimeMillis();
		} else {
			return this.lastWeave;
		}
	}

	/**
	 * Builds a fresh URLClassLoader per call, with the jumplet jar at slot 0, dependent jars at
	 * 1..n and this class's loader as parent. For dependents "a.jar:b.jar" the URLs are [jar,
	 * a.jar, b.jar]. Engines from separate weaves therefore load separately.
	 */
	private IAspectEngine loadAspectEngine(String engineClass, String jarPath,
			String jumpletDependentJars) throws JumpWeaverException {
		try {
			File f = new File(jarPath);
			URL url = f.toURL();

			URL[] urls = null;

			// Set the list of jars that current jumplet is dependent on.
			String[] jarsPath;
			if (jumpletDependentJars != null) {
				jarsPath = jumpletDependentJars.split(File.pathSeparator);

				if (jarsPath != null && jarPath.length() > 0) {
					urls = new URL[jarsPath.length + 1];
					int i = 1;

					for (String dependentJar : jarsPath) {
						File file = new File(dependentJar);
						URL jarURL = file.toURL();
						urls[i++] = jarURL;
					}
				}
			}

			if (urls == null) {
				urls = new URL[1];
			}

			urls[0] = url;

			URLClassLoader classLoader = new URLClassLoader(urls, getClass()
					.getClassLoader());

			// Static initializers run on load, and newInstance needs an accessible no-argument
			// constructor.
			Class engineType = Class.forName(engineClass, true, classLoader);

			IAspectEngine engine = (IAspectEngine) engineType.newInstance();

			return engine;

		} catch (MalformedURLException e) {
			throw new JumpWeaverException("The JAR file path " + jarPath
					+ " is invalid.");

		} catch (ClassNotFoundException e) {
			throw new JumpWeaverException("Could not load class " + engineClass
					+ " from " + jarPath);

		} catch (IllegalAccessException e) {
			throw new JumpWeaverException("The Aspect Engine " + engineClass
					+ " cannot be instantiated.");

		} catch (InstantiationException e) {
			throw new JumpWeaverException("The Aspect Engine " + engineClass
					+ " cannot be instantiated.");
		}
	}

	private void validateArgs(String srcDir, String jarPath)
			throws JumpWeaverException {

		// srcDir must be a directory, while jarPath only has to exist.
		if (!new File(srcDir).isDirectory()) {
			throw new JumpWeaverException(
					"Please provide a valid directory path for <src_dir>");
		}

		if (!new File(jarPath).exists()) {
			throw new JumpWeaverException(
					"Please provide a valid file path for <jumplet_dir>");
		}
	}

	/**
	 * Returns the live map, which accumulates across weaves until resetInstance clears it.
	 */
	public Map<String, List<WeavedSourceChange>> getWeavedSourceChanges() {
		return _weavedSourceChanges;
	}
}

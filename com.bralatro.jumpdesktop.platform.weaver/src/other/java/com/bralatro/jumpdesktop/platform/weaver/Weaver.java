/*
 * Runs aspect-engine jumplets over a source directory and records the source changes they make. A
 * weave loads the engine class from a JAR, passes it the request arguments and context, prepares
 * the classpath and project, runs the pre, main and post phases against one ASTAdjustment, then
 * saves and merges the resulting changes into a map kept across weaves. Partial weaving only
 * prepares the caches and classpath and runs no engine. resetInstance clears the shared singletons
 * and the merged changes, and queues a target classpath that the next weave of either kind adds
 * first, once. Both entry points mark a busy flag whose timestamp getLastWeave reports.
 */
package com.bralatro.jumpdesktop.platform.weaver;

import com.bralatro.jal.astpointcutimpl.ASTAdjustment;
import com.bralatro.jal.astsrcdom.FileCache;
import com.bralatro.jal.astsrcdom.ProjectHelper;
import com.bralatro.jal.exceptions.AdjustException;
import com.bralatro.jal.model.WeavedSourceChange;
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
	
	// Argument names
	private static final String ARG_INVOKE_PRE_EXECUTE = "invokePreExecute";
	/**
	 * Keys read by the weaver itself, removed from the arguments before the rest reach the engine.
	 */
	private static final String ARG_INVOKE_EXECUTE = "invokeExecute";
	private static final String ARG_INVOKE_POST_EXECUTE = "invokePostExecute";
	
	// The Weaver logs
	private WeaverLog weaverLog;
	/**
	 * True only while one of the public entry points is running; read with lastWeave under the
	 * object lock.
	 */
	private boolean inWeave;
	/**
	 * Time in milliseconds of the last setInWeave call, so the start of a running weave or the end
	 * of a finished one.
	 */
	private long lastWeave;
	
	// The target class path
	private String targetClasspath = null;	

	/**
	 * Constructor
	 */
	public Weaver() {
		// The appender goes on the root logger, so it collects every log4j message from the
		// process, not only this class's; each new Weaver adds one more appender.
		weaverLog = new WeaverLog();
		Logger.getRootLogger().addAppender(weaverLog);
		
		inWeave = false;
		lastWeave = 0;
		
		// Filled by merges after each full weave and emptied only by resetInstance.
		weavedSourceChanges = new HashMap<String, List<WeavedSourceChange>>();
	}
		
	/**
	 * Performs the weaving as described by <code>aRequest</code>.  
	 * @param aRequest The request.
	 * @return The <code>context</code> properties.
	 * @throws JumpWeaverException If there is a problem while initializing and weaving.
	 * @throws JumpProcessException If there is a JUMP processing error.
	 */
	public Map<String, String> weave(WeaveRequest aRequest) throws JumpWeaverException, JumpProcessException, AdjustException {
		// A null request is rejected before the busy flag is set, so getLastWeave is not touched.
		if (aRequest == null) {
			throw new JumpWeaverException("The weave request is invalid");
		}
		String srcDir = aRequest.getSrcDir();
		String jarPath = aRequest.getJarPath();
		String jumpletClass = aRequest.getJumpletClass();
		String aspectEngineClass = aRequest.getAspectEngineClass();
		String jumpletDependentJar = aRequest.getJumpletDependentJars();
		String j2meLibs = aRequest.getJ2meLibs();
		Map<String, String> arguments = aRequest.getArguments();
		IJumpContext context = aRequest.getJumpContext();
		boolean needRefresh = aRequest.isNeedRefresh();
		
		System.out.println("Weave request: ");
		System.out.println("srcDir: " + srcDir);
		System.out.println("jarPath: " + jarPath);
		System.out.println("jumpletClass: " + jumpletClass);
		System.out.println("aspectEngineClass: " + aspectEngineClass);
		System.out.println("jumpletDependentJar: " + jumpletDependentJar);
		System.out.println("j2meLibs: " + j2meLibs);
		
		// The flag is cleared in finally, so a failing weave still records its end time and never
		// leaves the weaver marked busy.
		setInWeave(true);
		try {
			return weave(srcDir, jarPath, jumpletClass, aspectEngineClass, jumpletDependentJar, j2meLibs, arguments, context, needRefresh);
		} finally {
			setInWeave(false);
		}
	}
		
	/**
	 * Only PartialWeavingRequest is acted on; any other request, including a WeaveRequest or null,
	 * does nothing. The result is always null.
	 */
	public Object process(IWeaverRequest aWeaverRequest) throws JumpWeaverException, JumpProcessException, AdjustException {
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
	 * Performs the partial weaving as described by <code>partialRequest</code>. 
	 * @param partialRequest The request.
	 * @throws JumpWeaverException If there is a problem while initializing and weaving.
	 * @throws JumpProcessException If there is a JUMP processing error.
	 */
	private void executePartialWeaving(PartialWeavingRequest partialRequest) throws JumpWeaverException, JumpProcessException {
		String srcDir = partialRequest.getSrcDir();
		String j2meLibs = partialRequest.getJ2meLibs();
		boolean needRefresh = partialRequest.isNeedRefresh();
		// A missing or non-directory srcDir fails before any cache is reset.
		if (!new File(srcDir).isDirectory()) {
			throw new JumpWeaverException("Please provide a valid directory path for <src_dir>");
		}

		try {
			// Initialize the Weaver log buffer
			weaverLog.clear();
			// Reset the file cache instance
			FileCache.resetInstance();

			// Called for its side effect of setting up the adjustment for srcDir; the instance is
			// not used here and its recorded changes are not cleared.
			ASTAdjustment.getInstance(srcDir);
			
			// The targetClasspath must be added first
			if (targetClasspath != null) {
				addLibsToClasspath(targetClasspath);
				// Nulled after use, so a classpath given to resetInstance is added by only the
				// next weave of either kind.
				targetClasspath = null;
			}
			
			// Add the J2ME libraries to the classpath
			addLibsToClasspath(j2meLibs);
						
			// Check if we need to perform a project refresh
			if (needRefresh) {
				ProjectHelper proj = ProjectHelper.getInstance();
				proj.refresh();
			}
						
		} catch (JumpProcessException e) {
			throw e;
		} catch (Exception e) {
			// JumpProcessException passes through unchanged; any other failure is wrapped, so
			// callers see only these two types.
			throw new JumpWeaverException(e);
		} 
		
	}
	
	/**
	 * Keyed and merged by WeavedSourceChangesUtils; the getter hands out this same map, not a
	 * copy.
	 */
	private Map<String, List<WeavedSourceChange>> weavedSourceChanges;
	
	/**
	 * Performs the weaving.
	 * @param srcDir The source directory.
	 * @param jarPath The path to the jumplets' JAR.
	 * @param jumpletClass The jumplet's class name.
	 * @param aspectEngineClass The Aspect Engine's class name.
	 * @param jumpletDependentJars The dependent JARs (optional).
	 * @param j2meLibs The list of the J2ME libraries to be appended to the classpath (optional). 
	 * @param args The arguments.
	 * @param context The JUMP context.
	 * @param needRefresh Whether or not the Eclipse project refresh is required or not.
	 * @return The <code>context</code> properties.
	 * @throws JumpWeaverException If there is a problem while initializing and weaving.
	 * @throws JumpProcessException If there is a JUMP processing error.
	 */
	private Map<String, String> weave(String srcDir, String jarPath,
			 String jumpletClass, String aspectEngineClass,
			 String jumpletDependentJars, String j2meLibs,
			 Map<String, String> args, IJumpContext context,
			 boolean needRefresh) 
	throws JumpWeaverException, JumpProcessException, AdjustException {
		// Validate the arguments
		validateArgs(srcDir, jarPath);
		// Argument validation runs first, so a bad srcDir or JAR path fails before any class is
		// loaded.
		IAspectEngine engine = loadAspectEngine(aspectEngineClass, jarPath, jumpletDependentJars);
		if (engine == null) {
			throw new JumpWeaverException("The engine or the jumplet are null");
		}
		
		// Some arguments are for us, not Jumplets
		boolean invokePreExecute = true;
		boolean invokeExecute = true;
		boolean invokePostExecute = true;
		// Once any one of the three keys is present, each absent key reads as false, because
		// parseBoolean(null) returns false. For example, a map holding only invokeExecute=true
		// runs execute alone, while a map with none of the keys runs all three phases.
		if (args != null && (args.containsKey(ARG_INVOKE_PRE_EXECUTE) || args.containsKey(ARG_INVOKE_EXECUTE) ||
				args.containsKey(ARG_INVOKE_POST_EXECUTE))) {
			// remove both reads the flag and takes it out of the caller's map, so the loop below
			// never forwards these keys to the engine.
			invokePreExecute = Boolean.parseBoolean(args.remove(ARG_INVOKE_PRE_EXECUTE));
			invokeExecute = Boolean.parseBoolean(args.remove(ARG_INVOKE_EXECUTE));
			invokePostExecute = Boolean.parseBoolean(args.remove(ARG_INVOKE_POST_EXECUTE));
		}		
		
		// Add the arguments
		if (args != null) {
			// Each remaining entry becomes a JumpletArgs keyed by its name; the engine cast sits
			// outside the try, so an engine that is not an AbstractAspectEngine fails with an
			// unwrapped ClassCastException.
			for (String key : args.keySet()) {
				JumpletArgs aJumpletArgs = new JumpletArgs();
				aJumpletArgs.setName(key);
				aJumpletArgs.setValue(args.get(key));
				((AbstractAspectEngine) engine).addArgs(key, aJumpletArgs);
			}
		}
		((AbstractAspectEngine) engine).setJumpContext(context);

		try {
			// Initialize the Weaver log buffer
			weaverLog.clear();

			// The same adjustment is handed to all three phases, so changes from preExecute are
			// visible to execute and postExecute.
			ASTAdjustment adjustment = ASTAdjustment.getInstance(srcDir);
			// Clearing before the phases means the later merge sees only this run's changes.
			adjustment.clearWeavedSourceChanges();
			
			// The targetClasspath must be added first
			if (targetClasspath != null) {
				addLibsToClasspath(targetClasspath);
				targetClasspath = null;
			}
			
			// Add the J2ME lib to the classpath
			addLibsToClasspath(j2meLibs);
						
			// Check if we need to perform a project refresh
			if (needRefresh) {
				ProjectHelper proj = ProjectHelper.getInstance();
				proj.refresh();
			}
			
			if (invokePreExecute) {
				// Invoke the pre processing
				engine.preExecute(adjustment);
			}
			
			if (invokeExecute) {
				// Invoke the processing
				engine.execute(adjustment);
			}
			
			if (invokePostExecute) {
				// Invoke the post processing
				engine.postExecute(adjustment);
			}
			
			// Save the changes
			adjustment.saveAll();
			
			// Track the AST rewrites
			WeavedSourceChangesUtils.mergeWeavedSourceChanges(adjustment.getWeavedSourceChanges(), weavedSourceChanges);
			// Cleared after the merge so the next weave on the same singleton does not merge these
			// changes again.
			adjustment.getWeavedSourceChanges().clear();
			FileCache.getInstance().clearASTRewrites();
			
			// The context must be a JumpContext; a failed cast here is inside the try and so comes
			// back wrapped in JumpWeaverException.
			return ((JumpContext) context).getJumpProperties();
			
		} catch (JumpProcessException e) {
			throw e;
		} catch (AdjustException e) {
			// Adjustment failures pass through as they are, unlike other exceptions, which are
			// wrapped.
			throw e;
		} catch (Exception e) {
			throw new JumpWeaverException(e);
		} 
		
	}
	
	/**
	 * Appends the J2ME libraries to the classpath.
	 * @param j2meLibs A list of libs separated by the platform path separator.
	 */
	private void addLibsToClasspath(String j2meLibs) {
		if (j2meLibs != null && j2meLibs.length() > 0) {
			// The split uses the platform separator, ';' on Windows and ':' elsewhere, so
			// "a.jar:b.jar" on Linux adds two entries; null or empty input adds nothing.
			String[] libPaths = j2meLibs.split(File.pathSeparator);
			if (libPaths != null && libPaths.length > 0) {
				ProjectHelper projectHelper = ProjectHelper.getInstance();
				projectHelper.addToClasspath(libPaths);
			}
		}
	}
	
	/**
	 * Resets the instances of the ASTAdjustment and ProjectHelper.
	 */
	public void resetInstance(String aTargetClasspath) {
		// The next weave then builds fresh ASTAdjustment and ProjectHelper instances, and the
		// merged change history starts empty.
		ASTAdjustment.resetInstance();
		ProjectHelper.resetInstance();
		weavedSourceChanges.clear();
		// Stored rather than applied now; the next weave adds it to the classpath ahead of the
		// J2ME libraries.
		targetClasspath = aTargetClasspath;
	}
	
	/**
	 * Gets the log messages of the Weaver.
	 * @return The log messages.
	 */
	public List<String> getLogMessages() {
		// Holds only messages logged since the start of the most recent weave, since both weave
		// paths clear the buffer.
		return weaverLog.getLogMessages();
	}
	
	/**
	 * Gets the log levels of the Weaver's messages.
	 * @return The collection consisting of the log levels of the messages.
	 */
	public List<Integer> getLogLevels()  {
		return weaverLog.getLogLevels();
	}
	
	private synchronized void setInWeave(boolean status) {
		inWeave = status;
		// Stamped on both entry and exit, so after a weave finishes lastWeave holds its end time.
		lastWeave = System.currentTimeMillis();
	}

	public synchronized long getLastWeave() {
		// While a weave runs, the current time is returned, so callers always see a running weave
		// as the newest activity.
		if (inWeave) {
			return System.currentTimeMillis();
		}
		return lastWeave;
	}
	
	/**
	 * Loads the Aspect Engine class instance from the provided JAR. 
	 * @param engineClass The aspect engine's class name.
	 * @param jarPath The JAR path where the class can be found.
	 * @param jumpletDependentJars The paths for the Jumplet's dependent JARs.
	 * @return The Aspect Engine class instance.
	 * @throws JumpWeaverException If anything occurs.
	 */
	private IAspectEngine loadAspectEngine(String engineClass, String jarPath, String jumpletDependentJars)
	throws  JumpWeaverException {
		try {
			// First we solve the path
			URL url = new File(jarPath).toURL(); // this may throw a MalformedURLException
			URL[] urls = null;
			String[] jarPathArray = null;
			
			// Add the dependent JARs 
			if (jumpletDependentJars != null) {
				jarPathArray = jumpletDependentJars.split(File.pathSeparator);
				if (jarPathArray != null && jarPath.length() > 0) {
					// Slot 0 is kept for the jumplet JAR and the dependent JARs fill slots 1
					// onwards; "x.jar:y.jar" on Linux gives an array of three.
					urls = new URL[jarPathArray.length + 1];
					int urlIndex = 1;
					for (String dependentJar : jarPathArray) {
						urls[urlIndex++] = new File(dependentJar).toURL();
					}
				}
			}
			
			if (urls == null) {
				// Without dependent JARs, the loader searches only the jumplet JAR.
				urls = new URL[1];
			}
			urls[0] = url;
			
			// Now get the class instance
			URLClassLoader ucl = new URLClassLoader(urls, this.getClass().getClassLoader());
			// The true flag runs the engine class's static initializers during loading.
			Class<?> engineClassObj = Class.forName(engineClass, true, ucl); // this may throw a ClassNotFoundException
			// newInstance needs an accessible no-argument constructor, and the cast fails if the
			// class does not implement IAspectEngine.
			return (IAspectEngine) engineClassObj.newInstance(); // this may throw IllegalAccessException, InstantiationException
			
		} catch (MalformedURLException e) {
			throw new JumpWeaverException("The JAR file path " + jarPath + " is invalid.");
		} catch (ClassNotFoundException e) {
			throw new JumpWeaverException("Could not load class " + engineClass + " from " + jarPath);
		} catch (IllegalAccessException e) {
			throw new JumpWeaverException("The Aspect Engine " + engineClass + " cannot be instantiated.");
		} catch (InstantiationException e) {
			throw new JumpWeaverException("The Aspect Engine " + engineClass + " cannot be instantiated.");
		}
	}
	
	/**
	 * Checks whether the arguments passed to this object are valid.
	 * @param srcDir The source directory.
	 * @param jarPath The jumplets' JAR path.
	 * @throws JumpWeaverException If any of the argument is invalid.
	 */
	private void validateArgs(String srcDir, String jarPath) 
	throws JumpWeaverException {
		// srcDir must be an existing directory, while jarPath need only exist, so a directory
		// passed as the JAR path passes this check.
		if (!new File(srcDir).isDirectory()) {
			throw new JumpWeaverException("Please provide a valid directory path for <src_dir>");
		}
		
		if (!new File(jarPath).exists()) {
			throw new JumpWeaverException("Please provide a valid file path for <jumplet_dir>");
		}
	}
		
	/**
	 * @return the weavedSourceChanges
	 */
	public Map<String, List<WeavedSourceChange>> getWeavedSourceChanges() {
		return weavedSourceChanges;
	}
	
}

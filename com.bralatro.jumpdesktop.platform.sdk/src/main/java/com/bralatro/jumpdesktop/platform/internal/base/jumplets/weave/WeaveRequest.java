/*
 * Request that JumpSession hands whole to Weaver.weave. It names the source directory, the jumplet
 * JAR and class, the aspect engine class, and the jumplet's dependent JARs and J2ME libraries as
 * strings, plus string arguments, an optional jump context and a refresh flag. Fields are set once
 * in the constructor and only read afterwards.
 */
package com.bralatro.jumpdesktop.platform.internal.base.jumplets.weave;

import com.bralatro.jumpdesktop.platform.sdk.IJumpContext;

import java.util.Map;

/**
 * Asks the weaver to weave the aspects of a source jumplet into the sources of srcDir.
 */
public class WeaveRequest implements IWeaverRequest {

	private static final long serialVersionUID = 1L;

	private String srcDir;
	private String jarPath;
	private String jumpletClass;
	private String aspectEngineClass;
	private String jumpletDependentJars;
	private String j2meLibs;
	private Map<String, String> arguments;
	private IJumpContext jumpContext;
	private boolean needRefresh;

	public WeaveRequest(String srcDir, String jarPath, String jumpletClass, String aspectEngineClass,
			String jumpletDependentJars, String j2meLibs, Map<String, String> arguments) {
		// The short form leaves the jump context null and needRefresh false, so readers of
		// getJumpContext must allow for null.
		this(srcDir, jarPath, jumpletClass, aspectEngineClass, jumpletDependentJars, j2meLibs, arguments, null, false);
	}

	public WeaveRequest(String srcDir, String jarPath, String jumpletClass, String aspectEngineClass,
			String jumpletDependentJars, String j2meLibs, Map<String, String> arguments,
			IJumpContext jumpContext, boolean needRefresh) {
		this.srcDir = srcDir;
		this.jarPath = jarPath;
		this.jumpletClass = jumpletClass;
		this.aspectEngineClass = aspectEngineClass;
		this.jumpletDependentJars = jumpletDependentJars;
		this.j2meLibs = j2meLibs;
		// The caller's map is stored, not copied, so later changes to it show through
		// getArguments.
		this.arguments = arguments;
		this.jumpContext = jumpContext;
		this.needRefresh = needRefresh;
	}

	public String getSrcDir() {
		return srcDir;
	}

	public String getJarPath() {
		return jarPath;
	}

	public String getJumpletClass() {
		return jumpletClass;
	}

	public String getAspectEngineClass() {
		return aspectEngineClass;
	}

	public String getJumpletDependentJars() {
		return jumpletDependentJars;
	}

	public String getJ2meLibs() {
		return j2meLibs;
	}

	public Map<String, String> getArguments() {
		return arguments;
	}

	public IJumpContext getJumpContext() {
		return jumpContext;
	}

	public boolean isNeedRefresh() {
		return needRefresh;
	}
}

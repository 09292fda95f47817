/*
 * Serializable weaver request holding a source directory, a J2ME library string and a refresh
 * flag; it carries data only, read through its getters.
 */
package com.bralatro.jumpdesktop.platform.internal.base.jumplets.weave;

/**
 * Tells the weaver that the sources in srcDir changed (J2ME libraries j2meLibs), so it reloads
 * them before the next weave.
 */
public class PartialWeavingRequest implements IWeaverRequest {

	/**
	 * Fixed at 1 so both ends of the object stream agree on the class version.
	 */
	private static final long serialVersionUID = 1L;

	private String srcDir;
	private String j2meLibs;
	private boolean needRefresh;

	public PartialWeavingRequest(String srcDir, String j2meLibs, boolean needRefresh) {
		this.srcDir = srcDir;
		this.j2meLibs = j2meLibs;
		this.needRefresh = needRefresh;
	}

	public String getSrcDir() {
		return srcDir;
	}

	public String getJ2meLibs() {
		return j2meLibs;
	}

	public boolean isNeedRefresh() {
		return needRefresh;
	}
}

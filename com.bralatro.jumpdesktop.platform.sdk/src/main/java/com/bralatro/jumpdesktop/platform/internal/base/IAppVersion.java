/*
 * An application version has a string form and can be ordered against other versions through
 * Comparable.
 */
package com.bralatro.jumpdesktop.platform.internal.base;

/**
 * The version of an application (reference version), ordered by version.
 */
public interface IAppVersion extends Comparable<IAppVersion> {

	public String getVersionString();
}

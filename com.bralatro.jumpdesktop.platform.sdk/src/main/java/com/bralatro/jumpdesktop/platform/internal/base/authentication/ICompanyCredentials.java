/*
 * Read-only view of a licensed company's license key, name and repository URL.
 */
package com.bralatro.jumpdesktop.platform.internal.base.authentication;

/**
 * The licensed company of a platform installation.
 */
public interface ICompanyCredentials {

	public String getCompanyLicenseKey();

	public String getCompanyName();

	public String getRepoURL();
}

/*
 * Read-only contract for the settings a client needs to call a remote service: account,
 * organization, password, service URL, proxy settings and extra fields.
 */
package com.bralatro.common.service.preference;

import java.util.List;

public interface IServicePreference {
	
	/**
	 * Joins the parts of the composite usernames built from these settings.
	 */
	public static final String USERNAME_FORMAT_SEPARATOR = "@";
	public static final String USERNAME_DEFAULT_CONTEXT = "Jump Developer Desktop";
	
	public String getUsername();
	public String getOrganization();
	public String getPassword();
	public String getFullyQualifiedUsername();
	public String getOrganizationAndUsername();
	public String getServiceUrl();
	public boolean isProxyOn();
	public String getProxyHost();
	public Integer getProxyPort();
	public List<String> getFields();
}

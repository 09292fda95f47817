/*
 * Mutable holder for service connection settings that also builds the composite login names sent
 * to the server. Values come in through the constructor or setters and are returned unchanged by
 * the getters.
 */
package com.bralatro.common.service.preference;

import java.util.ArrayList;
import java.util.List;

public class ServicePreference implements IServicePreference {

	private String _serviceUrl;
	private String _username;
	private String _password;
	private boolean _proxyOn;
	private String _proxyHost;
	private Integer _proxyPort;
	private String _organization; 

	/**
	 * Parameter order differs from field order: organization comes third, between username and
	 * password, so positional arguments must follow this order.
	 */
	public ServicePreference(String serviceUrl, String username, String organization, String password,
			boolean proxyOn, String proxyHost, Integer proxyPort) {
		super();
		_serviceUrl = serviceUrl;
		_username = username;
		_password = password;
		_proxyOn = proxyOn;
		_proxyHost = proxyHost;
		_proxyPort = proxyPort;
		_organization = organization;
	}

	@Override
	public String getFullyQualifiedUsername() {
		return new StringBuilder()
							.append(_username)
							.append(USERNAME_FORMAT_SEPARATOR)
							.append(_organization)
							.append(USERNAME_FORMAT_SEPARATOR)
							.append(USERNAME_DEFAULT_CONTEXT)
				.toString();
	}

	@Override
	public String getOrganizationAndUsername() {
		return new StringBuilder()
							.append(_username)
							.append(USERNAME_FORMAT_SEPARATOR)
							.append(_organization)
				.toString();
	}

	@Override
	public List<String> getFields() {
		return new ArrayList<String>();
	}

	public String getPassword() {
		return _password;
	}

	public void setPassword(String password) {
		_password = password;
	}

	public String getProxyHost() {
		return _proxyHost;
	}

	public void setProxyHost(String proxyHost) {
		_proxyHost = proxyHost;
	}

	public boolean isProxyOn() {
		return _proxyOn;
	}

	public void setProxyOn(boolean proxyOn) {
		_proxyOn = proxyOn;
	}

	public Integer getProxyPort() {
		return _proxyPort;
	}

	public void setProxyPort(Integer proxyPort) {
		_proxyPort = proxyPort;
	}

	public String getServiceUrl() {
		return _serviceUrl;
	}

	public void setServiceUrl(String serviceUrl) {
		_serviceUrl = serviceUrl;
	}

	public String getUsername() {
		return _username;
	}

	public void setUsername(String username) {
		_username = username;
	}

	public String getOrganization() {
		return _organization;
	}

	public void setOrganization(String organization) {
		_organization = organization;
	}

}

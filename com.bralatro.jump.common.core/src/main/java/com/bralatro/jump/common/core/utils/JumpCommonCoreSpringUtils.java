/*
 * Builds client proxies for remote services called over Spring HTTP invoker. One path loads a
 * proxy bean from the application context on a class's class path and retargets its URL; the other
 * builds a proxy from the service preferences, with pre-sent credentials, a MAC address cookie and
 * an optional proxy server.
 */
package com.bralatro.jump.common.core.utils;

import com.bralatro.common.service.preference.IServicePreference;
import com.bralatro.jump.common.core.JumpCommonCoreSystemVariables;

import java.io.IOException;
import java.net.URL;

import org.apache.commons.httpclient.Cookie;
import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.params.HttpClientParams;
import org.apache.commons.lang.StringUtils;
import org.springframework.aop.Advisor;
import org.springframework.aop.framework.Advised;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.remoting.httpinvoker.CommonsHttpInvokerRequestExecutor;
import org.springframework.remoting.httpinvoker.HttpInvokerProxyFactoryBean;
import org.springframework.remoting.httpinvoker.HttpInvokerRequestExecutor;

public class JumpCommonCoreSpringUtils {

	public static ApplicationContext loadApplicationContextFromClasspath() {
		// Resolved through the thread context class loader, which the overload below swaps.
		return new ClassPathXmlApplicationContext(new String[] { "/applicationContext.xml" });
	}

	public static ApplicationContext loadApplicationContextFromClasspath(Class<? extends Object> clazz) {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		// Uses the class loader of clazz so its context file is found; finally restores the old
		// loader even on failure.
		Thread.currentThread().setContextClassLoader(clazz.getClassLoader());
		try {
			return loadApplicationContextFromClasspath();
		} catch (Throwable t) {
			// Any failure, including a missing or bad context file, is printed and becomes a null
			// return.
			t.printStackTrace();
		} finally {
			Thread.currentThread().setContextClassLoader(loader);
		}
		return null;
	}

	public static ApplicationContext loadApplicationContext(Class<? extends Object> clazz) {
		return loadApplicationContextFromClasspath(clazz);
	}

	public static Object getRemoteService(Class<? extends Object> clazz, String name, String serviceURL) {
		// A timeout of -1 leaves the socket timeout untouched.
		return getRemoteService(clazz, name, serviceURL, -1);
	}

	public static Object getRemoteService(Class<? extends Object> clazz, String name, String serviceURL, int timeout) {
		ApplicationContext appContext = loadApplicationContext(clazz);

		if (appContext == null) {
			return null;
		} else {
			// The named bean must be an AOP proxy whose first advisor's advice is an
			// HttpInvokerProxyFactoryBean; its URL is overwritten in place, so the returned proxy
			// targets serviceURL.
			Advised advised = (Advised) appContext.getBean(name);

			Advisor[] ad = advised.getAdvisors();

			HttpInvokerProxyFactoryBean invoker = (HttpInvokerProxyFactoryBean) ad[0].getAdvice();
			invoker.setServiceUrl(serviceURL);

			HttpInvokerRequestExecutor httpInvokerRequestExecutor = invoker.getHttpInvokerRequestExecutor();
			// Only a positive timeout with the Commons HttpClient executor changes anything;
			// SO_TIMEOUT is in milliseconds.
			if ((httpInvokerRequestExecutor instanceof CommonsHttpInvokerRequestExecutor) && (timeout > 0)) {
				CommonsHttpInvokerRequestExecutor requestExecutor = (CommonsHttpInvokerRequestExecutor) httpInvokerRequestExecutor;
				HttpClientParams httpParams = requestExecutor.getHttpClient().getParams();
				httpParams.setParameter(HttpClientParams.SO_TIMEOUT, new Integer(timeout));
			}

			return advised;
		}
	}

	public static Object getServiceProxy(IServicePreference servicePreferences, String baseURI, String uri,
			Class serviceClass) throws IOException {
		// Null preferences fail with IOException, as a malformed URL does below through new URL.
		if (servicePreferences == null) {
			throw new IOException("The service cannot be invoked");
		}

		String urlPath = JumpCommonCoreSpringUtils.buildUrl(baseURI, uri);

		URL url = new URL(urlPath);

		// Each call gets its own connection manager and client, so these settings do not carry
		// over between proxies.
		MultiThreadedHttpConnectionManager connectionManager = new MultiThreadedHttpConnectionManager();
		HttpClient httpClient = new HttpClient(connectionManager);

		// Credentials go with the first request instead of after a challenge; the login is the
		// fully qualified name, e.g. u@org@Jump Developer Desktop.
		httpClient.getParams().setAuthenticationPreemptive(true);
		Credentials credentials = new UsernamePasswordCredentials(servicePreferences.getFullyQualifiedUsername(),
				servicePreferences.getPassword());
		httpClient.getState().setCredentials(AuthScope.ANY, credentials);
		// Session cookie for the URL's host and path, not limited to secure connections, holding
		// the cached MAC address, which is empty when none was found.
		httpClient.getState().addCookie(
				new Cookie(url.getHost(), "userMacAddress", JumpCommonCoreSystemVariables.getMachineMACAddress(), url
						.getPath(), null, false));

		// The proxy is set only when switched on, with a non-empty host and a positive port.
		if (servicePreferences.isProxyOn() && StringUtils.isNotEmpty(servicePreferences.getProxyHost())
				&& servicePreferences.getProxyPort() > 0) {
			httpClient.getHostConfiguration().setProxy(servicePreferences.getProxyHost(),
					servicePreferences.getProxyPort());
		}

		CommonsHttpInvokerRequestExecutor chire = new CommonsHttpInvokerRequestExecutor(httpClient);

		HttpInvokerProxyFactoryBean invokerProxy = new HttpInvokerProxyFactoryBean();
		invokerProxy.setServiceUrl(urlPath);
		invokerProxy.setServiceInterface(serviceClass);
		invokerProxy.setHttpInvokerRequestExecutor(chire);
		// Must follow the setters: it checks the settings and creates the proxy that getObject
		// returns, implementing serviceClass.
		invokerProxy.afterPropertiesSet();

		Object service = invokerProxy.getObject();

		return service;
	}

	public static Object getServiceProxy(IServicePreference servicePreferences, String uri, Class serviceClass)
			throws IOException {

		String baseURI = servicePreferences.getServiceUrl();

		return getServiceProxy(servicePreferences, baseURI, uri, serviceClass);
	}

	public static String buildUrl(String baseUrl, String uri) {
		StringBuffer finalUrl = new StringBuffer(baseUrl);

		if (!finalUrl.toString().endsWith("/")) {
			finalUrl.append("/");
		}

		int index = 0;
		if (uri.startsWith("/")) {
			index = 1;
		}

		finalUrl.append(uri.substring(index));

		return finalUrl.toString();
	}
}

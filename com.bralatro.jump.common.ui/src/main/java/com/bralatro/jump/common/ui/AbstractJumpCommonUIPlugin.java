/*
 * Shared base for the Jump UI activators. It resolves the plug-in id, where an explicitly set id
 * wins over the bundle's symbolic name. It looks up messages whose keys carry a class's simple
 * name as prefix and formats them. It builds and logs error or warning statuses against a bundle,
 * and finds the active workbench shell and page. Message lookups fall back to the key, so
 * setResourceBundle must be called before lookups return translated text.
 */
package com.bralatro.jump.common.ui;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.Bundle;

/**
 * Base activator of the Jump UI plug-ins: plug-in id, message bundle (keys are prefixed by the
 * simple name of the class reading them), error statuses and the active workbench parts.
 */
public abstract class AbstractJumpCommonUIPlugin extends AbstractUIPlugin {

	/**
	 * When set, this replaces the bundle's symbolic name as the plug-in id.
	 */
	protected String _pluginId;

	private ResourceBundle _resourceBundle;

	public void setPluginId(String pluginId) {
		_pluginId = pluginId;
	}

	public String getPluginId() {
		// Falls back to the bundle's symbolic name while no id has been set.
		return _pluginId != null ? _pluginId : getBundle().getSymbolicName();
	}

	public String getId() {
		return getPluginId();
	}

	/**
	 * The bundle's name (its Bundle-Name header).
	 */
	public String getName() {
		return getBundle().getHeaders().get("Bundle-Name");
	}

	/**
	 * The bundle name is resolved with this plug-in's class loader, so each subclass finds its own
	 * messages.
	 */
	public void setResourceBundle(String bundleName) {
		try {
			_resourceBundle = ResourceBundle.getBundle(bundleName, java.util.Locale.getDefault(),
					getClass().getClassLoader());
		} catch (MissingResourceException e) {
			// A missing bundle is not an error; lookups then return their keys.
			_resourceBundle = null;
		}
	}

	public ResourceBundle getResourceBundle() {
		return _resourceBundle;
	}

	/**
	 * Returns the key itself when it (or the bundle) is missing.
	 */
	public String getResourceBundleString(String key) {
		try {
			return _resourceBundle != null ? _resourceBundle.getString(key) : key;
		} catch (MissingResourceException e) {
			return key;
		}
	}

	public String getResourceBundleString(Class<?> clazz, String key) {
		// For example, a class named LoginDialog with the key "title" looks up
		// "LoginDialog.title".
		return getResourceBundleString(clazz.getSimpleName() + "." + key);
	}

	public String getResourceString(Class<?> clazz, String key, Object[] args) {
		// A missing key is formatted with the key itself as the pattern.
		return MessageFormat.format(getResourceBundleString(clazz, key), args);
	}

	public ImageDescriptor getImageDescriptor(String path) {
		// Images are looked up in the plug-in whose id getPluginId returns.
		return imageDescriptorFromPlugin(getPluginId(), path);
	}

	public IStatus getStatus(Throwable e, String message) {
		return getStatus(getBundle(), e, message);
	}

	public static IStatus getStatus(Bundle bundle, Throwable e, String message) {
		// With no message, the throwable's text is used instead; if both are null, the message is
		// "null".
		return new Status(IStatus.ERROR, bundle.getSymbolicName(), IStatus.OK,
				message != null ? message : String.valueOf(e), e);
	}

	/**
	 * Writes the error to the bundle's log (the workbench error log) and returns the status.
	 */
	public static IStatus printToErrorLog(Bundle bundle, Throwable e, String message) {
		IStatus status = getStatus(bundle, e, message);
		Platform.getLog(bundle).log(status);
		return status;
	}

	public static IStatus printWarningToErrorLog(Bundle bundle, Throwable e, String message) {
		// Same as printToErrorLog, but with warning severity.
		IStatus status = new Status(IStatus.WARNING, bundle.getSymbolicName(), IStatus.OK,
				message != null ? message : String.valueOf(e), e);
		Platform.getLog(bundle).log(status);
		return status;
	}

	/**
	 * Takes the message first, the same order as IPluginContext's logError.
	 */
	public void logError(String message, Throwable e) {
		printToErrorLog(getBundle(), e, message);
	}

	public static Shell getActiveWorkbenchShell() {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		// With no active window, for example when called off the UI thread, the first open window
		// is used; the result is null if no window is open.
		if (window == null) {
			IWorkbenchWindow[] windows = PlatformUI.getWorkbench().getWorkbenchWindows();
			window = windows.length > 0 ? windows[0] : null;
		}
		return window != null ? window.getShell() : null;
	}

	public static IWorkbenchPage getActiveWorkbenchPage() {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		// Unlike the shell lookup, this has no fallback and returns null when there is no active
		// window.
		return window != null ? window.getActivePage() : null;
	}
}

package com.bralatro.jumpdesktop.ui.workflow.extensions;

import com.bralatro.common.core.workflow.extensions.IResourceBundleProvider;

import java.util.ResourceBundle;

/**
 * Retrieves group plugin-specific resource bundle. UI and corresponding group plugins 
 * will have their own resource bundles.
 * <p>
 * NOTE to developers: always return group plugin's resource bundle.
 * 
 * @see IResourceBundleProvider
 */
public class ResourceBundleProvider implements IResourceBundleProvider
{
	/**
	 * Retrieves group plugin-specific resource bundle.
	 * 
	 * @return reference to {@link ResourceBundle} defined at the group plugin level.
	 */
	public ResourceBundle getResourceBundle() 
	{
		// The base name must match a messages properties bundle on this plugin's classpath. If
		// none is found, getBundle throws MissingResourceException.
		return ResourceBundle.getBundle("com.bralatro.jumpdesktop.ui.workflow.messages");
	}
}

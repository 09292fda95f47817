/*
 * Carries the settings for one emulator run, such as the JAD and JAR files, the script, the
 * classpath and the property file, in public fields, and turns the names into a display label.
 */
package com.bralatro.jumpdesktop.ui.emulate.internal.model;

import com.bralatro.eclipse.core.util.StringUtils;

import java.io.File;

public class EmulatorInfo 
{
	public File _jadFile;
	public File _jarFile;
	public String _appName;
	public String _deviceName;
	public String _platformVersion;
	public String _refDeviceId;
	public String _targetDeviceId;
	public String _targetVariant;
	public String _classpath;
	public String _script;
	public File _propertyFile;

	/**
	 * Builds "app (device)" or "app (device - variant)". For example, app "Demo", device "Phone"
	 * and variant "v2" give "Demo (Phone - v2)". An empty app name gives "[Untitled] (Phone)". A
	 * null device name is appended as "null".
	 */
	public String getDescription ()
	{
		StringBuffer buf = new StringBuffer ();
		buf.append (StringUtils.isEmpty (_appName) ? "[Untitled]" : _appName);
		buf.append (" (");
		buf.append (_deviceName);
		if (!StringUtils.isEmpty (_targetVariant))
		{
			buf.append (" - "); //$NON-NLS-1$
			buf.append (_targetVariant);
		}
		buf.append (")"); //$NON-NLS-1$
		
		return buf.toString ();
	}

	@Override
	@SuppressWarnings ("nls")
	public String toString () 
	{
		return getDescription ();
	}
}

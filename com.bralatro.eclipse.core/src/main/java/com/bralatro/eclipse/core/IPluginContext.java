/*
 * Gives the shared utilities a plug-in's id, display name and error log, which PluginUtils uses to
 * title dialogs and build error statuses.
 */
package com.bralatro.eclipse.core;

/**
 * What the shared plug-in utilities need to know of the calling plug-in: implemented by the
 * plug-in activators.
 */
public interface IPluginContext {

	public String getId();

	public String getName();

	public void logError(String msg, Throwable t);
}

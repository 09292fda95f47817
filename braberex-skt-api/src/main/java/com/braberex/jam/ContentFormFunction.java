/*
 * Refresh and download-setup callbacks that IconForm and ListForm both implement.
 */
package com.braberex.jam;

// function method
public interface ContentFormFunction
{
	public abstract void refreshUI();
	public abstract void refreshContentList();
	public abstract void refreshContentListWhenDelete();
	public abstract void initDownForm();
}

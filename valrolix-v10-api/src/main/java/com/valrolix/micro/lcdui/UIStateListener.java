/*
 * Declares seven void methods, each taking a single Object; UiStatuses never calls them, since its
 * methods have empty bodies.
 */
package com.valrolix.micro.lcdui;

/**
 * 
 * Vender Customize Program <br>
 * 
 * 
 */
public interface UIStateListener {

	void notifyStartDraw(Object obj);

	void notifyEndDraw(Object obj);

	void notifyShowScreen(Object obj);

	void notifyHideScreen(Object obj);

	void notifyDisplayUpdated(Object obj);

	void notifyOccupyScreen(Object obj);

	void notifyReleaseScreen(Object obj);
}

/*
 * A final class of static methods that take and return Objects for drawing, screen and input
 * state; each body is empty or returns a fixed null or false, so no listener is stored and nothing
 * is recorded between calls.
 */
package com.valrolix.micro.lcdui;

/**
 * 
 * Vender Customize Program <br>
 * 
 * 
 */
public final class UiStatuses {

	public static void addUIStateListener(UIStateListener uiStateListener) {}

	public static void removeUIStateListener(UIStateListener uiStateListener) {}

	public static void startDraw(Object obj) {}

	public static void endDraw(Object obj) {}

	public static Object getDrawingObject() {
		return null;
	}

	public static Object getSyncObject() {
		return null;
	}

	public static void displayUpdated(Object obj) {}

	public static void showScreen(Object obj) {}

	public static void hideScreen(Object obj) {}

	public static Object occupyScreen(Object obj) {
		return null;
	}

	/**
	 * Returns false for any argument, including the null that occupyScreen returns.
	 */
	public static boolean releaseScreen(Object occupyObject) {
		return false;
	}

	public static boolean isOccupyScreen() {
		return false;
	}

	public static Object getOccupyScreenObject() {
		return null;
	}

	public static Object occupyInput(Object obj) {
		return null;
	}

	public static boolean releaseInput(Object occupyObject) {
		return false;
	}

	public static Object getOccupyInputObject() {
		return null;
	}
}

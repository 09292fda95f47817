package com.valrolix.security;

import com.valrolix.micro.event.EventListener;

/**
 * This class provides the dialog to be displayed to ask the
 * user for the confirmation of a certain operation.
 */
public abstract class UserConfirmDialog implements EventListener {

	/**
	 * Creates a <code>UserConfirmDialog</code>.
	 */
	protected UserConfirmDialog() {
	}

	/**
	 * Shows the dialog to ask for user confirmation before performing
	 * a certain operation.
	 * @param  token the permission the user is asked about
     * @param  message message to be displayed in the dialog box
	 * @return whether the user allowed the operation
	 */
	public final synchronized boolean show(Permission token, String message) {
		// Returns false without calling showNotify, so every request reads as refused. Being
		// synchronized, concurrent callers wait on the same dialog instance in turn.
		return false;
	}

	/**
	 * Callback function to place dialog drawing code in. Will be called when the
	 * dialog has to be drawn on the screen. 
	 */
	protected abstract void showNotify(Permission token, String message);

	/**
	 * Hides the dialog and passes on the user's decision.
	 * @param  grant whether the user allowed the operation
	 * @param  state the resulting permission state
	 */
	protected final synchronized void hide(boolean grant, int state) {
	}

	/**
	 * Callback function to place dialog dropping code in. Will be called when 
	 * the dialog has to be dropped from the screen.
	 */
	protected abstract void hideNotify();

	/**
	 * Receives event notifications.
     * @param  param an array that provides supplementary information relating to the event that was generated
     * @param  type an integer that specifies the type of the received event.
	 */
	public abstract void receiveEvent(int[] param, int type);

	/**
	 * Gets the <code>UserConfirmDialog</code> instance.
	 * @return the <code>UserConfirmDialog</code> instance, or null if none exists.
	 */
    public static final UserConfirmDialog getDialog() {
        // Returns null, the documented case of no dialog; callers must test for null before
        // calling show.
        return null;
    }
}

package com.sun.kvem.midp.lcdui;

import com.sun.midp.lcdui.InputMethodClient;
import com.sun.midp.lcdui.InputMethodHandler;

/**
 * Input method for the emulator. It inserts typed characters directly into the client and handles
 * backspace.
 */
public class EmulInputMethodHandler extends InputMethodHandler {

    private static final boolean debug = false;

    private InputMethodClient client;

    private int constraints;

    /**
     * One-char scratch buffer reused for every insert. keyFired is synchronized, so calls do not
     * share it concurrently.
     */
    private char[] buffer = new char[1];

    /**
     * From the InputMethodHandler interface.
     * Mark the input method as active or inactive.
     * Note that the first call to setFocus is guaranteed
     * to be setFocus(true), since the input method is
     * inactive by default.
     *
     * @param focus true if now active, false if no longer active
     */
    public void setFocus(boolean focus) {
        if (focus) {
            startTextInput();
        } else {
            endTextInput();
        }
    }

    public void setInputMethodClient(InputMethodClient client) {
        this.client = client;
        // Constraints are read once here, so later changes on the client are not seen until the
        // client is set again.
        this.constraints = client.getConstraints();
        setConstraints(constraints);
    }

    private native void setConstraints(int constraints);

    private native void startTextInput();
    private native void endTextInput();

    private boolean isCharacterKeyCode(int keyCode) {
        // Printable codes 0x20 through 0xFFFF, plus LF and CR.
        return (keyCode >= 0x20 && keyCode < 0x10000) ||
            isEnterKeyCode(keyCode);
    }

    private boolean isEnterKeyCode(int keyCode) {
        return (keyCode == 0xA ||
                keyCode == 0xD);
    }

    /**
     * Indicate whether the client accepts only a simple password entry.
     * @return <code>true</code> if a password should be entered
     */
    private boolean isPassword() {
        // Bit 0x10000 of the constraints marks password entry.
        return (constraints & 0x10000) != 0;
    }

    private int systemKey(int keyCode) {
	return EmulEventHandler.getSystemKeyImpl(keyCode);
    }

    private int gameAction(int keyCode) {
        return EmulEventHandler.getGameActionImpl(keyCode);
    }

    /**
     * Handle a key press.
     * If the key is processed, then handlers for the input method
     * should return true.
     *
     * @param keyCode the platform dependent key code
     *
     * @return true if the key event was realized by the input method
     */
    private synchronized boolean keyFired(int keyCode) {
        // The start-edit key hands the client to the external text editor and is consumed.
        if (SpecialKeys.isStartEdit(keyCode)) {
            TextEditorBridge.editText(client);
            return true;
        }
        int sysKey = systemKey(keyCode);
        if (isCharacterKeyCode(keyCode)) {
            // In password mode Enter is consumed but not inserted.
            if (!isPassword() || !isEnterKeyCode(keyCode)) {
                // When the client is full the character is dropped, yet the key still counts as
                // handled.
                if (client.getSize() < client.getMaxSize()) {
                    buffer[0] = (char)keyCode;
                    int cp = client.getCaretPosition();
                    client.insert(buffer, 0, 1, cp);
                    client.setCaretPosition(cp + 1);
                    client.repaintContent();
                }
            }
            return true;
        } else if (sysKey == 4) { // backspace
            int cp = client.getCaretPosition();
            if (cp > 0) {
                deleteCharacter(cp);
                client.setCaretPosition(cp - 1);
                client.repaintContent();
                return true;
            }
        }
        return false;
    }

    private void deleteCharacter(int cp) {
        // Replaces the range cp-1..cp with nothing. With the caret at 3, the char at index 2 is
        // removed.
        client.replace(buffer, 0, 0, cp - 1, cp);
    }

    /**
      * From the InputMethodHandler interface.
      * Handle a key press.
      * If the key is processed, then handlers for the input method
      * should return true.
      * @param keyCode the platform dependent key code
      *
      * @return <tt>true</tt> if this key was realized by the handler;
      *         <tt>false</tt> otherwise
      */
    public boolean keyPressed(int keyCode) {
         try {
             // An IllegalArgumentException from the client turns into an unhandled key.
             return keyFired(keyCode);
         } catch (IllegalArgumentException e) {
             return false;
         }
     }

    /**
     * From the InputMethodHandler interface.
     * Handle a key release.
     * If the key is processed, then handlers for the input method
     * should return true.
     *
     * @param keyCode the platform dependent key code
     * @return <tt>true</tt> if this key was realized by the handler;
     *         <tt>false</tt> otherwise
     */
    public boolean keyReleased(int keyCode) {
        // Releases of codes 0x20 through 0x10000 inclusive are reported as handled with no other
        // effect. Enter releases are not.
        if (keyCode >= 0x20 && keyCode <= 0x10000) {
            return true;
        }

        return false;
    }

    /**
     * From the InputMethodHandler interface.
     * Handle a key repeat.
     * On many platforms, key repeat is handled by generating key
     * releases and presses at some interval, but some platforms
     * may signal key repeat differently.
     *
     * If the key is processed, then handlers for the input method
     * should return true.
     *
     * @param keyCode the platform dependent key code
     * @return <tt>true</tt> if this key was realized by the handler;
     *         <tt>false</tt> otherwise
     */
    public boolean keyRepeated(int keyCode) {
        // A repeat acts as another press, but without keyPressed's IllegalArgumentException
        // handling.
        return keyFired(keyCode);
    }

    /**
     * From the InputMethodHandler interface.
     * Signal that a previously scheduled timer has gone off.
     * This will only be called for this InputMethodHandler
     * if an earlier call to schedule had this as the handler ID for
     * the event.
     */
    public void timerWentOff() {
    }

    /**
     * From the InputMethodHandler interface.
     * End the current composition sequence.
     */
    public void endComposition() {
        endTextInput();
    }

    /**
     * From the InputMethodHandler interface.
     * Clear the input method client, if the InputMethodHandler is using it.
     *
     * @param imcToBeCleared input method client to check and clear
     */
    public void clearInputMethodClient(InputMethodClient imcToBeCleared) {
        // Only the client this handler holds is cleared, so clearing some other client leaves it
        // in place.
        if (client == imcToBeCleared) {
	    client = null;
	}
    }

    protected String[] supportedInputModes = {
        "LATIN", "LATIN_DIGITS"
    };

    public String[] supportedInputModes() {
        return supportedInputModes;
    }
}

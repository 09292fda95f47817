package com.sun.midp.lcdui;

/**
 * Stand-in for the Sun MIDP reference implementation's InputMethodHandler: the base of a
 * device's text input method. Ports override what they handle.
 */
public abstract class InputMethodHandler {

    public void setFocus(boolean focus) {
    }

    public void setInputMethodClient(InputMethodClient client) {
    }

    public boolean keyPressed(int keyCode) {
        return false;
    }

    public boolean keyReleased(int keyCode) {
        return false;
    }

    public boolean keyRepeated(int keyCode) {
        return false;
    }

    public void timerWentOff() {
    }

    public void endComposition() {
    }

    public String[] supportedInputModes() {
        return new String[0];
    }
}

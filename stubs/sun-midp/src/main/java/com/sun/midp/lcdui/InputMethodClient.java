package com.sun.midp.lcdui;

/**
 * Stand-in for the Sun MIDP reference implementation's InputMethodClient: the text component
 * (TextField, TextBox) an input method edits.
 */
public interface InputMethodClient {

    int getConstraints();

    int getSize();

    int getMaxSize();

    int getCaretPosition();

    void setCaretPosition(int position);

    void insert(char[] data, int offset, int length, int position);

    void replace(char[] data, int offset, int length, int start, int end);

    void repaintContent();
}

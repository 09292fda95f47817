package com.sun.kvem.midp.lcdui;

import com.sun.midp.lcdui.InputMethodClient;

/**
 * Stand-in for the Wireless Toolkit emulator's external text editor: the text typed in it is the
 * system property kvem.edittext; it is inserted at the caret of the client.
 */
public class TextEditorBridge {

    public static void editText(InputMethodClient client) {
        String text = System.getProperty("kvem.edittext");
        if (text == null) {
            return;
        }
        char[] chars = text.toCharArray();
        int cp = client.getCaretPosition();
        client.insert(chars, 0, chars.length, cp);
        client.setCaretPosition(cp + chars.length);
        client.repaintContent();
    }
}

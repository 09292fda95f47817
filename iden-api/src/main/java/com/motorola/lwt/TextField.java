package com.motorola.lwt;

/**
 * A <code>TextField</code> is a <code>TextComponent</code>. It is a one-line area for the user to type to or read from.
 * <p>
 * Displays and/or receives a line or area of information. The user can find and select information in the text. When visible,
 * the implementation displays an insertion caret at the text input position.
 * <p>
 * You set a number of characters of the TextField to be displayed on the screen by setting its preferred height and width. The actual length is determinable, and is limited by the object instantiation,
 * and scrolls as necessary.
 */
public class TextField extends TextComponent {
  /**
   * Constructs a new <code>TextField</code> with the input text displayed.
   * 
   * @param text the string to be displayed
   * @param maxSize the maximum input area size
   */
  public TextField (String text, int maxSize) {
    // text and maxSize are not stored, so getText and getLengthLimit do not reflect them.
    super();
  }
}

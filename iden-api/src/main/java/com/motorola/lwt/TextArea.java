package com.motorola.lwt;

/**
 * A <code>TextArea</code> is a <code>TextComponent</code>. A text area can display and/or receive multiple lines of information.
 * <p>
 * You can choose a number of the characters to be displayed on the screen as rows and size of an individual character cell by setting various methods, but the actual text length is determined by the
 * amount of the input, scrolling as necessary.
 */
public class TextArea extends TextComponent {
  /**
   * Constructs a new <code>TextArea</code> with the input text displayed.
   * 
   * @param text the string to be displayed
   * @param rows the number of rows in <code>TextArea</code>
   * @param columns the number of columns in <code>TextArea</code>
   */
  public TextArea (String text, int rows, int columns) {
    // text, rows and columns are not stored; super() is TextComponent's implicit constructor.
    super();
  }

  /**
   * Handle key events. Passes along any key events it does not recognize to its parent.
   * 
   * @param keyCode code associated to the keyLayout button(s) pressed
   */
  public boolean keyPressed (int keyCode) {
    // Public override; it returns false, so every key goes to the parent.
    return false;
  }
}

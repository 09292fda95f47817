package com.motorola.lwt;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * <p>
 * A <code>TextComponent</code> is a <code>Component</code>. It is an abstract base class of a text field that allows for the display or input its text.
 * </p>
 */
public abstract class TextComponent extends Component {
  /**
   * Default text justification value that the text should be left justified.
   */
  public static final int JUSTIFY_LEFT = 0;
  /**
   * Constant for specifying that the text should be centered.
   */
  public static final int JUSTIFY_CENTER = 1;
  /**
   * Constant for specifying that the text should be right justified.
   */
  public static final int JUSTIFY_RIGHT = 2;
  /**
   * Constraint value for no length limit of <code>TextComponent</code>.
   */
  public static final int NO_LIMIT = 0;

  /**
   * Sets the input constraints of the TextField/TextArea.
   * 
   * @param inputConstraint The constraint to be set
   */
  public void setConstraint (int inputConstraint) throws IllegalArgumentException {
  }

  /**
   * Get the constraints of the TextField/TextArea.
   * 
   * @return The text component's input constraint
   */
  public int getConstraint () {
    // Always 0, whatever setConstraint received.
    return 0;
  }

  /**
   * Gets the preferred width for this <code>TextComponent</code>.
   * 
   * @return The preferred width in pixels.
   */
  public int getPreferredWidth () {
    // Always 0, whatever the text or font.
    return 0;
  }

  /**
   * Gets the preferred height for this <code>TextComponent</code>.
   * 
   * @return The preferred height in pixels.
   */
  public int getPreferredHeight () {
    // Always 0, like the width.
    return 0;
  }

  /**
   * Get the font used by this TextComponent.
   * 
   * @return font used by the TextComponent
   */
  public Font getFont () {
    // Always null, even after setFont.
    return null;
  }

  /**
   * Set the font used by this TextComponent.
   * 
   * @param font new font to be used
   */
  public void setFont (final Font font) {
  }

  /**
   * Sets the justification property for this <code>TextComponent</code>.
   * 
   * @param just The justification constant: can be <code>JUSTIFY_LEFT</code>, <code>JUSTIFY_CENTER</code>, or <code>JUSTIFY_RIGHT</code>.
   */
  public void setJustification (int just) throws IllegalArgumentException {
  }

  /**
   * Gets the echo character.
   * 
   * @return The masking character if a single-line TextBox; otherwise 0 indicating that there is no echo character.
   */
  public char getEchoChar () {
    // Always returns the space character ' ', not 0, whatever setEchoChar was given.
    return ' ';
  }

  /**
   * Sets the echo character to be displayed instead of the TextBox.
   * 
   * @param echo The masking character. Setting this value to 0 cancels the mask.
   */
  public void setEchoChar (char echo) {
  }

  /**
   * Gets the maximum length of the <code>TextBox</code>.
   * 
   * @return The maximum length allowed for this <code>TextBox</code>.
   */
  public int getLengthLimit () {
    // Always 0, which equals NO_LIMIT, whatever setLengthLimit was given.
    return 0;
  }

  /**
   * Sets the maximum length of the <code>TextBox</code>.
   * 
   * @param lengthLimit The maximum length allowed for this <code>TextBox</code>.
   */
  public void setLengthLimit (int lengthLimit) {
  }

  /**
   * Gets the string contained in this <code>TextComponent</code>.
   * 
   * @return The text
   */
  public synchronized String getText () {
    // Always null, even after setText or appendText, so callers must check for null.
    return null;
  }

  /**
   * Sets the text displayed in this <code>TextComponent</code>.
   * 
   * @param text The desired text
   */
  public synchronized void setText (String text) throws IllegalArgumentException {
  }

  /**
   * Appends the <code>String text</code> to this <code>TextComponent</code>'s contents.
   * 
   * @param text String to append to this <code>TextComponent</code>'s contents.
   */
  public synchronized void appendText (String text) throws IllegalArgumentException {
  }

  /**
   * Append a single character at the end of the text.
   * 
   * @param ch The character to append to this <code>TextComponent</code>'s contents.
   */
  public synchronized void appendChar (char ch) throws IllegalArgumentException {
  }

  /**
   * Insert some string at the given position.
   * 
   * @param text String to insert into the input field
   * @param loc Position to insert at
   */
  public synchronized void insertText (String text, int loc) throws IllegalArgumentException {
  }

  /**
   * Insert some character at the given position.
   * 
   * @param ch Character to insert into the input field
   * @param loc Position to insert at
   */
  public synchronized void insertChar (char ch, int loc) throws IllegalArgumentException {
  }

  /**
   * Public, widening Component's protected pointerPressed.
   */
  public void pointerPressed (int x, int y) {
  }

  public boolean keyRepeated (int keyCode) {
    // Returns false, so repeats are not consumed.
    return false;
  }

  /**
   * Handle key events.
   * 
   * @param keyCode code associated to the keyLayout button pressed
   */
  public boolean keyPressed (int keyCode) {
    // Returns false, so keys are never consumed and no text is entered.
    return false;
  }

  /**
   * Notifies that the text has changed.
   * 
   * @param startLineCount The line count before the change
   * @param endLineCount The line count after the change
   * @param onlyOneLine Whether only one line was affected
   */
  protected void textChanged (int startLineCount, int endLineCount, boolean onlyOneLine) {
  }

  /**
   * Figure out whether or not this <code>TextComponent</code> is editable or not.
   * 
   * @return true if <code>TextComponent</code> is editable, false if not.
   */
  public boolean isEditable () {
    // Always false, even after setEditable(true).
    return false;
  }

  /**
   * 
   * Sets whether or not this <code>TextComponent</code> is editable or not.
   * 
   * @param editable false if not editable, true if editable.
   */
  public synchronized void setEditable (boolean editable) {
  }

  /**
   * Paints this <code>TextComponent</code> on the supplied <code>Graphics</code>.
   * 
   * @param g The <code>Graphics</code> to paint to.
   */
  public synchronized void paint (Graphics g) {
  }
}

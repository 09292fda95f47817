package com.motorola.lwt;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An <code>ImageLabel</code> is a <code>InteractableComponent</code>. An ImageLabel can have images assigned to it, as well as a piece of text. It is capable of
 * book-keeping its own activation state, by making the switch between image states.
 * <p>
 * By default <code>ImageLabel </code>paints directly in its parent's color with only images and visible text The default appearance of an ImageLabel is “labeled icons”. You can setup a proper
 * label location and its arrangement by specific methods.
 */
public class ImageLabel extends InteractableComponent {

  /**
   * Constant specifiying that the label should be all alone below the image.
   */
  public static final int LABEL_BELOW = 1 << 5;
  /**
   * Constant specifying that the label should be all alone above the image.
   */
  public static final int LABEL_ABOVE = 1 << 6;
  /**
   * Constant specifying that the label should be all alone left of the image.
   */
  public static final int LABEL_LEFT = 1 << 8;
  /**
   * Constant specifying that the label shoud be all alone to the right of the image.
   */
  public static final int LABEL_RIGHT = 1 << 9;
  /**
   * Constant specifying that the label should be in the center of the image, or on top of it, if it doesn't fit.
   */
  public static final int LABEL_CENTER = 1 << 7;

  /**
   * Constant specifying that the image data should be centered within the available space.
   */
  public static final int ALIGN_CENTER = 1;
  /**
   * Constant specifying that the image data should be positioned 'north' within the available space.
   */
  public static final int ALIGN_NORTH = 1 << 1;
  /**
   * Constant for positioning the image data towards the 'south'.
   */
  public static final int ALIGN_SOUTH = 1 << 2;
  /**
   * Constant for positioning the image data towards the 'east'.
   */
  public static final int ALIGN_EAST = 1 << 3;
  /**
   * Constant for positioning the image data towards the 'west'.
   */
  public static final int ALIGN_WEST = 1 << 4;

  /**
   * Constant indicating that no transparency is to be used.
   */
  public static final int TRANSPARENT = -1;

  /**
   * Event fired when an action is performed on an <code>ImageLabel</code>.
   */
  public static int IMAGE_LABEL_ACTION_EVENT = 0;
  
  /**
   * The horizontal distance between the label and the image.
   */
  public static final int HORIZONTAL_GAP = 3;
  /**
   * The vertical distance between the label and the image.
   */
  public static final int VERTICAL_GAP = 2;

  /**
   * Constructs a <code>ImageLabel</code> with the given normal, pressed and disabled images and the desired label.
   * 
   * @param img The <code>Image</code> to be used when no button action is being performed.
   * @param actImg The <code>Image</code> to be used when a button is being clicked.
   * @param disImg The <code>Image</code> to be used when a button is disabled.
   * @param label The text string for the label.
   */
  public ImageLabel (Image img, Image actImg, Image disImg, String label) {
    // All four arguments are dropped, and super() receives null. Label locations use bits 5 to 9
    // (LABEL_BELOW is 32, LABEL_RIGHT is 512) and alignments use bits 0 to 4 (1 to 16), so no
    // value is shared between the two sets.
    super((String) null);
  }

  /**
   * Constructs a <code>ImageLabel</code> with the desired label and without a disabled image.
   * 
   * @param img The <code>Image</code> to be used when no button action is being performed.
   * @param actImg The <code>Image</code> to be used when a button is being clicked.
   * @param label The text string for the label.
   */
  public ImageLabel (Image img, Image actImg, String label) {
    // Same as the four-argument form: images and label are not stored.
    super((String) null);
  }

  /**
   * Gets the preferred width for this <code>ImageLabel</code>.
   * 
   * @return The preferred width in pixels.
   */
  public int getPreferredWidth () {
    // Always 0, whatever images or label were given.
    return 0;
  }

  /**
   * Gets the preferred height for this <code>ImageLabel</code>.
   * 
   * @return The preferred height in pixels.
   */
  public int getPreferredHeight () {
    // Always 0; HORIZONTAL_GAP and VERTICAL_GAP play no part here.
    return 0;
  }

  /**
   * Processes notification that this <code>ImageLabel</code> has been activated. When the <code>ImageLabel</code> is pressed, the <code>ImageLabel</code> should change the current displaying image
   * into a different one (<code>ImageLabel</code>. pressed image) to indicate the activation state.
   * 
   */
  public void componentActuated () {

  }

  /**
   * Sets the <code>ImageLabel</code>. normal image. This image is the one that appears when <code>ImageLabel</code> is enabled but not pressed.
   * 
   * @param img The <code>Image</code> to be assigned to <code>ImageLabel</code>. normal image.
   */
  public synchronized void setNormalImage (Image img) {
  }

  /**
   * Sets the <code>ImageLabel</code>. pressed image. This image is the one that appears when <code>ImageLabel</code> is pressed.
   * 
   * @param img The <code>Image</code> to be assigned to <code>ImageLabel</code>. pressed image.
   */
  public synchronized void setPressedImage (Image img) {
  }

  /**
   * Sets the <code>ImageLabel</code>. disabled image. This <code>ImageLabel</code> image is the one that appears when <code>ImageLabel</code> is set to disabled.
   * 
   * @param img The <code>Image</code> to be assigned to <code>ImageLabel</code>. disabled image.
   */
  public synchronized void setDisabledImage (Image img) {
  }

  /**
   * Sets the alignment of the images in the image label.
   * 
   * @param alignment The alignment to be used; valid values are: <code>ALIGN_CENTER</code>, <code>ALIGN_NORTH</code>, <code>ALIGN_SOUTH</code>, <code>ALIGN_EAST</code>, and <code>ALIGN_WEST</code>.
   */
  public void setAlignment (int alignment) throws IllegalArgumentException {
  }

  /**
   * Sets the label location relative to the image.
   * 
   * @param location where the labels should draw, valid values are: <code>LABEL_BELOW</code>, <code>LABEL_ABOVE</code>, <code>LABEL_LEFT</code>, <code>LABEL_RIGHT</code>, and <code>LABEL_CENTER</code> (may
   * or may not do centered text).
   */
  public void setLabelLocation (int location) throws IllegalArgumentException {
  }

  /**
   * Returns the background color used for display.
   * 
   * @return The background color in ARGB format.
   */
  public synchronized int getBackgroundColor () {
    // Always 0, which in ARGB is alpha 0 with all colour bits clear, whatever setBackgroundColor
    // received.
    return 0;
  }

  /**
   * Sets the background color used for display.
   * 
   * @param bgColor The background color in ARGB format.
   */
  public synchronized void setBackgroundColor (int bgColor) throws IllegalArgumentException {
  }

  /**
   * Returns the foreground color used for display.
   * 
   * @return The foreground color in ARGB format.
   */
  public synchronized int getForegroundColor () {
    // Always 0 in ARGB, like the background, whatever setForegroundColor received.
    return 0;
  }

  /**
   * Sets the foreground color used for display.
   * 
   * @param fgColor The foreground color in ARGB format.
   */
  public synchronized void setForegroundColor (int fgColor) throws IllegalArgumentException {
  }

  /**
   * Paints this <code>ImageLabel</code> on the supplied <code>Graphics</code>.
   * 
   * @param g The <code>Graphics</code> to paint to.
   */
  public synchronized void paint (Graphics g) {
  }

}

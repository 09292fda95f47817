package com.motorola.lwt;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Package-private, so only code in com.motorola.lwt can create one.
 */
class PopUpScreen extends Component {

  /**
   * Construct a new pop-up screen, with a fixed height.
   * 
   * @param pos_x X position, in pixels
   * @param pos_y Y position, in pixels
   * @param width Width, in pixels
   * @param height Height, in pixels
   * @param f Font to be used as primary font
   */
  public PopUpScreen (int pos_x, int pos_y, int width, int height, Font f) {
    // Position, size and font are not stored.
    super();
  }

  public Component getFocusOwner () {
    // Always null.
    return null;
  }

  /**
   * Find a suitable command, and perform a command action on it
   * 
   * @param keyCode the key handled
   */
  public boolean keyReleased (int keyCode) {
    // Public, widening Component's protected keyReleased; it returns false, so the key is never
    // consumed.
    return false;
  }

  /**
   * Find a suitable command, and perform a command action on it
   * 
   * @param keyCode the key handled
   */
  public boolean keyRepeated (int keyCode) {
    // Returns false, so repeats are not consumed.
    return false;
  }

  /**
   * Handle key events. Pass along key events to its children and take action ourself only as necessary.
   * 
   * @param keyCode key code which was pressed.
   */
  public boolean keyPressed (int keyCode) {
    // Returns false, and keys are not passed to any added component.
    return false;
  }

  /**
   * Test to see if this component allows occupying the "focus".
   */
  public boolean acceptsFocus () {
    // Always false, so a PopUpScreen never takes focus.
    return false;
  }

  /**
   * Set the existence of a component to visible (true), or invisible (false).
   */
  public void setVisible (boolean visible) {
  }

  /**
   * Obtain a estimate for the minimum height.
   */
  public int getPreferredHeight () {
    // Always 0, whatever height was passed to the constructor.
    return 0;
  }

  /**
   * Obtain an estimate for the minimum width.
   */
  public int getPreferredWidth () {
    // Always 0, whatever width was passed to the constructor.
    return 0;
  }

  /**
   * Add a new item to the list.
   * 
   * @param com The component to be added to the list
   */
  public void add (Component com) {
  }

  /**
   * Set the graphic for the menu item
   * 
   * @param image Graphical representation for this menu item
   */
  public void setMenuImage (Image image) {
  }

  /**
   * Add a label as the top of the list.
   * 
   * @param label Label to add as the title of the list
   */
  public void addTitle (ImageLabel label) {
  }

  /**
   * Register a PopUpCommandListener to the PopUpScreen.
   * 
   * @param p reference to the PopUpCommandListener
   */
  public void setPopUpCommandListener (PopUpCommandListener p) {
  }

  /**
   * Paint the scrolling list to the supplied graphics context.
   */
  public void paint (Graphics g) {
  }

}

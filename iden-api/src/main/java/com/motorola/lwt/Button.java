package com.motorola.lwt;

import javax.microedition.lcdui.Graphics;

/**
 * A <code>Button</code> is an <code>InteractableComponent</code>. A push
 * button can be pressed or released and this state of pushing can be captured and used
 * by the program.
 */
public class Button extends InteractableComponent {

  /**
   * Event fired when an action is performed on a <code>Button</code>.
   */
  public static int BUTTON_ACTION_EVENT = 0;
  
  /**
   * Constructs a <code>Button</code> without a label.
   */
  public Button() {
    // super() receives null, so no layout formula is parsed.
    super((String)null);
  }
  
  /**
   * Constructs a <code>Button</code> with the supplied label instead of one being set by using the
   * <code>InteractableComponent.setLabel</code> method.
   * 
   * @param label The text string for the label.
   */
  public Button (String label) {
    // The label is not used; this constructor does the same as Button().
    super((String)null);
  }
  
  /**
   * Gets the preferred width for this <code>Button</code>.
   * 
   * @return The preferred width, in pixels.
   */
  public int getPreferredWidth() {
    // Always 0, so a layout that sizes by PREFERRED_WIDTH gives this button no width.
    return 0;
  }
  
  /**
   * Gets the preferred height for this <code>Button</code>.
   * 
   * @return The preferred height, in pixels.
   */
  public int getPreferredHeight() {
    // Always 0, like the width.
    return 0;
  }
  
  /**
   * Processes notification when this <code>Button</code> is activated.
   * 
   */
  public void componentActuated() {
  }
  
  /**
   * Paints this <code>Button</code>.
   * 
   * @param graphics The <code>Graphics</code> to paint to.
   */
  public void paint(Graphics graphics) {
  }

}

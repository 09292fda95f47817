package com.motorola.lwt;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * This class handles 3 event types, which may occur for any InteractableComponent:
 * <ul>
 * <li>"Gained focus"
 * <li>"Lost focus"
 * <li>"Performed action"
 * </ul>
 * Usually an <em>LWT</em> application designer uses a subclass of the component classes that inherits from this class.
 * <p>
 * <strong>Note: </strong> This component inherit key-based focus and traversal from the base Component, thus allowing them to be navigated using a phone
 */
public abstract class InteractableComponent extends Component {

  /**
   * Create a new InteractableComponent, with constraints parsed from the string passed.
   * 
   * @param formulaString String for parsing formula array
   */
  public InteractableComponent (String formulaString) {
    // formulaString is not parsed; every subclass shown passes null anyway.
    super();
  }

  /**
   * Find out if the component is currently in a pressed state.
   */
  public boolean isPressed () {
    // Always false, even after setPressed(true).
    return false;
  }

  /**
   * Change the pressed state.
   */
  public void setPressed (boolean newPressedState) {
  }

  /**
   * Take and process an action upon actuation/activation.
   */
  public void componentActuated () {
  }

  /**
   * This method SHOULD take action on a pointer drag
   * 
   * @param inX The horizontal position of the pointer
   * @param inY The vertical position of the pointer
   */
  protected void pointerDragged (int inX, int inY) {
  }

  /**
   * This method SHOULD take action on a pointer press
   * 
   * @param inX The horizontal position of the pointer
   * @param inY The vertical position of the pointer
   */
  protected void pointerPressed (int inX, int inY) {
  }

  /**
   * This method SHOULD take action on a pointer release
   * 
   * @param inX The horizontal position of the pointer
   * @param inY The vertical position of the pointer
   */
  protected void pointerReleased (int inX, int inY) {
  }

  /**
   * Sets the specified component listener to get events from this component. If listener <code>l</code> is <code>null</code>, no exception is thrown and no action is performed.
   */
  public void setComponentListener (ComponentListener l) {
  }

  /**
   * Send the specified component state change to the component listener
   */
  protected final void dispatchComponentEvent (int eventType) {
  }

  /**
   * Paints this <code>InteractableComponent</code> on the supplied <code>Graphics</code>.
   * 
   * @param graphics The <code>Graphics</code> to paint to.
   */
  public void paint (Graphics graphics) {
  }

  /**
   * Set the label to be used for the element.
   * 
   * @param newLabel The label text
   */
  public void setLabel (String newLabel) {
  }

  /**
   * Get the label for the element.
   * 
   * @return <em>label</em> The element's assigned label
   */
  public String getLabel () {
    // Always null, even after setLabel, so callers must check for null.
    return null;
  }

  /**
   * Allow access to this element's edit control font. Note: if the font changes, the width and height must be updated.
   * 
   * @param f font to set
   */
  public synchronized void setFont (Font f) {
  }

  /**
   * Get the label font
   * 
   * @return font
   */
  public synchronized Font getFont () {
    // Always null, even after setFont.
    return null;
  }

  /**
   * Defer the keyPressed to the label
   * 
   * @param keyCode The keyCode of the keyLayout that has been pressed
   * 
   * @return The function should return TRUE if it handles/consumes the keyPress, and FALSE if not. If it consumes the event, the event will not be propogated any further (i.e. ComponentScreen, etc.)
   */
  protected boolean keyPressed (int keyCode) {
    // Returning false leaves the key unconsumed, so it passes on to the ComponentScreen.
    return false;
  }

  /**
   * Defer the keyReleased to the label
   * 
   * @param keyCode The keyCode of the keyLayout that has been released
   * 
   * @return The function should return TRUE if it handles/consumes the keyPress, and FALSE if not. If it consumes the event, the event will not be propogated any further (i.e. ComponentScreen, etc.)
   */
  protected boolean keyReleased (int keyCode) {
    // Returning false leaves the release unconsumed.
    return false;
  }
}

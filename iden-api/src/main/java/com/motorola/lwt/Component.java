package com.motorola.lwt;

import javax.microedition.lcdui.Graphics;

/**
 * Components
 * <p>
 * Component is the abstract base for all user interface elements.
 */

public abstract class Component {
  /**
   * This constraint is interpreted as the screen's left.
   */
  public static final int SCREEN_LEFT = 0;
  /**
   * This constraint is interpreted as the screen's horizontal center.
   */
  public static final int SCREEN_HCENTER = 1;
  /**
   * This constraint is interpreted as the screen's right.
   */
  public static final int SCREEN_RIGHT = 2;
  /**
   * This constraint is interpreted as the previous component's left.
   */
  public static final int PREVIOUS_COMPONENT_LEFT = 3;
  /**
   * This constraint is interpreted as the previous component's horizontal center.
   */
  public static final int PREVIOUS_COMPONENT_HCENTER = 4;
  /**
   * This constraint is interpreted as the previous component's right.
   */
  public static final int PREVIOUS_COMPONENT_RIGHT = 5;
  /**
   * This constraint is interpreted as the width of the widget after layout has finished.
   */
  public static final int WIDTH = 6;
  /**
   * This constraint is interpreted as the preferred width of the component.
   */
  public static final int PREFERRED_WIDTH = 7;
  /**
   * This constraint is interpreted as the screen's top.
   */
  public static final int SCREEN_TOP = 8;
  /**
   * This constraint is interpreted as the previous component's top.
   */
  public static final int PREVIOUS_COMPONENT_TOP = 9;
  /**
   * This constraint is interpreted as the previous component's vertical center.
   */
  public static final int PREVIOUS_COMPONENT_VCENTER = 10;
  /**
   * This constraint is interpreted as the previous component's bottom.
   */
  public static final int PREVIOUS_COMPONENT_BOTTOM = 11;
  /**
   * This constraint is interpreted as the height of a component after layout has finished.
   */
  public static final int HEIGHT = 12;
  /**
   * This constraint is interpreted as the preferred height of a component.
   */
  public static final int PREFERRED_HEIGHT = 13;

  /**
   * Mark this component as either accepting key focus, or not.
   */
  protected boolean acceptsKeyFocus;

  /**
   * Tell the parent to validate() (which will cause this to element to be layed-out again) every time it is modified in any way that may affect layout.
   * <p>
   * This modification includes: setting the location (both individually and as a group), and changing the preferred size.
   */
  protected void invalidateParent () {
  }

  /**
   * Set the left edge of this component's formula using the SCREEN_LEFT, PREVIOUS_COMPONENT_LEFT, PREVIOUS_COMPONENT_HCENTER, and PREVIOUS_COMPONENT_RIGHT constraints.
   * <p>
   * In the case of PREVIOUS_COMPONENT_* constraints, the previously defined <em>non-self</em> component is used.
   * 
   * @param constraintType The determining element
   * @param offset Any desired offset
   */
  public void setLeftEdge (int constraintType, int offset) throws IllegalArgumentException {
  }

  /**
   * Set the right edge of this component's formula using the SCREEN_RIGHT, PREVIOUS_COMPONENT_LEFT, PREVIOUS_COMPONENT_HCENTER, and PREVIOUS_COMPONENT_RIGHT constraints.
   * <p>
   * In the case of PREVIOUS_COMPONENT_* constraints, the previously defined <em>non-self</em> component is used.
   * 
   * @param constraintType The determining element
   * @param offset Any desired offset
   */
  public void setRightEdge (int constraintType, int offset) throws IllegalArgumentException {
  }

  /**
   * Set the top edge of this component's formula using the SCREEN_TOP, PREVIOUS_COMPONENT_TOP, PREVIOUS_COMPONENT_VCENTER, and PREVIOUS_COMPONENT_BOTTOM constraints.
   * <p>
   * In the case of PREVIOUS_COMPONENT_* constraints, the previously defined <em>non-self</em> component is used.
   * 
   * @param constraintType The determining element
   * @param offset Any desired offset
   */
  public void setTopEdge (int constraintType, int offset) throws IllegalArgumentException {
  }

  /**
   * Set the bottom edge of this component's formula using the PREVIOUS_COMPONENT_TOP, PREVIOUS_COMPONENT_VCENTER, and PREVIOUS_COMPONENT_BOTTOM constraints.
   * <p>
   * In the case of PREVIOUS_COMPONENT_* constraints, the previously defined <em>non-self</em> component is used.
   * 
   * @param constraintType The determining element
   * @param offset Any desired offset
   */
  public void setBottomEdge (int constraintType, int offset) throws IllegalArgumentException {
  }

  /**
   * Get the supplied component's visibility setting. Note: A non-component is not visible.
   */
  public boolean isVisible () {
    // Always false, and setVisible does not change it, so code that skips invisible components
    // treats every plain Component as hidden.
    return false;
  }

  /**
   * Set the existence of a component to visible (true), or invisible (false).
   */
  public void setVisible (boolean visible) {
  }

  /**
   * Test to see if the component is enabled.
   */
  public boolean isEnabled () {
    // Always false; setEnabled has no effect on the result.
    return false;
  }

  /**
   * Changes the enabled status of the component.
   */
  public void setEnabled (boolean enabled) {
  }

  /**
   * Test to see if this component is the current element which has "focus", or should receive key events first.
   */
  public boolean hasFocus () {
    // Always false, even right after requestFocus.
    return false;
  }

  /**
   * Explicitly request the keyboard focus for this component.
   */
  public void requestFocus () {
  }

  /**
   * Test to see if this component allows occupying the "focus".
   */
  public boolean acceptsFocus () {
    // Returns false without reading acceptsKeyFocus, so setting that field alone never makes a
    // component focusable; only an override can return true.
    return false;
  }

  /**
   * Obtain the horizontal distance from the parent's upper-left-hand corner to this element's upper-left-hand corner.
   */
  public int getX () {
    // Always 0. Edges set through setLeftEdge, setTopEdge and the others do not affect X or Y.
    return 0;
  }

  /**
   * Obtain the vertical distance from the parent's upper-left-hand corner to this element's upper-left-hand corner.
   */
  public int getY () {
    // Always 0, like getX.
    return 0;
  }

  /**
   * Get the current width.
   */
  public int getWidth () {
    // Always 0, whatever the preferred size or edge constraints.
    return 0;
  }

  /**
   * Get the current height.
   */
  public int getHeight () {
    // Always 0, like getWidth.
    return 0;
  }

  /**
   * Obtain an estimate for the minimum width.
   */
  public int getPreferredWidth () {
    // Defaults to 0; the subclasses that override it here also return 0.
    return 0;
  }

  /**
   * Obtain a estimate for the minimum height.
   */
  public int getPreferredHeight () {
    // Defaults to 0, like the preferred width.
    return 0;
  }

  /**
   * This function should be called when the normal size of a component changes. If not already hidden, the component will be temporarily hidden so that the layout may be forced to recalculate.
   */
  protected void preferredWidthChanged () {
  }

  /**
   * This function should be called when the normal size of a component changes. If not already hidden, the component will be temporarily hidden so that the layout may be forced to recalculate.
   */
  protected void preferredHeightChanged () {
  }

  /**
   * Draw this component on the passed <em>g</em>.
   * 
   * @param g Abstract interface describing the graphics device to be drawn upon.
   */
  public void paint (Graphics g) {
  }

  /**
   * Ask to be drawn, in full, without any further parsing.
   */
  public void repaint () {
  }

  /**
   * Perform a repaint, in a specific <code>Graphics</code> location relative to the component.
   * 
   * @param x coordinate for the upper left corner of the rectangle to be repainted
   * @param y coordinate for the upper left corner of the rectangle to be repainted
   * @param width of the rectangle to be repainted
   * @param height of the rectangle to be repainted
   */
  public void repaint (int x, int y, int width, int height) {
  }

  /**
   * Obtain a reference to the parent screen.
   */
  public ComponentScreen getParent () {
    // Always null, even after the component is added to a ComponentScreen, so callers must check
    // for null.
    return null;
  }

  /**
   * The component has just received focus, so do any restoration of its state or ui here.
   */
  public void gainedFocus () {
  }

  /**
   * The component has just lost focus, so do any saving of its state or ui here.
   */
  public void lostFocus () {
  }

  /**
   * This method SHOULD take action on a key press. It replaces the function of Canvas's key___ functions.
   * 
   * @param keyCode The keyCode of the keyLayout that has been pressed
   * 
   * @return The function should return TRUE if it handles/consumes the keyPress, and FALSE if not. If it consumes the event, the event will not be propogated any further (i.e. ComponentScreen, etc.)
   */
  protected boolean keyPressed (int keyCode) {
    // Returning false means the key is not consumed and passes on to the ComponentScreen.
    return false;
  }

  /**
   * This method SHOULD take action on a key release. It replaces the function of Canvas's key___ functions.
   * 
   * @param keyCode The keyCode of the keyLayout that has been released
   * 
   * @return The function should return TRUE if it handles/consumes the keyPress, and FALSE if not. If it consumes the event, the event will not be propogated any further (i.e. ComponentScreen, etc.)
   */
  protected boolean keyReleased (int keyCode) {
    // Returning false leaves the release unconsumed.
    return false;
  }

  /**
   * This method SHOULD take action on a key repeated
   * 
   * @param keyCode The keyCode of the key that has been repeated
   * 
   * @return The function should return TRUE if it handles/consumes the keyPress, and FALSE if not. If it consumes the event, the event will not be propogated any further (i.e. ComponentScreen, etc.)
   */
  protected boolean keyRepeated (int keyCode) {
    // Returning false leaves the repeat unconsumed.
    return false;
  }

  /**
   * This method SHOULD take action on a pointer drag
   * 
   * @param x The horizontal position of the pointer
   * @param y The vertical position of the pointer
   */
  protected void pointerDragged (int x, int y) {
  }

  /**
   * This method SHOULD take action on a pointer press
   * 
   * @param x The horizontal position of the pointer
   * @param y The vertical position of the pointer
   */
  protected void pointerPressed (int x, int y) {
  }

  /**
   * This method SHOULD take action on a pointer release
   * 
   * @param x The horizontal position of the pointer
   * @param y The vertical position of the pointer
   */
  protected void pointerReleased (int x, int y) {
  }
}

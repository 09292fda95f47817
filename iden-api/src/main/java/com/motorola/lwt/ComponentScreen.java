package com.motorola.lwt;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;

/**
 * This is a general LWT container that maintains the status of each component within it.
 */
public class ComponentScreen extends Canvas implements PopUpCommandListener {

  /**
   * The focus traversal methods do nothing, so getFocusOwner stays null.
   */
  public void setFocusNext () {
  }

  /**
   * Sets up a command listener for the <code>ComponentScreen</code>, which will listen to events fired by the components of the <code>ComponentScreen</code>, as well as any <code>Commands</code> added to it.
   */
  public void setCommandListener (final CommandListener l) {
  }

  /**
   * Adds a <code>Command</code> to the <code>ComponentScreen</code>. The implementation may place one or more <code>Command</code> objects in the so-called softkey area. If a particular command is not available, the commands may be placed in a menu or other auxiliary UI. Each command is assigned to one or more softkeys based on the command's type, and possibly its priority and position in the sequence and the number of commands present. The command may also be assigned positions in command menu. If the same command has already been added to the <code>ComponentScreen</code>, this method has no effect. (In the event of a conflict between commands, key press handling is given to the first added command.)
   */
  public void addCommand (final Command c) {
  }

  /**
   * Removes a <code>Command</code> from the <code>ComponentScreen</code>. If the command is not present, this method has no effect.
   */
  public void removeCommand (final Command c) {
  }

  public void setFocusPrevious () {
  }

  public void setFocusFirst () {
  }

  public void setFocusLast () {
  }

  /**
   * Synchronized on this screen, like add, insert, remove and the scroll-offset methods, so these
   * calls run one at a time.
   */
  public synchronized Component getFocusOwner () {
    // Always null, whatever setFocusFirst or requestFocus did.
    return null;
  }

  /**
   * Scrolls or otherwise moves the visible area of the <code>ComponentScreen</code> until the entire <code>Component</code> is visible.
   * 
   * @param component The component to scroll to
   */
  public void scrollTo (final Component component) {
  }

  /**
   * Scroll to the specified offset. Thread safe.
   * 
   * @param inPixels How many pixels to scroll
   */
  public synchronized void setScrollOffset (int inPixels) {
  }

  /**
   * Get the scroll offset. Thread safe.
   * 
   * @return pixels scrolled
   */
  public synchronized int getScrollOffset () {
    return 0;
  }

  /**
   * Canvas declares paint abstract, so this override is what lets ComponentScreen be instantiated.
   * It draws nothing.
   */
  public void paint (Graphics g) {
  }

  /**
   * Not called by paint, so no child component is drawn.
   */
  protected void paintComponents (Graphics g) {
  }

  public void invalidate () {
  }

  /**
   * Does not call doLayout, so validating runs no layout.
   */
  public void validate () {
  }

  /**
   * Overrides Canvas.getWidth and always returns 0 instead of the display width.
   */
  public int getWidth () {
    return 0;
  }

  /**
   * Overrides Canvas.getHeight and always returns 0.
   */
  public int getHeight () {
    return 0;
  }

  /**
   * Runs when the Canvas is shown; it does nothing, so no layout or focus change happens on
   * display.
   */
  protected void showNotify () {
  }

  protected void doLayout () {
  }

  /**
   * These Canvas overrides return void, so unlike Component.keyPressed there is no consumed flag
   * at screen level, and nothing is forwarded to the focused component.
   */
  protected void keyPressed (int keyCode) {
  }

  protected void keyReleased (int keyCode) {
  }

  protected void keyRepeated (int keyCode) {
  }

  protected void pointerDragged (int x, int y) {
  }

  /**
   * Pointer events are not passed to any child component.
   */
  protected void pointerPressed (int x, int y) {
  }

  protected void pointerReleased (int x, int y) {
  }

  /**
   * Inserts the passed Component into this ComponentScreen at the given position.
   * 
   * @param component component to be added
   * @param position position where the component should be inserted
   */
  public synchronized void insert (Component component, int position) {
  }

  /**
   * Appends the passed Component to this ComponentScreen.
   * 
   * @param component component to be added
   */
  public synchronized void add (Component component) {
  }

  /**
   * Get the number of children.
   * 
   * @return number of components
   */
  public synchronized int getComponentCount () {
    // Always 0, even after add or insert.
    return 0;
  }

  /**
   * Get component at specified index.
   * 
   * @param index index of the desired Component
   * 
   * @return component at the specified index
   * 
   * @throws IndexOutOfBoundsException exception
   */
  public synchronized Component getComponent (int index)
      throws IndexOutOfBoundsException {
    // Returns null for every index, negative or too large included; IndexOutOfBoundsException is
    // never thrown here.
    return null;
  }

  /**
   * Remove the supplied component from this ComponentScreen.
   * 
   * @param component component to remove
   */
  public synchronized void remove (Component component) {
  }

  /**
   * Remove the component at the given index.
   * 
   * @param index index of the component
   * 
   * @throws IndexOutOfBoundsException exception
   */
  public synchronized void remove (int index)
      throws IndexOutOfBoundsException {
  }

  /**
   * Remove all components.
   */
  public synchronized void removeAll () {
  }

  /**
   * When a PopUpScreen has had an action performed upon it, relinquish control from the ComponentScreen.
   * 
   * @param item The Command to perform
   * @param popUpScreen The PopUpScreen the command came from
   */
  public void popUpCommandAction (Command item, final PopUpScreen popUpScreen) {
  }

}

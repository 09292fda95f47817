package com.motorola.lwt;

import javax.microedition.lcdui.Graphics;

/**
 * Slider <p> A Slider can be capable of attaining both key and pointer focus, maintaining and updating its own status, as well as dispatching events which the focus handler uses to take further action
 * on the component parent, and thus the user. A Slider can post two different kinds of events:
 * <ul>
 * <li>"Slider dragged" -- An event that describes any user activity that affects the Slider's value. (Dependent on platform)
 * <li>"Slider value change" -- An event that describes a change in Slider value.
 * </ul>
 */
public class Slider extends Component {

  /**
   * Event types for the listener: 1 for a drag, 2 for a set value.
   */
  public static final int SLIDER_DRAGGED = 1;
  public static final int SLIDER_SET = 2;

  /**
   * Orientation, min and max are not stored; the implicit super() is Component's default
   * constructor.
   */
  public Slider (boolean isHoritzontal, int min, int max) {
  }

  /**
   * The listener is not stored, so no slider event is ever dispatched.
   */
  public void setComponentListener (ComponentListener l) {
  }

  /**
   * Always 0.
   */
  public int getPreferredWidth () {
    return 0;
  }

  /**
   * Always 0.
   */
  public int getPreferredHeight () {
    return 0;
  }

  /**
   * Always 0, even when min is greater than 0 and even after setValue.
   */
  public synchronized int getValue () {
    return 0;
  }

  /**
   * Always 0, whatever max or setMaxValue gave.
   */
  public synchronized int getMaxValue () {
    return 0;
  }

  /**
   * The value is not range-checked or stored.
   */
  public void setValue (int value) {
  }

  public void setMaxValue (int value) {
  }

  /**
   * The key handlers return false, so keys pass on instead of moving the slider.
   */
  protected boolean keyPressed (int keyCode) {
    return false;
  }

  protected boolean keyRepeated (int keyCode) {
    return false;
  }

  protected boolean keyReleased (int keyCode) {
    return false;
  }

  /**
   * Pointer handlers do nothing and send no SLIDER_DRAGGED or SLIDER_SET event.
   */
  protected void pointerPressed (int x, int y) {
  }

  protected void pointerDragged (int x, int y) {
  }

  protected void pointerReleased (int x, int y) {
  }

  /**
   * Paints this <code>Slider</code> on the supplied <code>Graphics</code>.
   * 
   * @param g The <code>Graphics</code> to paint to.
   */
  public void paint (Graphics g) {
  }

}

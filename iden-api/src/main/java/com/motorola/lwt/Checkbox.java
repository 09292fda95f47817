package com.motorola.lwt;

import javax.microedition.lcdui.Graphics;

/**
 * A <code>Checkbox</code> is a component of user interface. Through a check box,
 * users can make binary choices about the status of a single item(s) in a form and in the list. A check box can be marked 
 * as either “checked” or “unchecked”. This state of the check box can be captured and used by the program.
 */

public class Checkbox extends InteractableComponent {

  /**
   * Issued whenever a <code>Checkbox</code> is checked.
   */
  public static final int CHECKBOX_CHECKED_EVENT = 1;

  /**
   * Issued whenever a <code>Checkbox</code> is unchecked.
   */
  public static final int CHECKBOX_UNCHECKED_EVENT = 2;

  /**
   * Style constant for the style of a <code>Checkbox</code>.
   */
  public static final int STYLE_CHECKBOX = 1;

  /**
   * Style constant for the style of a <code>Checkbox</code>.
   */
  public static final int STYLE_RADIO_BUTTON = 2;

  /**
   * Style constant for the style of a <code>Checkbox</code>.
   */
  public static final int STYLE_LIST_ITEM = 3;

  /**
   * Constructs a <code>Checkbox</code> without a label.
   * 
   */
  public Checkbox () {
    // Starts unchecked, since getValue always returns false.
    super((String) null);
  }

  /**
   * Constructs a <code>Checkbox</code> with the given label.
   * 
   * @param label The text string for the label.
   */
  public Checkbox (String label) {
    // The label is dropped; super() receives null, as in the no-arg constructor.
    super((String) null);
  }

  /**
   * Selects or deselects the <code>Checkbox</code>.
   * 
   * @param selected The checked value for this <code>Checkbox</code>. If set to true then the Checkbox will be checked;
   * otherwise the Checkbox will be unchecked.
   */
  public void setValue (boolean selected) {
  }

  /**
   * Gets the checked value for this <code>Checkbox</code>.
   * 
   * @return The checked value for this <code>Checkbox</code>. If set to true then the Checkbox is checked
   * otherwise it is unchecked.
   */
  public boolean getValue () {
    // Always false, even after setValue(true).
    return false;
  }

  /**
   * Processes notification that this <code>Checkbox</code> has been activated.
   * 
   */
  public void componentActuated () {
  }

  /**
   * Gets the preferred width of this <code>Checkbox</code>. To obtain the actual size of a visible <code>Checkbox</code>,
   * use <code>getWidth</code>.
   * 
   * @return The preferred width, in pixels.
   */
  public int getPreferredWidth () {
    // Always 0 whatever the label, so a layout that sizes by preferred size gives it no area.
    return 0;
  }

  /**
   * Gets the preferred height of this <code>Checkbox</code>. To obtain the actual size of a visible <code>Checkbox</code>
   * use <code>getHeight</code>.
   * 
   * @return The preferred height, in pixels.
   */
  public int getPreferredHeight () {
    // Always 0, like the width.
    return 0;
  }

  /**
   * Adjusts style of this <code>Checkbox</code> to attain correct focus appearance.
   * 
   */
  public void gainedFocus () {
  }

  /**
   * Adjusts style of this <code>Checkbox</code> to attain correct background appearance.
   * 
   */
  public void lostFocus () {
  }

  /**
   * Paints this <code>Checkbox</code> on the supplied <code>Graphics</code> context.
   * 
   * @param graphics The <code>Graphics</code> to paint to.
   */
  public void paint (Graphics graphics) {
  }
}

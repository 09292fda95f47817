/*
 * Lets a caller list all of an object's controls at once, or ask for a single one by its type
 * string.
 */
package javax.microedition.media;

/** Something that has controls (MMAPI). */
public interface Controllable {
    Control[] getControls();

    Control getControl(String controlType);
}

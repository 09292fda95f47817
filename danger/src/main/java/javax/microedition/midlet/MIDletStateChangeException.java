/*
 * Checked exception a MIDlet throws to refuse a state change, with or without a message.
 */
package javax.microedition.midlet;

/** A MIDlet refused a state change (MIDP). */
public class MIDletStateChangeException extends Exception {
    public MIDletStateChangeException() {
    }

    public MIDletStateChangeException(String message) {
        super(message);
    }
}

package javax.microedition.midlet;

/**
 * Checked exception, declared by startApp and destroyApp.
 */
public class MIDletStateChangeException extends java.lang.Exception {

    /**
     * Constructs a MIDletStateChangeException with no detail message.
     * A detail message is a String that describes this particular exception.
     */
	public MIDletStateChangeException() {}
    
    /**
     * Constructs a MIDletStateChangeException; the given detail message
     * is not kept.
     *
     * @param s the detailed message
     */
	public MIDletStateChangeException(String s) {}
}

/*
 * Callback invoked with the chosen command and the Displayable it belongs to.
 */
package javax.microedition.lcdui;

/** Receives the commands of a Displayable (MIDP 2.0). */
public interface CommandListener {
    void commandAction(Command c, Displayable d);
}

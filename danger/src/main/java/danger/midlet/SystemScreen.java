package danger.midlet;

/**
 * Marks a Displayable the system puts up over a MIDlet (a permission prompt): Display shows it
 * but does not report it as the MIDlet's current Displayable.
 */
public interface SystemScreen {
}

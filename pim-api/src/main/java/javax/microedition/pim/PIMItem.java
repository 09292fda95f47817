package javax.microedition.pim;

/**
 * One entry of a PIM list (contact, event or to-do), as read from or written to a serial format.
 */
public interface PIMItem {
}

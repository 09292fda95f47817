package javax.microedition.lcdui;

/** Told when the user changes an Item of a Form (MIDP 2.0). */
public interface ItemStateListener {
    void itemStateChanged(Item item);
}

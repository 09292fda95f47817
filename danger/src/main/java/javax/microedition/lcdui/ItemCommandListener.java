package javax.microedition.lcdui;

/** Receives the commands of an Item (MIDP 2.0). */
public interface ItemCommandListener {
    void commandAction(Command c, Item item);
}

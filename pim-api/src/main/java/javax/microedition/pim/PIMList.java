package javax.microedition.pim;

/**
 * A contact, event or to-do list opened through {@link PIM#openPIMList(int, int)}.
 */
public interface PIMList {
}

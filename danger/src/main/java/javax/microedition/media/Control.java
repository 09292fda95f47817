package javax.microedition.media;

/** A control of a Player (MMAPI). */
public interface Control {
}

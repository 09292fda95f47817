/*
 * Negative byte constants tag the commands inside a tone sequence, leaving non-negative bytes free
 * for notes such as C4 at 60. setSequence takes the whole sequence as one byte array.
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;

/** Plays a tone sequence (MMAPI). */
public interface ToneControl extends Control {
    byte VERSION = -2;
    byte TEMPO = -3;
    byte RESOLUTION = -4;
    byte BLOCK_START = -5;
    byte BLOCK_END = -6;
    byte PLAY_BLOCK = -7;
    byte SET_VOLUME = -8;
    byte REPEAT = -9;
    byte C4 = 60;
    byte SILENCE = -1;

    void setSequence(byte[] sequence);
}

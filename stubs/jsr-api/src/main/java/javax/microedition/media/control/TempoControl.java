/*
 * Stand-in for the JSR-135 (Mobile Media API 1.1) API type of the same name, which no served jar has;
 * written from the public specification, only the members callers use.
 */
package javax.microedition.media.control;

public interface TempoControl extends RateControl {

    int setTempo(int millitempo);

    int getTempo();
}

/*
 * Common control for anything that plays: start, pause, resume and stop, loop count, volume, and
 * length and position in microseconds, with isDone reporting completion and destroy ending it.
 */
package danger.audio;

/** Something that plays: a Tone, Sequence, Sound or Stream. Times are in microseconds. */
public interface Playable
{
    boolean startDefault();

    boolean startWithFilter(int flags);

    void stop();

    void pause();

    void resume();

    boolean isPaused();

    boolean isDone();

    void destroy();

    int getUniqueID();

    void setLoops(int loops);

    void setVolume(int vol);

    int getVolume();

    int getMicrosecondLength();

    int getMicrosecondPosition();

    void setMicrosecondPosition(int position);
}

/*
 * Defines the player type that Manager's createPlayer methods return: lifecycle calls from realize
 * to close, media time and duration queries, looping, listener registration, and the state codes
 * with a marker for unknown time.
 */
package javax.microedition.media;

/** Plays media (MMAPI). */
public interface Player extends Controllable {
    /**
     * The active states rise by 100 from UNREALIZED to STARTED, and CLOSED, at 0, is below them
     * all.
     */
    int UNREALIZED = 100;
    int REALIZED = 200;
    int PREFETCHED = 300;
    int STARTED = 400;
    int CLOSED = 0;
    long TIME_UNKNOWN = -1;

    void realize() throws MediaException;
    void prefetch() throws MediaException;
    void start() throws MediaException;
    void stop() throws MediaException;
    void deallocate();
    void close();
    long setMediaTime(long now) throws MediaException;
    long getMediaTime();
    int getState();
    long getDuration();
    String getContentType();
    void setLoopCount(int count);
    void addPlayerListener(PlayerListener playerListener);
    void removePlayerListener(PlayerListener playerListener);
}

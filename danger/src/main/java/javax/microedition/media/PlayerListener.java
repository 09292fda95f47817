/*
 * Listeners get one callback, playerUpdate, with the Player, an event name from these String
 * constants and event-specific data typed only as Object. Because events are strings, a listener
 * tells them apart by comparing the name against these constants.
 */
package javax.microedition.media;

/** Told about a Player's events (MMAPI). */
public interface PlayerListener {
    String STARTED = "started";
    String STOPPED = "stopped";
    String STOPPED_AT_TIME = "stoppedAtTime";
    String END_OF_MEDIA = "endOfMedia";
    String DURATION_UPDATED = "durationUpdated";
    String DEVICE_UNAVAILABLE = "deviceUnavailable";
    String DEVICE_AVAILABLE = "deviceAvailable";
    String VOLUME_CHANGED = "volumeChanged";
    String ERROR = "error";
    String CLOSED = "closed";

    void playerUpdate(Player player, String event, Object eventData);
}

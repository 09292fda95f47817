package com.tornenia.media;

/**
 * An event listener to get notified when the state of the
 * media player has been changed during playback.
 * mediaStateChanged receives a change of the state of the media player,
 * which can only occur when the media is being played.
 * This event is emitted when a user instructs to play a sound/image
 * or when a still/video image is played.
 * In this case, the update of the display contents is requested.
 * For a still image data, the {@link MediaPlayerListener#mediaStateChanged(int)} method
 * is called at the end of one sequence. If more than one is requested,
 * the last state of the sequence is sent only.
 */
public interface MediaPlayerListener {

    /**
     * Informs that the media data stopped by reaching the end of the data,
     * or by a stop method. Note that this state change also occurs at the
     * random access when playback of the new media data has started.
     */
    int PLAYED = 0;

    /**
     * Informs that playing of the media data has been stopped.
     */
    int STOPPED = 1;

    /**
     * Informs that playing of the media data has been paused.
     */
    int PAUSED = 2;

    /**
     * Called when the state of the media player has been changed.
     *
     * @param st the current state of the media player
     */
    void mediaStateChanged(int st);
}

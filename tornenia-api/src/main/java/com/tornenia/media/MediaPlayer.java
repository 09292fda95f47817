package com.tornenia.media;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Ticker;

/**
 * You can execute sound plays, animation plays, and image displays.
 */
public class MediaPlayer extends Canvas {

    /**
     * Constant to inform the state of the media player
     * that the media data has not been set.
     */
    public static final int NO_DATA = 0;

    /**
     * Constant to inform the state of the media player
     * that the media data is ready to play, and will be
     * started immediately when playback is called.
     */
    public static final int READY = 1;

    /**
     * Constant to inform the state of the media player
     * that the media data is now being played.
     */
    public static final int PLAYING = 2;

    /**
     * Constant to inform the state of the media player
     * that the playback of the medias is paused.
     */
    public static final int PAUSED = 3;

    /**
     * Constant to inform the state of the media player
     * that the media source or the data format has been invalid.
     */
    public static final int ERROR = 65536;

    /**
     * Creates a new media player, which plays the media data.
     *
     * @param data the media data
     */
    public MediaPlayer(byte[] data) {
        // The implicit Canvas super constructor runs first, then this throws RuntimeException for
        // any array, null included. No MediaPlayer instance reaches the caller.
        throw new RuntimeException();
    }

    /**
     * Creates a new media player, which plays the media data.
     *
     * @param title media data location
     * @throws IOException If the media data does not exist,
     *                     or runtime errors occur.
     */
    public MediaPlayer(String title) throws IOException {
        // Throws RuntimeException rather than the declared IOException, so a caller that catches
        // only IOException lets it propagate.
        throw new RuntimeException();
    }

    /**
     * Sets media data to player. The data formats supported vary
     * on each device.
     *
     * @param data the media data
     */
    public void setMediaData(byte[] data) {
        throw new RuntimeException();
    }

    /**
     * Sets the location of the media data.
     *
     * @param title the location
     * @throws IOException if the media data does not exist, or runtime errors occur
     */
    public void setMediaData(String title) throws IOException {
        // Same as the String constructor: the failure is an unchecked RuntimeException, never the
        // declared IOException.
        throw new RuntimeException();
    }

    /**
     * Gets width of the obtained media data.
     *
     * @return the media width
     */
    public int getMediaWidth() {
        throw new RuntimeException();
    }

    /**
     * Gets height of the obtained media data.
     *
     * @return the media height
     */
    public int getMediaHeight() {
        throw new RuntimeException();
    }

    /**
     * Gets width of the media player.
     *
     * @return width of the media player
     */
    public int getWidth() {
        // Overrides Canvas.getWidth. Code that asks this canvas for its size, such as layout or
        // centring maths, gets a RuntimeException instead of a number.
        throw new RuntimeException();
    }

    /**
     * Gets height of the media player.
     *
     * @return height of the media player
     */
    public int getHeight() {
        throw new RuntimeException();
    }

    /**
     * Sets a display position of the medias.
     * The offset X and offset Y are the offset values from the
     * Canvas's drawing origin of (0, 0), to the upper-left
     * corner of the first data screen (for animation data, scene data).
     *
     * @param offsetX offset X
     * @param offsetY offset Y
     */
    public void setContentPos(int offsetX, int offsetY) {
        throw new RuntimeException();
    }

    /**
     * Starts playback in a non-loop mode. If the data does not exist,
     * nothing is performed. If it is already playing, nothing is performed.
     */
    public void play() {
        // Throws RuntimeException whether or not data is set and whether or not playback is
        // already running.
        throw new RuntimeException();
    }

    /**
     * Starts playback. If the data does not exist, nothing is performed.
     * When the playback is already started,
     * the loop mode setting will be given a priority.
     *
     * @param loop starts in the loop mode if it is true, otherwise,
     *             starts in the non-loop mode
     */
    public void play(boolean loop) {
        // Throws for both loop values, so there is no loop-mode priority to reason about here.
        throw new RuntimeException();
    }

    /**
     * Stops playback.
     */
    public void stop() {
        throw new RuntimeException();
    }

    /**
     * Pauses playback.
     */
    public void pause() {
        throw new RuntimeException();
    }

    /**
     * Resumes playback.
     * If it is in the playing state or in a non-paused state,
     * nothing is performed.
     */
    public void resume() {
        throw new RuntimeException();
    }

    /**
     * Sets a listener for the media player.
     *
     * @param listener the media player listener for receiving the notification
     */
    public void setMediaPlayerListener(MediaPlayerListener listener) {
        // Throws for any listener, null included, so no MediaPlayerListener callback is ever
        // registered through here.
        throw new RuntimeException();
    }

    /**
     * Draws contents.
     *
     * @param g {@link javax.microedition.lcdui.Graphics} class for drawing
     */
    protected void paint(Graphics g) {
        // Runs on the display's paint callback, so every repaint of this canvas raises
        // RuntimeException there.
        throw new RuntimeException();
    }

    /**
     * Notifies a screen display size to a system when the canvas screen is displayed.
     */
    protected void showNotify() {
        // showNotify and hideNotify are Canvas lifecycle callbacks. Both throw, so showing or
        // hiding this canvas raises RuntimeException.
        throw new RuntimeException();
    }

    /**
     * Notifies a screen display size to a system when the canvas screen is made hidden.
     */
    protected void hideNotify() {
        throw new RuntimeException();
    }

    /**
     * Sets a full screen setting fullScreenMode.
     * A parameter in the processing of this method does not have any meaning.
     *
     * @param fullScreenMode the full screen setting
     */
    public final void setFullScreenMode(boolean fullScreenMode) {
        // Final, so subclasses cannot override it. The argument has no effect because the call
        // throws before using it.
        throw new RuntimeException();
    }

    /**
     * Gets a ticker of the display screen.
     *
     * @return the ticker this canvas is using, or null if none is used
     */
    public final Ticker getTicker() {
        throw new RuntimeException();
    }

    /**
     * Gets a title of the display screen.
     *
     * @return the title, or null if none is defined
     */
    public final String getTitle() {
        throw new RuntimeException();
    }

    /**
     * Sets a ticker of the display screen.
     *
     * @param ticker the new ticker
     */
    public final void setTicker(Ticker ticker) {
        // Like the other final title and ticker accessors, this throws RuntimeException for any
        // argument, null included.
        throw new RuntimeException();
    }

    /**
     * Sets a title of the display screen.
     *
     * @param s the text that will be the title, or null
     */
    public final void setTitle(String s) {
        throw new RuntimeException();
    }

}

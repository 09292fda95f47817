package danger.ui;

import danger.app.Application;
import danger.app.Event;
import danger.app.ResourceDatabase;
import danger.app.SystemEventIds;
import danger.app.Timer;
import danger.audio.Tone;
import danger.system.Strings;
import danger.util.format.StringFormat;

/**
 * Dialog that plays either a tone or raw audio bytes on a background thread and shows progress.
 * Hiding it by any path stops both the timer and the player.
 */
public class AudioPreviewWindow extends DialogWindow {
    static final int TIMER_INTERVAL = 500;
    static final int UPDATE_INTERVAL = 100;

    /**
     * Event types handled in receiveEvent alongside the system event types.
     */
    static final int SET_VALUES = 1003;
    static final int UPDATE_VALUE = 1004;
    static final int DONE = 1005;
    static final int FAILED = 1006;

    ProgressBar mProgressBar;
    StaticText mInfoView;

    private Timer mTimer;
    private AudioPlayer mPlayer;

    /*
     * ---------------------------------------------------------------------
     *
     * Static Startup Methods
     *
     * ---------------------------------------------------------------------
     */

    /**
     * Creates the preview panel from the dialog resource and starts playback.
     */
    private static final AudioPreviewWindow create(String inTitle, byte[] inAudioData, Tone inTone,
            int inPlayFilter) {
        // The cast holds because the factory returns an AudioPreviewWindow for any class name
        // ending in "AudioPreviewWindow".
        AudioPreviewWindow window = (AudioPreviewWindow) ResourceDatabase
                .getSystemResources().getDialog(-8138,
                        null, new AudioPreviewWindowFactory());
        if (inTitle != null) {
            window.setTitle(inTitle);
        }

        // init shows the window and starts the player thread, so callers get a window that is
        // already playing.
        window.init(inAudioData, inTone, inPlayFilter);
        return window;
    }

    public void onDecoded() {
        mProgressBar = (ProgressBar) getDescendantWithID(2);
        mInfoView = (StaticText) getDescendantWithID(3);
    }

    public void init(byte[] inAudioData, Tone inTone, int inPlayFilter) {
        // The timer runs only until the first SET_VALUES event, which stops it and drops the
        // reference.
        mTimer = new Timer(TIMER_INTERVAL, true, this);

        mPlayer = makePlayer(inAudioData, inTone, inPlayFilter);
        show();
        mTimer.start();
        // The player runs on its own thread so this window can keep handling events while audio
        // plays.
        new Thread(mPlayer, "AudioPreviewWindow").start();

        Application.registerForEvent(this, -41);
        Application.registerForEvent(this, -64);
    }

    /**
     * Plays a tone.
     * 
     * @param inTitle
     *            The title of the panel; null causes the default title to be used
     * @param tone
     *            The tone to play
     */
    public static AudioPreviewWindow play(String inTitle, Tone tone) {
        // Same as the filtered form with play filter 7.
        return create(inTitle, null, tone, 7);
    }

    /**
     * Plays a tone.
     * 
     * @param inTitle
     *            The title of the panel; The default title is used if this value is null
     * @param tone
     *            The tone to play
     * @param playFilter
     *            The class/filter of tones to play.
     */
    public static AudioPreviewWindow play(String inTitle, Tone tone, int playFilter) {
        return create(inTitle, null, tone, playFilter);
    }

    /**
     * Plays some audio data.
     * 
     * @param inTitle
     *            The title of the panel; null causes the default title to be used
     * @param inAudioData
     *            The audio data to play
     */
    public static AudioPreviewWindow play(String inTitle, byte[] inAudioData) {
        return create(inTitle, inAudioData, null, 7);
    }

    /**
     * Plays some audio data.
     * 
     * @param inTitle
     *            The title of the panel; null causes the default title
     * @param inAudioData
     *            The audio data to play
     * @param playFilter
     *            The class/filter of tones to play.
     */
    public static AudioPreviewWindow play(String inTitle, byte[] inAudioData, int playFilter) {
        return create(inTitle, inAudioData, null, playFilter);
    }

    /**
     * Stops the preview when the panel is hidden.
     */
    protected void onHide() {
        // Undoes the registrations made in init, so a hidden window no longer receives these
        // events.
        Application.unregisterForEvent(this, -64);

        Application.unregisterForEvent(this, -41);

        // mTimer is null once SET_VALUES has been handled.
        if (mTimer != null) {
            mTimer.stop();
        }

        if (mPlayer != null) {
            mPlayer.stop();
        }
    }

    public final boolean receiveEvent(Event e) {
        switch (e.type) {
            case SystemEventIds.AUDIO_PREVIEW_WINDOW_STOP:
            case Event.EVENT_ENTERING_KEY_GUARD:
                hide();
                return true;

            case Event.EVENT_NUM_ACTIVE_VOICE_CALLS_CHANGED:
                // Only a positive value hides the window; other values are consumed without
                // effect.
                if (e.what > 0) {
                    hide();
                }
                return true;

            case Event.EVENT_TIMER:
                mProgressBar.advanceState();
                mProgressBar.invalidate();
                return true;

            case Event.EVENT_WIDGET_UP:
                // The superclass gets the first chance. Only if it declines and the cancel button
                // exists does DEVICE_BUTTON_BACK hide the window; otherwise the event is reported as
                // unhandled.
                if (!super.receiveEvent(e)) {
                    if (e.what == Event.DEVICE_BUTTON_BACK && getCancelButton() != null) {
                        hide();
                    } else {
                        return false;
                    }
                }
                return true;

            case SET_VALUES:
                mProgressBar.setMaxValue(e.what);
                mProgressBar.setValue(e.data);
                mProgressBar.invalidate();
                // The whole-number quotient is shown, e.g. what = 12500 gives "12".
                mInfoView.setText(StringFormat.fromRsrc(-9014, String
                        .valueOf(e.what / 1000)), 16);
                invalidate();
                mTimer.stop();
                mTimer = null;
                return true;

            case UPDATE_VALUE:
                mProgressBar.setValue(e.data);
                mProgressBar.invalidate();
                return true;

            case DONE:
                hide();
                return true;

            case FAILED:
                hide();
                // Hide first so the alert replaces the preview rather than stacking over it.
                ResourceDatabase.getSysAlert(-8031).show();
                return true;

            default:
                return super.receiveEvent(e);
        }
    }

    public boolean eventWidgetDown(int widget, Event event) {
        if (widget == Event.DEVICE_BUTTON_JUMP) {
            hide();
        }
        // The superclass still sees the press after hiding.
        return super.eventWidgetDown(widget, event);
    }

    private final AudioPlayer makePlayer(byte data[], Tone tone, int inPlayFilter) {
        return new AudioPlayer(this, data, tone, inPlayFilter);
    }

    public void setDisplayedSize(int bytes) {
    }

    private AudioPreviewWindow() {
        // Used only by the factory. The title stays empty and the child views are bound in
        // onDecoded.
        super("", 0, false);
    }

    private static class AudioPreviewWindowFactory extends Factory {
        public View createView(String className) {
            if (className.endsWith("AudioPreviewWindow")) {
                return new AudioPreviewWindow();
            } 
            return super.createView(className);
        }
    }

    /**
     * Builds the window from the preview dialog resource and starts playback.
     */
    protected AudioPreviewWindow(String inTitle, byte[] inAudioData, int inPlayFilter) {
        this(inTitle, inAudioData, null, inPlayFilter);
    }

    /**
     * Builds the window from the preview dialog resource and starts playback.
     */
    protected AudioPreviewWindow(String inTitle, byte[] inAudioData, Tone inTone, int inPlayFilter) {
        // A null title falls back to the default string.
        super((inTitle != null) ? inTitle : Strings.get(-9015),
                0, false);

        // onDecoded is called here directly so the progress bar and info view are bound before
        // playback can send events that use them.
        addFromDialogResource(-8138, this);
        onDecoded();
        init(inAudioData, inTone, inPlayFilter);
    }
}

package danger.audio;

import danger.app.Dispatcher;
import danger.app.Event;
import danger.app.Listener;
import danger.ui.Screen;
import danger.ui.Window;

/**
 * <p>{@link PreviewTone} provides a static API for previewing a tone (normally a ring tone) asynchronously.
 * The optional callback {@link Event} is sent to the foreground {@link Window}'s {@link Listener} after the tone
 * stops playing. There is only one preview played at a time. If this API is used again
 * before completion of previewing the previous tone, the previous one will be stopped.
 * <br><br>
 * The optional callback {@link Event} is sent to the foreground {@link Window}'s {@link Listener}
 * after the tone has finished playing.
 */
public class PreviewTone extends Listener
{
    /**
     * Event types for the dispatcher thread. play and stop only post these, so they return before
     * the tone actually starts or stops.
     */
    final static int START = 1000;
    final static int STOP = 1001;
    static Tone sPreviewTone;
    static Event sPreviewCallBackEvent;
    static Dispatcher sDispatcher;
    static Object sLock = new Object();
    static Thread sThread;
    static PreviewTone sMe;
    
    /**
     * Loop preferences for previewing a tone.
     */
    public static interface Loop
    {
        /**
         * The tone never loops.
         */
        public static final int LOOP_OFF = 0;
        /**
         * The tone always loops.
         */
        public static final int LOOP_ON = 1;
        /**
         * The tone uses its default loop setting.
         */
        public static final int LOOP_DEFAULT = 2;
        /**
         * The tone loops only for certain tone classes.
         */
        public static final int LOOP_IF_FOREGROUND = 3;
    };
    
    /**
     * Preview a tone asynchronously.
     * <p>
     * If the preview fails, the callback event (if specified) is not called. If the preview succeeds, the callback
     * event (if specified) is sent to the foreground Window's Listener.
     * </p>
     * @param ringTone the RingTone to be previewed
     * @param callbackEvent the callback event that will be sent to the
     * foreground Window's Listener after previewing has completed. Set to NULL if no callback is
     * desired.
     */
    public static void play(RingToneObject ringTone, Event callbackEvent)
    {
        play(ringTone, callbackEvent, Loop.LOOP_DEFAULT);
    }

    /**
     * Preview a tone asynchronously.
     * <p>
     * If the preview fails, the callback event (if specified) is not called. If the preview succeeds, the callback
     * event (if specified) is sent to the foreground Window's Listener.
     * </p>
     * @param ringTone the RingTone to be played.
     * @param callbackEvent the callback event that will be sent to the
     * foreground Window's Listener after previewing has completed.  Set to NULL if no callback is
     * desired.
     * @param loop indicates loop preference for playing this tone.
     *          {@link Loop#LOOP_ON} means the tone will always loop
     *          {@link Loop#LOOP_OFF} means this tone will never loop.
     *          {@link Loop#LOOP_DEFAULT} means the tone's default loop setting is used.
     *          {@link Loop#LOOP_IF_FOREGROUND} means this tone will loop only for certain tone classes.
     */
    public static void play(RingToneObject ringTone, Event callbackEvent, int loop)
    {
        // The first call builds the single instance, whose constructor sets sDispatcher and starts
        // its thread. A null ringTone is ignored.
        if (sDispatcher == null)
        	sMe = new PreviewTone();
        if ((ringTone != null) && (sDispatcher != null))
        {
            sDispatcher.sendEvent(new Event(START, 0, 0, new PreviewToneObject(ringTone, callbackEvent, loop)));
        }
    }
     /**
     * Stop previewing a previously initiated preview (see {@link PreviewTone#play(RingToneObject, Event)}). This only works with
     * previews initiated with {@link PreviewTone#play(RingToneObject, Event)}. It does not work with a tone that was initiated with
     * another tone API.
     */
    public static void stop()
    {
        if (sDispatcher != null)
  	        sDispatcher.sendEvent(new Event(STOP));
    }

    /**
     * Gets the current previewing tone, or NULL if there is none. This only works with previews initiated with
     * {@link PreviewTone#play(RingToneObject, Event)} or it's overloaded method. It does not work with a tone that was initiated with
     * another tone API.
     *
     * @return the current previewing tone, or NULL if there is none
     */
    public static Tone getPreviewingRingTone()
    {
        if (sPreviewTone != null)
            return sPreviewTone;
        return null;
    }
    
    /**
     * Utility method for determining whether a tone is currently playing or not.
     *
     * @return true if a tone is currently playing, false if not
     */
    public static boolean isPreviewingRingTone()
    {
        // True only while a preview exists and has not finished.
        if (sPreviewTone != null && !sPreviewTone.isDone())
            return true;
        return false;
    }

    private static final void doCallback()
    {
        // The event is cleared even when no app window is active, so it is sent at most once and
        // may be dropped.
        if (sPreviewCallBackEvent != null)
        {
            Window frontWindow = Screen.getActiveAppWindow();
            if (frontWindow != null)
                frontWindow.getListener().sendEvent(sPreviewCallBackEvent);
            sPreviewCallBackEvent = null;
        }
    }
    
    private static final void stopTone()
    {
        if (sPreviewTone != null)
        {
            // Unregistering comes before destroying, and the callback is sent only if a preview
            // was active.
            AudioManager.unregisterForAudioEvents(sMe);
            sPreviewTone.destroy();
            sPreviewTone = null;
            doCallback();
        }
        sPreviewTone = null;
    }
    
    public boolean receiveEvent(Event e)
    {
        // All preview state changes happen here on the dispatcher thread, under sLock.
        synchronized (sLock)
        {
            switch (e.type)
            {
                case START:
                    PreviewToneObject previewObject = (PreviewToneObject)e.argument;
                    // The earlier preview is destroyed without going through stopTone, so its
                    // callback is not sent. The callback is replaced below if the new tone is
                    // found.
                    if (sPreviewTone != null)
                        sPreviewTone.destroy();
                    // If this lookup returns null, no preview is left and nothing plays.
                    sPreviewTone = ToneGallery.getToneFromID(previewObject.mObject.getID());
                    if (sPreviewTone != null)
                    {
                        switch (previewObject.mLoop)
                        {
                            case Loop.LOOP_OFF:
                                sPreviewTone.setLoop(false);
                                break;
                            case Loop.LOOP_ON:
                                sPreviewTone.setLoop(true);
                                break;
                            case Loop.LOOP_DEFAULT:
                                sPreviewTone.setLoop(sPreviewTone.getDefaultLoop());
                                break;
                            case Loop.LOOP_IF_FOREGROUND:
                                // Loops when toneClass bit 1 or bit 8 is set; otherwise the tone's
                                // own loop setting stays. Unlisted loop values also leave it
                                // unchanged.
                                if (((sPreviewTone.getToneClass() & 1) != 0) ||
                                	((sPreviewTone.getToneClass() & 8) != 0))
                                	sPreviewTone.setLoop(true);
                                break;
                        }
                        sPreviewTone.play(-1, previewObject.mObject.getFilterFlags());
                        sPreviewCallBackEvent = previewObject.mCallback;
                        AudioManager.registerForAudioEvents(sMe);
                    }
                    break;
                case STOP:
                    stopTone();
                    break;
                case Event.EVENT_AUDIO:
                    // audio event: stop when it concerns the previewed tone
                	if (sPreviewTone != null)
                	{
                		switch (e.what)
                		{
                			case Event.WHAT_SOUND_STOPPED:
                			case Event.WHAT_SEQUENCE_STOPPED:
                				// Only events carrying this preview's runtime ID end it; events
                				// for other tones are ignored.
                				if (e.data == sPreviewTone.getRuntimeID())
                                {
                					stopTone();
                                }
                				break;
                		}
                	}
                	break;
            }
        }
        // Every event is reported as handled.
        return true;
    }
    
    /**
     * The only instance is made by play. It serves as the dispatcher's default listener and as the
     * audio-event listener.
     */
    private PreviewTone()
    {
        sDispatcher = new Dispatcher();
        sDispatcher.setDefaultListener(this);
        sThread = new Thread(sDispatcher, "PreviewTone");
        sThread.start();
    }
}

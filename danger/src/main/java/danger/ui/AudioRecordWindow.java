/*
 * Runs a dialog that records audio. create checks that a recorder can be made, builds the window
 * from a dialog resource through a private factory, and can start recording at once. Resource
 * events and the left shoulder button start, stop, preview, finish or cancel a take. Each step
 * swaps which child views (ids 5, 10, 16, 17) are shown or enabled and which event frame button 1
 * sends. A timer drives update while mRunning is true, and stopping keeps the take in mData for
 * preview and getRingToneObject.
 */
package danger.ui;

import danger.app.Application;
import danger.app.Event;
import danger.app.ResourceDatabase;
import danger.app.ResourceEvents;
import danger.app.Timer;
import danger.audio.AudioManager;
import danger.audio.Meta;
import danger.audio.Recorder;
import danger.audio.RingToneObject;
import danger.internal.Date;
import danger.util.LocaleUtils;
import danger.util.format.DateFormat;
import danger.util.format.StringFormat;

public class AudioRecordWindow extends DialogWindow {
    private Recorder mRecorder;
    private boolean mRunning;
    private Timer mTimer;
    private Event mDoneEvent, mCancelEvent;
    private String mName;
    private byte mData[];
    /**
     * True from a successful stop until EVENT_RECORD_READY_TO_RECORD_AGAIN arrives; while set, a
     * left shoulder release cannot start a new take.
     */
    private boolean mDropShoulderEvents;

    /**
     * Returns null when AudioManager reports that no recorder can be made. Otherwise the listeners
     * registered here stay until onHide removes them.
     */
    public static AudioRecordWindow create(Event doneEvent, Event cancelEvent, boolean immediate) {
        if (!AudioManager.canCreateRecorder()) {
            return null;
        }

        AudioRecordWindow recorder = (AudioRecordWindow) ResourceDatabase
                .getSystemResources().getDialog(-8084, null,
                        new AudioRecordWindowFactory());
        recorder.mDoneEvent = doneEvent;
        recorder.mCancelEvent = cancelEvent;

        // Buttons do not hide the dialog by themselves; doneRecording and cancelRecording hide it
        // after posting the caller's event.
        recorder.setHideOnButtonEvent(false);
        // Creates a recorder only when mRecorder is still null, so a recorder made during
        // onDecoded is reused.
        recorder.setupRecorder();
        if (immediate) {
            recorder.startRecording();
        }
        Application.registerForEvent(recorder, -41);
        AudioManager.registerForAudioEvents(recorder);

        return recorder;
    }

    private final void setupRecorder() {
        if (mRecorder == null) {
            try {
                // On failure the message is logged and mRecorder stays null.
                mRecorder = AudioManager.createRecorder();
            } catch (Exception x) {
                System.out.println("AudioRecordWindow: No record hardware");
            }
        }
    }

    public void onDecoded() {
        super.onDecoded();

        // View 2 shows the recorder's maximum duration, formatted by makeDurationString.
        setupRecorder();
        if (mRecorder != null) {
            ((StaticText) getDescendantWithID(2)).setText(makeDurationString(mRecorder
                    .getMaxDuration()));
        }
    }

    protected void onHide() {
        Application.unregisterForEvent(this, -41);
        AudioManager.unregisterForAudioEvents(this);
    }
    
    // ------------------------------ Event Processing ...

    public boolean receiveEvent(Event e)
    {
        switch (e.type)
        {
        // Posted by stopRecording; ends the short window in which presses of
        // DEVICE_BUTTON_LEFT_SHOULDER are dropped.
        case ResourceEvents.EVENT_RECORD_READY_TO_RECORD_AGAIN:
            mDropShoulderEvents = false;
            return true;
            
        // Stopping first keeps the current take in mData while the confirmation alert is up.
        case ResourceEvents.EVENT_RECORD_STOP_AND_CANCEL_RECORDING_WITH_CONFIRMATION:
            stopRecording();
            return cancelRecordingWithConfirmation();
            
        case ResourceEvents.EVENT_RECORD_CANCEL_RECORDING_WITH_CONFIRMATION:
            return cancelRecordingWithConfirmation();
            
        // The alert's discard choice and a direct cancel both end the session in the same way.
        case ResourceEvents.EVENT_DISCARD_AUDIO_ALERT_DISCARD:
        case ResourceEvents.EVENT_RECORD_CANCEL_RECORDING:
            return cancelRecording();
            
        case ResourceEvents.EVENT_DISCARD_AUDIO_ALERT_CANCEL:
            return true;
            
        case ResourceEvents.EVENT_RECORD_DONE_RECORDING:
            return doneRecording();
            
        case ResourceEvents.EVENT_RECORD_PREVIEW_RECORDING:
            return previewRecording();
            
        case ResourceEvents.EVENT_RECORD_STOP_RECORDING:
            return stopRecording();
            
        case ResourceEvents.EVENT_RECORD_START_RECORDING:
            return startRecording();
            
        // Any change in the count of active voice calls stops a running take.
        case Event.EVENT_NUM_ACTIVE_VOICE_CALLS_CHANGED:
            return stopRecording();
            
        case Event.EVENT_TIMER:
            update();
            return true;
            
        // Only WHAT_RECORDING_ABORTED stops recording; every other audio event is consumed without
        // action.
        case Event.EVENT_AUDIO:
            if (e.what == Event.WHAT_RECORDING_ABORTED) {
                return stopRecording();
            }
            return true;
            
        default:
            return super.receiveEvent(e);
        }
    }

    public boolean eventWidgetUp(int whichWidget, Event event) {
        if (whichWidget == Event.DEVICE_BUTTON_LEFT_SHOULDER) {
            // The shoulder button toggles: a release stops a running take and otherwise starts a
            // new one, unless presses are being dropped.
            if (mRunning) {
                return stopRecording();
            } else if (mDropShoulderEvents) {
                // During the drop window, Meta.play is called and the press is consumed.
                Meta.play(1879048194);
                return true;
            } else {
                return startRecording();
            }
        } else {
            return super.eventWidgetUp(whichWidget, event);
        }
    }

    private final boolean startRecording() {
        if (!mRunning) {
            int err;
            // start returns 0 on success. Error -3, error -2 and any other code each show a
            // different system alert.
            if ((err = mRecorder.start()) == 0) {
                mTimer.start();
                setTitle(ResourceDatabase.getSysString(-8071));
                // The take's name is built from resource strings and the current time in the
                // locale's short time format.
                mName = StringFormat
                        .fromRsrc(
                                -8074,
                                DateFormat.withFormat(StringFormat
                                        .fromRsrc(-8075,
                                                LocaleUtils.getShortTimeFormat()), new Date()));
                ((StaticText) getDescendantWithID(6)).setText(makeDurationString(mRecorder
                        .getMaxDuration()));
                ((ProgressBar) getDescendantWithID(7)).setValue(0);
                ((StaticText) getDescendantWithID(8)).setText(StringFormat.fromRsrc(
                        -8083, makeDurationString(0)));
                // Recording layout: view 5 is hidden, view 10 is shown, view 16 is hidden, view 17
                // is enabled, and the frame button sends -40041.
                getChildWithID(5).hide();
                getChildWithID(5).disable();
                getChildWithID(10).show();
                getChildWithID(10).enable();
                getChildWithID(16).hide();
                getChildWithID(16).disable();
                getChildWithID(17).enable();
                setFocusedDescendant(getDescendantWithID(9));
                getFrameButtonWithID(1).setEvent(this, -40041);
                mRunning = true;
            } else {
                System.out
                        .println(new StringBuffer("AudioRecordWindow: Can't start recording error ")
                                .append(err).toString());
                AlertWindow alert;
                if( err == -3 ) alert = ResourceDatabase.getSysAlert(-11192);
                else                alert = (err == -2) ? ResourceDatabase.getSysAlert(-11193)
                			: ResourceDatabase.getSysAlert(-11194);
                alert.show();
            }
        }

        // Runs on every call, even when already running or when start failed, so any earlier take
        // is dropped.
        mData = null;

        return true;
    }

    private final boolean stopRecording() {
        // duration stays 0 when nothing was running, which happens when this is reached from a
        // voice call change or from the stop-and-cancel event.
        int duration = 0;
        if (mRunning) {
            duration = mRecorder.getCurrentDuration();
            mRecorder.stop();
            mTimer.stop();

            mData = mRecorder.getData();
            mRunning = false;
        }

        // With no data, or data that AudioManager.load rejects, the window goes back to its start
        // layout and the frame button sends -40032.
        if ((mData == null) || (AudioManager.load(mData) == null)) {
            mData = null;
            setTitle(ResourceDatabase.getSysString(-8073));
            getChildWithID(5).show();
            getChildWithID(5).enable();
            getChildWithID(10).hide();
            getChildWithID(10).disable();
            getChildWithID(16).hide();
            getChildWithID(16).disable();
            getChildWithID(17).disable();
            getFrameButtonWithID(1).setEvent(this, -40032);
            setFocusedDescendant(getDescendantWithID(5));
        } else {
            // With a usable take, the window shows the take's name and length, shows view 16, and
            // the frame button sends -40040.
            setTitle(ResourceDatabase.getSysString(-8072));
            ((StaticText) getDescendantWithID(12)).setText(mName);
            ((StaticText) getDescendantWithID(13)).setText(StringFormat.fromRsrc(
                    -8076, makeDurationString(duration)));
            getChildWithID(5).hide();
            getChildWithID(5).disable();
            getChildWithID(10).hide();
            getChildWithID(10).disable();
            getChildWithID(16).show();
            getChildWithID(16).enable();
            getChildWithID(17).enable();
            getFrameButtonWithID(1).setEvent(this, -40040);
            
            // Shoulder presses are dropped until the event posted next comes back to receiveEvent.
            mDropShoulderEvents = true;
            sendEvent(new Event(this, -40042));

            setFocusedDescendant(getDescendantWithID(15));
        }

        return true;
    }

    /**
     * Keeps mData, unlike cancelRecording, so the caller can fetch the take through
     * getRingToneObject after the done event.
     */
    private final boolean doneRecording() {
        if( mRunning ) {
            mTimer.stop();
            mRecorder.stop();
            mData = mRecorder.getData();
            mRunning = false;
        }
        if (mRecorder != null ) {
            mRecorder.destroy();
            mRecorder = null;
        }
        // The caller is sent a new Event built from the stored done event; nothing is sent if it
        // is null.
        if (mDoneEvent != null)
            sendEvent(new Event(mDoneEvent));
        hide();
        return true;
    }

    /**
     * Stops without reading the recorder's data, then destroys the recorder and posts the cancel
     * event.
     */
    private final boolean cancelRecording() {
        if (mRunning) {
            mRecorder.stop();
            mTimer.stop();
            mRunning = false;
        }
        if (mRecorder != null) {
            mRecorder.destroy();
            mRecorder = null;
        }
        if (mCancelEvent != null)
            sendEvent(new Event(mCancelEvent));
        hide();
        return true;
    }

    private final boolean previewRecording() {
         // Opens a preview of the current take with mName as its title and play filter 5.
         AudioPreviewWindow.play(mName, mData, 5);
        return true;
    }

    private final boolean cancelRecordingWithConfirmation() {
        AlertWindow alert = ResourceDatabase.getSysAlert(-8085,
                this);
        alert.show();
        return true;
    }

    /**
     * Works in whole seconds, truncated. For example, 999 ms gives 0 and string -8068, 1500 ms
     * gives 1 and string -8069, and 42000 ms gives "42" formatted through -8070.
     */
    private final String makeDurationString(int duration) {
        duration = duration / 1000;
        if (duration == 0) {
            return getApplication().getString(-8068);
        } else if (duration == 1) {
            return getApplication().getString(-8069);
        } else {
            return StringFormat.fromRsrc(-8070, String
                    .valueOf(duration));
        }
    }

    /**
     * The bar shows a percentage of the maximum. For example, 15000 of 60000 ms gives
     * 100*15000/60000 = 25. The take stops only once the current duration is strictly greater than
     * the maximum.
     */
    private final void update() {
        ((ProgressBar) getDescendantWithID(7)).setValue((100 * mRecorder.getCurrentDuration())
                / mRecorder.getMaxDuration());
        ((StaticText) getDescendantWithID(8)).setText(StringFormat.fromRsrc(
                -8083, makeDurationString(mRecorder
                        .getCurrentDuration())));
        if (mRecorder.getCurrentDuration() > mRecorder.getMaxDuration()) {
            stopRecording();
        }
        invalidate();
    }

    /**
     * Pairs the last take with its name; both are null if no take has been kept.
     */
    public RingToneObject getRingToneObject() {
        return new RingToneObject(mData, mName);
    }

    private final void initFields() {
        mRecorder = null;
        mRunning = false;
        // The timer is created once here and is only started and stopped afterwards. Its
        // EVENT_TIMER ticks drive update.
        mTimer = new Timer(250, true, this, 1, null);
        mDoneEvent = null;
        mCancelEvent = null;
        mDropShoulderEvents = false;
    }

    private AudioRecordWindow() {
        initFields();
    }
    
    /**
     * Supplies this class when the dialog resource names a class ending in AudioRecordWindow, so
     * create can cast the result.
     */
    private static class AudioRecordWindowFactory extends Factory {
        public View createView(String className) {
            if (className.endsWith("AudioRecordWindow")) {
                return new AudioRecordWindow();
            } 
            return super.createView(className);
        }
    }
}

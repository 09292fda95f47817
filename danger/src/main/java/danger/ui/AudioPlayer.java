package danger.ui;

import danger.app.Event;
import danger.app.Listener;
import danger.audio.AudioManager;
import danger.audio.Playable;
import danger.audio.Tone;

final class AudioPlayer extends Listener implements Runnable {

	/* Plays the tone or the audio data:
	 *	1. Create the audio object
	 *   2. Start it with the play filter
	 *   3. Send the length, then the position every 100 ms until it is done or stopped
	 *   4. Release the audio object and send the stop event
	 */
	public final void run() {
		Playable audioObj = null;
		System.out.println("sound filter " + mPlayFilter);
		if (mTone != null)
			audioObj = mTone;
		if (mData != null)
			audioObj = (Playable)AudioManager.load(mData);
		if (audioObj == null) {
			sendEvent(new Event(mParent, 1006, 0, 0, null));
			return;
		}
		// If stop() ran before the object existed, the object is destroyed without starting.
		if (mFinished) {
			audioObj.destroy();
			return;
		}
		// The object is published under the lock, so stop() on another thread sees it and releases
		// it.
		synchronized(this) {
			mAudioObject = audioObj;
			audioObj.startWithFilter(mPlayFilter);
		}
		if (!mFinished) {
			synchronized(this) {
				if (mAudioObject != null) {
					// Microseconds to milliseconds.
					int length = mAudioObject.getMicrosecondLength()/1000;
					sendEvent(new Event(mParent, 1003, length, getPosition(), null));
				}
			}
			// This polls every 100 ms; stop() may null the object in between, hence the check.
			while(!mFinished) {
				synchronized(this) {
					if (mAudioObject != null) {
						if (mAudioObject.isDone()) {
							mAudioObject.stop();// Release the audio object
							mAudioObject.destroy();
							mAudioObject = null;
							mFinished = true;
							break;
						}
						sendEvent(new Event(mParent, 1004, 0, getPosition(), null));
					}
				}
				try {
					Thread.sleep(100L);
				} catch (InterruptedException ie) {
					ie.printStackTrace();
				}
			}
		} else {
			synchronized(this) {
				if (mAudioObject != null) {
					mAudioObject.stop();// Release the audio object
					mAudioObject.destroy();
					mAudioObject = null;
				}
			}
		}		
		// This is sent once playback started and then ends or is stopped.
		sendEvent(new Event(mParent, 1005));
	}
	
	final void stop() {
		mFinished = true;
		synchronized(this) {
			if (mAudioObject != null) {
				mAudioObject.stop();
				mAudioObject.destroy();
				mAudioObject = null;
			}
		}		
	}
		
	/**
	 * The caller must hold the lock and have a non-null mAudioObject.
	 */
	private final int getPosition() { // in milliseconds
		return mAudioObject.getMicrosecondPosition()/1000;
	}

	
	private AudioPreviewWindow mParent;
	/** The audio object playing this audio content. */
	private Playable mAudioObject;
	/** The audio data to play. */
	private byte[] mData;
	/** The tone to play. */
	private Tone mTone;
	/** The filter to play this sound info. */
	private int mPlayFilter;
	private boolean mFinished;
	
	private final void init() {
		mAudioObject = null;
	}
	public AudioPlayer(AudioPreviewWindow parent, byte[] data, Tone tone, int playFilter) {
		init();
		mParent = parent;
		mData = data;
		mTone = tone;
		mPlayFilter = playFilter;
	}
}

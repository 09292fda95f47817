/*
 * Plays one audio clip through the platform's Playable and implements the Player life cycle
 * UNREALIZED, REALIZED, PREFETCHED and STARTED, with CLOSED as the end. Each subclass supplies
 * realize(), which calls realize(InputStream, String). That method checks the type against the
 * first four bytes, keeps the whole content in memory and creates the Playable. Each Playable is
 * entered in a static table under its unique ID. One static listener, run on its own dispatcher
 * thread, uses that table to route loop and stop events to the right player, and it pauses every
 * started player on key guard or an active call. Media time and loop count set before prefetch are
 * saved and applied when the Playable is prefetched.
 */
package javax.microedition.media;

import danger.app.Dispatcher;
import danger.app.Event;
import danger.app.Listener;
import danger.audio.AudioManager;
import danger.audio.Format;
import danger.audio.Playable;
import danger.ui.EventManager;
import danger.util.Arrays;
import danger.util.IdentityHashtable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.media.control.VolumeControl;

abstract class AbstractPlayer implements Player {
	
	/**
	 * Entries are added in createPlayable and removed in freePlayable, so only players that hold a
	 * Playable get audio events.
	 */
	private static final Hashtable sPlayableIDToPlayer /* <Integer, AbstractPlayer> */ = new Hashtable();
	
	static {
		Dispatcher d = new Dispatcher();
		// This one listener serves every player; its dispatcher runs on the thread started at the
		// end of this block.
		Listener l = new Listener(d) {
			public final boolean receiveEvent(Event e) {
				if (e.type == Event.EVENT_AUDIO) {
					/* Audio event for a playable; data holds the playable's unique ID. */
					Integer key = new Integer(e.data);
					AbstractPlayer player = (AbstractPlayer) sPlayableIDToPlayer.get(key);
					// The result is null once the player has freed its Playable; such late events
					// are dropped.
					if (player != null) {
						switch (e.what) {
							case Event.WHAT_SOUND_LOOPED:
							case Event.WHAT_SEQUENCE_LOOPED:
								player.looped();
								break;
							case Event.WHAT_SOUND_STOPPED:
							case Event.WHAT_SEQUENCE_STOPPED:
								player.endOfMedia();
								break;
						}
					}
				} else if (e.type == Event.EVENT_ENTERING_KEY_GUARD) {
					/* Entering key guard. */
					emergencySuspend("the device entered key guard");
				} else if (e.type == Event.EVENT_NUM_ACTIVE_VOICE_CALLS_CHANGED && e.what > 0) {
					/* Active voice calls. */
					emergencySuspend("of an active phone call");
				}
				// Hands every event on to the base Listener, handled or not.
				return super.receiveEvent(e);
			}
			private final void emergencySuspend(String reasonSuffix) {
				// Hashtable.clone locks the table itself, so the copy is consistent and players are
				// suspended without holding the table lock.
				Enumeration e = ((Hashtable) sPlayableIDToPlayer.clone()).elements();
				while (e.hasMoreElements()) {
					AbstractPlayer player = (AbstractPlayer) e.nextElement();
					player.emergencySuspend(reasonSuffix);
				}
			}
		};
		AudioManager.registerForAudioEvents(l);
		EventManager.registerForEnteringKeyGuardEvent(l);
		EventManager.registerForActiveVoiceCallsEvent(l);
		new Thread(d).start();
	}
	
	/* Data. */
	
	private byte[] mData;
	/**
	 * Comes from the constructor, from the connection's declared type, or else from the type
	 * detected in the data.
	 */
	private String mContentType;
	
	/* Danger implementation.  Before any volume or duration setting is performed, mDuration is -1L and mVolume is -1. */
	
	private Playable mDangerPlayable;
	private int mVolume;
	/**
	 * Muting leaves mVolume unchanged, so unmuting restores the previous level.
	 */
	private boolean mIsMuted;
	private long mDuration;
	
	/* Position. */
	
	private boolean mEndOfMedia;
	/**
	 * Holds the position while no prefetched Playable exists; prefetch applies it and then resets
	 * it to 0.
	 */
	private long mSavedMediaTime;
	/**
	 * Defaults to 1; setLoopCount stores -1 as Integer.MAX_VALUE.
	 */
	private int mSavedLoopCount;
	
	/* Listeners. */
	
	private IdentityHashtable /* <PlayerListener, PlayerListener> */ mListeners;
	
	/* State. */
	
	private Thread mRealizingThread;
	
	private int mState;
	
	/* Volume control support. */
	
	private VolumeControl mVolumeControl;
	
	/* Danger "package-private" methods. */
	
	final void registerRealizingThread() {
		// Stored so that deallocate can interrupt a realize that is blocked reading the stream.
		mRealizingThread = Thread.currentThread();
	}

	final void deregisterRealizingThread() {
		mRealizingThread = null;
	}

	final void realize(InputStream stream, String contentType) throws IOException, MediaException {
		// A non-null type from the caller replaces the one given to the constructor.
		if (contentType != null) {
			mContentType = contentType;
		}

		/* Get mime type. */
		
		byte[] b = new byte[4];
		// Fewer than four bytes from this first read fails the realize.
		if (stream.read(b) != b.length) {
			throw new MediaException("content too short");
		}
		String verifiedType = Format.determineMimeType(b);
		if (verifiedType == null) {
			throw new MediaException("unable to determine or verify content type");
		}
		if (mContentType != null) {
			// If the declared type does not match, an "x-" form is tried: for example, a detected
			// "audio/wav" is retried as "audio/x-wav" before the mismatch is rejected.
			if (!mContentType.equalsIgnoreCase(verifiedType) && verifiedType.indexOf("/x-") < 0) {
				int i = verifiedType.indexOf('/');
				verifiedType = verifiedType.substring(0, i + 1) + "x-" + verifiedType.substring(i + 1);
				if (!mContentType.equalsIgnoreCase(verifiedType)) {
					throw new MediaException("data is not in specified " + mContentType + " format");
				}
			}
		} else {
			mContentType = verifiedType;
		}
		
		/* Read in all remaining bytes; the whole content is kept in memory. */
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Puts the four bytes already read back in, so mData holds the complete content.
		baos.write(b);
		
		b = new byte[2048];
		int n;
		while ((n = stream.read(b, 0, b.length)) > 0) {
			baos.write(b, 0, n);
		}
		mData = baos.toByteArray();
		baos.close();
		
		// Throws IllegalArgumentException if the platform cannot load the data; the state then
		// stays unchanged.
		createPlayable();
		
		mState = REALIZED;
	}
	
	/**
	 * Replaces the data of a player that is already realized. If the new data cannot be loaded,
	 * the old data gets a new Playable and the error is rethrown.
	 */
	final void setData(byte[] data) {
		byte[] oldData = mData;
		freePlayable();
		mData = data;
		try {
			createPlayable();
		} catch (IllegalArgumentException e) {
			/* Audio data is invalid; restore the previous data and playable. */
			mData = oldData;
			createPlayable();
			throw e;
		}
	}
	
	/* Danger implementations of Player methods. */

	public synchronized void prefetch() throws MediaException {
		ensureNotClosed();
		if (mState == UNREALIZED) {
			realize();
		}
		// Only a REALIZED player is prefetched; a player that is PREFETCHED or STARTED returns
		// here.
		if (mState != REALIZED) {
			return;
		}
		if (mData == null) {
			throw new MediaException("no audio data");
		}
		
		// startDefault followed by pause loads the clip without playing it, and then the saved
		// position and loop count are applied.
		if (mDangerPlayable.startDefault()) {
			mDangerPlayable.pause();
			setMicrosecondPosition(mSavedMediaTime);
			mSavedMediaTime = 0L;
			mDangerPlayable.setLoops(mSavedLoopCount);
			mState = PREFETCHED;
		} else {
			throw new MediaException("could not prefetch Player");
		}
	}
			
	public synchronized void start() throws MediaException {
		ensureNotClosed();
		if (mState == STARTED) {
			return;
		}
		if (mState != PREFETCHED) {
			prefetch();
		}
		
		// The time is read before the state changes, so the "started" event reports the position
		// playback resumes from.
		Long time = new Long(getMediaTime());
		mState = STARTED;
		mEndOfMedia = false;
		mDangerPlayable.resume();
		
		notifyListeners("started", time);
	}
	
	public synchronized void stop() {
		ensureNotClosed();
		if (mState != STARTED) {
			return;
		}
		mDangerPlayable.pause();
		mState = PREFETCHED;
		
		notifyListeners("stopped", new Long(getMediaTime()));
	}
	
	/* These methods are called from the static audio event listener above. */

	private final synchronized void endOfMedia() {
		if (mState == STARTED) {
			// Returns to REALIZED so that prefetch reloads the clip at position 0 and leaves the
			// player PREFETCHED. mEndOfMedia then makes getMediaTime report the duration until
			// start or setMediaTime clears it.
			mState = REALIZED;
			try {
				prefetch();
			} catch (MediaException e) {
				e.printStackTrace();
			}
			
			mEndOfMedia = true;
			notifyListeners("endOfMedia", new Long(mDuration));
		}
	}

	private final synchronized void looped() {
		if (mState == STARTED) {
			// Each loop is reported as an end of media followed by a restart at time 0.
			notifyListeners("endOfMedia", new Long(mDuration));
			notifyListeners("started", new Long(0L));
		}
	}
	
	private final synchronized void emergencySuspend(String reasonSuffix) {
		if (mState == STARTED) {
			mDangerPlayable.pause();
			mState = PREFETCHED;
			// Acts like stop(), but sends a suspend event with a readable reason in place of
			// "stopped".
			notifyListeners("com.danger.playbackSuspended", "playback was suspended because " + reasonSuffix);
		}
	}

	public void deallocate() {
		ensureNotClosed();
		// While a realize is running, the only action is to interrupt it; otherwise the player
		// steps down to REALIZED and keeps its data and Playable.
		if (mRealizingThread != null) {
			mRealizingThread.interrupt();
		} else {
			if (mState == STARTED) {
				stop();
			}
			if (mState == PREFETCHED) {
				mState = REALIZED;
				mEndOfMedia = false;
				mDangerPlayable.stop();
			}
		}
	}

	public synchronized void close() {
		if (mState == CLOSED) {
			return;
		}
		freePlayable();
		
		mData = null;
		
		mVolumeControl = null;
		mState = CLOSED;
		// Listeners hear "closed" before the table is dropped; after this, every method that calls
		// ensureNotClosed throws.
		notifyListeners("closed", null);
		mListeners = null;
	}

	public long setMediaTime(long now) {
		ensureNotClosedOrUnrealized();
		// The value is clamped to the known duration: with a duration of 5,000,000 µs, a request
		// for 9,000,000 gives 5,000,000, and a negative request gives 0.
		if (now < 0) {
			now = 0L;
		}
		if (mDuration != TIME_UNKNOWN && now > mDuration) {
			now = mDuration;
		}
		if (mState == REALIZED) {
			mSavedMediaTime = now;
		} else {
			mEndOfMedia = false;
			setMicrosecondPosition(now);
			// Returns the position the Playable reports, which may differ from the requested one.
			now = mDangerPlayable.getMicrosecondPosition();
		}
		return now;
	}

	public long getMediaTime() {
		ensureNotClosed();
		long now;
		// The saved time is used before prefetch, the duration after end of media, and otherwise
		// the live position.
		if (mState == UNREALIZED || mState == REALIZED) {
			now = mSavedMediaTime;
		} else if (mEndOfMedia) {
			now = mDuration;
		} else {
			now = mDangerPlayable.getMicrosecondPosition();
		}
		return now;
	}
	
	public int getState() {
		return mState;
	}
	
	final void setState(int state) {
		mState = state;
	}

	public long getDuration() {
		ensureNotClosed();
		return mDuration;
	}

	public String getContentType() {
		ensureNotClosedOrUnrealized();
		return mContentType;
	}

	public void setLoopCount(int count) {
		ensureNotClosed();
		if (mState == STARTED) {
			throw new IllegalStateException("player started");
		}
		// Accepts counts of 1 or more, and -1; 0 and values below -1 are rejected.
		if (count > 0) {
			mSavedLoopCount = count;
		} else if (count == -1) {
			mSavedLoopCount = Integer.MAX_VALUE;
		} else {
			throw new IllegalArgumentException("invalid count");
		}
		// A prefetched Playable takes the count now; otherwise prefetch applies it later.
		if (mState == PREFETCHED) {
			mDangerPlayable.setLoops(mSavedLoopCount);
		}
	}

	public void addPlayerListener(PlayerListener listener) {
		ensureNotClosed();
		if (listener != null) {
			// The listener is both key and value in an identity table, so adding the same object
			// twice keeps one entry.
			mListeners.put(listener, listener);
		}
	}

	public void removePlayerListener(PlayerListener listener) {
		ensureNotClosed();
		if (listener != null) {
			mListeners.remove(listener);
		}
	}
	
	/* Only volume control is supported. */
	
	public Control[] getControls() {
		ensureNotClosedOrUnrealized();
		return new Control[] {mVolumeControl};
	}

	public Control getControl(String controlType) {
		ensureNotClosedOrUnrealized();
		if (controlType == null) {
			throw new IllegalArgumentException("null control type");
		} else if (controlType.equals("VolumeControl") || controlType.equals("javax.microedition.media.control.VolumeControl")) {
			return mVolumeControl;
		} else {
			return null;
		}
	}

	/* State checks. */
	
	final void ensureNotClosed() {
		if (mState == CLOSED) {
			throw new IllegalStateException("player closed");
		}
	}

	final void ensureNotClosedOrUnrealized() {
		if (mState == CLOSED) {
			throw new IllegalStateException("player closed");
		} else if (mState == UNREALIZED) {
			throw new IllegalStateException("player unrealized");
		}
	}

	/* Playable (Danger Player) initialization and shutdown */

	private final void createPlayable() {
		// Does nothing while a Playable exists, which is why setData frees the old one first.
		if (mDangerPlayable == null) {
			mDangerPlayable = (Playable) AudioManager.load(mData);
			if (mDangerPlayable == null) {
				throw new IllegalArgumentException("audio data is invalid");
			}
			sPlayableIDToPlayer.put(new Integer(mDangerPlayable.getUniqueID()), this);
			// The first Playable supplies the starting volume, and later ones get the stored level
			// or mute.
			if (mVolume == -1) {
				mVolume = mDangerPlayable.getVolume();
			} else {
				/* This call sets mDangerPlayable's volume, or 0 if mIsMuted is true. */
				resetVolume();
			}
			long duration = mDuration;
			mDuration = mDangerPlayable.getMicrosecondLength();
			// Listeners hear "durationUpdated" only when the length changes, for example from
			// TIME_UNKNOWN on the first load.
			if (duration != mDuration) {
				notifyListeners("durationUpdated", new Long(mDuration));
			}
		}
	}

	private final void freePlayable() {
		if (mDangerPlayable != null) {
			sPlayableIDToPlayer.remove(new Integer(mDangerPlayable.getUniqueID()));
			mDangerPlayable.destroy();
			mDangerPlayable = null;
		}
	}

	private final void resetVolume() {
		if (mDangerPlayable != null) {
			mDangerPlayable.setVolume(mIsMuted ? 0 : mVolume);
		}
	}

	/* Can only be called when mDangerPlayable exists. */
	
	private final void setMicrosecondPosition(long now) {
		// The Playable takes an int, so larger times are clamped: 3,000,000,000 µs becomes
		// Integer.MAX_VALUE.
		if (now > Integer.MAX_VALUE) {
			mDangerPlayable.setMicrosecondPosition(Integer.MAX_VALUE);
		} else {
			mDangerPlayable.setMicrosecondPosition((int) now);
		}
	}

	private final void notifyListeners(String event, Object eventData) {
		Enumeration e = mListeners.keys();
		while (e.hasMoreElements()) {
			PlayerListener listener = (PlayerListener) e.nextElement();
			// Listeners are called on the caller's thread, which is the audio dispatcher thread
			// for loop and end events.
			listener.playerUpdate(this, event, eventData);
		}
	}

	private final void initFields() {
		mState = UNREALIZED;
		mVolume = -1; /* This means "not yet initialized". */
		mIsMuted = false;
		mDuration = TIME_UNKNOWN;
		
		mSavedLoopCount = 1;
		
		mListeners = new IdentityHashtable();
		mVolumeControl = new VolumeControl() {
			public final int getLevel() {
				ensureNotClosed();
				return mVolume;
			}
			public final boolean isMuted() {
				ensureNotClosed();
				return mIsMuted;
			}
			// Clamps the level to 0 to 100, so 150 becomes 100; it notifies only when the stored
			// level actually changes.
			public final int setLevel(int level) {
				ensureNotClosed();
				int z;
				if (level < 0) {
					z = 0;
				} else if (level > 100) {
					z = 100;
				} else {
					z = level;
				}
				if (mVolume != z) {
					mVolume = z;
					resetVolume();
					notifyListeners("volumeChanged", this);
				}
				return z;
			}
			public final void setMute(boolean mute) {
				ensureNotClosed();
				if (mIsMuted != mute) {
					mIsMuted = mute;
					resetVolume();
					notifyListeners("volumeChanged", this);
				}
			}
		};
	}
	
	/* Ctor.  The content type may be null, in which case it is determined from the data. */

	AbstractPlayer(String contentType) throws MediaException {
		initFields();
		// The binary search needs Manager.sAllContentTypes sorted case-insensitively; a null type
		// is allowed and is found later from the data.
		if (contentType != null && Arrays.binarySearch(Manager.sAllContentTypes, contentType, String.CASE_INSENSITIVE_ORDER) < 0) {
			throw new MediaException("content type " + contentType + " is unsupported");
		}
		mContentType = contentType;
	}
}

package danger.audio;

import danger.app.Application;
import danger.app.Event;
import danger.app.Resource;
import danger.app.ResourceDatabase;
import danger.system.Strings;
import danger.util.DEBUG;

import java.lang.ref.WeakReference;

//@javadoc-head@
/**
   A Tone wraps a MIDI Sequence, PCM Sound or Stream. All Tone
   descendants can be played by the ToneManager, which
   handles priority.

@see ToneManager
*/
//@javadoc-end@
public class Tone implements Playable
{
	/** volume value that selects the default volume */
	public final static int USE_DEFAULT_VOLUME = -1;
	/** class value that selects the tone's own class */
	public final static int USE_DEFAULT_CLASS = -1;
	/* mType */
	/** module unknown type */
	private final static int UNKNOWN = 0;
	/** module an MidiSequence */
	private final static int SEQUENCE = 1;
	/** module a Sound */
	private final static int SOUND = 2;
	/** module raw, non-seekable stream */
	private final static int STREAM = 3;

	/* ---------------------------------------------------------------------------------- */
	// -- mutable fields --
	/** kind of player: UNKNOWN, SEQUENCE, SOUND or STREAM */
	private int mType;
	/** format type */
	private int mSubType;
	/* mType, MIDI */
	/** currently playing Midi player */
	private Sequence mSeq;
	/* mType, SOUND */
	/** currently playing Sound player */
	private Sound mSound;
	// loop points read from the loaded sound
	/** loop in */
	private int mSoundLoopStart;
	/** loop out */
	private int mSoundLoopEnd;
	/* mType, STREAM */
	/** current streaming player playing */
	private Stream mStream;
	/** contains byte[] or ToneRecordStore.Getter */
	private Object mDataToParse;
	/** cache WeakReference to mDataToParse used by getDataToParse getter */
	private WeakReference mDataRef;

	// -- immutable fields (set initially and during load()) --
	/** resource or database product id */
	private String mProductID;
	/** resource id */
	private int mResourceID;
	/** current parent application context */
	private Application mApplication;
	/** unique id of the player, taken on load */
	private int mRuntimeID;

	/* ---------------------------------------------------------------------------------- */
	// set on instantiation, const fields that shouldn't change
	/** audio format, 0=unknown, 1=vendor specified, for ToneRecordStore */
	private int mOrigin;
	/** usage rights; bit 1 blocks access to the data */
	private int mRights;
	/** runtime current state variable */
	private boolean mLoop;
	/** loop setting the tone was created with */
	private boolean mDefaultLoop;
	/** lock guarding loading and playback */
	private Object mIsLoading;
	/** event sent when playback stops */
	private Event mDoneEvent;
	/** auto-delete flag passed to the player on creation */
	private boolean mAutoDelete;
	/** current playback volume */
	private int mVolume;
	/** default volume */
	private int mDefaultVolume;
	/** set/get playback priority */
	private int mPriority;
	/** set/get playback transpose */
	private int mTranspose;
	/** set/get playback tempo */
	private int mTempo;
	/** set/get playback audio mixing flags */
	private int mPlaybackFilter;
	/** filter the tone was created with */
	private int mOriginalFilter;
	/** DeviceClass management of tone */
	private int mClass;
	/** runtime class of tone */
	private int mPlaybackClass;
	/** display name of the tone */
	private String mName;
	/** the group name (categorizes the tones) */
	private String mGroup;
	/** route to attach */
	private int mRoute;

	/* ---------------------------------------------------------------------------------- */
	private final void pSetDefaults(int id, boolean loop, int pri, int vol, int flags, int classes, int route, int rights,
									String name, String group)
	{
		mType = UNKNOWN;
		mSeq = null;
		mSound = null;
		mStream = null;
		mDataToParse = null; // delete (gc) any data
		mDataRef = null;
		mTranspose = 0;
		mTempo = 100;
		// setRights() can change the rights only while they are still 0. Example: after rights 1,
		// setRights(0) leaves 1.
		mRights = rights;
		mOrigin = 0;
		mDefaultLoop = loop;
		// -1 means no loop points have been read yet. setLoop(true) before a load passes these
		// values on.
		mSoundLoopStart = mSoundLoopEnd = -1; // assume nothing

		// No player exists yet, so these calls only store the loop, volume and priority fields.
		setLoop(loop);
		setDefaultVolume(vol);
		setPriority(pri);

		// Example: id 12 with no name gives "Sound 12".
		if(name == null) name = new StringBuffer("Sound ").append(id).toString();
		if(group == null) group = "Dunsel";
		mName = name;
		mGroup = group;

		mPlaybackFilter = mOriginalFilter = flags;
		mPlaybackClass = mClass = classes;
		// This must come before setProductID(null), because the default product id is built from
		// mResourceID. Example: id 12 gives "p:12".
		mResourceID = id;
		setProductID(null);
		setRoute(route);
		// The application is captured at construction. Resource loads use it, not the application
		// current at play time.
		mApplication = Application.getCurrentApp();
	}

	/** stops this Tone and removes it from ToneManager */
	//@javadoc-head@
	public void destroy()
	//@javadoc-end@
	{
		stop();
		ToneManager.destroy(this);
	}

	/** releases the players; must not call functions that talk back to ToneManager
		such as stop() or getMimeType() */
	final void pDestroy()
	{
		// Players are destroyed under the load lock, so this cannot interleave with load() or
		// pStart().
		synchronized(mIsLoading)
		{
			if (mSeq != null) mSeq.destroy();
			if (mSound != null) mSound.destroy();
			if (mStream != null) mStream.destroy();
			mStream = null;
			mSeq = null;
			mSound = null;
			mSoundLoopStart = mSoundLoopEnd = -1;
			// Only a data-backed tone goes back to UNKNOWN, so its type is detected again on the
			// next load. A resource-backed tone keeps mType, and load() reuses it.
			if (mDataToParse != null) mType = UNKNOWN;
		}
	}

	ToneRecordStore createToneRecordStore()
	{
		ToneRecordStore trs = null;
		if (mDataToParse != null)
		{
			// The type is always detected again here. A sub type of 0 leaves trs null, and the
			// method returns null.
			mType = pDetermineType();
			switch(mType)
			{
			case SEQUENCE:
			case SOUND:
			case STREAM:
				if (mSubType != 0)
					trs = new ToneRecordStore(getDataToParse(), mSubType);
				break;
			default:
				System.out.println(new StringBuffer("AUDIO:Tone.CreateToneRecordStore can't decode type ").append(mType).append(' ').append(mSubType).toString());
				break;
			}
		}
		else
			System.out.println("AUDIO:Tone.CreateToneRecordStore has no data to store");
		if (trs != null)
		{
			// copy the tone settings into the record
			trs.setName(getName());
			trs.setGroupName(getGroupName());
			trs.setToneClass(getToneClass());
			trs.setToneResourceID(getResourceID());
			trs.setTonePriority(getPriority());
			trs.setToneFilter(getInitialFilter());
			trs.setToneVolume(getDefaultVolume());
			trs.setToneLooped(getDefaultLoop());
			trs.setToneTempo(getTempo());
			trs.setToneTranspose(getTranspose());
			trs.setProductID(getProductID());
			trs.setToneOrigin(getOrigin());
			trs.setToneRoute(getRoute());
			trs.setToneRights(getRights());
		}
		return trs;
	}

	/** format source, 0=unknown, 1=vendor specified, for ToneRecordStore */
	//@javadoc-head@
	public int getOrigin()
	//@javadoc-end@
	{
		return mOrigin;
	}

	/** format source, 0=unknown, 1=vendor specified, for ToneRecordStore */
	//@javadoc-head@
	public void setOrigin(int origin)
	//@javadoc-end@
	{
		mOrigin = origin;
	}


	/** get the name this Tone was created with */
	//@javadoc-head@
	public String getName()
	//@javadoc-end@
	{
		return mName;
	}

	/** set the name of this Tone */
	//@javadoc-head@
	public void setName(String name)
	//@javadoc-end@
	{
		mName = name;
	}

	/** gets the length of the loaded data */
	//@javadoc-head@
	public int getMicrosecondLength()
	//@javadoc-end@
	{
		if (mSeq != null) return mSeq.getMicrosecondLength();
		if (mSound != null) return mSound.getMicrosecondLength();
		if (mStream != null) return mStream.getMicrosecondLength();
		return 0;
	}

	/** Sets the current position of the data playing */
	//@javadoc-head@
	public void setMicrosecondPosition(int tick)
	//@javadoc-end@
	{
		if (mSeq != null) mSeq.setMicrosecondPosition(tick);
		if (mSound != null) mSound.setMicrosecondPosition(tick);
		if (mStream != null) mStream.setMicrosecondPosition(tick);
	}

	/** Gets the current position of the data playing */
	//@javadoc-head@
	public int getMicrosecondPosition()
	//@javadoc-end@
	{
		if (mSeq != null) return mSeq.getMicrosecondPosition();
		if (mSound != null) return mSound.getMicrosecondPosition();
		if (mStream != null) return mStream.getMicrosecondPosition();
		return 0;
	}

	/** plays synchronously with the default volume and current filter */
	//@javadoc-head@
	public boolean startDefault()
	//@javadoc-end@
	{
		pPlay(USE_DEFAULT_VOLUME, mPlaybackFilter,USE_DEFAULT_CLASS,true);
		return true;
	}

	/** plays synchronously with the default volume and the given filter */
	//@javadoc-head@
	public boolean startWithFilter(int flags)
	//@javadoc-end@
	{
		pPlay(USE_DEFAULT_VOLUME, flags,USE_DEFAULT_CLASS,true);
		return true;
	}

	/** returns whether the player is paused */
	//@javadoc-head@
	public boolean isPaused()
	//@javadoc-end@
	{
		if (mSeq != null) return mSeq.isPaused();
		if (mSound != null) return mSound.isPaused();
		if (mStream != null) return mStream.isPaused();
		return false;
	}

	/** pause playing module if it is playing */
	//@javadoc-head@
	public void pause()
	//@javadoc-end@
	{
		if (mSeq != null) mSeq.pause();
		if (mSound != null) mSound.pause();
		if (mStream != null) mStream.pause();
	}

	/** resume playing module if it is paused */
	//@javadoc-head@
	public void resume()
	//@javadoc-end@
	{
		if (mSeq != null) mSeq.resume();
		if (mSound != null) mSound.resume();
		if (mStream != null) mStream.resume();
	}

	/** get the 'group name' this Tone's name was categorized as. */
	//@javadoc-head@
	public String getGroupName()
	//@javadoc-end@
	{
		// Class bit 8 overwrites mGroup with the localized string, and the change persists.
		if ( ( mClass & 8 ) == 8 )
		{
			mGroup = Strings.get(-9096);
		}
		return mGroup;
	}

	/** get the current playback filter */
	//@javadoc-head@
	public int getPlaybackFilter()
	//@javadoc-end@
	{
		return mPlaybackFilter;
	}

	/** get the initial filter mask this Tone was created with */
	//@javadoc-head@
	public int getInitialFilter()
	//@javadoc-end@
	{
		return mOriginalFilter;
	}

	/** get the class used for the current playback */
	//@javadoc-head@
	public int getPlaybackClass()
	//@javadoc-end@
	{
		return mPlaybackClass;
	}

	/** get the toneClass this Tone was created with */
	//@javadoc-head@
	public int getToneClass()
	//@javadoc-end@
	{
		return mClass;
	}

	/** set the tone class and apply its volume class to the player */
	//@javadoc-head@
	public void setToneClass(int c)
	//@javadoc-end@
	{
		// The player gets the new class, but setVolume() and pStart() apply mPlaybackClass again,
		// which replaces it.
		pSetVolumeClass(c);
		mClass = c;
	}

	private final void pSetVolumeClass(int c)
	{
		if (mSeq != null) mSeq.setVolumeClass(ToneClass.toVolumeClass(c));
		if (mSound != null) mSound.setVolumeClass(ToneClass.toVolumeClass(c));
		if (mStream != null) mStream.setVolumeClass(ToneClass.toVolumeClass(c));
	}

	/** get the playback id, the UniqueID of the player */
	//@javadoc-head@
	public int getUniqueID()
	//@javadoc-end@
	{
		// The sound player is checked first here, unlike the other accessors.
		if (mSound != null)		return mSound.getUniqueID();
		else if (mStream != null)return mStream.getUniqueID();
		else if (mSeq != null)	return mSeq.getUniqueID();
		return 0;
	}

	/** get the runtime id taken from the player */
	//@javadoc-head@
	public int getRuntimeID()
	//@javadoc-end@
	{
		return mRuntimeID;
	}

	/** take the runtime id from the player */
	void setRuntimeID()
	{
		mRuntimeID = getUniqueID();
	}

	/** return the rsd or db product id */
	//@javadoc-head@
	public String getProductID()
	//@javadoc-end@
	{
		return mProductID;
	}

	/** set the rsd or db product id */
	//@javadoc-head@
	public void setProductID(String s)
	//@javadoc-end@
	{
		if (s == null)
			s = new StringBuffer("p:").append(mResourceID).toString();
		mProductID = s;
	}

	/** return the rights value */
	//@javadoc-head@
	public int getRights()
	//@javadoc-end@
	{ return mRights; }

	/** set the rights value (overwrite none) */
	//@javadoc-head@
	public void setRights(int r)
	//@javadoc-end@
	{ if (mRights == 0) mRights = r; }


	/** converts the public resource id into the private one by clearing the class bits above 16 */
	private final int pGetPrivateResourceID()
	{
		// The bits of mClass above the low 16 are cleared from the resource id. Example: mClass
		// 0x00010008 and mResourceID 0x00010005 give 0x00000005. When mClass has no high bits, the
		// id is used as it is.
		if ((mClass & ~( 0xFFFF )) != 0)
			return mResourceID & ~(mClass & ~(0xFFFF));
		else
			return mResourceID;
	}

	/** get the resource id this Tone was created with */
	//@javadoc-head@
	public int getResourceID()
	//@javadoc-end@
	{
		return mResourceID;
	}

	/** set the resource id of this Tone */
	//@javadoc-head@
	public void setResourceID(int r)
	//@javadoc-end@
	{
		mResourceID = r;
	}


	/** sets the event sent when playback stops */
	//@javadoc-head@
	public void setDoneCallbackEvent(Event e)
	//@javadoc-end@
	{
		mDoneEvent = e;
	}

	/** sends the done event once */
	protected void pDoDoneCallback()
	{
		if (mDoneEvent != null)
		{
			mDoneEvent.sendToTarget();
			// The event is cleared after sending, so it fires at most once. Another notification
			// needs setDoneCallbackEvent() again.
			mDoneEvent = null;
		}
	}

	/* ---------------------------------------------------------------------------------- */

	private final void pPlay(int volumeValue, int playbackAudio, int pb_class, boolean sync)
	{
		mPlaybackFilter = playbackAudio;
		setVolume(volumeValue);
		if (pb_class==USE_DEFAULT_CLASS) mPlaybackClass = mClass;
		else mPlaybackClass = pb_class;
		// An unloaded tone played asynchronously is handed to ToneManager with the raw volume
		// value, which may be USE_DEFAULT_VOLUME.
		if (!isLoaded())
		{
			if (sync)
			{
				// A synchronous play loads with auto-delete on.
				load(true);
				setVolume(volumeValue);
				startSync();
			}
			else ToneManager.add(this,volumeValue);
		}
		else
		{
			setVolume(volumeValue);
			if (sync) startSync();
			else start();
		}
	}

	/** Plays a sample with specified parameters */
	//@javadoc-head@
	public void play(int vol_val)
	//@javadoc-end@
	{ pPlay(vol_val, mPlaybackFilter, USE_DEFAULT_CLASS, /*sync*/false); }

	/** plays a sample at given volume, with flags */
	//@javadoc-head@
	public void play(int vol_val, int filterFlag)
	//@javadoc-end@
	{ pPlay(vol_val, filterFlag, USE_DEFAULT_CLASS, /*sync*/false); }

	/** plays a sample at given volume, with flags, blocks */
	//@javadoc-head@
	public void playSync(int vol_val, int filterFlag)
	//@javadoc-end@
	{ pPlay(vol_val, filterFlag, USE_DEFAULT_CLASS, /*sync*/true); }

	/** plays a sample at given volume, with flags, with a toneclass */
	//@javadoc-head@
	public void play(int volume, int playbackAudio, int pb_class)
	//@javadoc-end@ 
	{ pPlay(volume, playbackAudio, pb_class, /*sync*/false); }

	/** plays a sample at given volume, with flags, with a toneclass, blocks */
	//@javadoc-head@
	public void playSync(int volume, int playbackAudio, int pb_class)
	//@javadoc-end@
	{ pPlay(volume, playbackAudio, pb_class, /*sync*/true); }

	/* ---------------------------------------------------------------------------------- */

	/** Sequences only. Sets the current transpose */
	//@javadoc-head@
	public void setTranspose(int transpose)
	//@javadoc-end@
	{
		mTranspose = transpose;
		if (mSeq != null) mSeq.setTranspose(transpose);
		return;
	}

	/** Sequences only. Gets the transpose */
	//@javadoc-head@
	public int getTranspose()
	//@javadoc-end@
	{
		return mTranspose;
	}

	/** Sequences only. Sets the current tempo, can make immediately */
	//@javadoc-head@
	public void setTempo(int tempo)
	//@javadoc-end@
	{
		mTempo = tempo;
		if (mSeq != null) mSeq.setMasterTempo(tempo);
		return;
	}

	/** Sequences only. Gets the tempo. */
	//@javadoc-head@
	public int getTempo()
	//@javadoc-end@
	{
		return mTempo;
	}

	/** Sets the playback priority */
	//@javadoc-head@
	public void setPriority(int priority)
	//@javadoc-end@
	{
		mPriority = priority;
		if (mSeq != null) mSeq.setPriority(priority);
		if (mSound != null) mSound.setPriority(priority);
		if (mStream != null) mStream.setPriority(priority);
	}

	/** Gets the playback priority. */
	//@javadoc-head@
	public int getPriority()
	//@javadoc-end@
	{
		return mPriority;
	}

	/** gets the default volume */
	//@javadoc-head@
	public int getDefaultVolume()
	//@javadoc-end@
	{
		return mDefaultVolume;
	}

	/** sets the default volume and applies it. */
	//@javadoc-head@
	public void setDefaultVolume(int vol)
	//@javadoc-end@
	{
		mDefaultVolume = vol;
		setVolume(vol);
	}

	/** sets the current volume; USE_DEFAULT_VOLUME selects the default volume */
	//@javadoc-head@
	public void setVolume(int vol)
	//@javadoc-end@
	{
		if (vol == USE_DEFAULT_VOLUME) vol = mDefaultVolume;
		mVolume = vol;
		pSetVolumeClass(mPlaybackClass);
		if (mSeq != null) mSeq.setVolume(vol);
		if (mSound != null) mSound.setVolume(vol);
		if (mStream != null) mStream.setVolume(vol);
	}

	/** gets the current volume. */
	//@javadoc-head@
	public int getVolume()
	//@javadoc-end@
	{
		return mVolume;
	}

	/** sets the route bus of the player */
	//@javadoc-head@
	public void setRoute(int busNo)
	//@javadoc-end@
	{
		mRoute = busNo;
		if (mSeq != null) mSeq.setRouteBus(busNo);
		if (mSound != null) mSound.setRouteBus(busNo);
		if (mStream != null) mStream.setRouteBus(busNo);
	}

	/** gets the route bus */
	//@javadoc-head@
	public int getRoute()
	//@javadoc-end@
	{
		return mRoute;
	}

	/** sets the loop count of the player. */
	//@javadoc-head@
	public void setLoops(int loops)
	//@javadoc-end@
	{
		if (mSeq != null) mSeq.setLoops(loops);
		if (mSound != null) mSound.setLoops(loops);
		if (mStream != null) mStream.setLoops(loops);
	}

	/** returns the loop count of the player. */
	//@javadoc-head@
	public int getLoops()
	//@javadoc-end@
	{
		if (mSeq != null) return mSeq.getLoops();
		else if (mSound != null) return mSound.getLoops();
		else if (mStream != null) return mStream.getLoops();
		return 0;
	}

	/** gets the loop setting the tone was created with */
	//@javadoc-head@
	public boolean getDefaultLoop()
	//@javadoc-end@
	{
		return mDefaultLoop;
	}

	/** gets the current loop setting */
	//@javadoc-head@
	public boolean getLoop()
	//@javadoc-end@
	{
		return mLoop;
	}

	/** set looping on always, or off */
	//@javadoc-head@
	public void setLoop(boolean on)
	//@javadoc-end@
	{
		mLoop = on;
		if (on)
		{
			// Sequences loop by count, at the 32767 maximum here. Sounds loop between the points
			// read at load. Streams have no loop control.
			if (mSeq != null) mSeq.setLoops(32767);
			if (mSound != null) mSound.setSampleLoopPoints(mSoundLoopStart, mSoundLoopEnd);
			if (mStream != null) { }
		}
		else
		{
			if (mSeq != null) mSeq.setLoops(0);
			// Loop points 0,0 turn looping off for a sound.
			if (mSound != null) mSound.setSampleLoopPoints(0,0);
			if (mStream != null) { }
		}
	}

	/** returns whether playback has finished */
	//@javadoc-head@
	public boolean isDone()
	//@javadoc-end@
	{
		if (mSeq != null) return mSeq.isDone();
		if (mStream != null)return mStream.isDone();
		if (mSound != null) return mSound.isDone();
		return true;	// nothing to play, we ARE done
	}

	/** returns playback uses the PCM sound filter. */
	//@javadoc-head@
	public boolean hasSound()
	//@javadoc-end@
	{
		if ( (mPlaybackFilter & 1)!=0 ) return true;
		return false;
	}

	/** returns playback uses the buzzer filter. */
	//@javadoc-head@
	public boolean hasBuzzer()
	//@javadoc-end@
	{
		if ( (mPlaybackFilter & 2) != 0 ) return true;
		return false;
	}

	/** returns playback uses the flasher filter. */
	//@javadoc-head@
	public boolean hasFlasher()
	//@javadoc-end@
	{
		if ( (mPlaybackFilter & 4) != 0 ) return true;
		return false;
	}

	/** stop module if it was started */
	//@javadoc-head@
	public void stop()
	//@javadoc-end@
	{
		ToneManager.stop(this);
	}

	/** cannot call functions that talk back to ToneManager */
	void pStop()
	{
		// The done event is sent before the players stop, and outside the lock.
		pDoDoneCallback();
		synchronized(mIsLoading)
		{
			if (mSeq != null) mSeq.stop();
			if (mSound != null) mSound.stop();
			if (mStream != null) mStream.stop();
		}
	}

	/** asks ToneManager to start this tone */
	void start()
	{
		ToneManager.start(this);
	}

	/** asks ToneManager to start this tone synchronously */
	void startSync()
	{
		ToneManager.startSync(this);
	}

	/** starts the loaded player with the current settings */
	void pStart()
	{
		synchronized(mIsLoading)
		{
			int volumeValue = getVolume();
			// A flag the tone was not created with cannot be switched on at play time. Example:
			// original 1 and playback 3 give 1.
			int filterFlags = mPlaybackFilter & mOriginalFilter;
			if (isLoaded())
			{
				// The volume is silenced when the playback filter lacks the sound bit, which is
				// the same bit hasSound() tests. The other flags still reach the player.
				if (!hasSound()) volumeValue = 0;
				pSetVolumeClass(mPlaybackClass);
				if (AudioManager.getDebugLevel()>1)
				{
					System.out.println(new StringBuffer("AUDIO:playbackFilter ")
									   .append(filterFlags).toString());
					if ((filterFlags & 2) != 0)
						System.out.println("AUDIO:Tone.start buzz on");
					if ((filterFlags & 4) != 0)
						System.out.println("AUDIO:Tone.start flash on");
				}

				if ((mPlaybackClass & 0x200) == 0x200 && !Tools.isPhoneActive()) // mute phone-only tones when not on the phone
				{
					volumeValue = 0;
					Tools.debugPrint("AUDIO:tone trying to play, but we're NOT on the phone");
				}

				if (Tools.isPhoneActive() && (mPlaybackClass & 0x40) == 0) // mute and drop the buzzer while on the phone
				{
					volumeValue = 0;
					filterFlags &= ~(2);
					Tools.debugPrint("AUDIO:tone trying to play, but we're on the phone");
				}

				switch(mType)
				{
				case SEQUENCE:
					if (mSeq != null)
					{
						mSeq.setRouteBus(mRoute);
						mSeq.start(filterFlags,volumeValue);
					}
					break;
				case SOUND:
					if (mSound != null)
					{
						mSound.setRouteBus(mRoute);
						mSound.setVolume(volumeValue);
						mSound.start(0,filterFlags);
					}
					break;
				case STREAM:
					if (mStream != null)
					{
						mStream.setRouteBus(mRoute);
						mStream.setVolume(volumeValue);
						mStream.start(0,filterFlags);
					}
					break;
				}
				// setLoop(false) also clears mLoop. Later playbacks therefore stay unlooped until
				// setLoop(true) is called.
				if ((mPlaybackClass & 2) == 2) setLoop(false);
				else setLoop(mLoop);	// can set explicitly again
				setPriority(mPriority);
				setTranspose(mTranspose);
				setTempo(mTempo);
				if (AudioManager.getDebugLevel() > 1)
				{
					System.out.println(new StringBuffer("AUDIO:Tone.start(); loops are ")
									   .append(mLoop).toString());
					if (AudioManager.getDebugLevel() > 2)
						displayState();
				}
			}
			else
				System.out.println("AUDIO:Tone not loaded");
		}
	}

	/** returns if the Tone was actually loaded into memory. */
	//@javadoc-head@
	public boolean isLoaded()
	//@javadoc-end@
	{
		if (mSeq != null) return mSeq.isLoaded();
		if (mSound != null) return mSound.isLoaded();
		if (mStream != null) return mStream.isLoaded();
		return false;
	}

	/* ---------------------------------------------------------------------------------- */

	/** determines the sub type from the data or resource and maps it to a player type */
	private final int pDetermineType()
	{
		int type = UNKNOWN;
		if (type == UNKNOWN)
		{
			if (mDataToParse != null)
				mSubType = Format.determineType(getDataToParse());
			else
				mSubType = Format.determineTypeFromResource(pGetPrivateResourceID(), mApplication);

			// A streamable format takes precedence. Sequence is tested after sound, so a format
			// that is both becomes SEQUENCE.
			if (Format.isTypeStreamable(mSubType)) type = STREAM;
			else
			{
				if (Format.isTypeSound(mSubType)) type = SOUND;
				if (Format.isTypeSequence(mSubType)) type = SEQUENCE;
			}
		}
		return type;
	}

	/** returns the a MIME type string or null, depending on the implementation. */
	//@javadoc-head@
	public String getMimeType()
	//@javadoc-end@
	{
		String mime = null;
		synchronized(mIsLoading)
		{
			// Detection runs again here and overwrites mSubType.
			if (pDetermineType() != UNKNOWN)
				mime = AudioManager.getCodecMimeType(mSubType);
		}
		return mime;
	}

	/** get the raw data without the rights check */
	byte[] getFormattedDataX()
	{ return pGetFormattedData(); }

	/** returns byte[] of the audio data, or null if use is restricted */
	//@javadoc-head@
	public byte[] getFormattedData()
	//@javadoc-end@
	{
		// When mRights & 1 is set, null is returned. getFormattedDataX() skips this check.
		if ((mRights & 1) == 0)
			return pGetFormattedData();
		else
			return null;
	}

	/** get the loaded player without the rights check */
	Object getDataX()
	{
		load(mAutoDelete);
		synchronized(mIsLoading)
		{
			switch (mType)
			{
			case SEQUENCE: return mSeq;
			case SOUND: return mSound;
			case STREAM: return mStream;
			default: return null;
			}
		}
	}

	/** loads the tone and returns its Sequence, Sound or Stream,
		or null if use is restricted by the rights */
	//@javadoc-head@
	public Object getData()
	//@javadoc-end@
	{
		// Same rights rule as getFormattedData(). getDataX() skips the check and still loads.
		if ((mRights & 1) == 0)
			return getDataX();
		else
			return null;
	}

	boolean isAutoDelete()
	{
		return mAutoDelete;
	}

	/** returns Errors.OK or Errors.NOT_VALID if the preparation was unsuccessful. */
	int load(boolean autoDelete)
	{
		int ret = Errors.OK;
		// The flag is stored even when already loaded. An existing player keeps the flag it was
		// created with.
		mAutoDelete = autoDelete;
		if (!isLoaded())
		{
			// A known type is reused. Only UNKNOWN triggers detection, which reads the data or the
			// resource.
			int st = mType;
			if (st == UNKNOWN) st = pDetermineType();

			synchronized(mIsLoading)
			{
				Tools.debugPrint(0, "AUDIO:loading...");
				switch(st)
				{
				case SEQUENCE:
					Tools.debugPrint(3, "AUDIO:sequence load");
					mSeq = pLoadSequence(autoDelete);
					if (mSeq == null) ret = Errors.NOT_VALID;
					break;
				case SOUND:
					Tools.debugPrint(3, "AUDIO:sound load");
					mSound = pLoadSound(autoDelete);
					if (mSound == null) ret = Errors.NOT_VALID;
					break;
				case STREAM:
					Tools.debugPrint(3, "AUDIO:stream load");
					mStream = pLoadStream(autoDelete);
					if (mStream == null) ret = Errors.NOT_VALID;
					break;
				default:
					Tools.debugPrint(3,
									 new StringBuffer("AUDIO:unknown load type ")
									 .append(st).toString());
					ret = Errors.NOT_VALID;
					break;
				}
			}
		}
		// When nothing loaded, getUniqueID() returns 0, so the runtime id becomes 0.
		setRuntimeID(); // whether it is loaded or not
		setRoute(mRoute);	// set these up without a play
		// The current volume is reset to the default on every load, including when the tone was
		// already loaded.
		setVolume(USE_DEFAULT_VOLUME);

		return ret;
	}

	/* ---------------------------------------------------------------------------------- */

	/** returns the data to parse, or the bytes of the application or system resource */
	private final byte[] pGetFormattedData()
	{
		byte[] d = null;
		// The private id is used for every resource lookup. The public id is kept for records and
		// product ids.
		int rid = pGetPrivateResourceID();

		Resource res = null;
		if (mDataToParse != null)
		{
			d = getDataToParse();
		}
		else
		{
			// Sequences are read as resource type 4 and every other format as type 3.
			int type = Format.determineTypeFromResource(rid, mApplication);
			// sequences use resource type 4, everything else type 3
			if (Format.isTypeSequence(type))
				type = 4;
			else
				type = 3;
			if (mApplication != null)
				res = mApplication.getResource(type, rid);
			// if the search wasn't successful
			if (res == null) res = ResourceDatabase.getSysResource(type,rid);
			// copy it out
			if (res != null)
			{
				int len = res.getSize();
				// A zero-size resource yields null rather than an empty array.
				if (len != 0)
				{
					byte[] bb = new byte[len];
					if (bb != null)
					{
						res.getBytes(bb, 0, len);
						d = bb;
					}
				}
			}
		}
		return d;
	}

	/** load sound */
	private final Sound pLoadSound(boolean autoDelete)
	{
		// mType is set even when the load then fails.
		mType = SOUND;
		if (!isLoaded())
		{
			boolean result = false;
			try {
				// The player is created with the stored auto-delete flag.
				mSound = AudioManager.createSound(autoDelete, 3);
				if (mSound != null)
				{
					if (mDataToParse != null)
					{
						result = mSound.loadFromFile(getDataToParse());
						if (AudioManager.getDebugLevel() > 3)
							DEBUG.p(getDataToParse(),0,50);
					}
					else
						result = mSound.loadFromResource(pGetPrivateResourceID(),mApplication);
				}
				if (result)
				{
					mSoundLoopStart = mSound.getSampleStartLoopPoint();
					mSoundLoopEnd = mSound.getSampleEndLoopPoint();
					// Equal start and end points mean the sound has no loop points, or reading
					// them failed. The loop then spans the whole sound: 0 up to
					// getPlaybackLength(). For example, start 0 and end 0 become 0 and the
					// playback length.
					if (mSoundLoopStart == mSoundLoopEnd) // check if no loop points or fail
					{
						mSoundLoopStart = 0;
						mSoundLoopEnd = mSound.getPlaybackLength();
					}
				}
			} catch (Exception e) {
				System.out.println("AUDIO:Tone.pLoadSound.AudioManager.createSound failed");
			}
			// Any failure, including an exception, destroys the partly built player and returns
			// null. load() then reports NOT_VALID.
			if (!result)
			{
				if (mSound!=null)
				{
					mSound.destroy();
					mSound = null;
				}
			}
		}
		// The result may be null. mType stays SOUND either way.
		return mSound;
	}

	/** load stream */
	private final Stream pLoadStream(boolean autoDelete)
	{
		mType = STREAM;
		if (!isLoaded())
		{
			boolean result = false;
			try {
				mStream = AudioManager.createStream(autoDelete, 3);
				if (mStream != null)
				{
					if (mDataToParse != null)
					{
						result = mStream.loadFromFile(getDataToParse());
						if (AudioManager.getDebugLevel() > 3)
							DEBUG.p(getDataToParse(),0,50);
					}
					else
						result = mStream.loadFromResource(pGetPrivateResourceID(),mApplication);
				}
			} catch (Exception e) {
				System.out.println("AUDIO:Tone.pLoadStream.AudioManager.createSound failed");
			}
			if (!result)
			{
				if (mStream!=null)
				{
					mStream.destroy();
					mStream = null;
				}
			}
		}
		return mStream;
	}

	/** load sequence */
	private final Sequence pLoadSequence(boolean autoDelete)
	{
		mType = SEQUENCE;
		if (!isLoaded())
		{
			boolean result = false;
			try {
				mSeq = AudioManager.createSequence(autoDelete,3);
				if (mSeq != null)
				{
					if (mDataToParse != null)
						result = mSeq.loadFromFile(getDataToParse());
					else
						result = mSeq.loadFromResource(pGetPrivateResourceID(),mApplication);
					if (result)
					{
						// For a sequence whose getType() is 2, volume and tempo come from the
						// loaded data. They replace the values given at construction. The default
						// volume follows, so load() then applies this volume.
						if (mSeq.getType() == 2)
						{
							mVolume = mSeq.getVolume();
							mDefaultVolume = mVolume;
							mTempo = mSeq.getMasterTempo();
						}
					}
				}
			} catch (Exception e) {
				System.out.println("AUDIO:Tone.pLoadSequence.AudioManager.createSequence failed");
			}
			if (!result)
			{
				if (mSeq != null)
				{
					mSeq.destroy();
					mSeq = null;
				}
			}
		}
		return mSeq;
	}

	/** returns the audio bytes, cached through a weak reference */
	private final byte[] getDataToParse()
	{
		byte[] b = null;
		// For a byte[] source, mDataToParse holds the array strongly, so this weak reference never
		// clears. For a Getter source, the bytes can be collected, and the next call fetches them
		// from the store again.
		if (mDataRef != null) b = (byte[])mDataRef.get();
		if (b != null) return b;
		if (mDataToParse instanceof ToneRecordStore.Getter)
		{
			ToneRecordStore trs = ((ToneRecordStore.Getter)mDataToParse).get();
			// Each call after the cache clears goes through the store's getter again.
			b = trs.getAudioData();
		}
		else b = (byte[])mDataToParse;
		// The cache refers to whatever was fetched, including null.
		mDataRef = new WeakReference(b);
		return b;
	}

	/** replace the byte[] data with a ToneRecordStore.Getter (using weak reference as cache) */
	void setDataToParse(ToneRecordStore.Getter trs)
	{
		// Only a byte[] source is replaced. A Getter or null source is left unchanged. mDataRef is
		// dropped, so the next read goes through the new getter.
		if (mDataToParse instanceof byte[])
		{
			mDataToParse = trs;
			mDataRef = null;
		}
	}

	/** convert back to byte[] */
	void flattenDataToParse()
	{
		// This keeps the bytes strongly reachable again. With no data, mDataToParse stays null.
		mDataToParse = getDataToParse();
		mDataRef = null;
	}

	/** prints the state of this tone */
	public void displayState()
	{
		System.out.println(new StringBuffer("AUDIO:Display Tone ").
						   append(mGroup).append(':').append(mName)
						   .append(" state").toString());
		System.out.println(new StringBuffer("       MIME type ").
						   append(getMimeType()).toString());
		System.out.println(new StringBuffer("       mType ").append(mType)
						   .append(" mSubType ").append(mSubType).toString());
		System.out.println(new StringBuffer("       mApplication ")
						   .append(mApplication).toString());
		System.out.println(new StringBuffer("       mResourceID ")
						   .append(mResourceID).append(" mProductID ")
						   .append(mProductID).toString());
		System.out.println(new StringBuffer("       mOrigin ").append(mOrigin)
						   .append(" mRights ").append(mRights).toString());
		System.out.println(new StringBuffer("       mLoop ").append(mLoop)
						   .append(" mDefaultLoop ").append(mDefaultLoop)
						   .toString());
		System.out.println(new StringBuffer("       mVolume ").append(mVolume)
						   .append(" mDefaultVolume ").append(mDefaultVolume)
						   .toString());
		System.out.println(new StringBuffer("       mTranspose ")
						   .append(mTranspose).append(" mTempo ").append(mTempo)
						   .toString());
		System.out.println(new StringBuffer("       mPlaybackFilter ")
						   .append(mPlaybackFilter).append(" mOriginalFilter ")
						   .append(mOriginalFilter).toString());
		System.out.println(new StringBuffer("       mClass ").append(mClass)
						   .append(" mPlaybackClass ").append(mPlaybackClass)
						   .toString());
		System.out.println(new StringBuffer("       mPriority ")
						   .append(mPriority).append(" mRuntimeID ")
						   .append(mRuntimeID).toString());
		// For a Getter source, this may fetch the audio bytes from the store.
		if (mDataToParse != null)
			System.out.println(new StringBuffer("       mDataToParse.length ")
							   .append(getDataToParse().length).toString());
	}

	/** creates the lock object */
	private final void initLoadLock()
	{
		mIsLoading = new Object();
	}

	/* ---------------------------------------------------------------------------------- */

	/** error codes returned by load() */
	//@javadoc-head@
	public static interface Errors
	//@javadoc-end@
	{
		/** no error */
		public final static int OK = 0;
		/** resource is not found in user or system database */
		public final static int NOT_FOUND = -1;
		/** application context is not set up correctly */
		public final static int NOT_SETUP = -2;
		/** resource is not a valid format. e.g. a bad sequence */
		public final static int NOT_VALID = -3;
	}

	/* ---------------------------------------------------------------------------------- */
	/* init methods */

	/** creates a Tone from a resource id; loads it at once if pIsAuto is true */
	//@javadoc-head@
	public Tone(int id, boolean pIsAuto, boolean loop, int pri, int vol, int flags, int classes, int route, int right,
				String name, String group)
	//@javadoc-end@
	{
		// This must run first. pSetDefaults and load() reach code that synchronizes on mIsLoading,
		// and synchronizing on null throws NullPointerException.
		initLoadLock();
		pSetDefaults(id, loop, pri, vol, flags, classes, route, right, name, group);
		if (pIsAuto) load(false);
	}

	/** creates a Tone from a byte array of audio data; loads it at once
		if pIsAuto is true, otherwise only determines its type
	*/
	//@javadoc-head@
	public Tone(byte[] data, int id, boolean pIsAuto, boolean loop, int pri, int vol, int flags, int classes,
				String name, String group)
	//@javadoc-end@
	{
		initLoadLock();
		// Tones built from data always get route 3 and rights 0.
		pSetDefaults(id, loop, pri, vol, flags, classes, /*route*/3, /*rights*/0, name, group);
		// With null data, no source is stored. A later load then falls back to the resource id.
		if (data != null)
		{
			mDataToParse = data;
			mDataRef = null;
			if (pIsAuto) load(false);
			else mType = pDetermineType();
		}
	}

	/** creates a Tone from a ToneRecordStore getter; loads it at once
		if pIsAuto is true, otherwise only determines its type
	*/
	//@javadoc-head@
	public Tone(ToneRecordStore.Getter trs, int id, boolean pIsAuto, boolean loop, int pri, int vol, int flags, int classes,
				String name, String group)
	//@javadoc-end@
	{
		initLoadLock();
		pSetDefaults(id, loop, pri, vol, flags, classes, /*route*/3, /*rights*/0, name, group);
		if (trs != null)
		{
			mDataToParse = trs;
			mDataRef = null;
			if (pIsAuto) load(false);
			else mType = pDetermineType();
		} 
	}

}

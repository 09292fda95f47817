/*
 * Plays MIDI on the software synthesizer from javax.sound.midi. Single events go straight to the
 * shared synthesizer's receiver. An event given a future sound-clock time is timestamped ahead of
 * the synthesizer's current microsecond position. A loaded MIDI file runs on this object's own
 * sequencer, which feeds that same synthesizer. Channel mute, solo and transpose masks are applied
 * in send and note before an event goes out. Started files and future events are reported to
 * DeviceAudio, so its isActive stays true until they are over.
 */
package danger.audio;

import java.io.ByteArrayInputStream;

import javax.sound.midi.MidiSystem;
import javax.sound.midi.Receiver;
import javax.sound.midi.Sequencer;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Synthesizer;

/**
 * Stand-in for the Danger device's MIDI player: a Sequence on the desktop's software synthesizer
 * (javax.sound.midi). Events given a sound-clock time (AudioManager.getTime, microseconds) are
 * sent at that time; MIDI files play through a sequencer. Without a sound device the synthesizer
 * does not open and the events are dropped.
 */
class DeviceSequence extends Sequence
{
    private static int sNextID = 1;
    private static Synthesizer sSynth;
    private static boolean sSynthTried;

    private final int mID;
    private final int mType;
    private byte[] mData;
    private javax.sound.midi.Sequence mMidi;
    private Sequencer mSequencer;
    private boolean mPaused;
    private int mVolume = 127, mVolumeClass, mPriority, mLoops, mTranspose, mRouteBus;
    private final byte[] mPrograms = new byte[16];
    private final byte[] mBanks = new byte[16];
    private final byte[][] mControls = new byte[16][128];
    private final byte[][] mPitchBends = new byte[16][2];
    private int mMutedChannels, mSoloChannels, mNoTransposeChannels, mMutedTracks, mSoloTracks;
    private final java.util.BitSet mInstruments = new java.util.BitSet();

    DeviceSequence(int type)
    {
        synchronized (DeviceSequence.class) {
            mID = sNextID++;
        }
        mType = type;
    }

    /** The shared synthesizer, opened on first use; null when the desktop has no sound. */
    private static synchronized Synthesizer synth()
    {
        if (!sSynthTried) {
            sSynthTried = true;
            try {
                Synthesizer s = MidiSystem.getSynthesizer();
                s.open();
                sSynth = s;
            } catch (Exception e) {
                System.err.println("[device] no MIDI synthesizer: " + e);
            } catch (LinkageError e) {
                System.err.println("[device] no MIDI synthesizer: " + e);
            }
        }
        return sSynth;
    }

    /** Sends one short message at the given sound-clock time (0 or past: now). */
    private void send(int command, int channel, int data1, int data2, int when)
    {
        if ((mMutedChannels & (1 << channel)) != 0
            || (mSoloChannels != 0 && (mSoloChannels & (1 << channel)) == 0))
            return;
        Synthesizer s = synth();
        if (s == null)
            return;
        try {
            Receiver r = s.getReceiver();
            long delay = when == 0 ? 0 : (long) when - AudioManager.getTime();
            long stamp = delay > 0 ? s.getMicrosecondPosition() + delay : -1;
            if (delay > 0)
                DeviceAudio.scheduled(when);
            r.send(new ShortMessage(command, channel, data1, data2), stamp);
        } catch (Exception e) {
            System.err.println("[device] MIDI event dropped: " + e);
        }
    }

    private int note(byte channel, byte note)
    {
        int n = note;
        if ((mNoTransposeChannels & (1 << channel)) == 0)
            n += mTranspose;
        return Math.max(0, Math.min(127, n));
    }

    public void destroy()
    {
        stop();
        if (mSequencer != null)
            mSequencer.close();
        mSequencer = null;
        mMidi = null;
    }

    public int getUniqueID() { return mID; }
    public String getTitle() { return null; }
    public byte[] getData() { return mData; }
    public int getType() { return mType; }

    public boolean loadFromMidi(byte[] data)
    {
        if (data == null)
            return false;
        try {
            mMidi = MidiSystem.getSequence(new ByteArrayInputStream(data));
            mData = data;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean loadFromRmf(byte[] data) { return false; }
    public boolean loadFromRingtone(byte[] data) { return false; }
    public void setBuzzFlashEnable(boolean buzz, boolean flash) { }
    public void setBuzzFlash(boolean mode, boolean start) { }

    /** Plays the loaded MIDI file from the start (when there is a synthesizer). */
    public void start()
    {
        if (mMidi == null || synth() == null)
            return;
        try {
            if (mSequencer == null) {
                mSequencer = MidiSystem.getSequencer(false);
                mSequencer.open();
                mSequencer.getTransmitter().setReceiver(synth().getReceiver());
            }
            mSequencer.setSequence(mMidi);
            mSequencer.setLoopCount(mLoops);
            mSequencer.setTickPosition(0);
            mSequencer.start();
            mPaused = false;
            DeviceAudio.started(this);
        } catch (Exception e) {
            System.err.println("[device] MIDI file not played: " + e);
        }
    }

    public void stop()
    {
        if (mSequencer != null && mSequencer.isOpen())
            mSequencer.stop();
        mPaused = false;
    }

    public void fadeFromToInTime(int srcVolume, int destVolume, int ms) { setVolume(destVolume); }
    public boolean isLoaded() { return mMidi != null; }
    public boolean isDone() { return mSequencer == null || (!mSequencer.isRunning() && !mPaused); }
    public boolean areMidiEventsPending() { return false; }
    public void setMasterTempo(int bpm) { if (mSequencer != null) mSequencer.setTempoInBPM(bpm); }
    public int getMasterTempo() { return mSequencer == null ? 120 : (int) mSequencer.getTempoInBPM(); }
    public void muteTrack(byte track) { mMutedTracks |= 1 << track; if (mSequencer != null) mSequencer.setTrackMute(track, true); }
    public void unmuteTrack(byte track) { mMutedTracks &= ~(1 << track); if (mSequencer != null) mSequencer.setTrackMute(track, false); }
    public void getTrackMuteStatus(boolean[] status) { bits(mMutedTracks, status); }
    public void soloTrack(byte track) { mSoloTracks |= 1 << track; if (mSequencer != null) mSequencer.setTrackSolo(track, true); }
    public void unSoloTrack(byte track) { mSoloTracks &= ~(1 << track); if (mSequencer != null) mSequencer.setTrackSolo(track, false); }
    public void getSoloTrackStatus(boolean[] status) { bits(mSoloTracks, status); }
    public int getMicrosecondLength() { return mMidi == null ? 0 : (int) mMidi.getMicrosecondLength(); }
    public void setMicrosecondPosition(int l) { if (mSequencer != null) mSequencer.setMicrosecondPosition(l); }
    public int getMicrosecondPosition() { return mSequencer == null ? 0 : (int) mSequencer.getMicrosecondPosition(); }

    public void pause()
    {
        if (mSequencer != null && mSequencer.isRunning()) {
            mSequencer.stop();
            mPaused = true;
        }
    }

    public void resume()
    {
        if (mPaused && mSequencer != null) {
            mSequencer.start();
            mPaused = false;
            DeviceAudio.started(this);
        }
    }

    public boolean isPaused() { return mPaused; }
    public void setRouteBus(int bus) { mRouteBus = bus; }
    public void setVolumeClass(int filterClass) { mVolumeClass = filterClass; }
    public int getVolumeClass() { return mVolumeClass; }

    public void setVolume(int volume)
    {
        mVolume = volume;
        for (int c = 0; c < 16; c++)
            send(ShortMessage.CONTROL_CHANGE, c, VOLUME, Math.max(0, Math.min(127, volume)), 0);
    }

    public int getVolume() { return mVolume; }
    public void setPriority(int priority) { mPriority = priority; }
    public int getPriority() { return mPriority; }
    public void setLoops(int count) { mLoops = count; }
    public int getLoops() { return mLoops; }
    public int getTranspose() { return mTranspose; }
    public void setTranspose(int transpose) { mTranspose = transpose; }

    public void allowChannelTranspose(byte channel, boolean allow)
    {
        if (allow) mNoTransposeChannels &= ~(1 << channel); else mNoTransposeChannels |= 1 << channel;
    }

    public boolean doesChannelAllowTranspose(byte channel) { return (mNoTransposeChannels & (1 << channel)) == 0; }
    public void muteChannel(byte channel) { mMutedChannels |= 1 << channel; }
    public void unmuteChannel(byte channel) { mMutedChannels &= ~(1 << channel); }
    public void getChannelMuteStatus(boolean[] status) { bits(mMutedChannels, status); }
    public void soloChannel(byte channel) { mSoloChannels |= 1 << channel; }
    public void unSoloChannel(byte channel) { mSoloChannels &= ~(1 << channel); }
    public void getChannelSoloStatus(boolean[] status) { bits(mSoloChannels, status); }
    public boolean loadInstrument(int instrument) { mInstruments.set(instrument); return true; }
    public boolean unloadInstrument(int instrument) { mInstruments.clear(instrument); return true; }
    public boolean isInstrumentLoaded(int instrument) { return mInstruments.get(instrument); }
    public int translateBankProgramToInstrument(byte bank, byte lsb, byte patch, byte channel) { return bank * 128 + patch; }
    public byte getControlValue(byte channel, byte controller) { return mControls[channel][controller]; }
    public byte getProgram(byte channel) { return mPrograms[channel]; }
    public byte getBank(byte channel) { return mBanks[channel]; }
    public byte getPitchBendLSB(byte channel) { return mPitchBends[channel][0]; }
    public byte getPitchBendMSB(byte channel) { return mPitchBends[channel][1]; }

    /** A channel message: command is the status byte (high nibble) with the channel. */
    public void parseMidiData(byte command, byte data1, byte data2, byte data3, int offsetMicroseconds)
    {
        send(command & 0xF0, command & 0x0F, data1, data2, offsetMicroseconds);
    }

    public void noteOff(byte channel, byte data, byte data2, int offsetMicroseconds)
    {
        send(ShortMessage.NOTE_OFF, channel, note(channel, data), data2, offsetMicroseconds);
    }

    public void noteOnWithLoad(byte channel, byte data, byte data2, int offsetMicroseconds)
    {
        noteOn(channel, data, data2, offsetMicroseconds);
    }

    public void noteOn(byte channel, byte data, byte data2, int offsetMicroseconds)
    {
        send(ShortMessage.NOTE_ON, channel, note(channel, data), data2, offsetMicroseconds);
    }

    public void controlChange(byte channel, byte controlNumber, byte controlValue, int offsetMicroseconds)
    {
        mControls[channel][controlNumber] = controlValue;
        send(ShortMessage.CONTROL_CHANGE, channel, controlNumber, controlValue, offsetMicroseconds);
    }

    public void programBankChange(byte channel, byte programNumber, byte bankNumber, int offsetMicroseconds)
    {
        mBanks[channel] = bankNumber;
        send(ShortMessage.CONTROL_CHANGE, channel, 0, bankNumber, offsetMicroseconds);
        programChange(channel, programNumber, offsetMicroseconds);
    }

    public void programChange(byte channel, byte programNumber, int offsetMicroseconds)
    {
        mPrograms[channel] = programNumber;
        send(ShortMessage.PROGRAM_CHANGE, channel, programNumber, 0, offsetMicroseconds);
    }

    public void pitchBend(byte channel, byte lsb, byte msb, int offsetMicroseconds)
    {
        mPitchBends[channel][0] = lsb;
        mPitchBends[channel][1] = msb;
        send(ShortMessage.PITCH_BEND, channel, lsb, msb, offsetMicroseconds);
    }

    public void allNotesOff(int offsetMicroseconds)
    {
        for (int c = 0; c < 16; c++)
            send(ShortMessage.CONTROL_CHANGE, c, 123, 0, offsetMicroseconds);
    }

    private static void bits(int set, boolean[] status)
    {
        for (int i = 0; i < status.length && i < 32; i++)
            status[i] = (set & (1 << i)) != 0;
    }
}

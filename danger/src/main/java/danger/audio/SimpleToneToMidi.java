package danger.audio;

import java.io.ByteArrayInputStream;

/**
* Convert a MIDP 1.0 simple tone melody to a standard MIDI file.
*/
class SimpleToneToMidi {
    static final int DEFAULT_TEMPO = 120;
    static final int DEFAULT_RESOLUTION_UNIT = 64;
    static final int DEFAULT_MIDI_DIVISION = 480;
    static final byte DEFAULT_CHANNEL1 = 1;
    static final byte DEFAULT_CHANNEL2 = 2;
    static final byte DEFAULT_BANK = 0;
    static final byte DEFAULT_PROGRAM = 81;
    static final byte DEFAULT_VOLUME = 100;

    static final byte MAX_MIDI_VOLUME = 113;

    static final int MAX_BLOCKS = 128;

    // MIDI controls

    interface ToneControl {
        byte VERSION = -2;
        byte TEMPO = -3;
        byte RESOLUTION = -4;
        byte BLOCK_START = -5;
        byte BLOCK_END = -6;
        byte PLAY_BLOCK = -7;
        byte SET_VOLUME = -8;
        byte REPEAT = -9;
        byte C4 = 60;                      // "middle C"
        byte SILENCE = -1;
    }
    BInputStream mStream;

    int mTempoModifier;
    int mVolume;
    int mResolutionUnit;
    int mTrackTime;
    boolean mGotTempo;
    boolean mGotResolution;

    /**
    * Calculate the duration for a given note length.
    * @param noteLength note length taken from the tone sequence
    */
    private final int calcDuration( int noteLength ) {
        // Result is in milliseconds. With the defaults (resolution 64, tempo modifier 30, meaning
        // 120 bpm), a length of 16 gives 16*240000 / 7680 = 500, which is one quarter note.
        return ( noteLength * 60 * 1000 * 4 )
                / ( mResolutionUnit * mTempoModifier * 4 );
    }

    /**
    * Add events for a given block to the MIDI writer and handle any embedded
    * controls.
    * @param write the MidiWriter currently associated with the file.
    * @param position starting position within the tone stream
    * @param length maximum length to process
    */
    private final int addEvents( MidiWriter write, int position, int length ) {
        // The caller's read position is saved and restored, so scanning of the outer stream
        // continues where it left off.
        int saved_pos = mStream.pos();
        int note = 0, duration = 0;
        int extra_play = 0;

        mStream.seekTo( position );

        while ( length > 0 || extra_play > 0 ) {
            if ( extra_play == 0 ) {
                note = mStream.read();  // note number
                duration = mStream.read();      // note length
                length -= 2;
            } else {
                extra_play--;
            }

            // read() yields 0 to 255, so control codes are matched as signed bytes. At end of data
            // read() returns -1, which matches SILENCE and then fails its duration check.
            switch ( ( byte ) note ) {
                case ToneControl.RESOLUTION:

                    
                    // Resolution, like tempo, may be set only once. A second one fails the whole
                    // conversion.
                    if ( mGotResolution )
                        return -1;

                    if ( duration < 1 || duration > 127 )
                        return -1;

                    mResolutionUnit = duration;
                    mGotResolution = true;
                    break;

                case ToneControl.TEMPO:

                    
                    if ( mGotTempo )
                        return -1;

                    if ( duration < 5 || duration > 127 )
                        return -1;

                    mTempoModifier = duration;
                    mGotTempo = true;
                    break;

                case ToneControl.SET_VOLUME:

                    if ( duration < 0 || duration > 100 )
                        return -1;

                    mVolume = duration;
                    break;

                case ToneControl.REPEAT:

                    if ( duration < 2 || duration > 127 )
                        return -1;

                    // Later passes reuse this note and duration without reading, and decrement
                    // extra_play each time, so the note plays up to duration times.
                    extra_play = duration;

                    // read a new note for the repeat
                    note = mStream.read();
                    duration = mStream.read();
                    length -= 2;
                    break;

                case ToneControl.SILENCE:

                    if ( duration < 1 || duration > 127 ) {
                        return -1;
                    }

                    duration = calcDuration( duration );
                    mTrackTime += duration;
                    break;

                default:

                    if ( note < 0 || note > 127 ) {
                        return -1;
                    }

                    if ( duration < 1 || duration > 127 ) {
                        return -1;
                    }

                    // Scales the 0 to 100 tone volume onto 0 to 113: 100 gives 113, and 50 gives
                    // 56.
                    int volume = mVolume * MAX_MIDI_VOLUME / 100;

                    // the channel 1 note
                    write.noteOn(
                            DEFAULT_CHANNEL1,
                            (byte) note,
                            (byte) volume,
                            mTrackTime );

                    // detune the second channel slightly, varying with the
                    // track time, so the two notes don't sound perfectly
                    // aligned.
                    int bend = 8692 + ( mTrackTime % 50 );

                    // Bend runs from 8692 to 8741, above the 14-bit centre of 8192, and is split
                    // into 7-bit halves: 8692 gives LSB 116 and MSB 67.
                    write.pitchBend( DEFAULT_CHANNEL2,
                            (byte) ( bend & 0x7F ),
                            (byte) ( bend / 128 ),
                            mTrackTime + 1 );

                    // The +1 and +2 offsets place the bend before the second note-on.
                    write.noteOn(
                            DEFAULT_CHANNEL2,
                            (byte) note,
                            (byte) volume,
                            mTrackTime + 2 );

                    duration = calcDuration( duration );
                    mTrackTime += duration;


                    write.noteOff(
                            DEFAULT_CHANNEL1,
                            (byte) note,
                            (byte) 0,
                            mTrackTime );

                    write.noteOff(
                            DEFAULT_CHANNEL2,
                            (byte) note,
                            (byte) 0,
                            mTrackTime );

                    break;
            }
        }

        mStream.seekTo( saved_pos );

        return 0;
    }

    /**
    * Converts a simple tone sequence into a standard (format 1) MIDI file,
    * given a set of raw bytes. Each note is doubled on a second, slightly
    * detuned channel.
    *
    * @param data raw byte stream
    * @return a new MIDI file or null if there was a parsing error.
    */
    public byte[] toMidiBytes( byte[] data ) {
        byte[] retval = null;
        MidiWriter write = new MidiWriter();
        int[] blockStart = new int[MAX_BLOCKS];
        int[] blockLength = new int[MAX_BLOCKS];
        mStream = new BInputStream( this, data );
        int pos;

        // read() returns 0 to 255, so it is cast to a byte to compare against the signed VERSION
        // code.
        if ( ( byte ) mStream.read() != ToneControl.VERSION
                || mStream.read() != 0x01 ) {
            return null;
        }

        // publish the file header and first track (with tempo)
        write.header( 1, DEFAULT_MIDI_DIVISION );
        write.newTrack();

        mTrackTime = 0;

        // the tone tempo modifier is beats per minute / 4
        mTempoModifier = DEFAULT_TEMPO / 4;
        mVolume = DEFAULT_VOLUME;
        mResolutionUnit = DEFAULT_RESOLUTION_UNIT;

        // set the tempo
        write.setTempo(
                60 * 1000 * 1000 / DEFAULT_TEMPO,
                mTrackTime );

        // The first track holds only the tempo, 60,000,000 / 120 = 500,000 microseconds per
        // quarter note. Notes go on the second track.
        write.endTrack();

        // publish the second track with the program changes
        write.newTrack();

        byte[] author = new String( "Created on a Hiptop!" ).getBytes();
        // Meta event type 1 is a MIDI text event.
        write.metaEvent( (byte) 1, author, mTrackTime );

        write.programBankChange(
                DEFAULT_CHANNEL1,
                DEFAULT_PROGRAM,
                DEFAULT_BANK,
                mTrackTime );

        write.programBankChange(
                DEFAULT_CHANNEL2,
                DEFAULT_PROGRAM,
                DEFAULT_BANK,
                mTrackTime );

        L1:
        while ( mStream.available() > 0 ) {
            int control = mStream.read();
            int blockNumber = mStream.read();

            switch ( ( byte ) control ) {
                case ToneControl.VERSION:
                    break;
                case ToneControl.PLAY_BLOCK:

                    // A start of 0 marks an undefined block. A real block never starts there,
                    // because the two version bytes come first.
                    if ( blockNumber < 0
                            || blockNumber >= MAX_BLOCKS
                            || blockStart[blockNumber] == 0 ) {
                        return null;
                    }

                    if ( 0 != addEvents(
                            write,
                            blockStart[blockNumber],
                            blockLength[blockNumber] ) ) {
                        return null;
                    }

                    break;

                case ToneControl.BLOCK_START:

                    if ( blockNumber < 0
                            || blockNumber >= MAX_BLOCKS ) {
                        return null;
                    }

                    // Recorded after the block number is read, so the block's events start exactly
                    // here.
                    blockStart[blockNumber] = mStream.pos();

                    for ( ;; ) {
                        if ( mStream.available() <= 0 )
                            continue L1;
                        control = mStream.read();
                        if ( control == -1 )
                            return null;
                        // A nested block start is rejected.
                        if ( ( byte ) control == ToneControl.BLOCK_START )
                            return null;
                        if ( ( byte ) control == ToneControl.BLOCK_END )
                            break;
                    }

                    int endNumber = mStream.read();
                    if ( endNumber != blockNumber )
                        return null;
                    if ( endNumber < 0 || endNumber > MAX_BLOCKS )
                        return null;

                    // The length excludes the BLOCK_END marker and its number. A block starting at
                    // 4 with two notes leaves pos at 10, giving 10 - 4 - 2 = 4 bytes.
                    blockLength[blockNumber] = mStream.pos()
                            - blockStart[blockNumber] - 2;
                    break;

                default:

                    // a loose block, just handle it directly.
                    mStream.seek( -2 );
                    // Step back over the pair just read so addEvents handles it as a one-event
                    // block, together with the note pair that follows a repeat. addEvents restores
                    // this position, and seek then moves past the event.
                    pos = mStream.pos();
                    int looseLength = ( ( byte ) control == ToneControl.REPEAT ) ? 4 : 2;
                    int ret = addEvents( write, pos, looseLength );
                    mStream.seek( looseLength );
                    if ( 0 != ret )
                        return null;

                    break;
            }
        }

        // Closes the second track at the time of the last event.
        write.endTrack( mTrackTime );

        retval = write.toByteArray();

        return retval;
    }

    static class BInputStream extends ByteArrayInputStream {
        public synchronized int pos() {
            return pos;
        }

        public synchronized int seek( int offset ) {
            pos += offset;

            // seek clamps the position to 0..count. seekTo instead ignores a negative target and
            // returns 0 without moving.
            if ( pos < 0 ) {
                pos = 0;
            }

            if ( pos > count ) {
                pos = count;
            }

            return pos;
        }

        public synchronized int seekTo( int pos ) {
            if ( pos < 0 ) {
                return 0;
            }

            if ( pos > count ) {
                pos = count;
            }

            this.pos = pos;

            return pos;
        }

        final SimpleToneToMidi tone;

        public BInputStream( SimpleToneToMidi t, byte[] bytes ) {
            super( bytes );
            tone = t;
        }
    }
}

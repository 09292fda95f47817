/*
 * Parses a Standard MIDI File held in a byte array and reports what it finds through overridable
 * on* callbacks, all of which do nothing here, so a subclass overrides the ones it needs. The
 * whole parse runs inside the constructor: getHeader checks the MThd chunk, then getTrack is
 * called repeatedly until it no longer finds an MTrk chunk. Inside a track, events are sorted into
 * channel messages (doChannelMessage), meta events (doMetaEvent), sysex and escaped data. Every
 * byte goes through getProcessedByte, which keeps mDataLeft counting down the bytes left in the
 * current chunk. Because callbacks fire during the superclass constructor, a subclass's own field
 * initializers have not run yet when they are called.
 */
package danger.audio;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * MIDI reader.
 */
public class MidiReader
{
    /**
     * Table that maps MIDI channel messages to their number of data bytes.
     *  0: undefined
     *  1: one data byte
     *  2: two data bytes
     */
    private static int chantype[] =
        {
            0, 0, 0, 0, 0, 0, 0, 0,
            2, 2, 2, 2, 1, 1, 2, 0,
        };

    /**
     * Source of all input bytes; read only through getProcessedByte so that mDataLeft stays in
     * step.
     */
    private ByteArrayInputStream mStream;
    /**
     * Scratch buffer reused for the payload of each meta, sysex and escape event; it is reset
     * before each one, and toByteArray hands callbacks a separate copy.
     */
    private ByteArrayOutputStream mOutputStream;
    /**
     * Bytes still unread in the current chunk; loops compare against it, and it is forced to
     * Integer.MIN_VALUE at end of input.
     */
    private int mDataLeft;
    /**
     * Absolute tick time within the current track, the running sum of the delta times; this is the
     * time passed to every callback.
     */
    private int mCurrentTime;
    
    private static final boolean MERGE_SYSEX = false;

    /**
     * Parsing is complete by the time the constructor returns; errors are reported through
     * onError, not thrown.
     */
    public MidiReader(byte[] midiData)
    {
        mStream = new ByteArrayInputStream(midiData);
        mOutputStream = new ByteArrayOutputStream();
        // Tracks are read only after a valid header; the loop ends once getTrack fails to match
        // the MTrk tag, which includes the case where the input is exhausted.
        if (getHeader())
        {
            while(getTrack());
        }
    }

    public void onHeader(int format, int numberTracks, int division)
    {
        /* nothing */
    }

    public void onNewTrack()
    {
        /* nothing */
    }

    public void onEndTrack(int time)
    {
        /* nothing */
    }

    public void onNoteOn(byte channel, byte note, byte velocity, int time)
    {
        /* nothing */
    }

    public void onNoteOff(byte channel, byte note, byte velocity, int time)
    {
        /* nothing */
    }

    public void onAfterTouch(byte channel, byte data1, byte data2, int time)
    {
        /* nothing */
    }

    public void onControlChange(byte channel, byte controlNumber,
                             byte controlValue, int time)
    {
        /* nothing */

    }

    public void onPitchBend(byte channel, byte msb, byte lsb, int time)
    {
        /* nothing */
    }

    public void onProgramChange(byte channel, byte program, int time)
    {
        /* nothing */
    }

    public void onChannelPressure(byte channel, byte velocity, int time)
    {
        /* nothing */
    }

    public void onSysex(byte[] data, int time)
    {
        /* nothing */
    }

    public void onArbitrary(byte[] data, int time)
    {
        /* nothing */
    }
    
    public void onMetaMisc(byte type, byte[] data, int time)
    {
        /* nothing */
    }

    public void onMetaSequenceSpecific(byte type, byte[] data, int time)
    {
        /* nothing */
    }

    public void onMetaSequenceNumber(int number, int time)
    {
        /* nothing */
    }

    public void onMetaText(byte type, byte[] message, int time)
    {
        /* nothing */
    }

    public void onMetaEndOfTrack(int time)
    {
        /* nothing */
    }

    public void onTimeSignature(byte nn, byte dd, byte cc, byte bb, int time)
    {
        /* nothing */
    }

    public void onSmpteOffset(byte hr, byte mn, byte se, byte fr, byte ff,
                              int time)
    {
        /* nothing */
    }

    public void onTempo(int tempo, int time)
    {
        /* nothing */
    }

    public void onKeySignature(int sharpsFlats, int minors, int time)
    {
        /* nothing */
    }

    /**
     * Receives end-of-input and structural errors, and also the size messages logged for each meta
     * and sysex event.
     */
    public void onError(String message)
    {
        /* nothing */
    }

    /**
     * Returns false unless the MThd tag is present and its length field equals exactly the six
     * bytes consumed by the three 16-bit fields.
     */
    private final boolean getHeader()
    {
        if (get32bit() != 0x4d546864)
        {
            return false;
        }

        mDataLeft = get32bit();

        int format = get16bit();
        int ntrks = get16bit();
        int division = get16bit();

        // mDataLeft starts at the declared length and the three get16bit calls subtract 6, so it
        // is zero only when that length is 6; for example, a length of 8 leaves 2 and the file is
        // rejected.
        if (mDataLeft != 0)
        {
            return false;
        }
        
        onHeader(format, ntrks, division);
        return true;
    }

    /**
     * Reads one MTrk chunk event by event until its declared length is used up and returns true;
     * it returns false only when the chunk tag does not match.
     */
    private final boolean getTrack()
    {
        boolean sysexcontinue = false;
        boolean runningStatus = false;
        int status = 0;

        if (get32bit() != 0x4d54726b)
        {
            return false;
        }
        
        mDataLeft = get32bit();
        // Delta times are relative within a track, so the clock restarts at zero for each chunk.
        mCurrentTime = 0;

        onNewTrack();
         
        while (mDataLeft > 0)
        {
            int seekSz;
            // Each event begins with a variable-length delta time that advances the absolute
            // clock.
            mCurrentTime += readVarLength();

            int byteold = getProcessedByte();

            if (sysexcontinue && byteold != (byte)0xf7)
            {
                onError("didn't find expected continuation of a sysex");
            }

            // A byte with the top bit clear is running status: the previous status is reused and
            // this byte is already the first data byte.
            if ((byteold & 0x80) == 0)
            {
                if (status == 0)
                {
                    onError("unexpected running status");
                }

                runningStatus = true;
            }
            else
            {
                status = byteold;
                runningStatus = false;
            }

            // The high nibble of the status selects the data-byte count; for example, 0x93 gives
            // index 9 and two bytes, 0xC0 gives index 12 and one byte, and any 0xF0 to 0xFF status
            // gives 0, which sends it to the meta and sysex switch.
            int cmd = chantype[(status >> 4) & 0x0F];

            if (cmd != 0)
            {
                int dataByte;

                // Under running status the first data byte has already been read as byteold, so
                // reading another byte here would shift the message.
                if (runningStatus)
                {
                    dataByte  = byteold;
                }
                else
                {
                    dataByte = getProcessedByte();
                }

                if (cmd > 1) 
                {
                    doChannelMessage(status,
                                     (byte)dataByte,
                                     (byte)getProcessedByte());
                }
                else
                {
                    doChannelMessage(status, (byte)dataByte, (byte)0);
                }
            }
            else
            {
                switch((byte)byteold)
                {
                case (byte) 0xff:
                    byte meta
                        = (byte)getProcessedByte();
                        
                    int sz = readVarLength();
                    // seekSz is the mDataLeft value that marks the end of the payload; for
                    // example, with 20 bytes left and sz 3 it is 17, so the loop below reads
                    // exactly three bytes.
                    seekSz = mDataLeft - sz;
                    mOutputStream.reset();

                    onError(new StringBuffer().append("meta, data size ")
                            .append(sz).append(" seek sz ")
                            .append(seekSz).toString());
                        

                    // Ends early if input runs out, because mDataLeft then drops to
                    // Integer.MIN_VALUE.
                    while (mDataLeft > seekSz)
                    {
                        mOutputStream.write(getProcessedByte());
                    }

                    doMetaEvent(meta, mOutputStream.toByteArray());
                    break;
        
                case (byte) 0xf0:
                    
                    sz = readVarLength();
                    seekSz = mDataLeft - sz;
                    onError(new StringBuffer().append("sysex, data size ")
                            .append(sz).append(" seek sz ")
                            .append(seekSz).toString());
                    mOutputStream.reset();
                    // The 0xF0 status is put back in front of the payload, so onSysex receives the
                    // message starting with its status byte.
                    mOutputStream.write(0xf0);
                    
                    while (mDataLeft > seekSz)
                    {
                        mOutputStream.write(getProcessedByte());
                    }
                        
                    onSysex(mOutputStream.toByteArray(), mCurrentTime);
                    break;
                case (byte) 0xf7:
                    // An F7 event carries escaped raw bytes; unlike sysex, no status byte is put
                    // in front, and the bytes are passed to onArbitrary.
                    seekSz = mDataLeft - readVarLength();

                    // Just accumulate data if we're merging sysex
                    if (!sysexcontinue)
                    {
                        mOutputStream.reset();
                    }

                    while (mDataLeft > seekSz)
                    {
                        mOutputStream.write(getProcessedByte());
                    }

                    if (!sysexcontinue)
                    {
                        onArbitrary(mOutputStream.toByteArray(),
                                    mCurrentTime);
                    }
                    else if (byteold == (byte)0xf7)
                    {
                        onSysex(mOutputStream.toByteArray(),
                                mCurrentTime);
                        sysexcontinue = false;
                    }
                    
                    break;

                default:

                    onError(new StringBuffer().append("unexpected byte: ")
                            .append(byteold).toString());

                }
            }
        }
    
        // Reports the clock after the last event, which is the track's total length in ticks.
        onEndTrack(mCurrentTime);

        return true;
    }
 
    /**
     * Sends one meta event to a typed callback by type byte; when a known type's payload is
     * shorter than the callback needs, it falls back to onMetaMisc instead of indexing past the
     * array.
     */
    private final void doMetaEvent(byte meta, byte[] data)
    {

        switch(meta)
        {
        case (byte)0x00:
            if (data.length < 2)
            {
                onMetaMisc(meta, data, mCurrentTime);
                break;
            }
            onMetaSequenceNumber(make16bit(data[0], data[1]), mCurrentTime);
            break;
        case (byte)0x01:   /* FALLTHROUGH */
        case (byte)0x02:   /* FALLTHROUGH */
        case (byte)0x03:   /* FALLTHROUGH */
        case (byte)0x04:   /* FALLTHROUGH */
        case (byte)0x05:   /* FALLTHROUGH */
        case (byte)0x06:   /* FALLTHROUGH */
        case (byte)0x07:   /* FALLTHROUGH */
        case (byte)0x08:   /* FALLTHROUGH */
        case (byte)0x09:   /* FALLTHROUGH */
        case (byte)0x20:
            onMetaText(meta, data, mCurrentTime);
            break;
        case (byte)0x2F:
            onMetaEndOfTrack(mCurrentTime);
            break;
        case (byte)0x51:
            if (data.length < 3)
            {
                onMetaMisc(meta, data, mCurrentTime);
                break;
            }
            // Tempo is a 24-bit big-endian value with a zero top byte; for example, 07 A1 20 gives
            // 500000.
            onTempo(make32bit(0, data[0], data[1], data[2]), mCurrentTime);
            break;
        case (byte)0x54:
            if (data.length < 5)
            {
                onMetaMisc(meta, data, mCurrentTime);
                break;
            }
            onSmpteOffset(data[0], data[1], data[2],
                          data[3], data[4], mCurrentTime);
            break;
        case (byte)0x58:
            if (data.length < 4)
            {
                onMetaMisc(meta, data, mCurrentTime);
                break;
            }
            onTimeSignature(data[0], data[1], data[2],
                            data[3], mCurrentTime);
            break;
        case (byte)0x59:
            if (data.length < 2)
            {
                onMetaMisc(meta, data, mCurrentTime);
                break;
            }
            onKeySignature(data[0], data[1], mCurrentTime);
            break;
        case (byte)0x74:
            onMetaSequenceSpecific(meta, data, mCurrentTime);
            break;
        default:
            onMetaMisc(meta, data, mCurrentTime);
            break;
        }
    }
    
    /**
     * The low nibble is the channel 0-15 and the high nibble selects the callback. d1 and d2 are
     * the data bytes in stream order; pitch bend receives the first one as lsb. Unmatched high
     * nibbles are ignored.
     */
    private final void doChannelMessage(int status, byte d1, byte d2)
    {
        byte channel = (byte)(status & 0x0f);
        
        // Both the switch value and the case labels are cast to byte, so the signed comparison
        // matches; for example, status 0x9A gives channel 10 and onNoteOn.
        switch((byte)(status & 0xf0))
        {
        case (byte)0xb0:
            onControlChange(channel, d1, d2, mCurrentTime);
            break;
        case (byte)0xc0:
            onProgramChange(channel, d1, mCurrentTime);
            break;
        case (byte)0x90:
            onNoteOn(channel, d1, d2, mCurrentTime);
            break;
        case (byte)0x80:
            onNoteOff(channel, d1, d2, mCurrentTime);
            break;
        case (byte)0xa0:
            onAfterTouch(channel, d1, d2, mCurrentTime);
            break;
        case (byte)0xd0:
            onChannelPressure(channel, d1, mCurrentTime);
            break;
        case (byte)0xe0:
            onPitchBend(channel, d2, d1, mCurrentTime);
            break;
        }

    }

    /**
     * Decodes a MIDI variable-length number: each byte adds 7 bits, and a set top bit means more
     * bytes follow; for example, 81 00 gives (1 << 7) + 0 = 128. The loop also stops on the -1
     * that marks end of input.
     */
    private final int readVarLength()
    {
        int value;
    
        value = getProcessedByte();
    
        if ((value & 0x80) != 0)
        {
            value &= 0x7f;
            int c;
            
            do
            {
                c = getProcessedByte();
                value = (value << 7) + (c & 0x7f);
            } while (c != -1 && (c & 0x80) != 0);
        }

        return value;
    }
    
    /**
     * Masking each argument with 0xff makes negative bytes from arrays, and the -1 from end of
     * input, count as 0x00 to 0xFF instead of sign-extending.
     */
    private final int make32bit(int d1, int d2, int d3, int d4)
    {
        int result =0;

        result = d1 & 0xff;
        result = (result << 8) + (d2 & 0xff);
        result = (result << 8) + (d3 & 0xff);
        result = (result << 8) + (d4 & 0xff);
        
        return result;
    }

    private final int make16bit(int d1, int d2)
    {
        int result =0;
        
        result = d1 & 0xff;
        result = (result << 8) + (d2 & 0xff);

        return result;
    }

    private final int get32bit()
    {
        int b1 = getProcessedByte();
        int b2 = getProcessedByte();
        int b3 = getProcessedByte();
        int b4 = getProcessedByte();

        return make32bit(b1, b2, b3, b4);
    }

    private final int get16bit()
    {
        int b1 = getProcessedByte();
        int b2 = getProcessedByte();

        return make16bit(b1, b2);
    }

    /**
     * Reads one byte and counts it against mDataLeft; returns -1 at end of input.
     */
    private final int getProcessedByte()
    {
        int dataByte = mStream.read();
        
        if (dataByte == -1)
        {
            onError("EOF");
            // Setting mDataLeft to Integer.MIN_VALUE ends the track loop, and for ordinary lengths
            // the payload loops too. The next get32bit then builds 0xFFFFFFFF from four -1 reads,
            // which fails the MTrk check and stops the constructor's loop.
            mDataLeft = Integer.MIN_VALUE;
            return dataByte;
        }
        
        mDataLeft--;
        return dataByte;
    }
}

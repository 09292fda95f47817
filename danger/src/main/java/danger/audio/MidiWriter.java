/*
 * Builds a Standard MIDI File in memory. header sets the format and division, and newTrack starts
 * a fresh track buffer that every event method then writes to, so newTrack must be called before
 * any event. Each event takes an absolute tick time, which writeTime turns into a variable-length
 * delta from the previous event in the track. toByteArray puts together an MThd chunk and one MTrk
 * chunk per track, each with its byte length.
 */
package danger.audio;

import java.io.ByteArrayOutputStream;
import java.util.Vector;

public class MidiWriter
{
    protected ByteArrayOutputStream mHeader;
    protected ByteArrayOutputStream mCurrentTrack;
    /**
     * Track buffers in creation order; each becomes one MTrk chunk.
     */
    protected Vector mTracks;
    
    protected int mCurrentTime;
    protected int mLastTime;
    protected int mFormat;
    protected int mNumberOfTracks;
    protected int mDivision;

    public MidiWriter()
    {
        mHeader = new ByteArrayOutputStream();
        mTracks = new Vector();
    }

    public byte[] toByteArray()
    {
        int i;
        ByteArrayOutputStream midi = new ByteArrayOutputStream();

        // The header is rebuilt each time, so toByteArray can be called again after more tracks or
        // events are added.
        mHeader.reset();
        store32bit(mHeader, 0x4d546864);
        store32bit(mHeader, 6);
        store16bit(mHeader, mFormat);
        store16bit(mHeader, mNumberOfTracks);
        store16bit(mHeader, mDivision);
        try
        {
            mHeader.writeTo(midi);
        }
        catch (Exception ex)
        {
        }

        for(i = 0; i < mTracks.size(); i++)
        {
            ByteArrayOutputStream track =
                (ByteArrayOutputStream)(mTracks.elementAt(i));
            store32bit(midi, 0x4d54726b);
            // The length field is the size of the track's bytes, so endTrack should be called
            // first if the chunk is to end with the end-of-track meta event.
            store32bit(midi, track.size());
            try
            {
                track.writeTo(midi);
            }
            catch (Exception ex)
            {
            }
        }

        try
        {
            midi.flush();
        }
        catch (Exception ex)
        {
        }

        return midi.toByteArray();
    }

    public void header(int format, int division)
    {
        mFormat = format;
        mDivision = division;
    }

    public void newTrack()
    {
        mCurrentTrack = new ByteArrayOutputStream();
        mTracks.addElement(mCurrentTrack);
        // Delta times restart at zero in each track.
        mCurrentTime = 0;
        mLastTime = 0;
        mNumberOfTracks = mTracks.size();
    }

    public void endTrack()
    {
        endTrack(mCurrentTime);
    }

    public void endTrack(int time)
    {
        writeTime(mCurrentTrack, time);
        // Writes the end-of-track meta event FF 2F 00, whose payload length is zero.
        mCurrentTrack.write(0xff);
        mCurrentTrack.write(0x2f);
        mCurrentTrack.write(0x00);
    }

    public void setTempo(int tempo, int time)
    {
        writeTime(mCurrentTrack, time);
        mCurrentTrack.write(0xff);
        mCurrentTrack.write(0x51);
        // The tempo payload is always three bytes, so only the low 24 bits of tempo are kept,
        // highest byte first.
        mCurrentTrack.write(0x03);
        mCurrentTrack.write(0xff & (tempo >> 16));
        mCurrentTrack.write(0xff & (tempo >> 8));
        mCurrentTrack.write(0xff & tempo);
    }

    public void metaEvent(byte type, byte[] data, int time)
    {
        writeTime(mCurrentTrack, time);
        mCurrentTrack.write(0xff);
        mCurrentTrack.write(type);
        writeVarLength(mCurrentTrack, data.length);
        try
        {
            mCurrentTrack.write(data);
        }
        catch (Exception e)
        {
        }
    }

    public void noteOff(byte channel, byte note, byte velocity, int time)
    {
        writeTime(mCurrentTrack, time);
        // The channel is ORed into the low nibble of the status and is expected to be 0 to 15.
        mCurrentTrack.write(0x80 | channel);
        mCurrentTrack.write(note);
        mCurrentTrack.write(velocity);
    }

    public void noteOn(byte channel, byte note, byte velocity, int time)
    {
        writeTime(mCurrentTrack, time);
        mCurrentTrack.write(0x90 | channel);
        mCurrentTrack.write(note);
        mCurrentTrack.write(velocity);
    }

    public void afterTouch(byte channel, byte note, byte velocity, int time)
    {
        writeTime(mCurrentTrack, time);
        mCurrentTrack.write(0xa0 | channel);
        mCurrentTrack.write(note);
        mCurrentTrack.write(velocity);
    }

    public void channelPressure(byte channel, byte velocity, int time)
    {
        writeTime(mCurrentTrack, time);
        mCurrentTrack.write(0xd0 | channel);
        mCurrentTrack.write(velocity);
    }

    public void sysex(byte[] data)
    {
    }

    public void controlChange(byte channel, byte controlNumber,
                              byte controlValue, int time)
    {
        writeTime(mCurrentTrack, time);
        mCurrentTrack.write(0xb0 | channel);
        mCurrentTrack.write(controlNumber);
        mCurrentTrack.write(controlValue);
    }

    public void programBankChange(byte channel, byte programNumber,
                                  byte bankNumber, int time)
    {
        // Controller 0 is bank select; it is written at the same tick as the program change that
        // follows it.
        controlChange(channel, (byte)0, bankNumber, time);
        programChange(channel, programNumber, time);
    }
    
    public void programChange(byte channel, byte programNumber, int time)
    {
        writeTime(mCurrentTrack, time);
        mCurrentTrack.write(0xc0 | channel);
        mCurrentTrack.write(programNumber);
    }

    public void pitchBend(byte channel, byte lsb, byte msb, int time)
    {
        writeTime(mCurrentTrack, time);
        mCurrentTrack.write(0xe0 | channel);
        mCurrentTrack.write(lsb);
        mCurrentTrack.write(msb);
    }
    
    public void RPN(byte channel, byte lsb, byte msb, byte value, int time)
    {
        // The parameter number goes to controllers 100 and 101, then data entry to controllers 38
        // and 6, placed on four consecutive ticks so that they are written in order.
        controlChange(channel, (byte)100, lsb, time);
        controlChange(channel, (byte)101, msb, time + 1);
        controlChange(channel, (byte)38, (byte)0, time + 2);
        controlChange(channel, (byte)6, value, time + 3);
    }
    
    public void NRPN(byte channel, byte lsb, byte msb, byte value, int time)
    {
        // Same sequence as RPN, but on controllers 98 and 99, which select a non-registered
        // parameter.
        controlChange(channel, (byte)98, lsb, time);
        controlChange(channel, (byte)99, msb, time + 1);
        controlChange(channel, (byte)38, (byte)0, time + 2);
        controlChange(channel, (byte)6, value, time + 3);
    }

    /**
     * Times are expected to be non-decreasing within a track, since the delta is found by
     * subtracting the previous event's time; for example, events at 0, 96 and 96 get deltas 0, 96
     * and 0.
     */
    protected void writeTime(ByteArrayOutputStream track, int time)
    {
        mLastTime = mCurrentTime;
        mCurrentTime = time;

        writeVarLength(track, mCurrentTime - mLastTime);
    }

    /**
     * Packs the value 7 bits per byte into an int, lowest group first, with 0x80 set on every byte
     * except the last; it then writes the bytes from the most significant group down. For example,
     * 128 gives buffer 0x81 and writes 81 00. Since an int holds four bytes, at most four groups
     * are produced.
     */
    protected void writeVarLength(ByteArrayOutputStream out, int value)
    {
        int buffer;
        
        buffer = value & 0x7F;
        
        while (((value >>= 7) > 0))
        {
            buffer <<= 8;
            buffer |= 0x80;
            buffer += (value & 0x7F);
        }
        
        for (;;)
        {
            out.write(buffer & 0xff);
            
            if ((buffer & 0x80) != 0)
            {
                buffer >>= 8;
            }
            else
            {
                break;
            }
        } 
    }

    protected void store32bit(ByteArrayOutputStream out, int data)
    {
        out.write((data >> 24) & 0xff);
        out.write((data >> 16) & 0xff);
        out.write((data >> 8) & 0xff);
        out.write(data & 0xff);
    }

    protected void store16bit(ByteArrayOutputStream out, int data)
    {
        out.write((data >> 8) & 0xff);
        out.write(data & 0xff);
    }
}

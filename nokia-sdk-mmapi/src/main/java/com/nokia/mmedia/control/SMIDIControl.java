/*
 * Forwards MIDI requests to a mirror over the socket client, using the shared packet in a fixed
 * order: reset, name class and method, write the player id and arguments, send, and for calls with
 * a result, load the reply and read it. Arguments are range-checked locally before anything is
 * sent, so bad values throw IllegalArgumentException without a round trip. The bank query methods
 * first consult isBankQuerySupported, whose answer is fetched once per instance and then reused.
 * Setter and event calls that return nothing send the request and ignore any reply.
 */
package com.nokia.mmedia.control;

import com.nokia.phone.sdk.concept.gateway.MirrorSocketClient;

import javax.microedition.media.MediaException;
import javax.microedition.media.control.MIDIControl;

/**
 * MIDI control that forwards MIDI requests to the MMA mirror.
 */
public class SMIDIControl extends SControl implements MIDIControl{

    /**
     * The cached answer is static and so shared by all instances, while the fetched flag below is
     * per instance; each new instance queries once and overwrites this shared value.
     */
    private static boolean isBankQuerySupported=false;
    /**
     * -1 means not yet fetched; it becomes 1 after the first query and is never reset.
     */
    private int supportGetFromMirror=-1;
    
    public SMIDIControl(int newPlayerId) {
        super(newPlayerId);
    }    

    /**
     * Queries bank query capability; the answer is fetched from the mirror
     * only on the first call.
     */
    public boolean isBankQuerySupported() {
        // Only the first call per instance pays a round trip; later calls return the cached
        // boolean.
        if (supportGetFromMirror==-1)
        {
            mp.reset();
            mp.initOutputPacket(classPacket, "isBankQuerySupported");
            mp.writeInt(playerId);        

            byte[]request = mp.getOutputPacket();           
            mp.initInputPacket(MirrorSocketClient.getInstance().sendInvocation(request));
            isBankQuerySupported = mp.readBoolean();
            supportGetFromMirror = 1; 
        }
        return isBankQuerySupported;
    }

    /**
     * Queries the program number and bank number for the specified channel.
     */
    public int[] getProgram(int channel) throws MediaException{
        int res[] = null;

        // Support is checked before the channel, so on a mirror without bank query even an
        // out-of-range channel yields MediaException rather than IllegalArgumentException.
        if (!isBankQuerySupported())
            throw new MediaException("Bank query is not supported");

        // Channels are 0 to 15, the sixteen MIDI channels; for example 16 is rejected here.
        if (channel < 0 || channel > 15) {
            throw new IllegalArgumentException("channel");
        }

        mp.reset();
        mp.initOutputPacket(classPacket, "getProgram");
        mp.writeInt(playerId);        
        mp.writeInt(channel);        

        byte[]request = mp.getOutputPacket();           
        mp.initInputPacket(MirrorSocketClient.getInstance().sendInvocation(request));

        // The int array is taken as the mirror returns it; its length is not checked here.
        res = mp.readIntArray();

        return res;
    }

    public int getChannelVolume(int channel) {
        if (channel < 0 || channel > 15) {
            throw new java.lang.IllegalArgumentException("channel");
        }

        mp.reset();
        mp.initOutputPacket(classPacket, "getChannelVolume");
        mp.writeInt(playerId);        
        mp.writeInt(channel);        

        byte[]request = mp.getOutputPacket();           
        mp.initInputPacket(MirrorSocketClient.getInstance().sendInvocation(request));
        return mp.readInt();
    }

    public void setProgram(int channel, int bank, int program) {
        if (channel < 0 || channel > 15) {
            throw new java.lang.IllegalArgumentException("channel");
        }
        // Banks run from -1 to 16383, the largest 14-bit value; 16384 is rejected.
        if (bank < -1 || bank > 16383) {
            throw new java.lang.IllegalArgumentException("bank");
        }
        if (program < 0 || program > 127) {
            throw new java.lang.IllegalArgumentException("program");
        }

        mp.reset();
        mp.initOutputPacket(classPacket, "setProgram");
        mp.writeInt(playerId);        
        mp.writeInt(channel);        
        mp.writeInt(bank);        
        mp.writeInt(program);        

        byte[]request = mp.getOutputPacket();           
        // No input packet is built, so whatever the mirror replies is discarded.
        MirrorSocketClient.getInstance().sendInvocation(request);
        return ;
    }

    public void setChannelVolume(int channel, int volume) {
        if (channel < 0 || channel > 15) {
            throw new java.lang.IllegalArgumentException("channel");
        }
        if (volume < 0 || volume > 127) {
            throw new java.lang.IllegalArgumentException("volume");
        }

        mp.reset();
        mp.initOutputPacket(classPacket, "setChannelVolume");
        mp.writeInt(playerId);        
        mp.writeInt(channel);        
        mp.writeInt(volume);        

        byte[]request = mp.getOutputPacket();           
        MirrorSocketClient.getInstance().sendInvocation(request);
        return ;
    }

    public int[] getBankList(boolean custom) throws MediaException {
        if( !isBankQuerySupported()) {
            throw new MediaException("Bank query is not supported");
        }

        mp.reset();
        mp.initOutputPacket(classPacket, "getBankList");
        mp.writeInt(playerId);        
        // Unlike the other calls, the argument after the player id is a boolean.
        mp.writeBoolean(custom);              
        byte[]request = mp.getOutputPacket();           
        mp.initInputPacket(MirrorSocketClient.getInstance().sendInvocation(request));
        return mp.readIntArray();
    }

    public int[] getProgramList(int bank) throws MediaException {
        if( !isBankQuerySupported()) {
            throw new MediaException("Bank query is not supported");
        }
        // Support is checked first, then the bank range, the same order as getProgramName and
        // getKeyName.
        if (bank < -1 || bank > 16383) {
            throw new java.lang.IllegalArgumentException("bank");
        }

        mp.reset();
        mp.initOutputPacket(classPacket, "getProgramList");
        mp.writeInt(playerId);        
        mp.writeInt(bank);              
        byte[]request = mp.getOutputPacket();           
        
        mp.initInputPacket(MirrorSocketClient.getInstance().sendInvocation(request));
        return mp.readIntArray();
    }

    public String getProgramName(int bank, int program) throws MediaException {
        if( !isBankQuerySupported()) {
            throw new MediaException("Bank query is not supported");
        }
        if (bank < -1 || bank > 16383) {
            throw new java.lang.IllegalArgumentException("bank");
        }
        if (program < 0 || program > 127) {
            throw new java.lang.IllegalArgumentException("program");
        }

        mp.reset();
        mp.initOutputPacket(classPacket, "getProgramName");
        mp.writeInt(playerId);        
        mp.writeInt(bank);              
        mp.writeInt(program);              
        byte[]request = mp.getOutputPacket();           
        
        mp.initInputPacket(MirrorSocketClient.getInstance().sendInvocation(request));
        // The name is read as a string from the reply; an empty or missing name is passed on as
        // the mirror gives it.
        return mp.readString();        
    }
    
    public String getKeyName(int bank, int program, int key) throws MediaException {
        if( !isBankQuerySupported()) {
            throw new MediaException("Bank query is not supported");
        }
        if (bank < -1 || bank > 16383) {
            throw new java.lang.IllegalArgumentException("bank");
        }
        if (program < 0 || program > 127) {
            throw new java.lang.IllegalArgumentException("program");
        }
        // Key uses the same 0 to 127 range as program; 128 is rejected.
        if (key < 0 || key > 127) {
            throw new java.lang.IllegalArgumentException("key");
        }

        mp.reset();
        mp.initOutputPacket(classPacket, "getKeyName");
        mp.writeInt(playerId);        
        mp.writeInt(bank);              
        mp.writeInt(program);              
        mp.writeInt(key);              
        byte[]request = mp.getOutputPacket();           
        
        mp.initInputPacket(MirrorSocketClient.getInstance().sendInvocation(request));
        return mp.readString();          
    }
    
    public void shortMidiEvent(int type, int data1, int data2) {
        // Status bytes 0x80 to 0xFF are accepted except 0xF1 to 0xF7; for example 0x90 passes,
        // 0xF3 is rejected, and both 0xF0 and 0xF8 pass.
        if (type < 0x80 || type > 0xff || (type > 0xf0 && type < 0xf8)) {
            throw new java.lang.IllegalArgumentException("type");
        }
        if (data1 < 0 || data1 > 127) {
            throw new java.lang.IllegalArgumentException("data1");
        }
        if (data2 < 0 || data2 > 127) {
            throw new java.lang.IllegalArgumentException("data2");
        }

        mp.reset();
        mp.initOutputPacket(classPacket, "shortMidiEvent");
        mp.writeInt(playerId);        
        mp.writeInt(type);              
        mp.writeInt(data1);              
        mp.writeInt(data2);              
        byte[]request = mp.getOutputPacket();           
        
        MirrorSocketClient.getInstance().sendInvocation(request);     
    }

    public int longMidiEvent(byte[] data, int offset, int length) {
        if (data == null) {
            throw new java.lang.IllegalArgumentException("data");
        }
        // Offset and length are each compared only with data.length; for a 10-byte array, offset
        // 10 and length 10 both pass their own checks.
        if (offset < 0 || offset > data.length) {
            throw new java.lang.IllegalArgumentException("offset");
        }
        if (length < 0 || length > data.length) {
            throw new java.lang.IllegalArgumentException("length");
        }

        mp.reset();
        mp.initOutputPacket(classPacket, "longMidiEvent");
        mp.writeInt(playerId);        
        // The whole array is sent with offset and length after it, so the slice is picked out on
        // the mirror side rather than copied here.
        mp.writeByteArray(data);              
        mp.writeInt(offset);              
        mp.writeInt(length);              
        byte[]request = mp.getOutputPacket();           
        
        mp.initInputPacket(MirrorSocketClient.getInstance().sendInvocation(request));
        // The returned int is the mirror's result for the event, passed back unchanged.
        return mp.readInt();          
    }
}

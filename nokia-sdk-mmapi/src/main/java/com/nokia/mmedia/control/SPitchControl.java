/*
 * Forwards pitch changes and queries for one player to a mirror using the shared packet. Only
 * setPitch checks its argument locally; the getters send just the player id and read one int from
 * the reply.
 */
package com.nokia.mmedia.control;

import com.nokia.phone.sdk.concept.gateway.MirrorSocketClient;

import javax.microedition.media.control.PitchControl;

/**
 * Control to modify the pitch of a player.
 * Values are expressed in milli-semitones and must lie between -24000 and 24000.
 * Returns the current pitch after setting the pitch.
 */
public class SPitchControl extends SControl implements PitchControl{

    public SPitchControl(int newPlayerId) {
        super(newPlayerId);
    }
    
    public int setPitch(int millisemitones) {
        // The limits are fixed at plus or minus 24000 milli-semitones, two octaves; for example
        // 24001 throws before anything is sent.
        if(millisemitones < -24000 || millisemitones > 24000){
            throw new IllegalArgumentException("pitch must be between -24000 to 24000");
        }

        mp.reset();
        mp.initOutputPacket(classPacket, "setPitch");
        mp.writeInt(playerId);        
        mp.writeInt(millisemitones);    

        byte[]request = mp.getOutputPacket();           
        mp.initInputPacket(MirrorSocketClient.getInstance().sendInvocation(request));
        // The reply may differ from the requested value, since the mirror reports the pitch it
        // actually set.
        return mp.readInt();
    }

    /**
     * Current, maximum and minimum pitch are built the same way, differing only in the method name
     * sent.
     */
    public int getPitch() {
        mp.reset();
        mp.initOutputPacket(classPacket, "getPitch");
        mp.writeInt(playerId);        

        byte[]request = mp.getOutputPacket();           
        mp.initInputPacket(MirrorSocketClient.getInstance().sendInvocation(request));

        return mp.readInt();
    }

    /**
     * The mirror may report a maximum narrower than the 24000 accepted by setPitch.
     */
    public int getMaxPitch() {
        mp.reset();
        mp.initOutputPacket(classPacket, "getMaxPitch");
        mp.writeInt(playerId);        

        byte[]request = mp.getOutputPacket();           
        mp.initInputPacket(MirrorSocketClient.getInstance().sendInvocation(request));

        return mp.readInt();
    }

    public int getMinPitch() {
        mp.reset();
        mp.initOutputPacket(classPacket, "getMinPitch");
        mp.writeInt(playerId);        

        byte[]request = mp.getOutputPacket();           
        mp.initInputPacket(MirrorSocketClient.getInstance().sendInvocation(request));

        return mp.readInt();
    }
}
